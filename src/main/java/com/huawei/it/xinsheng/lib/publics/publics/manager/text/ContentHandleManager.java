/*
 * Turns post markup, which is HTML mixed with bracketed markers for mentions, images and videos,
 * into styled Android text. Mention markers are first rewritten into a custom xsat tag. HtmlCompat
 * then parses the HTML with this class's tag handler and span getter. The result is either
 * returned as one Spannable, or cut into a list of text, image and video items, with text items
 * further split by alignment spans. Topics, emoticons and bare URLs are then added as spans, and
 * spans are re-applied in nesting order. Clicks on mention, link and topic spans go through
 * XsClickSpan, which can be rewrapped to notify a listener.
 */
package com.huawei.it.xinsheng.lib.publics.publics.manager.text;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.view.View;

import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.app.subject.activity.SubjectContentActivity;
import com.huawei.it.xinsheng.lib.publics.app.subject.manager.SubjectControl;
import com.huawei.it.xinsheng.lib.publics.publics.xsutils.ActivitySkipUtils;
import com.huawei.it.xinsheng.lib.publics.publics.xsutils.XsPage;
import com.huawei.it.xinsheng.lib.publics.widget.face.ExpressionManager;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.xml.sax.Attributes;
import org.xml.sax.XMLReader;

import z.td.component.manager.text.HtmlCompat;
import z.td.component.manager.text.interfaces.TagHandlerCompat;
import z.td.component.utils.ResourceUtil;

public class ContentHandleManager {
    private ContentHandleManager() {
    }

    /**
     * Passed to the span getter under the "htmlTextSureSize" key on every parse done by the
     * handleXsContentAll and handleXsContentAllSpanable methods.
     */
    private static final int htmlTextSize = 16;
    private static final String XSAT_TAG = "xsat";
    /**
     * Image branch groups: 1 is the url (no '[' allowed), 2 is "width*height", 3 is the attach id,
     * 4 is an optional "::::status=N" suffix, and 5 is an optional "::::type=0" suffix. Video
     * branch groups: 6 is the url part and 7 is the video id. Both branches are non-greedy, so
     * each match ends at the first closing "::::]".
     */
    private static final String PATTERN_IMG_VIDEO = "\\[img::::([^\\[]*?)::::(\\d+\\*\\d+)::::attachId=(\\d+)(::::status=\\d+)?(::::type=0)?::::\\]|\\[video::::(.*?)::::videoId=(.*?)::::\\]";
    /**
     * Group 1 is the mask name (any text, non-greedy) and group 2 is the numeric mask id.
     */
    private static final String PATTERN_AT = "\\[at::::maskName=(.*?)::::maskId=(\\d+)::::\\]";
    private static final String PATTERN_URL = "(((http\\:\\/\\/)|(https\\:\\/\\/)|(www\\.))[a-zA-Z0-9_\\.\\-\\?\\/\\=\\&\\.\\#]+)";

    static {
        // Registers the xsat tag that CreateAtHtmlStr emits with HtmlCompat's schema, and sets
        // body as its parent. Being in a static block, this runs before any parse this class
        // performs.
        HtmlCompat.regeditHTMLSchema().elementType(XSAT_TAG, 1073745920, 36864, 0);
        HtmlCompat.regeditHTMLSchema().parent(XSAT_TAG, "body");
    }

    /**
     * Older form of the argument getter: the extra arguments (e.g. "textSize") for the html spans.
     */
    public interface GetExtraBundle {
        /**
         * Must not return null, because the wrapping getters call putInt on the returned Bundle.
         */
        Bundle getExtra();
    }

    /**
     * 处理XInsheng格式的数据html
     */
    public static List<TextMediaDataBean> handleXsContentAll(Context context, String allData, @NonNull final GetExtraBundle getExtraBundle) {
        // Adapts the older GetExtraBundle callback to the SimpleSpanDataGetter form, so both
        // overloads share one pipeline.
        return handleXsContentAll(context, allData, new HtmlCompat.SimpleSpanDataGetter() {
            @Override
            public Bundle getArgument() {
                return getExtraBundle.getExtra();
            }
        });
    }

