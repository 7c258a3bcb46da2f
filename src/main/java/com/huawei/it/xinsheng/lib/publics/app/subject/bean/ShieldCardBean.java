/*
 * Holds one shielded card entry: tid, content type, mask id and mask name, title and content.
 * Every getter and setter passes the value through VOUtil.get, so the same handling applies both
 * when a value is stored and when it is read. ShieldCardAdapter displays only the title and
 * content.
 */
package com.huawei.it.xinsheng.lib.publics.app.subject.bean;

import com.huawei.it.xinsheng.lib.publics.publics.xsutils.VOUtil;

import z.td.component.bean.base.BaseBean;

public class ShieldCardBean extends BaseBean {
    /**
     * Like every field here, this field has no initializer, so it stays null until a setter runs;
     * reads still go through VOUtil.get.
     */
    private String tid;
    private String contentType;
    private String maskId;
    private String maskName;
    private String title;
    private String content;

    public String getTid() {
        return VOUtil.get(tid);
    }

    public void setTid(String tid) {
        this.tid = VOUtil.get(tid);
    }

    public String getContentType() {
        return VOUtil.get(contentType);
    }

    public void setContentType(String contentType) {
        this.contentType = VOUtil.get(contentType);
    }

    public String getMaskId() {
        return VOUtil.get(maskId);
    }

    public void setMaskId(String maskId) {
        this.maskId = VOUtil.get(maskId);
    }

    public String getMaskName() {
        return VOUtil.get(maskName);
    }

    public void setMaskName(String maskName) {
        this.maskName = VOUtil.get(maskName);
    }

    public String getTitle() {
        return VOUtil.get(title);
    }

    public void setTitle(String title) {
        this.title = VOUtil.get(title);
    }

    public String getContent() {
        return VOUtil.get(content);
    }

    public void setContent(String content) {
        this.content = VOUtil.get(content);
    }
}
