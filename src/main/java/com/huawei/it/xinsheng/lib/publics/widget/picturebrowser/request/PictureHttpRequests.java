package com.huawei.it.xinsheng.lib.publics.widget.picturebrowser.request;

import android.content.Context;

import com.huawei.it.xinsheng.lib.publics.publics.config.UrlManager;
import com.huawei.it.xinsheng.lib.publics.publics.config.UserInfo;

/**
 * 大图服务器 URL封装
 */
public class PictureHttpRequests {

    /**
     * 获取大图专用的URL
     * @param context 上下文环境
     * @param attachid 大图ID
     * @param topicId 大图所在的帖子ID
     * @param way 翻页方式
     * @param rowCount  每页的条目数量
     * @param type topicImages中的 type 字段
     * @return 构造的URL字符串
     */
    public static String getLargeImageResultObjectUrl(Context context, String attachid, String topicId, String way, String rowCount, int type) {
        // isAdmin is "1" only when the user is an admin and the admin switch is on. The type is
        // sent as its decimal string.
        String isAdmin = "0";
        if (UserInfo.isAdmin(false) && UserInfo.getOpenAdminSwitch()) {
            isAdmin = "1";
        }
        return UrlManager.phpUrlMobile("attach", "topicImages", "attachid", attachid, "tid", topicId, "way", way, "rowCount", rowCount , "type", String.valueOf(type), "isAdmin", isAdmin);
    }
}
