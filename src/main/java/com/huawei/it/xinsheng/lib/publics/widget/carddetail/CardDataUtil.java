/*
 * Static helpers for card detail data: lenient parsing of counts stored as strings, counter
 * arithmetic on those strings, working out a page from a floor number, checking group membership
 * for a mask id in the local database, and building a quoted header line. Parsing failures become
 * 0 instead of exceptions.
 */
package com.huawei.it.xinsheng.lib.publics.widget.carddetail;

import android.text.TextUtils;

import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.publics.manager.db.DBService;
import com.huawei.it.xinsheng.lib.publics.publics.manager.db.bean.Nick;

import java.util.List;

import z.td.component.utils.LogUtil;
import z.td.component.utils.ResourceUtil;

public class CardDataUtil {
    /**
     * 将String 转换为Integer
     */
    public static int StringToInteger(String string) {
        // Null or empty input returns 0. Unparseable or out-of-range input such as "12a" or
        // "3000000000" is logged and also gives 0.
        int integer = 0;
        if (string == null || TextUtils.isEmpty(string)) {
            return 0;
        }
        try {
            integer = Integer.parseInt(string);
        } catch (NumberFormatException e) {
            LogUtil.$_sys("---Exception---" + e.getMessage());
        }
        return integer;
    }

    public static int StringFloatToInt(String string) {
        int integer = 0;
        if (string == null || TextUtils.isEmpty(string)) {
            return 0;
        }
        try {
            float nf = Float.parseFloat(string);
            // Non-negative values are rounded half up from the fractional part. For example, 2.5
            // gives 3 and 2.49 gives 2.
            if (nf % 1.0f < 0.5f) {
                integer = (int) nf;
            } else {
                integer = (int) nf + 1;
            }
        } catch (NumberFormatException e) {
            LogUtil.$_sys("---Exception---" + e.getMessage());
        }
        return integer;
    }

    /**
     * 字符串数字加一
     */
    public static String StringNumberAddOne(String string) {
        try {
            // StringToInteger does not throw on bad input, so "abc" becomes "1" rather than being
            // returned unchanged.
            int integer = StringToInteger(string);
            String integerToString = "" + (integer + 1);
            return integerToString;
        } catch (Exception e) {
            LogUtil.$_sys("---Exception---" + e.getMessage());
        }
        return string;
    }

    /**
     * 字符串数字加上Accumulate
     */
    public static String StringNumberAddOne(String string, int Accumulate) {
        try {
            // An empty string with Accumulate 5 gives "5", because the empty string counts as 0.
            int integer = StringToInteger(string);
            String integerToString = "" + (integer + Accumulate);
            return integerToString;
        } catch (Exception e) {
            LogUtil.$_sys("---Exception---" + e.getMessage());
        }
        return string;
    }

    /**
     * 字符串数字减一
     */
    public static String StringNumberRemainOne(String string) {
        try {
            // There is no floor at zero: "0" gives "-1".
            int integer = StringToInteger(string);
            String integerToString = "" + (integer - 1);
            return integerToString;
        } catch (Exception e) {
            LogUtil.$_sys("---Exception---" + e.getMessage());
        }
        return string;
    }

    /**
     * 字符串数字减去Diminished
     */
    public static String StringNumberRemainOne(String string, int Diminished) {
        try {
            int integer = StringToInteger(string);
            String integerToString = "" + (integer - Diminished);
            return integerToString;
        } catch (Exception e) {
            LogUtil.$_sys("---Exception---" + e.getMessage());
        }
        return string;
    }

    /**
     * 通过楼层数计算请求页数
     */
    public static int calculatePageFromFollor(int follor) {
        // This is a ceiling division with a minimum of 1. With ROWCOUNT 20, floor 41 gives 2
        // remainder 1, so page 3. Floor 40 gives page 2, and floor 0 gives page 1.
        int result = 1;
        int cast = follor % RequestCardParameter.getROWCOUNT();
        int value = follor / RequestCardParameter.getROWCOUNT();
        if (cast == 0) {
            result = value;
        } else {
            result = value + 1;
        }
        if (result == 0) {
            result = 1;
        }
        return result;
    }

    /**
     * 马甲ID是否已加入指定的小圈子
     */
    public static boolean maskIdIsJoinGroup(String maskId, String gid) {
        // Every stored Nick row is loaded, but only the first row whose mask id matches is
        // examined, and the loop breaks after checking it.
        List<Nick> list = DBService.get().queryList(Nick.class);
        for (Nick item : list) {
            if (item.getMaskId().equals(maskId)) {
                String joinGroupId = item.getJoinGroupId();
                if (!TextUtils.isEmpty(joinGroupId)) {
                    // Group ids are comma-separated and compared exactly without trimming, so "12,
                    // 34" does not match "34".
                    String[] split = joinGroupId.split(",");
                    for (String i : split) {
                        if (i.equals(gid)) {
                            return true;
                        }
                    }
                    break;
                } else {
                    break;
                }
            }
        }
        return false;
    }

    /**
     * 拼接发帖标记，马甲和楼层号
     */
    public static String getAdductionMark(String cFollor, String maskName, String createtime2) {
        // Any floor label already in cFollor is removed and then appended once, so "5" and "5"
        // plus the label both yield a single label after 5.
        String builder = "***********" +
                "[" +
                cFollor.replace(ResourceUtil.getString(R.string.card_follor), "") +
                ResourceUtil.getString(R.string.card_follor) +
                "]" +
                maskName +
                ResourceUtil.getString(R.string.card_post_by) +
                createtime2 +
                "***********\n";
        return builder;
    }
}
