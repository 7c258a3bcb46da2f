/*
 * Keeps a local copy of BBS type entries (BbsTypeBean) in one SQLite table through the db handle
 * from DBAdapter. saveType replaces the stored list by clearing the table and then inserting the
 * new entries in a transaction. queryAllTypes, or getTypes, which delegates to it, reads them back
 * in _id order. The schema can be created, dropped, rebuilt, or extended with the type column
 * through addField.
 */
package com.huawei.it.xinsheng.lib.publics.publics.manager.olddb;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.huawei.it.xinsheng.lib.publics.bbs.bean.BbsTypeBean;
import com.huawei.it.xinsheng.lib.publics.publics.config.DiskLogUtils;

import java.util.ArrayList;
import java.util.List;

import z.td.component.utils.LogUtil;
import z.td.component.utils.TimeFormat;

public class TClassAdapter extends DBAdapter {

    private static final String TAG = "TClassAdapter";
    private static final String TABLE_NAME = "tbl_tclass";//bbs结构里面类型
    private static final String ID = "_id";
    public static final String FID = "fid";
    public static final String TCLASS = "tclass";
    public static final String TCLASSNAME = "tclassName";
    /**
     * 模板
     */
    public static final String TEMPLATE = "template";
    public static final String TIME = "TIME";
    /**
     * 用户对当前板块的权限
     */
    public static final String AUTHORITY = "authority";
    /**
     * 类型
     */
    public static final String TYPE = "type";

    /**
     * Every data column is declared not null, so a bean with any null field makes its insert
     * return -1 and that entry is left out.
     */
    private static final String DB_CREATE_TCLASS = "CREATE TABLE " + TABLE_NAME + " ("
            + ID + " integer primary key autoincrement, "
            + FID + " TEXT not null, "
            + TCLASS + " TEXT not null, "
            + TCLASSNAME + " TEXT not null,"
            + TEMPLATE + " TEXT not null,"
            + AUTHORITY + " TEXT not null,"
            + TYPE + " TEXT not null,"
            + TIME + " TEXT not null"
            + ");";

    public static void create(SQLiteDatabase db) {
        db.execSQL(DB_CREATE_TCLASS);
    }

    public static void drop(SQLiteDatabase db) {
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME);
    }

    // 数据库重建
    public static void reCreate(SQLiteDatabase db) {
        // Dropping and then recreating the table deletes all stored rows.
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME);
        db.execSQL(DB_CREATE_TCLASS);
    }

    /**
     * 给tbl_tclass表增加type字段
     */
    public static void addField_type(SQLiteDatabase db) {
        // Delegates to DBAdapter.addField to add the type column to an existing table.
        addField(db, TABLE_NAME, TYPE, false);
    }

    /**
     * 首先删除所有TClassResults数据，然后再更新TClassResults
     */
    public static void saveType(ArrayList<BbsTypeBean> list) {
        // deleteAllData runs outside the insert transaction. If no insert succeeds, the table
        // stays empty. Exceptions are logged.
        try {
            deleteAllData();
            insertTClassResult(list);
        } catch (Exception e) {
            LogUtil.developerLog(TAG, "exception:" + e.toString());
        }
    }

    public static void insertTClassResult(ArrayList<BbsTypeBean> rsList) {

        // One transaction covers the batch. The protected insert catches SQLException itself, so a
        // failing row is written to the disk log and skipped while the others still commit. Only
        // other exceptions, such as a null list or bean, reach this catch and roll back the whole
        // batch.
        db.beginTransaction();
        try {
            for (BbsTypeBean result : rsList) {
                insert(result);
            }
            db.setTransactionSuccessful();
        } catch (Exception e) {
            LogUtil.developerLog(TAG, "exception:" + e.toString());
        } finally {
            db.endTransaction();
        }

    }

    public static long insert(BbsTypeBean result) {
        ContentValues newValues = new ContentValues();
        newValues.put(FID, result.getFid());
        // The bean's id goes into the tclass column, while the table's own _id autoincrements.
        newValues.put(TCLASS, result.getId());
        newValues.put(TCLASSNAME, result.getName());
        newValues.put(TEMPLATE, result.getTemplate());
        newValues.put(AUTHORITY, result.getAuthority());
        newValues.put(TYPE, result.getType());
        newValues.put(TIME, TimeFormat.yyyy_MM_dd_HH_mm_ss.toString());
        return insert(TABLE_NAME, null, newValues);
    }

    protected static long insert(String table, String nullColumnHack,
                                 ContentValues values) {
        long result = -1;
        try {
            // With CONFLICT_NONE a constraint violation throws SQLException instead of being
            // resolved, and the catch turns it into a -1 result.
            result = db.insertWithOnConflict(table, nullColumnHack, values, SQLiteDatabase.CONFLICT_NONE);
        } catch (SQLException e) {
            DiskLogUtils.write(e);
        }
        return result;
    }

    public static long deleteAllData() {
        return db.delete(TABLE_NAME, null, null);
    }

    public static ArrayList<BbsTypeBean> queryAllTypes() {
        // A null projection reads all columns, and ordering by _id returns the entries in the
        // order they were inserted.
        Cursor cursor = db.query(TABLE_NAME, null, null,
                null, null, null, ID);
        ArrayList<BbsTypeBean> items = new ArrayList<>();
        while (cursor.moveToNext()) {
            // Each row is mapped by the bean's companion valueOf. An empty table yields an empty
            // list, not null.
            BbsTypeBean tclassResult = BbsTypeBean.Companion.valueOf(cursor);
            items.add(tclassResult);
        }
        if (!cursor.isClosed()) {
            cursor.close();
        }
        return items;
    }

    public static List<BbsTypeBean> getTypes() {
        return queryAllTypes();
    }
}
