/*
 * Keeps one watched-video row: a nullable Long id and three Strings, name, maskId and uid, with no
 * logic beyond its constructors and accessors.
 */
package com.huawei.it.xinsheng.lib.publics.publics.manager.db.bean;

/**
 * A video the user has watched.
 * Entity mapped to table "VIDEO_HISTORY" (see VideoHistoryDao).
 */
public class VideoHistory {

    private Long id;
    private String name;
    private String maskId;
    private String uid;

    public VideoHistory() {
    }

    public VideoHistory(Long id) {
        this.id = id;
    }

    /**
     * Sets all four fields in declaration order; the three String parameters can be swapped
     * without a compile error.
     */
    public VideoHistory(Long id, String name, String maskId, String uid) {
        this.id = id;
        this.name = name;
        this.maskId = maskId;
        this.uid = uid;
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

    public String getMaskId() {
        return maskId;
    }

    public void setMaskId(String maskId) {
        this.maskId = maskId;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

}
