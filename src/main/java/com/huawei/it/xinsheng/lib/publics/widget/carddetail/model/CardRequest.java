/*
 * Builds the request URLs for thread detail pages (forum, group, debate and idea threads) and for
 * actions on them, such as likes, collections, votes, translations, replies and admin settings,
 * then sends each through Requester.reqJson with the caller's IBaseCall. Each URL starts from
 * UrlManager.phpUrlMobile with a module and an action. Query parameters are added in one of two
 * ways: as key/value pairs passed to that call, or as "&key=value" text built in a StringBuffer
 * from a RequestCardParameter or plain arguments. Some requests also hand a map of parameters to
 * the reqJson overload that takes one. The set/is helpers near the end wrap a request in a
 * ProgressDialog that is shown in onRequestPre and closed in onRequestAfter. They toast server
 * error messages and report success through a Runnable or a listener; all methods are static and
 * no state is kept between calls.
 */
package com.huawei.it.xinsheng.lib.publics.widget.carddetail.model;

import android.content.Context;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.publics.base.dialog.simple.QueryDialog;
import com.huawei.it.xinsheng.lib.publics.publics.config.NickInfo;
import com.huawei.it.xinsheng.lib.publics.publics.config.SystemInfo;
import com.huawei.it.xinsheng.lib.publics.publics.config.UrlManager;
import com.huawei.it.xinsheng.lib.publics.publics.config.UrlSet;
import com.huawei.it.xinsheng.lib.publics.publics.config.UserInfo;
import com.huawei.it.xinsheng.lib.publics.request.Requester;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.RequestCardParameter;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.presenter.forum.FloorHostHandlePresent;
import com.huawei.it.xinsheng.lib.publics.widget.dialog.DialogUtil;
import com.huawei.it.xinsheng.lib.publics.widget.dialog.ProgressDialog;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import z.td.component.base.BaseActivity;
import z.td.component.manager.ContextManager;
import z.td.component.manager.toast.ToastEngine;
import z.td.component.protocol.publics.callback.IBaseCall;
import z.td.component.protocol.publics.callback.impl.ZBaseCallImpl;
import z.td.component.utils.LogUtil;
import z.td.component.utils.ResourceUtil;

/**
 * 帖子、群组帖子、辩论帖子、投票贴、回答贴帖子详情 网络请求
 */
public class CardRequest {

    /**
     * Sends the forum thread detail request. Which page and which posts are fetched is decided
     * entirely in getCardDetailUrl.
     */
    public static void reqCardDetail(Context context, RequestCardParameter param, IBaseCall<JSONObject> call) {
        Requester.reqJson(context, getCardDetailUrl(param), call);
    }

    /**
     * Builds the forum detail URL by appending "&key=value" pairs in a fixed order after the
     * "forum"/"detail" base. Values are appended as given, with no escaping. For the page, a
     * serialized thread uses bookCommentEndPageCount. Otherwise an admin check uses patrolPageNum
     * and every other case uses lastHandlePage. For example, not serialized, admin check on and
     * patrolPageNum 3 gives "&p=3".
     */
    private static String getCardDetailUrl(RequestCardParameter cardDetailUrlParam) {
        String url = UrlManager.phpUrlMobile("forum", "detail");
        StringBuffer param = new StringBuffer();
        param.append("&tid=" + cardDetailUrlParam.getTid());
        if (cardDetailUrlParam.getIsSerialized()) {//系列帖页数
            param.append("&p=" + cardDetailUrlParam.getBookCommentEndPageCount());
        } else {
            // The admin check flag picks the patrol page over the last page the user handled, so a
            // patrol view and a normal view of the same thread can land on different pages.
            param.append("&p=" + (cardDetailUrlParam.getIsAdminCheck() ? cardDetailUrlParam.getPatrolPageNum() : cardDetailUrlParam.getLastHandlePage()));
        }
        param.append("&rowCount=" + RequestCardParameter.getROWCOUNT());
        param.append("&device=" + SystemInfo.getDeviceNo());
        param.append("&isDesc=" + cardDetailUrlParam.getIsDesc());
        // isAdmin comes from the global admin switch in UserInfo, not from the parameter object,
        // so it is 1 or 0 whatever thread is requested.
        param.append("&isAdmin=" + (UserInfo.getOpenAdminSwitch()?1:0));
        param.append("&showTopic=" + cardDetailUrlParam.getShowTopic());
        param.append("&adminCheck=" + cardDetailUrlParam.getAdminCheck());
        param.append("&maskId=" + cardDetailUrlParam.getMaskId());
        param.append("&isBrowse=" + cardDetailUrlParam.getIsBrowse());
        param.append("&isDown=" + cardDetailUrlParam.getIsDown());
        // -1 means no author filter. Any other value sends both auther and pid, so pid must be set
        // whenever isAuthor is not -1.
        if (cardDetailUrlParam.getIsAuthor() != -1) {//作者认证判断
            param.append("&auther=" + cardDetailUrlParam.getIsAuthor());
            param.append("&pid=" + cardDetailUrlParam.getPid());
        }
        // morePost is dropped during an admin check even when it is set, so patrol requests never
        // carry it.
        if (!TextUtils.isEmpty(cardDetailUrlParam.getMorePost()) && !cardDetailUrlParam.getIsAdminCheck()) {//关于巡检帖子的参数
            param.append("&morePost=" + cardDetailUrlParam.getMorePost());
        }
        // Only isDesc 0 gives ascending order; every other value, such as 1, sends postSort=new.
        if (cardDetailUrlParam.getIsDesc() == 0) {//正序
            param.append("&postSort=asc");
        } else {//倒序
            param.append("&postSort=new");
        }
        // At most one postId is sent. Entry from a comment sends pid, and the serialized branch
        // below is skipped in that case; otherwise a serialized thread sends serializedPid.
        if (cardDetailUrlParam.getIsComment()) {//评论进入
            param.append("&postId=" + cardDetailUrlParam.getPid());
        }
        if (cardDetailUrlParam.getIsSerialized() && !cardDetailUrlParam.getIsComment()) {//系列帖pid
            param.append("&postId=" + cardDetailUrlParam.getSerializedPid());
        }
        if (!TextUtils.isEmpty(cardDetailUrlParam.getJumpPid())) {//帖子跳转 查看最后一条回复
            param.append("&jumpPid=" + cardDetailUrlParam.getJumpPid());
        }
        // view is appended unconditionally as the last parameter, after all the optional ones.
        param.append("&view=").append(cardDetailUrlParam.getView());
        url = url + param.toString();
        return url;
    }

