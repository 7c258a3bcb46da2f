package com.huawei.it.xinsheng.lib.publics.publics.config;

/*
 *
 *  Description: 信圈相关静态常量存储与管理
 *
 */
public class CircleConst
{

    // circle name in the list
    public static final String CIRCLE_NAME = "circle_name";

    // circle member in the list
    public static final String CIRCLE_ID = "circle_id";

    // 加入/退出信圈成功后，刷新信圈页，自由发帖说说等
    public static final String IN_OUT_CIRCLE_ACTION = "com.huawei.it.xinsheng.circle.activity.CircleContentListActivity";

    // 【写回复刷新 回复页 】
    public static final String SEND_REPLY_REFRESH = "com.huawei.it.xinsheng.main.mine.MineReplyActivity";
    // 【写帖子 刷新我的帖子】
    public static final String SEND_TIE_REFRESH = "com.huawei.it.xinsheng.main.mine.MineThemeActivity";
    // 【写帖子 刷新收藏列表】
    public static final String SEND_COLLECTION_REFRESH = "com.huawei.it.xinsheng.main.mine.MineCollectionActivity";

    // 【个人信息 修改 刷新 别人信息】
    public static final String NICK_CHANGED_ACTION = "com.huawei.it.xinsheng.bbs.activity.personal.MyNickName";
}
