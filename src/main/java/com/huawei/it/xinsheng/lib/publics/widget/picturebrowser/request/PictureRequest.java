package com.huawei.it.xinsheng.lib.publics.widget.picturebrowser.request;

import android.content.Context;

import org.json.JSONObject;

import z.td.component.protocol.ProtocolEngine;
import z.td.component.protocol.publics.callback.impl.ZBaseCallImpl;

/**
 * 大图浏览界面的请求封装
 */
public class PictureRequest {

    /**
     * 请求大图对象参数
     * @param activity 上下文
     * @param attachid 大图ID
     * @param topicId 大图所在的帖子ID
     * @param way 翻页方式
     * @param rowCount 每页的条目数量
     * @param type topicImages中的 type字段
     * @param call 请求的回调
     */
    public static void reqTopicImages(Context activity, String attachid, String topicId, String way, String rowCount, int type, ZBaseCallImpl<JSONObject> call) {
        // The response class is set before the request starts, so the callback receives the result
        // as a JSONObject.
        call.setResponseClazz(JSONObject.class);
        ProtocolEngine.get().getNetProtocol(activity)
                .setReqUrl(PictureHttpRequests.getLargeImageResultObjectUrl(activity, attachid, topicId, way, rowCount, type))
                .setListener(call).loadData();
    }
}
