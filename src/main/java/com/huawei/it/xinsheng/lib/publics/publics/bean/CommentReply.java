/*
 * Holds one reply to a comment: the replier's mask identity, avatar, text and time. initData fills
 * it from a JSON object, and every accessor passes values through VOUtil.get.
 */
package com.huawei.it.xinsheng.lib.publics.publics.bean;

import com.huawei.it.xinsheng.lib.publics.publics.xsutils.VOUtil;

import org.json.JSONObject;

public class CommentReply {

    private String replayId;

    private String maskName;

    /**
     * initData never sets uid; only setUid fills it.
     */
    private String uid;

    private String maskId;

    private String faceurl;

    private String content;

    private String cTime;

    private String trueUserName;

    public void initData(JSONObject replayJo) {
        // The reply id comes from the key commentId, not from a reply-specific key. optString
        // gives "" for any missing key instead of throwing, so a partial object still initialises
        // every listed field.
        this.replayId = replayJo.optString("commentId");
        this.content = replayJo.optString("content");
        this.faceurl = replayJo.optString("faceurl");
        this.maskId = replayJo.optString("maskId");
        this.maskName = replayJo.optString("maskName");
        this.trueUserName = replayJo.optString("trueUserName");
        this.cTime = replayJo.optString("cTime");
    }

    public String getcTime() {
        return VOUtil.get(cTime);
    }

    public void setcTime(String cTime) {
        // Setters pass values through VOUtil.get on the way in and getters do so again on the way
        // out, so a value set here goes through it twice before it is read.
        this.cTime = VOUtil.get(cTime);
    }

    public String getReplayId() {
        return VOUtil.get(replayId);
    }

    public void setReplayId(String replayId) {
        this.replayId = VOUtil.get(replayId);
    }

    public String getFaceurl() {
        return VOUtil.get(faceurl);
    }

    public void setFaceurl(String faceurl) {
        this.faceurl = VOUtil.get(faceurl);
    }

    public String getMaskName() {
        return VOUtil.get(maskName);
    }

    public String getTrueUserName() {
        return VOUtil.get(trueUserName);
    }

    public void setMaskName(String maskName) {
        this.maskName = VOUtil.get(maskName);
    }

    public void setTrueUserName(String trueUserName) {
        this.trueUserName = VOUtil.get(trueUserName);
    }

    public String getUid() {
        return VOUtil.get(uid);
    }

    public void setUid(String uid) {
        this.uid = VOUtil.get(uid);
    }

    public String getContent() {
        return VOUtil.get(content);
    }

    public String getMaskId() {
        return VOUtil.get(maskId);
    }

    public void setContent(String content) {
        this.content = VOUtil.get(content);
    }

    public void setMaskId(String maskId) {
        this.maskId = VOUtil.get(maskId);
    }
}