    /**
     * One idea (pid) of a crowd-funding thread (tid) with a page of its comments, from the "idea"
     * module.
     */
    public static void reqIdeaDetail(Context context, RequestCardParameter param, IBaseCall<JSONObject> call) {
        // Here every parameter goes through phpUrlMobile as a pair. The numeric values are turned
        // into strings with "" + so that each argument is a String.
        String url = UrlManager.phpUrlMobile("idea", "detail", "tid", param.getTid(), "pid", param.getPid(),
                "p", "" + param.getLastHandlePage(), "rowCount", "" + RequestCardParameter.getROWCOUNT(),
                "device", "" + SystemInfo.getDeviceNo(), "isDesc", "" + param.getIsDesc());
        // morePost is the only optional parameter and is added only when non-empty. Unlike the
        // forum detail URL, no admin check condition applies.
        if (!TextUtils.isEmpty(param.getMorePost())) {
            url += "&morePost=" + param.getMorePost();
        }
        Requester.reqJson(context, url, call);
    }

    /**
     * Moves the idea pid of thread tid to the thread targetTid.
     */
    public static void reqMoveIdea(Context context, String tid, String pid, String targetTid, IBaseCall<JSONObject> call) {
        String url = UrlManager.phpUrlMobile("idea", "moveIdea", "tid", tid, "pid", pid, "targetTid", targetTid);
        Requester.reqJson(context, url, call);
    }

    /**
     * Gives the idea pid a grade of star stars.
     */
    public static void reqSetIdeaStar(Context context, String pid, String star, IBaseCall<JSONObject> call) {
        String url = UrlManager.phpUrlMobile("idea", "setStar", "pid", pid, "star", star);
        Requester.reqJson(context, url, call);
    }

    public static void reqPKDetail(Context context, RequestCardParameter param, IBaseCall<JSONObject> call) {
        // Sends the debate thread detail request whose URL is built by getPKDetailUrl.
        Requester.reqJson(context, getPKDetailUrl(context, param), call);
    }

    /**
     * Builds the debate URL from the module returned by getMod() with the action "debate". It
     * mirrors getCardDetailUrl but has no serialized-page branch, no postId and no view. Its two
     * admin-check rules are also reversed: morePost is always sent when non-empty, while jumpPid
     * is dropped during an admin check.
     */
    private static String getPKDetailUrl(Context context, RequestCardParameter cardDetailUrlParam) {
        String url = UrlManager.phpUrlMobile(cardDetailUrlParam.getMod(), "debate");
        StringBuffer param = new StringBuffer();
        param.append("&tid=" + cardDetailUrlParam.getTid());
        // During an admin check the page is patrolPageNum; in every other case it is
        // lastHandlePage.
        param.append("&p=" +( cardDetailUrlParam.getIsAdminCheck()? cardDetailUrlParam.getPatrolPageNum() : cardDetailUrlParam.getLastHandlePage()));
        param.append("&rowCount=" + RequestCardParameter.getROWCOUNT());
        param.append("&device=" + SystemInfo.getDeviceNo());
        param.append("&isDesc="+cardDetailUrlParam.getIsDesc());
        param.append("&showTopic=" + cardDetailUrlParam.getShowTopic());
        param.append("&isAdmin=" + (UserInfo.getOpenAdminSwitch()?1:0));
        param.append("&adminCheck="+cardDetailUrlParam.getAdminCheck());
        param.append("&maskId="+cardDetailUrlParam.getMaskId());
        param.append("&isBrowse="+cardDetailUrlParam.getIsBrowse());
        param.append("&isDown="+cardDetailUrlParam.getIsDown());
        // Same rule as the forum detail: -1 means no author filter, and any other value sends
        // auther together with pid.
        if(cardDetailUrlParam.getIsAuthor() != -1){
            param.append("&auther="+cardDetailUrlParam.getIsAuthor());
            param.append("&pid="+cardDetailUrlParam.getPid());
        }
        if(!TextUtils.isEmpty(cardDetailUrlParam.getMorePost())){
            param.append("&morePost="+cardDetailUrlParam.getMorePost());
        }
        if(cardDetailUrlParam.getIsDesc() == 0){//正序
            param.append("&postSort=asc");
        }else {//倒序
            param.append("&postSort=new");
        }
        // jumpPid needs to be non-empty and the request must not be an admin check. For example,
        // jumpPid "12" with the admin check on is omitted.
        if (!TextUtils.isEmpty(cardDetailUrlParam.getJumpPid()) && !cardDetailUrlParam.getIsAdminCheck()) {//帖子跳转 查看最后一条回复
            param.append("&jumpPid=" + cardDetailUrlParam.getJumpPid());
        }
        url = url + param.toString();
        return url;
    }

