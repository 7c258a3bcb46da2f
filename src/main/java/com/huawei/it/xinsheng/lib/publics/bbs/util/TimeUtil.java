/*
 * Formats epoch milliseconds as a zero-padded yyyy-MM-dd date in the default time zone, and
 * compares two such date strings. The comparison parses both strings with the same pattern and
 * returns 1, 0 or -1 when the first date is later, equal or earlier, or -2 when either string
 * fails to parse.
 */
package com.huawei.it.xinsheng.lib.publics.bbs.util;

import android.annotation.SuppressLint;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;

import z.td.component.utils.LogUtil;

public class TimeUtil {
    /**
     * 获取当前时间
     * @param time 时间戳
     */
    @SuppressLint("DefaultLocale")
    public static String getCurrentTime(long time) {
        Calendar mCalendar = Calendar.getInstance();
        mCalendar.setTimeInMillis(time);
        // 获取年月日
        int year = mCalendar.get(Calendar.YEAR); // 年
        // Calendar months run 0-11, so 1 is added; January's 0 becomes 1 and is printed as "01".
        int month = mCalendar.get(Calendar.MONTH) + 1; // 月
        int day = mCalendar.get(Calendar.DATE); // 日

        return (year + "-" + String.format("%02d", month) + "-" + String.format("%02d", day));

    }

    /**
     * 比较两个时间大小
     * @param oneTime 时间一
     * @param twoTime 时间二
     */
    public static int compareTwoTime(String oneTime, String twoTime) {
        long time1 = 0;
        long time2 = 0;
        try {
            Calendar mCalendar = Calendar.getInstance();
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");

            // Both strings reuse one Calendar, so time1 must be read before the second setTime
            // overwrites it.
            mCalendar.setTime(sdf.parse(oneTime));
            time1 = mCalendar.getTimeInMillis();
            mCalendar.setTime(sdf.parse(twoTime));
            time2 = mCalendar.getTimeInMillis();

            if (time1 == time2) {
                // 相等
                return 0;
            }
            else if (time1 > time2) {
                // oneTime超前
                return 1;
            }
            else {
                // twoTime超前
                return -1;
            }

        } catch (ParseException e) {
            // -2 lies outside the 1/0/-1 results, so callers can tell a parse failure from a real
            // comparison.
            LogUtil.$_sys("---Exception---" + e.getMessage());
            // 异常
            return -2;
        }

    }
}
