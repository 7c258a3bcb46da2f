/*
 * Shared constants for card detail pages: int codes for types, refresh modes and scrolling,
 * request codes for started activities, and string keys for intent extras and local broadcast
 * actions. Senders and receivers must use the same names, so changing a value breaks the pairing
 * with its counterpart.
 */
package com.huawei.it.xinsheng.lib.publics.widget.carddetail;

public interface CardConstant {
    int CARD_ORDER_REFRESH = 0;//生成排序
    int CARD_LOAD_MORE_REFRESH = 1;//加载更多

    /**
     * Card type codes: card pages use 1 to 7, circle and detail pages use 11 to 17, and the
     * weekend page uses 20.
     */
    int TYPE_CARD = 1;
    int TYPE_ANSWER = 2;
    int TYPE_PK = 3;
    int TYPE_CARD_REPLY = 4;
    int TYPE_CROWFUNDING = 5; //N专按钮
    int TYPE_IDEA_DETAIL = 6; //创意详情
    int TYPE_COMMENT_DETAIL = 7; //创意评论详情
    //圈子首页接口type
    int TYPE_CIRCLE = 11;
    int TYPE_CIRCLE_REPLY = 12;//原圈子评论
    int TYPE_CIRCLE_ANSWER = 13;//圈子回答
    int TYPE_CIRCLE_PK = 14;  //圈子pk按钮
    int TYPE_REPLY_IMAGE = 16;  // 图片的详情类型
    int TYPE_REPLY_VIDEO = 17;  // 视频的详情类型

    int TYPE_WEEKEND = 20;  // 周末自由行
    /**
     * Request codes 200, 201, 210 to 213 and 300 all differ from each other, so one
     * onActivityResult can tell their results apart.
     */
    int NEW_IDEA_SKIP_REQUEST_CODE = 212;  // 周末自由行 发布创意页面
    int SET_LABEL_REQUEST_CODE = 213;  // 周末自由行 设置标签页面

    String ARGUMENT_CARD_TYPE = "card_type";
    String ARG_CARD_REFRESH = "arg_card_refresh";
    String ARG_CROWFUNDING_LIST = "arg_crowfunding_list";
    String ARG_IDEA_GRADE = "arg_idea_grade";
    String ACTION_CARD_REFRESH = "action_card_refresh";
    String ACTION_REFRESH_VIEWPAGE = "action_refresh_viewpage";
    String ACTION_CARD_REFRESH_IDEA = "action_card_refresh_idea";
    String ACTION_CROWFUNDING_SWITCH_LIST = "action_crowfunding_switch_list";
    String ACTION_POST_IDEA = "action_post_idea";
    String ACTION_IDEA_GRADE_FINISH = "action_idea_grade_finish";
    /**
     * CardCommentActivity listens for this action and reads CLOSE_TYPE from it; a value of 1
     * finishes the page.
     */
    String ACTION_FINISH_COMMENT_PAGE = "action_finish_comment_page";
    String ACTION_MOVE_IDEA_FINISH = "action_move_idea_finish";
    String ACTION_ORGANIZE_ACCOUNT_FOLLOW = "action_organize_account_follow";
    String ACTION_REWARD = "action_reward";
    String ACTION_LOCK_CARD = "action_lock_card";
    String ACTION_WEEKEND_JOIN = "action_weekend_join";
    String CLOSE_TYPE = "close_type";
    String ARG_IDEA_PID = "arg_move_idea_pid";
    String ARG_REWARD_DATA = "arg_reward_data";
    String ARGUMENT_TOPIC_TYPE = "topic_type";
    String KEY_VIEW_AUTHOR_ONLY = "view_author_only";
    String KEY_VIEW_PATROL_ONLY = "view_patrol_only";
    /**
     * Key strings keep the case they are written in, so "view_Speaks_only" differs from an
     * all-lower-case spelling.
     */
    String KEY_VIEW_SPEAKS_ONLY = "view_Speaks_only";
    String KEY_VIEW_SPEAKS_UID = "view_Speaks_Uid";
    String KEY_VIEW_COMMENT_SPEAKS_ONLY = "view_comment_Speaks_Uid";
    String VIEW_ONLY_PATROL_ACTION = "view_only_patrol_action"; // 只看精选
    String VIEW_ONLY_AUTHOR_ACTION = "view_only_author_action"; // 只看楼主
    String VIEW_ONLY_COMMENT_NICK_ACTION = "view_only_comment_nick_action"; // 评论只看昵称判断
    String VIEW_SET_HOT_COMMENT = "view_set_hot_comment"; // 热议
    int ADD_IDEA_REQUEST_CODE = 210;
    int ADD_REWARD_REQUEST_CODE = 211;
    int REPLY_REQUEST_CODE = 200;
    int REPLY_REQUEST_CODE_PK = 201;
    int CIRCLE_ACTIVITY_ENROLL_REQUEST_CODE = 300;
    /**
     * 广播
     */
    String COMMENT_LONG_CLICK_PIC_BROADCAST = "comment_long_click_pic_broadcast";
    String IDEA_LONG_CLICK_PIC_BROADCAST = "idea_long_click_pic_broadcast";
    String CARD_EXPAND_ACTION = "card_expand_action";
    /**
     * Scroll type values run from 0 to 4.
     */
    int SCORLL_TYPE_NO = 0;
    int SCORLL_TYPE_ALL_COMMENT_CLASS = 1;
    int SCORLL_TYPE_LAST = 2;
    int SCORLL_TYPE_FIRST = 3;
    int SCORLL_TYPE_HOT_COMMENT_CLASS = 4;
    String FOOTER_VIEW_HOLDER_PRAISE = "footer_view_holder_praise";
    String IDEA_SORT = "idea_sort";
    String LONG_CLICK_PIC_BROADCAST = "long_click_pic_broadcast";
    // 周末自由行
    String WEEKEND_FORUM_INFO = "weekend_forum_indo";
    String WEEKEND_NUM_REFRESHED = "weekend_num_refresh";
    String WEEKEND_NAME_REFRESHED = "weekend_name_refresh";
    String WEEKEND_ITEM_REFRESHED = "weekend_item_refresh";
    /**
     * Node ids are strings, so compare them with equals rather than ==.
     */
    String COMMENT_LIST = "1";//评论列表的节点id
    String IDEA_LIST = "2";//创意列表的节点id
    String IDEA_LIST_SCROLL = "idea_list_scroll";
    String WEEKEND_LOAD_DATA_COMPLETED = "weekend_load_data_completed";


    int FROM_NEWS_IDEA = 398;
    int FROM_NEWS_COMMENT = 399;
}
