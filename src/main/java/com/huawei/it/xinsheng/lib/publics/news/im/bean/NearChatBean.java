/*
 * Holds one entry of a message list, either a chat or a service message as told by msgType,
 * together with sender, receiver, masked identity, avatar and time fields reached through plain
 * getters and setters. The static contentShowForm turns an entry into its short preview text. Text
 * entries pass their content through StringUtil. Each other listed content type becomes a
 * bracketed resource string, and anything unlisted becomes the incompatible-type resource string.
 */
package com.huawei.it.xinsheng.lib.publics.news.im.bean;

import com.huawei.it.xinsheng.lib.publics.R;

import z.td.component.bean.base.BaseBean;
import z.td.component.utils.ResourceUtil;
import z.td.component.utils.StringUtil;

/**
 * 描述:消息实体类
 */
public class NearChatBean extends BaseBean {

    /**
     * Values for msgType: 0 marks a service message and 1 a chat message.
     */
    public interface MSGTYPE {
        /**
         * 描述：系统消息/聊天消息
         */
        int SERVICE_MSG = 0;
        int CHAT_MSG = 1;
    }

    /**
     * Attached stored record; no code here assigns it, so it stays null until a caller sets it.
     */
    public ServicePush_XMLDBBean bean;

    private String id;
    private String title;
    private String content;
    /**
     * Compared against the ChatMsgBean.MSGTYPE constants in contentShowForm to pick the preview
     * text.
     */
    private String contentType;
    private Integer status;
    private Integer msgSum;
    private String from;
    private String to;
    /**
     * Defaults to CHAT_MSG, so an entry built without setMsgType counts as a chat message.
     */
    private Integer msgType = MSGTYPE.CHAT_MSG;

    private String isTrueName;
    private String maskName;
    private String maskId;
    private String faceUrl;//头像url
    private String msgTime;
    private String myIsTrueName;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public String getTo() {
        return to;
    }

    public void setTo(String to) {
        this.to = to;
    }

    public Integer getMsgSum() {
        return msgSum;
    }

    public void setMsgSum(Integer msgSum) {
        this.msgSum = msgSum;
    }

    public Integer getMsgType() {
        return msgType;
    }

    public void setMsgType(Integer msgType) {
        this.msgType = msgType;
    }

    public String getMaskName() {
        return maskName;
    }

    public void setMaskName(String maskName) {
        this.maskName = maskName;
    }

    public String getMaskId() {
        return maskId;
    }

    public void setMaskId(String maskId) {
        this.maskId = maskId;
    }

    public String getFaceUrl() {
        return faceUrl;
    }

    public void setFaceUrl(String faceUrl) {
        this.faceUrl = faceUrl;
    }

    public String getMsgTime() {
        return msgTime;
    }

    public void setMsgTime(String msgTime) {
        this.msgTime = msgTime;
    }

    public String getContentType() {
        return contentType;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public String getIsTrueName() {
        return isTrueName;
    }

    public void setIsTrueName(String isTrueName) {
        this.isTrueName = isTrueName;
    }

    public String getMyIsTrueName() {
        return myIsTrueName;
    }

    public void setMyIsTrueName(String myIsTrueName) {
        this.myIsTrueName = myIsTrueName;
    }

    /**
     * Preview text for msgBean; msgBean must not be null, since its contentType is read before any
     * check.
     */
    public static String contentShowForm(NearChatBean msgBean) {
        String contentShow;
        String tempData = msgBean.contentType;
        // Each test calls equals on the constant rather than on tempData, so a null contentType
        // matches none of the listed types and ends in the last branch.
        if (ChatMsgBean.MSGTYPE._TEXT.equals(tempData)) {
            contentShow = StringUtil.getStringSuming(msgBean.content);
        } else if (ChatMsgBean.MSGTYPE._AUDIO_CHAT.equals(tempData)) {
            contentShow = ResourceUtil.getString(R.string.brackets_voice);
        } else if (ChatMsgBean.MSGTYPE._IMAGE_URL.equals(tempData)) {
            // Both the image URL type and the plain image type give the same picture label.
            contentShow = ResourceUtil.getString(R.string.brackets_picture);
        } else if (ChatMsgBean.MSGTYPE._IMAGE.equals(tempData)) {
            contentShow = ResourceUtil.getString(R.string.brackets_picture);
        } else if (ChatMsgBean.MSGTYPE._SHARE_CHAT.equals(tempData)) {
            contentShow = ResourceUtil.getString(R.string.brackets_share);
        } else {
            // Any type not listed above, including null, falls back to the incompatible-type
            // resource string.
            contentShow = ResourceUtil.getString(R.string.brackets_incompatible_dowload_new_version);
        }

        return contentShow;
    }
}
