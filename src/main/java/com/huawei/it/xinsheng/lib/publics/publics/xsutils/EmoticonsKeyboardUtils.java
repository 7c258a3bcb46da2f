package com.huawei.it.xinsheng.lib.publics.publics.xsutils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Height of the emoticon keyboard: the height of the soft keyboard last measured (so the two can
 * replace each other without the layout jumping), or a default before one was measured.
 */
public final class EmoticonsKeyboardUtils {

    private static final String SP_NAME = "EmoticonsKeyboard";
    private static final String KEY_HEIGHT = "DEF_KEYBOARD_HEIGHT";
    private static final int DEF_KEYBOARD_HEIGHT_DP = 300;

    private EmoticonsKeyboardUtils() {
    }

    public static int getDefKeyboardHeight(Context context) {
        SharedPreferences sp = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        int height = sp.getInt(KEY_HEIGHT, 0);
        if (height > 0) {
            return height;
        }
        return (int) (DEF_KEYBOARD_HEIGHT_DP * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /** Remembers the measured soft keyboard height. */
    public static void setDefKeyboardHeight(Context context, int height) {
        if (height > 0) {
            context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE).edit().putInt(KEY_HEIGHT, height).apply();
        }
    }
}
