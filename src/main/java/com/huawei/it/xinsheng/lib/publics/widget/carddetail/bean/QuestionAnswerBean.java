/*
 * Holds one answer in the question-and-answer card: its masked author, text, parent and card ids,
 * times and a type code. It feeds the card's presenter, created with this bean. It also implements
 * ITipContent, whose getTip and getContent wrap key and content as SpannableString for display.
 * The setters and string getters pass values through VOUtil.get.
 */
package com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean;

import android.text.Spannable;
import android.text.SpannableString;

import com.huawei.it.xinsheng.lib.publics.publics.xsutils.VOUtil;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BaseCardBean;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BasePresenter;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BaseView;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.interfaces.ITipContent;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.presenter.answer.QuestionAndAnswerPresenter;

/**
 * 我来向你来—— 问题回答
 *
 */
public class QuestionAnswerBean extends BaseCardBean<CardHeaderBean> implements ITipContent{
    /**
     * Used as the tip text: getTip wraps this value, not content.
     */
    private String key;//标识
    private String cid;
    private String parentId;
    private String maskId;//匿名id
    private String maskName;//匿名名字
    private String content;//内容
    private String cTime;//收藏的时间
    private String createTime;//创建时间
    private String type;//0首页、1群组、p论坛回帖-

    /*属性*/
    public String getKey() {
        return VOUtil.get(key);
    }

    public void setKey(String key) { this.key = VOUtil.get(key); }

    public String getCid() { return VOUtil.get(cid); }

    public void setCid(String cid) { this.cid = VOUtil.get(cid);
    }

    public String getParentId() { return VOUtil.get(parentId); }

    public void setParentId(String parentId) { this.parentId = VOUtil.get(parentId); }

    public String getMaskId() { return VOUtil.get(maskId); }

    public void setMaskId(String maskId) { this.maskId = VOUtil.get(maskId); }

    public String getMaskName() { return VOUtil.get(maskName); }

    public void setMaskName(String maskName) {this.maskName = VOUtil.get(maskName); }

    public void setContent(String content) {
        this.content = VOUtil.get(content);
      }

    public String getcTime() { return VOUtil.get(cTime); }

    public void setcTime(String cTime) {
        this.cTime = VOUtil.get(cTime);
    }

    public String getCreateTime() { return VOUtil.get(createTime); }

    public void setCreateTime(String createTime) {
        this.createTime = VOUtil.get(createTime);
    }

    public String getType() { return VOUtil.get(type); }

    public void setType(String type) {
        this.type = VOUtil.get(type);
    }

    @Override
    public BasePresenter createPresenter(BaseView view) {
        return new QuestionAndAnswerPresenter(view, this);
    }

    /**
     * Builds a new SpannableString from the raw key field on each call. Spans set on an earlier
     * result do not carry over.
     */
    @Override
    public Spannable getTip() {
        return new SpannableString(key);
    }

    /**
     * Wraps the raw content field. Content has no plain String getter, so this is its only read
     * path in this class.
     */
    @Override
    public Spannable getContent() {
        return new SpannableString(content);
    }

    /**
     * isHost is not declared in this class. The value returned is whatever the inherited field
     * holds.
     */
    @Override
    public boolean isHost() {
        return isHost;
    }
}
