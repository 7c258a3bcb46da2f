/*
 * Stores per-user module settings in the tbl_msetting SQLite table and maps its rows to and from
 * TBoardBlockResult objects. Every method is static and works on the shared db handle inherited
 * from DBAdapter. The exceptions are the overloads that take an explicit SQLiteDatabase, which run
 * the same kind of read and batch write on a database the caller passes in. create, drop and
 * reCreate manage the table itself. Writes go through insert and update, which fill ContentValues
 * the same way, and most reads go through ConvertToBoard and setResult. Several queries filter on
 * f_type equal to "1", so rows of other types are seen only by querySingleResult, getDataById and
 * the explicit-database read.
 */
package com.huawei.it.xinsheng.lib.publics.publics.manager.olddb;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.huawei.it.xinsheng.lib.publics.publics.config.TBoardBlockResult;

import java.util.ArrayList;
import java.util.List;

import z.td.component.utils.LogUtil;
import z.td.component.utils.TimeFormat;

/**
 * 
 * APP设置 - 数据库操作实体类
 * 
 */
public class TSettingModuleAdapter extends DBAdapter {

	public static final String TAG = "TSettingModuleAdapter";
	
	public static final String TABLE_NAME = "tbl_msetting";
	
	//数据库唯一主键
	public static final String ID = "_id";
	
	//模块ID
	public static final String BBLOCK_FID = "fid";
	
	//模板名称
	public static final String BBLOCK_FNAME = "f_name";
	
	//模块状态
	public static final String BBLOCK_FSTATE = "f_state";
	
	//模板位置
	public static final String BBLOCK_POSITION = "f_position";
	
	//类型
	public static final String BBLOCK_FTYPE = "f_type";
	
	//用户ID
	public static final String BBLOCK_UID = "f_uid";
	
	//更新时间
	public static final String BBLOCK_FTIME = "f_time";

	// SQL数据库创建
	private static final String DB_CREATE_BBLOCKSETTING = "CREATE TABLE "+TABLE_NAME+" ("
			+ ID + " integer primary key autoincrement, " 
			+ BBLOCK_FID + " TEXT not null, "
			+ BBLOCK_FNAME + " TEXT not null, "
			+ BBLOCK_FSTATE + " TEXT not null,"
			+ BBLOCK_POSITION + " TEXT not null,"
			+ BBLOCK_FTYPE + " TEXT not null,"
			+BBLOCK_UID + " TEXT not null,"
			+ BBLOCK_FTIME + " TEXT not null);";

	// 创建模块设置表
	public static void create(SQLiteDatabase db) {
		// Issues a plain CREATE TABLE without IF NOT EXISTS, so calling it while the table already
		// exists makes execSQL throw.
		db.execSQL(DB_CREATE_BBLOCKSETTING);
	}
	
