/*
 * Holds the current forum section and the list of forum header sections as one serializable
 * result; every getter and setter passes its value through VOUtil.get before returning or storing
 * it.
 */
package com.huawei.it.xinsheng.lib.publics.bbs.bean;

import com.huawei.it.xinsheng.lib.publics.publics.xsutils.VOUtil;

import java.util.ArrayList;
import java.util.List;

import z.td.component.bean.base.BaseBean;

public class CurForumClassResult  extends BaseBean {
    private static final long serialVersionUID = 2197159768225136383L;
    /**
     * Both fields start out holding objects: an empty section bean and an empty list.
     */
    private BbsSectionBean result = new BbsSectionBean();
    private List<BbsSectionBean> listForumHeadClassResult = new ArrayList<>();

    public BbsSectionBean getResult() {
        return VOUtil.get(result);
    }

    public void setResult(BbsSectionBean result) {
        this.result = VOUtil.get(result);
    }

    public List<BbsSectionBean> getListForumHeadClassResult() {
        return VOUtil.get(listForumHeadClassResult);
    }

    public void setListForumHeadClassResult(List<BbsSectionBean> listForumHeadClassResult) {
        this.listForumHeadClassResult = VOUtil.get(listForumHeadClassResult);
    }
}
