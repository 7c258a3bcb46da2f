/*
 * Holds one chat message row as a greenDAO entity: message content, time and type, sender and
 * direction fields, status values, voice and file links, streaming links and two name-hiding
 * flags. Every field is a string apart from the Long id. A new instance is detached until
 * __setDaoSession() attaches it to a DaoSession and caches its ChatHistoryDao, which update(),
 * delete() and refresh() then call with this entity. Calling those three before attaching, or
 * after attaching with a null session, throws DaoException.
 */
package com.huawei.it.xinsheng.lib.publics.publics.manager.db.bean;

import com.huawei.it.xinsheng.lib.publics.publics.manager.db.dao.ChatHistoryDao;
import com.huawei.it.xinsheng.lib.publics.publics.manager.db.dao.DaoSession;

import de.greenrobot.dao.DaoException;

public class ChatHistory {

    public static final int TABLE_VERSION = 21;

    /**
     * A boxed Long, so the no-argument constructor leaves it null rather than 0.
     */
    private Long id;
    private String content;
    /**
     * Kept as text like every field after id, so any parsing of times, lengths or status codes
     * happens outside this class.
     */
    private String msgTime;
    private String msgType;
    private String localMaskId;
    private String maskIdFrom;
    private String maskNameFrom;
    private String faceUrl;
    private String status;
    private String audioStatus;
    private String maskIdDirection;
    private String contentType;
    private String voiceLength;
    private String fileUrl;
    /**
     * 对方是否隐藏过名字
     */
    private String isTrueName;

    /**
     * 自己是否隐藏过名字
     */
    private String myIsTrueName;

    /**
     * 图片或者封面，流式传输使用
     */
    private String streamPic;

    /**
     * 音频链接，流式传输时使用
     */
    private String streamVoice;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient ChatHistoryDao myDao;

    /**
     * Leaves every field null, including the cached DAO, so the instance stays detached until
     * __setDaoSession() is called.
     */
    public ChatHistory() {
    }

    public ChatHistory(Long id) {
        this.id = id;
    }

    /**
     * The arguments map one-to-one onto the fields in declaration order. The session fields are
     * not set here, so the new object is still detached.
     */
    public ChatHistory(Long id, String content, String msgTime, String msgType, String localMaskId, String maskIdFrom, String maskNameFrom, String faceUrl, String status, String audioStatus, String maskIdDirection, String contentType, String voiceLength, String fileUrl, String isTrueName, String myIsTrueName, String streamPic, String streamVoice) {
        this.id = id;
        this.content = content;
        this.msgTime = msgTime;
        this.msgType = msgType;
        this.localMaskId = localMaskId;
        this.maskIdFrom = maskIdFrom;
        this.maskNameFrom = maskNameFrom;
        this.faceUrl = faceUrl;
        this.status = status;
        this.audioStatus = audioStatus;
        this.maskIdDirection = maskIdDirection;
        this.contentType = contentType;
        this.voiceLength = voiceLength;
        this.fileUrl = fileUrl;
        this.isTrueName = isTrueName;
        this.myIsTrueName = myIsTrueName;
        this.streamPic = streamPic;
        this.streamVoice = streamVoice;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        // Passing null clears both the session and the cached DAO, which detaches the entity
        // again, while a non-null session replaces any earlier one.
        this.daoSession = daoSession;
        myDao = daoSession != null ? daoSession.getChatHistoryDao() : null;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getMsgTime() {
        return msgTime;
    }

    public void setMsgTime(String msgTime) {
        this.msgTime = msgTime;
    }

    public String getMsgType() {
        return msgType;
    }

    public void setMsgType(String msgType) {
        this.msgType = msgType;
    }

    public String getLocalMaskId() {
        return localMaskId;
    }

    public void setLocalMaskId(String localMaskId) {
        this.localMaskId = localMaskId;
    }

    public String getMaskIdFrom() {
        return maskIdFrom;
    }

    public void setMaskIdFrom(String maskIdFrom) {
        this.maskIdFrom = maskIdFrom;
    }

    public String getMaskNameFrom() {
        return maskNameFrom;
    }

    public void setMaskNameFrom(String maskNameFrom) {
        this.maskNameFrom = maskNameFrom;
    }

    public String getFaceUrl() {
        return faceUrl;
    }

    public void setFaceUrl(String faceUrl) {
        this.faceUrl = faceUrl;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getAudioStatus() {
        return audioStatus;
    }

    public void setAudioStatus(String audioStatus) {
        this.audioStatus = audioStatus;
    }

    public String getMaskIdDirection() {
        return maskIdDirection;
    }

    public void setMaskIdDirection(String maskIdDirection) {
        this.maskIdDirection = maskIdDirection;
    }

    public String getContentType() {
        return contentType;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public String getVoiceLength() {
        return voiceLength;
    }

    public void setVoiceLength(String voiceLength) {
        this.voiceLength = voiceLength;
    }

    public String getFileUrl() {
        return fileUrl;
    }

    public void setFileUrl(String fileUrl) {
        this.fileUrl = fileUrl;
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

    public String getStreamPic() {
        return streamPic;
    }

    public void setStreamPic(String streamPic) {
        this.streamPic = streamPic;
    }

    public String getStreamVoice() {
        return streamVoice;
    }

    public void setStreamVoice(String streamVoice) {
        this.streamVoice = streamVoice;
    }

    /**
     * Convenient call for {@link AbstractDao#update(Object)}.
     * Entity must attached to an entity context.
     */
    public void update() {
        // Checking first turns a call on a detached entity into a DaoException with a clear
        // message instead of a NullPointerException on myDao.
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        // greenDAO's update writes all mapped fields to the row found by this entity's key, which
        // is taken from id.
        myDao.update(this);
    }

    /**
     * Convenient call for {@link AbstractDao#delete(Object)}.
     * Entity must attached to an entity context.
     */
    public void delete() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        // Removes the stored row that matches this entity's key.
        myDao.delete(this);
    }

    /**
     * Convenient call for {@link AbstractDao#refresh(Object)}.
     * Entity must attached to an entity context.
     */
    public void refresh() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        // Reloads the stored row into this same object, overwriting any unsaved changes made
        // through the setters.
        myDao.refresh(this);
    }

    /**
     * Returns only the DAO's Class object. It creates no DAO and needs no session, so it works on
     * a detached entity too.
     */
    public static Class<?> getDaoClass() {
        return ChatHistoryDao.class;
    }
}
