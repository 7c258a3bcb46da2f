/*
 * Keeps a per-device, per-user video search history in tbl_vhistory, capped at MAX_HISTORY_COUNT
 * names for each mask id and user id pair. insert calls isExistData to skip duplicates, then
 * getDataCount. When the cap is reached it calls deleteFirstData, which takes the row to remove
 * from getFirstID, before adding the new name. queryAllData returns the names in reverse of the
 * order the query yields them, or null when the pair has none.
 */
package com.huawei.it.xinsheng.lib.publics.publics.manager.olddb;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;

/**
 * Function: 视频搜索历史管理
 */
public class VideoHistoryAdapter extends DBAdapter {
    private static final String TAG = "VideoHistoryAdapter";
    public static final String TABLE_NAME = "tbl_vhistory";
    public static final String ID = "_id";
    public static final String ATTACH_NAME = "name"; // 标签名称
    public static final String MASK_ID = "maskid"; // 手机ID
    public static final String USER_ID = "uid"; // 用户ID
    /**
     * Cap on stored names per mask id and user id pair, enforced only inside insert.
     */
    private static final int MAX_HISTORY_COUNT = 10; // 搜索历史最多个数

    /**
     * Database creation sql statement
     */
    private static final String DB_CREATE_VHISTORY = "CREATE TABLE " + TABLE_NAME
            + "(" + ID + " integer primary key autoincrement,"
            + ATTACH_NAME + " TEXT not null,"
            + MASK_ID + " TEXT not null, "
            + USER_ID + " TEXT not null)";

    public static void create(SQLiteDatabase db) {
        db.execSQL(DB_CREATE_VHISTORY);
    }

    public static void drop(SQLiteDatabase db) {
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME);
    }


    /**
     * 插入视频搜索历史
     *
     * @param hName 标签名称
     * @param maskId 手机ID
     * @param uid 用户ID
     * @return 插入的行ID，数据已存在时为0
     */
    public static long insert(String hName, String maskId, String uid) {


        // A duplicate returns 0. Autoincrement ids start at 1, so 0 never collides with a real new
        // row id, and -1 still means the insert failed.
        if (isExistData(hName, maskId, uid)) {
            // 数据已存在
            return 0;
        }
        // 如果查询数量大于X 删除最先插入数据，保留最新的X条数据
        if (getDataCount(maskId, uid) >= MAX_HISTORY_COUNT) {
            // For example, with 10 names already stored for the pair, one row is removed and then
            // the new one is added, which leaves 10.
            deleteFirstData(maskId, uid);
        }

        /* Create a new row of values to insert. */
        ContentValues newValues = new ContentValues();
        /* Assign value for each row. */
        newValues.put(ATTACH_NAME, hName);
        newValues.put(MASK_ID, maskId);
        newValues.put(USER_ID, uid);
        return db.insert(TABLE_NAME, null, newValues);
    }

    /**
     * 查找数据是否存在
     *
     * @param name 标签名称
     * @param maskId 手机ID
     * @param uid 用户ID
     * @return 是否存在
     */
    public static boolean isExistData(String name, String maskId, String uid) {
        String selection = ATTACH_NAME + "=? and "
                + MASK_ID + "=? and "
                + USER_ID + "=?";
        // The query already filters on all three columns. String.valueOf turns a null argument
        // into the literal text "null".
        Cursor cursor = db.query(TABLE_NAME, new String[]{ID, ATTACH_NAME, MASK_ID, USER_ID},
                selection, new String[]{String.valueOf(name), String.valueOf(maskId), String.valueOf(uid)},
                null, null, ID);

        if (cursor.moveToFirst()) {
            for (int i = 0; i < cursor.getCount(); i++) {
                String temp = cursor.getString(cursor
                        .getColumnIndex(ATTACH_NAME));
                // Repeats the name comparison in Java on each returned row, and returns true on
                // the first equal name.
                if (temp.equals(name)) {
                    cursor.close();
                    return true;
                }
                cursor.moveToNext();
            }
        }
        cursor.close();
        return false;
    }

    /**
     * 删除第一条数据
     */
    public static void deleteFirstData(String maskId, String uid) {
        // Needs at least one row for the pair, which insert guarantees by calling this only when
        // the count is at least 10.
        String id = getFirstID(maskId, uid);
        db.delete(TABLE_NAME, ID + "=?",
                new String[]{id});
    }

    /**
     * 删除所有数据
     *
     * @return 操作结果
     */
    public static long deleteAllData(String maskId, String uid) {
        // Removes only the history of this mask id and user id pair and returns how many rows
        // went.
        return db.delete(TABLE_NAME, MASK_ID + "=? and " + USER_ID + "=?",
                new String[]{maskId, uid});
    }

    /**
     * * 查询所有数据
     *
     * @return 名称列表（倒序），无数据时为null
     */
    public static ArrayList<String> queryAllData(String maskId, String uid) {
        ArrayList<String> listDatatemp = new ArrayList<String>();
        ArrayList<String> listData = new ArrayList<String>();

        String selection = MASK_ID + " =? and "
                + USER_ID + "=?";
        Cursor cursor = db.query(TABLE_NAME, new String[]{ID, ATTACH_NAME, MASK_ID, USER_ID},
                selection, new String[]{maskId, uid}, null, null, null);

        // No rows for the pair gives null rather than an empty list, so callers must check for
        // null.
        if (cursor.getCount() != 0 && cursor.moveToFirst()) {

            if (cursor.moveToFirst()) {
                for (int i = 0; i < cursor.getCount(); i++) {
                    String mData = cursor.getString(cursor
                            .getColumnIndex(ATTACH_NAME));
                    listDatatemp.add(mData);
                    cursor.moveToNext();
                }
            }

            // 倒序显示
            if (listDatatemp != null && listDatatemp.size() > 0) {
                // Copies the names back to front. For example, if the query yields a, b, c, the
                // result is c, b, a.
                for (int i = listDatatemp.size() - 1; i >= 0; i--) {
                    listData.add(listDatatemp.get(i));
                }
            }
        } else {
            listData = null;
        }

        cursor.close();
        return listData;
    }

    /**
     * 获取数据条数
     *
     * @return 数据数量
     */
    public static int getDataCount(String maskId, String uid) {

        String selection = MASK_ID + " =? and "
                + USER_ID + "=?";
        Cursor cursor = db.query(TABLE_NAME, new String[]{ID, ATTACH_NAME, MASK_ID, USER_ID},
                selection, new String[]{maskId, uid}, null, null, null);

        // The count covers every row stored for the pair; insert compares it with the cap.
        int count = cursor.getCount();
        cursor.close();
        return count;
    }

    /**
     * 获取第一条数据的ID
     *
     * @return 编号 目前只取第一条数据
     */
    public static String getFirstID(String maskId, String uid) {
        String selection = MASK_ID + " =? and "
                + USER_ID + "=?";
        Cursor cursor = db.query(TABLE_NAME, new String[]{ID, ATTACH_NAME, MASK_ID, USER_ID},
                selection, new String[]{maskId, uid}, null, null, null, null);
        // Requires at least one matching row: with none, moveToFirst returns false and reading the
        // column then throws.
        cursor.moveToFirst();
        String id = cursor.getString(cursor.getColumnIndex(ID));
        cursor.close();
        return id;

    }
}
