/*
 * Builds request parameter strings as ordered key=value pairs joined by '&'. A builder starts
 * empty or with an action entry, collects pairs through chained put calls, and is rendered by
 * toString or by the static toHeadString/toTailString helpers, which decide whether the leading
 * '&' stays. putUserInfo, putSystemInfo and related methods gather common fields from UserInfo,
 * UrlManager, AppUtil and the device. Values are appended as they are, with no URL encoding.
 */
package com.huawei.it.xinsheng.lib.publics.publics.config;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.huawei.hae.mcloud.bundle.base.util.DeviceUtils;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import z.td.component.manager.ContextManager;
import z.td.component.utils.AppUtil;
import z.td.component.utils.MDUtil;

public class ReqParams {

    private static String APP = "app";
    private static String MOD = "mod";
    private static String ACT = "act";

    private static String UID = "uid";
    private static String USER_ID = "userId";
    private static String USER_TYPE = "userType";
    private static String USER_KEY = "userKey";

    private static String KEY_CODE = "keyCode";
    private static String KEY = "key";

    private static String LANG = "lang";

    private static String VERSION = "version";
    private static String VERSION_CODE = "versioncode";
    private static String DEVICE = "device";
    private static String PHONE_CODE = "phoneCode";
    private static String SYSTEM_CODE = "systemCode";
    private static String PLUG_VERSION = "xsPlugVersion";

    /**
     * Raw map holding both String and Integer values; LinkedHashMap keeps insertion order, and
     * putting an existing key replaces its value while keeping its original position.
     */
    private Map params = new LinkedHashMap<String, String>();
    /**
     * Set only by the action constructors; it tells toString to drop the leading '&'.
     */
    private boolean hasAction = false;

    public ReqParams() {
    }

    public ReqParams(String action, String method) {
        // The key carries the path, e.g. action "list.do" with method "get" renders as
        // "list.do?method=get&..." once toString strips the first '&'.
        params.put(action + "?method", method);
        hasAction = true;
    }

    public ReqParams(String app, String mod, String act) {
        params.put(APP, app);
        params.put(MOD, mod);
        params.put(ACT, act);
        hasAction = true;
    }

    public static String toHeadString(String... params) {
        return new ReqParams().put(params).toHeadString();
    }

    public static String toTailString(String... params) {
        return new ReqParams().put(params).toTailString();
    }

    /**
     * Returns the builder's own map, not a copy.
     */
    public static Map toMap(String... kvs) {
        return new ReqParams().put(kvs).params;
    }


    public ReqParams put(String... kvs) {
        int len = kvs.length;
        // Walks pairs two at a time; with an odd count the last key has no value and is ignored,
        // and pairs whose value is null or empty are skipped, e.g. ("a","1","b","","c") keeps only
        // a=1.
        for (int i = 0; i < len - 1; i += 2) {
            // 空参数不拼接
            if (TextUtils.isEmpty(kvs[i + 1])) {
                continue;
            }
            put(kvs[i], kvs[i + 1]);
        }
        return this;
    }

    public ReqParams put(Map<String, String> map) {
        if (map != null) {
            params.putAll(map);
        }
        return this;
    }

    public ReqParams putUid(int uid) {
        return put(UID, uid);
    }

    public ReqParams putUid(String uid) {
        return put(UID, uid);
    }

    public ReqParams putUserId(String userId) {
        return put(USER_ID, userId);
    }

    public ReqParams putUserType(int userType) {
        return put(USER_TYPE, userType);
    }

    public ReqParams putUserKey(String userKey) {
        return put(USER_KEY, userKey);
    }

    public ReqParams putKey(String key) {
        return put(KEY, key);
    }

    public ReqParams putKeyCode(int keyCode) {
        return put(KEY_CODE, keyCode);
    }

    public ReqParams putLang(String lang) {
        return put(LANG, lang);
    }

    public ReqParams putVersion(int version) {
        return put(VERSION, version);
    }

