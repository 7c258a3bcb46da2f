/*
 * Issues GET requests through protocol objects obtained from the BaseModel getters, and passes
 * every outcome to onMessageResponse under the caller's tag. Each of the three methods follows the
 * same steps: get a protocol for the URL (plain, cached-network or paged), attach a listener, then
 * start loading, so the listener is in place before any response can arrive. Success bodies are
 * forwarded unchanged. Error bodies are first wrapped by buildErrorJSON, and if that wrapping
 * throws, the failure is only logged and onMessageResponse is not called for that request.
 */
package com.huawei.it.xinsheng.lib.publics.video.model;

import android.content.Context;
import android.support.annotation.NonNull;

import org.json.JSONException;
import org.json.JSONObject;

import z.td.component.protocol.publics.callback.impl.ZBaseCallImpl;
import z.td.component.protocol.publics.protocol.IProtBaseAble;
import z.td.component.protocol.publics.protocol.IProtNetAble;
import z.td.component.protocol.publics.protocol.IProtPageAble;
import z.td.component.utils.LogUtil;

/**
 * <功能描述>通用Get请求
 * <功能描述>
 */
public class CommonGetModel extends BaseModel {

    /**
     * 构造函数
     */
    public CommonGetModel(Context context) {
        super(context);
    }

    /**
     * 发起Get请求，isCache为true时允许使用缓存
     */
    public void getRequest(final String tag, String url, boolean isCache) {
        // Plain network protocol. onMessageResponse gets 0 as its third argument on both success
        // and error, so the receiver can tell them apart only by the string content.
        IProtNetAble<String> protocol = getProtocol(mContext, url);
        protocol.setListener(new ZBaseCallImpl<String>() {
            @Override
            public void onResponseClass(@NonNull String s) {
                super.onResponseClass(s);
                onMessageResponse(tag, s, 0);
            }

            @Override
            public void onErrorResponse(int tatus, @NonNull String s) {
                super.onErrorResponse(tatus, s);
                try {
                    JSONObject errJson = buildErrorJSON(s);
                    onMessageResponse(tag, errJson.toString(), 0);
                } catch (JSONException e) {
                    LogUtil.$_sys("----Exception----" + e.getMessage());
                }
            }
        });
        // When isCache is true, loadData is called and may use a cached result; when it is false,
        // loadDataForce is called.
        if (isCache) {
            protocol.loadData();
        } else {
            protocol.loadDataForce();
        }
    }

    /**
     * 使用带缓存的网络协议发起Get请求
     */
    public void getRequestHasCache(final String tag, String url, boolean isCache) {
        // Same flow as getRequest, but the protocol comes from getCacheNetProtocol.
        IProtBaseAble<String> protocol = getCacheNetProtocol(mContext, url);
        protocol.setListener(new ZBaseCallImpl<String>() {
            @Override
            public void onResponseClass(@NonNull String s) {
                super.onResponseClass(s);
                onMessageResponse(tag, s, 0);
            }

            @Override
            public void onErrorResponse(int tatus, @NonNull String s) {
                super.onErrorResponse(tatus, s);
                try {
                    JSONObject errJson = buildErrorJSON(s);
                    onMessageResponse(tag, errJson.toString(), 0);
                } catch (JSONException e) {
                    LogUtil.$_sys("---Exception---" + e.getMessage());
                }
            }
        });
        if (isCache) {
            protocol.loadData();
        } else {
            protocol.loadDataForce();
        }
    }

    /**
     * 分页发起Get请求
     */
    public void getRequest(final String tag, String url, int currentPager, boolean isCache) {
        // Same flow as the other methods, but the protocol is created with the page number
        // currentPager.
        IProtPageAble<String> protocol = getPageProtocol(mContext, url, currentPager);
        protocol.setListener(new ZBaseCallImpl<String>() {
            @Override
            public void onResponseClass(@NonNull String s) {
                super.onResponseClass(s);
                onMessageResponse(tag, s, 0);
            }

            @Override
            public void onErrorResponse(int status, @NonNull String s) {
                super.onErrorResponse(status, s);
                try {
                    JSONObject mErrorJson = buildErrorJSON(s);
                    onMessageResponse(tag, mErrorJson.toString(), 0);
                } catch (JSONException e) {
                    LogUtil.$_sys("--Exception--" + e.getMessage());
                }
            }
        });
        if (isCache) {
            protocol.loadData();
        } else {
            protocol.loadDataForce();
        }
    }
}
