/*
 * Holds the header of a comment or post card: author identity and avatar frames, time, floor
 * number, top and praise flags, and PK vote counts. Most getters return this bean's own public
 * fields. Author, view, reply and follow data are instead read from the CardInfoBean in extra, and
 * the follow setters write back into that bean, so every header sharing that info bean sees the
 * change. open turns the header's thread id, post id, URL and floor into ThreadParams and
 * navigates with them.
 */
package com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean;

import android.content.Context;
import android.text.TextUtils;

import com.huawei.it.xinsheng.lib.publics.bbs.bean.MedalResult;
import com.huawei.it.xinsheng.lib.publics.publics.config.DiskLogUtils;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BaseCardBean;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BasePresenter;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BaseView;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.interfaces.IHeader;

import java.util.List;

import z.td.component.utils.TimeUtils;

/**
 * description ： 评论--头部区域
 */

public class CardHeaderBean extends BaseCardBean<CardInfoBean> implements IHeader,Cloneable{
    public String maskId;
    public String uid;
    public String maskName;
    public String trueUserName;
    /**
     * Initialised from TimeUtils when the bean is built, so getTime returns that value unless a
     * caller assigns another time.
     */
    public String createTime = TimeUtils.getCreateTime();
    public String follor;
    public String follorReplyCount;
    public String faceurl;
    public String istips;
    public String url;
    public String tipscount;
    public String pid;
    public String cTime;
    public String isComment;
    public String content;
    public String sync_post;
    public String isMark;
    public String isPubUser;
    /**
     * Defaults to "0", so isTop is false until the field is set to exactly "1".
     */
    public String istop="0";

    public boolean isAnswer;
    //点子详情的头部为 "1"
    public String isIdea;
    //PK区域使用
    public int pkTipsYes;
    public int pkTipsNO;
    //小头像框
    public String smallAvatarBoxUrl;
    public String gotoSpace;
    public String sync_translation;
    //大头像框
    public String bigAvatarBoxUrl;

    public boolean isCommentDetail;
    public List<MedalResult> medalRecord;

    public CardHeaderBean(String topicType, String syncType) {
        super(topicType, syncType);
    }

    @Override
    public BasePresenter createPresenter(BaseView baseView) {
        return null;
    }

    @Override
    public boolean isTop() {
        return TextUtils.equals("1", istop);
    }

    @Override
    public String getMaskName() {
        return maskName;
    }

    @Override
    public String getTrueUserName() {
        return trueUserName;
    }

    @Override
    public String getIsPubUser() {
        return isPubUser;
    }

    @Override
    public String getMaskId() {
        return maskId;
    }

    @Override
    public String getTime() {
        return createTime;
    }

    @Override
    public String getStorey() {
        return follor;
    }

    @Override
    public String getIsComment() {
        return isComment;
    }

    @Override
    public String getUrl() {
        return url;
    }

    @Override
    public String getFaceUrl() {
        return faceurl;
    }

    @Override
    public String getSyncType() {
        return syncType;
    }

    @Override
    public boolean isAnswer() {
        return isAnswer;
    }

    /**
     * Requires the info bean to carry question info; a card without it throws a
     * NullPointerException here.
     */
    @Override
    public String getAdoptedTime() {
        return extra.getCardQuestionInfor().getAcceptTime();
    }

    @Override
    public boolean isHost() {
        return isHost;
    }

    /**
     * Returns a copy made by super.clone. If cloning is refused, the exception is logged to disk
     * and null is returned, so callers must check for null.
     */
    @Override
    public CardHeaderBean clone(){
        CardHeaderBean cardHeaderBean = null;
        try {
            cardHeaderBean=(CardHeaderBean) super.clone();
        } catch (CloneNotSupportedException e) {
            DiskLogUtils.write(e);
        }
        return cardHeaderBean;
    }

    @Override
    public String getPid() {
        return this.pid;
    }

    @Override
    public String getTopicType() {
        return topicType;
    }

    @Override
    public String getGotoSpace() {
        return gotoSpace;
    }

    @Override
    public List<MedalResult> getMedalRecord() {
        return medalRecord;
    }

    @Override
    public String getSync_translation() {
        return sync_translation;
    }

    @Override
    public String getTid() {
        return tid;
    }

    @Override
    public boolean isReply() {
        return false;
    }

    @Override
    public String getUid() {
        return uid;
    }

    @Override
    public String getIsMark() {
        return isMark;
    }

    @Override
    public int getAuther() {
        return extra.getAuther();
    }

    @Override
    public String getViewCount() {
        return extra.getViewCount();
    }

    @Override
    public String getReplyCount() {
        return extra.getReplycount();
    }

    @Override
    public String getFollorReplyCount() {
        return follorReplyCount;
    }

    /**
     * Calls equals on the info bean's mask id, so that id must be non-null; a null maskId on this
     * header simply gives false.
     */
    @Override
    public boolean isAuther() {
        return extra.getMaskId().equals(maskId);
    }

    @Override
    public String getFollowed() {
        return extra.getFollowed();
    }

    @Override
    public int getFollowedCount() {
        return extra.getFollowedCount();
    }

    /**
     * Writes to the shared info bean rather than to this header, so the new state shows wherever
     * the same bean is read.
     */
    @Override
    public void setFollowed(String followed) {
        extra.setFollowed(followed);
    }

    @Override
    public void setFollowedCount(int followedCount) {
        extra.setFollowedCount(followedCount);
    }

    @Override
    public String getBigAvatarBoxUrl() {
        return bigAvatarBoxUrl;
    }

    @Override
    public String getSmallAvatarBoxUrl() {
        return smallAvatarBoxUrl;
    }

    /**
     * Passes the floor from follor with setSkipStorey(true), plus the ids, URL, topic type and
     * sync type from this header, then opens on the given context.
     */
    @Override
    public void open(Context context) {
        new ThreadParams(this.getTid(),this.getPid()).setUrl(url).setTopicType(topicType).setSyncType(syncType).setSkipStorey(true).setFollor(follor).open(context);
    }

}
