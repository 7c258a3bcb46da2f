/*
 * Static helpers for card and answer text. cardDetailContentParser rewrites image and video tags
 * to one common marker and splits the text into plain-text and media entries, and getContentChange
 * keeps only the plain-text entries. parseAnswerClickMask turns mention markers into " @name "
 * text. The other helpers copy text to the system clipboard, compare two yyyy-MM-dd dates, map a
 * source flag to a top-bar icon and parse integers with a zero fallback. The class holds no state,
 * so the calls can be made in any order.
 */
package com.huawei.it.xinsheng.lib.publics.publics.manager.text;

import android.content.ClipboardManager;
import android.content.Context;

import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.publics.bean.AnswerClickMaskBean;
import com.huawei.it.xinsheng.lib.publics.publics.bean.CardDetailContentResult;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import z.td.component.utils.ResourceUtil;

public class TextUtil {
    /**
     * 获取卡片的描述
     * 过滤掉图片和视频标签
     */
    public static String getContentChange(String content) {
        // Entries whose isUrl flag is set (image or video links) are dropped, and the text of
        // every other entry is joined in order. A null content makes the parser return an empty
        // list, so the result is an empty string.
        StringBuffer sb = new StringBuffer();
        ArrayList<CardDetailContentResult> contents = cardDetailContentParser(content);
        if (contents != null && contents.size() > 0) {
            for (CardDetailContentResult c : contents) {
                if (!c.isUrl()) {
                    sb.append(c.getText());

                }
            }
        }
        return sb.toString();
    }

    /**解析Mask标签，替换为" @名称 "*/
    public static String parseAnswerClickMask(String str) {
        StringBuilder sb = new StringBuilder();
        // Splitting on both "[at::::" and "::::]" leaves each marker body as its own piece. For
        // example, "hi [at::::maskName=abc::::maskId=7::::] ok" gives "hi ",
        // "maskName=abc::::maskId=7" and " ok", and the output is "hi  @abc  ok".
        String[] split = str.split("\\[at::::|::::\\]");
        for (int i = 0; i < split.length; i++) {
            AnswerClickMaskBean at = new AnswerClickMaskBean();
            if (isMaskMessage(split[i])) {
                sb.append(" @").append(split[i].split("::::")[0].replace("maskName=", "")).append(" ");
                at.maskId = split[i].split("::::")[1].replace("maskId=", "");
                at.maskName = split[i].split("::::")[0].replace("maskName=", "");
                // After " @abc " is appended to "hi ", the buffer length is 9, so 9 - 3 - 2 = 4,
                // which is the index of the '@'.
                at.maskPos = sb.length() - at.maskName.length() - 2;
            } else {
                sb.append(split[i]);
            }
        }
        return sb.toString();

    }
    /**
     * A piece counts as a mention only if it holds both keys; its name part comes first and its id
     * part second, separated by "::::".
     */
    public static boolean isMaskMessage(String text) {
        return text.contains("maskName=") && text.contains("maskId=");
    }

    /**复制内容到剪切板*/
    public static void copy2Clipboard(Context context,String content){
        // Replaces the clipboard contents with the given plain text; the context must be able to
        // supply the clipboard system service.
        ClipboardManager cmb = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        cmb.setText(content);
    }

    /**
     * 比较两个日期大小 (格式 yyyy-MM-dd)
     *
     * @param DATE1 日期
     * @param DATE2 日期
     * @return 1=date1大，0=相等，-1=date2大，-2解析出错
     */
    public static int compareTwoTime(String DATE1, String DATE2) {
        // -1 is both the starting value and the result when DATE1 is earlier, because only
        // equality or a later DATE1 overwrite it. A single Calendar is reused for both parses, and
        // each date is read as midnight in the default time zone.
        int ret = -1;
        try {
            Calendar c = Calendar.getInstance();
            c.setTime(new SimpleDateFormat("yyyy-MM-dd").parse(DATE1));
            long one = c.getTimeInMillis();
            c.setTime(new SimpleDateFormat("yyyy-MM-dd").parse(DATE2));
            long two = c.getTimeInMillis();
            if (one == two) {
                ret = 0;
            } else if (one > two) {
                ret = 1;
            }
        } catch (ParseException e) {
            // Either string failing to match yyyy-MM-dd ends up here and gives -2.
            ret = -2;
        }
        return ret;
    }

