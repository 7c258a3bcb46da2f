/*
 * Holds one forum section's permission settings as a greenDAO entity: a Long id, the section ids
 * gid and fid, a set of String permission flags and a time string. Values come in through one of
 * three constructors or the setters and are read back through getters, none of which convert or
 * check them. Calling __setDaoSession binds a DAO from the session. Only after that call with a
 * non-null session do delete, refresh and update work; without it each one throws DaoException.
 * getDaoClass exposes the DAO type statically.
 */
package com.huawei.it.xinsheng.lib.publics.publics.manager.db.bean;

import com.huawei.it.xinsheng.lib.publics.publics.manager.db.dao.DaoSession;
import com.huawei.it.xinsheng.lib.publics.publics.manager.db.dao.ForumClassDao;

import de.greenrobot.dao.DaoException;

/**
 * 版块类型数据库
 *
 */
public class ForumClass {
    /**
     * 数据库版本
     */
    public static final int TABLE_VERSION = 21;
    /**
     * Nullable; it stays null after the no-argument constructor, and only the full and id-only
     * constructors set it.
     */
    private Long id;

    /**
     * 板块id
     */
    private String gid;
    /**
     *
     * 其他板块id
     */
    private String fid;
    /**
     * 是否可发帖
     */
    private String allowPost;
    /**
     * 是否可发带附件的帖
     */
    private String allowPostAttach;
    /**
     * 是否可阅读
     */
    private String allowRead;
    /**
     * 是否可浏览
     */
    private String allowBrowser;
    /**
     * 是否可阅读附件
     */
    private String allowReadAttach;
    /**
     * 是否可阅读图片
     */
    private String allowReadImage;
    /**
     * 是否可回复
     */
    private String allowReply;
    /**
     * 是否可编辑
     */
    private String allowEdite;
    /**
     * 是否可搜索
     */
    private String allowSearch;
    /**
     * 是否可删除
     */
    private String allowDelete;
    /**
     * 是否可发布隐藏帖
     */
    private String allowPostHide;
    /**
     * 是否可分享
     */
    private String allowPostShare;
    /**
     * 是否可阅读隐藏帖
     */
    private String allowReadHide;
    /**
     * 是否可发布关闭帖
     */
    private String allowPostClose;
    /**
     * 附件上传是否需要审核
     */
    private String attachNeedAuditing;
    /**
     * 是否可发布投票贴
     */
    private String allowPostVote;
    /**
     * 是否可发布不需被回复的帖子
     */
    private String allowPostNoRely;
    /**
     * 是否可转载
     */
    private String allowTransmit;
    /**
     * 是否可发布问答贴帖子
     */
    private String allowPostQuestion;