    /**
     * Records the user's side in a debate. choose and isList are appended as integers and maskId
     * as given.
     */
    public static void pkChoose(Context context, String tid, int choose, int isList, String maskId, IBaseCall<JSONObject> call) {
        String url = UrlManager.phpUrlMobile("forum", "pkChoose");
        StringBuffer param = new StringBuffer();
        param.append("&tid=" + tid);
        param.append("&choose=" + choose);
        param.append("&isList=" + isList);
        param.append("&maskId=" + maskId);
        url = url + param.toString();
        Requester.reqJson(context, url, call);
    }

    /**
     * Fetches the mask list that decides whether a nickname will be exposed. The URL shape comes
     * from getNickexposure, and isNickexposure is the helper that acts on the answer.
     */
    public static void reqNickexposure(Context context, String tid, String type, String maskId, String sortId, IBaseCall<JSONObject> call) {
        Requester.reqJson(context, getNickexposure(tid, type, maskId, sortId), call);
    }

    /**
     * 置顶帖子到顶部
     *
     * @param context
     * @param tid
     * @param call
     */
    public static void reqSetCardTop(Context context, String tid, IBaseCall<JSONObject> call) {
        // tid is passed as a pair to phpUrlMobile, so nothing else is appended.
        String url = UrlManager.phpUrlMobile("Forum", "refreshTopic", "tid", tid);
        Requester.reqJson(context, url, call);
    }

    /**
     * 精品贴
     *
     * @param context
     * @param tid
     * @param call
     */
    public static void ReqSetCardEnd(Context context, String tid, IBaseCall<JSONObject> call) {
        // Hits the same Forum/setExpire action as reqForumFinishRecommend, but tid is passed as a
        // pair instead of appended text. setCardEnd uses this variant.
        String url = UrlManager.phpUrlMobile("Forum", "setExpire", "tid", tid);
        Requester.reqJson(context, url, call);
    }

    /**
     * Both branches call Forum/getUsedMaskList with type and maskId. Only type "3" identifies the
     * item as infoId and adds sortId; every other type, null included, sends it as tid. For
     * example, type "3" and tid "88" give infoId=88 plus sortId, while type "1" gives tid=88 with
     * no sortId.
     */
    public static String getNickexposure(String tid, String type, String maskId, String sortId) {
        String url;
        if ("3".equals(type)) {
            url = UrlManager.phpUrlMobile("Forum", "getUsedMaskList", "infoId", tid, "sortId", sortId,
                    "type", type, "maskId", maskId);
        } else {
            url = UrlManager.phpUrlMobile("Forum", "getUsedMaskList", "tid", tid, "type", type, "maskId", maskId);
        }
        return url;
    }

    /**
     * 设为热点评论
     *
     * @param tid
     * @param nohot
     * @param call
     */
    public static void reqAdminSetHotComments(String tid, String nohot, IBaseCall<JSONObject> call) {
        String url = UrlManager.phpUrlMobile("Forum", "setNoHot", "tid", tid, "nohot", nohot);
        StringBuffer param = new StringBuffer();
        param.append("&tid=" + tid);
        param.append("&nohot=" + nohot);
        url = url + param.toString();
        // Sends with the application context, so callers need not supply one.
        Requester.reqJson(ContextManager.getAppContext(), url, call);
    }

    /**
     * 管理员24小时设置
     *
     * @param tid
     * @param type
     * @param call
     */
    public static void reqAdminSet24Hour(String tid, String type, IBaseCall<JSONObject> call) {
        // The caller's type value travels as the "do" parameter; tid is appended again after the
        // base.
        String url = UrlManager.phpUrlMobile("Forum", "disableTop", "tid", tid);
        StringBuffer param = new StringBuffer();
        param.append("&tid=" + tid);
        param.append("&do=" + type);
        url = url + param.toString();
        Requester.reqJson(ContextManager.getAppContext(), url, call);
    }

    /**
     * 精品推荐
     *
     * @param tid
     * @param call
     */
    public static void reqForumFinishRecommend(String tid, IBaseCall<JSONObject> call) {
        // tid is appended as text after the Forum/setExpire base built without pairs.
        String url = UrlManager.phpUrlMobile("Forum", "setExpire");
        StringBuffer param = new StringBuffer();
        param.append("&tid=" + tid);
        url = url + param.toString();
        Requester.reqJson(ContextManager.getAppContext(), url, call);
    }

