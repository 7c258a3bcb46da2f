package com.huawei.it.xinsheng.lib.mjet2;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Stand-in for the MJet single sign-on session: keeps the SSO cookie the sign-in service handed
 * out and the time it was obtained. The MJet/MDM sign-in service itself is not part of this
 * build; nothing here obtains a cookie on its own.
 */
public final class MjetUtil {

    private static final String SP_NAME = "com.huawei.mjet.sso";
    private static final String KEY_COOKIE = "sso_cookie";
    private static final String KEY_COOKIE_TIME = "sso_cookie_time";

    private static volatile Context appContext;
    /** Used until initMjet has given a context to store into. */
    private static String memCookie = "";
    private static long memCookieTime = 0L;

    private MjetUtil() {
    }

    public static void initMjet(Context context) {
        if (context != null) {
            appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        }
    }

    static Context getAppContext() {
        return appContext;
    }

    private static SharedPreferences sp(Context context) {
        Context c = context != null ? context : appContext;
        if (c == null) {
            return null;
        }
        return c.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    /** The SSO cookie ("" when there is none). */
    public static String getSSOCookie(Context context) {
        SharedPreferences sp = sp(context);
        return sp == null ? memCookie : sp.getString(KEY_COOKIE, "");
    }

    /** Stores the SSO cookie and stamps the time it was obtained. */
    public static void setSSOCookie(Context context, String cookie) {
        String value = cookie == null ? "" : cookie;
        long now = System.currentTimeMillis();
        SharedPreferences sp = sp(context);
        if (sp == null) {
            memCookie = value;
            memCookieTime = now;
        } else {
            sp.edit().putString(KEY_COOKIE, value).putLong(KEY_COOKIE_TIME, now).apply();
        }
    }

    /** Marks the SSO session as confirmed now. */
    public static void setCookieTime(Context context) {
        long now = System.currentTimeMillis();
        SharedPreferences sp = sp(context);
        if (sp == null) {
            memCookieTime = now;
        } else {
            sp.edit().putLong(KEY_COOKIE_TIME, now).apply();
        }
    }

    /** When the SSO cookie was obtained, in ms since the epoch (0: never). */
    public static long getCookieTime(Context context) {
        SharedPreferences sp = sp(context);
        return sp == null ? memCookieTime : sp.getLong(KEY_COOKIE_TIME, 0L);
    }

    /** Forgets the SSO session. */
    public static void clear(Context context) {
        memCookie = "";
        memCookieTime = 0L;
        SharedPreferences sp = sp(context);
        if (sp != null) {
            sp.edit().remove(KEY_COOKIE).remove(KEY_COOKIE_TIME).apply();
        }
    }
}
