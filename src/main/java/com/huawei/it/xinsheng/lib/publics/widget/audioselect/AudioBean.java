/*
 * Holds one local audio file for the audio picker: its name, size, URL, album and whether its row
 * is checked. Each getter and setter passes its value through VOUtil.get. SelectAudioActivity
 * finds a preselected file by comparing getFileUrl with the URL it was given.
 */
package com.huawei.it.xinsheng.lib.publics.widget.audioselect;

import com.huawei.it.xinsheng.lib.publics.publics.xsutils.VOUtil;

import z.td.component.bean.base.BaseBean;

public class AudioBean extends BaseBean {

    // 文件名称
    private String fileName;

    // 文件大小
    private String size;
    // 文件URL路径
    private String fileUrl;
    private String album;


    // 是否选中
    private boolean isCheck;

    public String getFileName() {
        return VOUtil.get(fileName);
    }

    public void setFileName(String fileName) {
        this.fileName = VOUtil.get(fileName);
    }

    public String getSize() {
        return VOUtil.get(size);
    }

    public void setSize(String size) {
        this.size = VOUtil.get(size);
    }

    public String getFileUrl() {
        return VOUtil.get(fileUrl);
    }

    public void setFileUrl(String fileUrl) {
        this.fileUrl = VOUtil.get(fileUrl);
    }

    public String getAlbum() {
        return VOUtil.get(album);
    }

    public void setAlbum(String album) {
        this.album = VOUtil.get(album);
    }

    public boolean isCheck() {
        return VOUtil.get(isCheck);
    }

    public void setCheck(boolean check) {
        isCheck = VOUtil.get(check);
    }
}
