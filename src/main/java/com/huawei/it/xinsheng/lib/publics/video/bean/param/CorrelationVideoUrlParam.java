/*
 * Holds the query values for a related-video request: user ID, language, size and item ID. Each is
 * a plain string, stored and returned unchanged alongside what VideoBaseUrlParam carries, and a
 * field never set stays null.
 */
package com.huawei.it.xinsheng.lib.publics.video.bean.param;

/**
 * 相关视频
 */
public class CorrelationVideoUrlParam extends VideoBaseUrlParam {

    /**
     * 用户ID
     */
    private String uid;

    private String lang;

    private String size;

    private String infoId;

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setLang(String lang) {
        this.lang = lang;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public void setInfoId(String infoId) {
        this.infoId = infoId;
    }

    public String getUid() {
        return uid;
    }

    public String getLang() {
        return lang;
    }

    public String getSize() {
        return size;
    }

    public String getInfoId() {
        return infoId;
    }
}
