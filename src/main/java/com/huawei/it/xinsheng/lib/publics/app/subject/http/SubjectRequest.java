/*
 * Static helpers for the subject endpoints. Each builds a mobile URL on the "Subject" controller
 * through UrlManager.phpUrlMobile and sends it with Requester as JSON, as a plain string, or
 * parsed into a bean class. The one exception, getFollowSubjectList, returns a configured protocol
 * for the caller to run. For shielding and recommending, the caller first builds the payload with
 * getShieldUserData, getShieldCardData or getRecommendCardData and then passes it as the data
 * argument. Per the method comments, type "1" applies the action and "2" undoes it.
 */
package com.huawei.it.xinsheng.lib.publics.app.subject.http;

import android.content.Context;
import android.net.Uri;
import android.support.annotation.NonNull;

import com.huawei.it.xinsheng.lib.publics.app.subject.bean.SubjectCategoryBean;
import com.huawei.it.xinsheng.lib.publics.app.subject.bean.SubjectContentBean;
import com.huawei.it.xinsheng.lib.publics.app.subject.bean.SubjectListResultBean;
import com.huawei.it.xinsheng.lib.publics.publics.config.DiskLogUtils;
import com.huawei.it.xinsheng.lib.publics.publics.config.NickInfo;
import com.huawei.it.xinsheng.lib.publics.publics.config.UrlManager;
import com.huawei.it.xinsheng.lib.publics.publics.manager.datahandle.ServerStatusBean;
import com.huawei.it.xinsheng.lib.publics.request.Requester;

import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import z.td.component.protocol.ProtocolEngine;
import z.td.component.protocol.publics.callback.IBaseCall;
import z.td.component.protocol.publics.callback.impl.ZBaseCallImpl;
import z.td.component.protocol.publics.protocol.IProtNetAble;

public class SubjectRequest {

    /**
     * 话题指导写作
     *
     * @param context
     * @param paras
     * @param call
     */
    public static void submitGuidance(Context context, Map<String, String> paras, IBaseCall<JSONObject> call) {
        // The form fields travel as the separate paras map rather than being appended to the URL.
        String url = UrlManager.phpUrlMobile("Subject", "editSubject");
        Requester.reqJson(context, url, paras, call);
    }

    /**
     * 话题/人屏蔽列表
     */

    public static void sheildCardList(Context context, String id, IBaseCall<JSONObject> call) {
        // Topics and people share one list endpoint and differ only in the type value "topic" or
        // "person".
        Requester.reqJson(context, getSheildListUrl(id, "topic"), call);
    }

    public static void sheildUserList(Context context, String id, IBaseCall<JSONObject> call) {
        Requester.reqJson(context, getSheildListUrl(id, "person"), call);
    }

    private static String getSheildListUrl(String id, String type) {
        String url = UrlManager.phpUrlMobile("Subject", "sheildList");
        StringBuilder paramStr = new StringBuilder();
        // With id "42" and type "topic", the result is the base URL followed by
        // "&id=42&type=topic".
        paramStr.append("&id=" + id).append("&type=" + type);
        return url + paramStr.toString();
    }

    /**
     * 屏蔽话题
     */
    public static void sheildCard(Context context, long id, String data, IBaseCall<JSONObject> call) {
        // The long ID is turned into a string here, while the undo variants take a String ID
        // directly.
        Requester.reqJson(context, getSheildUrl(String.valueOf(id), data, "1"), call);
    }

    /**
     * 取消屏蔽话题
     */
    public static void unSheildCard(Context context, String id, String data, IBaseCall<JSONObject> call) {
        Requester.reqJson(context, getSheildUrl(id, data, "2"), call);
    }

    /**
     * 屏蔽某人
     */
    public static void sheildUser(Context context, long id, String data, IBaseCall<JSONObject> call) {
        Requester.reqJson(context, getSheildUrl(String.valueOf(id), data, "1"), call);
    }

    /**
     * 取消屏蔽某人
     */
    public static void unSheildUser(Context context, String id, String data, IBaseCall<JSONObject> call) {
        Requester.reqJson(context, getSheildUrl(id, data, "2"), call);
    }

    private static String getSheildUrl(String id, String data, String type) {
        String url = UrlManager.phpUrlMobile("Subject", "sheild");
        StringBuilder paramStr = new StringBuilder();
        // The data is URL-encoded because it carries the JSON from getShieldUserData or
        // getShieldCardData. The maskId is read from NickInfo each time a URL is built.
        paramStr.append("&id=" + id)
                .append("&data=" + Uri.encode(data))
                .append("&maskId=" + NickInfo.getMaskId())
                .append("&type=" + type);
        return url + paramStr.toString();
    }


    public static String getShieldUserData(String nickName) {//{"personList":[{"nickname":nickName}]}

        // Returns an empty string if building the JSON throws; the exception is written to the
        // disk log and nothing is rethrown.
        String result = "";
        try {
            JSONObject rootObject = new JSONObject();
            JSONArray jsonArray = new JSONArray();
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("nickname", nickName);
            jsonArray.put(jsonObject);
            rootObject.put("personList", jsonArray);
            result = rootObject.toString();
        } catch (JSONException e) {
            DiskLogUtils.write(e);
        }
        return result;
    }

    /**
     * Uses the same wrapper-and-array shape as the user payload, but under "contentList" with a
     * contentRefId and contentType pair.
     */
    public static String getShieldCardData(String contentRefId, String contentType) {
        String result = "";
        try {
            JSONObject rootObject = new JSONObject();
            JSONArray jsonArray = new JSONArray();
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("contentRefId", contentRefId);
            jsonObject.put("contentType", contentType);
            jsonArray.put(jsonObject);
            rootObject.put("contentList", jsonArray);
            result = rootObject.toString();
        } catch (JSONException e) {
            DiskLogUtils.write(e);
        }
        return result;
    }


