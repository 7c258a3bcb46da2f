// Stand-in for z.td.component.utils.AppUtil of the internal base library z.td.component.
package z.td.component.utils;

import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;

import java.util.List;
import java.util.Locale;

import z.td.component.manager.ContextManager;

/**
 * Facts about the app and the device's apps.
 */
public final class AppUtil {
    private AppUtil() {
    }

    private static PackageInfo info(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException | RuntimeException e) {
            return null;
        }
    }

    public static String getPackageName(Context context) {
        return context.getPackageName();
    }

    /** versionCode of the app (0 when unknown). */
    @SuppressWarnings("deprecation")
    public static int getVersionCode() {
        Context c = ContextManager.getAppContext();
        PackageInfo pi = c == null ? null : info(c);
        return pi == null ? 0 : pi.versionCode;
    }

    public static String getVersionName(Context context) {
        PackageInfo pi = info(context);
        return pi == null || pi.versionName == null ? "" : pi.versionName;
    }

    /** A meta-data value of the application from the manifest, or def. */
    public static Object getApplicationMetaData(Context context, String key, Object def) {
        try {
            ApplicationInfo ai = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle md = ai.metaData;
            return md != null && md.containsKey(key) ? md.get(key) : def;
        } catch (PackageManager.NameNotFoundException | RuntimeException e) {
            return def;
        }
    }

    /** Whether an app with the package name is installed. */
    public static boolean isAvilible(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static boolean isNetworkConnected(Context context) {
        return NetUtils.isNetworkConnected(context);
    }

    @SuppressWarnings("deprecation")
    public static boolean isServiceRunning(Context context, String className) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am == null || className == null) {
            return false;
        }
        List<ActivityManager.RunningServiceInfo> list = am.getRunningServices(Integer.MAX_VALUE);
        if (list != null) {
            for (ActivityManager.RunningServiceInfo s : list) {
                if (className.equals(s.service.getClassName())) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Has the launcher screen started again shortly, then runs exit (which ends the app). */
    public static void reLaunchApp(Context context, Runnable exit) {
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (launch != null) {
            launch.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            PendingIntent pi = PendingIntent.getActivity(context, 0, launch,
                    PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            if (am != null) {
                am.set(AlarmManager.RTC, System.currentTimeMillis() + 300, pi);
            }
        }
        if (exit != null) {
            exit.run();
        }
    }

    /** Applies the default locale (the app's chosen language) to the context's resources. */
    @SuppressWarnings("deprecation")
    public static void setLocaleLanguage(Context context) {
        if (context == null) {
            return;
        }
        Resources res = context.getResources();
        Configuration config = res.getConfiguration();
        config.setLocale(Locale.getDefault());
        res.updateConfiguration(config, res.getDisplayMetrics());
    }
}
