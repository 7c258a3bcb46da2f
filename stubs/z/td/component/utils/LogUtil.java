// Stand-in for z.td.component.utils.LogUtil of the internal base library z.td.component.
package z.td.component.utils;

import android.util.Log;

/**
 * Logging through android.util.Log. The $_ methods log only while system logging is on
 * (setSysLog; on by default); developerLog only in developer mode (AppConfigPlugTmp).
 */
public final class LogUtil {
    private static final String TAG = "XS";
    private static volatile boolean sysLog = true;

    private LogUtil() {
    }

    public static void setSysLog(boolean on) {
        sysLog = on;
    }

    public static void $_sys(String msg) {
        $_sys(TAG, msg);
    }

    public static void $_sys(String tag, String msg) {
        if (sysLog) {
            Log.i(tag == null ? TAG : tag, String.valueOf(msg));
        }
    }

    public static void $_sys_time(String tag, String msg) {
        $_sys(tag, System.currentTimeMillis() + " " + msg);
    }

    public static void $_test(String msg) {
        if (sysLog) {
            Log.d(TAG, String.valueOf(msg));
        }
    }

    public static void developerLog(String tag, String msg) {
        if (AppConfigPlugTmp.Companion.getDeveloper()) {
            Log.d(tag == null ? TAG : tag, String.valueOf(msg));
        }
    }

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void i(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void v(String tag, String msg) {
        Log.v(tag, String.valueOf(msg));
    }

    public static void w(String tag, String msg) {
        Log.w(tag, String.valueOf(msg));
    }
}
