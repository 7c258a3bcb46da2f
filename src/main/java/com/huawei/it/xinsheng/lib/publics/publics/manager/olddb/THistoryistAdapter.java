/*
 * Records browsing history in the tbl_thistory SQLite table, one row per viewed item, filtered by
 * user id, mask id and a MARK column that stores HistoryType.value. insert fills common and
 * type-specific columns, and updateRemark and updateOtherRemark refresh a row for a repeat visit.
 * getSize, queryCount and getOtherCount return row counts for a filter, and replaceRecord removes
 * the row with the smallest TIME before inserting. getDataByMark and getHistories return lists,
 * and getViewHisotrey returns one stored value. All methods share the static db inherited from
 * DBAdapter, and several columns hold different data depending on the type.
 */
package com.huawei.it.xinsheng.lib.publics.publics.manager.olddb;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteStatement;
import android.text.TextUtils;

import com.huawei.it.xinsheng.lib.publics.publics.config.DiskLogUtils;
import com.huawei.it.xinsheng.lib.publics.publics.history.HistoryType;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.PersonalResult;

import java.util.ArrayList;
import java.util.List;

import z.td.component.utils.TimeFormat;

/**
 * 浏览历史表数据库操作类
 */
public class THistoryistAdapter extends DBAdapter
{
    /**
     * 日志标签<br>
     */
    public static final String TAG = "THistoryListAdapter";
    /**
     * 数据库表<br>
     */
    public static final String TABLE_NAME = "tbl_thistory";

    public static final String ID = "_id";
    /**
     * 历史浏览URL地址<br>
     */
    public static final String HISTORY_URL = "url";
    /**
     * 历史浏览的主题ID<br>
     */
    public static final String HISTORY_TID = "tid";

    /**
     * 历史浏览的其他记录信息<br>
     */
    public static final String HISTORY_OTHER_ID = "otherId";

    /**
     * 历史浏览的paper ID<br>
     */
    public static final String HISTORY_PAPER_ID = "paperId";

    /**
     * 历史浏览的maskName<br>
     */
    public static final String HISTORY_MASKNAME = "maskName";
    /**
     * 历史浏览的板块ID<br>
     */
    public static final String HISTORY_FID = "fid";

    /**
     * 历史浏览的板块名称<br>
     */
    public static final String HISTORY_BOARDNAME = "boardname";

    /**
     * 历史浏览的浏览数<br>
     */
    public static final String HISTORY_VIEWCOUNT = "viewcount";

    /**
     * 历史浏览的回复数<br>
     */
    public static final String HISTORY_REPLAYCOUNT = "replaycount";

    /**
     * 历史浏览的所属主题分类<br>
     */
    public static final String HISTORY_TCLASS = "tclass";

    /**
     * 历史浏览的所属主题分类名称<br>
     */
    public static final String HISTORY_TCLASSNAME = "tclassname";

    /**
     * 历史浏览的时间<br>
     */
    public static final String HISTORY_TIME = "TIME";

    /**
     * 历史浏览的记录<br>
     */
    public static final String HISTORY_MARK = "MARK";

    /**
    * 视频观看到的时间<br>
    */
    public static final String HISTORY_READED_LENGTH = "readedLength";

    /**
    * 视频总时间<br>
    */
    public static final String HISTORY_TOTALE_LENGTH = "totaleLength";

    /**
     * 视频图片url<br>
    */
    public static final String HISTORY_PICTURE_URL = "videoPic";

    /**
     * 视频VIDEOId<br>
    */
    public static final String HISTORY_VIDEO_ID = "videoId";

    /**
    * 历史浏览的name<br>
    */
    public static final String HISTORY_TITLE = "title";

    /**
     * 历史浏览的maskId<br>
     */
    public static final String HISTORY_MASKID = "maskId";

    /**
     * 历史浏览的用户ID<br>
     */
    public static final String HISTORY_UID = "uid";

