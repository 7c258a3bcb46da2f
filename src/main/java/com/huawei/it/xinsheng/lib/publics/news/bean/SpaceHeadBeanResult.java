/*
 * Holds the profile header data of a user space: identity, avatar and avatar-box URLs, counts,
 * scores, follow state and medal list. Most getters and setters pass values through VOUtil.get,
 * but the setters for deptName, the two scores and the two avatar-box URLs store the value as
 * given, and the avatar-box getters return the raw field. Two methods add behaviour:
 * addAttentionNum parses the follower count in attentionTa, moves it up or down by the follow
 * status codes from SpaceHeadBean and stores it back as text, and isCurrentUser compares uid with
 * the logged-in user id from UserInfo.
 */
package com.huawei.it.xinsheng.lib.publics.news.bean;

import com.huawei.it.xinsheng.lib.publics.bbs.bean.MedalResult;
import com.huawei.it.xinsheng.lib.publics.publics.config.UserInfo;
import com.huawei.it.xinsheng.lib.publics.publics.xsutils.VOUtil;

import java.util.ArrayList;
import java.util.List;

import z.td.component.bean.base.BaseBean;

public class SpaceHeadBeanResult extends BaseBean {

    private String deptName; //部门

    private int creditScore;//信用分
    private int friendlyScore;//好友分
    /**
     * Stored and exposed independently of pubAccount, which carries the same label; each has its
     * own accessors.
     */
    private String isPubUser;//是否为公众号
    private String introduce;//简介
    private String bgColor;//背景色

    /**
     * Compared by value with UserInfo.getUserId() in isCurrentUser.
     */
    private int uid;
    /**
     * Kept as text but parsed by addAttentionNum, so it must hold a decimal integer before that
     * call.
     */
    private String attentionTa;//关注他的人
    private String attentions;//她关注的人
    private String faceurl;
    private String bigAvatarBoxUrl;
    private String smallAvatarBoxUrl;
    private String signature;
    private String maskId;//马赛克id
    private String maskName;//马赛克名字
    private String cricleNum;
    private String forumNum;
    private String photoNum;
    private String signatureNum;
    /**
     * Compare against SpaceHeadBean.STATUS_FOLLOW or use SpaceHeadBean.isFollowStatus to test it.
     */
    private String isfollow;//是否关注
    private String userName;
    private String trueUserName;//真实姓名
    private String pubAccount;//是否为公众号
    private String appBackGround;//背景
    private String isTrueName;//是否为真实姓名


    private int leaveMessageNum = 0;//个人留言数 0

    /**
     * Starts as an empty list rather than null, so an instance whose setter was never called still
     * holds a list.
     */
    private List<MedalResult> medalRecord = new ArrayList<>();//勋章数据


    public String getDeptName() {
        return VOUtil.get(deptName);
    }

    public void setDeptName(String deptName) {
        this.deptName = deptName;
    }

    public int getCreditScore() {
        return VOUtil.get(creditScore);
    }

    public void setCreditScore(int creditScore) {
        this.creditScore = creditScore;
    }

    public int getFriendlyScore() {
        return VOUtil.get(friendlyScore);
    }

    public void setFriendlyScore(int friendlyScore) {
        this.friendlyScore = friendlyScore;
    }

    public String getIsPubUser() {
        return VOUtil.get(isPubUser);
    }

    public void setIsPubUser(String isPubUser) {
        this.isPubUser = VOUtil.get(isPubUser);
    }

    public String getIntroduce() {
        return VOUtil.get(introduce);
    }

    public void setIntroduce(String introduce) {
        this.introduce = VOUtil.get(introduce);
    }

    public String getBgColor() {
        return VOUtil.get(bgColor);
    }

    public void setBgColor(String bgColor) {
        this.bgColor = VOUtil.get(bgColor);
    }

    public String getAttentionTa() {
        return VOUtil.get(attentionTa);
    }

    public void setAttentionTa(String attentionTa) {
        this.attentionTa = VOUtil.get(attentionTa);
    }

    public String getAttentions() {
        return VOUtil.get(attentions);
    }

    public void setAttentions(String attentions) {
        this.attentions = VOUtil.get(attentions);
    }

    public String getFaceurl() {
        return VOUtil.get(faceurl);
    }

    public void setFaceurl(String faceurl) {
        this.faceurl = VOUtil.get(faceurl);
    }

    public String getBigAvatarBoxUrl() {
        return bigAvatarBoxUrl;
    }

    public void setBigAvatarBoxUrl(String bigAvatarBoxUrl) {
        this.bigAvatarBoxUrl = bigAvatarBoxUrl;
    }

