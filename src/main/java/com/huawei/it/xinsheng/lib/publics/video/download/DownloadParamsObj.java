/*
 * Bundles what DownloadService gathers before a video download starts: the directory to save into,
 * the free space measured there, an optional local cover-image path, the title, the target file
 * name, and the nick and user ids. Every field is stored and read through VOUtil.get.
 * DownloadService fills one in download() and reads it back on the worker thread its handler
 * starts.
 */
package com.huawei.it.xinsheng.lib.publics.video.download;

import com.huawei.it.xinsheng.lib.publics.publics.xsutils.VOUtil;

import java.io.File;

import z.td.component.bean.base.BaseBean;

public class DownloadParamsObj extends BaseBean {
    private File saveFileDir;

    /**
     * Free bytes on the volume holding saveFileDir, measured as block size times available blocks;
     * the service refuses a download whose still-missing bytes reach this value.
     */
    private long remainSize;

    private String pic_path;

    private String titleName;

    private String fileName;

    private String nickID;

    private String uid;

    public File getSaveFileDir() {
        return VOUtil.get(saveFileDir);
    }

    public void setSaveFileDir(File saveFileDir) {
        this.saveFileDir = VOUtil.get(saveFileDir);
    }

    public long getRemainSize() {
        return VOUtil.get(remainSize);
    }

    public void setRemainSize(long remainSize) {
        this.remainSize = VOUtil.get(remainSize);
    }

    public String getPic_path() {
        return VOUtil.get(pic_path);
    }

    public void setPic_path(String pic_path) {
        this.pic_path = VOUtil.get(pic_path);
    }

    public String getTitleName() {
        return VOUtil.get(titleName);
    }

    public void setTitleName(String titleName) {
        this.titleName = VOUtil.get(titleName);
    }

    public String getFileName() {
        return VOUtil.get(fileName);
    }

    public void setFileName(String fileName) {
        this.fileName = VOUtil.get(fileName);
    }

    public String getNickID() {
        return VOUtil.get(nickID);
    }

    public void setNickID(String nickID) {
        this.nickID = VOUtil.get(nickID);
    }

    public String getUid() {
        return VOUtil.get(uid);
    }

    public void setUid(String uid) {
        this.uid = VOUtil.get(uid);
    }
}
