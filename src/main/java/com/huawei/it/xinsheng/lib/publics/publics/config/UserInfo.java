/*
 * Keeps the signed-in user's state in two preference files: a per-user file that clearSp wipes,
 * and a second "keep" file for jump data (op type, inside URL, QR id, share and shortcut data)
 * that clearSp never touches. handLoginData unpacks the server's login JSON into the per-user file
 * and into LoginInfo, after which getters such as getUserKey, getUserGid and isAdmin serve the
 * stored values. doSomeOnLogin starts and logs in the IM service, the getConnect* methods supply
 * its credentials, and doSomeOnLogout ends the sign-on session and removes the user's key, type,
 * cookies and, if asked, all per-user data.
 */
package com.huawei.it.xinsheng.lib.publics.publics.config;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.huawei.it.support.encryption.exception.AppException;
import com.huawei.it.support.encryption.util.DESEncryptionFactory;
import com.huawei.it.xinsheng.lib.mjet2.MjetUtil;
import com.huawei.it.xinsheng.lib.publics.app.login.AutoLoginManager;
import com.huawei.it.xinsheng.lib.publics.login.SsoLoginManager;
import com.huawei.it.xinsheng.lib.publics.news.im.IMManager;
import com.huawei.it.xinsheng.lib.publics.publics.base.AppPublicsManager;
import com.huawei.it.xinsheng.lib.publics.publics.manager.db.DBService;
import com.huawei.it.xinsheng.lib.publics.publics.manager.db.bean.Nick;
import com.huawei.it.xinsheng.lib.publics.publics.manager.sensors.SensorsHelper;
import com.huawei.it.xinsheng.lib.publics.publics.xsutils.XsExternalIntentHelper;
import com.huawei.it.xinsheng.lib.publics.push.PushManager;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.widget.XsAudioPlayerHolder;
import com.huawei.it.xinsheng.lib.publics.widget.dialog.DialogUtil;
import com.huawei.it.xinsheng.lib.publics.widget.dialog.ProgressDialog;
import com.huawei.it.xinsheng.stub.AppConfigs;

import java.nio.charset.Charset;

import okhttp3.CookieJar;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import z.td.component.manager.ContextManager;
import z.td.component.protocol.publics.protocol.impl.okhttp.OkhttpReqManager;
import z.td.component.protocol.publics.protocol.impl.okhttp.widget.PersistentCookieJar;
import z.td.component.utils.LogUtil;

/**
 * 用户信息管理
 *
 */
public class UserInfo {

    /**
     * Most of the key names below also serve as the JSON field names handLoginData reads, so
     * renaming one changes both the stored key and the field parsed from the login response.
     */
    private static final String USER_KEY = "userKey";
    private static final String XMPP_DOMAIN = "xmppDomain";

    /**
     * Values for the jump type stored by putOpType in the keep file; getOpType falls back to
     * OP_TYPE_NORMAL, and doSomeOnAppStart treats OP_TYPE_SHORTCUT specially.
     */
    public static final int OP_TYPE_NORMAL = 0; //正常
    public static final int OP_TYPE_W3 = 1; // W3
    public static final int OP_TYPE_QRCODE = 2; // 二维码
    public static final int OP_TYPE_3GSHARE = 3; // 分享到3G
    public static final int OP_TYPE_INSIDE_URL = 4; // 内链URL
    public static final int OP_TYPE_SHORTCUT = 5; //短信指令也是手机桌面快捷按钮
    public static final int OP_TYPE_SHARE = 6; // 去分享

