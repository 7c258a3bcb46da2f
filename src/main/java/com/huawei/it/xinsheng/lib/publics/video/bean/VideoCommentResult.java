package com.huawei.it.xinsheng.lib.publics.video.bean;

import org.json.JSONObject;

import z.td.component.bean.base.BaseBean;

/**
 * One comment of a video (or one chat message of a live video). All fields are text and default
 * to "" when read from JSON.
 */
public class VideoCommentResult extends BaseBean {

    private String chatTime;
    private String chatId;
    private String nickId;
    private String chanId;
    private String chatMessage;
    private String nickName;
    private String nickImgUrl;

    /**
     * Fills the fields from one entry of the comment list, under the same keys as the live chat
     * list.
     */
    public void initData(JSONObject obj) {
        chatTime = obj.optString("chatTime", "");
        chatId = obj.optString("chatId", "");
        nickId = obj.optString("nickId", "");
        chanId = obj.optString("chanId", "");
        chatMessage = obj.optString("chatMessage", "");
        nickName = obj.optString("nickName", "");
        nickImgUrl = obj.optString("nickImgUrl", "");
    }

    public String getChatTime() {
        return chatTime;
    }

    public void setChatTime(String chatTime) {
        this.chatTime = chatTime;
    }

    public String getChatId() {
        return chatId;
    }

    public void setChatId(String chatId) {
        this.chatId = chatId;
    }

    public String getNickId() {
        return nickId;
    }

    public void setNickId(String nickId) {
        this.nickId = nickId;
    }

    public String getChanId() {
        return chanId;
    }

    public void setChanId(String chanId) {
        this.chanId = chanId;
    }

    public String getChatMessage() {
        return chatMessage;
    }

    public void setChatMessage(String chatMessage) {
        this.chatMessage = chatMessage;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getNickImgUrl() {
        return nickImgUrl;
    }

    public void setNickImgUrl(String nickImgUrl) {
        this.nickImgUrl = nickImgUrl;
    }
}
