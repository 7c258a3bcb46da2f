/*
 * Opens one SQLite database through greenDAO and runs each insert, update, delete and query on the
 * DAO that GreenDaoFactory returns for an entity object or class. The database, DaoMaster and
 * single DaoSession are created once in the constructor and shared by all calls. Each method looks
 * up the DAO for its type and delegates to it, except updateRaw, which goes to the SQLiteDatabase
 * directly using that DAO's table name.
 */
package com.huawei.it.xinsheng.lib.publics.publics.manager.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.huawei.it.xinsheng.lib.publics.publics.manager.db.dao.DaoMaster;
import com.huawei.it.xinsheng.lib.publics.publics.manager.db.dao.DaoSession;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.query.LazyList;
import de.greenrobot.dao.query.QueryBuilder;

import java.util.List;

/**
 * 根据不同类型对应不同表扩展
 */
public class DBHelper implements IDBHelper {
    /**
     * Read only when a helper is constructed, so changing it affects later helpers, not the
     * database this one has already opened.
     */
    public static String DATABASE_NAME = "xs_data.db";

    private GreenDaoFactory mDaoFactory;
    private DaoMaster mDaoMaster;
    private DaoSession mDaoSession;
    private SQLiteDatabase mDatabase;

    public DBHelper(Context context) {
        builderDatabase(context);
    }

    private void builderDatabase(Context context) {
        // Using the application context keeps the helper from referencing a shorter-lived context.
        // getWritableDatabase opens or creates the file on the calling thread.
        OpenHelper mDevOpenHelper = new OpenHelper(context.getApplicationContext(), DATABASE_NAME, null);
        mDatabase = mDevOpenHelper.getWritableDatabase();
        mDaoMaster = new DaoMaster(mDatabase);
        mDaoSession = mDaoMaster.newSession();

        mDaoFactory = new GreenDaoFactory();
    }

    /**
     * The DAO is chosen from the entity's runtime object, and the key type is always Long.
     */
    public <T> AbstractDao<T, Long> getTableDao(T t) {
        return mDaoFactory.create(mDaoSession, t);
    }

    public <T> AbstractDao<T, Long> getTableDao(Class<T> clazz) {
        return mDaoFactory.create(mDaoSession, clazz);
    }


    @Override
    public <T> long insert(T t) {
        return this.getTableDao(t).insert(t);
    }

    @Override
    public <T> void insertInTx(Class<T> clazz, Iterable<T> t) {
        this.getTableDao(clazz).insertInTx(t);
    }

    @Override
    public <T> void insertInTx(T... t) {
        // The DAO is picked from t[0], so at least one entity is required and all must share its
        // type; an empty call throws ArrayIndexOutOfBoundsException.
        this.getTableDao(t[0]).insertInTx(t);
    }

    @Override
    public <T> long insertOrReplace(T t) {
        return this.getTableDao(t).insertOrReplace(t);
    }

    @Override
    public <T> void insertOrReplaceInTx(Class<T> clazz, Iterable<T> t) {
        this.getTableDao(clazz).insertOrReplaceInTx(t);
    }

    @Override
    public <T> void insertOrReplaceInTx(T... t) {
        this.getTableDao(t[0]).insertOrReplaceInTx(t);
    }

    @Override
    public <T> void update(T t) {
        this.getTableDao(t).update(t);
    }

    @Override
    public <T> void updateInTx(Class<T> clazz, Iterable<T> t) {
        this.getTableDao(clazz).updateInTx(t);
    }

    @Override
    public <T> void updateInTx(T... t) {
        this.getTableDao(t[0]).updateInTx(t);
    }

    @Override
    public <T> void updateRaw(Class<T> clazz, ContentValues contentValues, String whereClause, String[] whereArgs) {
        // Bypasses the DAO and updates the table by name with a raw where clause; the number of
        // changed rows is not returned.
        this.mDatabase.update(this.getTableDao(clazz).getTablename(), contentValues, whereClause, whereArgs);
    }