    /**
     * Cached handle to the per-user file, filled on first use by getUserSp; the keep file is not
     * cached this way.
     */
    private static SharedPreferences sp;
    private static final String USER_NICK_KEY = "nKey";
    private static final String VIDEO_KEY = "videoKey";
    private static final String UID = "uid";
    private static final String GID = "gid";
    private static final String CELL = "cell";
    //noinspection unused
    private static final String OLD_CELL = "old_cell";
    private static final String IS_ADMIN = "isAdmin";
    private static final String IS_AGREE = "isAgree";
    private static final String HAVE_NAV = "haveNav";
    private static final String ALLOWDONATION = "allowDonation";
    private static final String USER_TYPE = "userType";
    private static final String ISNEWUSER = "isNewUser";
    private static final String USER_CURRENT_PAGE = "user_current_page"; // 用户当前的页面
    private static final String LOGIN_STATUS = "loginstatus";
    private static final String GUEST = "guest";
    private static final String MAGNET_DATA = "magnetData";
    private static final String OP_TYPE = "OP_TYPE";
    private static final String INSIDE_URL = "inside_url";
    private static final String MY_QRCODE_MARK_ID = "myQRCodeMarkId"; // 获取二维码的id
    private static final String G3_SHARE = "3gShare"; // 分享到3g
    private static final String SHORTCUTDATA = "shortcutData";
    private static final String SHAREDATA = "shareData";
    private static final String OPEN_ADMIN_SWITCH = "openAdminSwitch"; //显示管理员总开关



    /**
     * 保存登录信息
     *
     * @param resObj 服务端返回的信息
     */
    public static void handLoginData(JSONObject resObj) {
        // Runs before the try block, so the video key is stored even when gid parsing fails below.
        putVideoKey(resObj.optString(VIDEO_KEY));
        try {
            // optInt yields -1 when the field is missing, so only an explicit 1 turns the flag on;
            // 0, -1 or any other number means false.
            boolean haveNav = (1 == resObj.optInt(HAVE_NAV, -1));
            LoginInfo.setHaveNav(haveNav);

            // getJSONArray throws when gid is missing or not an array; the catch then stores "",
            // which getUserGid reads back as an empty array.
            JSONArray array = resObj.getJSONArray(GID);
            StringBuilder builder = new StringBuilder();
            int len = array.length();
            for (int i = 0; i < len; ++i) {
                // Joins elements with commas and no trailing comma, e.g. [12, 7] is stored as
                // "12,7".
                builder.append(array.get(i).toString());
                if (i < len - 1) {
                    builder.append(",");
                }
            }
            SpUtils.putString(getUserSp(), GID, builder.toString());
        } catch (JSONException e) {
            DiskLogUtils.write(e);
            SpUtils.putString(getUserSp(), GID, "");
        }

        // 保存用户ID
        putUserKey(resObj.optString(USER_KEY, "")); // 保存用户信息
        // The nick key is stored in its byte-inverted form; an empty field is skipped, leaving any
        // earlier stored value in place.
        putUserNickKey(resObj.optString(USER_NICK_KEY, ""));
        // A missing uid is stored as 0, the same value getUserId() returns when nothing was ever
        // stored.
        putUserId(resObj.optInt(UID, 0));
        putAllowDonation(resObj.optInt(ALLOWDONATION, 0));
        /// 增加登录次数
        LoginInfo.increaseLoginCount();
        // 是否是管理员
        setAdmin(resObj.optBoolean(IS_ADMIN, false));
        // 是否同意圈子协议
        LoginInfo.setAgree(1 == resObj.optInt(IS_AGREE, -1));

        // Same rule as haveNav and isAgree: only a value of exactly 1 counts as true.
        LoginInfo.setIsNewUser(1 == resObj.optInt(ISNEWUSER, -1));
    }

    /**
     * 保存登录信息; the language flag is the one in force when the request was made (the stored
     * values are the same for both languages).
     */
    public static void handLoginData(boolean isEnglish, JSONObject resObj) {
        // The flag is not used; both languages go through the same single-argument parser.
        handLoginData(resObj);
    }

    /**
     * 登录成功后执行动作: starts the IM service and logs in to it (when the IM module is on).
     */
    public static void doSomeOnLogin(Context context) {
        // With the IM module off, login triggers no IM commands at all.
        if (!AppConfigs.isOpenImModule) {
            return;
        }
        // The start-service command is issued before the login command, each with a null second
        // argument to doImCmd.
        IMManager.ImCMD start = new IMManager.ImCMD();
        start.cmdType = IMManager.ImCMD.CMD_TYPE.TYPE_STARTSERVICE;
        IMManager.getInstence().doImCmd(start, null);
        IMManager.ImCMD login = new IMManager.ImCMD();
        login.cmdType = IMManager.ImCMD.CMD_TYPE.TYPE_LOGIN;
        IMManager.getInstence().doImCmd(login, null);
    }

