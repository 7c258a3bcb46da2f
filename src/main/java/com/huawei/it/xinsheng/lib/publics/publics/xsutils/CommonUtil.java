/*
 * Maps a page index to a content type name, and colors every case-insensitive regex match in a
 * text. getHeightLightSpannable wraps the text, and heightLight compiles the pattern and gets the
 * match offsets from getStartAndEnd, then spans each range. The offsets are passed as decimal
 * strings in maps keyed by the START and END constants, which are parsed back to ints.
 */
package com.huawei.it.xinsheng.lib.publics.publics.xsutils;

import android.graphics.Color;
import android.support.annotation.NonNull;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import z.td.component.utils.LogUtil;

public class CommonUtil {
    private static final String START = "start";
    private static final String END = "edn";

    /**
     * 0-> topic,  1->group, 2->photo
     * @param currentPage
     * @return
     */
    public static String getIstopic(int currentPage) {
        // Any index other than 1 or 2, including negative values, yields "topic", the same as 0.
        String istopic = "topic";
        switch (currentPage) {
            case 0: istopic = "topic";
                break;
            case 1: istopic = "group";
                break;
            case 2: istopic = "photo";
                break;
            default:
                break;
        }
        return istopic;
    }

    /**
     * @param pattern 正则表达式
     * @param str_all
     * @param sps
     * @param color
     */
    public static void heightLight(String pattern, CharSequence str_all, Spannable sps, int color)  {
        if(pattern!=null) {
            // Any exception, such as a pattern with invalid syntax, is logged and swallowed. Spans
            // set before the failure stay, and the rest are skipped.
            try {
                //不区分大小写匹配
                Pattern ptn = Pattern.compile(pattern, Pattern.CASE_INSENSITIVE);
                ArrayList<Map<String, String>> lists = getStartAndEnd(ptn, str_all);
                for (Map<String,String> obj : lists) {
                    ForegroundColorSpan span = new ForegroundColorSpan(color);
                    // SPAN_EXCLUSIVE_INCLUSIVE gives the color to text inserted right after a
                    // match, but not to text inserted right before it.
                    sps.setSpan(span, Integer.parseInt(obj.get(START)), Integer.parseInt(obj.get(END)),
                            Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                }
            } catch (Exception e) {
                LogUtil.$_sys("---Exception---" + e.getMessage());
            }
        }
    }

    public static ArrayList<Map<String, String>> getStartAndEnd(Pattern ptn, CharSequence str_all) {
        ArrayList<Map<String, String>> lists=new ArrayList<>(0);
        Matcher match = ptn.matcher(str_all);
        Map<String, String> map;
        // For example, the case-insensitive pattern "ab" on "xAbyab" gives the ranges 1 to 3 and 4
        // to 6, with end offsets exclusive.
        while(match.find()) {
            map=new HashMap<>(0);
            map.put(START, (match.start() + "")) ;
            map.put(END, (match.end() + "")) ;
            lists.add(map);
        }
        return lists;
    }

    @NonNull
    public static SpannableString getHeightLightSpannable(String pattern, CharSequence str_all) {
        SpannableString spannableString = new SpannableString(str_all);
        // A fixed orange is used. With a null pattern, the text comes back with no spans.
        heightLight(pattern, str_all, spannableString, Color.parseColor("#fa8c00"));
        return spannableString;
    }
}