    @Override
    public <T> void delete(T t) {
        this.getTableDao(t).delete(t);
    }

    @Override
    public <T> void deleteAll(Class<T> clazz) {
        this.getTableDao(clazz).deleteAll();
    }


    @Override
    public <T> void deleteInTx(Class<T> clazz, Iterable<T> t) {
        this.getTableDao(clazz).deleteInTx(t);
    }

    @Override
    public <T> void deleteInTx(T... t) {
        this.getTableDao(t[0]).deleteInTx(t);
    }

    @Override
    public <T> void deleteByKey(Class<T> clazz, long key) {
        this.getTableDao(clazz).deleteByKey(key);
    }

    @Override
    public <T> void deleteByKeyInTx(Class<T> clazz, Iterable<Long> keys) {
        this.getTableDao(clazz).deleteByKeyInTx(keys);
    }


    @Override
    public <T> void deleteByKeyInTx(T... t) {
        // The DAO comes from t[0], so at least one entity must be passed; the entities themselves
        // are removed by deleteInTx on the next line.
        this.getTableDao(t[0]).deleteByKeyInTx(new Long[0]);
        this.getTableDao(t[0]).deleteInTx(t);
    }

    @Override
    public <T> List<T> queryList(Class<T> clazz) {
        return this.getTableDao(clazz).queryBuilder().build().list();
    }

    @Override
    public <T> T queryUnique(Class<T> clazz) {
        // greenDAO's unique returns null when no row exists and throws when more than one row
        // matches.
        return this.getTableDao(clazz).queryBuilder().build().unique();
    }

    @Override
    public <T> List<T> queryLimitList(Class<T> clazz, int limit) {
        QueryBuilder<T> queryBuilder = this.getTableDao(clazz).queryBuilder();
        queryBuilder.limit(limit);
        return queryBuilder.build().list();
    }

    @Override
    public <T> List<T> queryPageList(Class<T> clazz, int offset, int rows) {
        // Example: offset=40 and rows=20 returns the third page of 20 rows; greenDAO applies an
        // offset only together with a limit.
        QueryBuilder<T> queryBuilder = this.getTableDao(clazz).queryBuilder();
        queryBuilder.offset(offset);
        queryBuilder.limit(rows);
        return queryBuilder.build().list();
    }

    @Override
    public <T> long queryCount(Class<T> clazz) {
        // Counts with a SQL COUNT query instead of loading entities.
        return this.getTableDao(clazz).queryBuilder().buildCount().count();
    }

    @Override
    public <T> LazyList<T> queryListLazy(Class<T> clazz) {
        // A LazyList keeps a cursor open and must be closed. This one caches entities once loaded,
        // while the uncached variant below reads each one from the cursor on every access.
        return this.getTableDao(clazz).queryBuilder().build().listLazy();
    }

    @Override
    public <T> LazyList<T> queryListLazyUncached(Class<T> clazz) {
        return this.getTableDao(clazz).queryBuilder().build().listLazyUncached();
    }

    @Override
    public <T> List<T> queryRaw(Class<T> clazz, String where, String... params) {
        // The where text is appended to the DAO's SELECT on its table, and params fill its
        // placeholders.
        return this.getTableDao(clazz).queryRaw(where, params);
    }

    @Override
    public <T> List<T> queryRawCreate(Class<T> clazz, String where, Object... params) {
        // Builds a Query from the raw where text with object parameters and loads all results at
        // once.
        return this.getTableDao(clazz).queryRawCreate(where, params).list();
    }

    @Override
    public <T> LazyList<T> queryRawCreateLazy(Class<T> clazz, String where, Object... params) {
        return this.getTableDao(clazz).queryRawCreate(where, params).listLazy();
    }

    @Override
    public <T> LazyList<T> queryRawCreateLazyUncached(Class<T> clazz, String where, Object... params) {
        return this.getTableDao(clazz).queryRawCreate(where, params).listLazyUncached();
    }


}
