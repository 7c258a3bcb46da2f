/*
 * Stores subscription account details in the serviceinfo table through ServiceInfoDBHelper, with
 * rows keyed by items_node. Every public method that touches the database opens the shared handle
 * with openDB and releases it with closeDB; these count nested users so the handle closes only
 * when the last one is done. Lookups hand their cursor to fillBean, which reads the first row and
 * then closes both the cursor and the database, so each query performs exactly one closeDB. Names
 * and descriptions pass through StringUtil.encodeURL on the way in and decodeURL on the way out,
 * including the name used as a search key.
 */
package com.huawei.it.xinsheng.lib.publics.news.im.dao.impl;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.huawei.it.xinsheng.lib.publics.news.im.bean.ServiceInfo_DBBean;
import com.huawei.it.xinsheng.lib.publics.news.im.dao.ServiceInfoDaoAble;
import com.huawei.it.xinsheng.lib.publics.news.im.database.ServiceInfoDBHelper;

import z.td.component.utils.StringUtil;

public class ServiceInfoDaoImpl implements ServiceInfoDaoAble {
    /**
     * Number of callers currently between openDB and closeDB. The handle is closed when this
     * returns to zero, and it is only changed under this instance's lock.
     */
    private int openCount = 0;
    private ServiceInfoDBHelper helper;
    private SQLiteDatabase db;
    private String nowTableName;
    private Context mContext;

    public ServiceInfoDaoImpl(Context context) {
        this.helper = new ServiceInfoDBHelper(context);
        this.mContext = context;
        this.nowTableName = "serviceinfo";
    }

    /**
     * Increments the count and reopens the handle only if it is missing or closed, so concurrent
     * and nested callers share one handle.
     */
    private void openDB() {
        synchronized (this) {
            openCount++;
            if (db == null || !db.isOpen()) {
                db = helper.getReadableDatabase();
            }
        }
    }

    private void closeDB() {
        synchronized (this) {
            openCount--;
            if (openCount == 0 && db != null && db.isOpen()) {
                db.close();
                db = null;
            }
        }
    }

    @Override
    public boolean addServiceInfo(ServiceInfo_DBBean serviceInfoDbBean) {
        this.openDB();
        ContentValues cv = new ContentValues();
        cv.put("items_node", serviceInfoDbBean.items_node);
        cv.put("nodename", StringUtil.encodeURL(serviceInfoDbBean.nodename));
        cv.put("nodeicon", serviceInfoDbBean.nodeicon);
        cv.put("nodedes", StringUtil.encodeURL(serviceInfoDbBean.nodedes));
        cv.put("nodemenu", serviceInfoDbBean.nodeMenu);
        // insert returns -1 on failure, which becomes false here.
        long insert = this.db.insert(this.nowTableName, null, cv);
        this.closeDB();
        return insert != -1;
    }

    @Override
    public boolean updateServiceInfoByNodeId(ServiceInfo_DBBean newBean) {
        boolean result = false;
        // With an empty node id nothing is opened and false is returned.
        if (!TextUtils.isEmpty(newBean.items_node)) {
            this.openDB();
            ContentValues cv = new ContentValues();
            // Only non-empty fields are written, so an empty field keeps its stored value instead
            // of clearing it.
            if (!TextUtils.isEmpty(newBean.nodename)) {
                cv.put("nodename", StringUtil.encodeURL(newBean.nodename));
            }
            if (!TextUtils.isEmpty(newBean.nodedes)) {
                cv.put("nodedes", StringUtil.encodeURL(newBean.nodedes));
            }
            if (!TextUtils.isEmpty(newBean.nodeicon)) {
                cv.put("nodeicon", newBean.nodeicon);
            }
            if (!TextUtils.isEmpty(newBean.nodeMenu)) {
                cv.put("nodemenu", newBean.nodeMenu);
            }
            String whereClause = " items_node = ? ";
            String[] whereArgs = new String[]{newBean.items_node};
            // When no field is set, update is skipped and the result 0 yields false; otherwise
            // true means at least one row matched the node id.
            long insert = cv.size() > 0 ? this.db.update(this.nowTableName, cv, whereClause, whereArgs) : 0;
            this.closeDB();
            result = insert > 0;
        }
        return result;
    }

    @Override
    public ServiceInfo_DBBean getServiceInfoById(String _id) {
        // The matching closeDB happens inside fillBean.
        this.openDB();
        String selection = " _id = ? ";
        String[] selectionArgs = new String[]{_id};
        Cursor cursor = this.db.query(this.nowTableName, null, selection, selectionArgs, null, null, null);
        ServiceInfo_DBBean bean = fillBean(cursor);
        return bean;
    }

    @Override
    public ServiceInfo_DBBean getServiceInfoByNodeID(String id) {
        ServiceInfo_DBBean bean = null;
        if (!TextUtils.isEmpty(id)) {
            this.openDB();
            String selection = " items_node = ? ";
            String[] selectionArgs = new String[]{id};
            Cursor cursor = this.db.query(this.nowTableName, null, selection, selectionArgs, null, null, null);
            bean = fillBean(cursor);
        }
        return bean;
    }

    @Override
    public ServiceInfo_DBBean getServiceInfoByNodeName(String nodename) {
        this.openDB();
        String selection = " nodename = ? ";
        // The key is encoded the same way as at insert, so it matches the stored form.
        String[] selectionArgs = new String[]{StringUtil.encodeURL(nodename)};
        Cursor cursor = this.db.query(this.nowTableName, null, selection, selectionArgs, null, null, null);
        ServiceInfo_DBBean bean = fillBean(cursor);
        return bean;
    }

    private ServiceInfo_DBBean fillBean(Cursor cursor) {
        ServiceInfo_DBBean bean = null;
        // Only the first matching row is read, and null is returned when nothing matches.
        if (cursor.moveToNext()) {
            bean = new ServiceInfo_DBBean();
            bean._id = cursor.getString(cursor.getColumnIndex("_id"));
            bean.items_node = cursor.getString(cursor.getColumnIndex("items_node"));
            bean.nodename = StringUtil.decodeURL(cursor.getString(cursor.getColumnIndex("nodename")));
            bean.nodedes = StringUtil.decodeURL(cursor.getString(cursor.getColumnIndex("nodedes")));
            bean.nodeicon = cursor.getString(cursor.getColumnIndex("nodeicon"));
            bean.nodeMenu = cursor.getString(cursor.getColumnIndex("nodemenu"));
        }
        cursor.close();
        this.closeDB();
        return bean;
    }

}
