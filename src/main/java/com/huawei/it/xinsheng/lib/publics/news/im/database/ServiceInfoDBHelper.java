/*
 * Defines the SQLite database for service account data and creates its two tables when the
 * database file is first built. The serviceinfo table holds one row of display data per node, with
 * an auto-numbered _id. The servicestatus table holds a message notification setting for each pair
 * of mask id and node. The FIELD_ constants name the columns, so DAO code can refer to them by the
 * same strings.
 */
package com.huawei.it.xinsheng.lib.publics.news.im.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 数据库帮助
 */
public class ServiceInfoDBHelper extends SQLiteOpenHelper {

    // 数据库名称
    private final static String DB_NAME = "xinsheng_service_infodb_zzm.db";

    // 数据库版本
    private final static int DB_VERSION = 1;

    // 服务号信息表名
    public final static String TABLE_SERVICE_INFO = "serviceinfo";

    // 服务号信息状态表名
    public final static String TABLE_SERVICE_STATUS = "servicestatus";

    // 数据表字段
    public final static String FIELD__ID = "_id";
    public final static String FIELD_ITEMSNODE = "items_node";
    public final static String FIELD_NODENAME = "nodename";
    public final static String FIELD_NODEICON = "nodeicon";
    public final static String FIELD_NODEDES = "nodedes";
    public final static String FIELD_NODEMENU = "nodemenu";

    /**
     * The receive-messages setting is stored as TEXT, not as an integer or boolean column.
     */
    public final static String FIELD_MSGNOTIFYFLAG = "msgNotifyState";   // 服务号消息是否接收
    public final static String FIELD_MASKID = "maskId";


    /**
     * 创建数据库Helper构造函数
     *
     * @param context
     * @param name
     * @param factory
     * @param version
     */
    public ServiceInfoDBHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        // The name, factory and version arguments are not passed on, so this constructor opens the
        // same file at version 1 as the one-argument constructor.
        super(context, DB_NAME, null, DB_VERSION);

        init();
    }

    public ServiceInfoDBHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);

        init();
    }


    private void init() {
    }

    @Override
    public void onCreate(SQLiteDatabase db) {

        // The column names here are written out directly and must stay equal to the FIELD_
        // constants that DAO code uses to read and write them.
        String sql_table_service_info = "create table if not exists " + TABLE_SERVICE_INFO + " ("
                + "_id integer primary key autoincrement, "
                + " items_node TEXT,"
                + " nodename TEXT,"
                + " nodeicon TEXT,"
                + " nodedes TEXT,"
                + " nodemenu TEXT)";

        db.execSQL(sql_table_service_info);


        // The primary key is the pair (maskId, items_node), so each node can have one status row
        // per mask id. A plain insert of an existing pair fails. Here _id is an ordinary integer
        // column, not a key.
        String sql_table_service_status =
                "create TABLE IF NOT EXISTS servicestatus(" + FIELD__ID + " integer ,  " + FIELD_MASKID + " TEXT,  " + FIELD_ITEMSNODE +
                        " TEXT,  " + FIELD_MSGNOTIFYFLAG + " TEXT,  PRIMARY KEY("
                        + FIELD_MASKID + "," + FIELD_ITEMSNODE + "));";


        db.execSQL(sql_table_service_status);
    }

    /**
     * Android calls this only when the requested version is higher than the stored one. While
     * DB_VERSION stays 1, it never runs.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }
}