    /**
     * 最后一次更新数据 时间戳
     */
    private String time;

/**
 * Takes 23 values in field order. Because every value except id is a String, the compiler cannot
 * catch two flags passed in swapped positions, so the argument order must match the parameter list
 * exactly.
 */
public ForumClass(Long id, String gid, String fid, String allowPost,
		String allowPostAttach, String allowRead, String allowBrowser,
		String allowReadAttach, String allowReadImage, String allowReply,
		String allowEdite, String allowSearch, String allowDelete,
		String allowPostHide, String allowPostShare, String allowReadHide,
		String allowPostClose, String attachNeedAuditing, String allowPostVote,
		String allowPostNoRely, String allowTransmit,
		String allowPostQuestion, String time) {
	// Every value is stored exactly as given, null included, with no validation or defaulting.
	this.id = id;
	this.gid = gid;
	this.fid = fid;
	this.allowPost = allowPost;
	this.allowPostAttach = allowPostAttach;
	this.allowRead = allowRead;
	this.allowBrowser = allowBrowser;
	this.allowReadAttach = allowReadAttach;
	this.allowReadImage = allowReadImage;
	this.allowReply = allowReply;
	this.allowEdite = allowEdite;
	this.allowSearch = allowSearch;
	this.allowDelete = allowDelete;
	this.allowPostHide = allowPostHide;
	this.allowPostShare = allowPostShare;
	this.allowReadHide = allowReadHide;
	this.allowPostClose = allowPostClose;
	this.attachNeedAuditing = attachNeedAuditing;
	this.allowPostVote = allowPostVote;
	this.allowPostNoRely = allowPostNoRely;
	this.allowTransmit = allowTransmit;
	this.allowPostQuestion = allowPostQuestion;
	this.time = time;
}
/**
 * Leaves every field null, id included, and leaves the entity detached from any DAO.
 */
public ForumClass() {
}
/**
 * Sets only id; the flags and time remain null until their setters are called.
 */
public ForumClass(Long id) {
	this.id = id;
}
/** Used to resolve relations */
private transient DaoSession daoSession;
/** Used for active entity operations. */
private transient ForumClassDao myDao;
/** called by internal mechanisms, do not call yourself. */
public void __setDaoSession(DaoSession daoSession) {
    this.daoSession = daoSession;
    // A non-null session yields its ForumClassDao. Passing null sets myDao to null, which detaches
    // the entity so that later delete, refresh and update calls throw.
    myDao = daoSession != null ? daoSession.getForumClassDao() : null;
}
public Long getId() {
	return this.id;
}
public void setId(Long id) {
	this.id = id;
}
public String getGid() {
	return this.gid;
}
public void setGid(String gid) {
	this.gid = gid;
}
public String getFid() {
	return this.fid;
}
public void setFid(String fid) {
	this.fid = fid;
}
/**
 * Permission flags are kept as raw Strings, and no getter parses or defaults them, so a flag that
 * was never set reads as null.
 */
public String getAllowPost() {
	return this.allowPost;
}
public void setAllowPost(String allowPost) {
	this.allowPost = allowPost;
}
public String getAllowPostAttach() {
	return this.allowPostAttach;
}
public void setAllowPostAttach(String allowPostAttach) {
	this.allowPostAttach = allowPostAttach;
}
public String getAllowRead() {
	return this.allowRead;
}
public void setAllowRead(String allowRead) {
	this.allowRead = allowRead;
}
public String getAllowBrowser() {
	return this.allowBrowser;
}
public void setAllowBrowser(String allowBrowser) {
	this.allowBrowser = allowBrowser;
}
public String getAllowReadAttach() {
	return this.allowReadAttach;
}
public void setAllowReadAttach(String allowReadAttach) {
	this.allowReadAttach = allowReadAttach;
}
public String getAllowReadImage() {
	return this.allowReadImage;
}
public void setAllowReadImage(String allowReadImage) {
	this.allowReadImage = allowReadImage;
}
public String getAllowReply() {
	return this.allowReply;
}
public void setAllowReply(String allowReply) {
	this.allowReply = allowReply;
}
public String getAllowEdite() {
	return this.allowEdite;
}
public void setAllowEdite(String allowEdite) {
	this.allowEdite = allowEdite;
}
public String getAllowSearch() {
	return this.allowSearch;
}
public void setAllowSearch(String allowSearch) {
	this.allowSearch = allowSearch;
}
public String getAllowDelete() {
	return this.allowDelete;
}
public void setAllowDelete(String allowDelete) {
	this.allowDelete = allowDelete;
}
public String getAllowPostHide() {
	return this.allowPostHide;
}
public void setAllowPostHide(String allowPostHide) {
	this.allowPostHide = allowPostHide;
}
public String getAllowPostShare() {
	return this.allowPostShare;
}
public void setAllowPostShare(String allowPostShare) {
	this.allowPostShare = allowPostShare;
}
public String getAllowReadHide() {
	return this.allowReadHide;
}
public void setAllowReadHide(String allowReadHide) {
	this.allowReadHide = allowReadHide;
}
public String getAllowPostClose() {
	return this.allowPostClose;
}
public void setAllowPostClose(String allowPostClose) {
	this.allowPostClose = allowPostClose;
}
public String getAttachNeedAuditing() {
	return this.attachNeedAuditing;
}
public void setAttachNeedAuditing(String attachNeedAuditing) {
	this.attachNeedAuditing = attachNeedAuditing;
}
public String getAllowPostVote() {
	return this.allowPostVote;
}
public void setAllowPostVote(String allowPostVote) {
	this.allowPostVote = allowPostVote;
}
public String getAllowPostNoRely() {
	return this.allowPostNoRely;
}
public void setAllowPostNoRely(String allowPostNoRely) {
	this.allowPostNoRely = allowPostNoRely;
}
/**
 * Stores the value only; nothing here writes to the database until update() or another DAO call
 * persists this entity.
 */
public void setAllowPostQuestion(String allowPostQuestion) {
	this.allowPostQuestion = allowPostQuestion;
}
/**
 * Convenient call for {@link AbstractDao#delete(Object)}.
 * Entity must attached to an entity context.
 */
public void delete() {
    // Fails fast with DaoException when __setDaoSession was never called or was given null, before
    // any database work.
    if (myDao == null) {
        throw new DaoException("Entity is detached from DAO context");
    }
    // Removes this entity's row through the bound DAO; this object's fields are not cleared here.
    myDao.delete(this);
}
/**
 * Returned as the stored String with no parsing, so its format is whatever the caller supplied.
 */
public String getTime() {
	return time;
}
public String getAllowTransmit() {
	return allowTransmit;
}
public void setAllowTransmit(String allowTransmit) {
	this.allowTransmit = allowTransmit;
}
public void setTime(String time) {
	this.time = time;
}

public String getAllowPostQuestion() {
	return allowPostQuestion;
}
/**
 * Convenient call for {@link AbstractDao#refresh(Object)}.
 * Entity must attached to an entity context.
 */
public void refresh() {
    if (myDao == null) {
        throw new DaoException("Entity is detached from DAO context");
    }
    // Reloads this object's fields from its database row, so any setter changes not yet saved with
    // update() are overwritten.
    myDao.refresh(this);
}
 /**
  * Static, so it can be called without an instance. The result is typed Class<?>, so callers must
  * cast it before using ForumClassDao members.
  */
 public static Class<?> getDaoClass(){
	return ForumClassDao.class;
}
/**
 * Convenient call for {@link AbstractDao#update(Object)}.
 * Entity must attached to an entity context.
 */
public void update() {
    if (myDao == null) {
        throw new DaoException("Entity is detached from DAO context");
    }
    // Writes all current field values to the row matching this entity's key. Setter changes are
    // persisted only after this call or another DAO write.
    myDao.update(this);
}

}
