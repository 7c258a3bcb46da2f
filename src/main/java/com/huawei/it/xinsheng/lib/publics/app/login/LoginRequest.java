/*
 * Builds two network requests through the ProtocolEngine net protocol, each delivering a
 * JSONObject response to the caller's IBaseCall listener. The user-info request sends the SSO
 * cookie and forces a network load, while the agreement check sends no cookie and uses the
 * ordinary loadData path.
 */
package com.huawei.it.xinsheng.lib.publics.app.login;

import android.content.Context;

import com.huawei.it.xinsheng.lib.mjet2.MjetUtil;
import com.huawei.it.xinsheng.lib.publics.publics.config.UrlSet;

import org.json.JSONObject;

import z.td.component.protocol.ProtocolEngine;
import z.td.component.protocol.publics.callback.IBaseCall;

/**
 * 请求类
 */

public final class LoginRequest {

    /**
     * 请求用户信息
     */
    public static void reqUserInfo(Context context, IBaseCall<JSONObject> call){
        // The response class is set on the callback before the request starts, so the listener
        // gets the body as a JSONObject.
        call.setResponseClazz(JSONObject.class);
        ProtocolEngine.get().getNetProtocol(context)
                .addReqHeader("Cookie",MjetUtil.getSSOCookie(context))//单点登录
                .setReqUrl(UrlSet.getUserInfoReqUrl())//请求的链接
                .setListener(call)//回调
                .loadDataForce();//无缓存强制网络请求
    }

    /**
     * 请求是否同意协议
     */
    public static void reqIsAgree(Context context, IBaseCall<JSONObject> call){
        call.setResponseClazz(JSONObject.class);
        ProtocolEngine.get().getNetProtocol(context)
                .setReqUrl(UrlSet.getIsAgreeUrl())//请求的链接
                .setListener(call)//回调
                .loadData();
    }

}
