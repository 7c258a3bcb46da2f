/*
 * Holds one attachment row as seventeen fields, each with a plain getter and setter, and does no
 * conversion or checking. Every field except id is a String, sizes and state included, so callers
 * must parse values before doing arithmetic or comparing them as numbers.
 */
package com.huawei.it.xinsheng.lib.publics.publics.manager.db.bean;

/**
 * A downloaded (or downloading) attachment.
 * Entity mapped to table "DOWN_ATTACH" (see DownAttachDao).
 */
public class DownAttach {

    private Long id;
    private String name;
    /**
     * size is text, so a progress figure means parsing both it and downloadSize: "1024" and "256"
     * give 25 percent, while a null or non-numeric value makes Long.parseLong throw
     * NumberFormatException.
     */
    private String size;
    private String extension;
    /**
     * path, picPath, downloadPath and downloadPicPath are four separate locations, each set on its
     * own; nothing here keeps them consistent with each other.
     */
    private String path;
    private String time;
    private String downloadSize;
    private String picPath;
    /**
     * state is free text, and this class enforces no set of allowed values.
     */
    private String state;
    private String downloadPath;
    private String resourceId;
    private String type;
    private String uid;
    private String nickId;
    private String infoId;
    private String videoType;
    private String downloadPicPath;

    public DownAttach() {
    }

    /**
     * Sets only id; every other field stays null.
     */
    public DownAttach(Long id) {
        this.id = id;
    }

    /**
     * Positional constructor over all seventeen columns; sixteen of them are String, so a swapped
     * argument compiles silently, and callers must keep to this exact order.
     */
    public DownAttach(Long id, String name, String size, String extension, String path, String time, String downloadSize, String picPath, String state, String downloadPath, String resourceId, String type, String uid, String nickId, String infoId, String videoType, String downloadPicPath) {
        this.id = id;
        this.name = name;
        this.size = size;
        this.extension = extension;
        this.path = path;
        this.time = time;
        this.downloadSize = downloadSize;
        this.picPath = picPath;
        this.state = state;
        this.downloadPath = downloadPath;
        this.resourceId = resourceId;
        this.type = type;
        this.uid = uid;
        this.nickId = nickId;
        this.infoId = infoId;
        this.videoType = videoType;
        this.downloadPicPath = downloadPicPath;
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

    public String getExtension() {
        return extension;
    }

    public void setExtension(String extension) {
        this.extension = extension;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getDownloadSize() {
        return downloadSize;
    }

    public void setDownloadSize(String downloadSize) {
        this.downloadSize = downloadSize;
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

    public String getDownloadPath() {
        return downloadPath;
    }

    public void setDownloadPath(String downloadPath) {
        this.downloadPath = downloadPath;
    }

    public String getResourceId() {
        return resourceId;
    }

    public void setResourceId(String resourceId) {
        this.resourceId = resourceId;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getNickId() {
        return nickId;
    }

    public void setNickId(String nickId) {
        this.nickId = nickId;
    }

    public String getInfoId() {
        return infoId;
    }

    public void setInfoId(String infoId) {
        this.infoId = infoId;
    }

    public String getVideoType() {
        return videoType;
    }

    public void setVideoType(String videoType) {
        this.videoType = videoType;
    }

    public String getDownloadPicPath() {
        return downloadPicPath;
    }

    public void setDownloadPicPath(String downloadPicPath) {
        this.downloadPicPath = downloadPicPath;
    }

}
