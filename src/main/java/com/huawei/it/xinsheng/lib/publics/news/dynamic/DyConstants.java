/*
 * Names the type strings that tell dynamic feed entries apart by source: personal space, forum and
 * group space items, including group membership changes.
 */
package com.huawei.it.xinsheng.lib.publics.news.dynamic;

public interface DyConstants {
    //个人空间-说说
    String TYPE_SPACE_SIGN = "space_sign";
    //个人空间-日志
    String TYPE_SPACE_BLOG = "space_blog";
    //个人空间-图片
    String TYPE_SPACE_PHOTO = "space_photo";
    //社区-话题
    String TYPE_FORUM_TOPIC = "forum_topic";
    //群空间-群话题
    String TYPE_GROUP_TOPIC = "group_topic";
    //群空间-群图片
    String TYPE_GROUP_PHOTO = "group_photo";
    //群空间-群成员变化
    String TYPE_GROUP_MSG = "group_join";


}