    /**
     * 处理XInsheng格式的数据html
     */
    public static List<TextMediaDataBean> handleXsContentAll(Context context, String allData, @NonNull final HtmlCompat.SimpleSpanDataGetter simpleSpanDataGetter) {
        // A null or empty input yields an empty list rather than one empty text item.
        if (TextUtils.isEmpty(allData)) {
            return new ArrayList<>(0);
        }
        //1、处理@
        allData = handleAt2Tag(context, allData);
        //2、解析html
        final Spannable xsatSpan = HtmlCompat.fromHtml(allData, null, new XSTagHandlerImpl(context), new XSSimpleSpanGetter(context, new HtmlCompat.SimpleSpanDataGetter() {
            @Override
            public Bundle getArgument() {
                // The caller's Bundle is modified in place on each call to add the fixed text
                // size. A null Bundle here would throw a NullPointerException.
                Bundle argument = simpleSpanDataGetter.getArgument();
                argument.putInt("htmlTextSureSize", htmlTextSize);
                return argument;
            }
        }));
        //3、拆分为文本/图片/视频item
        List<TextMediaDataBean> textMediaDataBeans = handleHtmlSpanned(xsatSpan);
        //4、处理表情、话题和url
        handleFaceInsideUrl7sort(context, textMediaDataBeans);
        // Items appear in the order their content appears in the parsed text.
        return textMediaDataBeans;
    }

    /**
     * 处理XInsheng格式的数据html
     */
    public static Spannable handleXsContentAllSpanable(Context context, String allData, @NonNull final HtmlCompat.SimpleSpanDataGetter simpleSpanDataGetter) {
        // URL detection inside plain text is on by default.
        return handleXsContentAllSpanable(context, allData, true, simpleSpanDataGetter);
    }

    /**
     * 处理XInsheng格式的数据html
     */
    public static Spannable handleXsContentAllSpanable(Context context, String allData, boolean isHandleInsideUrl, @NonNull final HtmlCompat.SimpleSpanDataGetter simpleSpanDataGetter) {
        // A null or empty input yields an empty SpannableString, so callers never get null.
        if (TextUtils.isEmpty(allData)) {
            return new SpannableString("");
        }
        //1、处理@
        allData = handleAt2Tag(context, allData);
        //2、解析html
        final Spannable xsatSpan = HtmlCompat.fromHtml(allData, null, new XSTagHandlerImpl(context), new XSSimpleSpanGetter(context, new HtmlCompat.SimpleSpanDataGetter() {
            @Override
            public Bundle getArgument() {
                Bundle argument = simpleSpanDataGetter.getArgument();
                argument.putInt("htmlTextSureSize", htmlTextSize);
                return argument;
            }
        }));
        //3、处理表情，话题，url
        handleFaceInsideUrlSubject(context, xsatSpan, isHandleInsideUrl);
        // Sorting runs after the topic, emoticon and URL spans are added, so those new spans are
        // reordered along with the parsed HTML spans.
        sortSpanned(xsatSpan);
        return xsatSpan;
    }

    /**
     * 处理xs格式为Spannable，并处理@ 表情 话题 Url，去掉[img:::] or [video:::]及后面的
     */
    public static Spannable handleXsContentAtFaceUrl(Context context, String allData) {
        if (TextUtils.isEmpty(allData)) {
            return new SpannableString("");
        }
        //0、去掉[img::::]或[video::::]
        int index = allData.indexOf("[img:::");
        int videoIndex = allData.indexOf("[video:::");
        if (videoIndex > -1 && (index == -1 || videoIndex < index)) {
            index = videoIndex;
        }
        if (index > -1) {
            allData = allData.substring(0, index);
        }
        //1、处理@
        allData = handleAt2Tag(context, allData);
        //2、解析html
        Spannable xsatSpan = HtmlCompat.fromHtmlSelf(allData, new XSTagHandlerImpl(context));
        //3、处理表情，话题，url
        handleFaceInsideUrlSubject(context, xsatSpan);
        // No sortSpanned call here, unlike handleXsContentAllSpanable, so spans keep the order
        // they were added in.
        return xsatSpan;
    }

