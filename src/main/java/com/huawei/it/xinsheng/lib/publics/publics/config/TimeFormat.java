package com.huawei.it.xinsheng.lib.publics.publics.config;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Date formats used on screen. toString() formats the current time, toString(date) the given one.
 */
public enum TimeFormat {
    /** Day of the month, e.g. "07". */
    dd("dd"),
    /** Day of the week in the device language, e.g. "Monday". */
    week("EEEE"),
    yyyy_MM("yyyy-MM"),
    yyyy_MM_dd_HH_mm_ss("yyyy-MM-dd HH:mm:ss");

    private final String pattern;

    TimeFormat(String pattern) {
        this.pattern = pattern;
    }

    public String getPattern() {
        return pattern;
    }

    @Override
    public String toString() {
        return toString(new Date());
    }

    public String toString(Date date) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(date);
    }

    public String toString(long timeMillis) {
        return toString(new Date(timeMillis));
    }
}