	public static void drop(SQLiteDatabase db) {
		db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME);
	}
	
	public static void reCreate(SQLiteDatabase db) {
		// Dropping first lets this rebuild the table on an existing database, and every stored row
		// is lost.
		db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME);
		db.execSQL(DB_CREATE_BBLOCKSETTING);
	}
	
	/**
	 * 根据用户ID和模块类型，获取模块设置信息
	 * @param fuid			用户ID
	 * @param type			模块类型
	 * @return				返回模块模块信息
	 */
	public static TBoardBlockResult querySingleResult(String fuid, String type) {
		
		// Stays null when no row matches, which updateSingleResult relies on to choose between
		// insert and update.
		TBoardBlockResult m_result = null;
		String selection = BBLOCK_UID +"=? and " + BBLOCK_FTYPE + "=?";
		// Rows are ordered by ID, so when several rows share the same user and type only the one
		// with the lowest ID is read.
		Cursor cursor = db.query(TABLE_NAME, new String[] { ID, BBLOCK_FNAME,BBLOCK_FID, 
				BBLOCK_FSTATE,BBLOCK_POSITION,BBLOCK_FTIME, BBLOCK_UID, BBLOCK_FTYPE }, selection, 
				new String[]{fuid, type}, null, null, ID);
		if (null != cursor && cursor.moveToFirst()) {
			m_result = new TBoardBlockResult();
			m_result.setId(cursor.getInt(cursor.getColumnIndex(ID)));
			m_result.setfName(cursor.getString(cursor.getColumnIndex(BBLOCK_FNAME)));
			m_result.setFid(cursor.getString(cursor.getColumnIndex(BBLOCK_FID)));
			String status = cursor.getString(cursor.getColumnIndex(BBLOCK_FSTATE));
			// State and position are TEXT columns; an empty or null value maps to 0, while a
			// non-numeric one makes Integer.valueOf throw NumberFormatException.
			if (TextUtils.isEmpty(status)) {
				m_result.setnState(0);
			} else {
				m_result.setnState(Integer.valueOf(status));
			}
			String position = cursor.getString(cursor.getColumnIndex(BBLOCK_POSITION));
			if (TextUtils.isEmpty(position)) {
				m_result.setnPosition(0);
			} else {
				m_result.setnPosition(Integer.valueOf(position));
			}
			m_result.setfTime(cursor.getString(cursor.getColumnIndex(BBLOCK_FTIME)));
			m_result.setfUid(cursor.getString(cursor.getColumnIndex(BBLOCK_UID)));
			m_result.setfType(cursor.getString(cursor.getColumnIndex(BBLOCK_FTYPE)));
			
		}
		if (null != cursor && !cursor.isClosed()) {
			cursor.close();
		}
		return m_result;
	}
	
	/* 
	 * 更新或者插入数据
	 * @param item TBoardBlockResult	TBoardBlockResult 数据
	 */
	public static void updateSingleResult(TBoardBlockResult item) {
		// The pair of user ID and type acts as the key: if a row with user "42" and type "1"
		// already exists with ID 7, item overwrites row 7; otherwise a new row is added.
		TBoardBlockResult m_result = querySingleResult(item.getfUid(), item.getfType());
		if (m_result != null) {
			update(item, m_result.getId());
		} else {
			insert(item);
		}
	}
	
	public static void insertBoardBlockResult(ArrayList<TBoardBlockResult> rsList) {
		// All inserts share one transaction; if anything inside the loop throws, the exception is
		// only logged and endTransaction rolls back the whole batch because
		// setTransactionSuccessful was never reached.
		db.beginTransaction();
		try {
			for (TBoardBlockResult result : rsList) {
				insert(result);
			}
			db.setTransactionSuccessful();
		} catch (Exception e) {
			LogUtil.developerLog(TAG, "exception:"+e.getMessage());
		} finally {
			db.endTransaction();
		}
	}
	
	/**
	 * Rewrites every column except ID on the row with the given ID and returns the number of rows
	 * changed, as reported by db.update.
	 */
	public static long update(TBoardBlockResult m_result, int id) {

		ContentValues value = new ContentValues();
		value.put(BBLOCK_FID, m_result.getFid());
		value.put(BBLOCK_FNAME, m_result.getfName());
		value.put(BBLOCK_FSTATE, m_result.getnState());
		value.put(BBLOCK_POSITION, m_result.getnPosition());
		value.put(BBLOCK_FTIME, TimeFormat.yyyy_MM_dd_HH_mm_ss.toString());
		value.put(BBLOCK_UID, m_result.getfUid());
		value.put(BBLOCK_FTYPE, m_result.getfType());
		
		return db.update(TABLE_NAME, value, ID + "=?", new String[]{String.valueOf(id)});
	}
	
	/**
	 * 插入一条模块设置数据
	 * @param m_result	模块设置信息
	 */
	public static long insert(TBoardBlockResult m_result) {
		ContentValues initialValues = new ContentValues();

		initialValues.put(BBLOCK_FID, m_result.getFid());
		initialValues.put(BBLOCK_FNAME, m_result.getfName());
		initialValues.put(BBLOCK_FSTATE, m_result.getnState());
		initialValues.put(BBLOCK_POSITION, m_result.getnPosition());
		initialValues.put(BBLOCK_FTIME, TimeFormat.yyyy_MM_dd_HH_mm_ss.toString());
		initialValues.put(BBLOCK_UID, m_result.getfUid());
		initialValues.put(BBLOCK_FTYPE, m_result.getfType());
		
		// Returns the new row ID, or -1 if SQLite rejects the row, for example when a null value
		// reaches one of the not-null columns.
		return db.insert(TABLE_NAME, null, initialValues);
	}
	
	/**
	 * Inserts only when no type-1 row has the same fid; otherwise nothing is written and -1 is
	 * returned, the same value insert gives on failure, so callers cannot tell the two cases
	 * apart.
	 */
	public static long insertUpdate(TBoardBlockResult m_result) {
		String fid = m_result.getFid();
		ArrayList<TBoardBlockResult> lst = queryBoardBlockData(fid);
		if (lst == null || lst.size() == 0) {
			return insert(m_result);
		} else {
			return -1;
		}
	}
	
	public static long deleteAllData() {
		// Only rows with f_type "1" are removed, whatever the method name suggests; the return
		// value is the count of deleted rows.
		return db.delete(TABLE_NAME, BBLOCK_FTYPE + "=?", new String[]{"1"});
	}
	
	public static TBoardBlockResult getDataById(int id) {
		TBoardBlockResult m_result = null;
		String selection = "(" + ID + "=" + id + ")";
		// The projection leaves out type and user, so the returned object has those two fields
		// unset.
		Cursor cursor = db.query(TABLE_NAME, new String[] { ID,BBLOCK_FID,BBLOCK_FNAME,
				BBLOCK_FSTATE,BBLOCK_POSITION,BBLOCK_FTIME}, selection, null, null, null, ID);
		// 判断是否有值
		if (cursor.moveToFirst()) {
			m_result = new TBoardBlockResult();
			setResult(cursor, m_result);
		}
		if (null != cursor && !cursor.isClosed()) {
			cursor.close();
		}
		return m_result;
	}
	
	public static ArrayList<TBoardBlockResult> queryBoardBlockData(String orgId) {
		// The type filter is the inline literal 1 while only the fid is bound; an empty list,
		// never null, comes back when nothing matches.
		String selection = "(" + BBLOCK_FID + "=? and " + BBLOCK_FTYPE + "=1)";
		Cursor result = db.query(TABLE_NAME, new String[] { ID,BBLOCK_FID,BBLOCK_FNAME,
				BBLOCK_FSTATE,BBLOCK_POSITION,BBLOCK_FTIME,BBLOCK_FTYPE,BBLOCK_UID}, selection,
				new String[]{String.valueOf(orgId)}, null, null, ID);
		ArrayList<TBoardBlockResult> bBlock = ConvertToBoard(result);
		if (null != result && !result.isClosed()) {
			result.close();
		}
		return bBlock;
	}
	
	/**
	 * Walks exactly getCount rows starting from the first; a cursor with no rows gives an empty
	 * list rather than null.
	 */
	private static ArrayList<TBoardBlockResult> ConvertToBoard(Cursor cursor) {
		int resultCounts = cursor.getCount();
		ArrayList<TBoardBlockResult> rentalCar = new ArrayList<TBoardBlockResult>();
		if (resultCounts == 0 || !cursor.moveToFirst()) {
			return rentalCar;
		}
		for (int i = 0; i < resultCounts; i++) {
			TBoardBlockResult m_result = new TBoardBlockResult();
			setResult(cursor, m_result);
			// Type and user are read by name here, so every cursor passed in must also project
			// BBLOCK_FTYPE and BBLOCK_UID besides the columns setResult needs.
			m_result.setfType(cursor.getString(cursor.getColumnIndex(BBLOCK_FTYPE)));
			m_result.setfUid(cursor.getString(cursor.getColumnIndex(BBLOCK_UID)));
			rentalCar.add(m_result);
			cursor.moveToNext();
		}
		return rentalCar;
	}

	private static void setResult(Cursor cursor, TBoardBlockResult m_result) {
		// The ID is read by position 0, so every query feeding this method must list ID first in
		// its projection, as all callers here do.
		m_result.setId(cursor.getInt(0));
		m_result.setFid(cursor.getString(cursor.getColumnIndex(BBLOCK_FID)));
		m_result.setfName(cursor.getString(cursor.getColumnIndex(BBLOCK_FNAME)));
		// State and position are read with getInt from TEXT columns, leaving the numeric
		// conversion to SQLite instead of the Integer.valueOf parsing used in querySingleResult.
		m_result.setnState(cursor.getInt(cursor.getColumnIndex(BBLOCK_FSTATE)));
		m_result.setnPosition(cursor.getInt(cursor.getColumnIndex(BBLOCK_POSITION)));
		m_result.setfTime(cursor.getString(cursor.getColumnIndex(BBLOCK_FTIME)));
	}
	
	public static List<TBoardBlockResult> getTBoardBlockList() {
		// A plain alias, so it returns only type-1 rows.
		return queryAllBoardBlockData();
	}
	
    /**
     * 查询本地所有类型为1的模块数据
     * @return ArrayList<TBoardBlockResult>
     */
	public static ArrayList<TBoardBlockResult> queryAllBoardBlockData() {

        String selection = BBLOCK_FTYPE+"=?";
        Cursor result = db.query(TABLE_NAME, new String[] {ID, BBLOCK_FID,BBLOCK_FNAME,
                BBLOCK_FSTATE,BBLOCK_POSITION,BBLOCK_FTIME,BBLOCK_FTYPE,BBLOCK_UID},
                selection, new String[]{"1"},  null, null, ID);
        ArrayList<TBoardBlockResult> blockresult = ConvertToBoard(result);
        if (null != result && !result.isClosed()) {
            result.close();
        }
        return blockresult;
	}
	
	public static ArrayList<TBoardBlockResult> queryAllBoardBlockData(SQLiteDatabase _db, int uid) {

        // No filter: every row of the table on the given database is read, and since the
        // projection lacks type and user, each result is stamped with type "1" and the uid as
        // text, so uid 5 becomes "5".
        String selection = null;
        Cursor cursor = _db.query(TABLE_NAME, new String[] {ID, BBLOCK_FID,BBLOCK_FNAME,
                BBLOCK_FSTATE,BBLOCK_POSITION,BBLOCK_FTIME}, selection, null,
                null, null, ID);
        ArrayList<TBoardBlockResult> rentalCar = new ArrayList<TBoardBlockResult>();
        int resultCounts = cursor.getCount();
        // This path closes the cursor itself before the early return, because no caller-side close
        // follows it.
        if (resultCounts == 0 || !cursor.moveToFirst()) {
            cursor.close();
            return rentalCar;
        }
        for (int i = 0; i < resultCounts; i++) {
        	TBoardBlockResult m_result = new TBoardBlockResult();
            setResult(cursor, m_result);
            m_result.setfType("1");
            m_result.setfUid(""+uid);
            rentalCar.add(m_result);
            cursor.moveToNext();
        }
        
        if (null != cursor && !cursor.isClosed()) {
            cursor.close();
        }
        return rentalCar;
	}
	
	
	
	/**
	 * Same column mapping as insert, applied on the given database inside one transaction; a throw
	 * anywhere is only logged and rolls back every row of the batch.
	 */
	public static void insertBoardBlockResult(ArrayList<TBoardBlockResult> rsList, SQLiteDatabase  _db) {
		_db.beginTransaction();
		try {
			for (TBoardBlockResult result : rsList) {
				ContentValues initialValues = new ContentValues();

				initialValues.put(BBLOCK_FID, result.getFid());
				initialValues.put(BBLOCK_FNAME, result.getfName());
				initialValues.put(BBLOCK_FSTATE, result.getnState());
				initialValues.put(BBLOCK_POSITION, result.getnPosition());
				initialValues.put(BBLOCK_FTIME, TimeFormat.yyyy_MM_dd_HH_mm_ss.toString());
				initialValues.put(BBLOCK_UID, result.getfUid());
				initialValues.put(BBLOCK_FTYPE, result.getfType());

				_db.insert(TABLE_NAME, null, initialValues);
			}
			_db.setTransactionSuccessful();
		} catch (Exception e) {
			LogUtil.developerLog(TAG, "exception:"+e.getMessage());
		} finally {
			_db.endTransaction();
		}
	}

}