    /**
     * 处理话题、表情和网址
     */
    public static void handleFaceInsideUrlSubject(Context context, Spannable xsatSpan) {
        // Defaults to also linking bare URLs found in the text.
        handleFaceInsideUrlSubject(context, xsatSpan, true);
    }

    /**
     * 处理话题、表情和网址
     */
    public static void handleFaceInsideUrlSubject(Context context, Spannable xsatSpan, boolean isHandleInsideUrl) {
        //0、处理话题
        SubjectControl.handSubjectData7Entry(context, xsatSpan);
        //1、处理表情
        ExpressionManager.handleFaceSpanable(context, xsatSpan);
        //2、处理网址
        if (isHandleInsideUrl) {
            // Topics are handled first, then emoticons, then URLs. A URL span is added on top of
            // whatever spans already cover that range.
            handleInsideUrl(context, xsatSpan);
        }
    }

    /**
     * 构建xsat的xml格式标签
     */
    public static String CreateAtHtmlStr(CharSequence name, CharSequence id, CharSequence displayStr) {
        // Each value is HTML-encoded so that quotes or angle brackets in a name cannot break the
        // attribute. For example, name "Ann", id "12" and display " @Ann" give <xsat
        // maskname="Ann" maskid="12" showstr=" @Ann"> @Ann</xsat>.
        String encodedName = TextUtils.htmlEncode(String.valueOf(name));
        String encodedId = TextUtils.htmlEncode(String.valueOf(id));
        String encodedDisplayStr = TextUtils.htmlEncode(String.valueOf(displayStr));
        return "<" + XSAT_TAG + " " + "maskname=" + "\"" + encodedName + "\"" + " maskid=\"" + encodedId + "\" showstr=\"" + encodedDisplayStr + "\">" + encodedDisplayStr + "</" + XSAT_TAG + ">";
    }

    /**
     * 处理链接等span点击对应的点击span处理
     */
    public static void handleWapperXsClickSpan(Spannable spannable, final IXsSpanOnclick xsSpanOnclick) {
        // Each existing XsClickSpan is swapped for a copy that carries the listener, keeping the
        // same range and flags.
        replaceSpan(spannable, XsClickSpan.class, new SpanReplaceFactory<XsClickSpan>() {
            @Override
            public Object createNewSpan(XsClickSpan oldSpan) {
                return new XsClickSpan(oldSpan, xsSpanOnclick);
            }
        });
    }

    /**
     * 替换指定类型的span
     */
    public static <T> void replaceSpan(CharSequence charSequence, Class<T> clz, SpanReplaceFactory<T> spanFactory) {
        if (charSequence instanceof Spannable) {
            Spannable spannable = (Spannable) charSequence;
            // getSpans returns an array taken before the loop. The replacement spans added during
            // the loop are therefore not visited again, even when they share the old span's class.
            T[] spans = spannable.getSpans(0, spannable.length(), clz);
            if (spans != null) {
                for (T span : spans) {
                    spannable.setSpan(spanFactory.createNewSpan(span), spannable.getSpanStart(span), spannable.getSpanEnd(span), spannable.getSpanFlags(span));
                    spannable.removeSpan(span);
                }
            }
        }
    }

    /**
     * 处理表情或者URL内容
     */
    private static void handleFaceInsideUrl7sort(Context context, List<TextMediaDataBean> allList) {
        // Only text items are processed; image and video items keep the bare marker text.
        for (TextMediaDataBean item : allList) {
            if (item.type == TextMediaDataBean.TYPE_TEXT) {
                //0、处理话题、表情和网址
                handleFaceInsideUrlSubject(context, item.data);
                //1、按照区域排序
                sortSpanned(item.data);
            }
        }
    }

