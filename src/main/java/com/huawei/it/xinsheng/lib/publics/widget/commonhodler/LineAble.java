package com.huawei.it.xinsheng.lib.publics.widget.commonhodler;

import z.td.component.bean.zinterface.base.BaseBeanAble;

/**
 * 列表数据中的带分割间隔线的数据需要实现该接口
 */
public interface LineAble extends BaseBeanAble {
    /**
     * 是否显示横向分割线
     * @return true：显示；false：不显示；
     */
     boolean isShow_common_line_horizontal();

    /**
     * 是否显示横向衬底底部 分割线
     * @return true：显示；false：不显示；
     */
     boolean isShow_common_line_undertint_horizontal();

    /**
     * 是否显示横向 8dp 高的分割线
     * @return true：显示；false：不显示；
     */
     boolean isShow_common_line_height_8dp();
}