    /**
     * The account the IM connection logs in with: the signed-in user.
     */
    public static String getConnectAccount() {
        // The lowercased stored user name, so the IM account is always lowercase.
        return getUserName();
    }

    /**
     * The IM connection's password: the session key the forum issued at login.
     */
    public static String getConnectPwd(Context context) {
        // Context is unused; returns "" before any login and after doSomeOnLogout, which clears
        // the user key.
        return getUserKey();
    }

    /**
     * What the user's own IM (push) connection authenticates with: the sign-on session cookie.
     */
    public static String getIMAuthInfo(Context context) {
        return MjetUtil.getSSOCookie(context);
    }

    /** The IM server's domain, stored after a successful IM login. */
    public static void putXMPPDomain(String domain) {
        SpUtils.putString(getUserSp(), XMPP_DOMAIN, domain);
    }

    public static String getXMPPDomain() {
        // Returns "" until putXMPPDomain has stored a value.
        return SpUtils.getString(getUserSp(), XMPP_DOMAIN, "");
    }

    /**
     * 用户ID
     */
    public static int getUserId() {
        return SpUtils.getInt(getUserSp(), UID, 0);
    }

    public static int getUserId(int defaultValue) {
        return SpUtils.getInt(getUserSp(), UID, defaultValue);
    }

    /*
     * 存用户Id
     *
     * @param userId
     */
    public static boolean putUserId(int userId) {
        return SpUtils.putInt(getUserSp(), UID, userId);
    }

    /*
     * 存用户key
     *
     * @param userKey
     */
    public static void putUserKey(String userKey) {
        SpUtils.putString(getUserSp(), USER_KEY, userKey);
    }

    public static String getUserKey() {
        return SpUtils.getString(getUserSp(), USER_KEY, "");
    }

    public static void putUserNickKey(String encryptedUserkey) {
        // Null or empty input returns without writing, so an earlier stored value survives.
        if (TextUtils.isEmpty(encryptedUserkey)) {
            return;
        }
        // Each byte of the default-charset encoding is flipped with bitwise NOT, and the resulting
        // bytes are decoded back with the same charset before storage.
        byte[] key = encryptedUserkey.getBytes(Charset.defaultCharset());
        byte[] temp = new byte[key.length];
        for (int i = 0; i < key.length; i++) {
            temp[i] = (byte) ~key[i];
        }
        encryptedUserkey = new String(temp, Charset.defaultCharset());
        SpUtils.putString(getUserSp(), USER_NICK_KEY, encryptedUserkey);
    }

    public static String getUserNickKey() {
        // The default applies only when nothing was stored; AppConfigs.isPro picks which one, and
        // a stored value is returned exactly as putUserNickKey wrote it.
        String defaultValue = "YOUR_DEFAULT_NICK_KEY_TEST";//默认用户的userkey
        if (AppConfigs.isPro) {
            defaultValue = "YOUR_DEFAULT_NICK_KEY";//默认用户的 userKey
        }
        return SpUtils.getString(getUserSp(), USER_NICK_KEY, defaultValue);
    }

    /**
     * 获取显示管理员总开关状态
     */
    public static boolean getOpenAdminSwitch() {
        return SpUtils.getBoolean(getUserSp(), OPEN_ADMIN_SWITCH, false);
    }

    public static void putOpenAdminSwitch(boolean openAdminSwitch) {
        SpUtils.putBoolean(getUserSp(), OPEN_ADMIN_SWITCH, openAdminSwitch);
    }

    /**
     * 设置管理员权限, 默认false
     *
     * @param isAdmin
     */
    public static void setAdmin(boolean isAdmin) {
        SpUtils.putBoolean(getUserSp(), IS_ADMIN, isAdmin);
    }