    public void setSignature(String signature) {
        this.signature = VOUtil.get(signature);
    }

    public String getMaskId() {
        return VOUtil.get(maskId);
    }

    public String getSmallAvatarBoxUrl() {
        return smallAvatarBoxUrl;
    }

    public void setSmallAvatarBoxUrl(String smallAvatarBoxUrl) {
        this.smallAvatarBoxUrl = smallAvatarBoxUrl;
    }

    public String getSignature() {
        return VOUtil.get(signature);
    }

    public void setMaskId(String maskId) {
        this.maskId = VOUtil.get(maskId);
    }

    public String getMaskName() {
        return VOUtil.get(maskName);
    }

    public void setMaskName(String maskName) {
        this.maskName = VOUtil.get(maskName);
    }

    public String getCricleNum() {
        return VOUtil.get(cricleNum);
    }

    public void setCricleNum(String cricleNum) {
        this.cricleNum = VOUtil.get(cricleNum);
    }

    public String getForumNum() {
        return VOUtil.get(forumNum);
    }

    public void setForumNum(String forumNum) {
        this.forumNum = VOUtil.get(forumNum);
    }

    public int getLeaveMessageNum() {
        return VOUtil.get(leaveMessageNum);
    }

    public void setLeaveMessageNum(int leaveMessageNum) {
        this.leaveMessageNum = VOUtil.get(leaveMessageNum);
    }

    public String getIsTrueName() {
        return VOUtil.get(isTrueName);
    }

    public void setIsTrueName(String isTrueName) {
        this.isTrueName = VOUtil.get(isTrueName);
    }

    public String getTrueUserName() {
        return VOUtil.get(trueUserName);
    }

    public String getPhotoNum() {
        return VOUtil.get(photoNum);
    }

    public void setPhotoNum(String photoNum) {
        this.photoNum = VOUtil.get(photoNum);
    }

    public String getSignatureNum() {
        return VOUtil.get(signatureNum);
    }

    public void setSignatureNum(String signatureNum) {
        this.signatureNum = VOUtil.get(signatureNum);
    }

    public int getUid() {
        return VOUtil.get(uid);
    }

    public void setUid(int uid) {
        this.uid = VOUtil.get(uid);
    }

    public String getIsfollow() {
        return VOUtil.get(isfollow);
    }

    public void setIsfollow(String isfollow) {
        this.isfollow = VOUtil.get(isfollow);
    }

    public String getUserName() {
        return VOUtil.get(userName);
    }

    public void setUserName(String userName) {
        this.userName = VOUtil.get(userName);
    }

    public void setTrueUserName(String trueUserName) {
        this.trueUserName = VOUtil.get(trueUserName);
    }

    public String getPubAccount() {
        return VOUtil.get(pubAccount);
    }

    public void setPubAccount(String pubAccount) {
        this.pubAccount = VOUtil.get(pubAccount);
    }

    public String getAppBackGround() {
        return VOUtil.get(appBackGround);
    }

    public void setAppBackGround(String appBackGround) {
        this.appBackGround = VOUtil.get(appBackGround);
    }

    public List<MedalResult> getMedalRecord() {
        return VOUtil.get(medalRecord);
    }

    public void setMedalRecord(List<MedalResult> medalRecord) {
        this.medalRecord = VOUtil.get(medalRecord);
    }

    /**
     * 按关注状态更新关注数
     *
     * @param status
     */
    public String addAttentionNum(String status) {
        // Integer.valueOf throws NumberFormatException on null, empty or non-numeric attentionTa,
        // and nothing is caught here.
        int curAttentionNum = Integer.valueOf(attentionTa);
        // A negative stored count is left as it is and returned unchanged.
        if (curAttentionNum >= 0) {
            // Status "2" (STATUS_FOLLOW) adds one and any other status, null included, subtracts
            // one; for example "12" becomes "13" on follow and "11" otherwise.
            if (SpaceHeadBean.STATUS_FOLLOW.equals(status)) {
                curAttentionNum++;
            } else {
                curAttentionNum--;
            }
            // The new count is written back, so repeated calls keep counting from the last result,
            // and the same text is returned to the caller.
            attentionTa = curAttentionNum + "";
        }
        return attentionTa;
    }

    /**
     * 是否为当前用户
     */
    public boolean isCurrentUser(boolean isTmpLogin) {
        // Result depends only on whether the int uid equals the id UserInfo reports for the
        // logged-in user.
        return uid == UserInfo.getUserId();
    }
}
