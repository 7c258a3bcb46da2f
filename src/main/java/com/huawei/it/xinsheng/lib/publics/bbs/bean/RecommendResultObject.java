/*
 * Wraps the list of recommended post cards returned in a result field, starting as an empty list
 * so a bean without results still yields a list.
 */
package com.huawei.it.xinsheng.lib.publics.bbs.bean;

import com.huawei.it.xinsheng.lib.publics.publics.xsutils.VOUtil;

import java.util.ArrayList;
import java.util.List;

import z.td.component.bean.base.BaseBean;

public class RecommendResultObject extends BaseBean {
    private List<RecommendItemBean> result = new ArrayList<>(0);

    public List<RecommendItemBean> getResult() {
        return VOUtil.get(result);
    }

    public void setResult(List<RecommendItemBean> result) {
        this.result = VOUtil.get(result);
    }
}
