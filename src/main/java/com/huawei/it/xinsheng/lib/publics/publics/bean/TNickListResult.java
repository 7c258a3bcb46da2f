/*
 * Extends Nick with the fields of one nickname list entry, held in this class's own private
 * fields. It overrides Nick's accessors for mask name, mask id, face URL, status, real-name flag,
 * public-user flag, cid and pk flag. Calls through those methods therefore read and write the
 * fields declared here. Every getter and setter passes values through VOUtil.get, and getMaskName
 * also turns a null or empty result into an empty string.
 */
package com.huawei.it.xinsheng.lib.publics.publics.bean;

import android.text.TextUtils;

import com.huawei.it.xinsheng.lib.publics.publics.manager.db.bean.Nick;
import com.huawei.it.xinsheng.lib.publics.publics.xsutils.VOUtil;

import java.io.Serializable;

public class TNickListResult extends Nick implements Serializable {
    /**
     * Fixed serial id for Serializable; changing it makes previously serialized instances fail to
     * deserialize with InvalidClassException.
     */
    private static final long serialVersionUID = -2205268470997489509L;
    /**
     * Write-only within this class: setId is declared here but no matching getter is.
     */
    private int id;
    private String status;
    private String cid;
    private String maskName;
    private String faceUrl;
    private String isTrueName;
    private String credit_score;
    /**
     * Starts as an empty string, while the other string fields start null.
     */
    private String faceStatus = "";
    private String trueName;
    private String switchMaskBtn;
    private String isPubUser;
    private String pkYesOrNo;
    private String maskToken;
    private String maskId;
    private String cTime;
    private String mModel;

    /**
     * Never returns null: when VOUtil.get yields null or an empty string the result is "",
     * otherwise VOUtil.get's value is returned, so callers can use it without a null check.
     */
    @Override
    public String getMaskName() {
        return TextUtils.isEmpty(VOUtil.get(maskName)) ? "" : VOUtil.get(maskName);
    }

    public void setId(int id) {
        this.id = VOUtil.get(id);
    }

    @Override
    public void setMaskName(String maskName) {
        this.maskName = VOUtil.get(maskName);
    }

    @Override
    public String getMaskId() {
        return VOUtil.get(maskId);
    }

    @Override
    public void setMaskId(String maskId) {
        this.maskId = VOUtil.get(maskId);
    }

    public String getCredit_score() {
        return VOUtil.get(credit_score);
    }

    public void setCredit_score(String credit_score) {
        this.credit_score = VOUtil.get(credit_score);
    }

    public String getFaceStatus() {
        return VOUtil.get(faceStatus);
    }

    public void setFaceStatus(String faceStatus) {
        this.faceStatus = VOUtil.get(faceStatus);
    }

    @Override
    public String getFaceUrl() {
        return VOUtil.get(faceUrl);
    }

    @Override
    public void setFaceUrl(String faceUrl) {
        this.faceUrl = VOUtil.get(faceUrl);
    }

    @Override
    public String getStatus() {
        return VOUtil.get(status);
    }

    @Override
    public void setStatus(String status) {
        this.status = VOUtil.get(status);
    }

    @Override
    public String getIsTrueName() {
        return VOUtil.get(isTrueName);
    }

    @Override
    public void setIsTrueName(String isTrueName) {
        this.isTrueName = VOUtil.get(isTrueName);
    }

    public String getcTime() {
        return VOUtil.get(cTime);
    }

    public void setcTime(String cTime) {
        this.cTime = VOUtil.get(cTime);
    }

    @Override
    public String getTrueName() {
        return VOUtil.get(trueName);
    }

    @Override
    public void setTrueName(String trueName) {
        this.trueName = VOUtil.get(trueName);
    }

    public String getSwitchMaskBtn() {
        return VOUtil.get(switchMaskBtn);
    }

    public void setSwitchMaskBtn(String switchMaskBtn) {
        this.switchMaskBtn = VOUtil.get(switchMaskBtn);
    }

    @Override
    public String getIsPubUser() {
        return VOUtil.get(isPubUser);
    }

    @Override
    public void setIsPubUser(String isPubUser) {
        this.isPubUser = VOUtil.get(isPubUser);
    }

    public String getMaskToken() {
        return VOUtil.get(maskToken);
    }

    public void setMaskToken(String maskToken) {
        this.maskToken = VOUtil.get(maskToken);
    }

    public String getmModel() {
        return VOUtil.get(mModel);
    }

    public void setmModel(String mModel) {
        this.mModel = VOUtil.get(mModel);
    }

    @Override
    public String getPkYesOrNo() {
        return VOUtil.get(pkYesOrNo);
    }

    @Override
    public void setPkYesOrNo(String pkYesOrNo) {
        this.pkYesOrNo = VOUtil.get(pkYesOrNo);
    }

    @Override
    public String getCid() {
        return VOUtil.get(cid);
    }

    @Override
    public void setCid(String cid) {
        this.cid = VOUtil.get(cid);
    }
}
