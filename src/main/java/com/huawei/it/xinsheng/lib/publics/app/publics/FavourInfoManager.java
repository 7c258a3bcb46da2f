/*
 * Saves and loads the user's favourite app module list as JSON in the local data store. The key
 * depends on AppConfigs.isEnglish, so each language keeps a separate list. A save and a later load
 * must run under the same language setting to reach the same record.
 */
package com.huawei.it.xinsheng.lib.publics.app.publics;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.huawei.it.xinsheng.lib.publics.app.hotspot.bean.AppModuleInfoBean;
import com.huawei.it.xinsheng.lib.publics.publics.config.AppInfo;
import com.huawei.it.xinsheng.stub.AppConfigs;

import java.util.ArrayList;
import java.util.List;

import z.td.component.manager.ContextManager;
import z.td.component.utils.JsonUtil;
import z.td.zpublic.bean.LocalCacheBean;

public class FavourInfoManager {

    /**
     * Chinese and English lists use separate keys so switching language never overwrites the other
     * list.
     */
    private static final int APP_FAVOUR_INFO_CN = 20005;
    private static final int APP_FAVOUR_INFO_EN = 20006;

    public static void saveAppFavourList(Context context, List<AppModuleInfoBean> list) {
        try {
            LocalCacheBean localCacheBean = new LocalCacheBean();
            localCacheBean.uuid = AppConfigs.isEnglish ? APP_FAVOUR_INFO_EN : APP_FAVOUR_INFO_CN;
            localCacheBean.cacheContent = JsonUtil.toJSONString(list).getBytes();
            AppInfo.getAppDataDb(context).addDataControl(localCacheBean);
            // The local broadcast is sent only after the write succeeds; any exception skips it
            // silently.
            LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("com.huawei.it.xinsheng.app.more.broadcast.savecusteom_data"));
        } catch (Exception e) {
        }
    }

    public static List<AppModuleInfoBean> getAppFavourList() {
        List<AppModuleInfoBean> infoBeen;
        try {
            // A missing record makes reading its content throw, and the catch returns an empty
            // list.
            String cacheData = new String(AppInfo.getAppDataDb(ContextManager.getAppContext()).getData(AppConfigs.isEnglish ? APP_FAVOUR_INFO_EN : APP_FAVOUR_INFO_CN).cacheContent);
            infoBeen = JsonUtil.parseArray(cacheData, AppModuleInfoBean.class);
        } catch (Exception e) {
            infoBeen = new ArrayList<>();
        }

        return infoBeen;
    }

}