    /**
     * 获取对应信息源的置顶栏图标
     *
     * @param resourceType 信息源类型
     * @param topTypeFlag  信息源标识
     * @return Drawable res
     */
    public static Object getTopTypeFlag(String resourceType, String topTypeFlag) {
        // The result is either the flag string unchanged or a boxed drawable resource id, so
        // callers must check its type. Only "paper" sources (compared case-insensitively) are
        // mapped, two of the flags share the manager icon, and resourceType must not be null
        // because equalsIgnoreCase is called on it.
        Object obj = topTypeFlag;
        if (resourceType.equalsIgnoreCase("paper")) {
            if (ResourceUtil.getString(R.string.huawei_people_cn).equals(topTypeFlag)) {
                obj = R.drawable.top_news_huawei_people_china_icon;
            } else if ("HUAWEIPEOPLE".equals(topTypeFlag)) {
                obj = R.drawable.top_news_huawei_people_english_icon;
            } else if (ResourceUtil.getString(R.string.huawei_manage_majorization).equals(topTypeFlag)) {
                obj = R.drawable.top_news_manager_icon;
            } else if (ResourceUtil.getString(R.string.hours_24).equals(topTypeFlag)) {
                obj = R.drawable.top_news_manager_icon;
            }
        }
        return obj;
    }
    /**卡片详情内容解析*/
    public static ArrayList<CardDetailContentResult> cardDetailContentParser(String content) {
        ArrayList<CardDetailContentResult> list = new ArrayList<CardDetailContentResult>();
        try {
            // The lazy .*? groups keep each match inside a single image or video tag, even when
            // several tags sit next to each other.
            String regex = "\\[img::::.*?:::.*?::::.*?::::\\]|\\[video::::.*?:::.*?::::\\]";
            Pattern pattern = Pattern.compile(regex);
            Matcher matcher = pattern.matcher(content);
            while (matcher.find()) {
                // Each match is rewritten to the common IMGVIDEO form. The matcher keeps scanning
                // the unmodified input because content is reassigned, not changed in place.
                content = content.replace(matcher.group(0), getImageVideoResult(matcher.group(0)));
            }
            // Take text "a", then an image tag holding http(s) URL U, size 640*480 and id=9, then
            // "b". The rewrite ends the tag with "id=9IMGVIDEO::::]", so this split yields "a",
            // "U::::640*480::::id=9" and "b".
            String[] temps = content.split("\\[IMGVIDEO::::|IMGVIDEO::::\\]");
            for (String tmp : temps) {
                CardDetailContentResult result = new CardDetailContentResult();
                // Only pieces that start with an http(s) scheme and still carry "::::" fields
                // become media entries; anything else, including a bare link, stays plain text.
                if ((tmp.startsWith("http://") || tmp.startsWith("https://")) && tmp.contains("::::")) {
                    String[] contents = tmp.split("::::");
                    result.setUrl(true);
                    result.setText(contents[0]);
                    // A second field containing "videoId=" marks a video whose id is everything
                    // after the field's first '='; any other second field is read as WIDTH*HEIGHT.
                    if (contents[1].contains("videoId=")) {
                        result.setVideo(true);
                        String infoId = contents[1].substring(contents[1].indexOf("=") + 1);
                        result.setInfoId(infoId);
                    } else {
                        String[] tempsWh = contents[1].split("\\*");
                        // "640*480" sets width 640 and height 480, and a non-numeric side becomes
                        // 0 through parseInt. A missing height or third field throws here and is
                        // swallowed, so the entry is still added, just without the later values.
                        try {
                            result.setWidth(TextUtil.parseInt(tempsWh[0]));
                            result.setHeight(TextUtil.parseInt(tempsWh[1]));
                            // The attach id is the text after the last '=' of the third field, so
                            // "id=9" gives "9".
                            result.setAttachId(contents[2].substring(contents[2].lastIndexOf("=") + 1));
                        } catch (Exception e) {
                        }
                    }
                } else {
                    result.setText(tmp);
                }
                list.add(result);
            }
        } catch (Exception e) {
        }
        // Any other exception, such as a null content or a media piece with no second field, stops
        // parsing and returns only the entries added before it.
        return list;
    }

    /**
     * 将图片和视频标签统一替换为IMGVIDEO标签
     */
    private static String getImageVideoResult(String src) {
        // Both replacements work on plain text, not patterns. Rewriting the closing "::::]" to
        // "IMGVIDEO::::]" makes the tag body end with the marker the parser splits on.
        try {
            if (src.contains("[img::::")) {
                src = src.replace("[img::::", "[IMGVIDEO::::").replace("::::]", "IMGVIDEO::::]");
            }
            if (src.contains("[video::::")) {
                src = src.replace("[video::::", "[IMGVIDEO::::").replace("::::]", "IMGVIDEO::::]");
            }
        } catch (Exception e) {
        }
        return src;
    }

    public static int parseInt(String s) {
        int result = 0;
        try {
            // Any string that Integer.valueOf rejects, including null, leaves the result at 0.
            result = Integer.valueOf(s);
        } catch (NumberFormatException e) {
        }
        return result;
    }
}
