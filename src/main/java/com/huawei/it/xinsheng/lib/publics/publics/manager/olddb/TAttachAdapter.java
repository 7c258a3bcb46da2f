/*
 * Stores attachment upload and download task records in one SQLite table through the db handle
 * inherited from DBAdapter, mapping each row to and from a TAttachResult. create and drop manage
 * the schema, insert and insertAttachResult add rows, the update and delete methods change rows in
 * place, and gettAttachResult, ConvertToDraft and queryDataByAttachStatus each copy the same
 * seventeen columns back into beans. Rows are addressed mostly by nickID, uid, infoID and
 * videoType together, or by the download path with nickID and uid. The download path is
 * URL-encoded with StringUtil.encodeURL on every write and every filter, and decoded with
 * decodeURL on every read, so a lookup only matches when both sides go through the same encoding.
 */
package com.huawei.it.xinsheng.lib.publics.publics.manager.olddb;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.huawei.it.xinsheng.lib.publics.publics.bean.TAttachResult;
import com.huawei.it.xinsheng.lib.publics.publics.config.NickInfo;
import com.huawei.it.xinsheng.lib.publics.publics.config.UserInfo;

import java.util.ArrayList;

import z.td.component.utils.LogUtil;
import z.td.component.utils.StringUtil;
import z.td.component.utils.TimeFormat;

public class TAttachAdapter extends DBAdapter {

    public static final String TAG = "TAttachAdapter";
    public static final String TABLE_NAME = "tbl_tattach";//附件表名称
    public static final String ID = "_id";
    /**
     * 上传附件的名字
     */
    public static final String ATTACH_NAME = "name";
    /**
     * 上传附件的大小
     */
    public static final String ATTACH_SIZE = "size";
    /**
     * 上传附件扩展名
     */
    public static final String ATTACH_EXTENSION = "extension";
    /**
     * 上传附件的本地地址
     */
    public static final String ATTACH_PATH = "path";
    /**
     * 上传附件的时间
     */
    public static final String ATTACH_TIME = "TIME";
    /**
     * 附件已下载的大小
     */
    public static final String ATTACH_DOWNLOAD_SIZE = "downloadsize";
    /**
     * 上传附件，如果是图片，有缩略图
     */
    public static final String ATTACH_PICPATH = "picpath";
    /**
     * 上传附件状态
     */
    public static final String ATTACH_STATE = "state";
    /**
     * 上传附件返回所在服务器的地址
     */
    public static final String ATTACH_DOWNLOADPATH = "downloadpath";
    /**
     * 服务器返回
     */
    public static final String ATTACH_RESOUCEID = "resouceid";
    /**
     * 附件类型
     */
    public static final String ATTACH_TYPE = "type";
    /**
     * 当前用户ID
     */
    public static final String ATTACH_UID = "uid";

    /**
     * 账号id
     */
    public static final String ATTACH_NICKID = "nickID";

    /**
     * infoID
     */
    public static final String ATTACH_INFOID = "infoID";

    /**
     * 附件图片类型
     */
    public static final String ATTACH_VIDEOTYPE = "videoType";

    public static final String ATTACH_DOWNLOADPICPATH = "downloadpicPath";

    /**
     * Only picpath, resouceid, uid, infoID, videoType and downloadpicPath may be NULL, so
     * inserting a bean whose other fields are null breaks a not null constraint. Sizes, including
     * the downloaded size, are kept as TEXT, while state, type and videoType are INTEGER.
     */
    private static final String DB_CREATE_ATTACH = "CREATE TABLE " + TABLE_NAME + " ("
            + ID + " integer primary key autoincrement, "
            + ATTACH_NAME + " TEXT not null, "
            + ATTACH_SIZE + " TEXT not null, "
            + ATTACH_EXTENSION + " TEXT not null,"
            + ATTACH_PATH + " TEXT not null,"
            + ATTACH_TIME + " TEXT not null,"
            + ATTACH_DOWNLOAD_SIZE + " TEXT not null,"
            + ATTACH_PICPATH + " TEXT,"
            + ATTACH_STATE + " INTEGER not null,"
            + ATTACH_DOWNLOADPATH + " TEXT not null,"
            + ATTACH_RESOUCEID + " TEXT,"
            + ATTACH_TYPE + " INTEGER not null,"
            + ATTACH_NICKID + " TEXT not null,"
            + ATTACH_UID + " TEXT,"
            + ATTACH_INFOID + " TEXT,"
            + ATTACH_VIDEOTYPE + " INTEGER,"
            + ATTACH_DOWNLOADPICPATH + " TEXT"
            + ");";

