/*
 * Stores a per-user on/off flag for service message notifications in the servicestatus table,
 * keyed by items_node and maskId. Reads go through getServiceMsgNotify, writes through
 * updateServiceInfoByNodeId, which updates a matching row or inserts one when none exists. openDB
 * and closeDB share a reference-counted handle guarded by the instance lock, so nested calls reuse
 * one open database and it closes after the last matching closeDB.
 */
package com.huawei.it.xinsheng.lib.publics.news.im.dao.impl;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.huawei.it.xinsheng.lib.publics.news.im.bean.ServiceStatus_DBBean;
import com.huawei.it.xinsheng.lib.publics.news.im.dao.ServiceStatusDaoAble;
import com.huawei.it.xinsheng.lib.publics.news.im.database.ServiceInfoDBHelper;
import com.huawei.it.xinsheng.lib.publics.publics.config.NickInfo;

public class ServiceStatusDaoImpl implements ServiceStatusDaoAble {
	private SQLiteDatabase db;
	private ServiceInfoDBHelper helper;
	private Context mContext;
	private String nowTableName;
	/**
	 * Counts opens of this instance's database. Each openDB must be paired with one closeDB; the
	 * database closes only when the count returns to zero.
	 */
	private int openCount=0;

	public ServiceStatusDaoImpl(Context context) {
		helper = new ServiceInfoDBHelper(context);
		this.mContext = context;
		this.nowTableName = "servicestatus";
	}

	/**
	 * 打开数据库,对于一些可能频繁调用的方法调用此方法效率会高点
	 */
	private void openDB() {
		synchronized (this) {
			openCount++;
			// Reopens if an earlier closeDB closed the handle.
			if (db == null || (db != null && !db.isOpen())) {
				db = helper.getReadableDatabase();
			}
		}
	}

	private void closeDB() {
		synchronized (this) {
			openCount--;
			// Closes only once every openDB has been matched by a closeDB.
			if (openCount == 0 && db != null && db.isOpen()) {
				db.close();
				db = null;
			}
		}
	}

	/**
	 * 把服务状态数据导入
	 * 
	 * @param serviceStatusBean
	 *            itemsNode"maskId
	 * @return boolean true or false 是否插入成功
	 */
	private boolean addServiceStatus(ServiceStatus_DBBean serviceStatusBean) { 
		openDB();
		ContentValues cv = new ContentValues();
		cv.put("items_node", serviceStatusBean.items_node);
		cv.put("maskId", serviceStatusBean.maskId);
		cv.put("msgNotifyState", serviceStatusBean.msgnotifyFlag);

		long rowid = db.insert(nowTableName, null, cv);
		closeDB();
		// SQLiteDatabase.insert returns -1 on failure.
		return rowid == -1 ? false : true;
	}

	/**
	 * 从数据库中获取消息通知状态
	 * 
	 * 
	 */
	@Override
	public boolean getServiceMsgNotify(String itemsNode) { 
		// Uses the current user's mask id from NickInfo.
		return  getServiceMsgNotify(itemsNode, NickInfo.getMaskId());
	}

	/**
	 * 从数据库中获取消息通知状态
	 * 
	 * 
	 */
	@Override
	public boolean getServiceMsgNotify(String itemsNode, String maskId) {
		openDB();
		String whereClause = " items_node = ? and maskId = ? ";
		String[] whereArgs = { itemsNode, maskId };
		Cursor cursor = db.query(nowTableName, null, whereClause, whereArgs,
				null, null, null);
		// fillBean also closes the cursor and makes the closeDB that balances the openDB above.
		ServiceStatus_DBBean bean = fillBean(cursor);
		// Notifications default to on: no row, an empty flag or "1" gives true, and any other
		// stored value, such as "0", gives false.
		return bean == null || TextUtils.isEmpty(bean.msgnotifyFlag)
				|| bean.msgnotifyFlag.equals("1") ;

	}

	/**
	 * 更新存储的服务状态 (当查找不到对应数据时插入，若字段为空则只改变字段不为空的字段)
	 * 
	 * @param serviceBean
	 *            (itemsNode maskId)
	 * @return if is updated
	 */
	@Override
	public boolean updateServiceInfoByNodeId(ServiceStatus_DBBean serviceBean) {
		boolean flag = true;
		// Both key parts are required; without them no row is touched or inserted.
		if (TextUtils.isEmpty(serviceBean.items_node)
				|| TextUtils.isEmpty(serviceBean.maskId)) {
			return false;
		}
		openDB();
		ContentValues cv = new ContentValues();

		if (!TextUtils.isEmpty(serviceBean.msgnotifyFlag)) {
			cv.put("msgNotifyState", serviceBean.msgnotifyFlag);
		} else {
			// Android's update rejects empty ContentValues, so when there is no flag the key
			// column is written back with its own value; the row stays unchanged but the match
			// count still shows whether it exists.
			cv.put("items_node", serviceBean.items_node);
		}

		String whereClause = " items_node = ? and maskId = ? ";
		String[] whereArgs = { serviceBean.items_node, serviceBean.maskId };
		long rowid = db
				.update(nowTableName, cv, whereClause, whereArgs);
		closeDB();
	  
		// update returns the number of matched rows, so 0 means no row for this key yet and a new
		// row is inserted with the same values. This runs after closeDB, and addServiceStatus
		// opens its own handle.
		if (rowid ==0) {
			ServiceStatus_DBBean bean = new ServiceStatus_DBBean();
			bean.items_node = serviceBean.items_node;
			bean.maskId = serviceBean.maskId;
			bean.msgnotifyFlag = serviceBean.msgnotifyFlag;
			addServiceStatus(bean);
		}

		// The result reflects only the update call.
		if (rowid == -1) {
			flag = false;
		}

		return flag;
	}

	private ServiceStatus_DBBean fillBean(Cursor cursor) {
		ServiceStatus_DBBean serviceStatusBean = null;
		// Reads only the first matching row and returns null when there is none.
		if (cursor.moveToNext()) {
			serviceStatusBean = new ServiceStatus_DBBean();
			serviceStatusBean._id = cursor.getString(cursor
					.getColumnIndex("_id"));
			serviceStatusBean.items_node = cursor.getString(cursor
					.getColumnIndex("items_node"));
			serviceStatusBean.maskId = cursor.getString(cursor
					.getColumnIndex("maskId"));
			serviceStatusBean.msgnotifyFlag = cursor.getString(cursor
					.getColumnIndex("msgNotifyState"));
		}
		cursor.close();
		closeDB();
		return serviceStatusBean;
	}
}