    public ReqParams putVersionCode(int versioncode) {
        return put(VERSION_CODE, versioncode);
    }

    public ReqParams putDevice(int device) {
        return put(DEVICE, device);
    }

    public ReqParams putPhoneCode(String phoneCode) {
        return put(PHONE_CODE, phoneCode);
    }

    public ReqParams putSystemCode(int systemCode) {
        return put(SYSTEM_CODE, systemCode);
    }

    public ReqParams putPlugVersion(int xsPlugVersion) {
        return put(PLUG_VERSION, xsPlugVersion);
    }

    public ReqParams put(String key, String value) {
        params.put(key, value);
        return this;
    }

    public ReqParams put(String key, int value) {
        params.put(key, value);
        return this;
    }

    @Override
    public String toString() {
        // Builders made with the no-argument constructor keep the leading '&', so their string can
        // be appended after an existing query.
        String str = jointStr();
        if (hasAction) {
            str = str.substring(1);
        }
        return str;
    }

    private String toHeadString() {
        // Needs at least one pair: with no params jointStr returns "" and substring(1) throws
        // StringIndexOutOfBoundsException.
        return jointStr().substring(1);
    }

    private String toTailString() {
        return jointStr();
    }

    private String jointStr() {
        StringBuilder sb = new StringBuilder();
        Set<String> set = params.keySet();
        for(String key : set){
            // Every pair is prefixed with '&', e.g. uid=3 then lang=en gives "&uid=3&lang=en".
            sb.append('&').append(key).append('=').append(params.get(key));
        }
        return sb.toString();
    }

    public ReqParams putUserInfo() {
        // Both uid and keyCode take the user id; the second putUserType call rewrites the same
        // entry.
        putUid(UserInfo.getUserId())
                .putKeyCode(UserInfo.getUserId())
                .putUserType(UserInfo.getUserType())
                .putUserKey(UrlManager.userKeyEn());
        putUserType(UserInfo.getUserType());
        // For a visitor or an empty user key, keyCode and userType are overwritten with 0 in
        // place, keeping their positions.
        if (UserInfo.isVisitor() || TextUtils.isEmpty(UserInfo.getUserKey())) {
            putKeyCode(0).putUserType(0);
        }
        return this;
    }

    public ReqParams putSystemInfo() {
        final Context context = ContextManager.getAppContext();
        // Version and versioncode both carry AppUtil.getVersionCode(), device is fixed to 4, and
        // phoneCode is MDUtil.toSHA of the device id rather than the id itself.
        return putVersion(AppUtil.getVersionCode())
                .putVersionCode(AppUtil.getVersionCode())
                .putDevice(4)
                .putPhoneCode(MDUtil.toSHA(DeviceUtils.getDeviceId(ContextManager.getAppContext())))
                .putSystemCode(Build.VERSION.SDK_INT)
                .putPlugVersion(VersionInfo.getXsPlugVersion(context));
    }

    public ReqParams putSystemInfo2() {
        // Unlike putSystemInfo, language is fixed to "zh_CN" and the key comes from
        // UserInfo.getVideoKey().
        return putDevice(4)
                .putVersion(AppUtil.getVersionCode())
                .putVersionCode(AppUtil.getVersionCode())
                .putKey(UserInfo.getVideoKey())
                .putLang("zh_CN");
    }

    public ReqParams putUid() {
        // Adds the user name as uid only for a non-visitor with a non-empty user key; otherwise
        // the builder is returned unchanged.
        if (!UserInfo.isVisitor() && !TextUtils.isEmpty(UserInfo.getUserKey())) {
            putUid(UserInfo.getUserName());
        }
        return this;
    }

    public ReqParams putUserId() {
        if (!UserInfo.isVisitor() && !TextUtils.isEmpty(UserInfo.getUserKey())) {
            putUserId(UserInfo.getUserName());
        }
        return this;
    }
}
