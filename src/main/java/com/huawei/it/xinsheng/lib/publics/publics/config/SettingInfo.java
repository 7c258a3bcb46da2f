/*
 * Acts as the settings store for this package: getSettingSp opens the "com.huawei.setting"
 * preferences once, and every SpUtils call here, in LoginInfo and in ModeInfo goes through it.
 * Limits sent as JSON arrive through handleSettingData and are read back with caller-supplied
 * defaults, while city, skip-verify, emoji time and developer flags are set and read locally. A
 * few keys are suffixed with the user id so each user keeps a separate value. Picture loading
 * combines the picture mode from ModeInfo with the network check and admin state.
 */
package com.huawei.it.xinsheng.lib.publics.publics.config;

import android.content.SharedPreferences;
import android.text.TextUtils;

import com.huawei.it.xinsheng.lib.publics.app.publics.ConfigInfoManager;
import com.huawei.it.xinsheng.lib.publics.publics.nosql.Config;

import org.json.JSONObject;

import z.td.component.manager.ContextManager;
import z.td.component.utils.NetUtils;

/**
 * 设置模块相关
 */
public class SettingInfo {
    private static final String FILENAME = "com.huawei.setting";
    // 昵称个数
    private static final String NICK_NUM = "nickNum";
    // 昵称名字长度
    private static final String NICK_CHAR_NUM = "nickCharNum";
    // 卡片标题长度
    private static final String CARD_TITLE_LENGTH = "cardTitleLength";
    // 卡片正文长度
    private static final String CARD_CONTENT_LENGTH = "cardContentLength";
    // 评论 引用长度
    private static final String QUOTE_LENGTH = "quoteLength";
    private static final String MY_GESCODE = "my_gescode";
    // 帖子视频选中的分类
    private static final String VIDEO_CATEGORY = "video_category";
    private static final String EMOJI_UPDATE_TIME = "emojiUpdateTime";

    private static final String USER_CITY_CN_NAME = "user_city_cn_name";
    private static final String USER_CITY_CN_ID = "user_city_cn_id";

    // 是否跳过二次认证
    private static final String SKIP_VERIFY = "skip_verify";

    private static final String UVMOS_COUNT = "uvmosCount";

    private static final String AMP_SWITCH = "amp_switch";

    /**
     * Marks that the language was changed, so the relaunched app knows it (LoginInfo.isChangeLangMode).
     */
    public static void putFlagChangeLang() {
        LoginInfo.setChangeLangMode(true);
    }

    public static boolean isShowPictureAsAdmin() {
        // Shows pictures whenever the picture mode allows, and otherwise when
        // UserInfo.isAdmin(false) and UserInfo.getOpenAdminSwitch() both hold.
        return isShowPicture() || (UserInfo.isAdmin(false) && UserInfo.getOpenAdminSwitch());
    }

    public static boolean isShowPicture() {
        boolean bLoading = false;
        int nFlag = ModeInfo.getPicMode();
        // Mode 0 never loads, 1 always loads, 2 loads only when NetUtils.isWifi reports true, and
        // any other value falls through to false.
        switch (nFlag) {
            case 0:
                bLoading = false;
                break;
            case 1:
                bLoading = true;
                break;
            case 2:
                if (NetUtils.isWifi(ContextManager.getAppContext()))
                    bLoading = true;
                break;
            default:
                break;
        }
        return bLoading;
    }

    /**
     * 获取允许创建最大马甲数
     *
     * @param def
     * @return
     */
    static int getNickNum(int def) {
        // Returns def until handleSettingData has stored a value; after that the stored value is
        // returned even when it is 0.
        return SpUtils.getInt(getSettingSp(), NICK_NUM, def);
    }

    /**
     * 获取昵称名字的最大长度
     *
     * @param def
     * @return
     */
    static int getNickCharNum(int def) {
        return SpUtils.getInt(getSettingSp(), NICK_CHAR_NUM, def);
    }

    private static void putNickNum(int num) {
        SpUtils.putInt(getSettingSp(), NICK_NUM, num);
    }

    private static void putNickCharNum(int num) {
        SpUtils.putInt(getSettingSp(), NICK_CHAR_NUM, num);
    }

    public static boolean putUserCityName(String name) {
        return SpUtils.putString(getSettingSp(), USER_CITY_CN_NAME, name);
    }

    public static String getUserCityName() {
        return SpUtils.getString(getSettingSp(), USER_CITY_CN_NAME, "");
    }

    public static boolean putUserCityId(String id) {
        return SpUtils.putString(getSettingSp(), USER_CITY_CN_ID, id);
    }

    public static String getUserCityId() {
        return SpUtils.getString(getSettingSp(), USER_CITY_CN_ID, "");
    }

    /**
     * 获取卡片标题长度
     *
     * @param def
     * @return
     */
    static int getCardTitleLength(int def) {
        return SpUtils.getInt(getSettingSp(), CARD_TITLE_LENGTH, def);
    }

