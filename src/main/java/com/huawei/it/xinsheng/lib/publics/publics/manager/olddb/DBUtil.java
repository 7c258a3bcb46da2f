/*
 * Returns the current user's font-mode state from the settings table as a string. If no row
 * exists, it first inserts one with state 1.
 */
package com.huawei.it.xinsheng.lib.publics.publics.manager.olddb;

import android.content.Context;

import com.huawei.it.xinsheng.lib.publics.publics.config.TBoardBlockResult;
import com.huawei.it.xinsheng.lib.publics.publics.config.UserInfo;

public class DBUtil {
    public static final String MODE_DAYNIGHT = "2";
    public static final String MODE_FONT = "3";
    public static final String MODE_PIC = "4";
    public static final String MODE_PAPAER_SKIN = "5";

    /**
     * Synchronized so concurrent callers cannot both insert the missing row through this method. A
     * null context returns "1" without touching the database; otherwise the context is not used.
     * Example: user id 42 looks up uid "42" with type "3".
     */
    public synchronized static String queryFontMode(Context context) {
        if (context == null) {
            return "1";
        }
        String modeUid = "" + UserInfo.getUserId();
        TBoardBlockResult result = TSettingModuleAdapter.querySingleResult(modeUid, MODE_FONT);
        if (result == null) {
            result = new TBoardBlockResult();
            result.initParam();
            result.setfType(MODE_FONT);
            result.setfUid(modeUid);
            result.setnState(1);
            TSettingModuleAdapter.insert(result);
        }
        return result.getnState() + "";
    }
}
