package com.huawei.it.xinsheng.lib.publics.publics.xsutils;

import java.text.DecimalFormat;

/**
 * File size formatting.
 */
public final class XsFileUtils {

    private XsFileUtils() {
    }

    /** A size in bytes as text with the largest fitting unit, e.g. 1536 gives "1.50KB". */
    public static String fotmatFileSize(double size) {
        DecimalFormat df = new DecimalFormat("#0.00");
        if (size < 1024) {
            return df.format(size) + "B";
        } else if (size < 1024 * 1024) {
            return df.format(size / 1024) + "KB";
        } else if (size < 1024 * 1024 * 1024) {
            return df.format(size / (1024 * 1024)) + "MB";
        }
        return df.format(size / (1024 * 1024 * 1024)) + "GB";
    }
}
