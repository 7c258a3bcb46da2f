/*
 * Turns a network response body into a ResponseBean of the requested class. For String,
 * JSONObject, JSONArray and BaseBean results it first checks a server status wrapper.
 * onResponseByte reads the body and parses it into ServerStatusBean, and only on success hands it
 * to parse. On failure it logs through print and either sends the user to the login screen or
 * starts an automatic login with the request's ICallRetry. Other result classes go straight to
 * parse. url2Sole strips a userKey parameter from a URL, and protReplaceToken refreshes a
 * protocol's URL, Cookie and User-Agent.
 */
package com.huawei.it.xinsheng.lib.publics.publics.manager.datahandle;

import android.content.Context;

import com.huawei.it.xinsheng.lib.publics.app.login.AutoLoginManager;
import com.huawei.it.xinsheng.lib.publics.app.login.Trace;
import com.huawei.it.xinsheng.lib.publics.login.XsCookieManager;
import com.huawei.it.xinsheng.lib.publics.publics.config.DiskLogUtils;
import com.huawei.it.xinsheng.lib.publics.publics.config.UserInfo;
import com.huawei.it.xinsheng.lib.publics.publics.router.XsUri;
import com.huawei.it.xinsheng.lib.publics.publics.xsutils.ActivitySkipUtils;

import org.json.JSONArray;
import org.json.JSONObject;

import z.td.component.bean.base.BaseBean;
import z.td.component.manager.ContextManager;
import z.td.component.protocol.publics.protocol.IProtNetAble;
import z.td.component.protocol.publics.widget.ICallRetry;
import z.td.component.protocol.publics.widget.IProgressListener;
import z.td.component.protocol.publics.widget.ResponseBean;
import z.td.component.protocol.publics.widget.ResponseBody;
import z.td.component.utils.JsonUtil;
import z.td.component.utils.TdZ;

public final class DataHandleUtil {


    /**
     * 处理body
     */
    public static <T> ResponseBean<T> onResponseByte(final Class<T> clz, ResponseBody response, String mExpand, IProgressListener progressListener, final ICallRetry callRetry) {
        // The retry handle is the only source of the request URL here; without it, log lines and
        // the login trace carry an empty address.
        String reqUrl = callRetry == null ? "" : callRetry.getRetryExecutor().getProtocol().getReqUrl();
        final XsUri uri = new XsUri(reqUrl);
        final Context context = ContextManager.getAppContext();

        TdZ.checkSupportClz(clz);
        ResponseBean<T> bean;

        if (checkNeedVerifyServerStatus(clz)) {
            try {
                String result = response.getString();
                ServerStatusBean serverStatusBean = JsonUtil.parseObject(result, ServerStatusBean.class);
                // A body that parses to no status object yields an empty bean, with no message and
                // no login handling.
                if (serverStatusBean == null) {
                    bean = new ResponseBean<>();

                } else if (serverStatusBean.isSuccess()) {
                    bean = parse(clz, response, mExpand, progressListener, callRetry);

                } else {
                    //失败，返回详细错误消息
                    serverStatusBean.print(uri.toString());

                    // The failed bean carries the first non-empty of desc, errorInfo and
                    // errorMessage as its message.
                    bean = new ResponseBean<>(serverStatusBean.getMessage());

                    // Re-login and "please log in" are checked before the expired-cookie case, so
                    // a reply matching both goes to the login screen. The password case is skipped
                    // for visitors.
                    if (serverStatusBean.isNeedReLogin()
                            || (serverStatusBean.isPwdWrong() && !UserInfo.isVisitor())) {
                        ActivitySkipUtils.customerLoginSkipVisitorNotBack(context);
                    } else if (serverStatusBean.isCookieInvalid()) {
                        // Automatic login runs on the main thread only when a retry handle exists
                        // and AutoLoginManager allows another attempt; otherwise the user is sent
                        // to the login screen. The handle is flagged with setOutsideRetry before
                        // it is passed to the login.
                        if (callRetry != null && AutoLoginManager.canRetry()) {
                            TdZ.doInMainThread(new Runnable() {
                                @Override
                                public void run() {
                                    callRetry.setOutsideRetry(true);
                                    AutoLoginManager.login(context, Trace.TOKEN_EXPIRED.value(uri.toString()), callRetry);
                                }
                            });
                        } else {
                            ActivitySkipUtils.customerLoginSkipVisitorNotBack(context);
                        }
                    }
                }

            } catch (Exception e) {
                // Any exception while reading or classifying the status becomes an error bean and
                // is written to the disk log instead of being thrown.
                bean = new ResponseBean<>(e);
                print(uri.toString(), bean.msg);
            }

        } else {
            // Result classes without a status wrapper are parsed directly, and only failures are
            // logged.
            bean = parse(clz, response, mExpand, progressListener, callRetry);
            if (!bean.isSuccess()) {
                print(uri.toString(), bean.msg);
            }
        }

        return bean;
    }