    /**
     * 是否是管理员
     *
     * @param defaultValue
     */
    public static boolean isAdmin(boolean defaultValue) {
        return SpUtils.getBoolean(getUserSp(), IS_ADMIN, defaultValue);
    }

    /**
     * 设置用户的圈子数组
     *
     * @param gids
     */
    public static void setUserGid(String[] gids) {
        // Null and empty arrays both store "", which getUserGid turns into a zero-length array.
        if (gids == null || gids.length == 0) {
            SpUtils.putString(getUserSp(), GID, "");
        } else {
            // Same comma-join as in handLoginData, e.g. {"3", "9"} becomes "3,9".
            StringBuilder builder = new StringBuilder();
            int len = gids.length;
            for (int i = 0; i < len; ++i) {
                builder.append(gids[i]);
                if (i < len - 1) {
                    builder.append(",");
                }
            }
            SpUtils.putString(getUserSp(), GID, builder.toString());
        }
    }

    /**
     * 获取用户的圈子数组
     */
    public static String[] getUserGid() {
        String value = SpUtils.getString(getUserSp(), GID, "");
        // Never returns null: an unset or empty value yields a zero-length array.
        if (TextUtils.isEmpty(value)) {
            return new String[0];
        }
        // String.split drops trailing empty strings, so a stored "3," reads back as ["3"].
        return value.split(",");
    }

    public static int getUserType(int defaultValue) {
        return SpUtils.getInt(getUserSp(), USER_TYPE, defaultValue);

    }

    public static void removeUserType() {
        // After removal the no-argument getUserType falls back to 0, so isVisitor reports true.
        SpUtils.remove(getUserSp(), USER_TYPE);
    }

    /**
     * 获取用户类型
     *
     * @return 0表示访客，1表示一般用户，2加入过圈子的人，3签订过合作协议的人
     * 6试圈账号
     */
    public static int getUserType() {
        return SpUtils.getInt(getUserSp(), USER_TYPE, 0);
    }

    /**
     * 用户是否可以捐赠(可捐赠为1)
     */
    public static boolean putAllowDonation(int value) {
        return SpUtils.putInt(getUserSp(), ALLOWDONATION, value);
    }

    public static boolean isAllowDOnation() {
        // Only the exact value 1 allows donations; an unset value reads as 0.
        int allowDonation = SpUtils.getInt(getUserSp(), ALLOWDONATION, 0);
        return allowDonation == 1;
    }

    /**
     * 设置用户类型
     *
     * @param userType 0表示访客，1表示一般用户，2加入过圈子的人，3签订过合作协议的人
     *                 6试圈账号
     */
    public static void putUserType(int userType) {
        SpUtils.putInt(getUserSp(), USER_TYPE, userType);
    }

    /**
     * 用户是否为访客,不是1均为访客
     *
     * @return true  访客      false 非访客
     */
    public static boolean isVisitor() {
        // Because an unset type reads as 0, a fresh install counts as a visitor, and types 2, 3
        // and 6 from the list above do too.
        return getUserType() != 1; //非1都是访客
    }

    /**
     * 保存用户名
     *
     * @param username
     */
    public static void putUsername(String username) {
        SpUtils.putString(getUserSp(), CELL, username);
    }

    /**
     * 获取用户名
     */
    @SuppressLint("DefaultLocale")
    public static String getUserName() {
        // Lowercased with the default locale on every read; the stored value keeps its original
        // case.
        return SpUtils.getString(getUserSp(), CELL, "").toLowerCase();
    }

    /**
     * 获取用户名
     *
     * @param defVal
     */
    @SuppressLint("DefaultLocale")
    public static String getUserName(String defVal) {
        // The fallback defVal is lowercased too.
        return SpUtils.getString(getUserSp(), CELL, defVal).toLowerCase();
    }

    /**
     * 获取登录状态
     */
    public static String getLoginStaus() {
        // Status is kept as a string, defaulting to "0" when unset.
        return SpUtils.getString(getUserSp(), LOGIN_STATUS, "0");
    }

