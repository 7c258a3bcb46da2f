/*
 * Holds integer post-type codes and maps some of them to topic type names. The mapping is a switch
 * with a catch-all default.
 */
package com.huawei.it.xinsheng.lib.publics.bbs.util;

/**
 * 帖子类型
 */
public class PostType {

    /** 0 - 普通 */
    public static final int NORMAL = 0;
    /** 1 - 回复 */
    public static final int REPLY = 1;
    /** 2 - 提问 */
    public static final int QUIZ = 2;
    public static final int ANSWER = 3;
    public static final int HR = 4;
    /** 5 - 投票 */
    public static final int VOTE = 5;
    public static final int PK = 6;
    /** 7 - 活动 */
    public static final int ACTIVITY = 7;
    /** 8 - 周末 */
    public static final int WEEKEND = 8;
    public static final int CROWN_FUNDING = 9;
    public static final int IDEA = 10;
    public static final int IDEA_NOTICE = 11;
    public static final int VIDEO = 12;

    /**
     * Only QUIZ, VOTE, PK, ACTIVITY, WEEKEND and IDEA get their own names. Every other code,
     * including REPLY, ANSWER, VIDEO and unknown values such as -1, falls back to "normal". For
     * example, 6 returns "debate" and 12 returns "normal".
     */
    public static String getTopicType(int type) {
        String topicType;
        switch (type) {
            case QUIZ:
                topicType = "question";
                break;
            case VOTE:
                topicType = "poll";
                break;
            case PK:
                topicType = "debate";
                break;
            case ACTIVITY:
                topicType = "activity";
                break;
            case WEEKEND:
                topicType = "weekend";
                break;
            case IDEA:
                topicType = "idea";
                break;
            default:
                topicType = "normal";
                break;
        }
        return topicType;
    }

}
