/*
 * Defines the type strings for app activity reminders, one for each kind of group, forum or
 * personal-space update. The fields are static but not final, so any code can reassign them.
 */
package com.huawei.it.xinsheng.lib.publics.publics.xsutils;

public class DyConstants {

    /* app 动态提醒类型定义 */
    public static String TYPE_GROUP_TOPIC = "group_topic";//群组话题
    public static String TYPE_GROUP_PHOTO = "group_photo";//群组图片
    public static String TYPE_GROUP_MSG = "group_join";//群组通告
    public static String TYPE_FORUM_TOPIC = "forum_topic";//论坛话题
    public static String TYPE_SPACE_SIGN = "space_sign";//个人签名
    public static String TYPE_SPACE_PHOTO = "space_photo";//个人图片
    public static String TYPE_SPACE_BLOG = "space_blog";//个人blog
}
