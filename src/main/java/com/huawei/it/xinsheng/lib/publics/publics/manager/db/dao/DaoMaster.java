/*
 * Sets up greenDAO for a database of 18 entity tables. Static helpers create or drop each table
 * through its DAO. The constructor registers the same 18 DAO classes under SCHEMA_VERSION, and
 * sessions are built from the configs collected there. newSession passes the shared database and
 * config map to a new DaoSession, using the Session identity scope unless a scope is given. The
 * DAO lists in createAllTables, dropAllTables, the constructor and DaoSession must be kept in step
 * when an entity is added or removed.
 */
package com.huawei.it.xinsheng.lib.publics.publics.manager.db.dao;

import android.database.sqlite.SQLiteDatabase;

import de.greenrobot.dao.AbstractDaoMaster;
import de.greenrobot.dao.identityscope.IdentityScopeType;

public class DaoMaster extends AbstractDaoMaster {
    /**
     * Passed to the base class by the constructor as this layout's schema version.
     */
    public static final int SCHEMA_VERSION = 30;

    /**
     * Creates underlying database table using DAOs.
     */
    public static void createAllTables(SQLiteDatabase db, boolean ifNotExists) {
        // Each DAO creates its own table, so the calls are independent; with ifNotExists true,
        // running this on a database that already has some tables leaves those tables and their
        // rows untouched.
        DraftDao.createTable(db, ifNotExists);
        NickDao.createTable(db, ifNotExists);
        ForumClassHeadDao.createTable(db, ifNotExists);
        ForumClassDao.createTable(db, ifNotExists);
        ModuleSettingDao.createTable(db, ifNotExists);
        ForumHistoryDao.createTable(db, ifNotExists);
        PaperHistoryDao.createTable(db, ifNotExists);
        CircleHistoryDao.createTable(db, ifNotExists);
        VideoHistoryDao.createTable(db, ifNotExists);
        DownAttachDao.createTable(db, ifNotExists);
        SearchHistoryDao.createTable(db, ifNotExists);
        BreakPointsDownloadDao.createTable(db, ifNotExists);
        BreakPointsUploadDao.createTable(db, ifNotExists);
        UploadAttachDao.createTable(db, ifNotExists);
        ChatHistoryDao.createTable(db, ifNotExists);
        EmoticonDao.createTable(db, ifNotExists);
        EmoticonPkgDao.createTable(db, ifNotExists);
        MarkDao.createTable(db, ifNotExists);
    }

    /**
     * Drops underlying database table using DAOs.
     */
    public static void dropAllTables(SQLiteDatabase db, boolean ifExists) {
        // With ifExists true, missing tables are skipped instead of failing; dropping everything
        // and then calling createAllTables leaves all 18 tables empty, so stored rows are lost.
        DraftDao.dropTable(db, ifExists);
        NickDao.dropTable(db, ifExists);
        ForumClassHeadDao.dropTable(db, ifExists);
        ForumClassDao.dropTable(db, ifExists);
        ModuleSettingDao.dropTable(db, ifExists);
        ForumHistoryDao.dropTable(db, ifExists);
        PaperHistoryDao.dropTable(db, ifExists);
        CircleHistoryDao.dropTable(db, ifExists);
        VideoHistoryDao.dropTable(db, ifExists);
        DownAttachDao.dropTable(db, ifExists);
        SearchHistoryDao.dropTable(db, ifExists);
        BreakPointsDownloadDao.dropTable(db, ifExists);
        BreakPointsUploadDao.dropTable(db, ifExists);
        UploadAttachDao.dropTable(db, ifExists);
        ChatHistoryDao.dropTable(db, ifExists);
        EmoticonDao.dropTable(db, ifExists);
        EmoticonPkgDao.dropTable(db, ifExists);
        MarkDao.dropTable(db, ifExists);
    }

    public DaoMaster(SQLiteDatabase db) {
        // The base class keeps the database and version, and each registerDaoClass adds a
        // DaoConfig keyed by the DAO class to daoConfigMap; a DAO missing here has no entry for
        // DaoSession to find.
        super(db, SCHEMA_VERSION);
        registerDaoClass(DraftDao.class);
        registerDaoClass(NickDao.class);
        registerDaoClass(ForumClassHeadDao.class);
        registerDaoClass(ForumClassDao.class);
        registerDaoClass(ModuleSettingDao.class);
        registerDaoClass(ForumHistoryDao.class);
        registerDaoClass(PaperHistoryDao.class);
        registerDaoClass(CircleHistoryDao.class);
        registerDaoClass(VideoHistoryDao.class);
        registerDaoClass(DownAttachDao.class);
        registerDaoClass(SearchHistoryDao.class);
        registerDaoClass(BreakPointsDownloadDao.class);
        registerDaoClass(BreakPointsUploadDao.class);
        registerDaoClass(UploadAttachDao.class);
        registerDaoClass(ChatHistoryDao.class);
        registerDaoClass(EmoticonDao.class);
        registerDaoClass(EmoticonPkgDao.class);
        registerDaoClass(MarkDao.class);
    }

    @Override
    public DaoSession newSession() {
        // Session scope means that, within one session, loading the same key twice returns the
        // same cached object until the session's scopes are cleared.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    @Override
    public DaoSession newSession(IdentityScopeType type) {
        // Lets the caller pick the identity scope; the shared configs are cloned inside
        // DaoSession, so the choice affects only this session.
        return new DaoSession(db, type, daoConfigMap);
    }

}