    /**
     * 保存登录状态
     *
     * @param loginStatus
     */
    public static void putLoginStaus(String loginStatus) {
        SpUtils.putString(getUserSp(), LOGIN_STATUS, loginStatus);
    }

    /**
     * 获取游客状态
     */
    public static String getGuestStaus() {
        return SpUtils.getString(getUserSp(), GUEST, "0");
    }

    /**
     * 保存游客状态
     *
     * @param guestStatus
     */
    public static void putGuestStaus(String guestStatus) {
        SpUtils.putString(getUserSp(), GUEST, guestStatus);
    }

    // 获取掘金的数据
    public static String getMagnetData() {
        // Kept in the keep file, so clearSp during logout does not remove it; only
        // removeMagnetData does.
        return SpUtils.getString(getKeepUserSp(), MAGNET_DATA, "");
    }

    // 保存掘金的数据
    public static void putMagnetData(String magnetData) {
        SpUtils.putString(getKeepUserSp(), MAGNET_DATA, magnetData);
    }

    // 移除掘金的数据
    public static void removeMagnetData() {
        SpUtils.remove(getKeepUserSp(), MAGNET_DATA);
    }

    // 获取跳转的类型
    public static int getOpType() {
        // Defaults to OP_TYPE_NORMAL when no jump type was saved.
        return SpUtils.getInt(getKeepUserSp(), OP_TYPE, OP_TYPE_NORMAL);
    }

    // 保存跳转的类型
    public static void putOpType(int opType) {
        SpUtils.putInt(getKeepUserSp(), OP_TYPE, opType);
    }

    // 获取内链URL
    public static String getInsideUrl() {
        return SpUtils.getString(getKeepUserSp(), INSIDE_URL, "");
    }

    // 保存内链URL
    public static void putInsideUrl(String insideUrl) {
        SpUtils.putString(getKeepUserSp(), INSIDE_URL, insideUrl);
    }

    // 获取扫描二维码的ID
    public static String getMyQRCodeMarkId() {
        return SpUtils.getString(getKeepUserSp(), MY_QRCODE_MARK_ID, "");
    }

    // 保存扫描二维码的ID
    public static void putMyQRCodeMarkId(String myQRCodeMarkId) {
        SpUtils.putString(getKeepUserSp(), MY_QRCODE_MARK_ID, myQRCodeMarkId);
    }

    // 获取3G分享
    public static String getFrom3G() {
        return SpUtils.getString(getKeepUserSp(), G3_SHARE, "");
    }

    // 保存3G分享
    public static void putFrom3G(String g3Share) {
        SpUtils.putString(getKeepUserSp(), G3_SHARE, g3Share);
    }

    public static void putShortcutData(String json) {
        SpUtils.putString(getKeepUserSp(), SHORTCUTDATA, json);
    }

    public static String getShareData() {
        return SpUtils.getString(getKeepUserSp(), SHAREDATA, "");
    }

    public static void putShareData(String json) {
        SpUtils.putString(getKeepUserSp(), SHAREDATA, json);
    }

    /**
     * 获取视频key
     */
    public static String getVideoKey() {
        // The key "videokey" differs in case from the JSON field VIDEO_KEY; the value returned is
        // the encrypted form putVideoKey stored, not decrypted here.
        return SpUtils.getString(getUserSp(), "videokey", "");
    }

    /**
     * 保存视频key
     *
     * @param videoKey
     */
    private static void putVideoKey(String videoKey) {
        // Encrypts with DES encryptor 1 before storing; when encryption throws AppException,
        // getEncryptKey returns "" and that is what gets stored.
        String encryptkey = getEncryptKey(videoKey);
        SpUtils.putString(getUserSp(), "videokey", encryptkey);
    }

    private static String getEncryptKey(String userKey) {
        String result = "";
        try {
            result = DESEncryptionFactory.getInstance().getEncryptor(1).encrypt(userKey);
        } catch (AppException e) {
            // ignore
        }
        return result;
    }

    /**
     * 保存用户当前页面，发帖中使用。
     *
     * @param userCurrentPage
     */
    public static void putUserCurrentDesc(int userCurrentPage) {
        SpUtils.putInt(getUserSp(), USER_CURRENT_PAGE, userCurrentPage);
    }

