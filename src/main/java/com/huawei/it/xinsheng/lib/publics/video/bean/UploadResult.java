/*
 * Records the progress of one chunk upload: the client-side file path, an app-made unique id, a
 * thread number and the file position saved after a chunk is stored, each read and written through
 * its own accessor.
 */
package com.huawei.it.xinsheng.lib.publics.video.bean;

public class UploadResult {

    private String clientpath;//客户端路径
    private String fileUid; //应用生成的唯一Id，用于区分不同手机、不同线程的上传
    private int threadid; //线程号 
    /**
     * Kept as a long so that positions in files larger than 2 GB still fit.
     */
    private long position;//保存分块成功后的文件位置 

    public String getClientpath() {
        return clientpath;
    }
    public void setClientpath(String clientpath) {
        this.clientpath = clientpath;
    }
    public String getFileUid() {
        return fileUid;
    }
    public void setFileUid(String fileUid) {
        this.fileUid = fileUid;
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
