/*
 * Holds one nickname record as a greenDAO entity: an id, mostly string values, a list position and
 * a few fields that sit outside the persisted constructor. The 20-argument constructor and the
 * getters and setters carry the record's values. Once __setDaoSession has attached a session,
 * delete, update and refresh forward the object to that session's NickDao. setPosition7Count fills
 * itemPosition so list code can ask an item where it sits. clone builds a detached copy holding
 * the constructor fields plus used, hasChoose and messageCount.
 */
package com.huawei.it.xinsheng.lib.publics.publics.manager.db.bean;

import com.huawei.it.xinsheng.lib.publics.publics.manager.db.dao.DaoSession;
import com.huawei.it.xinsheng.lib.publics.publics.manager.db.dao.NickDao;
import com.huawei.it.xinsheng.lib.publics.widget.commonhodler.INeedPositionable;

import de.greenrobot.dao.DaoException;

import z.td.component.bean.base.BaseBean;

public class Nick extends BaseBean implements INeedPositionable {
    /**
     * 昵称数据库版本
     */
    public static final int TABLE_VERSION = 24;
    /**
     * Starts as "80" for objects made with the no-argument or id-only constructors; the full
     * constructor always overwrites it with its argument, even when that argument is null.
     */
    private String friendly_score = "80";
    /**
     * Boxed, so it can be null on an object built with the no-argument constructor; Nick(Long id)
     * sets only this field and leaves the rest at their defaults.
     */
    private Long id;
    private String maskName;
    private String maskId;
    private String creditScore;
    /**
     * 头像地址
     */
    private String faceUrl;
    private String status;
    /**
     * 是否实名认证:0-未认证,1-已认证
     */
    private String isTrueName;
    /**
     * 真名
     */
    private String trueName;
    private String isPubUser;

    private String nameCn;

    private String hasChoose;

    private String nickToken;
    private String time;

    private String mModel;

    /**
     * 昵称所在组
     */
    private String joinGroupId;

    /**
     * 昵称所在待审核组
     */
    private String unAuditGroupId;

    private String used;

    /**
     * 是否开启PK
     */
    private String pkYesOrNo;

    private String cid;
    private String messageCount;

    /**
     * Stays 0 until setPosition7Count is called, and clone does not carry it over, so a copy
     * starts again at position 0.
     */
    private int itemPosition;

    @Override
    public int getItemPosition() {
        return itemPosition;
    }

    @Override
    public int getItemCount() {
        // Returns 0 whatever count was passed to setPosition7Count, because that count is never
        // stored.
        return 0;
    }

    @Override
    public void setPosition7Count(int position, int count) {
        // Keeps only the position; the count argument is dropped, which is why getItemCount stays
        // 0.
        this.itemPosition = position;
    }

    /**
     * 昵称大框头像
     */
    private String bigAvatarBoxUrl;

    /**
     * 昵称小框头像
     */
    private String smallAvatarBoxUrl;

    /**
     * Public int that starts at 0; no constructor sets it and clone leaves it at 0 on the copy.
     */
    public int isNickClassHead;

    public Nick() {
    }

    public Nick(Long id) {
        this.id = id;
    }

    /**
     * Assigns exactly these 20 fields; hasChoose, used, messageCount, itemPosition and
     * isNickClassHead keep their defaults, so clone must set the first three itself afterwards.
     */
    public Nick(Long id, String maskName, String maskId,
                String creditScore, String faceUrl, String status, String isTrueName,
                String trueName, String isPubUser, String nameCn, String nickToken,
                String time, String mModel, String joinGroupId, String unAuditGroupId,
                String pkYesOrNo, String cid, String bigAvatarBoxUrl, String smallAvatarBoxUrl,
                String friendly_score) {
        this.id = id;
        this.maskName = maskName;
        this.maskId = maskId;
        this.creditScore = creditScore;
        this.faceUrl = faceUrl;
        this.status = status;
        this.isTrueName = isTrueName;
        this.trueName = trueName;
        this.isPubUser = isPubUser;
        this.nameCn = nameCn;
        this.nickToken = nickToken;
        this.time = time;
        this.mModel = mModel;
        this.joinGroupId = joinGroupId;
        this.unAuditGroupId = unAuditGroupId;
        this.pkYesOrNo = pkYesOrNo;
        this.cid = cid;
        this.bigAvatarBoxUrl = bigAvatarBoxUrl;
        this.smallAvatarBoxUrl = smallAvatarBoxUrl;
        this.friendly_score = friendly_score;
    }

