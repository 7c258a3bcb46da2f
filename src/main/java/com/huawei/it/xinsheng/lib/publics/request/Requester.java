/*
 * Static helpers that start a network request through ProtocolEngine and report the result to an
 * IBaseCall. Each one first stores the expected response class on the callback, then sets the URL
 * and listener and calls loadData. The overloads without params never set the request method,
 * while those taking a params map select method 1 and attach the map through RequestBody.create.
 * reqStr and reqJson behave like req with the class fixed to String or JSONObject.
 */
package com.huawei.it.xinsheng.lib.publics.request;

import android.content.Context;

import java.util.Map;

import org.json.JSONObject;

import z.td.component.protocol.ProtocolEngine;
import z.td.component.protocol.publics.callback.IBaseCall;
import z.td.component.protocol.publics.widget.RequestBody;

public class Requester {
    /**
     * 接口请求返回值String类型
     */
    public static void reqStr(Context context,String url, IBaseCall<String> call){
        // setResponseClazz changes the callback object itself and runs before loadData, so the
        // class is in place before the request starts.
        call.setResponseClazz(String.class);
        ProtocolEngine.get().getNetProtocol(context).setReqUrl(url)
                .setListener(call)
                .loadData();
    }

    /**
     * 接口请求返回值String类型
     */
    public static void reqStr(Context context,String url, Map<String, String> params, IBaseCall<String> call){
        call.setResponseClazz(String.class);
        // Method 1 is paired with setReqPostParams here; the overloads without params leave the
        // method at whatever the protocol uses by default.
        ProtocolEngine.get().getNetProtocol(context)
                .setReqMethod(1)
                .setReqPostParams(RequestBody.create(params))
                .setReqUrl(url).setListener(call)
                .loadData();
    }

    /**
     * 接口请求返回值Json类型
     */
    public static void reqJson(Context context, String url, IBaseCall<JSONObject> call){
        call.setResponseClazz(JSONObject.class);
        ProtocolEngine.get().getNetProtocol(context).setReqUrl(url)
                .setListener(call)
                .loadData();
    }

    /**
     * 接口请求返回值Json类型
     */
    public static void reqJson(Context context, String url, Map<String, String> params, IBaseCall<JSONObject> call){
        call.setResponseClazz(JSONObject.class);
        ProtocolEngine.get().getNetProtocol(context)
                .setReqMethod(1)
                .setReqPostParams(RequestBody.create(params))
                .setReqUrl(url).setListener(call)
                .loadData();
    }

    /**
     * 接口请求返回值clazz类型
     */
    public static <T> void req(Context context, String url, Class<T> clazz, IBaseCall<T> call){
        // Class<T> and IBaseCall<T> share T, so passing a class that doesn't match the callback's
        // type fails to compile.
        call.setResponseClazz(clazz);
        ProtocolEngine.get().getNetProtocol(context).setReqUrl(url)
                .setListener(call)
                .loadData();
    }

    /**
     * 接口请求返回值clazz类型
     */
    public static <T> void req(Context context,String url,Map<String, String> params, Class<T> clazz,IBaseCall<T> call){
        call.setResponseClazz(clazz);
        ProtocolEngine.get().getNetProtocol(context)
                .setReqMethod(1)
                .setReqPostParams(RequestBody.create(params))
                .setReqUrl(url).setListener(call)
                .loadData();
    }


}
