package com.huawei.it.xinsheng.lib.publics.bbs.bean;

import z.td.component.bean.base.BaseBean;

/**
 * One attachment of a post as the server lists it (attach_id, name, url, thumb_url, download,
 * extension, size), also used as a queued task of DownloadAccessoryService.
 */
public class AttachResult extends BaseBean {

    private String attachId = "";
    private String name = "";
    private String url = "";
    private String thumb_url = "";
    private String download = "";
    private String extension = "";
    private String size = "";
    /** Whether a downloaded WPS file is encrypted after the download; set by the download service. */
    private boolean needEncrypt = true;

    public String getAttachId() {
        return attachId;
    }

    public void setAttachId(String attachId) {
        this.attachId = attachId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getThumb_url() {
        return thumb_url;
    }

    public void setThumb_url(String thumb_url) {
        this.thumb_url = thumb_url;
    }

    public String getDownload() {
        return download;
    }

    public void setDownload(String download) {
        this.download = download;
    }

    public String getExtension() {
        return extension;
    }

    public void setExtension(String extension) {
        this.extension = extension;
    }

    public String getSize() {
        return size;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public boolean isNeedEncrypt() {
        return needEncrypt;
    }

    public void setNeedEncrypt(boolean needEncrypt) {
        this.needEncrypt = needEncrypt;
    }
}
