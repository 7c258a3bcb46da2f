/*
 * Models one comment card in a thread detail list: the author mask, avatar frames, medals, content
 * in Chinese and English, and PK state. Many getters read through extra, the thread's
 * CardHeaderBean, and often through that header's own extra. So pid, gid, lock state, PK choice,
 * author checks and real-name mode all come from the thread rather than the comment, and they need
 * extra set first. createPresenter picks the forum or circle comment presenter from the sync type.
 */
package com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean;

import android.text.SpannableStringBuilder;

import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.bbs.bean.MedalResult;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.ThreadSource;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BaseCardBean;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BasePresenter;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BaseView;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.contract.CommentContract;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.interfaces.ICardComment;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.presenter.circle.CircleCommentPresenter;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.presenter.forum.CommentPresenter;

import java.util.List;

import z.td.component.utils.ResourceUtil;
import z.td.component.utils.TimeUtils;

public class CardCommentBean extends BaseCardBean<CardHeaderBean> implements ICardComment {
    public boolean isChinese;                           //是否中文
    public boolean isFirst;                             //判断当前评论是否是第一条评论
    public String parentId; //父评论ID
    public String cid; //评论ID
    public String uid; //用户ID
    public String maskId;        //头像蒙层ID
    public String maskName;      //头像蒙层名称
    public String faceurl;               //用户头像链接
    public String pk;//是否PK评论
    public String cTime;                //评论时间
    public String enContent = "";          //英文Content
    public SpannableStringBuilder content;  //流式文本
    public String smallAvatarBoxUrl;        //小头像框
    public String bigAvatarBoxUrl;          //大头像框
    public List<MedalResult> medalRecord; //勋章列表
    public String createTime = "1m"; //评论时间
    public boolean isCommentDetail; //评论详情标识
    public boolean isIdeaDetail; //点子详情标识
    public String toMaskId; //评论用户ID
    public String toMaskName; //评论用户名称
    public String trueUserName; //真实用户名称
    public List<NickexposureBean.NickData> NickList;
    public String isMark;//是否有点赞
    public String gotoSpace;
    public CardCommentBean(String topicType, String syncType) {
        super(topicType, syncType);
        createTime = TimeUtils.getCreateTime();
    }

    public SpannableStringBuilder getContent(){
        return content;
    }

    public String getTrueUserName() {
        return trueUserName;
    }

    public String getMaskName() {
        return maskName;
    }

    public boolean isFirst() {
        return isFirst;
    }

    public String getMaskId() {
        return maskId;
    }

    /**
     * Fixed at false here, as are isReply and isTranslate; a subclass must override them to report
     * otherwise.
     */
    public boolean isMyReply() {
        return false;
    }

    public int getMaskNameColor(){
        return  ResourceUtil.getColor(R.color.blue);
    }

    @Override
    public boolean isChinese() {
        return isChinese;
    }

    public String getCid() {
        return cid;
    }

    public String getUid() {
        return uid;
    }

    public String getBigAvatarBoxUrl() {
        return bigAvatarBoxUrl;
    }

    public String getSmallAvatarBoxUrl() {
        return smallAvatarBoxUrl;
    }

    public String getEnContent() {
        return enContent;
    }

    public String getMaskIcon() {
        return faceurl;
    }

    public String getCreateTime() {
        return createTime;
    }

    @Override
    public boolean isTranslate() {
        return false;
    }

    /**
     * Reads from the header bean, so extra must be set; a comment with no header throws
     * NullPointerException here.
     */
    public String getPid(){
        return extra.pid;
    }

    /**
     * Two hops: extra is the header, and extra.extra is the object it carries with thread-level
     * data such as gid, lock state and the PK host. Both must be non-null.
     */
    public String getGid(){
        return extra.extra.getGid();
    }

    public String getPk(){
        return pk;
    }

    public String getTopicType(){
        return topicType;
    }

    public String getSyncType(){
        return syncType;
    }

    /**
     * A missing PK host yields "" rather than null; otherwise the host's own choice is returned as
     * it is.
     */
    public String getPKChoose(){
        PKHostBean pkHostBean= extra.extra.getpKHostBean();
        if(pkHostBean != null){
            return pkHostBean.getHasChoose();
        }else {
            return "";
        }
    }

    public boolean isReply() {
        return false;
    }

    public List<MedalResult> getMedalRecord() {
        return medalRecord;
    }

    public List<NickexposureBean.NickData> getUsedMaskList() {
        return NickList;
    }

    public void setUsedMaskList(List<NickexposureBean.NickData> nickData) {
        NickList = nickData;
    }

    public String getIsLock() {
        return extra.extra.getIslock();
    }

    public String getGotoSpace() {
        return gotoSpace;
    }

    public String getPkYesOrNo() {
        return extra.pkYesOrNo;
    }

    /**
     * getAuther returns an int taken from the header, while isAuther compares mask ids; the two
     * are separate checks.
     */
    public int getAuther(){
        return extra.getAuther();
    }

    public String getTid() {
        return tid;
    }
    public String getIsMark() {
        return isMark;
    }
    @Override
    public boolean isAuther() {
        return extra.extra.getMaskId().equals(maskId);
    }

    @Override
    public boolean isRealNameReply() {
        return extra.extra.isRealNameReply();
    }

    /**
     * A FORUM sync type gets CommentPresenter and any other gets CircleCommentPresenter. The view
     * is cast to CommentContract.View, so passing any other view type throws ClassCastException.
     * The trailing true argument goes to both presenters.
     */
    @Override
    public BasePresenter createPresenter(BaseView view) {
        return ThreadSource.FORUM.match(syncType) ? new CommentPresenter((CommentContract.View) view, this, true)
                : new CircleCommentPresenter((CommentContract.View) view, this, true);
    }
}
