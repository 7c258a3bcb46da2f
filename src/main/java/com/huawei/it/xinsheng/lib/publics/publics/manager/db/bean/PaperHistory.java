/*
 * Records one read newspaper article: its title and tid, the board fid and name, its class id and
 * name, view and reply counts, and the uid, maskId, maskName, sign and time strings stored with
 * it. Constructors and accessors only move these values in and out.
 */
package com.huawei.it.xinsheng.lib.publics.publics.manager.db.bean;

/**
 * A newspaper article the user has read.
 * Entity mapped to table "PAPER_HISTORY" (see PaperHistoryDao).
 */
public class PaperHistory {

    /**
     * Boxed Long, null until a key is assigned.
     */
    private Long id;
    private String title;
    private String tid;
    private String maskName;
    private String fid;
    private String boardName;
    /**
     * The two counts are Integer, not int, so they can be null; unboxing them without a check
     * throws NullPointerException.
     */
    private Integer viewCount;
    private Integer replayCount;
    /**
     * The field is tClass but its accessors are getTClass and setTClass, with a capital T.
     */
    private String tClass;
    private String tClassName;
    private String sign;
    private String uid;
    private String maskId;
    /**
     * time is text with no format checked here.
     */
    private String time;

    public PaperHistory() {
    }

    public PaperHistory(Long id) {
        this.id = id;
    }

    /**
     * Takes all fourteen fields in declaration order; most are Strings, so a swapped pair of
     * arguments still compiles.
     */
    public PaperHistory(Long id, String title, String tid, String maskName, String fid, String boardName, Integer viewCount, Integer replayCount, String tClass, String tClassName, String sign, String uid, String maskId, String time) {
        this.id = id;
        this.title = title;
        this.tid = tid;
        this.maskName = maskName;
        this.fid = fid;
        this.boardName = boardName;
        this.viewCount = viewCount;
        this.replayCount = replayCount;
        this.tClass = tClass;
        this.tClassName = tClassName;
        this.sign = sign;
        this.uid = uid;
        this.maskId = maskId;
        this.time = time;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTid() {
        return tid;
    }

    public void setTid(String tid) {
        this.tid = tid;
    }

    public String getMaskName() {
        return maskName;
    }

    public void setMaskName(String maskName) {
        this.maskName = maskName;
    }

    public String getFid() {
        return fid;
    }

    public void setFid(String fid) {
        this.fid = fid;
    }

    public String getBoardName() {
        return boardName;
    }

    public void setBoardName(String boardName) {
        this.boardName = boardName;
    }

    public Integer getViewCount() {
        return viewCount;
    }

    public void setViewCount(Integer viewCount) {
        this.viewCount = viewCount;
    }

    public Integer getReplayCount() {
        return replayCount;
    }

    public void setReplayCount(Integer replayCount) {
        this.replayCount = replayCount;
    }

    public String getTClass() {
        return tClass;
    }

    public void setTClass(String tClass) {
        this.tClass = tClass;
    }

    public String getTClassName() {
        return tClassName;
    }

    public void setTClassName(String tClassName) {
        this.tClassName = tClassName;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getMaskId() {
        return maskId;
    }

    public void setMaskId(String maskId) {
        this.maskId = maskId;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

}