    /**
     * Convenient call for {@link AbstractDao#delete(Object)}.
     * Entity must attached to an entity context.
     */
    public void delete() {
        // myDao is null if the object was never attached or was detached with
        // __setDaoSession(null), so the call fails with DaoException before any database work.
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.delete(this);
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getMaskName() {
        return this.maskName;
    }

    public void setMaskName(String maskName) {
        this.maskName = maskName;
    }

    public String getMaskId() {
        return this.maskId;
    }

    public void setMaskId(String maskId) {
        this.maskId = maskId;
    }

    public String getCreditScore() {
        return this.creditScore;
    }

    public void setCreditScore(String creditScore) {
        this.creditScore = creditScore;
    }

    public String getFaceUrl() {
        return this.faceUrl;
    }

    public void setFaceUrl(String faceUrl) {
        this.faceUrl = faceUrl;
    }

    public String getIsTrueName() {
        return this.isTrueName;
    }

    public void setIsTrueName(String isTrueName) {
        this.isTrueName = isTrueName;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public boolean isTrueName() {
        // Only the exact string "1" gives true; null, "0" or any other value gives false, and
        // calling equals on the constant avoids a NullPointerException when the field is null.
        return "1".equals(isTrueName);
    }

    public String getTrueName() {
        return this.trueName;
    }

    public void setTrueName(String trueName) {
        this.trueName = trueName;
    }

    public String getIsPubUser() {
        return this.isPubUser;
    }

    public void setIsPubUser(String isPubUser) {
        this.isPubUser = isPubUser;
    }

    public String getNameCn() {
        return this.nameCn;
    }

    public void setNameCn(String nameCn) {
        this.nameCn = nameCn;
    }

    public String getNickToken() {
        return nickToken;
    }

    public void setNickToken(String nickToken) {
        this.nickToken = nickToken;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getMModel() {
        return mModel;
    }

    public void setMModel(String mModel) {
        this.mModel = mModel;
    }

    public String getJoinGroupId() {
        return joinGroupId;
    }

    public void setJoinGroupId(String joinGroupId) {
        this.joinGroupId = joinGroupId;
    }

    public String getUnAuditGroupId() {
        return unAuditGroupId;
    }

    public void setUnAuditGroupId(String unAuditGroupId) {
        this.unAuditGroupId = unAuditGroupId;
    }

    public String getHasChoose() {
        return hasChoose;
    }

    public void setHasChoose(String hasChoose) {
        this.hasChoose = hasChoose;
    }

    public String getPkYesOrNo() {
        return pkYesOrNo;
    }

    public void setPkYesOrNo(String pkYesOrNo) {
        this.pkYesOrNo = pkYesOrNo;
    }

    public String getCid() {
        return cid;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public String getUsed() {
        return used;
    }

    public void setUsed(String used) {
        this.used = used;
    }

    public String getBigAvatarBoxUrl() {
        return bigAvatarBoxUrl;
    }

    public void setBigAvatarBoxUrl(String bigAvatarBoxUrl) {
        this.bigAvatarBoxUrl = bigAvatarBoxUrl;
    }

    public String getSmallAvatarBoxUrl() {
        return smallAvatarBoxUrl;
    }

    public void setSmallAvatarBoxUrl(String smallAvatarBoxUrl) {
        this.smallAvatarBoxUrl = smallAvatarBoxUrl;
    }

    public String getFriendly_score() {
        return this.friendly_score;
    }

    public void setFriendly_score(String friendly_score) {
        this.friendly_score = friendly_score;
    }

    public String getMessageCount() {
        return messageCount;
    }

    public void setMessageCount(String messageCount) {
        this.messageCount = messageCount;
    }

    /**
     * Marked transient, so Java serialization skips both fields and a deserialized Nick comes back
     * detached; only __setDaoSession sets them.
     */
    private transient DaoSession daoSession;

    private transient NickDao myDao;

    /**
     * called by internal mechanisms, do not call yourself.
     */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        // Takes the DAO from the session's getNickDao; passing a null session clears both fields
        // and detaches the entity.
        myDao = daoSession != null ? daoSession.getNickDao() : null;
    }

    /**
     * Static, so the entity's DAO type is known without an instance.
     */
    public static Class<?> getDaoClass() {
        return NickDao.class;
    }

    /**
     * Convenient call for {@link AbstractDao#update(Object)}.
     * Entity must attached to an entity context.
     */
    public void update() {
        // Same detached check as delete; update writes this object's current field values through
        // the attached NickDao.
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.update(this);
    }

    /**
     * Convenient call for {@link AbstractDao#refresh(Object)}.
     * Entity must attached to an entity context.
     */
    public void refresh() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        // refresh replaces this object's fields with the stored values, so unsaved changes made
        // through setters are lost.
        myDao.refresh(this);
    }

    @Override
    public Nick clone() {
        // The constructor fields pass straight across, so friendly_score is copied as it is, null
        // included, and does not fall back to "80".
        Nick nick = new Nick(this.id, this.maskName, this.maskId, this.creditScore, this.faceUrl, this.status,
                this.isTrueName, this.trueName,
                this.isPubUser, this.nameCn, this.nickToken, this.time, this.mModel, this.joinGroupId, this.unAuditGroupId, this.pkYesOrNo, this.cid,
                this.bigAvatarBoxUrl, this.smallAvatarBoxUrl, this.friendly_score);
        // These three fields are set here because the constructor does not take them. daoSession
        // and myDao are not copied, so delete, update or refresh on the clone throw DaoException
        // until __setDaoSession is called on it.
        nick.setUsed(used);
        nick.setHasChoose(hasChoose);
        nick.setMessageCount(messageCount);
        return nick;
    }
}
