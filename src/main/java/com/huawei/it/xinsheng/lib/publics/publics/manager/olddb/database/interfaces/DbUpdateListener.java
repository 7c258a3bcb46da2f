package com.huawei.it.xinsheng.lib.publics.publics.manager.olddb.database.interfaces;

import android.database.sqlite.SQLiteDatabase;

/**
 *数据库操作监听器，可自定义数据库操作
 */
public interface DbUpdateListener {

    /**
     * <p>功能描述：数据库升级时执行的内容
     *
     * <p>@param db        数据库对象
     *
     * <p>@param version 数据库版本
     *
     * <p>@param newVersion 新数据库版本
     */
    void onUpgrade(SQLiteDatabase db, int version, int newVersion);
}
