/*
 * Holds the data for one forum post entry: author identity and avatar, post content and time,
 * counters and flags, and a list of attachments, exposed as plain fields with getters and setters.
 * Most string fields start as empty strings, but uid starts null. Four boolean flags mark where
 * the entry sits among hot topics and topics. Nothing in the class keeps those flags consistent
 * with each other, so callers set each one themselves.
 */
package com.huawei.it.xinsheng.lib.publics.bbs.bean;

import java.util.ArrayList;

/**
 * 发帖人信息
 */
public class CardDetailTopic {
    /**
     * uid has no initializer, so it stays null until setUid runs or the public field is assigned,
     * unlike the string fields below that start empty.
     */
    public String uid;
    //是否是热门论坛的第一个
    private boolean isHotTopicFirst,isHotTopicLast,isHotTopic,isTopicFirst;

    private String pid = ""; //帖子回复id
    /**
     * The string fields start as empty strings, so their getters return non-null values unless a
     * setter has been given null.
     */
    private String tipscount = "";
    private String istips = "";
    private String follor = "";
    private String content = ""; //发帖内容
    private String credit_score = ""; //发帖人积分
    private String maskId = "";
    private String maskName = "";
    private String cTime = "";
    private String faceurl = ""; //用户头像
    private String trueName = "";
    private String isPubUser = "";
    private String is_share = ""; //是否允许分享

    private String mModel = ""; //手机型号

    /**
     * tid and position are public and also have getters and setters, and both routes read and
     * write the same field; position defaults to 0.
     */
    public String tid = "";
    public int position = 0;

    /**
     * Starts as an empty list, so getListAttach returns non-null unless setListAttach has stored
     * null.
     */
    private ArrayList<AttachResult> listAttach = new ArrayList<AttachResult>();

    public String getTid() {
        return tid;
    }

    public void setTid(String tid) {
        this.tid = tid;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public String getTipscount() {
        return tipscount;
    }

    public void setTipscount(String tipscount) {
        this.tipscount = tipscount;
    }

    public String getIstips() {
        return istips;
    }

    public void setIstips(String istips) {
        this.istips = istips;
    }

    public String getFollor() {
        return follor;
    }

    public void setFollor(String follor) {
        this.follor = follor;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getCredit_score() {
        return credit_score;
    }

    public void setCredit_score(String credit_score) {
        this.credit_score = credit_score;
    }

    public String getMaskId() {
        return maskId;
    }

    public void setMaskId(String maskId) {
        this.maskId = maskId;
    }

    public String getMaskName() {
        return maskName;
    }

    public void setMaskName(String maskName) {
        this.maskName = maskName;
    }

    public String getcTime() {
        return cTime;
    }

    public void setcTime(String cTime) {
        this.cTime = cTime;
    }

    public String getFaceurl() {
        return faceurl;
    }

    public void setFaceurl(String faceurl) {
        this.faceurl = faceurl;
    }

    /**
     * Returns the stored list itself, so adding to or removing from it changes this object's
     * attachments.
     */
    public ArrayList<AttachResult> getListAttach() {
        return listAttach;
    }

    /**
     * Replaces the reference, so the caller's list and this object share the same attachments
     * afterwards.
     */
    public void setListAttach(ArrayList<AttachResult> listAttach) {
        this.listAttach = listAttach;
    }

    public String getTrueName() {
        return trueName;
    }

    public void setTrueName(String trueName) {
        this.trueName = trueName;
    }

    public String getIsPubUser() {
        return isPubUser;
    }

    public void setIsPubUser(String isPubUser) {
        this.isPubUser = isPubUser;
    }

    public String getmModel() {
        return mModel;
    }

    public void setmModel(String mModel) {
        this.mModel = mModel;
    }

    public String getIs_share() {
        return is_share;
    }

    public void setIs_share(String is_share) {
        this.is_share = is_share;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    /**
     * All four boolean flags default to false, and each setter changes only its own flag, so an
     * entry can be both first and last of the hot topics if callers set both.
     */
    public boolean isHotTopicFirst() {
        return isHotTopicFirst;
    }

    public void setHotTopicFirst(boolean hotTopicFirst) {
        isHotTopicFirst = hotTopicFirst;
    }

    public boolean isTopicFirst() {
        return isTopicFirst;
    }

    public void setTopicFirst(boolean topicFirst) {
        isTopicFirst = topicFirst;
    }

    public boolean isHotTopic() {
        return isHotTopic;
    }

    public void setHotTopic(boolean hotTopic) {
        isHotTopic = hotTopic;
    }

    public boolean isHotTopicLast() {
        return isHotTopicLast;
    }

    public void setHotTopicLast(boolean hotTopicLast) {
        isHotTopicLast = hotTopicLast;
    }

}