    /**
     * 收藏、取消收藏
     *
     * @param tid
     * @param call
     */
    public static void reqAddCollection(String tid, String maskId, String source_app, IBaseCall<JSONObject> call) {
        // All three values go through phpUrlMobile as pairs. The application context is used, so
        // no caller context is needed.
        String url = UrlManager.phpUrlMobile("space", "addCollection", "tid", tid, "maskId", maskId, "source_app", source_app);
        Requester.reqJson(ContextManager.getAppContext(), url, call);
    }

    /**
     * 点赞、取消点赞
     *
     * @param tid
     * @param call
     */
    public static void reqForumClickALike(String tid, String maskId, String pid, String pk, IBaseCall<JSONObject> call) {
        // Sends the forum like toggle; the URL comes from getForumGoodUrl.
        Requester.reqJson(ContextManager.getAppContext(), getForumGoodUrl(tid, maskId, pid, pk), call);
    }

    /**
     * Builds the addLike URL with type=forum. tipsType separates the thread starter from a reply:
     * a null or empty pid gives 1 and any other pid gives 2, and commentId carries pid either way.
     * For example, pid "" gives "&tipsType=1&commentId=", and pid "55" gives
     * "&tipsType=2&commentId=55".
     */
    private static String getForumGoodUrl(String tid, String maskId, String pid, String pk) {
        String url = UrlManager.phpUrlMobile("forum", "addLike", "type", "forum");
        StringBuffer para = new StringBuffer();
        para.append("&tid=" + tid);
        para.append("&maskId=" + maskId);
        if (TextUtils.isEmpty(pid)) {//楼主
            para.append("&tipsType=1");
        } else {//回复
            para.append("&tipsType=2");
        }
        para.append("&commentId=" + pid);
        para.append("&pk=" + pk);
        url = url + para.toString();
        return url;
    }

    /**
     * 群组帖子点赞、取消点赞
     *
     * @param tid
     * @param call
     */
    public static void reqCircleClickALike(String tid, String maskId, String pid, String pk, IBaseCall<JSONObject> call) {
        Requester.reqJson(ContextManager.getAppContext(), getCircleGoodUrl(tid, maskId, pid, pk), call);
    }

    /**
     * Same parameters as getForumGoodUrl but with type=group. Keep the two in step when changing
     * either.
     */
    private static String getCircleGoodUrl(String tid, String maskId, String pid, String pk) {
        String url = UrlManager.phpUrlMobile("forum", "addLike", "type", "group");
        StringBuffer param = new StringBuffer();
        param.append("&tid=" + tid);
        param.append("&maskId=" + maskId);
        if (TextUtils.isEmpty(pid)) {//楼主
            param.append("&tipsType=1");
        } else {//回复
            param.append("&tipsType=2");
        }
        param.append("&commentId=" + pid);
        param.append("&pk=" + pk);
        url = url + param.toString();
        return url;
    }

    /**
     * 群组帖子详情
     *
     * @param context
     * @param param
     * @param call
     */
    public static void reqCircleDetail(Context context, RequestCardParameter param, IBaseCall<JSONObject> call) {
        // Uses the application context rather than the context argument.
        Requester.reqJson(ContextManager.getAppContext(), getCircleUrl(param), call);
    }

    /**
     * The group detail differs from the forum one in several ways. auther is always sent, and pid
     * only when isAuthor is exactly 1. Page size is sent as limit, and the page is always
     * lastHandlePage, with no admin or serialized choice. device, showTopic, isAdmin and view are
     * not sent.
     */
    private static String getCircleUrl(RequestCardParameter cardDetailUrlParam) {
        String url = UrlManager.phpUrlMobile("Group", "detail");
        StringBuffer param = new StringBuffer();
        param.append("&tid=" + cardDetailUrlParam.getTid());
        param.append("&auther=" + cardDetailUrlParam.getIsAuthor());
        param.append("&p=" + cardDetailUrlParam.getLastHandlePage());
        param.append("&limit=" + RequestCardParameter.getROWCOUNT());
        param.append("&isDesc=" + cardDetailUrlParam.getIsDesc());
        param.append("&maskId=" + cardDetailUrlParam.getMaskId());
        param.append("&isBrowse=" + cardDetailUrlParam.getIsBrowse());
        // For example, isAuthor 0 or -1 sends auther with that value but no pid.
        if (1 == cardDetailUrlParam.getIsAuthor()) {
            param.append("&pid=" + cardDetailUrlParam.getPid());
        }
        if (!TextUtils.isEmpty(cardDetailUrlParam.getMorePost())) {
            param.append("&morePost=" + cardDetailUrlParam.getMorePost());
        }
        if (cardDetailUrlParam.getIsDesc() == 0) {//正序
            param.append("&postSort=asc");
        } else {//倒序
            param.append("&postSort=new");
        }
        // Same postId rule as the forum detail: comment entry sends pid, otherwise a serialized
        // thread sends serializedPid, never both.
        if (cardDetailUrlParam.getIsComment()) {//评论进入
            param.append("&postId=" + cardDetailUrlParam.getPid());
        }
        if (cardDetailUrlParam.getIsSerialized() && !cardDetailUrlParam.getIsComment()) {//系列帖pid
            param.append("&postId=" + cardDetailUrlParam.getSerializedPid());
        }
        if (!TextUtils.isEmpty(cardDetailUrlParam.getJumpPid())) {//帖子跳转 查看最后一条回复
            param.append("&jumpPid=" + cardDetailUrlParam.getJumpPid());
        }
        url = url + param.toString();
        return url;
    }

