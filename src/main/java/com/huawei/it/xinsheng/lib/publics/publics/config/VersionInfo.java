/*
 * Stores version markers in the settings preference file: the last saved app version code, the
 * plugin version and its temporary copy, and the last seen HTML version. The plugin keys carry the
 * current app version code as a suffix, so after an app upgrade the old values are no longer found
 * and getXsPlugVersion falls back to the manifest meta-data.
 */
package com.huawei.it.xinsheng.lib.publics.publics.config;

import android.content.Context;

import z.td.component.utils.AppUtil;

/**
 * 版本信息
 *
 */
public class VersionInfo {

    private static final String CURRENT_SAVE_VERSION_CODE = "currentSaveVersionCode";

    /**
     * Used as key prefixes; with app version code 120 the key becomes "XsPlugVersion120".
     */
    private static final String XS_PLUG_VERSION = "XsPlugVersion";
    private static final String XS_PLUG_VERSION_TMP = "XsPlugVersion_tmp";
    /*HTML版本*/
    private static final String HTML_VERSION = "html_version";

    public static void putCurrentSaveVersionCode(int versionCode) {
        SpUtils.putInt(SettingInfo.getSettingSp(), CURRENT_SAVE_VERSION_CODE, versionCode);
    }

    /**
     * 获取上次保存的版本号
     *
     * @return 上次保存的版本号，如果未使用过此参数，则为 0
     */
    public static int getCurrentSaveVersionCode() {
        return SpUtils.getInt(SettingInfo.getSettingSp(), CURRENT_SAVE_VERSION_CODE, 0);
    }

    public static void putXsPlugVersion(Context context, int xsPlugVersionCode) {
        SpUtils.putInt(SettingInfo.getSettingSp(), XS_PLUG_VERSION + AppUtil.getVersionCode(), xsPlugVersionCode);
    }

    public static int getXsPlugVersion(Context context) {
        // When nothing was stored for this app version, returns the manifest meta-data value,
        // which is -1 if absent.
        return SpUtils.getInt(SettingInfo.getSettingSp(), XS_PLUG_VERSION + AppUtil.getVersionCode(), getXsPlugVersionMeta(context));
    }

    //保存配置文件XS_PLUG_VERSION_TMP
    public static void putXsPlugVersionTmp(Context context, int xsPlugVersionCode) {
        SpUtils.putInt(SettingInfo.getSettingSp(), XS_PLUG_VERSION_TMP + AppUtil.getVersionCode(), xsPlugVersionCode);
    }

    public static int getXsPlugVersionTmp(Context context) {
        // Defaults to 0 for the current app version when no temporary value was saved.
        return SpUtils.getInt(SettingInfo.getSettingSp(), XS_PLUG_VERSION_TMP + AppUtil.getVersionCode(), 0);
    }

    public static int getXsPlugVersionMeta(Context context) {
        return (Integer) AppUtil.getApplicationMetaData(context, XS_PLUG_VERSION, -1);
    }

    private static String getHtmlVersion() {
        return SpUtils.getString(SettingInfo.getSettingSp(), HTML_VERSION, "");
    }

    public static boolean isHtmlVersionChanged(String newHtmlVersion) {
        // Has a side effect: a differing version is stored, so the first call with a new value
        // returns true and a repeat with the same value returns false.
        if (getHtmlVersion().equals(newHtmlVersion)) {
            return false;
        } else {
            SpUtils.putString(SettingInfo.getSettingSp(), HTML_VERSION, newHtmlVersion);
            return true;
        }
    }

}
