/*
 * Plain holder with no checks or logic: all four fields are boxed types, so each may be null until
 * set, and unboxing a null threadId or downLength throws NullPointerException.
 */
package com.huawei.it.xinsheng.lib.publics.publics.manager.db.bean;

/**
 * How far one download thread got, so a download can resume.
 * Entity mapped to table "BREAK_POINTS_DOWNLOAD" (see BreakPointsDownloadDao).
 */
public class BreakPointsDownload {

    /**
     * Long rather than long, so null can stand for "no id"; the one-argument constructor sets only
     * this field.
     */
    private Long id;
    private String downPath;
    private Integer threadId;
    private Long downLength;

    public BreakPointsDownload() {
    }

    public BreakPointsDownload(Long id) {
        this.id = id;
    }

    /**
     * Takes every column positionally; id and downLength are both Long, so passing them in the
     * wrong order still compiles.
     */
    public BreakPointsDownload(Long id, String downPath, Integer threadId, Long downLength) {
        this.id = id;
        this.downPath = downPath;
        this.threadId = threadId;
        this.downLength = downLength;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getDownPath() {
        return downPath;
    }

    public void setDownPath(String downPath) {
        this.downPath = downPath;
    }

    public Integer getThreadId() {
        return threadId;
    }

    public void setThreadId(Integer threadId) {
        this.threadId = threadId;
    }

    public Long getDownLength() {
        return downLength;
    }

    public void setDownLength(Long downLength) {
        this.downLength = downLength;
    }

}
