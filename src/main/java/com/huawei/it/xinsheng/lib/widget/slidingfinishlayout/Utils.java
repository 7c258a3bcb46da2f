package com.huawei.it.xinsheng.lib.widget.slidingfinishlayout;

import android.app.Activity;

import java.lang.reflect.Method;

/**
 * Window helpers for swipe-back screens.
 */
public class Utils {

    private Utils() {
    }

    /**
     * Turns a translucent activity window opaque again (Activity.convertFromTranslucent, a hidden
     * framework method reached by reflection; where it is not available nothing changes).
     */
    public static void convertActivityFromTranslucent(Activity activity) {
        try {
            Method method = Activity.class.getDeclaredMethod("convertFromTranslucent");
            method.setAccessible(true);
            method.invoke(activity);
        } catch (Throwable ignored) {
        }
    }
}
