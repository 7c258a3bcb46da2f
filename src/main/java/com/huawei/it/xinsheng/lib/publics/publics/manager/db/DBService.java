/*
 * A process-wide facade over IDBHelper: a lazily created singleton that wraps a DBHelper and
 * forwards each database call to it. Each operation first runs checkNotNull, which builds a
 * DBHelper from the application context if initDataBase was never called. Callers may therefore
 * use the service before explicit setup, but the file opened is whatever DBHelper.DATABASE_NAME
 * holds at that moment. Calling initDataBase again swaps in a new helper, for example with a
 * different file name.
 */
package com.huawei.it.xinsheng.lib.publics.publics.manager.db;

import android.content.ContentValues;
import android.content.Context;

import de.greenrobot.dao.query.LazyList;

import java.util.List;

import z.td.component.manager.ContextManager;

public class DBService implements IDBHelper {
    /**
     * volatile so the double-checked creation in get publishes a fully built instance to other
     * threads.
     */
    public static volatile DBService dBService;

    /**
     * Replaced by each initDataBase call; volatile so a helper created lazily in checkNotNull is
     * seen by other threads.
     */
    private volatile IDBHelper mDBHelper;

    /**
     * The second null check inside the lock stops two threads from both creating an instance.
     */
    public static DBService get() {
        if (dBService == null) {
            synchronized (DBService.class) {
                if (dBService == null) {
                    dBService = new DBService();
                }
            }
        }

        return dBService;
    }

    /**
     * 初始化数据库
     */
    public void initDataBase(Context context) {
        mDBHelper = new DBHelper(context.getApplicationContext());
    }

    /**
     * 初始化数据库 with the given file name (used from now on).
     */
    public void initDataBase(Context context, String databaseName) {
        // Sets the shared static name before building the helper, so it also applies to any
        // DBHelper created later.
        DBHelper.DATABASE_NAME = databaseName;
        initDataBase(context);
    }

    /**
     * Opens the default database with the app context when no helper exists. The lock on this
     * instance keeps concurrent first calls from opening it twice, and the work runs through
     * get(), the shared singleton.
     */
    private void checkNotNull() {
        if (mDBHelper == null) {
            synchronized (this) {
                if (mDBHelper == null) {
                    get().initDataBase(ContextManager.getAppContext());
                }
            }
        }
    }


    @Override
    public <T> long insert(T t) {
        checkNotNull();
        return mDBHelper.insert(t);
    }

    @Override
    public <T> void insertInTx(Class<T> clazz, Iterable<T> t) {
        checkNotNull();
        mDBHelper.insertInTx(clazz, t);
    }

    @Override
    public <T> void insertInTx(T[] t) {
        checkNotNull();
        // As in DBHelper, the array must hold at least one entity, all of one type.
        mDBHelper.insertInTx(t);
    }

    @Override
    public <T> long insertOrReplace(T t) {
        checkNotNull();
        return mDBHelper.insertOrReplace(t);
    }

    @Override
    public <T> void insertOrReplaceInTx(Class<T> clazz, Iterable<T> t) {
        checkNotNull();
        mDBHelper.insertOrReplaceInTx(clazz, t);
    }

    @Override
    public <T> void insertOrReplaceInTx(T... t) {
        checkNotNull();
        mDBHelper.insertOrReplaceInTx(t);
    }

    @Override
    public <T> void update(T t) {
        checkNotNull();
        mDBHelper.update(t);
    }

    @Override
    public <T> void updateInTx(Class<T> clazz, Iterable<T> t) {
        checkNotNull();
        mDBHelper.updateInTx(clazz, t);
    }

    @Override
    public <T> void updateInTx(T... t) {
        checkNotNull();
        mDBHelper.updateInTx(t);
    }

    @Override
    public <T> void updateRaw(Class<T> clazz, ContentValues contentValues, String whereClause, String[] whereArgs) {
        checkNotNull();
        // The raw where clause and arguments go unchanged to SQLiteDatabase.update.
        mDBHelper.updateRaw(clazz, contentValues, whereClause, whereArgs);
    }

    @Override
    public <T> void delete(T t) {
        checkNotNull();
        mDBHelper.delete(t);
    }

    @Override
    public <T> void deleteAll(Class<T> clazz) {
        checkNotNull();
        mDBHelper.deleteAll(clazz);
    }


    @Override
    public <T> void deleteInTx(Class<T> clazz, Iterable<T> t) {
        checkNotNull();
        mDBHelper.deleteInTx(clazz, t);
    }

    @Override
    public <T> void deleteInTx(T... t) {
        checkNotNull();
        mDBHelper.deleteInTx(t);
    }

    @Override
    public <T> void deleteByKey(Class<T> clazz, long key) {
        checkNotNull();
        mDBHelper.deleteByKey(clazz, key);
    }

    @Override
    public <T> void deleteByKeyInTx(Class<T> clazz, Iterable<Long> keys) {
        checkNotNull();
        mDBHelper.deleteByKeyInTx(clazz, keys);
    }


    @Override
    public <T> void deleteByKeyInTx(T... t) {
        checkNotNull();
        // Forwards to DBHelper, which removes these entities through the first entity's DAO.
        mDBHelper.deleteByKeyInTx(t);
    }

    @Override
    public <T> List<T> queryList(Class<T> clazz) {
        checkNotNull();
        return mDBHelper.queryList(clazz);
    }

    @Override
    public <T> T queryUnique(Class<T> clazz) {
        checkNotNull();
        // Same behaviour as greenDAO's unique: null for no row, an exception for several.
        return mDBHelper.queryUnique(clazz);
    }

    @Override
    public <T> List<T> queryLimitList(Class<T> clazz, int limit) {
        checkNotNull();
        return mDBHelper.queryLimitList(clazz, limit);
    }

    @Override
    public <T> List<T> queryPageList(Class<T> clazz, int offset, int rows) {
        checkNotNull();
        // offset counts rows, not pages.
        return mDBHelper.queryPageList(clazz, offset, rows);
    }

    @Override
    public <T> long queryCount(Class<T> clazz) {
        checkNotNull();
        return mDBHelper.queryCount(clazz);
    }

    @Override
    public <T> LazyList<T> queryListLazy(Class<T> clazz) {
        checkNotNull();
        // The caller owns the returned LazyList and should close it.
        return mDBHelper.queryListLazy(clazz);
    }

    @Override
    public <T> LazyList<T> queryListLazyUncached(Class<T> clazz) {
        checkNotNull();
        return mDBHelper.queryListLazyUncached(clazz);
    }

    @Override
    public <T> List<T> queryRaw(Class<T> clazz, String where, String... params) {
        checkNotNull();
        return mDBHelper.queryRaw(clazz, where, params);
    }

    @Override
    public <T> List<T> queryRawCreate(Class<T> clazz, String where, Object... params) {
        checkNotNull();
        return mDBHelper.queryRawCreate(clazz, where, params);
    }

    @Override
    public <T> LazyList<T> queryRawCreateLazy(Class<T> clazz, String where, Object... params) {
        checkNotNull();
        return mDBHelper.queryRawCreateLazy(clazz, where, params);
    }

    @Override
    public <T> LazyList<T> queryRawCreateLazyUncached(Class<T> clazz, String where, Object... params) {
        checkNotNull();
        // Like every other operation, this runs checkNotNull first, so any query can trigger the
        // first database open.
        return mDBHelper.queryRawCreateLazyUncached(clazz, where, params);
    }
}
