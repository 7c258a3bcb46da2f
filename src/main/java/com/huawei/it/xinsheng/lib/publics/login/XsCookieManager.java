package com.huawei.it.xinsheng.lib.publics.login;

import com.huawei.it.xinsheng.lib.mjet2.MjetUtil;

/**
 * The cookie sent with the forum's requests (the single sign-on session cookie, kept by
 * MjetUtil) and the time the forum last accepted a login with it.
 */
public final class XsCookieManager {

    /** A login older than this counts as expired (the same 28 minutes ReLoginer uses). */
    public static final long COOKIE_TIMEOUT = 28 * 60 * 1000L;

    private static volatile long cookieTime = 0L;

    private XsCookieManager() {
    }

    /** The cookie header value; "" when there is none. */
    public static String getCookie() {
        String cookie = MjetUtil.getSSOCookie(null);
        return cookie == null ? "" : cookie;
    }

    public static void setCookie(String cookie) {
        MjetUtil.setSSOCookie(null, cookie);
    }

    /** Called when the forum accepted the login. */
    public static void setCookieTime() {
        cookieTime = System.currentTimeMillis();
    }

    /** True when no login was accepted within COOKIE_TIMEOUT (so also before the first one). */
    public static boolean isCookieTimeout() {
        return System.currentTimeMillis() - cookieTime >= COOKIE_TIMEOUT;
    }

    /** Forgets the accepted login (sign-out). */
    static void resetCookieTime() {
        cookieTime = 0L;
    }
}
