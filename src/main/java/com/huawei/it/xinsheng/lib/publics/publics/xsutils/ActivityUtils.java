/*
 * Reports whether an activity is null, finishing or already destroyed.
 */
package com.huawei.it.xinsheng.lib.publics.publics.xsutils;

import android.app.Activity;

public class ActivityUtils {

    public static boolean isActivityDestroyed(Activity activity) {
        return null == activity || activity.isFinishing() || activity.isDestroyed();
    }
}
