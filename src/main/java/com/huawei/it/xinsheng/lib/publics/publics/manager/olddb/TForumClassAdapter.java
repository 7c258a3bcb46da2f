/*
 * Keeps a local copy of forum sections in the tbl_tforumclasshead SQLite table, using static
 * methods that share the db handle inherited from DBAdapter. create, drop, reCreate and
 * addField_subclass_required manage the schema. saveSection replaces the table's contents: it
 * clears the table, then inserts a bean list inside one transaction. getSections reads the rows
 * back in insertion order and turns each one into a BbsSectionBean.
 */
package com.huawei.it.xinsheng.lib.publics.publics.manager.olddb;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.huawei.it.xinsheng.lib.publics.bbs.bean.BbsSectionBean;

import java.util.ArrayList;
import java.util.List;

import z.td.component.utils.LogUtil;
import z.td.component.utils.TimeFormat;

/**
* Tbl_tforumclasshead表数据库操作类
*/
public class TForumClassAdapter extends DBAdapter
{
    public static final String TAG = "TForumClassAdapter";

    /**
     * Every column is TEXT not null, including numeric-looking ones such as attach_maxNum and
     * titleLength, so a row whose bean returns null for any field cannot be inserted.
     */
    private static final String DB_CREATE_TFORUMHEAD =
        "CREATE TABLE " + TForumClassAdapter.TABLE_NAME
            + " (_id integer primary key autoincrement, fid TEXT not null, name TEXT not null, parent_id TEXT not null," +
            "userAuth TEXT not null," +
            "attach_maxNum TEXT not null," +
            "titleLength TEXT not null," +
            "attach_maxSize TEXT not null," +
            "attach_allowType TEXT not null," +
            "subclass_required TEXT not null," +
            "TIME TEXT not null);";

    /**
     * TABLE_NAME is a compile-time constant, so DB_CREATE_TFORUMHEAD can use it above this
     * declaration and still gets the inlined name.
     */
    public static final String TABLE_NAME = "tbl_tforumclasshead";
    public static final String ID = "_id";
    public static final String FCLASSHEAD_FID = "fid";
    public static final String FCLASSHEAD_NAME = "name";
    public static final String FCLASSHEAD_PARENT_ID = "parent_id";
    public static final String FCLASSHEAD_USER_AUTH = "userAuth";
    public static final String FCLASSHEAD_ATTACH_MAXUM = "attach_maxNum";
    public static final String FCLASSHEAD_TITLELENGTH = "titleLength";
    public static final String FCLASSHEAD_MAXSIZE = "attach_maxSize";
    public static final String FCLASSHEAD_ATTACH_ALLOWTYPE = "attach_allowType";
    public static final String FCLASSHEAD_SUBCLASS_REQUIRED = "subclass_required";
    public static final String FCLASSHEAD_TIME = "TIME";

    /**
     * 创建数据库表
     */
    public static void create(SQLiteDatabase db)
    {
        db.execSQL(DB_CREATE_TFORUMHEAD);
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
        // Dropping first discards every stored section, so the fresh table starts empty.
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME);
        db.execSQL(DB_CREATE_TFORUMHEAD);
    }

    /**
    * 为表添加 subclass_required 字段
    */
    public static void addField_subclass_required(SQLiteDatabase db)
    {
        DBAdapter.addField(db, TABLE_NAME, FCLASSHEAD_SUBCLASS_REQUIRED, false);
    }

    public static void saveSection(ArrayList<BbsSectionBean> rsList)
    {
        // deleteAllData runs outside insert's transaction and commits on its own, so if the
        // inserts roll back, the table is left empty rather than holding the old sections.
        try
        {
            // 清空数据
            deleteAllData();
            // 保存数据
            insert(rsList);
        }
        catch (Exception ex)
        {
            throw ex;
        }
    }

    public static void insert(ArrayList<BbsSectionBean> rsList)
    {
        // 开始事务
        db.beginTransaction();
        // Any exception in the loop is logged and swallowed, including the NullPointerException
        // from a null rsList. setTransactionSuccessful is then skipped, so endTransaction rolls
        // back every row of this batch.
        try
        {
            for (BbsSectionBean result : rsList)
            {
                insert(result);
            }
            // 设置事务为成功
            db.setTransactionSuccessful();
        }
        catch (Exception ex)
        {
            LogUtil.developerLog(TAG, "exception:" + ex.getMessage());
        }
        finally
        {
            // 结束事务
            db.endTransaction();
        }
    }

    private static void insert(BbsSectionBean result)
    {
        // ContentValues accepts null, but the not null columns reject it. SQLiteDatabase.insert
        // reports that failure by returning -1 instead of throwing, so only that row is missing
        // while the batch still commits.
        ContentValues newValues;
        newValues = new ContentValues();
        newValues.put(FCLASSHEAD_FID, result.getFid());
        newValues.put(FCLASSHEAD_NAME, result.getName());
        newValues.put(FCLASSHEAD_PARENT_ID, result.getParent_id());
        newValues.put(FCLASSHEAD_USER_AUTH, result.getUserAuth());
        newValues.put(FCLASSHEAD_SUBCLASS_REQUIRED, result.getSubclass_required());
        newValues.put(FCLASSHEAD_ATTACH_MAXUM, result.getAttach_maxNum());
        newValues.put(FCLASSHEAD_TITLELENGTH, result.getTitleLength());
        newValues.put(FCLASSHEAD_MAXSIZE, result.getAttach_maxSize());
        newValues.put(FCLASSHEAD_ATTACH_ALLOWTYPE, result.getAttach_allowType());
        // TIME holds whatever TimeFormat.yyyy_MM_dd_HH_mm_ss.toString() returns, the same
        // expression the history table writes.
        newValues.put(FCLASSHEAD_TIME, TimeFormat.yyyy_MM_dd_HH_mm_ss.toString());
        // Insert it into the database.
        db.insert(TABLE_NAME, null, newValues);
    }

    /**
     * 查询圈子板块
     */
    public static List<BbsSectionBean> getSections()
    {
        // 返回的游标指向查询结果之前的一个位置（索引值为 -1）
        Cursor cursor =
            db.query(TABLE_NAME, null, null, null, null, null, ID);

        // Rows come back ordered by _id, which is their insertion order; an empty table yields an
        // empty list, not null.
        ArrayList<BbsSectionBean> items = new ArrayList<>();
        while (cursor.moveToNext())
        {
            BbsSectionBean item = BbsSectionBean.Companion.valueOf(cursor);
            items.add(item);
        }

        if (!cursor.isClosed())
        {
            cursor.close();
        }
        return items;
    }

    /**
     * 清空分类表
     */
    public static void deleteAllData()
    {
        // A null where clause makes SQLiteDatabase.delete remove every row.
        db.delete(TABLE_NAME, null, null);
    }
}
