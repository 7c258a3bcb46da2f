/*
 * Plain holder for the topic part of a thread: pid, content, the poster's mask id and name, cTime,
 * a public-user flag kept as text, uid and face image address. It does not extend BaseCardBean.
 * CardInfoBean keeps one instance through getCardTopic and setCardTopic. Every getter and setter
 * passes its value through VOUtil.get in both directions.
 */
package com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean;

import com.huawei.it.xinsheng.lib.publics.publics.xsutils.VOUtil;

public class CardTopic {
    private String pid;
    private String content;
    private String maskId;
    private String maskName;
    private String cTime;
    private String isPubUser;
    private String uid;
    private String faceurl;

    public String getPid() {
        return VOUtil.get(pid);
    }

    public void setPid(String pid) {
        this.pid = VOUtil.get(pid);
    }

    public String getContent() {
        return VOUtil.get(content);
    }

    public void setContent(String content) {
        this.content = VOUtil.get(content);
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

    public String getcTime() {
        return VOUtil.get(cTime);
    }

    public void setcTime(String cTime) {
        this.cTime = VOUtil.get(cTime);
    }

    public String getIsPubUser() {
        return VOUtil.get(isPubUser);
    }

    public void setIsPubUser(String isPubUser) {
        this.isPubUser = VOUtil.get(isPubUser);
    }

    public String getUid() {
        return VOUtil.get(uid);
    }

    public void setUid(String uid) {
        this.uid = VOUtil.get(uid);
    }

    public String getFaceurl() {
        return VOUtil.get(faceurl);
    }

    public void setFaceurl(String faceurl) {
        this.faceurl = VOUtil.get(faceurl);
    }
}
