/*
 * Carries one forum board head row. Every field but id is a String, including the limits on
 * attachments and title length, so any numeric check falls to the code that reads them; the class
 * has no logic beyond its constructors and accessors.
 */
package com.huawei.it.xinsheng.lib.publics.publics.manager.db.bean;

/**
 * A forum board head: its id, name, parent and posting limits.
 * Entity mapped to table "FORUM_CLASS_HEAD" (see ForumClassHeadDao).
 */
public class ForumClassHead {

    /**
     * Boxed Long, so it can be null before the row has a key.
     */
    private Long id;
    private String fid;
    private String name;
    /**
     * parentId is a String of the same type as fid; nothing here checks that it matches another
     * head.
     */
    private String parentId;
    private String userAuth;
    /**
     * attachMaxNum, titleLength and attachMaxSize look numeric but are kept as text; they can be
     * null or unparseable, so readers must parse them and handle failure.
     */
    private String attachMaxNum;
    private String titleLength;
    private String attachMaxSize;
    private String attachAllowType;
    /**
     * subclassRequired is text too, not a boolean; its accepted values are not fixed by this
     * class.
     */
    private String subclassRequired;
    /**
     * time is stored as a String with no format enforced here.
     */
    private String time;

    public ForumClassHead() {
    }

    public ForumClassHead(Long id) {
        this.id = id;
    }

    /**
     * Sets all eleven fields in declaration order; with this many String parameters of one type,
     * swapping two arguments compiles without error.
     */
    public ForumClassHead(Long id, String fid, String name, String parentId, String userAuth, String attachMaxNum, String titleLength, String attachMaxSize, String attachAllowType, String subclassRequired, String time) {
        this.id = id;
        this.fid = fid;
        this.name = name;
        this.parentId = parentId;
        this.userAuth = userAuth;
        this.attachMaxNum = attachMaxNum;
        this.titleLength = titleLength;
        this.attachMaxSize = attachMaxSize;
        this.attachAllowType = attachAllowType;
        this.subclassRequired = subclassRequired;
        this.time = time;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getFid() {
        return fid;
    }

    public void setFid(String fid) {
        this.fid = fid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getParentId() {
        return parentId;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public String getUserAuth() {
        return userAuth;
    }

    public void setUserAuth(String userAuth) {
        this.userAuth = userAuth;
    }

    public String getAttachMaxNum() {
        return attachMaxNum;
    }

    public void setAttachMaxNum(String attachMaxNum) {
        this.attachMaxNum = attachMaxNum;
    }

    public String getTitleLength() {
        return titleLength;
    }

    public void setTitleLength(String titleLength) {
        this.titleLength = titleLength;
    }

    public String getAttachMaxSize() {
        return attachMaxSize;
    }

    public void setAttachMaxSize(String attachMaxSize) {
        this.attachMaxSize = attachMaxSize;
    }

    public String getAttachAllowType() {
        return attachAllowType;
    }

    public void setAttachAllowType(String attachAllowType) {
        this.attachAllowType = attachAllowType;
    }

    public String getSubclassRequired() {
        return subclassRequired;
    }

    public void setSubclassRequired(String subclassRequired) {
        this.subclassRequired = subclassRequired;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

}
