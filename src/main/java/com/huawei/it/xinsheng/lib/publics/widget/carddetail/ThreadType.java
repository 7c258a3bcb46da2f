/*
 * Names the kinds of thread by their string codes and gives each a display label. parse turns a
 * code into a constant, match compares against one, and isSpecialCard marks poll and activity
 * threads.
 */
package com.huawei.it.xinsheng.lib.publics.widget.carddetail;

public enum ThreadType {
    UNKNOWN(""),
    NORMAL("normal"),
    REPLY("reply"),
    DEBATE("debate"),
    POLL("poll"),
    ACTIVITY("activity");

    public String value;

    ThreadType(String value) {
        this.value = value;
    }

    public boolean match(String type) {
        return value.equals(type);
    }

    public boolean isSpecialCard() {//是否特殊卡
        switch (this) {
            case POLL:
            case ACTIVITY:
                return true;
        }
        return false;
    }

    public static ThreadType parse(String type) {
        // Null gives UNKNOWN here, because a switch on a null String would throw. Matching is
        // case-sensitive, and "reply" is not a listed case, so it also returns UNKNOWN.
        if (type == null) return UNKNOWN;
        switch (type) {
            case "normal":
                return NORMAL;
            case "debate":
                return DEBATE;
            case "poll":
                return POLL;
            case "activity":
                return ACTIVITY;
            default:
                return UNKNOWN;
        }
    }

    @Override
    public String toString() {
        switch (this) {
            case POLL:
                return "投票贴";
            case ACTIVITY:
                return "活动贴";
            case DEBATE:
                return "辩论帖";
            default:
                return "普通帖";
        }
    }
}