    /**
     * Returns the first URL-like substring, or "" when none matches.
     */
    public static String parseUrl(String url) {
        Pattern pattern = Pattern.compile(PATTERN_URL);
        Matcher matcher = pattern.matcher(url);
        if (matcher.find()) {
            return matcher.group();
        } else {
            return "";
        }
    }

    /**
     * 处理文本中的url
     */
    private static void handleInsideUrl(Context context, Spannable data) {
        Pattern pattern = Pattern.compile(PATTERN_URL);
        Matcher matcher = pattern.matcher(data);
        while (matcher.find()) {
            int start = matcher.start();
            int end = matcher.end();
            final String url = matcher.group();
            // Type 1 is XsClickSpan.TYPE_INSIDEURL. Each match in the text gets its own span.
            data.setSpan(new XsClickSpan(context, 1, url), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }

    /**
     * 处理@的tag
     */
    private static String handleAt2Tag(Context context, String data) {
        // Replaces only the first mention marker, then recurses on the new string, so the
        // recursion depth equals the number of markers. For example,
        // "[at::::maskName=Ann::::maskId=12::::]" becomes an xsat tag showing " @Ann".
        // quoteReplacement is needed because HTML encoding leaves '$' and '\' in the name, and
        // replaceFirst would otherwise read them as group references.
        Pattern pattern = Pattern.compile(PATTERN_AT);
        Matcher matcher = pattern.matcher(data);
        if (matcher.find()) {
            return handleAt2Tag(context, matcher.replaceFirst(Matcher.quoteReplacement(CreateAtHtmlStr(matcher.group(1), matcher.group(2), new StringBuffer(" @").append(matcher.group(1))))));
        } else {
            return data;
        }
    }

    /**
     * 拆分html解析结果
     */
    private static List<TextMediaDataBean> handleHtmlSpanned(Spannable data) {
        // The initial capacity of 4 is only a size hint; the list grows as items are added.
        Pattern pattern = Pattern.compile(PATTERN_IMG_VIDEO);
        List<TextMediaDataBean> beanList = new ArrayList<>(4);
        spiltSpannableRecursion(beanList, data, pattern);
        return beanList;
    }

    /**
     * 剥离 图片/视频数据
     */
    private static void spiltSpannableRecursion(List<TextMediaDataBean> beanList, Spannable data, Pattern pattern) {
        // Takes the first image or video marker. Text before it goes to the alignment split, the
        // marker becomes a media item, and the rest of the text is handled recursively. Offsets
        // are relative to the current slice: for "ab[img…]cd" the image item starts at 2, while a
        // marker found in "cd" would start at 0.
        int len = data.length();
        Matcher matcher = pattern.matcher(data);
        if (matcher.find()) {
            int start = matcher.start();
            int end = matcher.end();
            // Must run before the slices are cut, so that spans covering the marker are moved off
            // it and do not spill into the neighbouring text items.
            handleSpanImgVideo(data, start, end);
            if (start > 0) {
                handleTextAlignSpanCompatRecursion(beanList, (Spannable) data.subSequence(0, start));
            }
            TextMediaDataBean mediaDataBean = new TextMediaDataBean();
            mediaDataBean.start = start;
            mediaDataBean.end = end;
            // The media item holds a fresh SpannableString of the marker text only, so it carries
            // none of the parsed spans.
            mediaDataBean.data = new SpannableString(matcher.group());
            // The choice rests only on the "[img" prefix; anything else that matched is the video
            // branch.
            if (matcher.group().startsWith("[img")) {
                mediaDataBean.type = TextMediaDataBean.TYPE_IMG;
                mediaDataBean.imgValue = TextMediaDataBean.valueImgValue(mediaDataBean.data);
            } else {
                mediaDataBean.type = TextMediaDataBean.TYPE_VIDEO;
                mediaDataBean.VideoValue = TextMediaDataBean.valueVideoValue(mediaDataBean.data);
            }
            beanList.add(mediaDataBean);
            // When the marker ends the text, no trailing empty text item is produced.
            if (end < len) {
                spiltSpannableRecursion(beanList, (Spannable) data.subSequence(end, len), pattern);
            }
        } else {
            // With no marker left, the whole remaining slice becomes text, possibly split by
            // alignment.
            handleTextAlignSpanCompatRecursion(beanList, data);
        }
    }

    /**
     * 按对齐方式拆分文本
     */
    private static void handleTextAlignSpanCompatRecursion(List<TextMediaDataBean> beanList, Spannable data) {
        // Only the first alignment span returned is used. Text before it becomes an item that
        // keeps the default textAlign of 0 (left), the span's range becomes an aligned item, and
        // any text after it is split again recursively. For example, "intro" followed by a centred
        // "title" and then "rest" gives a left "intro" item, a centred "title" item, and a
        // recursive call on "rest".
        int len = data.length();
        HtmlCompat.TextAlignSpanCompat[] spans = data.getSpans(0, len, HtmlCompat.TextAlignSpanCompat.class);
        // Only the first span's alignment value is checked. When it is empty, the slice is treated
        // as if it had no alignment.
        if (spans != null && spans.length > 0 && !TextUtils.isEmpty(spans[0].mTextAlign)) {
            HtmlCompat.TextAlignSpanCompat span = spans[0];
            int spanStart = data.getSpanStart(span);
            int spanEnd = data.getSpanEnd(span);
            if (spanStart > 0) {//对齐span之前的文本
                TextMediaDataBean mediaDataBean = new TextMediaDataBean();
                mediaDataBean.start = 0;
                mediaDataBean.end = spanStart;
                mediaDataBean.type = TextMediaDataBean.TYPE_TEXT;
                mediaDataBean.data = (Spannable) data.subSequence(mediaDataBean.start, mediaDataBean.end);
                beanList.add(mediaDataBean);
            }
            TextMediaDataBean mediaDataBean = new TextMediaDataBean();
            mediaDataBean.start = spanStart;
            mediaDataBean.end = spanEnd;
            mediaDataBean.type = TextMediaDataBean.TYPE_TEXT;
            mediaDataBean.data = (Spannable) data.subSequence(mediaDataBean.start, mediaDataBean.end);
            mediaDataBean.textAlign = TextMediaDataBean.valueTextAlign(span.mTextAlign);
            beanList.add(mediaDataBean);
            if (spanEnd < len) {
                handleTextAlignSpanCompatRecursion(beanList, (Spannable) data.subSequence(spanEnd, len));
            }
        } else {
            TextMediaDataBean mediaDataBean = new TextMediaDataBean();
            mediaDataBean.start = 0;
            mediaDataBean.end = len;
            mediaDataBean.type = TextMediaDataBean.TYPE_TEXT;
            // The slice itself is stored, not a copy, so later span changes on the item affect
            // this object.
            mediaDataBean.data = data;
            beanList.add(mediaDataBean);
        }
    }

    /**
     * 重设覆盖图片/视频区域的span
     */
    private static void handleSpanImgVideo(Spannable data, int start, int end) {
        // A span whose range contains the marker range [start, end) is removed from the marker and
        // re-set on the part outside it. A span that ends exactly at start or begins exactly at
        // end is removed and not re-set. For example, a span over 0..8 with the marker at 4..8 is
        // moved to 0..4.
        int len = data.length();
        Object[] spans = data.getSpans(0, len, Object.class);
        for (Object span : spans) {
            int spanStart = data.getSpanStart(span);
            int spanEnd = data.getSpanEnd(span);
            if (spanStart <= start && spanEnd >= end) {
                data.removeSpan(span);
                if (spanStart != start) {
                    data.setSpan(span, spanStart, start, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                if (spanEnd != end) {
                    data.setSpan(span, end, spanEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
        }
    }

    /**
     * 按照范围 排列span
     */
    private static Spanned sortSpanned(Spannable spanStrRaw) {
        // Groups spans by simple class name and sorts each group with SpanItem's order, outer
        // before inner and earlier before later. Each span is then removed and re-set in that
        // order, so the insertion order follows the sorted order. All flags become
        // SPAN_EXCLUSIVE_EXCLUSIVE, and any original flags are dropped.
        int len = spanStrRaw.length();
        Map<String, List<SpanItem>> spanInfos = new HashMap<>();
        Object[] spans = spanStrRaw.getSpans(0, len, Object.class);
        //按类型收集span
        for (Object span : spans) {
            SpanItem spanItem = new SpanItem();
            spanItem.start = spanStrRaw.getSpanStart(span);
            spanItem.end = spanStrRaw.getSpanEnd(span);

            spanItem.clz = span.getClass();
            spanItem.obj = span;
            // Items are stamped in getSpans order, so a larger cTime means the span came later in
            // that array. This value only breaks ties between equal ranges.
            spanItem.cTime = System.nanoTime();
            // The key is the simple class name, so classes with the same simple name share one
            // group and are sorted together.
            String name = spanItem.clz.getSimpleName();
            List<SpanItem> spanItems = spanInfos.get(name);
            if (spanItems == null) {
                spanItems = new ArrayList<>();
                spanItems.add(spanItem);
                spanInfos.put(name, spanItems);
            } else {
                spanItems.add(spanItem);
            }
        }
        //排序 且 写入
        for (Map.Entry<String, List<SpanItem>> entry : spanInfos.entrySet()) {
            Collections.sort(entry.getValue());
            for (SpanItem spanItem : entry.getValue()) {
                spanStrRaw.removeSpan(spanItem.obj);
                spanStrRaw.setSpan(spanItem.obj, spanItem.start, spanItem.end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        // Returns the same object it was given; the callers shown here ignore the result.
        return spanStrRaw;
    }

    /**
     * span item
     */
    private static class SpanItem implements Comparable<SpanItem> {
        int start;
        int end;
        Class<?> clz;
        long cTime;
        Object obj;

        @Override
        public int compareTo(@NonNull SpanItem another) {
            // A span that strictly contains the other, extending at least one boundary beyond it,
            // sorts first, and a contained span sorts after it. Disjoint spans sort by position,
            // and partial overlaps compare as 0. For example, [0,10] vs [2,5] gives -1, [0,3] vs
            // [5,8] gives -1, and [0,6] vs [4,9] gives 0.
            if ((start <= another.start && end > another.end) || (start < another.start && end >= another.end)) {
                return -1;
            } else if ((start >= another.start && end < another.end) || (start > another.start && end <= another.end)) {
                return 1;
            } else if (start == another.start && end == another.end) {
                // For identical ranges, the span stamped later sorts first. The result is never 0
                // here.
                return cTime < another.cTime ? 1 : -1;
            } else if (end <= another.start && start <= another.start) {
                return -1;
            } else if (start >= another.end && start >= another.start) {
                return 1;
            } else {
                return 0;
            }
        }
    }

    /**
     * A temporary marker that carries the xsat attributes from the opening tag to its closing tag.
     */
    private static class XSAtObj {
        String maskName;
        String maskId;
    }

    /**
     * Makes every anchor element produced by HtmlCompat a URL-type XsClickSpan, using the string
     * HtmlCompat passes as its data.
     */
    private static final class XSSimpleSpanGetter extends HtmlCompat.SimpleSpanGetter {

        private Context mContext;

        private XSSimpleSpanGetter(Context context, @NonNull HtmlCompat.SimpleSpanDataGetter simpleSpanDataGetter) {
            super(context, simpleSpanDataGetter);
            this.mContext = context;
        }

        @Override
        public Object getAHrefSpanCompat(String innerHtml) {
            return new XsClickSpan(mContext, XsClickSpan.TYPE_INSIDEURL, innerHtml);
        }
    }

    private static final class XSTagHandlerImpl implements TagHandlerCompat {

        private Context mContext;

        public XSTagHandlerImpl(Context context) {
            this.mContext = context;
        }

        @Override
        public void handleTag(boolean opening, String tag, Editable output, XMLReader xmlReader, Attributes attributes) {
            // On the opening tag, a zero-width XSAtObj mark is placed at the current end of the
            // output. On the closing tag, that mark is swapped for a mention click span that
            // covers the text emitted since the opening tag. SPAN_MARK_MARK keeps the mark at the
            // opening position while text is appended after it.
            if (tag.equalsIgnoreCase(XSAT_TAG)) {
                if (opening) {
                    int len = output.length();
                    XSAtObj what = new XSAtObj();
                    what.maskName = attributes.getValue("", "maskname");
                    what.maskId = attributes.getValue("", "maskid");
                    output.setSpan(what, len, len, Spannable.SPAN_MARK_MARK);
                } else {
                    XSAtObj obj = getLast(output, XSAtObj.class);
                    int where = output.getSpanStart(obj);
                    output.removeSpan(obj);
                    // The click span is added only when both attributes are non-empty; otherwise
                    // the mention text stays plain.
                    if (obj != null && !TextUtils.isEmpty(obj.maskName) && !TextUtils.isEmpty(obj.maskId)) {
                        // The mask name becomes mData[0] and the mask id becomes mData[1], which
                        // is the layout onClick expects for TYPE_AT.
                        output.setSpan(new XsClickSpan(mContext, XsClickSpan.TYPE_AT, obj.maskName, obj.maskId), where, output.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                }
            }
        }

        private <T> T getLast(Spanned text, Class<T> kind) {
            /*
             * This knows that the last returned object from getSpans()
             * will be the most recently added.
             */
            T[] objs = text.getSpans(0, text.length(), kind);
            // Returns null when there is no span of that kind. The closing-tag branch checks for
            // null before using the result.
            if (objs.length == 0) {
                return null;
            } else {
                return objs[objs.length - 1];
            }
        }
    }

    /**
     * mData layout depends on the type: TYPE_AT holds name then id, TYPE_INSIDEURL holds the url,
     * and TYPE_SUBJECT passes mData[0] on to the topic page.
     */
    public static class XsClickSpan extends ClickableSpan {
        public static final int TYPE_AT = 0;//@
        public static final int TYPE_INSIDEURL = 1;//url
        public static final int TYPE_SUBJECT = 2;//话题

        protected Context mContext;
        protected int mType;
        protected String[] mData;
        private IXsSpanOnclick mIXsSpanOnclick;

        public XsClickSpan(Context context, int type, String... data) {
            this.mContext = context;
            this.mType = type;
            this.mData = data;
        }

        /**
         * The copy shares the original's mData array rather than cloning it. Only the listener is
         * new.
         */
        public XsClickSpan(XsClickSpan xsClickSpan, IXsSpanOnclick ixsSpanOnclick) {
            this.mContext = xsClickSpan.mContext;
            this.mType = xsClickSpan.mType;
            this.mData = xsClickSpan.mData;
            this.mIXsSpanOnclick = ixsSpanOnclick;
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            // Every type uses the link colour. Only URLs are underlined, and unknown types leave
            // the paint's underline setting as it was.
            ds.setColor(ResourceUtil.getColor(R.color.app_urllink_textcolor));
            switch (mType) {
                case TYPE_AT:
                case TYPE_SUBJECT:
                    ds.setUnderlineText(false);
                    break;
                case TYPE_INSIDEURL:
                    ds.setUnderlineText(true);
                    break;
                default:
                    break;
            }
        }

        @Override
        @SensorsDataInstrumented
        public void onClick(View v) {
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            switch (mType) {
                case TYPE_AT:
                    // Both the name and the id are required, but navigation uses only the id.
                    if (!TextUtils.isEmpty(mData[0]) && !TextUtils.isEmpty(mData[1])) {
                        ActivitySkipUtils.friendSpaceSkip(mContext, mData[1]);
                        if (mIXsSpanOnclick != null) {
                            mIXsSpanOnclick.onclick(mType, mData[1]);
                        }
                    }
                    break;
                case TYPE_INSIDEURL:
                    if (!TextUtils.isEmpty(mData[0])) {
                        // The listener is notified after navigation has started. TYPE_SUBJECT
                        // clicks never notify the listener.
                        XsPage.Companion.skip(mContext, mData[0]);
                        if (mIXsSpanOnclick != null) {
                            mIXsSpanOnclick.onclick(mType, mData[0]);
                        }
                    }
                    break;
                case TYPE_SUBJECT:
                    SubjectContentActivity.skipThis(mContext, mData[0], false);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * One item of split content. start and end are offsets within the slice it was cut from, not
     * the whole text. textSize is not set by this class.
     */
    public static class TextMediaDataBean {
        public static final int TYPE_TEXT = 0;
        public static final int TYPE_IMG = 1;
        public static final int TYPE_VIDEO = 2;
        public static final int ALIGN_LEFT = 0;
        public static final int ALIGN_CENTER = 1;
        public static final int ALIGN_RIGHT = 2;
        public int start;
        public int end;
        public int type;//0代表为text，1代表为img，2代表为video
        public int textAlign;//0代表居左，1代表居中，2代表居右

        public float textSize;
        public Spannable data;

        public ImgValue imgValue;
        public VideoValue VideoValue;

        @SuppressLint("DefaultLocale")
        public static int valueTextAlign(String str) {
            if (!TextUtils.isEmpty(str)) {
                if (str.toLowerCase().contains("left")) {
                    return ALIGN_LEFT;
                } else if (str.toLowerCase().contains("right")) {
                    return ALIGN_RIGHT;
                } else if (str.toLowerCase().contains("center")) {
                    return ALIGN_CENTER;
                } else {
                    return ALIGN_LEFT;
                }
            }
            return ALIGN_LEFT;
        }

        /**
         * Re-matches the marker text. For example, "::::status=3" yields status "3". Any exception
         * is swallowed and the partly filled object is still returned. For instance, a width too
         * large for an int leaves imgUrl set but width and height at 0. The result is null only
         * when the text does not match at all.
         */
        public static ImgValue valueImgValue(Spannable str) {
            ImgValue iv = null;
            Pattern pattern = Pattern.compile(PATTERN_IMG_VIDEO);
            Matcher matcher = pattern.matcher(str);
            if (matcher.find()) {
                try {
                    iv = new ImgValue();
                    iv.imgUrl = matcher.group(1);
                    String[] split = matcher.group(2).split("\\*");
                    iv.width = Integer.parseInt(split[0]);
                    iv.height = Integer.parseInt(split[1]);
                    iv.attachId = matcher.group(3);
                    if (matcher.group(4) != null) {
                        iv.status = matcher.group(4).split("\\=")[1];
                    }
                } catch (Exception e) {
                }
            }
            return iv;
        }

        /**
         * Reads the video groups 6 and 7. For an image marker these groups are null, so both
         * fields stay null.
         */
        public static VideoValue valueVideoValue(Spannable str) {
            VideoValue vv = null;
            Pattern pattern = Pattern.compile(PATTERN_IMG_VIDEO);
            Matcher matcher = pattern.matcher(str);
            if (matcher.find()) {
                try {
                    vv = new VideoValue();
                    vv.imgUrl = matcher.group(6);
                    vv.videoId = matcher.group(7);
                } catch (Exception e) {
                }
            }
            return vv;
        }

        /**
         * Parsed fields of one image marker. width and height come from the "width*height" part.
         */
        public static class ImgValue {
            public String imgUrl;
            public int width;
            public int height;
            public String attachId;
            public String status;
        }

        /**
         * Parsed fields of one video marker: the url part and the video id.
         */
        public static class VideoValue {
            public String imgUrl;
            public String videoId;
        }

    }

}
