/*
 * Describes one upload row: the file by name, local paths, server file id and size, the upload
 * progress and state, and the metadata kept with it, such as title, introduction, label, category,
 * nickname, image url and language. Every field but id is a String, and the class has no logic
 * beyond its constructors and accessors.
 */
package com.huawei.it.xinsheng.lib.publics.publics.manager.db.bean;

/**
 * An uploaded (or uploading) file.
 * Entity mapped to table "UPLOAD_ATTACH" (see UploadAttachDao).
 */
public class UploadAttach {

    /**
     * Boxed Long, so it can be null for a row not yet given a key.
     */
    private Long id;
    private String name;
    /**
     * size and uploadSize are both text; a progress of "500" out of "1000" needs both parsed to
     * numbers to give 0.5, and either can be null or unparseable.
     */
    private String size;
    private String time;
    private String uploadSize;
    private String picPath;
    /**
     * state is free text; the values it takes are not fixed by this class.
     */
    private String state;
    /**
     * clientPath and picPath are two separate local paths; setting one does not change the other.
     */
    private String clientPath;
    private String type;
    /**
     * fileUid and uid are separate fields with similar names; nothing here ties one to the other.
     */
    private String fileUid;
    private String uid;
    private String labelId;
    private String categoryId;
    private String nickId;
    private String nickName;
    private String imgUrl;
    private String introduction;
    private String title;
    private String language;

    public UploadAttach() {
    }

    public UploadAttach(Long id) {
        this.id = id;
    }

    /**
     * Takes all nineteen fields in declaration order; eighteen are Strings, so two swapped
     * arguments compile and silently land in the wrong fields.
     */
    public UploadAttach(Long id, String name, String size, String time, String uploadSize, String picPath, String state, String clientPath, String type, String fileUid, String uid, String labelId, String categoryId, String nickId, String nickName, String imgUrl, String introduction, String title, String language) {
        this.id = id;
        this.name = name;
        this.size = size;
        this.time = time;
        this.uploadSize = uploadSize;
        this.picPath = picPath;
        this.state = state;
        this.clientPath = clientPath;
        this.type = type;
        this.fileUid = fileUid;
        this.uid = uid;
        this.labelId = labelId;
        this.categoryId = categoryId;
        this.nickId = nickId;
        this.nickName = nickName;
        this.imgUrl = imgUrl;
        this.introduction = introduction;
        this.title = title;
        this.language = language;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSize() {
        return size;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getUploadSize() {
        return uploadSize;
    }

    /**
     * Setters store the value as given, with no check against size.
     */
    public void setUploadSize(String uploadSize) {
        this.uploadSize = uploadSize;
    }

    public String getPicPath() {
        return picPath;
    }

    public void setPicPath(String picPath) {
        this.picPath = picPath;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getClientPath() {
        return clientPath;
    }

    public void setClientPath(String clientPath) {
        this.clientPath = clientPath;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getFileUid() {
        return fileUid;
    }

    public void setFileUid(String fileUid) {
        this.fileUid = fileUid;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getLabelId() {
        return labelId;
    }

    public void setLabelId(String labelId) {
        this.labelId = labelId;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public String getNickId() {
        return nickId;
    }

    public void setNickId(String nickId) {
        this.nickId = nickId;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getIntroduction() {
        return introduction;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

}
