/*
 * Manages the tbl_download table through the static database inherited from DBAdapter. A row is
 * keyed for lookup by nickID, uid, infoID and videoType, and also holds a resource id, path,
 * thread id and position. The list versions of insert and update wrap their single-row versions in
 * one transaction. queryVideoByInfoID reads matching rows through ConvertToDownloadResult, which
 * returns null instead of an empty list.
 */
package com.huawei.it.xinsheng.lib.publics.publics.manager.olddb;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.huawei.it.xinsheng.lib.publics.publics.bean.DownloadResult;

import java.util.ArrayList;
import java.util.List;

import z.td.component.utils.LogUtil;

public class DownloadAdapter extends DBAdapter {

    public static final String TAG = "DownloadAdapter";
    public static final String TABLE_NAME = "tbl_download";

    /**
     * Autoincrement key used only for ordering queries; ConvertToDownloadResult never copies it
     * into the bean.
     */
    public static final String ID = "_id";
    public static final String RESOURCEID = "resourceid";
    public static final String DOWNPATH = "downpath";
    public static final String THREADID = "threadid";
    public static final String POSITION = "position";
    public static final String NICKID = "nickID";
    public static final String INFOID = "infoID";
    public static final String VIDEOTYPE = "videoType";
    public static final String UID = "uid";

    public static void create(SQLiteDatabase db) {
        db.execSQL(DB_CREATE_FILEDOWN);
    }

    public static void drop(SQLiteDatabase db) {
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME);
    }

    /**
     * RESOURCEID, THREADID, POSITION and VIDEOTYPE are INTEGER columns; NICKID, UID, INFOID and
     * DOWNPATH are varchar.
     */
    private static final String DB_CREATE_FILEDOWN = "CREATE TABLE " + TABLE_NAME + " (" + ID
            + " integer primary key autoincrement, " + RESOURCEID + " INTEGER, " + DOWNPATH
            + " varchar(100), " + THREADID + " INTEGER, " + POSITION + " INTEGER, " + NICKID
            + " varchar(100), " + UID + " varchar(100), " + INFOID + " varchar(100), " + VIDEOTYPE
            + " INTEGER )";

    /**
     * An exception from any row is logged, and because setTransactionSuccessful is then skipped,
     * endTransaction rolls back every row in the batch. SQLiteDatabase.insert reports its own
     * failures by returning -1 rather than throwing, so a single failed insert does not abort the
     * batch.
     */
    public static void insert(List<DownloadResult> lstResults) {
        db.beginTransaction();
        try {
            for (DownloadResult dr : lstResults) {
                insert(dr);
            }
            db.setTransactionSuccessful();
        } catch (Exception e) {
            LogUtil.developerLog(TAG, "exception:" + e.getMessage());
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Outside a transaction, each call commits on its own.
     */
    public static void insert(DownloadResult downloadResult) {

        ContentValues mediaValue = new ContentValues();

        mediaValue.put(RESOURCEID, downloadResult.getResourceid());
        mediaValue.put(DOWNPATH, downloadResult.getDownpath());
        mediaValue.put(THREADID, downloadResult.getThreadid());
        mediaValue.put(POSITION, downloadResult.getPosition());
        mediaValue.put(NICKID, downloadResult.getNickID());
        mediaValue.put(INFOID, downloadResult.getInfoID());
        mediaValue.put(VIDEOTYPE, downloadResult.getVideoType());
        mediaValue.put(UID, downloadResult.getUid());
        db.insert(TABLE_NAME, null, mediaValue);
    }

    /**
     * All four keys must match. Rows come back in ID order, which is insertion order, or null when
     * none match.
     */
    public static List<DownloadResult> queryVideoByInfoID(String _nickID, String _uid, String _videoID, int videoType) {

        List<DownloadResult> lstDownloadResults;
        String selection = NICKID + "=? and " + UID + "=? and " + INFOID + "=? and " + VIDEOTYPE + "=?";
        // String.valueOf on a null String yields "null", so a null key matches only rows storing
        // that literal text.
        String[] selectionArgs = new String[] {String.valueOf(_nickID), String.valueOf(_uid),
                String.valueOf(_videoID), String.valueOf(videoType)};

        Cursor c = db.query(TABLE_NAME, new String[] {ID, RESOURCEID, DOWNPATH, THREADID, POSITION, NICKID, UID, INFOID,
                VIDEOTYPE}, selection, selectionArgs, null, null, ID);
        lstDownloadResults = ConvertToDownloadResult(c);
        c.close();

        return lstDownloadResults;
    }

    /**
     * Same transaction rule as the batch insert: one exception rolls back all position updates.
     */
    public static void updatePositionByInfoID(List<DownloadResult> lstResults) {
        db.beginTransaction();
        try {
            for (DownloadResult dr : lstResults) {
                updatePositionByInfoID(dr);
            }
            db.setTransactionSuccessful();
        } catch (Exception e) {
            LogUtil.developerLog(TAG, "exception:" + e.getMessage());
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Updates every row matching the thread id plus the four video keys; more than one row can
     * change.
     */
    public static void updatePositionByInfoID(DownloadResult downloadResult) {
        db.execSQL("update " + TABLE_NAME + " set " + POSITION + "=? where " + THREADID + "=? and " + NICKID + "=? and "
                + UID + "=? and " + INFOID + "=? and " + VIDEOTYPE + "=?", new Object[] {downloadResult.getPosition(),
                downloadResult.getThreadid(), downloadResult.getNickID(), downloadResult.getUid(),
                downloadResult.getInfoID(), downloadResult.getVideoType()});
    }

    /**
     * Removes all thread rows for the given video in one statement.
     */
    public static void deleteByInfoID(String _nickID, String _uid, String _infoID, int _videoType) {

        db.execSQL("delete from " + TABLE_NAME + " where " + NICKID + "=? and " + UID + "=? and " + INFOID
                + "=? and " + VIDEOTYPE + "=?", new Object[] {_nickID, _uid, _infoID, _videoType});

    }

    /**
     * Walks the cursor forward getCount() times, looking up each column by name, so every listed
     * column must be in the projection. The caller closes the cursor.
     */
    public static List<DownloadResult> ConvertToDownloadResult(Cursor c) {
        List<DownloadResult> lstDownloadResults;

        // An empty cursor, or one that cannot move to its first row, yields null, not an empty
        // list.
        if (c.getCount() == 0 || !c.moveToFirst()) {
            lstDownloadResults = null;
        } else {

            lstDownloadResults = new ArrayList<>();
            for (int i = 0; i < c.getCount(); i++) {
                DownloadResult dr = new DownloadResult();
                dr.setResourceid(c.getInt(c.getColumnIndex(DownloadAdapter.RESOURCEID)));
                dr.setDownpath(c.getString(c.getColumnIndex(DownloadAdapter.DOWNPATH)));
                dr.setThreadid(c.getInt(c.getColumnIndex(DownloadAdapter.THREADID)));
                dr.setPosition(c.getInt(c.getColumnIndex(DownloadAdapter.POSITION)));
                dr.setNickID(c.getString(c.getColumnIndex(DownloadAdapter.NICKID)));
                dr.setUid(c.getString(c.getColumnIndex(DownloadAdapter.UID)));
                dr.setInfoID(c.getString(c.getColumnIndex(DownloadAdapter.INFOID)));
                dr.setVideoType(c.getInt(c.getColumnIndex(DownloadAdapter.VIDEOTYPE)));
                lstDownloadResults.add(dr);
                c.moveToNext();
            }

        }

        return lstDownloadResults;
    }

}
