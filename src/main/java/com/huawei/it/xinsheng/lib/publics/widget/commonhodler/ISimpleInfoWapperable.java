/*
 * Marks a bean, accepted wherever BaseBeanAble is, that hands out its content as
 * SimpleInfoHodler.SimpleInfobean entries.
 */
package com.huawei.it.xinsheng.lib.publics.widget.commonhodler;

import java.util.List;

import z.td.component.bean.zinterface.base.BaseBeanAble;

public interface ISimpleInfoWapperable extends BaseBeanAble {
    /**
     *  @return 获取拆分对应的显示数据源
     */
    List<SimpleInfoHodler.SimpleInfobean> getSimpleInfoDatas();
}