    /**
     * 获取卡片正文长度
     *
     * @param def
     * @return
     */
    static int getCardContentLength(int def) {
        return SpUtils.getInt(getSettingSp(), CARD_CONTENT_LENGTH, def);
    }

    private static void putCardTitleLength(int num) {
        SpUtils.putInt(getSettingSp(), CARD_TITLE_LENGTH, num);
    }

    private static void putCardContentLength(int num) {
        SpUtils.putInt(getSettingSp(), CARD_CONTENT_LENGTH, num);
    }

    private static void putQuoteLength(int num) {
        SpUtils.putInt(getSettingSp(), QUOTE_LENGTH, num);
    }

    public static int getQuoteLength(int def) {
        return SpUtils.getInt(getSettingSp(), QUOTE_LENGTH, def);
    }

    public static String getMyGesCode() {
        // Defaults to "0" when nothing is stored.
        return SpUtils.getString(getSettingSp(), MY_GESCODE, "0");
    }

    public static void setVideoCategory(String value) {
        // Kept in Config rather than the settings preferences, like the login data in LoginInfo.
        Config.put(VIDEO_CATEGORY, value);
    }

    public static String getVideoCategory() {
        return Config.get(VIDEO_CATEGORY);
    }

    public static boolean hasEmojiUpdated() {
        // The saved time is kept per user id; an empty value means setEmojiUpdateTime never ran
        // for this user, and that case reports no update.
        String saveTime = SpUtils.getString(getSettingSp(), EMOJI_UPDATE_TIME + UserInfo.getUserId(), "");
        if (!TextUtils.isEmpty(saveTime)) {
            // Any difference counts, e.g. saved "t1" against current "t2" returns true until
            // setEmojiUpdateTime stores "t2".
            if (!saveTime.equals(ConfigInfoManager.Companion.getEmojiUpdateTime()))
                return true;
        }
        return false;
    }

    public static void setEmojiUpdateTime() {
        SpUtils.putString(getSettingSp(), EMOJI_UPDATE_TIME + UserInfo.getUserId(), ConfigInfoManager.Companion.getEmojiUpdateTime());
    }

    /**
     * 用户是否跳过二次认证
     */
    public static boolean isSkipVerify() {
        // Keyed by "skip_verify" plus the user id, so the choice does not carry over to another
        // account.
        return SpUtils.getBoolean(getSettingSp(), SKIP_VERIFY + UserInfo.getUserId(), false);
    }

    public static void setSkipVerify(boolean isSkipVerify) {
        SpUtils.putBoolean(getSettingSp(), SKIP_VERIFY + UserInfo.getUserId(), isSkipVerify);
    }

    private static void putUvmosCount(int count) {
        // Stores a boolean that is true only when the count is exactly 1, so 0, 2 or -1 all read
        // back as false.
        SpUtils.putBoolean(getSettingSp(), UVMOS_COUNT, count == 1);
    }

    public static boolean getUvmosCount(boolean callback) {
        return SpUtils.getBoolean(getSettingSp(), UVMOS_COUNT, callback);
    }

    public static void handleSettingData(JSONObject data) {
        // optInt yields 0 for any field that is missing or not a number, so such a field
        // overwrites the stored value with 0 and the getters then return 0 instead of their def;
        // the JSON names titleLength and contentLength land in the card length keys.
        putCardTitleLength(data.optInt("titleLength"));
        putCardContentLength(data.optInt("contentLength"));
        putNickNum(data.optInt("nickNum"));
        putNickCharNum(data.optInt("nickCharNum"));
        putQuoteLength(data.optInt("quoteLength"));
        putUvmosCount(data.optInt("uvmosCount"));
    }

    public static void setIsOpenAMP(int isOpenAMP) {
        SpUtils.putBoolean(getSettingSp(), AMP_SWITCH, isOpenAMP == 0);
    }


    //是否是开发者模式
    private static final String IS_DEV_MODE = "xs_app_devmode";

    public static void setIsDevMode(boolean isDevMode) {
        SpUtils.putBoolean(getSettingSp(), IS_DEV_MODE, isDevMode);
    }

    /**
     * The argument is the default returned when nothing is stored.
     */
    public static boolean getIsDevMode(boolean callback) {
        return SpUtils.getBoolean(getSettingSp(), IS_DEV_MODE, callback);
    }

    public static void setDeveloper(boolean isDeveloper) {
        // The developer flag uses an inline key, separate from the dev-mode key above.
        SpUtils.putBoolean(getSettingSp(), "xs_app_developer", isDeveloper);
    }

    public static boolean getDeveloper(boolean callback) {
        return SpUtils.getBoolean(getSettingSp(), "xs_app_developer", callback);
    }

    private static SharedPreferences sp;

    public static SharedPreferences getSettingSp() {
        // Created lazily on first use and then reused for the life of the process.
        if (sp == null) {
            sp = SpUtils.getSp(FILENAME);
        }
        return sp;
    }
}
