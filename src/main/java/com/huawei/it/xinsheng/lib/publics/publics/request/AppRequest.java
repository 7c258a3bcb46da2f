/*
 * Static helpers for network requests made through Requester. The network-type check passes the
 * caller's callback on unchanged. The join and follow helpers build a URL and wrap the callback in
 * a ZBaseCallImplWapper. The wrapper shows a progress dialog in onRequestPre, closes it in
 * onRequestAfter and toasts the message in onErrorResponse. Each override calls super before its
 * own step.
 */
package com.huawei.it.xinsheng.lib.publics.publics.request;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;

import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.publics.config.NickInfo;
import com.huawei.it.xinsheng.lib.publics.publics.config.UrlSet;
import com.huawei.it.xinsheng.lib.publics.request.Requester;
import com.huawei.it.xinsheng.lib.publics.widget.dialog.DialogUtil;
import com.huawei.it.xinsheng.lib.publics.widget.dialog.ProgressDialog;

import org.json.JSONObject;

import z.td.component.manager.toast.ToastEngine;
import z.td.component.protocol.publics.callback.IBaseCall;
import z.td.component.protocol.publics.callback.impl.ZBaseCallImpl;
import z.td.component.protocol.publics.callback.impl.ZBaseCallImplWapper;

public final class AppRequest {

    /**
     * 检查联网类型
     */
    public static void reqAppNetTypeByHuawei(Context context, ZBaseCallImpl<String> callback) {
        // No dialog or error toast here; the callback receives the plain string response.
        Requester.reqStr(context, UrlSet.HTTP_XINSHENG_NETTYPE_CHECK, callback);
    }

    /**
     * 参加圈子
     *
     * @param gid           圈子id
     * @param attention     关注参数
     * @param callback      请求回调
     */
    public static void reqCircleJoin(Context context, String gid, String attention, IBaseCall<JSONObject> callback) {

        // The dialog is created before the request but only shown in onRequestPre.
        Dialog upd = ProgressDialog.create(context, R.string.requesting);
        // The current user's mask id from NickInfo is added to the join URL along with the group
        // id and the attention value.
        String url = UrlSet.getCircleJoinGroupUrl(gid, attention, NickInfo.getMaskId());

        Requester.reqJson(context, url,
                new ZBaseCallImplWapper<JSONObject>(callback) {

                    @Override
                    public void onRequestPre() {
                        super.onRequestPre();
                        DialogUtil.showDialogSafe(upd);
                    }

                    @Override
                    public void onRequestAfter() {
                        super.onRequestAfter();
                        // The dialog is closed in onRequestAfter, the step paired with
                        // onRequestPre, so it opens and closes around the request.
                        DialogUtil.closeDialogSafe(upd);
                    }

                    @Override
                    public void onErrorResponse(int code, @NonNull String msg) {
                        super.onErrorResponse(code, msg);
                        // The error message is shown to the user as a toast, after the caller's
                        // handling through super.
                        ToastEngine.$(msg);
                    }
                }
        );

    }

    /**
     * 关注取关
     *
     * @param maskId        被关注人的maskId
     * @param type          关注操作类型
     * @param callback      请求回调
     */
    public static void reqFollow(Context context, String maskId, String type, IBaseCall<JSONObject> callback) {

        Dialog upd = ProgressDialog.create(context, R.string.requesting);
        // Unlike the join URL, this URL is built with the context as well as the target mask id
        // and action type.
        String url = UrlSet.getFollowUrl(context, maskId, type);

        Requester.reqJson(context, url, new ZBaseCallImplWapper<JSONObject>(callback) {

            @Override
            public void onRequestPre() {
                super.onRequestPre();
                // Same show-on-start step as the join request, using this call's own dialog.
                DialogUtil.showDialogSafe(upd);
            }

            @Override
            public void onRequestAfter() {
                super.onRequestAfter();
                DialogUtil.closeDialogSafe(upd);
            }

            @Override
            public void onErrorResponse(int code, @NonNull String msg) {
                super.onErrorResponse(code, msg);
                // The error text is toasted here too, so callers need not show it again.
                ToastEngine.$(msg);
            }

        });

    }

}