    /**
     * 发表的评论的回复（包括申请管理员）
     *
     * @param context
     * @param postParams
     * @param call
     */
    public static void reqCommentReply(Context context, Map<String, String> postParams, IBaseCall<JSONObject> call) {
        // The reply content travels only in postParams; the URL carries just the module and
        // action.
        String url = UrlManager.phpUrlMobile("Forum", "postCommentReply");
        Requester.reqJson(context, url, postParams, call);
    }

    /**
     * 删除楼层和楼中楼评论
     *
     * @param context
     * @param tid
     * @param pid
     * @param cid
     * @param reason
     * @param deleteMessage
     * @param call
     */
    public static void reqDeleteFloorBuilding(Context context, String tid, String pid, String cid, String reason,
                                              String deleteMessage, IBaseCall<JSONObject> call) {
        // All five values are passed as pairs to phpUrlMobile, and nothing is appended afterwards.
        String url = UrlManager.phpUrlMobile("Forum", "deleteComment", "tid", tid, "pid", pid, "cid", cid,
                "reason", reason, "deleteMessage", deleteMessage);
        Requester.reqJson(ContextManager.getAppContext(), url, call);
    }

    /**
     * 我的回复的接口
     *
     * @param context
     * @param param
     * @param call
     */
    public static void reqForumReply(Context context, RequestCardParameter param, IBaseCall<JSONObject> call) {
        // Uses the application context rather than the context argument.
        Requester.reqJson(ContextManager.getAppContext(), getForumReplyUrl(param), call);
    }

    /**
     * isAll "1" lists replies everywhere and omits fid. Any other value filters by the id held in
     * getTid(). For example, isAll "0" and tid "7" give "&fid=7&isall=0&p=…&limit=…". getIsAll()
     * must not be null, because equals is called on it.
     */
    private static String getForumReplyUrl(RequestCardParameter param) {
        String url = UrlManager.phpUrlMobile("forum", "myReplyList");
        StringBuffer stringBuffer = new StringBuffer();
        if (!param.getIsAll().equals("1")) {//0.正常  1.全部
            stringBuffer.append("&fid=" + param.getTid());
        }
        stringBuffer.append("&isall=" + param.getIsAll());
        stringBuffer.append("&p=" + param.getEndPageNum());
        stringBuffer.append("&limit=" + RequestCardParameter.getROWCOUNT());
        url = url + stringBuffer.toString();
        return url;
    }

    /**
     * 群组我的回复的接口
     *
     * @param context
     * @param param
     * @param call
     */
    public static void reqCircleReply(Context context, RequestCardParameter param, IBaseCall<JSONObject> call) {
        Requester.reqJson(context, getCircleReplyUrl(param), call);
    }

    /**
     * Group counterpart of getForumReplyUrl: the same isAll rule applies, but the filter is sent
     * as gid.
     */
    private static String getCircleReplyUrl(RequestCardParameter param) {
        String url = UrlManager.phpUrlMobile("group", "myReplyList");
        StringBuffer stringBuffer = new StringBuffer();
        if (!param.getIsAll().equals("1")) {//0.正常  1.全部
            stringBuffer.append("&gid=" + param.getTid());
        }
        stringBuffer.append("&isall=" + param.getIsAll());
        stringBuffer.append("&p=" + param.getEndPageNum());
        stringBuffer.append("&limit=" + RequestCardParameter.getROWCOUNT());
        url = url + stringBuffer.toString();
        return url;
    }

    /**
     * 评论进入更多评论
     *
     * @param p
     * @param tid
     * @param pid
     * @param call
     */
    public static void reqForumMoreComment(Context context, int p, String tid, String pid, IBaseCall<JSONObject> call) {
        Requester.reqJson(context, getForumMoreCommentUrl(p, tid, pid), call);
    }

    /**
     * Builds the forum postCommentList URL for one floor: tid, the page p and the floor pid, all
     * appended without conditions.
     */
    private static String getForumMoreCommentUrl(int p, String tid, String pid) {
        String url = UrlManager.phpUrlMobile("forum", "postCommentList");
        StringBuffer param = new StringBuffer();
        param.append("&tid=" + tid);
        param.append("&p=" + p);
        param.append("&pid=" + pid);
        url = url + param.toString();
        return url;
    }

    /**
     * 群组评论进入更多评论
     *
     * @param p
     * @param tid
     * @param pid
     * @param call
     */
    public static void reqCircleMoreComment(Context context, int p, String tid, String pid, IBaseCall<JSONObject> call) {
        Requester.reqJson(context, getCircleMoreCommentUrl(p, tid, pid), call);
    }

