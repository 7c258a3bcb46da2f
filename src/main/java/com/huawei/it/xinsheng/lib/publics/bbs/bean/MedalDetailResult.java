/*
 * Response wrapper whose result field holds a single MedalResult.
 */
package com.huawei.it.xinsheng.lib.publics.bbs.bean;

import z.td.component.bean.base.BaseBean;

/**
 * 获取勋章的详细信息
 *
 */
public class MedalDetailResult extends BaseBean {
    public MedalResult result;
}
