/*
 * Marks a bean, accepted wherever BaseBeanAble is, that supplies its MedalResult entries so a
 * medal list can be shown.
 */
package com.huawei.it.xinsheng.lib.publics.widget.commonhodler;

import com.huawei.it.xinsheng.lib.publics.bbs.bean.MedalResult;

import java.util.List;

import z.td.component.bean.zinterface.base.BaseBeanAble;

public interface ISimpleMedalWapperable extends BaseBeanAble {
    /**
     * @return 获取勋章List数据源
     */
    List<MedalResult> getSimpleMedalDatas();
}
