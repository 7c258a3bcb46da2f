/*
 * Resolves the app's display language from a stored int (0 Chinese, 1 English, 2 follow the
 * system) kept in the settings preferences. Callers read it through get or isEnglish and store a
 * choice with save. changeLanguage then rebuilds the server URLs and applies the locale to the app
 * context.
 */
package com.huawei.it.xinsheng.lib.publics.publics.config;

import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.app.publics.ConfigInfoManager;
import com.huawei.it.xinsheng.stub.AppConfigs;

import java.util.Locale;

import z.td.component.manager.ContextManager;
import z.td.component.utils.AppUtil;
import z.td.component.utils.ResourceUtil;

public enum LangMode {
    CHINESE(0),
    ENGLISH(1),
    FOLLOW(2),;

    private static String LANG_MODE = "LANG_MODE";
    private int value;

    LangMode(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    /**
     * Only Chinese and English are recognised; any other language, or a null locale, yields null.
     */
    public static LangMode valueOf(Locale locale) {
        if (locale != null && Locale.CHINESE.getLanguage().equals(locale.getLanguage())) {
            return CHINESE;
        } else if (locale != null && Locale.ENGLISH.getLanguage().equals(locale.getLanguage())) {
            return ENGLISH;
        } else {
            return null;
        }
    }

    public static LangMode get() {
        int lang = getLanguage();
        switch (lang) {
            case 0:
                return CHINESE;
            case 1:
                return ENGLISH;
            case 2:
                return FOLLOW;
            default:
                return null;
        }
    }

    /**
     * Ignores this constant and labels the stored language instead, returning null for an unknown
     * stored value; loginView picks the descriptive text for FOLLOW.
     */
    public String toString(boolean loginView) {
        String lang = null;
        int language = getLanguage();
        switch (language) {
            case 0:
                lang = ResourceUtil.getString(R.string.setting_lang_cn);
                break;
            case 1:
                lang = ResourceUtil.getString(R.string.setting_lang_en);
                break;
            case 2:
                lang = ResourceUtil.getString(loginView ? R.string.setting_lang_desc : R.string.setting_lang_fllow);
                break;
            default:
                break;
        }
        return lang;
    }

    public void save() {
        setLanguage(this.value);
    }

    public static void setLanguage(int langMode) {
        SpUtils.putInt(SettingInfo.getSettingSp(), LANG_MODE, langMode);
    }

    /**
     * Defaults to English for the English package name and to Chinese otherwise. The stored choice
     * is read only while the switch-language config is open, so while it is closed a saved choice
     * has no effect.
     */
    public static int getLanguage() {
        String pkg = AppUtil.getPackageName(ContextManager.getAppContext());
        int language = "com.huawei.it.xinshengEN".equals(pkg) ? 1 : 0;
        if (ConfigInfoManager.Companion.isOpenSwitchLang()) {
            language = SpUtils.getInt(SettingInfo.getSettingSp(), LANG_MODE, language);
        }
        return language;
    }

    public static boolean isEnglish() {
        LangMode mode = LangMode.get();
        // FOLLOW resolves through AppConfigs.sysLocal, or else the default locale; a French
        // locale, for example, gives null, so isEnglish returns false.
        if (mode == LangMode.FOLLOW) {
            Locale locale = AppConfigs.sysLocal != null ? AppConfigs.sysLocal : Locale.getDefault();
            mode = LangMode.valueOf(locale);
        }
        return mode == LangMode.ENGLISH;
    }

    public static void changeLanguage() {
        UrlManager.initUrl();
        AppUtil.setLocaleLanguage(ContextManager.getAppContext());
    }
}
