/*
 * Holds the header data of a subject page: id, name, owner, read and comment counts, introduction,
 * recommended-content count, background images, follow and admin flags, and a style string. Plain
 * getters and setters pass values through VOUtil.get. The z-prefixed follow pair and isAdmin()
 * turn the integer flags into booleans by comparing with 1. Only ownerName has an initial value,
 * an empty string; the other fields keep Java defaults until set.
 */
package com.huawei.it.xinsheng.lib.publics.app.subject.bean;

import com.huawei.it.xinsheng.lib.publics.publics.xsutils.VOUtil;

import z.td.component.bean.base.BaseBean;

public class SubjectContentHeaderBean extends BaseBean {

    private long id;
    private String name;
    /**
     * Starts as an empty string rather than null, unlike name and introduction.
     */
    private String ownerName = "";
    private long readCount;
    private long commentCount;
    private String introduction;
    private int recommendContentCount;

    /**
     * 图片详情
     */
    private String subjectBg;
    private String bgImgUrl;

    /**
     * 是否关注
     */
    private int followStatus;
    /**
     * Integer flag in which only 1 means admin. isAdmin() treats every other value, such as 0 or
     * 2, as not admin.
     */
    private int isAdmin;
    private String style;

    public long getId() {
        return VOUtil.get(id);
    }

    public void setId(long id) {
        this.id = VOUtil.get(id);
    }

    public String getName() {
        return VOUtil.get(name);
    }

    public void setName(String name) {
        this.name = VOUtil.get(name);
    }

    public String getOwnerName() {
        return VOUtil.get(ownerName);
    }

    public void setOwnerName(String ownerName) {
        this.ownerName = VOUtil.get(ownerName);
    }

    public long getReadCount() {
        return VOUtil.get(readCount);
    }

    public void setReadCount(long readCount) {
        this.readCount = VOUtil.get(readCount);
    }

    public long getCommentCount() {
        return VOUtil.get(commentCount);
    }

    public void setCommentCount(long commentCount) {
        this.commentCount = VOUtil.get(commentCount);
    }

    public String getIntroduction() {
        return VOUtil.get(introduction);
    }

    public void setIntroduction(String introduction) {
        this.introduction = VOUtil.get(introduction);
    }

    public int getRecommendContentCount() {
        return VOUtil.get(recommendContentCount);
    }

    public void setRecommendContentCount(int recommendContentCount) {
        this.recommendContentCount = VOUtil.get(recommendContentCount);
    }

    public String getSubjectBg() {
        return VOUtil.get(subjectBg);
    }

    public void setSubjectBg(String subjectBg) {
        this.subjectBg = VOUtil.get(subjectBg);
    }

    public int getFollowStatus() {
        return VOUtil.get(followStatus);
    }

    public void setFollowStatus(int followStatus) {
        this.followStatus = VOUtil.get(followStatus);
    }

    /**
     * Reads the raw field directly instead of going through VOUtil.get as getIsAdmin does.
     */
    public boolean isAdmin() {
        return isAdmin == 1;
    }

    public int getIsAdmin() {
        return VOUtil.get(isAdmin);
    }

    public void setIsAdmin(int isAdmin) {
        this.isAdmin = VOUtil.get(isAdmin);
    }

    public String getBgImgUrl() {
        return VOUtil.get(bgImgUrl);
    }

    public void setBgImgUrl(String bgImgUrl) {
        this.bgImgUrl = VOUtil.get(bgImgUrl);
    }

    public String getStyle() {
        return VOUtil.get(style);
    }

    public void setStyle(String style) {
        this.style = VOUtil.get(style);
    }

    /**
     * Writes the field directly, bypassing setFollowStatus: true stores 1 and false stores 0.
     */
    public void zsetisFollow(boolean follow) {
        this.followStatus = follow ? 1 : 0;
    }

    /**
     * Any followStatus other than 1 reads as not followed.
     */
    public boolean zisFollow() {
        return this.followStatus == 1;
    }
}
