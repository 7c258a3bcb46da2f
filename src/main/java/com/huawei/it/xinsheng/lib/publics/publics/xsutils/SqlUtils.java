/*
 * Escapes SQL string literals by doubling single quotes; null or empty input becomes "".
 */
package com.huawei.it.xinsheng.lib.publics.publics.xsutils;

import android.text.TextUtils;

public class SqlUtils {


    public static String escape(String str) {
        return TextUtils.isEmpty(str) ? "" : str.replace("'", "''");
    }
}
