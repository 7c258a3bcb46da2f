/*
 * Carries the question state of a thread, namely tid, status, credit, pid, acceptance and update
 * times, and remarks, with accessors that go through VOUtil.get. Through ITipContent it presents
 * the remarks as a tip: getTip supplies a fixed label from string resources and getContent wraps
 * the remarks. It is typed on CardInfoBean, which holds one instance through getCardQuestionInfor
 * and setCardQuestionInfor.
 */
package com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean;

import android.text.Spannable;
import android.text.SpannableString;

import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.publics.xsutils.VOUtil;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BaseCardBean;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BasePresenter;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BaseView;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.interfaces.ITipContent;

import z.td.component.utils.ResourceUtil;

public class CardQuestionInfor extends BaseCardBean<CardInfoBean> implements ITipContent {
    private String tid;
    private String status;
    private String credit;
    private String pid;
    private String acceptTime;
    private String uTime;
    private String remarks;

    public String getTid() {
        return VOUtil.get(tid);
    }

    public void setTid(String tid) {
        this.tid = VOUtil.get(tid);
    }

    public String getStatus() {
        return VOUtil.get(status);
    }

    public void setStatus(String status) {
        this.status = VOUtil.get(status);
    }

    public String getCredit() {
        return VOUtil.get(credit);
    }

    public void setCredit(String credit) {
        this.credit = VOUtil.get(credit);
    }

    public String getPid() {
        return VOUtil.get(pid);
    }

    public void setPid(String pid) {
        this.pid = VOUtil.get(pid);
    }

    public String getAcceptTime() {
        return VOUtil.get(acceptTime);
    }

    public void setAcceptTime(String acceptTime) {
        this.acceptTime = VOUtil.get(acceptTime);
    }

    public String getuTime() {
        return VOUtil.get(uTime);
    }

    public void setuTime(String uTime) {
        this.uTime = VOUtil.get(uTime);
    }

    public String getRemarks() {
        return VOUtil.get(remarks);
    }

    public void setRemarks(String remarks) {
        this.remarks = VOUtil.get(remarks);
    }

    @Override
    public BasePresenter createPresenter(BaseView view) {
        return null;
    }

    @Override
    public Spannable getTip() {
        // Builds a new SpannableString on each call from the card_question_remark resource, so the
        // label follows the app's string resources rather than any field.
        return new SpannableString(ResourceUtil.getString(R.string.card_question_remark));
    }

    @Override
    public Spannable getContent() {
        // Wraps the remarks obtained from getRemarks in a new SpannableString on every call, so
        // later changes to remarks show up on the next call.
        return new SpannableString(getRemarks());
    }

    @Override
    public boolean isHost() {
        // Returns the isHost field inherited from BaseCardBean. This class never sets it.
        return isHost;
    }


}
