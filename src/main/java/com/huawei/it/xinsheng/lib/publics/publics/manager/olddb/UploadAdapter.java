/*
 * Keeps upload records in tbl_upload, one row per pair of local client path and thread ID, holding
 * the file uid and the start position of that thread's file block. All methods are static and use
 * the shared db handle from DBAdapter. The list overloads of insert and updatePositionByClientpath
 * run their single-item versions inside one transaction. Reads map rows back through
 * ConvertToUploadResult, and deleteByClientpath removes every row of a path at once.
 */
package com.huawei.it.xinsheng.lib.publics.publics.manager.olddb;

import android.content.ContentValues;
import android.database.Cursor;

import com.huawei.it.xinsheng.lib.publics.video.bean.UploadResult;

import java.util.ArrayList;
import java.util.List;

import z.td.component.utils.LogUtil;

/**
 * 
 * 上传记录 - 数据库操作类
 * 
 */
public class UploadAdapter extends DBAdapter {

	public static final String TABLE_NAME = "tbl_upload";

	public static final String TAG = "UploadAdapter";
	
	//数据库唯一主键
	public static final String ID = "id";
	
	//附件唯一Uid
	public static final String FILEUID = "fileuid";
	
	//客户端本地路径(比如:0_18_asdfsdafsasdf.wav)
	public static final String CLIENTPATH = "clientpath";
	
	//多线程ID
	public static final String THREADID = "threadid";

	//文件块起始位置
	public static final String POSITION = "position";

	//调用，插入数据
	public static void insert(List<UploadResult> result) {
		// A throw inside the loop is only logged, and with setTransactionSuccessful skipped,
		// endTransaction rolls back the rows already inserted in this batch.
		db.beginTransaction();
		try {
			for (UploadResult uploadResult : result) {
				insert(uploadResult);
			}
			db.setTransactionSuccessful();
		} catch (Exception e) {
			LogUtil.developerLog(TAG, "exception:"+e.getMessage());
		} finally {
			db.endTransaction();
		}
	}

	public static void insert(UploadResult result) {
		ContentValues value = new ContentValues();
		value.put(FILEUID, result.getFileUid());
		value.put(CLIENTPATH, result.getClientpath());
		value.put(THREADID, result.getThreadid());
		value.put(POSITION, result.getPosition());

		// The insert result is discarded, so a row that SQLite rejects is not reported to the
		// caller.
		db.insert(TABLE_NAME, null, value);
	}

	//调用，查询ClientPath
	public static List<UploadResult> queryUploadByClientPath(String clientPath) {
		String selection = CLIENTPATH+"=?";
		Cursor cursor = db.query(TABLE_NAME, new String[] { ID, FILEUID, CLIENTPATH,
			THREADID, POSITION}, selection, new String[] { String.valueOf(clientPath) }, null, null, ID);
		// Returns null rather than an empty list when no row has this path, so callers must check
		// for null.
		List<UploadResult> lstUploadResults = ConvertToUploadResult(cursor);
		cursor.close();
		return lstUploadResults; 
	}

	public static String queryFileUidByClientPath(String clientPath) {
		String selection = CLIENTPATH+"=?";
		Cursor cursor = db.query(TABLE_NAME, new String[] { ID, FILEUID, CLIENTPATH,
				THREADID, POSITION}, selection, new String[] { String.valueOf(clientPath) }, null, null, ID);
		// Stays the empty string when no row matches; when several rows share the path, the one
		// with the lowest ID supplies the uid.
		String sFileUid = "";
		if (cursor.getCount() != 0 && cursor.moveToFirst()) {
			sFileUid = cursor.getString(cursor.getColumnIndex(FILEUID));
		}
		cursor.close();
		return sFileUid;
	}
	 
	//批量更新位置
	public static void updatePositionByClientpath(List<UploadResult> result) {
		db.beginTransaction();
		try {
			for (UploadResult uploadResult : result) {
				updatePositionByClientpath(uploadResult);
			}
			db.setTransactionSuccessful();
		} catch (Exception e) {
			LogUtil.developerLog(TAG, "exception:"+e.getMessage());
		} finally {
			db.endTransaction();
		}
	}

	//调用，更新位置
	public static void updatePositionByClientpath(UploadResult result) {
		// Path and thread ID together pick the row: for a file split over threads 0, 1 and 2,
		// updating thread 1 changes only that row's position and leaves the other two untouched.
		db.execSQL("update  "+TABLE_NAME+" set "
			+POSITION+"=? where "
			+CLIENTPATH+"=? and "
			+THREADID+"=?"
				, new Object[] { 
			result.getPosition(), 
			result.getClientpath(), 
			result.getThreadid()});
	}

	//按本地路径删除记录
	public static void deleteByClientpath(String clientpath) {
		// Removes every row for the path, across all of its threads.
		db.execSQL("delete from "
			+TABLE_NAME+" where "
			+CLIENTPATH+" = ? "
			, new Object[] { clientpath});
	}

	public static List<UploadResult> ConvertToUploadResult(Cursor cursor) {
		UploadResult uploadResult;
		List<UploadResult> lstUploadResults; 
        if (cursor.getCount() != 0 && cursor.moveToFirst()) {
			lstUploadResults = new ArrayList<UploadResult>();
        	// Loops getCount times starting from the first row, advancing the cursor once per row
        	// read.
        	for (int i = 0; i < cursor.getCount(); i++) {
				uploadResult = new UploadResult();
				uploadResult.setFileUid(cursor.getString(cursor.getColumnIndex(FILEUID)));
				uploadResult.setClientpath(cursor.getString(cursor.getColumnIndex(CLIENTPATH)));
				uploadResult.setThreadid(cursor.getInt(cursor.getColumnIndex(THREADID)));
				uploadResult.setPosition(cursor.getInt(cursor.getColumnIndex(POSITION)));
				lstUploadResults.add(uploadResult);
				cursor.moveToNext();
			}
        } else {
        	lstUploadResults = null;
        }
        return lstUploadResults;
	}

}
