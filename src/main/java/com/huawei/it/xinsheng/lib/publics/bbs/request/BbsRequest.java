/*
 * Sends a report to the forum server. reqAddDenounce builds the request URL from the report
 * parameters, sets JSONObject as the callback's response type, then hands the URL and callback to
 * ProtocolEngine's network protocol, which loads it.
 */
package com.huawei.it.xinsheng.lib.publics.bbs.request;

import android.content.Context;

import com.huawei.it.xinsheng.lib.publics.bbs.bean.param.InformEnlegalityBbsUrlParam;
import com.huawei.it.xinsheng.lib.publics.publics.config.UrlController;

import org.json.JSONObject;

import z.td.component.protocol.ProtocolEngine;
import z.td.component.protocol.publics.callback.IBaseCall;

public class BbsRequest {
    /**
     * 提交举报
     */
    public static void reqAddDenounce(Context infoActivity, InformEnlegalityBbsUrlParam informEnlegalityParam, IBaseCall<JSONObject> conncallback) {
        conncallback.setResponseClazz(JSONObject.class);
        ProtocolEngine.get().getNetProtocol(infoActivity)
                .setReqUrl(getAddDenounceUrl(informEnlegalityParam)).setListener(conncallback).loadData();
    }

    /**
     * Appends the parameter buffer to the base URL exactly as it is, so getPostMap must already
     * include any "&" or "?" separators.
     */
    private static String getAddDenounceUrl(InformEnlegalityBbsUrlParam informEnlegalityParam) {
        String url = UrlController.getPHPUrlByFormat("mobile", "Notify", "addDenounce");
        StringBuffer param = informEnlegalityParam.getPostMap();
        url += param.toString();
        return url;
    }
}
