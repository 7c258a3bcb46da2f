/*
 * Holds the data for the host post of an interactive PK question. It keeps two opposing opinions,
 * the count and percentage of users backing each, and whether the current user has already joined
 * in. Every getter and setter passes its value through VOUtil.get. createPresenter hands the bean
 * itself to a PKHostPresenter together with the view.
 */
package com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean;

import com.huawei.it.xinsheng.lib.publics.publics.xsutils.VOUtil;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BaseCardBean;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BasePresenter;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BaseView;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.presenter.pkcard.PKHostPresenter;

/**
 * 互动PK问答——PK 主贴
 *
 */
public class PKHostBean extends BaseCardBean<CardInfoBean> {
    /**
     * Public and read or written directly, with no accessor in this class. It starts false for
     * every new bean.
     */
    public boolean isTranslate=false;
    private String opinion1;//pk观点1
    private String opinion2;//pk观点2
    /**
     * Counts and percentages are kept as the strings given to the setters. Any number parsing or
     * formatting is left to the code that reads them.
     */
    private String pkYesCount;//支持pk观点1的人数
    private String pkYesPercent;//支持pk观点1的百分比
    private String pkNoCount;//支持pk观点2的人数
    private String pkNoPercent;//支持pk观点2的百分比
    /**
     * Kept as a string rather than a boolean. Its encoding is whatever the caller stores through
     * setHasChoose.
     */
    private String hasChoose;//用户是否已介入讨论
    /*属性*/
    public String getOpinion1() {
        return VOUtil.get(opinion1);
    }

    public void setOpinion1(String opinion1) {
        this.opinion1 = VOUtil.get(opinion1);
    }

    public String getOpinion2() {
        return VOUtil.get(opinion2);
    }

    public void setOpinion2(String opinion2) {
        this.opinion2 = VOUtil.get(opinion2);
    }

    public String getPkYesCount() {
        return VOUtil.get(pkYesCount); }

    public void setPkYesCount(String pkYesCount) {
        this.pkYesCount = VOUtil.get(pkYesCount);
    }

    public String getPkYesPercent() {
        return VOUtil.get(pkYesPercent);
    }

    public void setPkYesPercent(String pkYesPercent) {
        this.pkYesPercent = VOUtil.get(pkYesPercent);
    }

    public String getPkNoCount() {
        return VOUtil.get(pkNoCount);
    }

    public void setPkNoCount(String pkNoCount) {
        this.pkNoCount = VOUtil.get(pkNoCount);
    }

    public String getPkNoPercent() {
        return VOUtil.get(pkNoPercent);
    }

    public void setPkNoPercent(String pkNoPercent) {
        this.pkNoPercent = VOUtil.get(pkNoPercent);
    }

    public String getHasChoose() {
        return VOUtil.get(hasChoose);
    }

    public void setHasChoose(String hasChoose) {
        this.hasChoose = VOUtil.get(hasChoose);
    }

    /**
     * The view is passed on uncast, so any BaseView is accepted here. This bean is handed over
     * with it.
     */
    @Override
    public BasePresenter createPresenter(BaseView view) {
        return new PKHostPresenter(view, this);
    }
}
