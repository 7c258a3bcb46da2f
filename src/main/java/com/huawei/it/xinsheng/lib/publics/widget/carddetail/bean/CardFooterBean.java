/*
 * Holds the footer of a comment card: praise and reply counts, PK votes, lock state and mask
 * identity. It also picks the presenter that handles the card's floor actions. Apart from a few
 * fields of its own, its getters read through extra, the header bean it is typed on, and through
 * extra.extra, the info bean behind that header. Both must be set before those getters run, or
 * they throw a NullPointerException. The presenter it creates receives this bean, so presenter and
 * view share the same footer state.
 */
package com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean;

import com.huawei.it.xinsheng.lib.publics.widget.carddetail.ThreadSource;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.ThreadType;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BaseCardBean;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BasePresenter;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BaseView;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.contract.StoreyHandleContract;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.interfaces.ICardFooter;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.presenter.circle.CircleStoreyHandlePresenter;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.presenter.circlepkcard.CirclePKStoreyHandlePresenter;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.presenter.forum.StoreyHandlePresenter;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.presenter.pkcard.PKStoreyHandlePresenter;

import org.json.JSONArray;

/**
 * description ： 评论--尾部区域
 */

public class CardFooterBean extends BaseCardBean<CardHeaderBean> implements ICardFooter {
    /**
     * Kept on this bean rather than read from the header, so setReplyCount can change it without
     * touching the header bean.
     */
    public int replyCount;
    public boolean isAnswer;

    public String cid;
    public String mModel;
    public int questionSize;
    public boolean isHot;
    public String pid;
    public boolean isComment=false;
    public boolean isShowChinese;

    public CardFooterBean(String topicType, String syncType) {
        super(topicType, syncType);
    }

    /**
     * Chooses among four presenters, by source first and then by topic type. A forum syncType with
     * a debate topicType gives PKStoreyHandlePresenter, and other forum topics give
     * StoreyHandlePresenter. A non-forum debate gives CirclePKStoreyHandlePresenter, and
     * everything else gives CircleStoreyHandlePresenter. The view is cast to
     * StoreyHandleContract.View, so passing any other view type throws ClassCastException.
     */
    @Override
    public BasePresenter createPresenter(BaseView baseView) {
        BasePresenter basePresenter;
        if(ThreadSource.FORUM.match(syncType)) {
            if(ThreadType.DEBATE.match(topicType)) {
                basePresenter = new PKStoreyHandlePresenter((StoreyHandleContract.View) baseView,this);
            } else {
                basePresenter= new StoreyHandlePresenter((StoreyHandleContract.View) baseView,this);
            }
        }else if(ThreadType.DEBATE.match(topicType)) {
            basePresenter = new CirclePKStoreyHandlePresenter((StoreyHandleContract.View) baseView,this);
        }else {
            basePresenter = new CircleStoreyHandlePresenter((StoreyHandleContract.View) baseView,this);
        }
        return basePresenter;
    }

    @Override
    public String getPraiseCount() {
        return extra.tipscount;
    }

    @Override
    public int getReplyCount() {
        return replyCount;
    }

    @Override
    public void setReplyCount(int replyCount) {
        this.replyCount = replyCount;
    }

    @Override
    public boolean isReply() {
        return false;
    }

    @Override
    public String getTopicType() {
        return topicType;
    }

    /**
     * Compares with the constant first, so a null sync_post yields false instead of throwing; only
     * the exact string "1" counts.
     */
    @Override
    public boolean isSyncCard() {
        return "1".equals(extra.sync_post);
    }

    @Override
    public boolean isPk() {
        return "1".equals(this.extra.extra.getIspk());
    }

    @Override
    public void setShowChinese(boolean showChinese) {
        this.isShowChinese = showChinese;
    }

    @Override
    public boolean isShowChinese() {
        return isShowChinese;
    }

    @Override
    public JSONArray getCommentJson() {
        return null;
    }

    /**
     * True only when the header's istips is exactly "1"; getPrasie returns that same raw value
     * unconverted.
     */
    @Override
    public boolean isPrasie() {
        return "1".equals(this.extra.istips);
    }

    @Override
    public String getMaskId() {
        return this.extra.maskId;
    }

    @Override
    public String getMaskName() {
        return this.extra.maskName;
    }

    @Override
    public String getGid() {
        return this.extra.extra.getGid();
    }

    /**
     * Concatenating with an empty string turns the int count into decimal text, so a count of 0
     * becomes "0", never null.
     */
    @Override
    public String getPkTipsYes() {
        return this.extra.pkTipsYes+"";
    }

    @Override
    public String getPid() {
        return this.extra.pid;
    }

    /**
     * Falls back to an empty string when the info bean has no PK host bean.
     */
    @Override
    public String getPKChoose(){
        PKHostBean pkHostBean = extra.extra.getpKHostBean();
        return pkHostBean != null? pkHostBean.getHasChoose():"";
    }

    @Override
    public String getIsLock(){
        return extra.extra.getIslock();
    }

    @Override
    public String getSync_translation() {
        return this.extra.getSync_translation();
    }

    @Override
    public String getTid() {
        return tid;
    }

    @Override
    public boolean isRealNameReply() {
        return extra.extra.isRealNameReply();
    }

    @Override
    public String getIsTrueName() {
        return this.extra.extra.getIsTrueName();
    }

    @Override
    public String getTime() {
        return this.extra.getTime();
    }

    @Override
    public boolean getIsComment() {
        return isComment;
    }

    @Override
    public String getFid() {
        return this.extra.extra.getFid();
    }

    @Override
    public String getPkTipsNo(){
        return this.extra.pkTipsNO+"";
    }

    @Override
    public String getPrasie() {
        return extra.istips;
    }
}
