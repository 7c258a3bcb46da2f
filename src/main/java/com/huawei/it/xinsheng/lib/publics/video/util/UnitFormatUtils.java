/*
 * Turns a byte count into text from KB to PB with two decimals, dividing by 1024 per step.
 */
package com.huawei.it.xinsheng.lib.publics.video.util;

import java.text.DecimalFormat;

/**
 * 字符格式化工具类
 *
 */
public class UnitFormatUtils {
    /**
     * 单位换算
     *
     * @param size 单位为B
     * @return 转换后的单位
     */
    public static String readableFileSize(double size) {
        //###.00 则小数点后保留两位
        String retStr;

        DecimalFormat df = new DecimalFormat("###.00");
        String[] units = {"KB", "MB", "GB", "TB", "PB"};
        // Zero prints as 0.0KB and skips the decimal format.
        if (size == 0) {
            return size + units[0];
        }
        // Always starts at KB, so 1536 gives 1.50KB and 3145728 gives 3.00MB.
        double d = size / 1024;
        int i = 0;
        while (d >= 1024) {
            d = d / 1024;
            i++;
        }
        retStr = df.format(d) + units[i];
        return retStr;
    }
}
