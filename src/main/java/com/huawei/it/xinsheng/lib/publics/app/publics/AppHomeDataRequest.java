/*
 * Home-screen request helpers: one sends the video configuration request and passes the raw
 * response bytes to the caller's callback. The other only builds the paged URL for the all-forum
 * recommendation list and leaves the request itself to the caller.
 */
package com.huawei.it.xinsheng.lib.publics.app.publics;

import android.content.Context;

import com.huawei.it.xinsheng.lib.publics.publics.config.UrlManager;
import com.huawei.it.xinsheng.lib.publics.request.Requester;

import z.td.component.protocol.publics.callback.IBaseCall;

/**
 * 首页数据相关请求
 *
 */
public final class AppHomeDataRequest {
    /**
     * 获取大视频 配置信息
     *
     * @param call 回调
     */
    public static void reqVideoHomeData(Context context, IBaseCall<byte[]> call) {
        Requester.req(context,
                UrlManager.videoUrl("doQueryLevel"),
                byte[].class, call);
    }

    /**
     * 获取所有版块 推荐
     *
     * @param lastId 上一个id
     * @return 返回 url
     */
    public static String getAllForumAdvListUrl(String lastId) {
        // lastId is passed as the paging cursor parameter of the index action.
        return UrlManager.phpUrlMobile("AppCommend", "index", "lastId", lastId);
    }
}
