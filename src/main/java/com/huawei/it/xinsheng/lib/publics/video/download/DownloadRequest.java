/*
 * Builds video-service URLs with UrlManager.videoUrl and hands them to Requester.reqJson, which
 * delivers the JSON result to the given callback. Both request methods are static and keep no
 * state between calls.
 */
package com.huawei.it.xinsheng.lib.publics.video.download;

import android.content.Context;

import com.huawei.it.xinsheng.lib.publics.publics.config.UrlManager;
import com.huawei.it.xinsheng.lib.publics.request.Requester;

import java.net.URLEncoder;

import org.json.JSONObject;

import z.td.component.protocol.publics.callback.IBaseCall;
import z.td.component.utils.LogUtil;

public class DownloadRequest {

    /**
     * 查询url http 请求
     * @param ctx        上下文件对象
     * @param url        url
     * @param converType 参数类型
     * @param converUrl  参数urL
     * @param callback
     */
    public static void reqUrlResultObject(Context ctx, String url, String converType,
            String converUrl,
            IBaseCall<JSONObject> callback) {
        // converUrl is percent-encoded before it becomes a query value, so its own '&' or '='
        // can't split the outer query; e.g. "a b&c" becomes "a+b%26c".
        url = UrlManager.videoUrl(url, "converType", converType, "converUrl",
                encodeURL(converUrl));
        Requester.reqJson(ctx, url, callback);
    }

    /**
     * 功能描述:获取视频下载url
     * <p>
     * 〈功能详细描述〉
     */
    public static void reqVideoData(Context ctx, String url, String infoID, String conType,
            IBaseCall<JSONObject> callback) {
        url = UrlManager.videoUrl(url, "infoId", infoID, "conType", conType);
        Requester.reqJson(ctx, url, callback);
    }

    /**
     * encode 数据
     *
     * @param str
     * @return
     */
    public static String encodeURL(String str) {
        String text = str;
        // If encoding throws, the exception is only logged and the input is returned unchanged; a
        // null input also ends up here and yields null.
        try {
            text = URLEncoder.encode(str, "UTF-8");
        } catch (Exception e) {
            LogUtil.$_sys("---Exception---" + e.getMessage());
        }
        return text;
    }
}
