/*
 * Keeps the user's reading font level in the shared settings preferences as an int from 0
 * (STANDARD) to 4 (HUGE). Each level maps to fixed sizes for lists, navigation, titles, body text,
 * two-line items and web views. increase, decrease and notify change the stored level within that
 * range, and notify also broadcasts CHANGE_FONT_SIZE to receivers registered with listen. upgrade
 * migrates old stored levels once, and setDefaultSystemFontSize pins the system font scale so that
 * only the chosen level drives text size.
 */
package com.huawei.it.xinsheng.lib.publics.publics.config;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;

import com.huawei.it.xinsheng.lib.publics.R;

import z.td.component.constant.Broadcast;
import z.td.component.manager.toast.ToastEngine;
import z.td.component.utils.AppUtil;
import z.td.component.utils.ResourceUtil;
import z.td.component.utils.SPUtils;

/**
 * <p>字体模式</p>
 *
 */
public enum FontMode {
    /**
     * 标准
     */
    STANDARD(0),
    /**
     * 大
     */
    BIG(1),
    /**
     * 特大
     */
    LARGE(2),
    /**
     * 超大
     */
    VERY_LARGE(3),
    /**
     * 巨大
     */
    HUGE(4);

    private static String FONT_MODE = "FONT_MODE";
    private static String HAS_UPGRADED = "has_upgraded";

    private int value;

    private FontMode(int value) {
        this.value = value;
    }

    /**
     * Writes this constant's level under the same key that setFontSize uses, so save and
     * setFontSize are interchangeable.
     */
    public void save() {
        SPUtils.putInt("com.huawei.setting", FONT_MODE, this.value);
    }

    public int getValue() {
        return value;
    }

    /**
     * Stores any int without checking it; getFontMode maps out-of-range values to STANDARD, but
     * getFontSize still returns them as stored.
     */
    public static void setFontSize(int fontSize) {
        SPUtils.putInt("com.huawei.setting", FONT_MODE, fontSize);
    }

    public static int getFontSize() {
        return SPUtils.getInt("com.huawei.setting", FONT_MODE, 0);
    }

    /**
     * The stored font size (0 standard ... 4 huge) as text, for pages that take it as a parameter.
     */
    public static String getFontSizeStr() {
        return String.valueOf(getFontSize());
    }

    public static FontMode getFontMode() {
        return valueOf(getFontSize());
    }

    /**
     * Unknown levels, including negatives and values above 4, fall back to STANDARD.
     */
    private static FontMode valueOf(int fontSize) {
        switch (fontSize) {
            case 1:
                return BIG;
            case 2:
                return LARGE;
            case 3:
                return VERY_LARGE;
            case 4:
                return HUGE;
            case 0:
            default:
                return STANDARD;
        }
    }

    /**
     * Steps up by one until HUGE. At the top it shows a toast and returns the level unchanged, so
     * a stored 4 stays 4. Unlike notify, it does not broadcast.
     */
    public static int increase() {
        int fontSize = getFontSize();
        if (fontSize < HUGE.value) {
            fontSize += 1;
            setFontSize(fontSize);
        } else {
            ToastEngine.$(R.string.font_bigger_already);
        }
        return fontSize;
    }

    /**
     * Mirrors increase: it stops at 0 with a toast and returns the level unchanged.
     */
    public static int decrease() {
        int fontSize = getFontSize();
        if (fontSize > STANDARD.value) {
            fontSize -= 1;
            setFontSize(fontSize);
        } else {
            ToastEngine.$(R.string.font_small_already);
        }
        return fontSize;
    }

    /**
     * All enlarged levels share one list size; only STANDARD differs.
     */
    public int getListFontSize() {
        switch (this) {
            case BIG:
            case LARGE:
            case VERY_LARGE:
            case HUGE:
                return 21;
            case STANDARD:
            default:
                return 17;
        }
    }

    public int getTopNavFontSize() {
        switch (this) {
            case BIG:
            case LARGE:
            case VERY_LARGE:
            case HUGE:
                return 20;
            case STANDARD:
            default:
                return 17;
        }
    }

    public int getTitleFontSize() {
        switch (this) {
            case BIG:
                return 22;
            case LARGE:
                return 24;
            case VERY_LARGE:
                return 27;
            case HUGE:
                return 30;
            case STANDARD:
            default:
                return 20;
        }
    }

    public int getTextFontSize() {
        switch (this) {
            case BIG:
                return 18;
            case LARGE:
                return 20;
            case VERY_LARGE:
                return 23;
            case HUGE:
                return 26;
            case STANDARD:
            default:
                return 16;
        }
    }

    public int getDoubleDeckFontSize() {
        switch (this) {
            case BIG:
                return 16;
            case LARGE:
                return 18;
            case VERY_LARGE:
                return 21;
            case HUGE:
                return 24;
            case STANDARD:
            default:
                return 14;
        }
    }

    /**
     * Grows from 100 at STANDARD to 163 at HUGE.
     */
    public int getWebViewSize() {
        switch (this) {
            case BIG:
                return 113;
            case LARGE:
                return 130;
            case VERY_LARGE:
                return 147;
            case HUGE:
                return 163;
            case STANDARD:
            default:
                return 100;
        }
    }

    /**
     * Every enlarged level shows the same word_big label; only STANDARD shows word_middle.
     */
    @Override
    public String toString() {
        switch (this) {
            case BIG:
                return ResourceUtil.getString(R.string.word_big);
            case LARGE:
                return ResourceUtil.getString(R.string.word_big);
            case VERY_LARGE:
                return ResourceUtil.getString(R.string.word_big);
            case HUGE:
                return ResourceUtil.getString(R.string.word_big);
            case STANDARD:
            default:
                return ResourceUtil.getString(R.string.word_middle);
        }
    }

    /**
     * Values outside 0 to 4 are ignored and nothing is broadcast. A valid value is stored before
     * the broadcast, so receivers read the new level.
     */
    public static void notify(int size) {
        if (size >= STANDARD.value && size <= HUGE.value) {
            setFontSize(size);
            Broadcast.CHANGE_FONT_SIZE.send();
        }
    }

    public static void listen(BroadcastReceiver receiver) {
        Broadcast.CHANGE_FONT_SIZE.registerReceiver(receiver);
    }

    public static void unListen(BroadcastReceiver receiver) {
        Broadcast.unregisterReceiver(receiver);
    }

    public static void setDefaultSystemFontSize(Context context) {
        Resources resources = context.getResources();
        Configuration configuration = resources.getConfiguration();
        // A non-default scale is reset to 1.0, but the configuration is updated either way.
        if (configuration.fontScale != 1) {
            configuration.fontScale = 1.0f;
        }
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
    }

    public static void upgrade() {
        boolean hasUpgraded = SPUtils.getBoolean("com.huawei.setting", HAS_UPGRADED, false);
        int verCode = AppUtil.getVersionCode();
        // The flag is set only after the version check passes, so on builds at or below the
        // threshold the check runs again on every call. A stored LARGE (2) moves to HUGE (4);
        // other levels stay as they are.
        if (!hasUpgraded && verCode > 4120201) {
            if (LARGE.value == getFontSize()) {
                HUGE.save();
            }
            SPUtils.putBoolean("com.huawei.setting", HAS_UPGRADED, true);
        }
    }
}
