/*
 * String codes naming where a screen should jump to on opening; none is the empty string.
 */
package com.huawei.it.xinsheng.lib.publics.more;

/**
 * 界面跳转定位
 */
public interface SkipLocation {
    public static final String lastView = "-1";
    public static final String comment = "-2";
    public static final String start = "-3";
    public static final String end = "-4";
    public static final String none = "";
}
