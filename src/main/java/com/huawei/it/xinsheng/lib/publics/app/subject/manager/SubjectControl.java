/*
 * Marks topic links inside post text, but only while the topic feature is switched on in
 * ConfigInfoManager. The match pattern is fetched from that config once and kept in a static
 * field, so later calls reuse it. Each match gets a link-coloured span and a click span that
 * carries the match's first captured group.
 */
package com.huawei.it.xinsheng.lib.publics.app.subject.manager;

import android.content.Context;
import android.text.Spannable;
import android.text.style.ForegroundColorSpan;

import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.app.publics.ConfigInfoManager;
import com.huawei.it.xinsheng.lib.publics.publics.manager.text.ContentHandleManager;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import z.td.component.utils.ResourceUtil;

public class SubjectControl {

    private SubjectControl() {
    }

    /**
     * Cached pattern text: null until the first call made with topics enabled, and never refreshed
     * after that.
     */
    private static String subjectRx;


    /**
     * 处理帖子中的话题链接
     *
     * @return 是否包含话题
     */
    public static boolean handSubjectData7Entry(Context representStorey, Spannable data) {
        boolean hasSubject = false;
        if (ConfigInfoManager.Companion.isOpenSubject()) {
            // Must run before the compile below, which reads subjectRx directly rather than a
            // return value.
            getSubjectRx();
            Pattern subjectUrl = Pattern.compile(subjectRx);
            Matcher murlm = subjectUrl.matcher(data);
            // Each match gets two spans over the same range; EXCLUSIVE_EXCLUSIVE keeps text typed
            // at either edge out of the link. group(1) requires the configured pattern to have at
            // least one capture group.
            while (murlm.find()) {
                data.setSpan(new ForegroundColorSpan(ResourceUtil.getColor(R.color.app_urllink_textcolor)), murlm.start(), murlm.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                data.setSpan(new ContentHandleManager.XsClickSpan(representStorey, 2,
                        murlm.group(1)), murlm.start(), murlm.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                hasSubject = true;
            }
        }
        return hasSubject;
    }

    /**
     * 获取话题匹配正则
     */
    private static void getSubjectRx() {
        if (subjectRx == null)
            subjectRx = ConfigInfoManager.Companion.getSubjectMatchRx();
    }
}
