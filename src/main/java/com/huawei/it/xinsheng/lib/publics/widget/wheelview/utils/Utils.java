package com.huawei.it.xinsheng.lib.publics.widget.wheelview.utils;

import android.view.View;

/**
 * Helpers for the picker wheels.
 */
public class Utils {

    private Utils() {
    }

    /** Hides the given views (GONE). */
    public static void hideViews(View... views) {
        if (views == null) {
            return;
        }
        for (View view : views) {
            if (view != null) {
                view.setVisibility(View.GONE);
            }
        }
    }
}
