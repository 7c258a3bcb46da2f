/*
 * Converts text received from the server into int, long or double values. When the text is not a
 * valid number, it logs the exception message and returns 0 or a caller-supplied default instead
 * of throwing.
 */
package com.huawei.it.xinsheng.lib.publics.publics.config;

import z.td.component.utils.LogUtil;

/**
 * int(或其他)这里从服务端接收的参数，解析的时候，有时候是属性，或者有时是String,
 * int是为int解析的时候,有的如果有空格可以解析出来,有的解析不出,写此方法统一处理
 * ，哪里需要哪里就调用，后续尽量改掉(字段个数太有点多),对于小数，这里最大精度也就是double（8个字节）
 *  */

public class ParseUtils {
    public static int parseInt(String param) {
        int num = 0;
        try {
            // A value like " 5", null or "3000000000" (beyond int range) throws here, so the
            // method returns 0.
            num = Integer.valueOf(param);
        } catch (NumberFormatException e) {
            LogUtil.$_sys("---NumberFormatException---" + e.getMessage());
        }
        return num;
    }

    public static int parseInt(String param, int defaultVal) {
        // The caller's default survives any parse failure, so parseInt("abc", -1) returns -1.
        int num = defaultVal;
        try {
            num = Integer.valueOf(param);
        } catch (NumberFormatException e) {
            LogUtil.$_sys("---NumberFormatException---" + e.getMessage());
        }
        return num;
    }

    public static long parseLong(String param) {
        long num = 0;
        try {
            // Text beyond the long range also lands in the catch and gives 0.
            num = Long.parseLong(param);
        } catch (NumberFormatException e) {
            LogUtil.$_sys("---NumberFormatException---" + e.getMessage());
        }
        return num;
    }

    /**
     * 小数点解析
     * @param param 解析字段
     * @param defValue 解析默认值
     * @return 解析后字段值
     */
    public static double parseDouble(String param, double defValue) {
        double num = defValue;
        try {
            // Unlike the integer methods, surrounding whitespace is trimmed here, so " 2.5 "
            // yields 2.5.
            num = Double.parseDouble(param);
        } catch (NumberFormatException e) {
            LogUtil.$_sys("---NumberFormatException---" + e.getMessage());
        }
        return num;
    }
}
