/*
 * Returns the app's data store by passing DbEngine.getDataDb the context, the names app_data and
 * app_data_homedata, and 2.
 */
package com.huawei.it.xinsheng.lib.publics.publics.config;

import android.content.Context;

import z.td.zpublic.db.DbEngine;
import z.td.zpublic.db.engine.ZDataEngineAble;

/**
 * Application信息的一些数据操作
 *
 */
public class AppInfo {
    public static ZDataEngineAble getAppDataDb(Context context) {
        return DbEngine.getDataDb(context, "app_data", "app_data_homedata", 2);
    }
}
