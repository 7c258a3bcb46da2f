/*
 * Keeps pushed subscription messages in an SQLite table named servicemsg_ plus the current mask id
 * from NickInfo, creating it on construction if missing. Public methods bracket their work with
 * openDB and closeDB, which reference-count one shared handle. Query methods leave the close to
 * fillBeanList, which turns each row into a ServicePush_XMLDBBean and unzips its content. Inserts
 * stamp the current time, and most queries order by that _time column, descending by default.
 * controlDataNum relies on that ordering to find the cutoff for trimming a node to MAX_DATA_COUNT
 * rows.
 */
package com.huawei.it.xinsheng.lib.publics.news.im.dao.impl;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.huawei.it.xinsheng.lib.publics.news.im.bean.ServicePush_XMLDBBean;
import com.huawei.it.xinsheng.lib.publics.news.im.dao.ServiceMsgDaoAble;
import com.huawei.it.xinsheng.lib.publics.news.im.database.ServiceMsgDBHelper;
import com.huawei.it.xinsheng.lib.publics.publics.config.NickInfo;
import com.huawei.it.xinsheng.lib.publics.publics.config.UserInfo;

import java.util.ArrayList;
import java.util.List;

import z.td.component.utils.StringUtil;

public class ServiceMsgDaoImpl implements ServiceMsgDaoAble {

    private static final String NEWS_SERVICE_MSG_DB_TABLENAME = "servicemsg_";
    private int openCount = 0;
    private ServiceMsgDBHelper helper;
    private SQLiteDatabase db;
    private String nowTableName;
    private Context mContext;
    /**
     * Cap used by controlDataNum when trimming a node's messages.
     */
    public static int MAX_DATA_COUNT = 333;

    public ServiceMsgDaoImpl(Context context) {
        this.helper = new ServiceMsgDBHelper(context);
        this.mContext = context;
        this.nowTableName = NEWS_SERVICE_MSG_DB_TABLENAME + NickInfo.getMaskId();
        this.createTable();
    }

    private void createTable() {
        this.openDB();
        String createTable = "create table if not exists " + this.nowTableName + " ( _id integer primary key autoincrement, "
                + " _time TEXT, " + " item_id TEXT, message_id TEXT, message_to TEXT, message_from TEXT, items_node TEXT, msgState TEXT, msgType TEXT, content TEXT)";
        this.db.execSQL(createTable);
        this.closeDB();
    }

