/*
 * Stores, reads and trims post drafts in the SQLite table tbl_draft, one row per draft, using the
 * shared static db inherited from DBAdapter. The draft table must be built with create or reCreate
 * before any other call. insert and updateDataById copy DraftResult getters into ContentValues.
 * getDataById and ConvertToDraft copy cursor columns back through the matching setters. Queries,
 * counts and deletes select rows by uid, mask_id and MARK. replaceEarlistRecord combines
 * deleteEarlistRecord and insert inside one transaction so the oldest draft is swapped for a new
 * one.
 */
package com.huawei.it.xinsheng.lib.publics.publics.manager.olddb;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.text.TextUtils;

import com.huawei.it.xinsheng.lib.publics.mine.bean.DraftResult;

import java.util.ArrayList;

import z.td.component.utils.LogUtil;

public class DraftAdapter extends DBAdapter {

    /**
     * Log tag used when a transaction in this class catches an exception.
     */
    public static final String TAG = "DraftAdapter";

    /**
     * 帖子草稿的数据库Id
     */
    public static final String ID = "_id";
    /**
     * 帖子标题
     */
    public static final String DRAFT_TITLE = "title";
    /**
     * 帖子的可见性字段
     */
    public static final String DRAFT_HIDE = "hide";
    /**
     * 帖子可分享标识
     */
    public static final String DRAFT_SHAER = "share";
    /**
     * 帖子的主体部分内容
     */
    public static final String DRAFT_CONTENT = "content";
    /**
     * 预留字段
     */
    public static final String DRAFT_EXTRA1 = "extar1";
    /**
     * 预留字段
     */
    public static final String DRAFT_EXTRA2 = "extar2";
    /**
     * 预留字段
     */
    public static final String DRAFT_OPINION1 = "opinion1";
    /**
     * 预留字段
     */
    public static final String DRAFT_OPINION2 = "opinion2";
    /**
     * 用户发帖时插入的附件
     */
    public static final String DRAFT_ATTACH_PATH = "attach_path";
    /**
     * 发帖过程中插入的图片的uri地址
     */
    public static final String DRAFT_PIC_PATH = "pic_path";
    /**
     * 发帖过程中插入的视频附件
     */
    public static final String DRAFT_VIDEO_ATTACH_PATH = "video_attach_path";
    /**
     * 发帖过程中插入的自己拍摄的照片
     */
    public static final String DRAFT_CAMERA_PATH = "camara_path";
    /**
     * 分组Id
     */
    public static final String DRAFT_GID = "gid";
    /**
     * 版块Id
     */
    public static final String DRAFT_FID = "fid";
    /**
     * 帖子分类
     */
    public static final String DRAFT_TCLASS = "tclass";
    /**
     * 帖子Id
     */
    public static final String DRAFT_TID = "tid";
    /**
     * 用户的面具Id
     */
    public static final String DRAFT_MASKID = "mask_id";
    /**
     * 用户的面具别名
     */
    public static final String DRAFT_MASKNAME = "mask_name";
    /**
     * 插入的版块的名称
     */
    public static final String DRAFT_BOARDNAME = "boardName";
    /**
     * 帖子分类名称
     */
    public static final String DRAFT_TCLASSNAME = "tclassName";
    /**
     * 模板ID
     */
    public static final String DRAFT_TEMPLATE = "template";
    /**
     * 视频对象存储字段
     */
    public static final String VIDEO_PROTOCOL = "videoProtocol";
    public static final String VIDEO_PATH = "videoPath";
    public static final String VIDEO_THUMB_PATH = "videoThumbPath";
    public static final String VIDEO_DOWNLOAD_ABLE = "videoDownloadAble";
    /*
     * 以下是用于分类查询
     */
    /**
     * 帖子类型
     */
    public static final String DRAFT_TYPE = "TYPE";
    /**
     * Uid
     */
    public static final String UID = "uid";
    /**
     * 保存帖子时的时间
     */
    public static final String DRAFT_TIME = "TIME";
    /**
     * 草稿标记类型
     */
    public static final String DRAFT_MARK = "MARK";