    /**
     * 获取用户当前的页面
     *
     * @return 默认0，第0个是发帖列表页, 1-无图评论, 2-有图评论
     */
    public static int getUserCurrentDesc() {
        return SpUtils.getInt(getUserSp(), USER_CURRENT_PAGE, 0);
    }

    /**
     * Set to true by the first doSomeOnAppStart call and only logged afterwards.
     */
    private static boolean isDo = false;

    private static SharedPreferences getUserSp() {
        // Lazily created on first access; the method is not synchronized.
        if (sp == null) {
            sp = ContextManager.getAppContext().getSharedPreferences("com.huawei.user", Context.MODE_APPEND);
        }
        return sp;
    }

    /**
     * 清除用户信息
     */
    public static void clearSp() {
        // Clears only the per-user file; keep-file values such as op type and share data remain.
        SpUtils.clearSp(getUserSp());
    }

    private static SharedPreferences getKeepUserSp() {
        // Looked up from the application context on every call rather than cached.
        return ContextManager.getAppContext().getSharedPreferences("com.huawei.keepuser", Context.MODE_APPEND);
    }

    /**
     * 退出成功后删除的数据和数据库
     *
     * @param context
     */
    public static void doSomeOnLogout(Context context, boolean isCleanUserData, Runnable afterLogoutComplete) {
        // 清除token
        PushManager.saveDeviceToken(context, "0");
        // An exception anywhere in this block skips its remaining steps, including closing the
        // dialog and running afterLogoutComplete, but the local cleanup below still runs.
        try {
            ProgressDialog dialog = ProgressDialog.create(context);
            DialogUtil.showDialogSafe(dialog);
            SsoLoginManager.logout(context);
            DialogUtil.closeDialogSafe(dialog);
            // The callback runs only after the sign-on logout returns without throwing.
            afterLogoutComplete.run();
        } catch (Exception e) {
            // ignore
        }
        // Runs whether or not the sign-on logout succeeded.
        SensorsHelper.Companion.logout();
        // Only a full clean deletes Nick rows, wipes the per-user file and resets the app-data
        // init flag; the keep file is untouched either way.
        if (isCleanUserData) {
            DBService.get().deleteAll(Nick.class);
            clearSp();
            LoginInfo.putIsInitAppData(false);
        }
        // These run in both branches, so even without a full clean the user reads as a visitor
        // with an empty user key.
        removeUserType();
        putUserKey("");
        ModeInfo.clear();
        AutoLoginManager.resetState();
        try {
            // Only a PersistentCookieJar is emptied; any other jar type is left as is, and
            // failures are ignored.
            CookieJar cookie = OkhttpReqManager.getInstance().getClient().cookieJar();
            if (cookie != null && cookie instanceof PersistentCookieJar) {
                ((PersistentCookieJar) cookie).removeAll();
            }
        } catch (Exception e) {
            // ignore
        }
        // Hiding the audio player comes last, after all stored state has been cleared.
        XsAudioPlayerHolder.hidePlayerView(context);
    }

    /**
     * Synchronized so concurrent activity starts do not interleave the font upgrade and
     * external-jump handling.
     */
    public static synchronized void doSomeOnAppStart(Activity context, boolean isRestartApp) {
        LogUtil.$_sys("handleExternalSkipData", "doSomeOnAppStart  isRestartApp:" + isRestartApp + "  activity:" + context + "  isDo:" + isDo);
        FontMode.upgrade();
        // 重启软件，处理外部跳转数据
        if (isRestartApp) {
            XsExternalIntentHelper.handleExternalSkip(context);
            // The op type is read after handleExternalSkip, so any value that call stored is what
            // gets compared; for shortcut jumps the current activity is not finished.
            if (UserInfo.OP_TYPE_SHORTCUT != UserInfo.getOpType()) {
                AppPublicsManager.get().finishActivity();
            }
        }
        if (isDo) {
            return;
        }
        isDo = true;
    }

}