    /**
     * Unlike the shield payloads, this returns a bare one-element array with no wrapping object,
     * for example [{"contentRefId":"7","contentType":"x"}].
     */
    public static String getRecommendCardData(String contentRefId, String contentType) {
        String result = "";
        try {
            JSONArray jsonArray = new JSONArray();
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("contentRefId", contentRefId);
            jsonObject.put("contentType", contentType);
            jsonArray.put(jsonObject);

            result = jsonArray.toString();
        } catch (JSONException e) {
            DiskLogUtils.write(e);
        }
        return result;
    }

    /**
     * 推荐话题
     */
    public static void recommendCard(Context context, long id, String data, IBaseCall<String> call) {
        // The response is handled as a plain string rather than JSON.
        Requester.reqStr(context, getRecommendCardUrl(String.valueOf(id), data, "1"), call);
    }

    /**
     * 取消推荐
     */
    public static void cancelRecommendCard(Context context, long id, String data, IBaseCall<String> call) {
        Requester.reqStr(context, getRecommendCardUrl(String.valueOf(id), data, "2"), call);
    }


    /**
     * Parameters are added in the order id, maskId, data, type, after the base action URL.
     */
    private static String getRecommendCardUrl(String id, String data, String type) {
        String url = UrlManager.phpUrlMobile("Subject", "recommend");
        StringBuilder paramStr = new StringBuilder();
        paramStr.append("&id=" + id)
                .append("&maskId=" + NickInfo.getMaskId())
                .append("&data=" + data)
                .append("&type=" + type);
        return url + paramStr.toString();
    }


    /**
     * 关注、取消关注话题
     *
     * @param context
     * @param  isFollow 是否已关注
     * @param strId     话题ID
     * @param zBaseCall
     */
    public static void toggleFollowSubject(Context context,boolean isFollow, String strId, ZBaseCallImpl<ServerStatusBean> zBaseCall) {
        // Arguments after the action name go in key/value pairs. isFollow true sends type "0" and
        // false sends "1", so the caller passes the current follow state, not the one it wants.
        String url = UrlManager.phpUrlMobile("Subject", "follows", "id", strId, "type", isFollow ? "0" : "1");
        Requester.req(context,url,ServerStatusBean.class,zBaseCall);
    }

    /**
     * 获取关注话题列表
     *
     * @param context
     * @return
     */
    public static IProtNetAble<SubjectListResultBean> getFollowSubjectList(Context context) {
        // Nothing is sent here; the caller runs the returned protocol. Both listener overrides
        // pass straight to the base implementation.
        return ProtocolEngine.get().getNetProtocol(context)
                .setReqUrl(UrlManager.phpUrlMobile("Subject", "followList"))
                .setListener(new ZBaseCallImpl<SubjectListResultBean>(SubjectListResultBean.class) {
                    @Override
                    public void onResponseClass(@NonNull SubjectListResultBean response) {
                        super.onResponseClass(response);
                    }

                    @Override
                    public void onErrorResponse(int errorCode, @NonNull String errorMsg) {
                        super.onErrorResponse(errorCode, errorMsg);
                    }
                });
    }

    /**
     * 超级话题
     * @param context
     * @param id 分类超级话题
     * @param name 名称
     * @param zBaseCall
     */
    public static void getSubjectCategoryList(Context context,long id,String name,ZBaseCallImpl<SubjectContentBean.SubjectContentWapperBean> zBaseCall) {

        // ableCate is always "1"; the category ID is turned into a string and the name is passed
        // as given.
        String url = UrlManager.phpUrlMobile("Subject", "index", "id", String.valueOf(id),"name",name,"ableCate","1");

        Requester.req(context,url,SubjectContentBean.SubjectContentWapperBean.class,zBaseCall);
    }

    /**
     *
     * @param context
     * @param id 该分类超级话题ID
     * @param cateId
     * @param p 第几页
     * @param zBaseCall
     */
    public static void getSubjectCategory(Context context,long id,int cateId,int p,ZBaseCallImpl<SubjectCategoryBean.SubjectCategoryWrapperBean> zBaseCall) {

        // p is the page number, sent together with the super subject ID and the category ID.
        String url = UrlManager.phpUrlMobile("Subject", "topicList", "id", String.valueOf(id),"cateId",String.valueOf(cateId),"p",String.valueOf(p));

        Requester.req(context,url,SubjectCategoryBean.SubjectCategoryWrapperBean.class,zBaseCall);
    }

    /**
     * 分类超级话题设置、取消设置推荐
     * @param context
     * @param id 该分类超级话题ID
     * @param tid 分类话题tid
     * @param cateId 分类ID
     * @param contentType 内容类型
     * @param type 操作类型
     * @param zBaseCall
     */
    public static void  setSubjectCategoryRecommend(Context context,long id,String tid,int cateId,String contentType,int type,ZBaseCallImpl<String> zBaseCall) {
        // String.valueOf on the String tid turns a null tid into the text "null".
        String url = UrlManager.phpUrlMobile("Subject", "setSubjectCate",
                "id", String.valueOf(id),
                "tid", String.valueOf(tid),
                "cateId", String.valueOf(cateId),
                "contentType", contentType,
                "type", String.valueOf(type));
        // The server reply goes to the callback as a raw string.
        Requester.reqStr(context,url,zBaseCall);
    }
}
