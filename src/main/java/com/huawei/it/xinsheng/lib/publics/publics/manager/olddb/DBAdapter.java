/*
 * Keeps a single writable SQLiteDatabase in a static field that every adapter subclass uses
 * directly. It is opened from the application context the first time the class is used.
 * DBOpenHelper builds eleven tables by calling each adapter's static create. On upgrade from a
 * version below 28, it drops those tables and rebuilds them. From version 28 on, it runs only the
 * version-keyed steps that initUpgradeRunMap supplies.
 */
package com.huawei.it.xinsheng.lib.publics.publics.manager.olddb;

import android.annotation.SuppressLint;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;

import com.huawei.it.xinsheng.lib.publics.video.upload.UploadAdapter;

import java.util.HashMap;
import java.util.Map;

import z.td.component.manager.ContextManager;

public class DBAdapter {
    public static final String DB_NAME = "huawei_xinsheng.db";
    /**
     * Mutable static, read when DBOpenHelper is constructed; a change only matters if it happens
     * before the first init.
     */
    public static int DB_VERSION = 28;
    /**
     * Shared connection for all subclasses; it is null until init succeeds.
     */
    protected static SQLiteDatabase db;

    static {
        // Runs when the class is first used, so ContextManager must already hold the app context
        // before any adapter class loads.
        init();
    }

    public static void init() {
        // Opens only once; later calls keep the existing connection.
        if (db == null) {
            DBOpenHelper mOpenHelper = new DBOpenHelper(ContextManager.getAppContext());
            db = mOpenHelper.getWritableDatabase();

        }
    }

    /**
     * Instance form used by the adapters that are created per use (new X(context), open(), ...,
     * close()): open makes sure the shared database is there.
     */
    public void open() {
        init();
    }

    /**
     * The database is shared by all adapters and stays open, so an adapter's close has nothing to
     * release.
     */
    public void close() {
    }

    /**
     * Adds a TEXT column, e.g. ("t", "x", true) runs "ALTER TABLE t ADD x TEXT  not null". Any
     * SQLiteException is swallowed, so repeating an add on an existing column does nothing.
     */
    protected static void addField(SQLiteDatabase db, String talbeName, String fieldName, boolean isNull) {

        try {
            String sql = "ALTER TABLE " + talbeName + " ADD " + fieldName + " TEXT ";
            if (isNull) {
                sql += " not null";
            }
            db.execSQL(sql);
        } catch (SQLiteException e) {
            // 忽略：列可能已存在
        }
    }

    public static class DBOpenHelper extends SQLiteOpenHelper {
        public Context mContext;

        public DBOpenHelper(Context context) {
            // SQLiteOpenHelper compares this version with the stored one to choose between
            // onCreate and onUpgrade when the database is opened.
            super(context, DB_NAME, null, DBAdapter.DB_VERSION);
            mContext = context;
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            DraftAdapter.create(db);
            TClassAdapter.create(db);
            TForumClassAdapter.create(db);
            TSettingModuleAdapter.create(db);
            THistoryistAdapter.create(db);
            TAttachAdapter.create(db);
            VideoHistoryAdapter.create(db);
            DownloadAdapter.create(db);
            UploadAdapter.create(db);
            UploadTrackAdapter.create(db);
            ChatDAO.create(db);

        }

        @SuppressLint("UseSparseArrays")
        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            /**
             * 当数据库版本小于28时，删除所有表，再重建；当数据库版本大于等于28时，实现差量update
             */

            if (oldVersion < 28) {
                DraftAdapter.drop(db);
                TClassAdapter.drop(db);
                TForumClassAdapter.drop(db);
                TSettingModuleAdapter.drop(db);
                THistoryistAdapter.drop(db);
                TAttachAdapter.drop(db);
                VideoHistoryAdapter.drop(db);
                DownloadAdapter.drop(db);
                UploadAdapter.drop(db);
                UploadTrackAdapter.drop(db);
                ChatDAO.drop(db);
                onCreate(db);
            }else {
                Map<Integer, Runnable> upgradeRunMap = new HashMap<>();
                initUpgradeRunMap(db, upgradeRunMap);
                // HashMap iteration has no sorted order, so selected steps may run in any version
                // order. The range is inclusive at both ends: old 28 and new 30 select keys 28, 29
                // and 30.
                for (Map.Entry<Integer, Runnable> entry : upgradeRunMap.entrySet()) {
                    Integer versionCode = entry.getKey();
                    if (versionCode < oldVersion || versionCode > newVersion) {
                        continue;
                    }
                    entry.getValue().run();
                }

            }
        }
        /**
         * Leaves the map empty, so an upgrade from version 28 or later changes no schema.
         */
        private void initUpgradeRunMap(final SQLiteDatabase db, Map<Integer, Runnable> map) {

        }
    }
}
