/*
 * Plain holder with no checks: both sizes are boxed Longs, so a progress figure must allow for
 * null and for a zero totalSize. For example, 512 * 100 / 2048 gives 25, but a totalSize of 0
 * makes long division throw ArithmeticException.
 */
package com.huawei.it.xinsheng.lib.publics.publics.manager.db.bean;

/**
 * How far a file upload got, so it can resume.
 * Entity mapped to table "BREAK_POINTS_UPLOAD" (see BreakPointsUploadDao).
 */
public class BreakPointsUpload {

    private Long id;
    private String filePath;
    private String fileUid;
    private Long uploadSize;
    private Long totalSize;

    public BreakPointsUpload() {
    }

    public BreakPointsUpload(Long id) {
        this.id = id;
    }

    /**
     * filePath and fileUid are both String, and uploadSize and totalSize are both Long, so
     * swapping either pair still compiles and only shows up as wrong data.
     */
    public BreakPointsUpload(Long id, String filePath, String fileUid, Long uploadSize, Long totalSize) {
        this.id = id;
        this.filePath = filePath;
        this.fileUid = fileUid;
        this.uploadSize = uploadSize;
        this.totalSize = totalSize;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public String getFileUid() {
        return fileUid;
    }

    public void setFileUid(String fileUid) {
        this.fileUid = fileUid;
    }

    public Long getUploadSize() {
        return uploadSize;
    }

    public void setUploadSize(Long uploadSize) {
        this.uploadSize = uploadSize;
    }

    public Long getTotalSize() {
        return totalSize;
    }

    public void setTotalSize(Long totalSize) {
        this.totalSize = totalSize;
    }

}