    private void openDB() {
        synchronized (this) {
            openCount++;
            if (db == null || !db.isOpen()) {
                db = helper.getReadableDatabase();
                // The table name is recomputed on every fresh open, so a changed mask id takes
                // effect once every user has closed the handle.
                this.nowTableName = NEWS_SERVICE_MSG_DB_TABLENAME + NickInfo.getMaskId();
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
    public List<ServicePush_XMLDBBean> getAllMsg(String itemsNode) {
        // Page 0 with Integer.MAX_VALUE as the limit gives offset 0, so every matching row is
        // returned.
        return getLatelyMsgs(Integer.MAX_VALUE, itemsNode);
    }

    @Override
    public List<ServicePush_XMLDBBean> getLatelyMsgs(int count, String itemsNode) {
        return getLatelyMsgs("0", "" + count, "desc", itemsNode);
    }

    @Override
    public List<ServicePush_XMLDBBean> getLatelyMsgs(String page, String limit, String desc, String itemsNode, String username) {
        this.openDB();
        int p = Integer.valueOf(page);
        int l = Integer.valueOf(limit);
        // The offset is page times limit: page 2 with limit 20 gives offset 40 and the clause
        // "40,20", meaning rows 41 to 60.
        int start = p * l;
        // The node filter applies only when both itemsNode and username are non-empty; otherwise
        // rows of every node are returned.
        String selection = TextUtils.isEmpty(itemsNode) || TextUtils.isEmpty(username) ? null : " items_node = ? ";
        String[] ss = TextUtils.isEmpty(itemsNode) || TextUtils.isEmpty(username) ? null : new String[]{itemsNode};
        // SQLite "offset,count" limit clause
        Cursor cursor = db.query(nowTableName, null, selection, ss, null, null,
                "_time " + (TextUtils.isEmpty(desc) ? "desc" : desc), start + "," + l);
        List<ServicePush_XMLDBBean> beanList = fillBeanList(cursor);
        return beanList;
    }

    /**
     * Consumes the whole cursor, then closes it and the database, balancing the openDB of the
     * calling query method.
     */
    private List<ServicePush_XMLDBBean> fillBeanList(Cursor cursor) {
        ServicePush_XMLDBBean bean;
        List<ServicePush_XMLDBBean> beanList = new ArrayList<>();
        while (cursor.moveToNext()) {
            bean = new ServicePush_XMLDBBean();
            bean._id = cursor.getString(cursor.getColumnIndex("_id"));
            bean._time = cursor.getString(cursor.getColumnIndex("_time"));
            bean.msgState = cursor.getString(cursor.getColumnIndex("msgState"));
            bean.msgType = cursor.getString(cursor.getColumnIndex("msgType"));

            bean.bean.message_id = cursor.getString(cursor.getColumnIndex("message_id"));
            bean.bean.message_to = cursor.getString(cursor.getColumnIndex("message_to"));
            bean.bean.message_from = cursor.getString(cursor.getColumnIndex("message_from"));
            bean.bean.items_node = cursor.getString(cursor.getColumnIndex("items_node"));
            bean.bean.item_id = cursor.getString(cursor.getColumnIndex("item_id"));
            String s = cursor.getString(cursor.getColumnIndex("content"));
            // Content is stored through gZipCompress in addMsg and expanded here.
            bean.bean.content = StringUtil.gZipUnCompress(s);

            beanList.add(bean);
        }
        cursor.close();
        this.closeDB();
        return beanList;
    }

    @Override
    public ServicePush_XMLDBBean getMsgNodenameNoEmptory(String itemsNode) {
        this.openDB();
        String selection = TextUtils.isEmpty(itemsNode) ? null : " items_node = ? ";
        String[] selectionArgs = TextUtils.isEmpty(itemsNode) ? null : new String[]{itemsNode};
        Cursor cursor = db.query(nowTableName, null, selection, selectionArgs, null, null, null, null);
        List<ServicePush_XMLDBBean> list = this.fillBeanList(cursor);
        // The whole result is loaded and only its first row is kept, or null is returned if no row
        // matches. An empty itemsNode searches the whole table.
        return list.size() > 0 ? list.get(0) : null;
    }

    @Override
    public List<ServicePush_XMLDBBean> getLatelyMsgs(String page, String limit, String desc, String itemsNode) {
        // The user name from UserInfo decides whether the node filter is applied.
        return getLatelyMsgs(page, limit, desc, itemsNode, UserInfo.getUserName());
    }

    @Override
    public boolean addMsg(ServicePush_XMLDBBean servicePushDBBean) {
        // A text message with empty content is rejected before the database is opened.
        if("text".equals(servicePushDBBean.msgType) && TextUtils.isEmpty(servicePushDBBean.bean.content)) {
            return false;
        }
        this.openDB();
        ContentValues cv = new ContentValues();
        cv.put("message_id", servicePushDBBean.bean.message_id);
        cv.put("message_to", servicePushDBBean.bean.message_to);
        cv.put("message_from", servicePushDBBean.bean.message_from);
        cv.put("items_node", servicePushDBBean.bean.items_node);
        cv.put("item_id", servicePushDBBean.bean.item_id);
        String s = StringUtil.gZipCompress(servicePushDBBean.bean.content);
        cv.put("content", s);
        cv.put("msgState", servicePushDBBean.msgState);
        cv.put("msgType", servicePushDBBean.msgType);
        // Insert time in milliseconds; the ordering and trimming queries rely on it.
        cv.put("_time", System.currentTimeMillis());

        long insert = this.db.insert(this.nowTableName, null, cv);
        this.closeDB();
        return insert != -1;
    }

    @Override
    public boolean addMsg(List<ServicePush_XMLDBBean> servicePushDBBeanList) {
        // This outer openDB keeps the counter above zero, so the closeDB inside each single addMsg
        // does not close the handle in the middle of the transaction.
        this.openDB();
        db.beginTransaction();
        boolean flag = true;
        try {
            for (ServicePush_XMLDBBean t : servicePushDBBeanList) {
                boolean addMsg = this.addMsg(t);
                // flag latches to false at the first failed insert and is never reset.
                // setTransactionSuccessful is still called, so the successful inserts are
                // committed.
                if (flag) {
                    flag = addMsg;
                }
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        this.closeDB();
        return flag;
    }

    @Override
    public void delMsg(String itemsNode) {
        this.openDB();
        // An empty itemsNode leaves the where clause null, which deletes every row in the table.
        String whereClause = TextUtils.isEmpty(itemsNode) ? null : " items_node = ? ";
        String[] ss = TextUtils.isEmpty(itemsNode) ? null : new String[]{itemsNode};
        db.delete(nowTableName, whereClause, ss);
        this.closeDB();
    }

    @Override
    public void delMsgById(String _id) {
        if (!TextUtils.isEmpty(_id)) {
            this.openDB();
            String whereClause = " _id = ? ";
            String[] whereArgs = new String[]{_id};
            db.delete(nowTableName, whereClause, whereArgs);
            this.closeDB();
        }
    }

    @Override
    public int getAllMsgCount(String itemsNode) {
        // Counts by loading every matching row, so the same node and user filtering rules apply.
        List<ServicePush_XMLDBBean> allMsg = this.getAllMsg(itemsNode);
        return allMsg.size();
    }

    @Override
    public boolean upReadState(String _id, String isRead) {
        boolean flag = false;
        if (!TextUtils.isEmpty(_id)) {
            this.openDB();
            ContentValues cv = new ContentValues();
            cv.put("msgState", isRead);
            String whereClause = " _id = ? ";
            String[] whereArgs = new String[]{_id};
            flag = db.update(nowTableName, cv, whereClause, whereArgs) != -1;
            this.closeDB();
        }
        return flag;
    }

    @Override
    public boolean upReadAllState(String nodeid, String isRead) {
        boolean flag = false;
        if (!TextUtils.isEmpty(nodeid)) {
            this.openDB();
            ContentValues cv = new ContentValues();
            cv.put("msgState", isRead);
            // Only rows whose state differs from the new value are updated.
            String whereClause = " items_node = ? and msgState <> ? ";
            String[] whereArgs = new String[]{nodeid,isRead};
            flag = db.update(nowTableName, cv, whereClause, whereArgs) != -1;
            this.closeDB();
        }
        return flag;
    }

    @Override
    public List<ServicePush_XMLDBBean> getEveryLastItem(String desc) {
        this.openDB();
        // Groups rows by node, so the result has one row per node, sorted by _time.
        String groupBy = "items_node";
        String having = "max(_time)";
        Cursor cursor = db.query(nowTableName, null, null, null, groupBy, having,
                " _time " + (TextUtils.isEmpty(desc) ? "desc" : desc), null);
        List<ServicePush_XMLDBBean> beanList = this.fillBeanList(cursor);
        return beanList;
    }

    @Override
    public List<ServicePush_XMLDBBean> getNotReadMsg(String item_node, String desc) {
        this.openDB();
        // Unread means msgState "0"; an empty item_node searches all nodes.
        String selection = TextUtils.isEmpty(item_node) ? " msgState = ? " : " msgState = ? and items_node = ? ";
        String[] ss = TextUtils.isEmpty(item_node) ? new String[]{"0"} : new String[]{"0", item_node};
        Cursor cursor = db.query(nowTableName, null, selection, ss, null, null, "_time "
                + (TextUtils.isEmpty(desc) ? "desc" : desc), null);
        return this.fillBeanList(cursor);
    }

    @Override
    public List<ServicePush_XMLDBBean> getImageMsg(String itemsNode, String desc, int key) {
        this.openDB();
        String selection;
        String[] ss = null;
        // An empty itemsNode drops every filter, so all messages come back whatever the key is.
        if (TextUtils.isEmpty(itemsNode)) {
            selection = null;
        } else {
            selection = " items_node = ? and ";
            // Key 1 selects both image_send and image messages, 2 selects only image_send, and 3
            // selects only image.
            switch (key) {
                case 1:
                    selection += " (msgType = ? ";
                    selection += " or msgType = ?) ";
                    ss = new String[]{itemsNode,"image_send","image"};
                    break;
                case 2:
                    selection += " msgType = ? ";
                    ss = new String[]{itemsNode,"image_send"};
                    break;
                case 3:
                    selection += " msgType = ? ";
                    ss = new String[]{itemsNode,"image"};
                    break;

                default:
                    break;
            }
        }

        Cursor cursor = db.query(nowTableName, null, selection, ss, null, null, "_time "
                + (TextUtils.isEmpty(desc) ? "desc" : desc), null);
        return this.fillBeanList(cursor);
    }

    @Override
    public void controlDataNum(String nodeFlag) {
        // Loads every row of the node, newest first. If there are more than MAX_DATA_COUNT rows,
        // the time of the row at index MAX_DATA_COUNT becomes the cutoff. With 400 rows and a cap
        // of 333, the row at index 333 gives time T, and rows older than T are deleted; rows at
        // indices 0 to 333 and any rows sharing T remain.
        List<ServicePush_XMLDBBean> msgList = this.getLatelyMsgs("0", "" + Integer.MAX_VALUE, "desc", nodeFlag);
        if (msgList.size() > MAX_DATA_COUNT) {
            String _time = msgList.get(MAX_DATA_COUNT)._time;
            this.delMsgByTime(0, nodeFlag, _time);
        }
    }

    /**
     * Mode 0 deletes rows of the node that are older than _time, and mode 1 deletes rows at or
     * after it. With an empty nodeFlag, or any other mode, the where clause stays null and every
     * row in the table is deleted.
     */
    private void delMsgByTime(int i, String nodeFlag, String _time) {
        this.openDB();
        String whereClause = null;
        String[] ss = null;
        if (i == 0) {
            whereClause = TextUtils.isEmpty(nodeFlag) ? null : " items_node = ? and _time < ? ";
            ss = TextUtils.isEmpty(nodeFlag) ? null : new String[]{nodeFlag,_time};
        } else if (i == 1) {
            whereClause = TextUtils.isEmpty(nodeFlag) ? null : " items_node = ? and _time >= ? ";
            ss = TextUtils.isEmpty(nodeFlag) ? null : new String[]{nodeFlag,_time};
        }

        db.delete(nowTableName, whereClause, ss);
        this.closeDB();
    }


}
