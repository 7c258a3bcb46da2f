/*
 * Stores forum settings: the auth field goes through Config and the area key goes into a lazily
 * opened module preferences file. Card title and content length limits come from SettingInfo, with
 * the caller's default as fallback.
 */
package com.huawei.it.xinsheng.lib.publics.publics.config;

import android.content.SharedPreferences;

import com.huawei.it.xinsheng.lib.publics.publics.nosql.Config;

public class ForumInfo {
    private static final String AREA_KEY = "areaKey";
    private static final String AUTH_FIELD = "authField";

    private static SharedPreferences moduleSp;

    public static String getAuthField() {
        return Config.get(AUTH_FIELD);
    }

    /**
     * Nothing in this class reads AREA_KEY back.
     */
    public static void setAreaInfo(String key) {
        SpUtils.putString(getModuleSp(), AREA_KEY, key);
    }

    public static void setAuthField(String value) {
        Config.put(AUTH_FIELD, value);
    }

    private static SharedPreferences getModuleSp() {
        if (moduleSp == null) {
            moduleSp = SpUtils.getSp("com.huawei.module");
        }
        return moduleSp;
    }

    public static int getCardTitleLength(int defaultValue) {
        return SettingInfo.getCardTitleLength(defaultValue);
    }

    public static int getCardContentLength(int defaultValue) {
        return SettingInfo.getCardContentLength(defaultValue);
    }
}
