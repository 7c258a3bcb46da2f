package com.huawei.it.xinsheng.lib.publics.push;

import android.text.Html;

/**
 * A push message as the push server sends it (JSON): title, text, the link it opens and the
 * count of unread messages shown on the launcher badge.
 */
public class PushMsg {

    public static final Companion Companion = new Companion();

    /** Constants of push notifications. */
    public static final class Companion {
        /** Id of the notification an automatic push shows (manual pushes count up from it). */
        private static final int NOTIFY_ID = 0x5800;

        private Companion() {
        }

        public int getNOTIFY_ID() {
            return NOTIFY_ID;
        }
    }

    private String title;
    private String desc;
    private String url;
    private int msgCount;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getMsgCount() {
        return msgCount;
    }

    public void setMsgCount(int msgCount) {
        this.msgCount = msgCount;
    }

    /**
     * The server escapes special characters of the title and text as HTML entities ("&amp;quot;",
     * "&amp;amp;", ...): they are turned back into the characters to show.
     */
    public void handleSpecialChar() {
        title = unescape(title);
        desc = unescape(desc);
    }

    private static String unescape(String s) {
        if (s == null || s.indexOf('&') < 0) {
            return s;
        }
        return Html.fromHtml(s).toString();
    }
}
