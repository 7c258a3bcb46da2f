/*
 * Holds one comment on a feed item: the commenter's mask identity, avatar, text, time and a list
 * of replies. It is filled by one of three initData overloads. Two of them are for posting and
 * take identity from a Nick record or from the NickInfo statics; the third reads a JSON object.
 * Every getter and setter passes values through VOUtil.get.
 */
package com.huawei.it.xinsheng.lib.publics.publics.bean;

import com.huawei.it.xinsheng.lib.publics.publics.config.NickInfo;
import com.huawei.it.xinsheng.lib.publics.publics.manager.db.bean.Nick;
import com.huawei.it.xinsheng.lib.publics.publics.xsutils.VOUtil;

import java.util.ArrayList;

import org.json.JSONObject;

import z.td.component.utils.TimeFormat;

public class ActionComment {

    private String commentId;

    private String maskName;

    private String maskId;

    private String faceurl;

    private String content;

    /**
     * Starts as an empty list that no initData overload touches; replies arrive only through
     * setCommentReplys.
     */
    private ArrayList<CommentReply> commentReplys = new ArrayList<>();

    private String cTime;

    private String trueUserName;

    /**
     * No initData overload sets uid; only setUid does.
     */
    private String uid;

    //发布评论用
    public void initData(String commentId, String content, Nick nickResult) {

        this.commentId = commentId;
        this.content = content;
        this.maskId = nickResult.getMaskId();
        this.maskName = nickResult.getMaskName();
        this.trueUserName = nickResult.getTrueName();
        this.faceurl = nickResult.getFaceUrl();
        // cTime is set to the string form of the TimeFormat.yyyy_MM_dd_HH_mm constant, not to a
        // server-supplied time.
        this.cTime = TimeFormat.yyyy_MM_dd_HH_mm.toString();
    }

    public void initData(String commentId, String content){
        this.commentId = commentId;
        this.content = content;
        // Same as the overload above, except that the identity fields come from the NickInfo
        // statics instead of a Nick argument.
        this.maskId = NickInfo.getMaskId();
        this.maskName = NickInfo.getMaskName();
        this.trueUserName = NickInfo.getTrueName();
        this.faceurl = NickInfo.getMaskIcon();
        this.cTime = TimeFormat.yyyy_MM_dd_HH_mm.toString();
    }

    //动态评论赞用
    public void initData(JSONObject commentJo) {
        // optString returns an empty string for an absent key, so a partial JSON object still sets
        // every field listed here without throwing.
        this.commentId = commentJo.optString("commentId");
        this.content = commentJo.optString("content");
        this.faceurl = commentJo.optString("faceurl");
        this.maskId = commentJo.optString("maskId");
        this.maskName = commentJo.optString("maskName");
        this.trueUserName = commentJo.optString("trueUserName");
        this.cTime = commentJo.optString("cTime");
    }

    public String getcTime() {
        return VOUtil.get(cTime);
    }

    public void setcTime(String cTime) {
        this.cTime = VOUtil.get(cTime);
    }

    public String getCommentId() {
        return VOUtil.get(commentId);
    }

    public void setCommentId(String commentId) {
        this.commentId = VOUtil.get(commentId);
    }

    public String getContent() {
        return VOUtil.get(content);
    }

    public void setContent(String content) {
        this.content = VOUtil.get(content);
    }

    public String getFaceurl() {
        return VOUtil.get(faceurl);
    }

    public void setFaceurl(String faceurl) {
        this.faceurl = VOUtil.get(faceurl);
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

    public ArrayList<CommentReply> getCommentReplys() {
        return VOUtil.get(commentReplys);
    }

    public void setMaskName(String maskName) {
        this.maskName = VOUtil.get(maskName);
    }

    public String getTrueUserName() {
        return VOUtil.get(trueUserName);
    }

    public void setCommentReplys(ArrayList<CommentReply> commentReplys) {
        this.commentReplys = VOUtil.get(commentReplys);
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
}
