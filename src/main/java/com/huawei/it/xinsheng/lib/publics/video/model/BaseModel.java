/*
 * Provides a base for models that get network request protocols from the shared ProtocolEngine and
 * report results back through one registered BussMessageResponse listener. Subclasses get a plain,
 * cached or paged protocol with its URL already set, then call onMessageResponse to pass on a
 * flag, data and status.
 */
package com.huawei.it.xinsheng.lib.publics.video.model;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

import z.td.component.protocol.ProtocolEngine;
import z.td.component.protocol.publics.protocol.IProtBaseAble;
import z.td.component.protocol.publics.protocol.IProtNetAble;
import z.td.component.protocol.publics.protocol.IProtPageAble;

public abstract class BaseModel {
    protected Context mContext;
    private BussMessageResponse bussMessageResponse;


    public BaseModel(Context mContext) {
        this.mContext = mContext;
    }

    /**
     * 添加消息回调
     * @param bussMessageResponse
     */
    public void addMessageResponse(BussMessageResponse bussMessageResponse){
        // Only one listener is kept, so a second registration replaces the first.
        this.bussMessageResponse = bussMessageResponse;
    }

    /**
     * 消息返回
     * @param msgFlag
     * @param data
     */
    protected void onMessageResponse(String msgFlag, String data, int status) {
        // With no listener registered, the response is silently dropped.
        if (bussMessageResponse != null) {
            bussMessageResponse.onMessageResponse(msgFlag, data, status);
        }
    }

    /**
     * 获取网络请求协议（使用模型自身的上下文）
     */
    protected IProtNetAble<String> getProtocol(Context context, String url) {
        IProtNetAble<String> mProt = ProtocolEngine.get().getNetProtocol(mContext);
        mProt.setReqUrl(url);
        return mProt;
    }

    /**
     * 获取带缓存的网络请求协议（使用模型自身的上下文）
     */
    protected IProtBaseAble<String> getCacheNetProtocol(Context context, String url) {
        IProtBaseAble<String> mProt = ProtocolEngine.get().getUnionCacheNetProtocol(mContext);
        mProt.setReqUrl(url);
        return mProt;
    }

    /**
     * 获取分页请求协议
     */
    protected IProtPageAble<String> getPageProtocol(Context mContext, String url, int currentPage) {
        // Uses the context parameter, which shadows the field, and nests the plain net protocol
        // inside a local cache protocol inside the page protocol.
        IProtPageAble<String> mProt = ProtocolEngine.get().getPageProtocol(mContext, ProtocolEngine.get().getLocalCacheProtocol(mContext, ProtocolEngine.get().getNetProtocol(mContext)));
        mProt.setReqUrl(url);
        mProt.setCurrenPage(currentPage);
        return mProt;
    }

    /**
     * 组装错误码
     *
     * @param msg
     * @throws JSONException
     */
    protected JSONObject buildErrorJSON(String msg) throws JSONException {
        JSONObject json = new JSONObject();
        // The code is stored as the string "-400", not a number, so readers must compare it as
        // text.
        json.put("code", "-400");
        json.put("desc", msg);
        return json;
    }
}
