/*
 * String helpers used around messaging: decoding a few HTML entities, parsing a subscription push
 * XML into a bean, packing key/value pairs into an Android Bundle, matching an item in a
 * comma-separated list, and detecting emoji. Each method is static and works on its arguments
 * alone, with no shared state.
 */
package com.huawei.it.xinsheng.lib.publics.publics.config;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.util.Xml;

import com.huawei.it.xinsheng.lib.publics.news.im.bean.ServicePush_XMLBean;

import org.xmlpull.v1.XmlPullParser;

import java.io.StringReader;

import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

@SuppressLint("WrongConstant")
public class TextUtils {


    /**
     * 清楚特殊字符&lt;(小于号) &gt;(大于号)
     *
     * @param str
     * @return
     */
    public static String specialCharReplace(String str) {

        // Null or empty input is returned unchanged. "&amp;" is decoded after "&lt;" and "&gt;",
        // so "&amp;lt;" becomes "&lt;", not "<".
        if (!android.text.TextUtils.isEmpty(str)) {
            str = str.replaceAll("&lt;", "<");
            str = str.replaceAll("&gt;", ">");
            str = str.replaceAll("&amp;", "&");
            str = str.replaceAll("&quot;", "\"");
        }
        return str;
    }

    /**
     * 解析订阅号推送的XML
     *
     * @param xml 推送报文
     * @return 没有 message 标签或解析出错时为 null
     */
    public static ServicePush_XMLBean xmlServiceMsg(String xml) {
        ServicePush_XMLBean bean = new ServicePush_XMLBean();
        try {
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(new StringReader(xml));
            bean.initData(parser);
        } catch (Exception e) {
            return null;
        }
        // The bean decides success itself through isInitSuccess(true); a parse exception returns
        // before that check is reached.
        return bean.isInitSuccess(true) ? bean : null;
    }

    /**
     * 封装消息体为Bundle
     *
     * @param strings
     * @return Bundle
     */
    public static Bundle getChatMsgBundle(String... strings) {
        Bundle pBundle = new Bundle();
        // Arguments are read as key, value, key, value; a null array or an odd count yields an
        // empty Bundle, while ("a","1","b","2") gives a=1 and b=2.
        if (!isChatMsg(strings)) {
            for (int i = 0; i < strings.length - 1; i = i + 2) {
                pBundle.putString(strings[i], strings[i + 1]);
            }
        }
        return pBundle;
    }

    private static boolean isChatMsg(String[] strings) {
        return strings == null || strings.length < 0 || strings.length % 2 != 0;
    }

    /**
     * 判断逗号分隔的字符串里是否包含某一项
     *
     * @param str
     * @param keyword
     * @return {@link boolean}
     */
    public static boolean contains(String str, String keyword) {
        // Items must match exactly, spaces included: "a,b" contains "b" but "a, b" does not.
        List<String> ArrStr = Arrays.asList(str.split(","));
        return !ArrStr.isEmpty() && ArrStr.contains(keyword);
    }

    /**
     * 判断是否包含表情字符
     *
     * @param str
     * @return {@link boolean}
     */
    public static boolean isContainsEmoji(String str) {
        // The class holds the supplementary ranges U+1F900–U+1F9FF, U+1F300–U+1F64F and
        // U+1F680–U+1F6FF written as surrogate pairs, plus U+2600–U+26FF; find reports true on the
        // first match anywhere in the string.
        String reg = "[\\ud83e\\udd00-\\ud83e\\uddff\\ud83c\\udf00-\\ud83d\\ude4f\\ud83d\\ude80-\\ud83d\\udeff\\u2600-\\u26ff]";
        Pattern pattern = Pattern.compile(reg, Pattern.UNICODE_CASE | Pattern.CASE_INSENSITIVE);
        Matcher matcher = pattern.matcher(str);
        return matcher.find();
    }
}
