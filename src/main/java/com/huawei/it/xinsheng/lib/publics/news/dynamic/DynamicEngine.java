/*
 * Keeps one string per user mask id in an SQLite table named after that id, in a row keyed by a
 * fixed id. getData and setData each open the database through the helper, do their work and close
 * it again. openDB and closeDB share a counter under the object's lock. The table name is
 * refreshed only when the database is actually reopened, so a changed mask id moves later reads
 * and writes to that id's table.
 */
package com.huawei.it.xinsheng.lib.publics.news.dynamic;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.huawei.it.xinsheng.lib.publics.publics.config.NickInfo;

import z.td.component.utils.LogUtil;

public class DynamicEngine {

    private SQLiteDatabase db;
    private DynamicDBHelper helper;
    private Context mContext;
    /**
     * Counts opens of this engine's database. The database closes only when the count
     * returns to zero, so each openDB must be paired with exactly one closeDB.
     */
    private int openCount = 0;
    private static final String DYNAMIC_DB_TABLENAME = "dynamicData_";
    private String nowTableName;

    public DynamicEngine(Context context) {
        this.mContext = context;
        helper = new DynamicDBHelper(mContext);
        // Gives the table name a starting value; openDB sets it again from the current mask id
        // whenever it reopens the database.
        nowTableName = DYNAMIC_DB_TABLENAME + NickInfo.getMaskId();
        // openDB creates the table of the current mask id.
        openDB();
        closeDB();
    }

    private void createTable() {
        StringBuilder sb = new StringBuilder();
        // For a mask id of 42 this runs create TABLE IF NOT EXISTS dynamicData_42(_id TEXT , data
        // TEXT ); with no primary key on either column.
        sb.append("create TABLE IF NOT EXISTS ").append(nowTableName).append("(").append("_id TEXT ")
                .append(", ").append(" data TEXT ").append(");");
        db.execSQL(sb.toString());
    }

    private void openDB() {
        synchronized (this) {
            openCount++;
            // Reopens only when there is no usable handle, so nested opens share the same
            // connection.
            if (db == null || (db != null && !db.isOpen())) {
                db = helper.getWritableDatabase();
                nowTableName = DYNAMIC_DB_TABLENAME + NickInfo.getMaskId();
                createTable();
            }
        }
    }

    private void closeDB() {
        synchronized (this) {
            openCount--;
            if (openCount == 0 && db != null && db.isOpen()) {
                db.close();
                db = null;
            }
        }
    }

    public String getData() {
        openDB();
        Cursor cursor = null;
        String data = "";
        try {
            // Reads the whole table but takes data only from the first row; an empty table or any
            // exception leaves the result as the empty string.
            cursor = db.query(nowTableName, null, null, null, null, null, null);
            if (cursor.moveToFirst()) {
                data = cursor.getString(cursor.getColumnIndex("data"));
            }
        } catch (Exception e) {
            LogUtil.$_sys("---Exception---" + e.getMessage());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            closeDB();
        }
        return data;
    }

    public void setData(String data) {
        // getData opens and closes the database on its own, so the counter is back to its earlier
        // value before this method opens again.
        String oldData = getData();
        openDB();
        ContentValues cv = new ContentValues();
        cv.put("data", data);
        // Every write uses this one fixed id, so writes through this method aim at a single row.
        cv.put("_id", "010203");

        if (TextUtils.isEmpty(oldData)) {
            // The stored data may be an empty string, so update first and insert only if no row exists.
            String[] idArgs = {"010203"};
            if (db.update(nowTableName, cv, "_id = ?", idArgs) == 0) {
                db.insert(nowTableName, null, cv);
            }
        } else {
            String whereClause = "_id = ?";
            String[] whereArgs = {"010203"};
            db.update(nowTableName, cv, whereClause, whereArgs);
        }
        closeDB();
    }
}
