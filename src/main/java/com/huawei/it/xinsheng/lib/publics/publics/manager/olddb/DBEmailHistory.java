package com.huawei.it.xinsheng.lib.publics.publics.manager.olddb;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The database of e-mail addresses the user has shared to (table "emailtable": the address and
 * the user id it belongs to).
 */
public class DBEmailHistory extends SQLiteOpenHelper {

    private static final String DB_NAME = "email_history.db";
    private static final int DB_VERSION = 1;

    public DBEmailHistory(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS emailtable (_id INTEGER PRIMARY KEY AUTOINCREMENT, emailaddress TEXT, userId INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS emailtable");
        onCreate(db);
    }
}
