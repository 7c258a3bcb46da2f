/*
 * Maps a thread's origin between enum constants and the string codes they store, with group and
 * sync both counting as group threads.
 */
package com.huawei.it.xinsheng.lib.publics.widget.carddetail;

public enum ThreadSource {
    UNKNOWN("-1"),
    GROUP("0"),
    FORUM("1"),
    SYNC("2");

    public String value;

    ThreadSource(String value) {
        this.value = value;
    }

    public boolean match(String type) {
        return value.equals(type);
    }

    public boolean match(int type) {
        return value.equals(String.valueOf(type));
    }

    public static ThreadSource parse(boolean isCircleCard) {
        return isCircleCard ? GROUP : FORUM;
    }

    /**
     * 根据同步吧参数值判断："1"为同步，其余为小组
     */
    public static ThreadSource parse(String sync_forum) {
        // Any value but "1", including null, yields GROUP; UNKNOWN is never returned here.
        return "1".equals(sync_forum) ? SYNC : GROUP;
    }

    public static boolean isGroup(String type) {
        return GROUP.match(type) || SYNC.match(type);
    }
}
