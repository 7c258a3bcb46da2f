/*
 * Sends the login and guest-login requests to the mobile endpoint with the current cookie attached
 * and reports the outcome to an OnLoginListener. A response code of 1 counts as success and hands
 * over the nested result object. Any other code, or a network error, counts as failure and passes
 * the message on. Success records the cookie time and stores the response text, while failure
 * clears the stored login data. setLoginCount separately sends a login statistics report.
 */
package com.huawei.it.xinsheng.lib.publics.app.login;

import android.content.Context;
import android.os.Build;

import com.huawei.it.xinsheng.lib.publics.login.XsCookieManager;
import com.huawei.it.xinsheng.lib.publics.publics.config.DiskLogUtils;
import com.huawei.it.xinsheng.lib.publics.publics.config.LoginInfo;
import com.huawei.it.xinsheng.lib.publics.publics.config.ReqParams;
import com.huawei.it.xinsheng.lib.publics.publics.config.UrlManager;
import com.huawei.it.xinsheng.lib.publics.publics.config.UserInfo;

import org.json.JSONObject;

import z.td.component.protocol.ProtocolEngine;
import z.td.component.protocol.publics.callback.IBaseCall;
import z.td.component.protocol.publics.callback.impl.ZBaseCallImpl;
import z.td.component.protocol.publics.widget.MediaType;
import z.td.component.protocol.publics.widget.RequestBody;
import z.td.component.utils.AppUtil;
import z.td.component.utils.StringUtil;

public final class XsLoginManager {
    private static final String TAG = "XsLoginManager";

    public interface OnLoginListener {
        void onSucceed(JSONObject result);

        void onFail(String msg);
    }

    // 接口请求过程会依赖cookie，先获取cookie
    public static void reqUserInfo(final Context context, final String trace, final OnLoginListener listener) {
        // Logs the trace, then requests the Public/login action; network errors and non-1 response
        // codes both end in listener.onFail.
        DiskLogUtils.write(TAG, "reqUserInfo(): " + trace);
        String url = UrlManager.phpUrlMobile("Public", "login");

        req(context, url, new ZBaseCallImpl<JSONObject>() {
            @Override
            public void onErrorResponse(int code, String msg) {
                super.onErrorResponse(code, msg);
                XsLoginManager.onFail(listener, msg);
            }

            @Override
            public void onResponseClass(JSONObject response) {
                super.onResponseClass(response);
                XsLoginManager.response(listener, response);
            }
        });
    }

    /**
     * Same flow as reqUserInfo but against the gustlogin action, with no trace in the log line.
     */
    public static void reqGuestInfo(final Context context, final OnLoginListener listener) {
        DiskLogUtils.write(TAG, "reqGuestInfo()");
        String url = UrlManager.phpUrlMobile("Public", "gustlogin");

        req(context, url, new ZBaseCallImpl<JSONObject>() {
            @Override
            public void onResponseClass(JSONObject response) {
                super.onResponseClass(response);
                XsLoginManager.response(listener, response);
            }

            @Override
            public void onErrorResponse(int code, String msg) {
                super.onErrorResponse(code, msg);
                XsLoginManager.onFail(listener, msg);
            }
        });
    }

    private static void response(OnLoginListener listener, JSONObject response) {
        // Only a code of exactly 1 succeeds; a missing code reads as 0 through optInt and so
        // fails, with the desc text as the message (empty if absent).
        if (1 == response.optInt("code")) {
            onSucceed(listener, response);
        } else {
            String desc = response.optString("desc"); //失败的提示信息
            onFail(listener, desc);
        }
    }

    private static void onSucceed(OnLoginListener listener, JSONObject response) {
        DiskLogUtils.write(TAG, "onSucceed()");
        // The cookie time is recorded before the listener runs, and the full response text is
        // stored only after it returns; the listener gets just the nested result object, which
        // optJSONObject returns as null if it is absent.
        XsCookieManager.setCookieTime();
        listener.onSucceed(response.optJSONObject("result"));
        LoginInfo.setLoginData(response.toString());
    }

    private static void onFail(OnLoginListener listener, String msg) {
        DiskLogUtils.write(TAG, "onFail: " + msg);
        listener.onFail(msg);
        // Stored login data is cleared after the listener returns, for network errors and rejected
        // responses alike.
        LoginInfo.setLoginData("");
    }

    private static void req(Context context, String url, IBaseCall<JSONObject> iBaseCall) {
        // Makes the callback parse the body as a JSONObject, which is what onResponseClass
        // receives; the current cookie is read again for each request and sent as the Cookie
        // header.
        iBaseCall.setResponseClazz(JSONObject.class);
        ProtocolEngine.get().getNetProtocol(context)
                .addReqHeader("Cookie", XsCookieManager.getCookie())
                .setReqUrl(url)
                .setListener(iBaseCall)
                .loadDataForce();
    }

    public static String getHwGetPWDUrl() {
        // Returns a fixed address rather than one built through UrlManager.
        return "https://sso.example/uniportal/modifyInfo.do?actionFlag=toGetPassword&getPwdMethod=byUid";
    }

    /**
     * isok 1:成功 2:失败
     */
    public static void setLoginCount(Context context, String errorInfo, boolean isSuccess) {
        setLoginCount(context, errorInfo, isSuccess, "");
    }

    /**
     * Builds the report URL from name/value pairs: isok from isSuccess, the stored user name,
     * channelId (empty in the three-argument form), the OS release, and the app version code and
     * URL-encoded version name. errorInfo goes in a text body built by ReqParams.toHeadString, and
     * the plain ZBaseCallImpl listener means the reply is not handled.
     */
    public static void setLoginCount(Context context, String errorInfo, boolean isSuccess, String channelId) {
        String userName = UserInfo.getUserName(); //获取用户名称
        String systemCode = Build.VERSION.RELEASE; //获取系统版本号
        String versionCode = AppUtil.getVersionCode() + "";
        String versionName = StringUtil.encodeURL(AppUtil.getVersionName(context));

        String url = UrlManager.phpUrlSpecial("public/mobileStats/stats.php?action=mobilelogin",
                "isok", isSuccess ? "1" : "2", "uname", userName, "channelId", channelId,//华为推送id
                "systemCode", systemCode,
                "versionCode", versionCode,
                "versionName", versionName);

        ProtocolEngine.get().getNetProtocol(context)
                .setReqMethod(1)
                .setReqPostParams(RequestBody.create(MediaType.parse("text"), ReqParams.toHeadString("errorinfo", errorInfo)))
                .setReqUrl(url)
                .setListener(new ZBaseCallImpl<>())
                .loadData();
    }
}