    /**
     * Group counterpart of getForumMoreCommentUrl, with the same three parameters.
     */
    private static String getCircleMoreCommentUrl(int p, String tid, String pid) {
        String url = UrlManager.phpUrlMobile("group", "postCommentList");
        StringBuffer param = new StringBuffer();
        param.append("&tid=" + tid);
        param.append("&p=" + p);
        param.append("&pid=" + pid);
        url = url + param.toString();
        return url;
    }

    /**
     * 群加入查询（加入、退出）
     *
     * @param gid
     * @param isAttention
     * @param call
     */
    public static void reqCircleJoin(Context context, String gid, String isAttention, IBaseCall<JSONObject> call) {
        // The URL comes from UrlSet, using the mask id that NickInfo holds at the moment of the
        // call.
        Requester.reqJson(context, UrlSet.getCircleJoinGroupUrl(gid, isAttention, NickInfo.getMaskId()), call);
    }

    /**
     * Inverts the join mode into isJoin. "" is first treated as "0"; then 0 becomes "1" and 1
     * becomes "0". Any other integer passes through unchanged, and non-numeric text makes
     * Integer.parseInt throw NumberFormatException. For example, joinMode "1" gives isJoin=0.
     */
    private static String getCircleJoinGroupUrl(String circleId, String joinMode) {
        if ("".equals(joinMode)) {
            joinMode = "0";
        }
        switch (Integer.parseInt(joinMode)) {
            case 0:
                joinMode = "1";
                break;
            case 1:
                joinMode = "0";
                break;
        }
        return UrlManager.phpUrlMobile("Group", "joinGroup", "gid", circleId, "isJoin", joinMode);
    }

    /**
     * 群组评论进入回复接口
     *
     * @param context
     * @param postParams
     * @param call
     */
    public static void reqCircleCommentReply(Context context, Map<String, String> postParams, IBaseCall<JSONObject> call) {
        // Group counterpart of reqCommentReply: the content goes in postParams, the URL only names
        // the group module and action.
        String url = UrlManager.phpUrlMobile("group", "postCommentReply");
        Requester.reqJson(context, url, postParams, call);
    }

    //投票
    public static void reqForumVote(Context context, Map<String, String> postParams, String isSyncVote, IBaseCall<JSONObject> call) {
        // isSyncVote rides in the query string, while the vote content goes in postParams.
        String url = UrlManager.phpUrlMobile("forum", "vote", "isSyncVote", isSyncVote);
        Requester.reqJson(context, url, postParams, call);
    }

    //翻译
    public static void reqForumTranslate(Context context, String tid, String pid, String cid, String type, IBaseCall<JSONObject> call) {
        // Sends the translation request; the URL is built by getForumTranslateUrl.
        Requester.reqJson(context, getForumTranslateUrl(tid, pid, cid, type), call);
    }

    @NonNull
    private static String getForumTranslateUrl(String tid, String pid, String cid, String type) {
        // All four values are appended even when empty; for example, an empty cid gives "&cid=".
        String action = "getTranslate";
        String url = UrlManager.phpUrlMobile("forum", action);
        StringBuffer param = new StringBuffer();
        param.append("&tid=" + tid);
        param.append("&pid=" + pid);
        param.append("&cid=" + cid);
        param.append("&type=" + type);
        url = url + param.toString();
        return url;
    }

    //提交更好的翻译
    public static void submitBetterTranslateData(Context context, String tid, String pid, String cid,
                                                 String type, String source, String source_content, String suggest_content, IBaseCall<JSONObject> call) {
        // The response class is set on the callback before it is handed to Requester.
        call.setResponseClazz(JSONObject.class);

        // Values are encoded into this map before the request is sent, and cid is left out when it
        // is null or empty.
        Map<String, String> postParams = new HashMap<>();
        try {
            postParams.put("tid", URLEncoder.encode(tid, "UTF-8"));
            postParams.put("pid", URLEncoder.encode(pid, "UTF-8"));
            if (!TextUtils.isEmpty(cid)) {
                postParams.put("cid", URLEncoder.encode(cid, "UTF-8"));
            }
            postParams.put("type", URLEncoder.encode(type, "UTF-8"));
            // The source is taken from the method's own source argument.
            postParams.put("source", URLEncoder.encode(source, "UTF-8"));
            postParams.put("source_content", Uri.encode(source_content, "UTF-8"));
            postParams.put("suggest_content", Uri.encode(suggest_content, "UTF-8"));

        } catch (UnsupportedEncodingException e) {
            // An encoding failure is only logged, and the request below still goes out with
            // whatever entries were put before the failure.
            LogUtil.$_sys("---Exception---" + e.getMessage());
        }

        String url = UrlManager.phpUrlMobile("forum", "addNetFriendTranslate");
        Requester.reqJson(context, url, postParams, call);
    }

