/*
 * Holds the parameters of one upload check as a mutable bean: a file's local path and byte size, a
 * nick id, a thread count with thread ids and per-thread sizes, and the file uid. Each field is
 * read and written through its own getter and setter, and toString joins all seven into one
 * labelled line.
 */
package com.huawei.it.xinsheng.lib.publics.video.upload;

import z.td.component.bean.base.BaseBean;

/**
 * 视频上传检查参数
 */
public class UploadCheck extends BaseBean {
    private String clientFilePath;//文件本地地址
    /**
     * Kept as a long, so sizes past the int range fit.
     */
    private long fileSize;//文件大小
    private String nickId;//昵称id
    private int threadSize;//线程数
    /**
     * Both lists are held as single strings; nothing here splits them or checks that their lengths
     * match threadSize.
     */
    private String threadIdList;//线程id列表
    private String threadFileSizeList;//各线程文件大小列表
    private String fileUid;//文件uid

    public String getClientFilePath() {
        return clientFilePath;
    }

    public void setClientFilePath(String clientFilePath) {
        this.clientFilePath = clientFilePath;
    }

    public long getFileSize() {
        return fileSize;
    }

    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }

    public String getNickId() {
        return nickId;
    }

    public void setNickId(String nickId) {
        this.nickId = nickId;
    }

    public int getThreadSize() {
        return threadSize;
    }

    public void setThreadSize(int threadSize) {
        this.threadSize = threadSize;
    }

    public String getThreadIdList() {
        return threadIdList;
    }

    public void setThreadIdList(String threadIdList) {
        this.threadIdList = threadIdList;
    }

    public String getThreadFileSizeList() {
        return threadFileSizeList;
    }

    public void setThreadFileSizeList(String threadFileSizeList) {
        this.threadFileSizeList = threadFileSizeList;
    }

    public String getFileUid() {
        return fileUid;
    }

    public void setFileUid(String fileUid) {
        this.fileUid = fileUid;
    }

    @Override
    public String toString() {
        // Null fields print as "null" here.
        return "clientFilePath:" + clientFilePath + " fileSize:" + fileSize
                + " nickId:" + nickId + " threadSize:" + threadSize
                + " threadIdList:" + threadIdList + " threadFileSizeList:"
                + threadFileSizeList + " fileUid:" + fileUid;
    }


}
