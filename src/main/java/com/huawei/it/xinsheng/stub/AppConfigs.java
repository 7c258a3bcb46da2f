package com.huawei.it.xinsheng.stub;

import java.util.Locale;

/**
 * The host app's build settings: which server environment the library talks to and which
 * features are switched on. Exactly one environment flag (isTrain, isAlpha, isBeta, isPro,
 * isUat, isStress) is on, so that UrlManager finds a base URL for it. Debug switches may be
 * changed at run time (the developer settings and the debug window write isSysLog and isAlpha).
 */
public final class AppConfigs {

    // ---------- environment (exactly one on) ----------
    public static boolean isPro = true;
    public static boolean isUat = false;
    public static boolean isTrain = false;
    public static boolean isAlpha = false;
    public static boolean isBeta = false;
    public static boolean isStress = false;

    /** Calls the servers over https instead of http. */
    public static boolean isOpenHttps = false;

    /** English build (the Chinese one otherwise). */
    public static boolean isEnglish = false;

    /** The system locale seen when the app started; null means Locale.getDefault(). */
    public static Locale sysLocal = null;

    // ---------- debug ----------
    public static boolean isSysLog = false;
    public static boolean isDebugLog = false;
    /** Installs the crash catcher that shows the crash screen and uploads the log. */
    public static boolean isCaughtExOpen = false;
    public static boolean isInternalTest = false;
    public static boolean isPlatformTest = false;

    // ---------- features ----------
    /** Opens screens through the Small plugin router; off: explicit components of this package. */
    public static boolean isOpenSmallDo = false;
    /** Listens to IM (chat) messages once the XMPP connection is up. */
    public static boolean isOpenImModule = true;

    private AppConfigs() {
    }
}