    /**
     * Table name shared by every statement in this class; changing it orphans rows already stored
     * under the old name.
     */
    public static final String TABLE_NAME = "tbl_draft";
    /**
     * _id is the first column, which ConvertToDraft relies on when it reads column 0. content,
     * mask_id, mask_name, TYPE, uid, TIME and MARK are declared not null, so a draft missing any
     * of them cannot be stored. TIME is TEXT, so MIN and desc ordering compare it as a string, not
     * as a number.
     */
    private static final String DB_CREATE_DRAFT = "CREATE TABLE " + TABLE_NAME
            + " (" + "_id integer primary key autoincrement" + ", "
            + DRAFT_TITLE + " TEXT, " + DRAFT_HIDE + " TEXT, " + DRAFT_EXTRA1
            + " TEXT, " + DRAFT_EXTRA2 + " TEXT, " + DRAFT_SHAER + " TEXT, "
            + DRAFT_CONTENT + " TEXT not null, " + DRAFT_ATTACH_PATH
            + " TEXT," + DRAFT_PIC_PATH + " TEXT," + DRAFT_VIDEO_ATTACH_PATH +
            " TEXT," + DRAFT_CAMERA_PATH + " TEXT, "
            + DRAFT_GID + " TEXT, " + DRAFT_FID + " TEXT, " + DRAFT_TCLASS +
            " TEXT, "
            + DRAFT_TID +" TEXT,"
            + DRAFT_MASKID + " TEXT" + " not null,"
            + DRAFT_MASKNAME + " TEXT" + " not null,"
            + DRAFT_BOARDNAME
            + " TEXT, " + DRAFT_TCLASSNAME + " TEXT, " + DRAFT_TEMPLATE +
            " TEXT, " + DRAFT_TYPE
            + " TEXT" + " not null," + UID + " TEXT" + " not null," +
            DRAFT_TIME + " TEXT" + " not null," + DRAFT_MARK + " TEXT" +
            " not null);";

    // 创建表格的静态方法 创建一个表格

    public static void create(SQLiteDatabase _db) {
        // Plain CREATE TABLE without IF NOT EXISTS, so this throws if the table already exists;
        // call it only on a database where the table has not been created yet.
        _db.execSQL(DB_CREATE_DRAFT);
    }

