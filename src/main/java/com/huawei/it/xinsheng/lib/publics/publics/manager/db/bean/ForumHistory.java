/*
 * Holds one forum history row as a greenDAO entity, with a Long id, text fields such as tid,
 * title, fid, board name and time, and two Integer counters. A new instance is detached until
 * __setDaoSession() caches a ForumHistoryDao from the session. update(), delete() and refresh()
 * forward this entity to that DAO and throw DaoException while it is missing. getDaoClass()
 * returns the DAO type without needing an instance.
 */
package com.huawei.it.xinsheng.lib.publics.publics.manager.db.bean;

import com.huawei.it.xinsheng.lib.publics.publics.manager.db.dao.DaoSession;
import com.huawei.it.xinsheng.lib.publics.publics.manager.db.dao.ForumHistoryDao;

import de.greenrobot.dao.DaoException;

public class ForumHistory {

    public static final int TABLE_VERSION = 21;

    private Long id;
    private String tid;
    private String title;
    private String maskName;
    private String fid;
    private String boardName;
    /**
     * A boxed Integer like replayCount, so a count can be null instead of defaulting to 0, and
     * callers that unbox it must handle null.
     */
    private Integer viewCount;
    private Integer replayCount;
    /**
     * The accessors for this field and for tClassName are named getTClass/setTClass and
     * getTClassName/setTClassName, with a capital T.
     */
    private String tClass;
    private String tClassName;
    private String sign;
    private String uid;
    private String maskId;
    private String time;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient ForumHistoryDao myDao;


    public ForumHistory() {
    }

    public ForumHistory(Long id) {
        this.id = id;
    }

    /**
     * The parameter order differs from the field order: title comes before tid. A call must
     * therefore pass the title second and the tid third, as in new ForumHistory(null, title, tid,
     * ...).
     */
    public ForumHistory(Long id, String title,String tid,  String maskName, String fid, String boardName, Integer viewCount, Integer replayCount, String tClass, String tClassName, String sign, String uid, String maskId, String time) {
        this.id = id;
        this.title = title;
        this.tid = tid;
        this.maskName = maskName;
        this.fid = fid;
        this.boardName = boardName;
        this.viewCount = viewCount;
        this.replayCount = replayCount;
        this.tClass = tClass;
        this.tClassName = tClassName;
        this.sign = sign;
        this.uid = uid;
        this.maskId = maskId;
        this.time = time;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        // A null session detaches the entity by clearing the cached DAO as well.
        myDao = daoSession != null ? daoSession.getForumHistoryDao() : null;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getTid() {
        return tid;
    }

    public void setTid(String tid) {
        this.tid = tid;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getMaskName() {
        return maskName;
    }

    public void setMaskName(String maskName) {
        this.maskName = maskName;
    }

    public String getFid() {
        return fid;
    }

    public void setFid(String fid) {
        this.fid = fid;
    }

    public String getBoardName() {
        return boardName;
    }

    public void setBoardName(String boardName) {
        this.boardName = boardName;
    }

    public Integer getViewCount() {
        return viewCount;
    }

    public void setViewCount(Integer viewCount) {
        this.viewCount = viewCount;
    }

    public Integer getReplayCount() {
        return replayCount;
    }

    public void setReplayCount(Integer replayCount) {
        this.replayCount = replayCount;
    }

    public String getTClass() {
        return tClass;
    }

    public void setTClass(String tClass) {
        this.tClass = tClass;
    }

    public String getTClassName() {
        return tClassName;
    }

    public void setTClassName(String tClassName) {
        this.tClassName = tClassName;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getMaskId() {
        return maskId;
    }

    public void setMaskId(String maskId) {
        this.maskId = maskId;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    /**
     * Convenient call for {@link AbstractDao#update(Object)}.
     * Entity must attached to an entity context.
     */
    public void update() {
        // This is the same guard as in delete() and refresh(): without an attached DAO the call
        // fails fast with DaoException.
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        // Writes the current field values to the row matched by this entity's key.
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
        // Removes the stored row matched by this entity's key through the cached DAO.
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
        // Overwrites this object's fields with the stored row, discarding any unsaved setter
        // changes.
        myDao.refresh(this);
    }


    /**
     * Static, so the DAO type can be looked up without creating or attaching a ForumHistory.
     */
    public static Class<?> getDaoClass() {
        return ForumHistoryDao.class;
    }
}
