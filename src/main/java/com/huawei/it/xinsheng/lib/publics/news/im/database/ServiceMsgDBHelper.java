/*
 * Opens a separate SQLite file for service account messages at version 1. onCreate and onUpgrade
 * are empty, so this helper creates no tables itself.
 */
package com.huawei.it.xinsheng.lib.publics.news.im.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 服务号消息数据库帮助
 */
public class ServiceMsgDBHelper extends SQLiteOpenHelper {

    // 数据库名称
    private final static String DB_NAME = "xinsheng_service_msgdb_zzm.db";

    // 数据库版本
    private final static int DB_VERSION = 1;


    /**
     * 创建数据库Helper构造函数
     *
     * @param context
     * @param name
     * @param factory
     * @param version
     */
    public ServiceMsgDBHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        // The arguments other than context are ignored, so this constructor opens the same file
        // and version as the one-argument form.
        super(context, DB_NAME, null, DB_VERSION);

        init();
    }

    public ServiceMsgDBHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);

        init();
    }


    private void init() {
    }

    /**
     * Runs only when the database file is first created, and adds nothing to it.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {

    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }
}