    /**
     * 补充提问
     *
     * @param MaskId
     * @param tid
     * @param postParams
     * @param call
     */
    public static void reqSupplementaryQuestion(Context context, String MaskId, String tid, Map<String, String> postParams, IBaseCall<JSONObject> call) {
        // maskId and tid ride in the query string, while the supplementary text goes in
        // postParams.
        String url = UrlManager.phpUrlMobile("Question", "remarks");
        StringBuffer param = new StringBuffer();
        param.append("&maskId=" + MaskId);
        param.append("&tid=" + tid);
        url = url + param.toString();
        Requester.reqJson(context, url, postParams, call);
    }

    /**
     * 提问贴回帖楼中楼接口
     *
     * @param MaskId
     * @param toMaskId
     * @param tid
     * @param fid
     * @param pid
     * @param parentId
     * @param type
     * @param postParams
     * @param call
     */
    public static void reqPostCommentReply(Context context, String MaskId, String toMaskId, String tid, String fid, String pid,
                                           String parentId, String type, Map<String, String> postParams, IBaseCall<JSONObject> call) {
        // The URL comes from a public builder, so other code can produce the same address.
        Requester.reqJson(context, getAnswerQuestionCommentReplyUrl(MaskId, toMaskId, tid, fid, pid, parentId, type), postParams, call);
    }

    /**
     * Builds Forum/postCommentReply with seven parameters in a fixed order, each appended even
     * when empty. It is the same action reqCommentReply uses, but there the values travel only in
     * the map.
     */
    @NonNull
    public static String getAnswerQuestionCommentReplyUrl(String MaskId, String toMaskId, String tid, String fid, String pid,
                                                          String parentId, String type) {
        String url = UrlManager.phpUrlMobile("Forum", "postCommentReply");
        StringBuffer param = new StringBuffer();
        param.append("&maskId=" + MaskId);
        param.append("&toMaskId=" + toMaskId);
        param.append("&tid=" + tid);
        param.append("&fid=" + fid);
        param.append("&pid=" + pid);
        param.append("&parentId=" + parentId);
        param.append("&type=" + type);
        url = url + param.toString();
        return url;
    }

    /**
     * 群组提问贴回帖楼中楼接口
     *
     * @param MaskId
     * @param toMaskId
     * @param tid
     * @param fid
     * @param pid
     * @param parentId
     * @param type
     * @param postParams
     * @param call
     */
    public static void reqCirclePostCommentReply(Context context, String MaskId, String toMaskId, String tid, String fid, String pid,
                                                 String parentId, String type, Map<String, String> postParams, IBaseCall<JSONObject> call) {
        Requester.reqJson(context, getCircleAnswerQuestionCommentReplyUrl(MaskId, toMaskId, tid, fid, pid, parentId, type), postParams, call);
    }

    /**
     * Group counterpart of getAnswerQuestionCommentReplyUrl, with identical parameter order.
     */
    @NonNull
    public static String getCircleAnswerQuestionCommentReplyUrl(String MaskId, String toMaskId, String tid, String fid, String pid,
                                                                String parentId, String type) {
        String url = UrlManager.phpUrlMobile("Group", "postCommentReply");
        StringBuffer param = new StringBuffer();
        param.append("&maskId=" + MaskId);
        param.append("&toMaskId=" + toMaskId);
        param.append("&tid=" + tid);
        param.append("&fid=" + fid);
        param.append("&pid=" + pid);
        param.append("&parentId=" + parentId);
        param.append("&type=" + type);
        url = url + param.toString();
        return url;
    }

    /**
     * 提问贴采纳答案
     *
     * @param tid
     * @param pid
     * @param call
     */
    public static void reqAnswerAccept(Context context, String tid, String pid, IBaseCall<JSONObject> call) {
        // tid and pid are appended after the Question/acceptAnswer base.
        String url = UrlManager.phpUrlMobile("Question", "acceptAnswer");
        StringBuffer param = new StringBuffer();
        param.append("&tid=" + tid);
        param.append("&pid=" + pid);
        url = url + param.toString();
        Requester.reqJson(context, url, call);
    }

    /**
     * 待审核活动取消报名接口
     *
     * @param context
     * @param tid
     * @param call
     */
    public static void reqCancelRegistration(Context context, String tid, IBaseCall<JSONObject> call) {
        String url = UrlManager.phpUrlMobile("Group", "removeActivityEntry");
        StringBuilder param = new StringBuilder();
        param.append("&tid=" + tid);
        // Concatenating the StringBuilder calls its toString, giving the base followed by
        // "&tid=…".
        url = url + param;
        Requester.reqJson(context, url, call);
    }

    public static void reqCardResend(Context context, String tid, IBaseCall<JSONObject> call) {
        // tid is passed as a pair, and the caller's callback receives the raw response.
        String url = UrlManager.phpUrlMobile("Forum", "resendTopic", "tid", tid);
        Requester.reqJson(context, url, call);
    }

