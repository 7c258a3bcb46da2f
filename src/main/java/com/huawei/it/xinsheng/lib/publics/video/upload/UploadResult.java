/*
 * Carries one stored upload record, which is a file uid, the client file path, a thread id and a
 * position for that thread, each with a plain getter and setter.
 */
package com.huawei.it.xinsheng.lib.publics.video.upload;

/**
 * 数据库记录用返回实体类
 *
 */
public class UploadResult {
    private String fileUid;
    private String clientpath; // 客户端文件路径
    private int threadid;// 线程
    /**
     * A long with no range enforced here; it reads as 0 until set.
     */
    private long position;

    public String getFileUid() {
        return fileUid;
    }

    public void setFileUid(String fileUid) {
        this.fileUid = fileUid;
    }

    public String getClientpath() {
        return clientpath;
    }

    public void setClientpath(String clientpath) {
        this.clientpath = clientpath;
    }

    public int getThreadid() {
        return threadid;
    }

    public void setThreadid(int threadid) {
        this.threadid = threadid;
    }

    public long getPosition() {
        return position;
    }

    public void setPosition(long position) {
        this.position = position;
    }
}
