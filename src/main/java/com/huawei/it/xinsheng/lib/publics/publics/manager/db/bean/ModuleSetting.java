package com.huawei.it.xinsheng.lib.publics.publics.manager.db.bean;

import com.huawei.it.xinsheng.lib.publics.publics.manager.db.dao.DaoSession;
import com.huawei.it.xinsheng.lib.publics.publics.manager.db.dao.ModuleSettingDao;

import de.greenrobot.dao.DaoException;

/**
 * 模块选择数据库
 */
public class ModuleSetting {
    /**
     * 数据库版本
     */
    public static final int TABLE_VERSION = 21;
    /**
     * Key column. Every module field uses an f prefix and is a String, including position and
     * time.
     */
    private Long id;

    //模块名称
    private String fName;
    //模块ID
    private String fid;
    //模块状态
    private String fState;
    //模块位置
    private String fPosition;
    //时间戳
    private String fTime;
    //用户UID
    private String fUid;
    //模块类型
    private String fType;
/** Used to resolve relations */
private transient DaoSession daoSession;
/** Used for active entity operations. */
private transient ModuleSettingDao myDao;
/**
 * Arguments follow field order: id, fName, fid, fState, fPosition, fTime, fUid, fType. All but id
 * are Strings, so the order is not checked by the compiler.
 */
public ModuleSetting(Long id, String fName, String fid, String fState,
		String fPosition, String fTime, String fUid, String fType) {
	this.id = id;
	this.fName = fName;
	this.fid = fid;
	this.fState = fState;
	this.fPosition = fPosition;
	this.fTime = fTime;
	this.fUid = fUid;
	this.fType = fType;
}
public ModuleSetting() {
}
public ModuleSetting(Long id) {
	this.id = id;
}
/** called by internal mechanisms, do not call yourself. */
public void __setDaoSession(DaoSession daoSession) {
    this.daoSession = daoSession;
    // Passing null detaches the entity: myDao becomes null, and delete, refresh and update then
    // throw DaoException.
    myDao = daoSession != null ? daoSession.getModuleSettingDao() : null;
}
public Long getId() {
	return id;
}
public void setId(Long id) {
	this.id = id;
}
public String getFName() {
	return fName;
}
public void setFName(String fName) {
	this.fName = fName;
}
public String getFid() {
	return fid;
}
public void setFid(String fid) {
	this.fid = fid;
}
public String getFState() {
	return fState;
}
public void setFState(String fState) {
	this.fState = fState;
}
public String getFPosition() {
	return fPosition;
}
public void setFPosition(String fPosition) {
	this.fPosition = fPosition;
}
public String getFTime() {
	return fTime;
}
public void setFTime(String fTime) {
	this.fTime = fTime;
}
public String getFUid() {
	return fUid;
}
public void setFUid(String fUid) {
	this.fUid = fUid;
}

public String getFType() {
	return fType;
}
public void setFType(String fType) {
	this.fType = fType;
}

/**
 * Convenient call for {@link AbstractDao#delete(Object)}.
 * Entity must attached to an entity context.
 */
public void delete() {
    // Requires a session set through __setDaoSession. A detached entity throws instead of
    // deleting.
    if (myDao == null) {
        throw new DaoException("Entity is detached from DAO context");
    }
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
    myDao.refresh(this);
}
 /**
  * Static, so the DAO type can be looked up from the bean class without an instance.
  */
 public static Class<?> getDaoClass(){
	return ModuleSettingDao.class;
}
/**
 * Convenient call for {@link AbstractDao#update(Object)}.
 * Entity must attached to an entity context.
 */
public void update() {
    if (myDao == null) {
        throw new DaoException("Entity is detached from DAO context");
    }
    myDao.update(this);
}

}