    /**
     * 日志写入磁盘-用户日志
     */
    private static void print(String url, String msg) {
        DiskLogUtils.write(url + ": msg=" + msg);
    }

    /**
     * 真正解析网络返回体
     */
    private static <T> ResponseBean<T> parse(Class<T> clz, ResponseBody response, String mExpand, IProgressListener progressListener, ICallRetry callRery) {
        // Starts as an empty bean, which is what the caller gets when parsing yields null.
        ResponseBean<T> bean = new ResponseBean<>();

        try {
            T obj = (T) TdZ.parseResponseData2Class(clz, response, mExpand, progressListener);
            if (obj != null) {
                bean = new ResponseBean(obj);
            } else if (callRery != null){
                callRery.setNeedRetry(true);
            }
        } catch (Exception e) {
            // Parsing exceptions are returned inside the bean rather than thrown.
            bean = new ResponseBean<>(e);
        }
        return bean;
    }

    /**
     * 根据返回类型判断是否需要校验服务器状态：String、JSONObject、JSONArray 及 BaseBean 子类需要校验
     */
    public static boolean checkNeedVerifyServerStatus(Class clz) {
        return String.class.equals(clz)
                || JSONObject.class.equals(clz)
                || JSONArray.class.equals(clz)
                || TdZ.getSuperclassStub(clz, BaseBean.class);
    }

    /**
     * Removes the userKey parameter together with the character just before it. Example:
     * "a?x=1&userKey=abc&y=2" finds "userKey=" at 6 and the next "&" at 17, cuts "&userKey=abc"
     * and returns "a?x=1&y=2". With no later "&" the cut runs to the end, and a URL without
     * "userKey=" comes back unchanged.
     */
    public static String url2Sole(String url) {
        int indexOf = url.indexOf("userKey=");
        int indexOf2 = url.indexOf("&", indexOf);
        if (indexOf != -1) {
            url = url.replace(url.substring(indexOf - 1, indexOf2 == -1 ? url.length() : indexOf2), "");
        }

        return url;
    }

    /**
     * 刷新请求地址、Cookie 与 User-Agent 请求头
     */
    public static void protReplaceToken(IProtNetAble<?> protNet) {
        // Any exception while rewriting the request is swallowed, so the protocol may be left with
        // only the URL updated.
        try {
            String url = protNet.getReqUrl();

            url = strReplaceToken(url);
            protNet.setReqUrl(url);

            // The Cookie header is refreshed only when the request already carries one; no Cookie
            // is added otherwise.
            if (protNet.getReqHeaders() != null && protNet.getReqHeaders().containsKey("Cookie")) {
                protNet.getReqHeaders().put("Cookie", XsCookieManager.getCookie());
            }

            // If reading the http.agent property throws, the User-Agent is just "/android/i".
            String property = "";
            try {
                property = " " + System.getProperties().getProperty("http.agent");
            } catch (Exception ignore) {
            }

            protNet.addReqHeader("User-Agent", "/android/i" + property);
        } catch (Exception ignore) {
        }
    }


    /**
     * Returns its input unchanged, so protReplaceToken leaves the URL text as it was.
     */
    public static String strReplaceToken(String str) {
        return str;
    }

}