    // 用来删除表格的方法
    public static void drop(SQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME);
    }

    public static void reCreate(SQLiteDatabase _db) {
        // Dropping first lets the create never collide with an existing table, at the cost of
        // discarding every stored draft.
        _db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME);
        _db.execSQL(DB_CREATE_DRAFT);
    }

    public static void insertDraftResult(ArrayList<DraftResult> rsList) {
        // All inserts share one transaction, so a batch is written either in full or not at all.
        db.beginTransaction();
        try {
            for (DraftResult draftResult : rsList) {
                insert(draftResult);
            }
            // Reached only if no insert threw; if one throws, the exception is logged and
            // swallowed and endTransaction rolls back the whole batch.
            db.setTransactionSuccessful();
        } catch (Exception e) {
            LogUtil.developerLog(TAG, "exception:" + e.getMessage());
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Returns the new row id, or -1 from SQLiteDatabase.insert when the row is rejected, for
     * example when a not-null column such as content or uid is null. The share column receives the
     * value of getConceal.
     */
    public static long insert(DraftResult result) {
        ContentValues cv = new ContentValues();
        cv.put(DRAFT_TITLE, result.getTitle());
        cv.put(DRAFT_HIDE, result.getHide());
        cv.put(DRAFT_SHAER, result.getConceal());
        cv.put(DRAFT_CONTENT, result.getContent());
        cv.put(DRAFT_EXTRA1, result.getExt());
        cv.put(DRAFT_EXTRA2, result.getExt2());
        cv.put(DRAFT_ATTACH_PATH, result.getAttach_path());
        cv.put(DRAFT_VIDEO_ATTACH_PATH, result.getVideoAttachPath());
        cv.put(DRAFT_PIC_PATH, result.getPic_path());
        cv.put(DRAFT_CAMERA_PATH, result.getCamera_path());
        cv.put(DRAFT_GID, result.getGid());
        cv.put(DRAFT_FID, result.getFid());
        cv.put(DRAFT_TCLASS, result.getTclass());
        cv.put(DRAFT_TID, result.getTid());
        cv.put(DRAFT_MASKID, result.getMaskId());
        cv.put(DRAFT_MASKNAME, result.getMaskName());
        cv.put(DRAFT_BOARDNAME, result.getBoardName());
        cv.put(DRAFT_TCLASSNAME, result.getTclassName());
        cv.put(DRAFT_TEMPLATE, result.getTemplate());
        cv.put(DRAFT_TYPE, result.getType());
        cv.put(UID, result.getUid());
        cv.put(DRAFT_TIME, result.getcTime());
        cv.put(DRAFT_MARK, result.getMarkType());
        return db.insert(TABLE_NAME, null, cv);
    }


    /**
     * Unlike the other methods this one is an instance method. It deletes only rows where uid,
     * mask_id and MARK all match, and it returns how many rows were removed, 0 if none matched.
     */
    public long deleteAllData(String uid, String maskId,String markType) {
        return db.delete(TABLE_NAME, UID + "=? and " + DRAFT_MASKID + "=? and " + DRAFT_MARK+"=?", new String[]{uid, maskId,markType});
    }

    /**
     * 通过id获取指定帖子草稿的信息
     */
    public static DraftResult getDataById(int id) {
        // Created before the query, so a missing id yields an empty DraftResult rather than null.
        DraftResult result = new DraftResult();
        String selection = ID + "=?";
        Cursor postCursor = db.query(TABLE_NAME, null, selection, new String[]{String.valueOf(id)}, null,
                null, ID);
        // Only the first row is read; _id is the primary key, so at most one row can match.
        if (postCursor.moveToFirst()) {
            result.setId(postCursor.getInt(postCursor.getColumnIndex(ID)));
            result.setTitle(postCursor.getString(postCursor.getColumnIndex
                    (DRAFT_TITLE)));
            result.setHide(postCursor.getString(postCursor.getColumnIndex
                    (DRAFT_HIDE)));
            result.setConceal(postCursor.getString(postCursor.getColumnIndex
                    (DRAFT_SHAER)));
            result.setContent(postCursor.getString(postCursor.getColumnIndex
                    (DRAFT_CONTENT)));
            // The two extra columns use getColumnIndexOrThrow, which throws
            // IllegalArgumentException if the column is absent.
            result.setExt(postCursor.getString(postCursor.getColumnIndexOrThrow(DRAFT_EXTRA1)));
            result.setExt2(postCursor.getString(postCursor.getColumnIndexOrThrow(DRAFT_EXTRA2)));
            result.setAttach_path(postCursor.getString(postCursor.getColumnIndex
                    (DRAFT_ATTACH_PATH)));
            result.setPic_path(postCursor.getString(postCursor.getColumnIndex
                    (DRAFT_PIC_PATH)));
            result.setVideoAttachPath(postCursor.getString(postCursor.
                    getColumnIndex(DRAFT_VIDEO_ATTACH_PATH)));
            result.setCamera_path(postCursor.getString(postCursor.getColumnIndex(DRAFT_CAMERA_PATH)));
            result.setGid(postCursor.getString(postCursor.getColumnIndex(DRAFT_GID)));
            result.setFid(postCursor.getString(postCursor.getColumnIndex(DRAFT_FID)));
            result.setTclass(postCursor.getString(postCursor.getColumnIndex(DRAFT_TCLASS)));
            result.setTid(postCursor.getString(postCursor.getColumnIndex(DRAFT_TID)));
            result.setMaskId(postCursor.getString(postCursor.getColumnIndex(DRAFT_MASKID)));
            result.setMaskName(postCursor.getString(postCursor.getColumnIndex(DRAFT_MASKNAME)));
            result.setBoardName(postCursor.getString(postCursor.getColumnIndex(DRAFT_BOARDNAME)));
            result.setTclassName(postCursor.getString(postCursor.getColumnIndex(DRAFT_TCLASSNAME)));
            result.setTemplate(postCursor.getString(postCursor.getColumnIndex(DRAFT_TEMPLATE)));
            result.setType(postCursor.getString(postCursor.getColumnIndex(DRAFT_TYPE)));
            result.setUid(postCursor.getString(postCursor.getColumnIndex(UID)));
            result.setcTime(postCursor.getString(postCursor.getColumnIndex(DRAFT_TIME)));
            result.setMarkType(postCursor.getString(postCursor.getColumnIndex(DRAFT_MARK)));
        }
        // The cursor is closed on both the found and the not-found path.
        if (!postCursor.isClosed()) {
            postCursor.close();
        }
        return result;

    }

    public static ArrayList<DraftResult> queryAllData(String uid, String maskId,
                                                      String markType) {
        ArrayList<DraftResult> drafts = new ArrayList<>();
        // A blank uid or maskId returns an empty list without querying; markType is not checked,
        // so a null markType reaches the selection arguments.
        if (TextUtils.isEmpty(uid) || TextUtils.isEmpty(maskId))
            return drafts;
        String whereClause = UID + "=? and " + DRAFT_MASKID + "=? and " + DRAFT_MARK + "=?";
        // Newest first, ordered by the TEXT value of TIME.
        String orderBy = DRAFT_TIME + " desc";
        Cursor countsCursor = db.query(TABLE_NAME, null, whereClause, new String[]{uid, maskId,markType}, null, null, orderBy);

        drafts = ConvertToDraft(countsCursor);
        if (!countsCursor.isClosed()) {
            countsCursor.close();
        }
        return drafts;
    }

    //对取出的结果进行转化为DraftResult
    private static ArrayList<DraftResult> ConvertToDraft(Cursor c) {
        ArrayList<DraftResult> drafs = new ArrayList<DraftResult>();
        int resultCounts = c.getCount();
        // An empty cursor, or one that cannot move to its first row, yields an empty list.
        if (resultCounts == 0 || !c.moveToFirst()) {
            return drafs;
        }
        DraftResult draft;
        for (int i = 0; i < resultCounts; i++) {
            draft = new DraftResult();
            draft.setId(c.getInt(0));
            draft.setTitle(c.getString(c.getColumnIndex(DRAFT_TITLE)));
            draft.setHide(c.getString(c.getColumnIndex(DRAFT_HIDE)));
            draft.setConceal(c.getString(c.getColumnIndex(DRAFT_SHAER)));
            draft.setContent(c.getString(c.getColumnIndex(DRAFT_CONTENT)));
            draft.setExt(c.getString(c.getColumnIndex(DRAFT_EXTRA1)));
            draft.setExt2(c.getString(c.getColumnIndex(DRAFT_EXTRA2)));
            draft.setAttach_path(c.getString(c.getColumnIndex
                    (DRAFT_ATTACH_PATH)));
            draft.setPic_path(c.getString(c.getColumnIndex(DRAFT_PIC_PATH)));
            draft.setVideoAttachPath(c.getString(c.getColumnIndex
                    (DRAFT_VIDEO_ATTACH_PATH)));
            draft.setCamera_path(c.getString(c.getColumnIndex
                    (DRAFT_CAMERA_PATH)));
            draft.setGid(c.getString(c.getColumnIndex(DRAFT_GID)));
            draft.setFid(c.getString(c.getColumnIndex(DRAFT_FID)));
            draft.setTclass(c.getString(c.getColumnIndex(DRAFT_TCLASS)));
            draft.setTid(c.getString(c.getColumnIndex(DRAFT_TID)));
            draft.setMaskId(c.getString(c.getColumnIndex
                    (DRAFT_MASKID)));
            draft.setMaskName(c.getString(c.getColumnIndex
                    (DRAFT_MASKNAME)));
            draft.setBoardName(c.getString(c.getColumnIndex
                    (DRAFT_BOARDNAME)));
            draft.setTclassName(c.getString(c.getColumnIndex
                    (DRAFT_TCLASSNAME)));
            draft.setTemplate(c.getString(c.getColumnIndex(DRAFT_TEMPLATE)));
            draft.setType(c.getString(c.getColumnIndex(DRAFT_TYPE)));
            draft.setUid(c.getString(c.getColumnIndex
                    (UID)));
            draft.setcTime(c.getString(c.getColumnIndex(DRAFT_TIME)));
            draft.setMarkType(c.getString(c.getColumnIndex(DRAFT_MARK)));
            drafs.add(draft);
            c.moveToNext();
        }
        return drafs;
    }

    /**
     * Returns the number of rows deleted, 0 when no row has this id.
     */
    public static int deleteDataById(String id) {
        return db.delete(TABLE_NAME, ID + "=?", new String[]{id});
    }

    /**
     * Overwrites every column except uid and TYPE, which keep their stored values. Returns the
     * number of rows updated, 0 if the id is absent.
     */
    public static int updateDataById(DraftResult result, int id) {
        ContentValues cv = new ContentValues();
        cv.put(DRAFT_TID, result.getTid());
        cv.put(DRAFT_TITLE, result.getTitle());
        cv.put(DRAFT_HIDE, result.getHide());
        cv.put(DRAFT_SHAER, result.getConceal());
        cv.put(DRAFT_CONTENT, result.getContent());
        cv.put(DRAFT_EXTRA1, result.getExt());
        cv.put(DRAFT_EXTRA2, result.getExt2());
        cv.put(DRAFT_ATTACH_PATH, result.getAttach_path());
        cv.put(DRAFT_PIC_PATH, result.getPic_path());
        cv.put(DRAFT_VIDEO_ATTACH_PATH, result.getVideoAttachPath());
        cv.put(DRAFT_CAMERA_PATH, result.getCamera_path());
        cv.put(DRAFT_GID, result.getGid());
        cv.put(DRAFT_FID, result.getFid());
        cv.put(DRAFT_TCLASS, result.getTclass());
        cv.put(DRAFT_MASKID, result.getMaskId());
        cv.put(DRAFT_MASKNAME, result.getMaskName());
        cv.put(DRAFT_BOARDNAME, result.getBoardName());
        cv.put(DRAFT_TCLASSNAME, result.getTclassName());
        cv.put(DRAFT_TEMPLATE, result.getTemplate());
        cv.put(DRAFT_TIME, result.getcTime());
        cv.put(DRAFT_MARK, result.getMarkType());
        return db.update(TABLE_NAME, cv, ID + "=?", new String[]{String.valueOf(id)});
    }

    /**
     * 按面具Id和标记类型统计草稿的数量
     */
    public static long getCountByMaskId(String maskId, String markType) {
        long count = 0;
        // A null, empty or whitespace-only maskId, for example "  ", returns 0 without querying.
        if (null != maskId && !"".equals(maskId.trim())) {
            String sql = "select count(1) from " + TABLE_NAME + " where " + DRAFT_MASKID + " = ?"
                    + " and " + DRAFT_MARK + " = ?";

            SQLiteStatement statement = db.compileStatement(sql);
            try {
                statement.bindString(1, maskId);
                // bindString rejects null, so a null markType is bound with bindNull. The
                // comparison MARK = NULL is never true, so a null markType gives a count of 0.
                if (markType == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, markType);
                }
                count = statement.simpleQueryForLong();
            } finally {
                // The compiled statement is released even if binding or the query throws.
                statement.close();
            }
        }

        return count;
    }

    public static void deleteEarlistRecord(String maskId, String markType) {
        // A blank maskId deletes nothing.
        if (null != maskId && !"".equals(maskId.trim())) {
            // The subquery finds the oldest TIME within this mask and mark type. The outer delete
            // then matches on TIME within the same mask and mark type, so every such row holding
            // that exact TIME value is removed.
            String sql = "delete from " + TABLE_NAME + " where " + DRAFT_MASKID + " = ? and "
                    + DRAFT_MARK + " = ? and " + DRAFT_TIME + " = " + "(" +
                    "select MIN(" + DRAFT_TIME + ") from " + TABLE_NAME + " where "
                    + DRAFT_MASKID + " = ? and " + DRAFT_MARK + " = ?)";
            // Each value in the array binds in order to one placeholder: mask and mark for the
            // outer delete, then again for the subquery.
            db.execSQL(sql, new Object[]{maskId, markType, maskId, markType});
        }
    }

    /**
     * Removes the oldest draft for this mask and mark type and then inserts the given result. For
     * example, if a mask holds 10 drafts with unique TIME values and result has the same mask and
     * mark, the count stays at 10. If either step throws, the exception is logged and the delete
     * is rolled back. A blank maskId skips both steps.
     */
    public static void replaceEarlistRecord(String maskId, String markType, DraftResult result) {
        if (null != maskId && !"".equals(maskId.trim())) {
            db.beginTransaction();
            try {
                deleteEarlistRecord(maskId, markType);
                insert(result);
                db.setTransactionSuccessful();
            } catch (Exception e) {
                LogUtil.developerLog(TAG, "exception:" + e.getMessage());
            } finally {
                db.endTransaction();
            }
        }
    }
}
