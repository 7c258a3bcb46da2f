/*
 * Holds one shielded user as a mask id, a mask name and a face image URL, each routed through
 * VOUtil.get in both the getter and the setter. ShieldUserAdapter shows the mask name and loads
 * the face URL.
 */
package com.huawei.it.xinsheng.lib.publics.app.subject.bean;

import com.huawei.it.xinsheng.lib.publics.publics.xsutils.VOUtil;

import z.td.component.bean.base.BaseBean;

public class ShieldUserBean extends BaseBean {

    private String maskId;
    private String maskName;
    private String faceurl;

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

    public String getFaceurl() {
        return VOUtil.get(faceurl);
    }

    public void setFaceurl(String faceurl) {
        this.faceurl = VOUtil.get(faceurl);
    }
}