    /**
     * The statement has no IF NOT EXISTS, so calling this when the table already exists makes
     * execSQL throw.
     */
    public static void create(SQLiteDatabase db) {
        db.execSQL(DB_CREATE_ATTACH);
    }

    /**
     * IF EXISTS makes this do nothing when the table is absent; otherwise every stored task is
     * lost.
     */
    public static void drop(SQLiteDatabase db) {
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME);
    }

    /**
     * Inserts a batch inside one transaction so the rows commit together. An exception thrown for
     * any row, or a null list, lands in the catch, which only logs it. The transaction is then
     * never marked successful, so endTransaction rolls back every row of the batch.
     */
    public synchronized void insertAttachResult(
            ArrayList<TAttachResult> rsList) {
        db.beginTransaction();
        try {
            // db.insert reports a failed row, such as a not null violation, by returning -1 rather
            // than throwing. The return value is not checked here, so such a row is simply absent
            // while the rest still commit.
            for (TAttachResult tAttachResult : rsList) {
                insert(tAttachResult);
            }
            db.setTransactionSuccessful();
        } catch (Exception e) {
            LogUtil.developerLog(TAG, "exception:" + e.getMessage());
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Builds a ContentValues row from the bean and returns the new row id from db.insert, or -1
     * when the insert fails. The _id column is left to autoincrement.
     */
    public synchronized static long insert(TAttachResult m_result) {
        ContentValues newValues = new ContentValues();
        newValues.put(ATTACH_NAME, m_result.getName());
        newValues.put(ATTACH_SIZE, m_result.getSize());
        newValues.put(ATTACH_EXTENSION, m_result.getExtension());
        newValues.put(ATTACH_PATH, m_result.getPath());
        // TIME is not taken from the bean but from the toString of the TimeFormat constant.
        // gettAttachResult later sorts on this text column.
        newValues.put(ATTACH_TIME, TimeFormat.yyyy_MM_dd_HH_mm_ss.toString());
        newValues.put(ATTACH_DOWNLOAD_SIZE, m_result.getDownloadsize());
        newValues.put(ATTACH_PICPATH, m_result.getPic());
        newValues.put(ATTACH_STATE, m_result.getState());
        // Stored encoded so that deleteByDownloadUrl and queryDataByDownloadPath, which encode
        // their argument the same way, compare equal strings.
        newValues.put(ATTACH_DOWNLOADPATH,
                StringUtil.encodeURL(m_result.getDownloadpath()));
        newValues.put(ATTACH_RESOUCEID, m_result.getResouceid());
        newValues.put(ATTACH_TYPE, m_result.getType());
        newValues.put(ATTACH_NICKID, m_result.getNickID());
        newValues.put(ATTACH_UID, m_result.getUid());
        newValues.put(ATTACH_INFOID, m_result.getInfoID());
        newValues.put(ATTACH_VIDEOTYPE, m_result.getVideoType());
        newValues.put(ATTACH_DOWNLOADPICPATH, m_result.getPicPath());
        return db.insert(TABLE_NAME, null, newValues);
    }

    /**
     * 根据infoID删除附件记录
     */
    public synchronized static void deleteByInfoID(String nickID, String uid, String infoID, int videoType) {
        // Rows are matched on the four-column key, and every matching row is removed, not just
        // one. videoType is passed as text, so 2 becomes "2", because selection arguments are
        // strings.
        String selection = "nickID=? and uid=? and infoID=? and videoType=?";
        db.delete(TABLE_NAME, selection, new String[]{nickID, uid, infoID, videoType + ""});
    }

    /**
     * 根据下载链接删除下载任务
     *
     * @param downloadUrl 下载链接
     */
    public synchronized static void deleteByDownloadUrl(String downloadUrl, String nickID, String uid) {
        String selection = ATTACH_DOWNLOADPATH + " =? and " + ATTACH_NICKID + "=? and " + ATTACH_UID + "=?";
        // The URL is encoded before the comparison to match how insert and updateTAttach stored
        // it.
        db.delete(TABLE_NAME, selection, new String[]{StringUtil.encodeURL(downloadUrl), nickID, uid});
    }

    /**
     * 根据infoID更新附件记录的各个字段
     */
    public synchronized static void updateTAttach(TAttachResult m_result) {
        // Eight single-column UPDATE statements run in one transaction, each with the same nickID,
        // uid, infoID and videoType key. Either all eight changes commit, or after any exception,
        // which is only logged, none do. Columns outside these eight, such as state, type,
        // resouceid and TIME, keep their values. When no row matches, nothing changes and no row
        // is added.
        db.beginTransaction();
        try {
            db.execSQL("update " + TABLE_NAME
                            + " set name=? where nickID=? and uid=? and infoID=? and videoType=?",
                    new Object[]{m_result.getName(), m_result.getNickID(), m_result.getUid(), m_result.getInfoID(), m_result.getVideoType()});
            db.execSQL("update " + TABLE_NAME
                            + " set extension=? where nickID=? and uid=? and infoID=? and videoType=?",
                    new Object[]{m_result.getExtension(), m_result.getNickID(), m_result.getUid(), m_result.getInfoID(), m_result.getVideoType()});
            db.execSQL("update " + TABLE_NAME
                            + " set size=? where nickID=? and uid=? and infoID=? and videoType=?",
                    new Object[]{m_result.getSize(), m_result.getNickID(), m_result.getUid(), m_result.getInfoID(), m_result.getVideoType()});
            db.execSQL("update " + TABLE_NAME
                            + " set path=? where nickID=? and uid=? and infoID=? and videoType=?",
                    new Object[]{m_result.getPath(), m_result.getNickID(), m_result.getUid(), m_result.getInfoID(), m_result.getVideoType()});
            db.execSQL("update " + TABLE_NAME
                            + " set picpath=? where nickID=? and uid=? and infoID=? and videoType=?",
                    new Object[]{m_result.getPic(), m_result.getNickID(), m_result.getUid(), m_result.getInfoID(), m_result.getVideoType()});
            // The new download path is encoded the same way insert encodes it, so later lookups by
            // URL still match.
            db.execSQL(
                    "update " + TABLE_NAME
                            + " set downloadpath=? where nickID=? and uid=? and infoID=? and videoType=?",
                    new Object[]{
                            StringUtil.encodeURL(m_result.getDownloadpath()),
                            m_result.getNickID(), m_result.getUid(), m_result.getInfoID(), m_result.getVideoType()
                    });
            db.execSQL("update " + TABLE_NAME
                            + " set downloadpicPath=? where nickID=? and uid=? and infoID=? and videoType=?",
                    new Object[]{m_result.getPicPath(), m_result.getNickID(), m_result.getUid(), m_result.getInfoID(), m_result.getVideoType()});
            db.execSQL(
                    "update " + TABLE_NAME
                            + " set downloadsize=? where nickID=? and uid=? and infoID=? and videoType=?",
                    new Object[]{m_result.getDownloadsize(), m_result.getNickID(), m_result.getUid(), m_result.getInfoID(), m_result.getVideoType()});
            db.setTransactionSuccessful();
        } catch (Exception e) {
            LogUtil.developerLog(TAG, "exception:" + e.getMessage());
        } finally {
            db.endTransaction();
        }
    }

    /**
     * 根据infoID只更新下载状态和已下载大小
     *
     * @param m_result
     */
    public synchronized static void updateTAttachByInfoID(TAttachResult m_result) {
        // Progress update that writes only state and downloadsize for the rows matching the
        // four-column key. Both values commit together, or after a logged exception neither does.
        db.beginTransaction();
        try {
            db.execSQL("update " + TABLE_NAME
                            + " set state=? where nickID=? and uid=? and infoID=? and videoType=?",
                    new Object[]{m_result.getState(), m_result.getNickID(), m_result.getUid(), m_result.getInfoID(), m_result.getVideoType()});
            db.execSQL(
                    "update " + TABLE_NAME
                            + " set downloadsize=? where nickID=? and uid=? and infoID=? and videoType=?",
                    new Object[]{m_result.getDownloadsize(), m_result.getNickID(), m_result.getUid(), m_result.getInfoID(), m_result.getVideoType()});
            db.setTransactionSuccessful();
        } catch (Exception e) {
            LogUtil.developerLog(TAG, "exception:" + e.getMessage());
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Clears the whole table and returns the number of rows removed.
     */
    public static synchronized long deleteAllData() {
        return db.delete(TABLE_NAME, null, null);
    }

    public static synchronized long deleteDataById(int id) {
        // Returns the count of deleted rows, which is 0 or 1 because _id is the primary key.
        return db.delete(TABLE_NAME, ID + "=?",
                new String[]{id + ""});
    }

    public static synchronized TAttachResult getDataById(int id) {
        TAttachResult m_result = null;
        // The int id is concatenated straight into the selection, so id 7 gives "(_id=7)". Returns
        // null when no row has that id.
        String selection = "(" + ID + "=" + id + ")";
        m_result = gettAttachResult(m_result, selection, null);
        return m_result;
    }

    /**
     * 根据下载路径获取任务
     *
     * @param downloadPath
     * @return
     */
    public synchronized static TAttachResult queryDataByDownloadPath(
            String downloadPath, String nickID, int uid) {
        TAttachResult m_result = null;
        // Looks up a task by its encoded download path plus nickID and uid. uid arrives as an int
        // and is turned into decimal text to compare with the TEXT uid column. A null nickID
        // becomes the text "null" through String.valueOf.
        String selection = ATTACH_DOWNLOADPATH + "=? and "
                + ATTACH_NICKID + "=? and " + ATTACH_UID + "=?";
        String[] selectionArgs = new String[]{String.valueOf(StringUtil.encodeURL(downloadPath)),
                String.valueOf(nickID), String.valueOf(uid)};
        m_result = gettAttachResult(m_result, selection, selectionArgs);
        return m_result;
    }

    /**
     * Shared single-row reader that queries with the given filter, orders by TIME descending and
     * fills a new bean from the first row only. When several rows match, the one whose TIME text
     * sorts highest wins. If nothing matches, the m_result argument comes back as passed, and
     * every caller here passes null. The cursor is closed before returning.
     */
    private static TAttachResult gettAttachResult(TAttachResult m_result,
                                                  String selection, String[] selectionArgs) {
        Cursor cursor = db.query(TABLE_NAME, new String[]{
                ID, ATTACH_NAME, ATTACH_SIZE, ATTACH_EXTENSION,
                ATTACH_PATH, ATTACH_TIME, ATTACH_DOWNLOAD_SIZE,
                ATTACH_PICPATH, ATTACH_STATE,
                ATTACH_DOWNLOADPATH, ATTACH_RESOUCEID, ATTACH_TYPE, ATTACH_NICKID, ATTACH_UID, ATTACH_INFOID, ATTACH_VIDEOTYPE, ATTACH_DOWNLOADPICPATH
        }, selection, selectionArgs, null, null, ATTACH_TIME + " desc");
        if (cursor.moveToFirst()) {
            m_result = new TAttachResult();
            // Index 0 is _id because ID is listed first in the projection; the other columns are
            // looked up by name.
            m_result.setId(cursor.getInt(0));
            m_result.setName(cursor.getString(cursor.getColumnIndex(ATTACH_NAME)));
            m_result.setSize(cursor.getString(cursor.getColumnIndex(ATTACH_SIZE)));
            m_result.setExtension(cursor.getString(cursor.getColumnIndex(ATTACH_EXTENSION)));
            m_result.setcTime(cursor.getString(cursor.getColumnIndex(ATTACH_TIME)));
            m_result.setPath(cursor.getString(cursor.getColumnIndex(ATTACH_PATH)));
            m_result.setDownloadsize(cursor.getString(cursor.getColumnIndex(ATTACH_DOWNLOAD_SIZE)));
            m_result.setPic(cursor.getString(cursor.getColumnIndex(ATTACH_PICPATH)));
            m_result.setState(cursor.getInt(cursor.getColumnIndex(ATTACH_STATE)));
            // Decoded back to the plain URL that was encoded on write.
            m_result.setDownloadpath(StringUtil.decodeURL(cursor.getString(cursor.getColumnIndex(ATTACH_DOWNLOADPATH))));
            m_result.setResouceid(cursor.getString(cursor.getColumnIndex(ATTACH_RESOUCEID)));
            m_result.setType(cursor.getInt(cursor.getColumnIndex(ATTACH_TYPE)));
            m_result.setUid(cursor.getString(cursor.getColumnIndex(ATTACH_UID)));
            m_result.setNickID(cursor.getString(cursor.getColumnIndex(ATTACH_NICKID)));
            m_result.setInfoID(cursor.getString(cursor.getColumnIndex(ATTACH_INFOID)));
            m_result.setVideoType((cursor.getInt(cursor.getColumnIndex(ATTACH_VIDEOTYPE))));
            m_result.setPicPath(cursor.getString(cursor.getColumnIndex(ATTACH_DOWNLOADPICPATH)));
        }
        if (!cursor.isClosed()) {
            cursor.close();
        }
        return m_result;
    }

    /**
     * Uses the same four-column key as deleteByInfoID and the update methods. Returns the newest
     * matching row, or null when none matches.
     */
    public synchronized static TAttachResult queryDataByInfoID(String nickID, String uid, String infoID, int videoType) {
        TAttachResult m_result = null;
        String selection = ATTACH_NICKID + "=? and " + ATTACH_UID + "=? and " + ATTACH_INFOID + "=? and " + ATTACH_VIDEOTYPE + "=?";
        String[] selectionArgs = new String[]{String.valueOf(nickID), String.valueOf(uid),
                String.valueOf(infoID), String.valueOf(videoType)};
        LogUtil.i(TAG, "queryDataByDownloadPath:" + selection);
        m_result = gettAttachResult(m_result, selection, selectionArgs);
        return m_result;
    }

    public synchronized static ArrayList<TAttachResult> queryAllData() {
        String selection = null;
        // Reads every row with no account filter, ordered by _id ascending, which is insertion
        // order because _id autoincrements.
        Cursor result = db.query(TABLE_NAME, new String[]{
                        ID, ATTACH_NAME, ATTACH_SIZE, ATTACH_EXTENSION,
                        ATTACH_PATH, ATTACH_TIME, ATTACH_DOWNLOAD_SIZE,
                        ATTACH_PICPATH, ATTACH_STATE,
                        ATTACH_DOWNLOADPATH, ATTACH_RESOUCEID, ATTACH_TYPE, ATTACH_NICKID, ATTACH_UID, ATTACH_INFOID, ATTACH_VIDEOTYPE, ATTACH_DOWNLOADPICPATH
                },
                selection, null, null,
                null,
                // Sorting order
                ID);
        // ConvertToDraft returns null rather than an empty list when the table is empty, so
        // callers must check for null. The cursor is closed here because ConvertToDraft leaves it
        // open.
        ArrayList<TAttachResult> draft = ConvertToDraft(result);
        if (result != null && !result.isClosed()) {
            result.close();
        }
        return draft;
    }

    private static ArrayList<TAttachResult> ConvertToDraft(Cursor cursor) {

        // Turns every row of an already-queried cursor into a bean, in cursor order, using
        // getCount to bound the loop. With zero rows it returns null instead of a list.
        int resultCounts = cursor.getCount();
        ArrayList<TAttachResult> rentalCar = null;
        if (resultCounts == 0 || !cursor.moveToFirst()) {
            return null;
        }
        rentalCar = new ArrayList<TAttachResult>();
        for (int i = 0; i < resultCounts; i++) {
            TAttachResult result = new TAttachResult();
            result.setId(cursor.getInt(0));
            result.setName(cursor.getString(cursor.getColumnIndex(ATTACH_NAME)));
            result.setSize(cursor.getString(cursor.getColumnIndex(ATTACH_SIZE)));
            result.setExtension(cursor.getString(cursor.getColumnIndex(ATTACH_EXTENSION)));
            result.setPath(cursor.getString(cursor.getColumnIndex(ATTACH_PATH)));
            result.setcTime(cursor.getString(cursor.getColumnIndex(ATTACH_TIME)));
            result.setDownloadsize(cursor.getString(cursor.getColumnIndex(ATTACH_DOWNLOAD_SIZE)));
            result.setPic(cursor.getString(cursor.getColumnIndex(ATTACH_PICPATH)));
            result.setState(cursor.getInt(cursor.getColumnIndex(ATTACH_STATE)));
            result.setDownloadpath(StringUtil.decodeURL(cursor.getString(cursor.getColumnIndex(ATTACH_DOWNLOADPATH))));
            result.setResouceid(cursor.getString(cursor.getColumnIndex(ATTACH_RESOUCEID)));
            result.setType(cursor.getInt(cursor.getColumnIndex(ATTACH_TYPE)));
            result.setNickID(cursor.getString(cursor.getColumnIndex(ATTACH_NICKID)));
            result.setUid(cursor.getString(cursor.getColumnIndex(ATTACH_UID)));
            result.setInfoID(cursor.getString(cursor.getColumnIndex(ATTACH_INFOID)));
            result.setVideoType(cursor.getInt(cursor.getColumnIndex(ATTACH_VIDEOTYPE)));
            result.setPicPath(cursor.getString(cursor.getColumnIndex(ATTACH_DOWNLOADPICPATH)));
            rentalCar.add(result);
            // The loop runs exactly getCount times, so the final moveToNext only moves past the
            // last row and its result is not needed.
            cursor.moveToNext();
        }
        return rentalCar;
    }

    /**
     * 根据下载状态查询数据库已存储的下载任务
     */
    public synchronized static ArrayList<TAttachResult> queryDataByAttachStatus(
            String attachStatus) {
        // Unlike the other lookups, nickID and uid come from NickInfo.getMaskId() and
        // UserInfo.getUserId() at call time rather than from parameters. Only that account's tasks
        // in the given state are returned. attachStatus is text compared with the INTEGER state
        // column, for example "1".
        String selection = ATTACH_STATE + " =? and " + ATTACH_NICKID + "=? and " + ATTACH_UID + "=?";
        ArrayList<TAttachResult> attachResults = new ArrayList<TAttachResult>();
        // When the database is closed no query runs and the empty list is returned. This method
        // therefore never returns null, unlike queryAllData.
        if (db.isOpen()) {
            // No ORDER BY is given, so the rows come back in whatever order SQLite produces.
            Cursor cursor = db.query(TABLE_NAME, new String[]{
                            ID, ATTACH_NAME, ATTACH_SIZE, ATTACH_EXTENSION,
                            ATTACH_PATH, ATTACH_TIME,
                            ATTACH_DOWNLOAD_SIZE, ATTACH_PICPATH,
                            ATTACH_STATE,
                            ATTACH_DOWNLOADPATH, ATTACH_RESOUCEID, ATTACH_TYPE, ATTACH_NICKID, ATTACH_UID, ATTACH_INFOID, ATTACH_VIDEOTYPE, ATTACH_DOWNLOADPICPATH
                    }, selection, new String[]{attachStatus, NickInfo.getMaskId(), String.valueOf(UserInfo.getUserId())}, null,
                    null, null);
            // A fresh cursor starts before the first row, so the first moveToNext reads row one
            // and it returns false once past the last row.
            while (cursor.moveToNext()) {
                TAttachResult m_result = new TAttachResult();
                m_result.setId(cursor.getInt(0));
                m_result.setName(cursor.getString(cursor.getColumnIndex(ATTACH_NAME)));
                m_result.setSize(cursor.getString(cursor.getColumnIndex(ATTACH_SIZE)));
                m_result.setExtension(cursor.getString(cursor.getColumnIndex(ATTACH_EXTENSION)));
                m_result.setPath(cursor.getString(cursor.getColumnIndex(ATTACH_PATH)));
                m_result.setcTime(cursor.getString(cursor.getColumnIndex(ATTACH_TIME)));
                m_result.setDownloadsize(cursor.getString(cursor.getColumnIndex(ATTACH_DOWNLOAD_SIZE)));
                m_result.setPic(cursor.getString(cursor.getColumnIndex(ATTACH_PICPATH)));
                m_result.setState(cursor.getInt(cursor.getColumnIndex(ATTACH_STATE)));
                m_result.setDownloadpath(StringUtil.decodeURL(cursor.getString(cursor.getColumnIndex(ATTACH_DOWNLOADPATH))));
                m_result.setResouceid(cursor.getString(cursor.getColumnIndex(ATTACH_RESOUCEID)));
                m_result.setType(cursor.getInt(cursor.getColumnIndex(ATTACH_TYPE)));
                m_result.setNickID(cursor.getString(cursor.getColumnIndex(ATTACH_NICKID)));
                m_result.setUid(cursor.getString(cursor.getColumnIndex(ATTACH_UID)));
                m_result.setInfoID(cursor.getString(cursor.getColumnIndex(ATTACH_INFOID)));
                m_result.setVideoType(cursor.getInt(cursor.getColumnIndex(ATTACH_VIDEOTYPE)));
                m_result.setPicPath(cursor.getString(cursor.getColumnIndex(ATTACH_DOWNLOADPICPATH)));
                attachResults.add(m_result);
            }
            if (!cursor.isClosed()) {
                cursor.close();
            }
        }
        return attachResults;
    }

}
