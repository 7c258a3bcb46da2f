/*
 * Named entry points for individual server calls, each a thin wrapper that fixes the app, module
 * and action and hands the remaining name/value pairs to UrlManager or LiveVideoUrlManager. The
 * two constant addresses are chosen once from AppConfigs.isPro when the class loads.
 */
package com.huawei.it.xinsheng.lib.publics.publics.config;

import android.content.Context;

import com.huawei.it.xinsheng.stub.AppConfigs;

public final class UrlSet {

    /**
     * 下载地址
     */
    public static final String HTTP_XINSHENG_DOWNLOAD_URL =
            AppConfigs.isPro ? "http://forum.corp.example/cn/index.php?app=mobile&mod=Public&act=download" :
                    "http://web-test.corp.example/cn/index.php?app=mobile&mod=Public&act=download";

    /**
     * 网络状态检测地址
     */
    public static final String HTTP_XINSHENG_NETTYPE_CHECK =
            AppConfigs.isPro ? "http://works-live-route.corp.example/" : "http://works-live-beta.corp.example/checknettype";

    /**
     * 激活
     */
    /**
     * 用户信息 (login data, settings and masks of the signed-in user)
     */
    public static String getUserInfoReqUrl() {
        // Built through the full phpUrl path, so the query carries both system and user info.
        return UrlManager.phpUrlMobile("Public", "login");
    }

    public static String getIsAgreeUrl() {
        return UrlManager.phpUrlMobile("Public", "doActiveUser");
    }

    /**
     * 启动广告
     */
    public static String getAppLoginAdvUrl(String width, String height) {
        // Extra arguments are passed as alternating names and values, here width then height.
        return UrlManager.phpUrlMobile("AppAd", "loading",
                "width", width, "height", height);
    }

    /**
     * 获取圈子推荐
     */
    public static String getAppSystemRecom() {
        return UrlManager.phpUrlMobile("AppCommend", "systemRecom");
    }

    /**
     * 获取圈子推荐列表
     */
    public static String getAppSystemRecomList() {
        return UrlManager.phpUrlMobile("AppCommend", "systemRecomList");
    }

    /**
     * 根据输入信息查询用户信息
     */
    public static String getFindEmailAddressUrl(String info) {
        return UrlManager.phpUrlMobile("Notify", "getW3userInfo",
                "info", info);
    }

    /**
     * 视频分类级别
     */
    public static String getVideoLabelListUrl() {
        // Built by LiveVideoUrlManager rather than UrlManager, with cateType fixed to 1.
        return LiveVideoUrlManager.videoUrl("doQueryLevel",
                "cateType", "1");
    }

    /**
     * 标签
     */
    public static String getTagListUrl() {
        return LiveVideoUrlManager.videoUrl("doQueryTagListInterface",
                "classFlag", "yes");
    }

    public static String getCircleJoinGroupUrl(String id, String isJoin, String maskId) {
        // An empty value counts as not joined, so it becomes "1" after the toggle below; a value
        // that is not an integer makes parseInt throw NumberFormatException.
        if ("".equals(isJoin)) {
            isJoin = "0";
        }
        // 切换加入状态：0 与 1 互换，其他值原样传递
        switch (Integer.parseInt(isJoin)) {
            case 0:
                isJoin = "1";
                break;
            case 1:
                isJoin = "0";
                break;
            default:
                break;
        }
        return UrlManager.phpUrlMobile("Group", "joinGroup",
                "gid", id,
                "isJoin", isJoin,
                "maskId", maskId);
    }

    /**
     * 关注
     */
    public static String getFollowUrl(Context context,String follow_user, String isJoin) {

        // The isJoin argument is sent as the type parameter and follow_user as maskId.
        return UrlManager.phpUrlMobile("follow", "dofollow", "type", isJoin, "maskId", follow_user);
    }
}
