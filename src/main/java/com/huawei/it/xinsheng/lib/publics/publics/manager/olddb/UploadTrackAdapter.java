/*
 * Stores upload records in the tbl_uploadtrack SQLite table through static, synchronized methods
 * that all use the static db handle the class inherits. insert maps one UploadTrackResult onto one
 * row. The two update methods change only the state and upload size of the rows matched by file
 * uid or by client path. The query methods map rows back into UploadTrackResult objects:
 * single-record lookups take the newest row by time, while the list queries hand their cursor to
 * ConvertToDraft and close it afterwards. create must have built the table before any other method
 * runs, and drop removes it.
 */
package com.huawei.it.xinsheng.lib.publics.publics.manager.olddb;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import com.huawei.it.xinsheng.lib.publics.publics.bean.UploadTrackResult;

import java.util.ArrayList;

import z.td.component.utils.LogUtil;
import z.td.component.utils.TimeFormat;

/**
 * Function: 上传记录管理数据操作类
 */
public class UploadTrackAdapter extends DBAdapter {
    public static final String TAG = "UploadTrackAdapter";
    public static final String TABLE_NAME = "tbl_uploadtrack";

    /**
     * Column names shared by the create statement, insert, the updates and every query projection,
     * so renaming one changes the schema and all reads and writes together.
     */
    public static final String ID = "_id";
    public static final String ATTACH_NAME = "name";
    public static final String ATTACH_SIZE = "size";
    public static final String ATTACH_TIME = "time";
    public static final String ATTACH_UPLOAD_SIZE = "uploadsize";
    public static final String ATTACH_PICPATH = "picpath";
    public static final String ATTACH_STATE = "state";
    public static final String ATTACH_CLIENTPATH = "clientpath";
    public static final String ATTACH_TYPE = "type";
    public static final String ATTACH_FILEUID = "fileuid";
    public static final String ATTACH_UID = "uid";
    public static final String ATTACH_LABELID = "labelid";
    public static final String ATTACH_CATEGORYID = "categoryid";
    public static final String ATTACH_NICKID = "nickid";
    public static final String ATTACH_NICKNAME = "nickname";
    public static final String ATTACH_IMGURL = "imgurl";
    public static final String ATTACH_INTRODUCTION = "introduction";
    public static final String ATTACH_TITLE = "title";
    public static final String ATTACH_LANGUAGE = "language";

    /**
     * Database creation sql statement
     */
    private static final String DB_CREATE_UP_TRACK = "CREATE TABLE " + TABLE_NAME + " ("
            + ID + " integer primary key autoincrement, "
            + ATTACH_NAME + " TEXT, "
            + ATTACH_SIZE + " TEXT not null, "
            + ATTACH_TIME + " TEXT,"
            + ATTACH_UPLOAD_SIZE + " TEXT,"
            + ATTACH_PICPATH + " TEXT,"
            + ATTACH_STATE + " INTEGER not null,"
            + ATTACH_CLIENTPATH + " TEXT not null,"
            + ATTACH_FILEUID + " TEXT not null,"
            + ATTACH_TYPE + " INTEGER,"
            + ATTACH_UID + " TEXT,"
            + ATTACH_LABELID + " TEXT,"
            + ATTACH_CATEGORYID + " TEXT,"
            + ATTACH_NICKID + " TEXT,"
            + ATTACH_NICKNAME + " TEXT,"
            + ATTACH_IMGURL + " TEXT,"
            + ATTACH_INTRODUCTION + " TEXT,"
            + ATTACH_TITLE + " TEXT,"
            + ATTACH_LANGUAGE + " TEXT"
            + ");";


    /**
     * Instances hold no state and the constructor ignores its context; every operation is a static
     * method on the shared handle.
     */
    public UploadTrackAdapter(Context context) {
    }

    /**
     * The statement has no IF NOT EXISTS, so running it when the table already exists makes
     * execSQL throw.
     */
    public static void create(SQLiteDatabase db) {
        db.execSQL(DB_CREATE_UP_TRACK);
    }