    /**
     * context must be a BaseActivity, or the cast throws ClassCastException. The dialog is created
     * before the request, shown in onRequestPre and closed in onRequestAfter. Errors toast the
     * server message, and success calls the listener.
     */
    public static void setCardResend(Context context, String tid, final FloorHostHandlePresent.CardResendListener listener) {
        final ProgressDialog progressDialog = ProgressDialog.create((BaseActivity) context, R.string.requesting);
        reqCardResend(context, tid, new ZBaseCallImpl<JSONObject>() {
            @Override
            public void onRequestPre() {
                super.onRequestPre();
                progressDialog.show();
            }

            @Override
            public void onErrorResponse(int code, @NonNull String msg) {
                super.onErrorResponse(code, msg);
                ToastEngine.$(msg);
            }

            @Override
            public void onRequestAfter() {
                super.onRequestAfter();
                DialogUtil.closeDialogSafe(progressDialog);
            }

            @Override
            public void onResponseClass(@NonNull JSONObject resp) {
                super.onResponseClass(resp);
                // The tid given to the listener is read from the response, not from the argument.
                // optString yields an empty string when the key is missing.
                listener.callBack(resp.optString("tid"));
            }

        });
    }

    /**
     * Uses the same dialog pattern as setCardResend on the setExpire request. context must be a
     * BaseActivity.
     */
    public static void setCardEnd(Context context, String tid, final Runnable run) {
        final ProgressDialog progressDialog = ProgressDialog.create((BaseActivity) context, R.string.requesting);
        ReqSetCardEnd(context, tid, new ZBaseCallImpl<JSONObject>() {
            @Override
            public void onRequestPre() {
                super.onRequestPre();
                progressDialog.show();
            }

            @Override
            public void onResponseClass(@NonNull JSONObject response) {
                super.onResponseClass(response);
                // run may be null for callers with no follow-up. When present it runs before the
                // success toast.
                if (run != null) {
                    run.run();
                }
                ToastEngine.$(ResourceUtil.getString(R.string.card_set_success));
            }

            @Override
            public void onErrorResponse(int code, @NonNull String msg) {
                super.onErrorResponse(code, msg);
                ToastEngine.$(msg);
            }

            @Override
            public void onRequestAfter() {
                super.onRequestAfter();
                DialogUtil.closeDialogSafe(progressDialog);
            }
        });
    }


    /**
     * There is no completion callback: the success toast is the only feedback, and errors toast
     * the server message.
     */
    public static void setCardTop(Context context, String tid) {
        final ProgressDialog progressDialog = ProgressDialog.create((BaseActivity) context, R.string.requesting);
        reqSetCardTop(context, tid, new ZBaseCallImpl<JSONObject>() {
            @Override
            public void onRequestPre() {
                super.onRequestPre();
                progressDialog.show();
            }

            @Override
            public void onErrorResponse(int code, @NonNull String msg) {
                super.onErrorResponse(code, msg);
                ToastEngine.$(msg);
            }

            @Override
            public void onRequestAfter() {
                super.onRequestAfter();
                DialogUtil.closeDialogSafe(progressDialog);
            }

            @Override
            public void onResponseClass(@NonNull JSONObject response) {
                super.onResponseClass(response);
                ToastEngine.$(ResourceUtil.getString(R.string.card_set_success));
            }
        });
    }

    /**
     * Asks the server whether posting would expose the nickname, then runs runnable either at once
     * or after the user confirms a dialog. context must be a BaseActivity, since it is cast and
     * used to create both dialogs.
     */
    public static void isNickexposure(final Runnable runnable, final Context context, final String maskId, String tid, String type, String sortId) {
        final BaseActivity activity = (BaseActivity) context;
        final ProgressDialog progressDialog = ProgressDialog.create(activity, R.string.requesting);
        reqNickexposure(activity, tid, type, maskId, sortId, new ZBaseCallImpl<JSONObject>() {
            @Override
            public void onRequestPre() {
                super.onRequestPre();
                progressDialog.show();
            }

            @Override
            public void onErrorResponse(int code, @NonNull String msg) {
                super.onErrorResponse(code, msg);
                ToastEngine.$(msg);
            }

            @Override
            public void onRequestAfter() {
                super.onRequestAfter();
                DialogUtil.closeDialogSafe(progressDialog);
            }

            @Override
            public void onResponseClass(@NonNull JSONObject response) {
                super.onResponseClass(response);
                // optString turns missing keys into empty strings. So a missing maskStatus counts
                // as not "0", and with openMaskReplySeries "1" the dialog is shown.
                JSONObject result = response.optJSONObject("result");
                String openMaskReplySeries = result.optString("openMaskReplySeries");
                String maskStatus = result.optString("maskStatus");
                String promptStr = result.optString("promptStr");
                String submitStr = result.optString("submitStr");
                String cancelStr = result.optString("cancelStr");
                //昵称曝光开关为1且maskStatus不为0时先弹框确认
                if ("1".equals(openMaskReplySeries) && !"0".equals(maskStatus)) {
                    // If the activity is being destroyed, no dialog appears and runnable is not
                    // run, so the action is dropped.
                    if (!activity.isPerformOnDestroy())
                        new QueryDialog(activity, promptStr).setLeftBtn(cancelStr).setRightBtn(submitStr).
                            setOnQueryListener(new QueryDialog.OnQueryListener() {
                            @Override
                            public void onConfirm() {
                                // Only confirming runs the action; the cancel button adds no
                                // handling of its own.
                                runnable.run();
                            }
                        }).show();

                } else {
                    // When the switch is off, or maskStatus is "0", the action runs without a
                    // prompt.
                    runnable.run();
                }
            }
        });
    }
}