    /**
     * Only MARK, uid, maskId and TIME are not null; type-specific columns that a given HistoryType
     * does not fill stay NULL. Every column has TEXT affinity, so numbers such as viewcount are
     * stored as text.
     */
    private static final String DB_CREATE_THISTORY = "CREATE TABLE " + TABLE_NAME
    + " (_id integer primary key autoincrement, title TEXT ,tid TEXT ,maskName TEXT ,fid TEXT ,boardname TEXT ," +
            "viewcount TEXT ,replaycount TEXT ,tclass TEXT ,tclassname TEXT ,MARK TEXT not null,readedLength TEXT " +
            ",url TEXT " +
            ",totaleLength TEXT " +
            ",videoPic TEXT " +
            ",videoId TEXT " +
            ",paperId TEXT " +
            ",otherId TEXT " +
            ",uid TEXT not null" + ",maskId TEXT not null,TIME TEXT not null);";

    public THistoryistAdapter(Context context)
    {
    }

    /**
     * 创建数据库表
     */
    public static void create(SQLiteDatabase db)
    {
        db.execSQL(DB_CREATE_THISTORY);
    }

    public static void drop(SQLiteDatabase db)
    {
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME);
    }

    /**
     * re创建数据库表
     */
    public static void reCreate(SQLiteDatabase db)
    {
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME);
        db.execSQL(DB_CREATE_THISTORY);
    }

    public static long insert(HistoryType type, PersonalResult result)
    {
        ContentValues newValues = new ContentValues();
        newValues.put(HISTORY_TITLE, result.getTitle());
        newValues.put(HISTORY_TID, result.getTid());
        newValues.put(HISTORY_MASKNAME, result.getMaskName());
        newValues.put(HISTORY_FID, result.getFid());
        newValues.put(HISTORY_URL, result.getUrl());
        newValues.put(HISTORY_BOARDNAME, result.getBoardName());
        newValues.put(HISTORY_VIEWCOUNT, result.getViewCount());
        newValues.put(HISTORY_REPLAYCOUNT, result.getReplyCount());
        newValues.put(HISTORY_TCLASS, result.getTclass());
        newValues.put(HISTORY_TCLASSNAME, result.getTclassName());
        newValues.put(HISTORY_TIME, TimeFormat.yyyy_MM_dd_HH_mm_ss.toString());
        newValues.put(HISTORY_MARK, type.value);
        // Columns are reused by type: readedLength holds getSign() for FORUM but getrTime() for
        // VIDEO, and totaleLength holds getViewHistoryData() for FORUM and CIRCLE but gettTime()
        // for VIDEO. VIDEO also writes getUrl() into videoPic as well as url, so a reader must
        // know the MARK to interpret these columns.
        switch (type)
        {
        case FORUM:
            newValues.put(HISTORY_READED_LENGTH, result.getSign());
            newValues.put(HISTORY_TOTALE_LENGTH, result.getViewHistoryData());
            break;
        case CIRCLE:
            newValues.put(HISTORY_TOTALE_LENGTH, result.getViewHistoryData());
            break;
        case VIDEO:
            newValues.put(HISTORY_READED_LENGTH, result.getrTime());
            newValues.put(HISTORY_TOTALE_LENGTH, result.gettTime());
            newValues.put(HISTORY_PICTURE_URL, result.getUrl());
            newValues.put(HISTORY_VIDEO_ID, result.getVideoId());
            break;
        case PAPER:
            newValues.put(HISTORY_PAPER_ID, result.getPaperInfoId());
            break;
        case OTHER:
            newValues.put(HISTORY_OTHER_ID, result.getOtherId());
            break;
        default:
            break;
        }

        // If getMaskId() or getUid() returns null, the not null constraint fails and
        // SQLiteDatabase.insert returns -1 instead of a row id. An empty maskId is stored as is,
        // while the queries below look up an empty maskId as "0", so they do not find such a row.
        newValues.put(HISTORY_MASKID, result.getMaskId());
        newValues.put(HISTORY_UID, result.getUid());
        return db.insert(TABLE_NAME, null, newValues);
    }

    /**
    * 获取查看历史<br>
    * @param tid 主题ID
    * @param uid 用户ID
    * @param maskId 马甲ID，为空时按 0 处理
    * @return 记录的 totaleLength，无记录或查询出错时为空串
    */
    public static String getViewHisotrey(String tid, int uid, String maskId)
    {
        String str = "";
        // Example: tid "123", uid 5 and maskId "" bind {"123", "5", "0"}, and a null tid binds the
        // text "null". There is no ORDER BY, so when several rows match, only the first row the
        // cursor returns is read.
        String WHERE = " ( " + HISTORY_TID + "=? and " + HISTORY_UID + "=? and " + HISTORY_MASKID + "=?)";
        String sql = "SELECT " + HISTORY_TOTALE_LENGTH + " FROM " + TABLE_NAME + " WHERE " + WHERE;
        Cursor cursor = null;
        try
        {
            cursor = db.rawQuery(sql, new String[]
                {String.valueOf(tid), String.valueOf(uid), TextUtils.isEmpty(maskId) ? "0" : maskId});
            if (cursor.moveToNext())
            {
                if (cursor.getColumnCount() > 0)
                {
                    // If the stored totaleLength is NULL, getString returns null, so the result
                    // can be null as well as "".
                    str = cursor.getString(0);
                }

            }
        }
        catch (SQLiteException e)
        {
            // 查询失败时返回已有结果
            return str;
        }
        finally
        {
            if (null != cursor)
            {
                cursor.close();
            }
        }
        return str;
    }

    /**
     * 获取数量<br>
     * @param type 历史类型
     * @param uid 用户ID
     * @param id 记录ID
     * @param maskId 马甲ID
     * @return 匹配的记录数
     */
    public static long getSize(HistoryType type, String uid, String id, String maskId)
    {
        String WHERE =
            type.getIdName() + "= ? and " + HISTORY_UID + "=? and " + HISTORY_MASKID + "=? and " + HISTORY_MARK
                + "=?";
        // The placeholders bind in order: type id column, uid, maskId, MARK. Unlike
        // getViewHisotrey and queryCount, an empty maskId is not replaced by "0" here, and a null
        // maskId or id becomes the text "null".
        return getSize(WHERE, new String[]
            {String.valueOf(id), String.valueOf(uid), String.valueOf(maskId), String.valueOf(type.value)});

    }

    /**
     * 获取数量
     * @param where 查询条件
     * @param whereArgs 查询参数
     * @return 匹配的记录数
     */
    private static long getSize(String where, String[] whereArgs)
    {

        long size = 0;
        // count(*) always yields exactly one row, so moveToFirst succeeds and getLong(0) reads 0
        // when nothing matches.
        String sql = "SELECT count(*) FROM " + TABLE_NAME + " WHERE " + where;
        Cursor cursor = db.rawQuery(sql, whereArgs);
        cursor.moveToFirst();
        size = cursor.getLong(0);
        if (!cursor.isClosed())
        {
            cursor.close();
        }
        return size;
    }

    /**
    * 更新历史记录<br>
    * @param historyType 历史类型
    * @param uid 用户ID
    * @param id 记录ID
    * @param pResult 新数据
    * @return 更新的行数
    */
    public static int updateRemark(HistoryType historyType, String uid, String id, PersonalResult pResult)
    {
        ContentValues cv = new ContentValues();
        // The where clause below has no maskId term, so the matching row is updated for every mask
        // of this uid. For a type outside these branches cv stays empty, and SQLiteDatabase.update
        // rejects empty values with an IllegalArgumentException.
        if (HistoryType.FORUM == historyType || HistoryType.CIRCLE == historyType)
        {
            cv.put(HISTORY_TIME, TimeFormat.yyyy_MM_dd_HH_mm_ss.toString());
            cv.put(HISTORY_VIEWCOUNT, pResult.getViewCount());
            cv.put(HISTORY_REPLAYCOUNT, pResult.getReplyCount());
            cv.put(HISTORY_TOTALE_LENGTH, pResult.getViewHistoryData());

        }
        else if (HistoryType.PAPER == historyType || HistoryType.OTHER == historyType)
        {
            cv.put(HISTORY_TIME, TimeFormat.yyyy_MM_dd_HH_mm_ss.toString());
            cv.put(HISTORY_VIEWCOUNT, pResult.getViewCount());
            cv.put(HISTORY_REPLAYCOUNT, pResult.getReplyCount());
        }
        // 视频
        else if (HistoryType.VIDEO == historyType)
        {
            // As in insert, VIDEO keeps progress in readedLength and total length in totaleLength,
            // and the picture url goes to videoPic, not url.
            cv.put(HISTORY_READED_LENGTH, pResult.getrTime());
            cv.put(HISTORY_TOTALE_LENGTH, pResult.gettTime());
            cv.put(HISTORY_TITLE, pResult.getTitle());
            cv.put(HISTORY_PICTURE_URL, pResult.getUrl());
            cv.put(HISTORY_TIME, TimeFormat.yyyy_MM_dd_HH_mm_ss.toString());
        }

         return db.update(TABLE_NAME,
            cv,
            historyType.getIdName() + "=? and " + HISTORY_UID + "=? and " + HISTORY_MARK + "=?",
            new String[]
                {id, uid
                , String.valueOf(historyType.value)});

    }

    /**
     * 功能描述：将游标所指向的历史记录取出，并放入到列表中
     * 
     * @param cursor 游标
     * @return 历史记录列表，无数据时为 null
     */
    private static ArrayList<PersonalResult> ConvertToDraft(Cursor cursor)
    {
        ArrayList<PersonalResult> cars = null;
        // When no row matches, this returns null rather than an empty list, so getDataByMark and
        // getHistories can return null.
        int NumberOfRows = cursor.getCount();
        if (NumberOfRows == 0 || !cursor.moveToFirst())
        {
            return cars;
        }

        else
        {
            cursor.moveToFirst();

            cars = new ArrayList<PersonalResult>();
            PersonalResult m_result;
            for (int i = 0; i < NumberOfRows; i++)
            {
                m_result = new PersonalResult();
                // Each getColumnIndex needs its column in the cursor's projection, and
                // getDataByMark selects all of them. getInt on the TEXT columns paperId, viewcount
                // and replaycount relies on SQLite's conversion, and a NULL value gives 0.
                m_result.setOtherId(cursor.getString(cursor.getColumnIndex(HISTORY_OTHER_ID)));
                m_result.setPaperInfoId(cursor.getInt(cursor.getColumnIndex(HISTORY_PAPER_ID)));
                m_result.setTitle(cursor.getString(cursor.getColumnIndex(HISTORY_TITLE)));
                m_result.setTid(cursor.getString(cursor.getColumnIndex(HISTORY_TID)));
                m_result.setMaskName(cursor.getString(cursor.getColumnIndex(HISTORY_MASKNAME)));
                m_result.setFid(cursor.getString(cursor.getColumnIndex(HISTORY_FID)));
                m_result.setBoardName(cursor.getString(cursor.getColumnIndex(HISTORY_BOARDNAME)));
                m_result.setViewCount(cursor.getInt(cursor.getColumnIndex(HISTORY_VIEWCOUNT)));
                m_result.setReplyCount(cursor.getInt(cursor.getColumnIndex(HISTORY_REPLAYCOUNT)));
                m_result.setTclass(cursor.getString(cursor.getColumnIndex(HISTORY_TCLASS)));
                m_result.setTclassName(cursor.getString(cursor.getColumnIndex(HISTORY_TCLASSNAME)));
                m_result.setcTime(cursor.getString(cursor.getColumnIndex(HISTORY_TIME)));
                m_result.setrTime(cursor.getString(cursor.getColumnIndex(HISTORY_READED_LENGTH)));
                m_result.settTime(cursor.getString(cursor.getColumnIndex(HISTORY_TOTALE_LENGTH)));
                // setUrl runs twice, so the url column read two lines later replaces this videoPic
                // value. setSign and setrTime both receive readedLength.
                m_result.setUrl(cursor.getString(cursor.getColumnIndex(HISTORY_PICTURE_URL)));
                m_result.setVideoId(cursor.getString(cursor.getColumnIndex(HISTORY_VIDEO_ID)));
                m_result.setSign(cursor.getString(cursor.getColumnIndex(HISTORY_READED_LENGTH)));
                m_result.setUrl(cursor.getString(cursor.getColumnIndex(HISTORY_URL)));
                m_result.setUid(cursor.getString(cursor.getColumnIndex(HISTORY_UID)));
                cars.add(m_result);
                // Each pass advances one row, and the loop runs exactly getCount() times, ending
                // on the last row.
                cursor.moveToNext();
            }
        }
        return cars;
    }

    /**
     * 删除选中的历史记录<br>
     */
    public static void delete(HistoryType historyType, List<PersonalResult> items)
    {
        // Only items whose isChecked() is true are deleted, one statement each, without a
        // transaction. The where clause has no uid or maskId, so rows with that id and type are
        // removed for every user and mask.
        for (PersonalResult result : items)
        {
            if (result.isChecked())
            {
                db.delete(TABLE_NAME,
                    historyType.getIdName() + "=? and " + HISTORY_MARK + "=?",
                    new String[]
                        {historyType.getId(result), String.valueOf(historyType.value)});
            }
        }

    }

    /**
     * 查询对应主体下面的个数
     * 
     * @param uid 用户ID
     * @param maskId 马甲ID，为空时按 0 处理
     * @param mark 历史类型标记
     * @return 记录数，查询出错时为 0
     */
    public static long queryCount(String uid, String maskId, String mark)
    {
        long result = 0;

        try
        {
            String where = "SELECT COUNT(1) FROM " + TABLE_NAME + " WHERE " + HISTORY_UID + "=? and "
                + HISTORY_MASKID + "=? and " + HISTORY_MARK + "=?";
            // The inner finally closes the compiled statement even if binding or the query throws.
            // Any SQLException is logged through DiskLogUtils and the method returns 0. mark is
            // compared as passed, without typeOf.
            SQLiteStatement statement = db.compileStatement(where);
            try
            {
                statement.bindAllArgsAsStrings(new String[]
                    {String.valueOf(uid), TextUtils.isEmpty(maskId) ? "0" : maskId, String.valueOf(mark)});
                result = statement.simpleQueryForLong();
            }
            finally
            {
                statement.close();
            }
        }
        catch (SQLException e)
        {
            DiskLogUtils.write(e);
        }
        return result;

    }

    /**
     * 删除时间最早的历史记录<br>
     * @return 被删除记录的ID，未取到时为 null
     */
    private static String deleteEarlyRecord(String uid, String maskId, HistoryType historyType)
    {
        String tid = null;
        // The same three arguments are bound to both the select and the delete, so both pick the
        // same oldest row as long as nothing writes to the table in between.
        String[] whereArgs = new String[]
            {String.valueOf(uid), TextUtils.isEmpty(maskId) ? "0" : maskId, String.valueOf(historyType.value)};
        // The subquery picks this user's, mask's and type's row with the smallest TIME, the same
        // row the delete below removes. Ordering TEXT compares strings, so "earliest" holds only
        // while TIME strings sort chronologically.
        String WHERE_ST =
        "select tid,videoId,paperId,otherId from " + TABLE_NAME + " where " + ID + " = (select " + ID + " from "
            + TABLE_NAME + " where " + HISTORY_UID
            + "=? and " + HISTORY_MASKID + "=? and "
            + HISTORY_MARK + "=? order by TIME, " + ID + " limit 1"
            + ")";
        Cursor cursor = db.rawQuery(WHERE_ST, whereArgs);
        // Example: for VIDEO, the oldest row's videoId "v9" is returned. If the column for the
        // type is empty or NULL, tid stays null, but the delete below still removes that row.
        if (cursor.moveToFirst())
        {
            // Only the first matched row is used. The id column depends on the type.
            if (!TextUtils.isEmpty(cursor.getString(0)) && (HistoryType.FORUM == historyType || HistoryType.CIRCLE
                == historyType))
            {
                tid = cursor.getString(0);

            }
            else if (!TextUtils.isEmpty(cursor.getString(1)) && HistoryType.VIDEO == historyType)
            {
                tid = cursor.getString(1);
            }
            else if (!TextUtils.isEmpty(cursor.getString(2)) && HistoryType.PAPER == historyType)
            {
                tid = cursor.getString(2);
            }
            else if (!TextUtils.isEmpty(cursor.getString(3)) && HistoryType.OTHER == historyType)
            {
                tid = cursor.getString(3);
            }
        }
        if (!cursor.isClosed())
        {
            cursor.close();
        }
        String WHERE =
            "delete from " + TABLE_NAME + " where " + ID + " = (select " + ID + " from " + TABLE_NAME + " where "
                + HISTORY_UID
                + "=? and " + HISTORY_MASKID + "=? and "
                + HISTORY_MARK + "=? order by TIME, " + ID + " limit 1)";

        // This delete runs even when the select found no row. With no matching rows, the subquery
        // is NULL and _id = NULL matches nothing, so nothing is deleted.
        db.execSQL(WHERE, whereArgs);

        return tid;

    }

    /**
    * 删除时间最早的历史记录<br>
    * @return 被删除记录的ID，未取到时为 null
    */
    public static String deleteEarlyRecord(HistoryType mark, String uid, String maskId)
    {
        // Only reorders the arguments for the private overload.
        return deleteEarlyRecord(uid, maskId, mark);
    }

    /**
     * 获取历史浏览<br>
     */
    public static ArrayList<PersonalResult> getDataByMark(String mark, String uid, String maskId)
    {

        // Rows are ordered by TIME descending as strings, newest first under the same sort rule as
        // deleteEarlyRecord. Only maskId is defaulted to "0"; mark and uid are bound as given.
        Cursor cursor = db.query(
            TABLE_NAME,
            new String[]
                { HISTORY_OTHER_ID, HISTORY_PAPER_ID, ID
                    , HISTORY_TITLE, HISTORY_TID, HISTORY_URL, HISTORY_MASKNAME, HISTORY_FID, HISTORY_BOARDNAME
                    , HISTORY_VIEWCOUNT, HISTORY_REPLAYCOUNT, HISTORY_TCLASS, HISTORY_TCLASSNAME, HISTORY_TIME,
                    HISTORY_READED_LENGTH,
                    HISTORY_TOTALE_LENGTH, HISTORY_PICTURE_URL, HISTORY_VIDEO_ID, HISTORY_UID },
            HISTORY_MARK + "=? and " + HISTORY_UID + "=? and " + HISTORY_MASKID + "=?",
            new String[]
                {mark, uid, (TextUtils.isEmpty(maskId)?"0":maskId) }, null, null, HISTORY_TIME + " desc");

        ArrayList<PersonalResult> nick = ConvertToDraft(cursor);
        if (!cursor.isClosed())
        {
            cursor.close();
        }
        return nick;
    }

    /**
     * 调用获取历史浏览<br>
     */
    public static ArrayList<PersonalResult> getHistories(String mark, String uid, String maskId)
    {
          // uid is already a String, so ""+uid only changes a null uid into the text "null" before
          // the query.
          return   getDataByMark(mark, ""+uid, maskId);
    }

    /**
     * 历史类型标记（"0"、"2"、"3"、"4"、"5"）对应的类型，未知标记按 OTHER 处理
     */
    private static HistoryType typeOf(String mark)
    {
        // Example: mark "7" matches no constant, so insert(result, "7") stores OTHER's value in
        // MARK rather than "7". A null mark ends here too, because equals(null) is false.
        for (HistoryType type : HistoryType.values())
        {
            if (String.valueOf(type.value).equals(mark))
            {
                return type;
            }
        }
        return HistoryType.OTHER;
    }

    public static long insert(PersonalResult result, String mark)
    {
        return insert(typeOf(mark), result);
    }

    /**
     * 获取其他类型（按 url 记录）的历史条数<br>
     */
    public static long getOtherCount(String url, String uid, String maskId)
    {
        // url is passed as the id and is matched against the column named by
        // HistoryType.OTHER.getIdName(), together with uid, maskId and OTHER's MARK.
        return getSize(HistoryType.OTHER, uid, url, maskId);
    }

    /**
     * 删除时间最早的历史记录并写入新记录<br>
     * @return 被删除记录的ID，未取到时为 null
     */
    public static String replaceRecord(PersonalResult result, String mark)
    {
        // Eviction and insertion are separate statements with no transaction. When a row for this
        // uid, mask and type already exists, the count stays the same; otherwise it grows by one.
        // Both calls take uid and maskId from result, so the evicted row has the same owner as the
        // new one.
        HistoryType type = typeOf(mark);
        String id = deleteEarlyRecord(result.getUid(), result.getMaskId(), type);
        insert(type, result);
        return id;
    }

    /**
     * 更新其他类型（按 url 记录）的历史记录<br>
     * @return 更新的行数
     */
    public static int updateOtherRemark(String url, String uid, String mark, int viewCount, int replyCount)
    {
        ContentValues cv = new ContentValues();
        cv.put(HISTORY_TIME, TimeFormat.yyyy_MM_dd_HH_mm_ss.toString());
        cv.put(HISTORY_VIEWCOUNT, viewCount);
        cv.put(HISTORY_REPLAYCOUNT, replyCount);
        // otherId is matched against url, and mark is used as passed, without typeOf. maskId is
        // not filtered, so rows of every mask of this uid are updated; the int counts are stored
        // as text.
        return db.update(TABLE_NAME, cv,
            HISTORY_OTHER_ID + "=? and " + HISTORY_UID + "=? and " + HISTORY_MARK + "=?",
            new String[]
                {url, uid, mark});
    }
}
