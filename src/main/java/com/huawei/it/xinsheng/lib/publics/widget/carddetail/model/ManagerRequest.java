/*
 * Sends forum management actions: lock, guest hide, shareable flag, topic and post deletion,
 * hot-post marking, attachment audit and attachment deletion. Each one builds a URL and passes it
 * with the caller's callback to Requester.reqJson. Most URL builders append &name=value pairs to
 * the address that UrlManager.phpUrlMobile returns for the forum module and the action name. The
 * class keeps no state, so its static calls need no particular order.
 */
package com.huawei.it.xinsheng.lib.publics.widget.carddetail.model;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.huawei.it.xinsheng.lib.publics.publics.config.UrlManager;
import com.huawei.it.xinsheng.lib.publics.request.Requester;

import org.json.JSONObject;

import z.td.component.protocol.publics.callback.IBaseCall;

/**
 * 管理的接口
 */
public class ManagerRequest {


    /**
     * Lock, guest hide and share differ only in the action name passed to getForumLockCardUrl;
     * doing is sent as the do parameter.
     */
    public static void requestForumLockCardManager(Context context, String tid, String doing, IBaseCall<JSONObject> call) {
        String lockUrl = getForumLockCardUrl(tid, doing, "closeTopic");
        Requester.reqJson(context, lockUrl, call);
    }

    public static void requestForumGuestHideManager(Context context, String tid, String doing, IBaseCall<JSONObject> call) {
        String lockUrl = getForumLockCardUrl(tid, doing, "hideTopic");
        Requester.reqJson(context, lockUrl, call);
    }

    public static void requestForumShareManager(Context context, String tid, String doing, IBaseCall<JSONObject> call) {
        String shareUrl = getForumLockCardUrl(tid, doing, "shareable");
        Requester.reqJson(context, shareUrl, call);
    }

    /**
     * tid and doing are appended without encoding; for example, tid 123 and doing 1 give the base
     * URL followed by &tid=123&do=1.
     */
    public static String getForumLockCardUrl(String tid, String doing, String act) {
        StringBuffer params = new StringBuffer();
        params.append("&tid=" + tid).append("&do=" + doing);
        String url = UrlManager.phpUrlMobile("forum", act);
        return url + params.toString();

    }

    public static void requestForumDeleteCard(Context context, String tid, String doing, int moneyType, String desc, String reason, String deleteMessage, IBaseCall<JSONObject> call) {
        String lockUrl = getRequestDeleteTopic(tid, doing, moneyType, desc, reason, deleteMessage);
        Requester.reqJson(context, lockUrl, call);
    }

    private static String getRequestDeleteTopic(String tid, String doing, int moneyType, String desc, String reason, String deleteMessage) {
        String url = UrlManager.phpUrlMobile("forum", "deleteTopic");
        StringBuffer sb = new StringBuffer();
        // desc and reason are URL-encoded with Uri.encode, while tid, doing and the integer
        // moneyType are appended as they are.
        sb.append("&tid=" + tid).append("&do=" + doing).append("&moneyType=" + moneyType).append("&desc=" + Uri.encode(desc)).append("&reason=" + Uri.encode(reason));
        // deleteMessage is appended only when non-null and non-empty, so an empty message sends no
        // deleteMessage parameter at all.
        if (!TextUtils.isEmpty(deleteMessage)) {
            sb.append("&deleteMessage=").append(Uri.encode(deleteMessage));
        }
        return url + sb.toString();
    }

    //评论管理
    public static void requestManagerDeletePid(Context context, String pid, String doing, int moneyType, String desc, String reason, String deleteMessage, IBaseCall<JSONObject> call) {
        String deleteUrl = getDeletePidUrl(pid, doing, moneyType, desc, reason, deleteMessage);
        Requester.reqJson(context, deleteUrl, call);
    }

    /**
     * Same parameter layout as the topic delete URL, but keyed by pid and sent to the deletePost
     * action.
     */
    public static String getDeletePidUrl(String pid, String doing, int moneyType, String desc, String reason, String deleteMessage) {

        StringBuffer sb = new StringBuffer();
        sb.append("&pid=" + pid).append("&do=" + doing).append("&moneyType=" + moneyType).append("&desc=" + Uri.encode(desc)).append("&reason=" + Uri.encode(reason));
        if (!TextUtils.isEmpty(deleteMessage)) {
            sb.append("&deleteMessage=").append(Uri.encode(deleteMessage));
        }

        String url = UrlManager.phpUrlMobile("forum", "deletePost") + sb.toString();

        return url;
    }


    public static void requestSetHotComment(Context context, String pid, String isHot, IBaseCall<JSONObject> call) {
        // Uses the key/value form of phpUrlMobile instead of appending the query string by hand.
        String url = UrlManager.phpUrlMobile("Forum", "setHotPost", "pid", pid, "ishot", isHot);
        Requester.reqJson(context, url, call);
    }


    public static void requestManagerAppendix(Context context, String tid, String pid, String aid, int type, String doing, IBaseCall<JSONObject> call) {
        String appendixUrl = getAppendixUrl(tid, pid, aid, type, doing);

        Requester.reqJson(context, appendixUrl, call);
    }

    public static String getAppendixUrl(String tid, String pid, String aid, int type, String doing) {
        StringBuffer sb = new StringBuffer();
        // The int type is appended as its decimal text, and none of these values is encoded.
        sb.append("&tid=" + tid).append("&pid=" + pid).append("&aid=" + aid).append("&type=" + type).append("&do=" + doing);

        String url = UrlManager.phpUrlMobile("forum", "auditAttach") + sb.toString();

        return url;
    }

    /**
     * 删除附件
     */
    public static void reqDeleteAppendixF(Context context, String aid, String tid, String pid, IBaseCall<JSONObject> call) {
        String deleteUrl = getDeleteAppendixFUrl(aid, tid, pid);
        Requester.reqJson(context, deleteUrl, call);
    }

    /**
     * Parameters are appended in aid, tid, pid order, each without encoding.
     */
    public static String getDeleteAppendixFUrl(String aid, String tid, String pid) {
        String url = UrlManager.phpUrlMobile("forum", "deleteAttach");
        String aid_Param = "&" + "aid" + "=" + aid;
        String tid_Param = "&" + "tid" + "=" + tid;
        String pid_Param = "&" + "pid" + "=" + pid;
        url = url + aid_Param + tid_Param + pid_Param;
        return url;
    }


}
