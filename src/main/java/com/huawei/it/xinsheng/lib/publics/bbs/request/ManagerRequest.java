/*
 * Sends the JSON requests for channel recommendations: recommending a topic, fetching source and
 * channel lists, finding and cancelling recommendations, and loading topic images. Each method
 * builds a URL with UrlManager.phpUrlMobile and hands it, with the caller's callback, to
 * Requester.reqJson. Only the recommend call sends a separate parameter map. The others carry
 * their single id inside the URL itself.
 */
package com.huawei.it.xinsheng.lib.publics.bbs.request;

import android.content.Context;

import com.huawei.it.xinsheng.lib.publics.bbs.bean.param.RecommendToChannelParam;
import com.huawei.it.xinsheng.lib.publics.bbs.bean.param.TopicImagesParam;
import com.huawei.it.xinsheng.lib.publics.publics.config.UrlManager;
import com.huawei.it.xinsheng.lib.publics.request.Requester;

import java.util.Map;

import org.json.JSONObject;

import z.td.component.protocol.publics.callback.IBaseCall;
import z.td.component.protocol.publics.callback.impl.ZBaseCallImpl;

public class ManagerRequest {

    /** 推荐到小圈子 */
    public static void requestRecommendToChannel(Context context, RecommendToChannelParam param, IBaseCall<JSONObject> callback) {
        String url = UrlManager.phpUrlMobile("channel", "recommendChannel");
        // The parameter object builds the request body from the context, so nothing is encoded
        // into the URL here.
        Map<String,String> map = param.getRecommendToChannelMap(context);
        Requester.reqJson(context,url,map,callback);
    }

    public static void requestSourceList(Context context, IBaseCall<JSONObject> callback) {
        String url = UrlManager.phpUrlMobile("channel", "getSourceList");
        Requester.reqJson(context,url,callback);

    }

    public static void requestChannelData(Context context, IBaseCall<JSONObject> callback) {
        String url = UrlManager.phpUrlMobile("channel", "getChannelData");
        Requester.reqJson(context,url,callback);
    }

    /**  获取推荐了该贴的小圈子们，以便用户选择要取消推荐的小圈子 */
    public static void requestChannelCancelData(Context context, String tid, IBaseCall<JSONObject> callback) {
        // The topic id is sent as a tid pair in the URL.
        String url = UrlManager.phpUrlMobile("channel", "getChannelOfTopic", "tid", tid);
        Requester.reqJson(context,url,callback);
    }

    public static void requestCancel(Context context, String id, IBaseCall<JSONObject> callback) {
        // Removes one recommendation record, identified by the id pair in the URL.
        String url = UrlManager.phpUrlMobile("channel", "deleteRecord", "id", id);
        Requester.reqJson(context,url,callback);
    }

    public static void reqTopicImages(Context context, TopicImagesParam params, ZBaseCallImpl<JSONObject> callBack) {
        // The parameter's string form is concatenated onto the base URL as-is; no separator or
        // encoding is added here.
        String url = UrlManager.phpUrlMobile("attach", "topicImages") + params.getLargeImageResultObjectParam(context).toString();
        Requester.reqJson(context, url, callBack);
    }
}