    /**
     * IF EXISTS lets this run safely on a database that never had the table, so drop followed by
     * create rebuilds it from scratch.
     */
    public static void drop(SQLiteDatabase db) {
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME);
    }

    /**
     * 保存上传信息
     *
     */
    public synchronized static long insert(UploadTrackResult record) {

        /* Create a new row of values to insert. */
        ContentValues newValues = new ContentValues();
        /* Assign value for each row. */
        newValues.put(ATTACH_NAME, record.getName());
        // size, state, clientpath and fileuid are declared not null, so a null from any of these
        // getters breaks the constraint; SQLiteDatabase.insert then returns -1 instead of
        // throwing.
        newValues.put(ATTACH_SIZE, record.getSize());
        // The time column is filled from TimeFormat.yyyy_MM_dd_HH_mm_ss.toString(), not from the
        // record, and the single-record queries sort newest first on this column.
        newValues.put(ATTACH_TIME, TimeFormat.yyyy_MM_dd_HH_mm_ss.toString());
        newValues.put(ATTACH_UPLOAD_SIZE, record.getUploadsize());
        newValues.put(ATTACH_PICPATH, record.getPic());
        newValues.put(ATTACH_STATE, record.getState());
        newValues.put(ATTACH_CLIENTPATH, record.getClientpath());
        newValues.put(ATTACH_TYPE, record.getType());
        newValues.put(ATTACH_FILEUID, record.getFileUid());
        newValues.put(ATTACH_UID, record.getUid());
        newValues.put(ATTACH_LABELID, record.getLabelid());
        newValues.put(ATTACH_CATEGORYID, record.getCategoryId());
        newValues.put(ATTACH_NICKID, record.getNickId());
        newValues.put(ATTACH_NICKNAME, record.getNickName());
        newValues.put(ATTACH_IMGURL, record.getImgUrl());
        newValues.put(ATTACH_INTRODUCTION, record.getIntroduction());
        newValues.put(ATTACH_TITLE, record.getTitle());
        newValues.put(ATTACH_LANGUAGE, record.getLanguage());
        /* Insert it into the database. */
        return db.insert(TABLE_NAME, null, newValues);
    }


    /**
     * 更新 上传状态 根据文件ID更新
     */
    public synchronized static void updateUploadTrackByFileUid(UploadTrackResult con) {
        // Both updates share one transaction, so either the state and the upload size change
        // together or neither does.
        db.beginTransaction();
        try {
            // Every row whose fileuid equals the given value is updated, not just one. A null file
            // uid binds as SQL NULL, and "= NULL" matches no row.
            db.execSQL("update " + TABLE_NAME + " set " + ATTACH_STATE + "=? where " + ATTACH_FILEUID + "=?",
                    new Object[]{con.getState(), con.getFileUid()});
            db.execSQL("update " + TABLE_NAME + " set " + ATTACH_UPLOAD_SIZE + "=? where " + ATTACH_FILEUID + "=?",
                    new Object[]{con.getUploadsize(), con.getFileUid()});
            // Only reached when both statements succeed; without it endTransaction rolls back.
            db.setTransactionSuccessful();
        } catch (Exception e) {
            // The failure is only logged, so the caller cannot tell that nothing was written.
            LogUtil.developerLog(TAG, "exception:" + e.getMessage());
        } finally {
            // Commits if the transaction was marked successful, otherwise rolls back both updates.
            db.endTransaction();
        }
    }

    /**
     * 更新 上传状态 根据地址更新
     */
    public synchronized static void updateUploadTrackByClientPath(UploadTrackResult con) {
        // Same two-step transactional update as the file-uid version, but it matches rows on
        // clientpath.
        db.beginTransaction();
        try {
            db.execSQL("update " + TABLE_NAME + " set " + ATTACH_STATE + "=? where " + ATTACH_CLIENTPATH + "=?",
                    new Object[]{con.getState(), con.getClientpath()});
            db.execSQL("update " + TABLE_NAME + " set " + ATTACH_UPLOAD_SIZE + "=? where " + ATTACH_CLIENTPATH + "=?",
                    new Object[]{con.getUploadsize(), con.getClientpath()});
            db.setTransactionSuccessful();
        } catch (Exception e) {
            LogUtil.developerLog(TAG, "exception:" + e.getMessage());
        } finally {
            db.endTransaction();
        }
    }

    /**
     * 删除所有数据
     *
     * @return 操作结果
     */
    public synchronized static long deleteAllData() {
        // A null where clause deletes every row, and the return value is the number of rows
        // removed.
        return db.delete(TABLE_NAME, null, null);
    }

    public synchronized static long deleteDataById(int id) {
        // Starts at 0 so the method returns 0 when no row matches and when a SQLiteException is
        // caught.
        long rResult = 0;
        try{
            // The integer id is bound as its string form, for example 7 becomes "7", and compared
            // against the _id primary key.
            rResult = db.delete(TABLE_NAME, ID + "=?", new String[]{id + ""});
        }catch(SQLiteException e){
            LogUtil.developerLog(TAG, "exception:" + e.getMessage());
        }
        return rResult;
    }


    /**
     * 查询上传数据根据文件地址和公众号ID
     */
    public synchronized static UploadTrackResult qureyDataByNickID(String clientPath, String nickID) {
        UploadTrackResult m_result = null;
        // Both clientpath and nickid must match. String.valueOf turns a null argument into the
        // text "null", which is then matched literally.
        String selection = "(" + ATTACH_CLIENTPATH + "=? and "
                + ATTACH_NICKID + "=?)";

        // ID comes first in the projection, which is why the mapping below reads the id with index
        // 0. The results are ordered by time descending so the newest matching row comes first.
        Cursor cursor = db.query(TABLE_NAME, new String[]{ID, ATTACH_NAME, ATTACH_SIZE, ATTACH_TIME, ATTACH_UPLOAD_SIZE,
                        ATTACH_PICPATH, ATTACH_STATE, ATTACH_CLIENTPATH, ATTACH_TYPE, ATTACH_FILEUID,
                        ATTACH_UID, ATTACH_LABELID, ATTACH_CATEGORYID, ATTACH_NICKID, ATTACH_NICKNAME,
                        ATTACH_IMGURL, ATTACH_INTRODUCTION, ATTACH_TITLE, ATTACH_LANGUAGE},
                selection, new String[]{String.valueOf(clientPath), String.valueOf(nickID)},
                null, null, ATTACH_TIME + " desc");

        // Only the first row is mapped, so with several matches the newest one wins; with none the
        // method returns null.
        if (cursor.moveToFirst()) {
            m_result = new UploadTrackResult();
            m_result.setId(cursor.getInt(0));
            m_result.setName(cursor.getString(cursor.getColumnIndex(ATTACH_NAME)));
            m_result.setSize(cursor.getString(cursor.getColumnIndex(ATTACH_SIZE)));
            m_result.setcTime(cursor.getString(cursor.getColumnIndex(ATTACH_TIME)));
            m_result.setUploadsize(cursor.getString(cursor.getColumnIndex(ATTACH_UPLOAD_SIZE)));
            m_result.setPic(cursor.getString(cursor.getColumnIndex(ATTACH_PICPATH)));
            m_result.setState(cursor.getInt(cursor.getColumnIndex(ATTACH_STATE)));
            m_result.setClientpath(cursor.getString(cursor.getColumnIndex(ATTACH_CLIENTPATH)));
            m_result.setType(cursor.getInt(cursor.getColumnIndex(ATTACH_TYPE)));
            m_result.setFileUid(cursor.getString(cursor.getColumnIndex(ATTACH_FILEUID)));
            m_result.setUid(cursor.getString(cursor.getColumnIndex(ATTACH_UID)));
            m_result.setLabelid(cursor.getString(cursor.getColumnIndex(ATTACH_LABELID)));
            m_result.setCategoryId(cursor.getString(cursor.getColumnIndex(ATTACH_CATEGORYID)));
            m_result.setNickId(cursor.getString(cursor.getColumnIndex(ATTACH_NICKID)));
            m_result.setNickName(cursor.getString(cursor.getColumnIndex(ATTACH_NICKNAME)));
            m_result.setImgUrl(cursor.getString(cursor.getColumnIndex(ATTACH_IMGURL)));
            m_result.setIntroduction(cursor.getString(cursor.getColumnIndex(ATTACH_INTRODUCTION)));
            m_result.setTitle(cursor.getString(cursor.getColumnIndex(ATTACH_TITLE)));
            m_result.setLanguage(cursor.getString(cursor.getColumnIndex(ATTACH_LANGUAGE)));
        }
        // The cursor is closed on both the found and the not-found path before returning.
        if (!cursor.isClosed())
            cursor.close();
        return m_result;
    }

    /**
     * 查询上传数据根据文件ID
     */
    public synchronized static UploadTrackResult qureyDataByFileUid(String fileUid) {
        UploadTrackResult m_result = null;
        // Looks a record up by file uid alone, with the same newest-first ordering and single-row
        // mapping as the client-path lookup.
        String selection = "(" + ATTACH_FILEUID + "=?)";

        Cursor cursor = db.query(TABLE_NAME, new String[]{ID, ATTACH_NAME, ATTACH_SIZE, ATTACH_TIME, ATTACH_UPLOAD_SIZE,
                        ATTACH_PICPATH, ATTACH_STATE, ATTACH_CLIENTPATH, ATTACH_TYPE, ATTACH_FILEUID,
                        ATTACH_UID, ATTACH_LABELID, ATTACH_CATEGORYID, ATTACH_NICKID, ATTACH_NICKNAME,
                        ATTACH_IMGURL, ATTACH_INTRODUCTION, ATTACH_TITLE, ATTACH_LANGUAGE},
                selection, new String[]{String.valueOf(fileUid)}, null, null, ATTACH_TIME + " desc");

        // Returns null when no row has this file uid.
        if (cursor.moveToFirst()) {
            m_result = new UploadTrackResult();
            m_result.setId(cursor.getInt(0));
            m_result.setName(cursor.getString(cursor.getColumnIndex(ATTACH_NAME)));
            m_result.setSize(cursor.getString(cursor.getColumnIndex(ATTACH_SIZE)));
            m_result.setcTime(cursor.getString(cursor.getColumnIndex(ATTACH_TIME)));
            m_result.setUploadsize(cursor.getString(cursor.getColumnIndex(ATTACH_UPLOAD_SIZE)));
            m_result.setPic(cursor.getString(cursor.getColumnIndex(ATTACH_PICPATH)));
            m_result.setState(cursor.getInt(cursor.getColumnIndex(ATTACH_STATE)));
            m_result.setClientpath(cursor.getString(cursor.getColumnIndex(ATTACH_CLIENTPATH)));
            m_result.setType(cursor.getInt(cursor.getColumnIndex(ATTACH_TYPE)));
            m_result.setFileUid(cursor.getString(cursor.getColumnIndex(ATTACH_FILEUID)));
            m_result.setUid(cursor.getString(cursor.getColumnIndex(ATTACH_UID)));
            m_result.setLabelid(cursor.getString(cursor.getColumnIndex(ATTACH_LABELID)));
            m_result.setCategoryId(cursor.getString(cursor.getColumnIndex(ATTACH_CATEGORYID)));
            m_result.setNickId(cursor.getString(cursor.getColumnIndex(ATTACH_NICKID)));
            m_result.setNickName(cursor.getString(cursor.getColumnIndex(ATTACH_NICKNAME)));
            m_result.setImgUrl(cursor.getString(cursor.getColumnIndex(ATTACH_IMGURL)));
            m_result.setIntroduction(cursor.getString(cursor.getColumnIndex(ATTACH_INTRODUCTION)));
            m_result.setTitle(cursor.getString(cursor.getColumnIndex(ATTACH_TITLE)));
            m_result.setLanguage(cursor.getString(cursor.getColumnIndex(ATTACH_LANGUAGE)));
        }
        if (!cursor.isClosed())
            cursor.close();
        return m_result;
    }

    /**
     * 查询所有数据
     *
     * @return 数据记录
     * 依照ID升序排列
     */
    public synchronized static ArrayList<UploadTrackResult> queryAllData() {
        Cursor result = null;
        // Ordering by the autoincrement _id gives rows in insertion order, oldest first.
        result = db.query(TABLE_NAME, new String[]{ID, ATTACH_NAME, ATTACH_SIZE, ATTACH_TIME, ATTACH_UPLOAD_SIZE,
                        ATTACH_PICPATH, ATTACH_STATE, ATTACH_CLIENTPATH, ATTACH_TYPE, ATTACH_FILEUID,
                        ATTACH_UID, ATTACH_LABELID, ATTACH_CATEGORYID, ATTACH_NICKID, ATTACH_NICKNAME,
                        ATTACH_IMGURL, ATTACH_INTRODUCTION, ATTACH_TITLE, ATTACH_LANGUAGE},
                null, null, null, null, ID);
        // ConvertToDraft leaves the cursor open, so the caller closes it here.
        ArrayList<UploadTrackResult> draft = ConvertToDraft(result);
        if (!result.isClosed())
            result.close();
        return draft;
    }

    /**
     * 查询历史上传数据根据公众号
     */
    public synchronized static ArrayList<UploadTrackResult> qureyDataByNickID(String nickID) {
        // This overload matches on nickid alone and returns every match, newest first by time,
        // rather than a single record.
        String selection = "(" + ATTACH_NICKID + "=?)";
        Cursor cursor = db.query(TABLE_NAME, new String[]{ID, ATTACH_NAME, ATTACH_SIZE, ATTACH_TIME, ATTACH_UPLOAD_SIZE,
                        ATTACH_PICPATH, ATTACH_STATE, ATTACH_CLIENTPATH, ATTACH_TYPE, ATTACH_FILEUID,
                        ATTACH_UID, ATTACH_LABELID, ATTACH_CATEGORYID, ATTACH_NICKID, ATTACH_NICKNAME,
                        ATTACH_IMGURL, ATTACH_INTRODUCTION, ATTACH_TITLE, ATTACH_LANGUAGE},
                selection, new String[]{String.valueOf(nickID)}, null, null, ATTACH_TIME + " desc");

        // Returns an empty list, never null, when nothing matches.
        ArrayList<UploadTrackResult> draft = ConvertToDraft(cursor);
        if (!cursor.isClosed())
            cursor.close();
        return draft;
    }

    /*******************************
     * private function
     ***********************/

    /**
     * 解析cursor 分别插入数组中
     */
    private static ArrayList<UploadTrackResult> ConvertToDraft(Cursor cursor) {

        // The list is returned even when empty, so callers never get null from this helper.
        ArrayList<UploadTrackResult> rentalCar = new ArrayList<UploadTrackResult>();
        int resultCounts = cursor.getCount();
        // An empty cursor, or one that cannot move to its first row, yields the empty list
        // straight away.
        if (resultCounts == 0 || !cursor.moveToFirst()) {
            return rentalCar;
        }
        // The loop runs exactly getCount times and advances the cursor once per pass. For example,
        // a cursor with 3 rows produces 3 results in cursor order.
        for (int i = 0; i < resultCounts; i++) {
            UploadTrackResult result = new UploadTrackResult();
            result.setId(cursor.getInt(0));
            result.setName(cursor.getString(cursor.getColumnIndex(ATTACH_NAME)));
            result.setSize(cursor.getString(cursor.getColumnIndex(ATTACH_SIZE)));
            result.setcTime(cursor.getString(cursor.getColumnIndex(ATTACH_TIME)));
            result.setUploadsize(cursor.getString(cursor.getColumnIndex(ATTACH_UPLOAD_SIZE)));
            result.setPic(cursor.getString(cursor.getColumnIndex(ATTACH_PICPATH)));
            result.setState(cursor.getInt(cursor.getColumnIndex(ATTACH_STATE)));
            result.setClientpath(cursor.getString(cursor.getColumnIndex(ATTACH_CLIENTPATH)));
            result.setType(cursor.getInt(cursor.getColumnIndex(ATTACH_TYPE)));
            result.setFileUid(cursor.getString(cursor.getColumnIndex(ATTACH_FILEUID)));
            result.setUid(cursor.getString(cursor.getColumnIndex(ATTACH_UID)));
            result.setLabelid(cursor.getString(cursor.getColumnIndex(ATTACH_LABELID)));
            result.setCategoryId(cursor.getString(cursor.getColumnIndex(ATTACH_CATEGORYID)));
            result.setNickId(cursor.getString(cursor.getColumnIndex(ATTACH_NICKID)));
            result.setNickName(cursor.getString(cursor.getColumnIndex(ATTACH_NICKNAME)));
            result.setImgUrl(cursor.getString(cursor.getColumnIndex(ATTACH_IMGURL)));
            result.setIntroduction(cursor.getString(cursor.getColumnIndex(ATTACH_INTRODUCTION)));
            result.setTitle(cursor.getString(cursor.getColumnIndex(ATTACH_TITLE)));
            result.setLanguage(cursor.getString(cursor.getColumnIndex(ATTACH_LANGUAGE)));
            rentalCar.add(result);
            // The move to the next row happens after the current row has been mapped, so the first
            // row is read from the position set by moveToFirst.
            cursor.moveToNext();
        }
        return rentalCar;
    }


}
