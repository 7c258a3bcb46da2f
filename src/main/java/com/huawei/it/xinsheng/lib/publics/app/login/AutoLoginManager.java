/*
 * Coordinates automatic re-login for the app. Callers queue ICallRetry callbacks, and a single SSO
 * auto-login runs at a time, guarded by isLogining. When SSO succeeds, the user info is requested
 * through XsLoginManager, and when that succeeds the user data is stored and the queued callbacks
 * are drained and run with force retry set. Login attempts are counted in retryCount, which
 * canRetry compares against 5, and resetState clears the counter, the flag and the queue together.
 */
package com.huawei.it.xinsheng.lib.publics.app.login;

import android.content.Context;
import android.text.TextUtils;

import com.huawei.hae.mcloud.bundle.base.login.model.User;
import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.app.publics.AppInfoManager;
import com.huawei.it.xinsheng.lib.publics.login.SsoLoginManager;
import com.huawei.it.xinsheng.lib.publics.login.XsCookieManager;
import com.huawei.it.xinsheng.lib.publics.publics.config.DiskLogUtils;
import com.huawei.it.xinsheng.lib.publics.publics.config.NickInfo;
import com.huawei.it.xinsheng.lib.publics.publics.config.SettingInfo;
import com.huawei.it.xinsheng.lib.publics.publics.config.UrlManager;
import com.huawei.it.xinsheng.lib.publics.publics.config.UserInfo;
import com.huawei.it.xinsheng.lib.publics.publics.manager.sensors.SensorsHelper;
import com.huawei.it.xinsheng.lib.publics.publics.xsutils.ActivitySkipUtils;
import com.huawei.it.xinsheng.lib.publics.publics.xsutils.IntegralManager;
import com.huawei.it.xinsheng.lib.publics.publics.xsutils.XsMdmHelper;
import com.huawei.it.xinsheng.lib.publics.widget.web.ShowWebActivity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import z.td.component.constant.Broadcast;
import z.td.component.manager.ContextManager;
import z.td.component.manager.toast.ToastEngine;
import z.td.component.protocol.publics.widget.DefaultRetry;
import z.td.component.protocol.publics.widget.ICallRetry;
import z.td.component.utils.ResourceUtil;

public final class AutoLoginManager {
    private static final String TAG = "AutoLoginManager";

    /**
     * Counts SSO logins started by login(); it goes back to zero only after the user-info request
     * succeeds, and canRetry allows attempts while it is below 5 (0 through 4).
     */
    private static volatile int retryCount = 0;
    /**
     * True from the moment an SSO login starts until SSO fails or the user-info request finishes
     * either way; while true, further login calls only queue their callback.
     */
    private static volatile boolean isLogining = false;
    /**
     * Callbacks waiting for the current login; it is changed only inside synchronized static
     * methods and emptied by performRetry or resetState, so a failed login leaves them queued for
     * the next successful one.
     */
    private static List<ICallRetry> iCallRetryList = new ArrayList<>(3);

    public static boolean canRetry() {
        return retryCount < 5;
    }

    public static synchronized void login(Context context, final Runnable runnable) {
        login(context, false, runnable);
    }

    // 判定两次登录的时间间隔
    public static synchronized void login(Context context, boolean isForcedRefresh, final Runnable runnable) {
        // When the cookie is still valid the runnable runs at once on the calling thread;
        // otherwise it waits in the queue and is posted to the main thread after a login
        // completes, so a failed login leaves it unrun until a later success or resetState drops
        // it.
        if (isForcedRefresh || XsCookieManager.isCookieTimeout()) {
            // 强制刷新或cookie过期，执行登录
            final String trace = Trace.WEB_VIEW.value();
            login(context, trace, new DefaultRetry() {
                @Override
                public void performRetry() {
                    ContextManager.doInMainThread(runnable);
                }
            });
        } else {
            runnable.run();
        }
    }

    public static synchronized void resetState() {
        retryCount = 0;
        isLogining = false;
        iCallRetryList.clear();
    }

    /**
     * @param context
     * @param trace
     * @param callRetry 该回调接口实现类需注意
     *                  不要具备内存泄露，包括自身存在内存泄露、上下文持有内存泄露
     *                  <br/>
     *                  推荐静态类实现
     */
    public static synchronized void login(Context context, final String trace, ICallRetry callRetry) {
        // A null callback is skipped, so a caller can trigger a login without waiting on it.
        if (null != callRetry) {
            iCallRetryList.add(callRetry);
        }
        // Only a caller arriving while no login is in flight starts SSO; later callers are just
        // queued and run together by performRetry.
        if (!isLogining) {
            isLogining = true;
            retryCount++;
            DiskLogUtils.write(TAG, "login(): " + trace);
            SsoLoginManager.autoLogin(context, trace, new SsoLoginManager.OnLoginListener() {
                @Override
                public void onSucceed(String username) {
                    XsMdmHelper.loginSvn(context, username, "");

                    // An empty username from SSO keeps the one already stored.
                    UserInfo.putUsername(TextUtils.isEmpty(username) ? UserInfo.getUserName() : username);
                    UserInfo.putLoginStaus("0");
                    UserInfo.putUserType(1);
                    AutoLoginManager.reqUserInfo(trace, context);
                }

                @Override
                public void onFail(int errorCode, String errorMessage) {
                    DiskLogUtils.write(TAG, "onFail(): " + errorCode + " : " + errorMessage);
                    // Substituting a default message also gives the contains check below a
                    // non-empty string to test.
                    if (TextUtils.isEmpty(errorMessage)) {
                        errorMessage = ResourceUtil.getString(R.string.app_login_failure);
                    }

                    // Cleared so that a new login can start; the queued callbacks are neither run
                    // nor removed here.
                    isLogining = false;
                    // Error code 10001 and a message containing "no network." skip the visitor
                    // redirect and the toast; every other failure shows both.
                    if (10001 != errorCode
                            && !errorMessage.contains("no network.")) {
                        ActivitySkipUtils.customerLoginSkipVisitorNotBack(context);
                        ToastEngine.$(errorMessage);
                    }
                }

                @Override
                public void onVerify(User user) {
                    // Handled as a success, using the user's login name.
                    onSucceed(user.getLoginName());
                }
            });
        }
    }

    /**
     * The queue is emptied, then each of its callbacks is forced and run once.
     */
    private static synchronized void performRetry() {
        // Copying before clearing lets callbacks add entries to the live list without disturbing
        // this loop; those new entries wait for the next login instead of running in this pass.
        List<ICallRetry> retries = new ArrayList<>(iCallRetryList);
        iCallRetryList.clear();
        for (ICallRetry iCallRetry : retries) {
            iCallRetry.setForceRetry(true);
            iCallRetry.performRetry();
        }
    }

    public static void reqUserInfo(final String trace, final Context context) {
        XsLoginManager.reqUserInfo(context, trace, new XsLoginManager.OnLoginListener() {
            @Override
            public void onSucceed(JSONObject result) {
                retryCount = 0; // 首先重置登录次数
                // Cleared before performRetry so that a callback which calls login again starts a
                // fresh SSO login instead of only being queued behind a finished one.
                isLogining = false;
                onLoginSucceed(context, result);
                // Runs after onLoginSucceed, so the queued callbacks see the user, setting and
                // nickname data already stored.
                performRetry();
                Broadcast.NICK_CHANGED.send();

                AppInfoManager.initAllData(context, null);
            }

            @Override
            public void onFail(String errorMessage) {
                // Only the in-flight flag is cleared; retryCount stays raised and the queued
                // callbacks remain.
                isLogining = false;
                SensorsHelper.Companion.login(false, errorMessage);
            }
        });
    }

    /**
     * Passes loginData, settingData and maskData from the user-info result to their handlers, then
     * checks loginData for the nickname-limit flag.
     */
    public static void onLoginSucceed(Context context, JSONObject result) {
        SensorsHelper.Companion.login(true, "");

        JSONObject loginData = result.optJSONObject("loginData"); //登陆信息
        UserInfo.handLoginData(loginData);

        JSONObject settingData = result.optJSONObject("settingData"); //用户设置信息
        SettingInfo.handleSettingData(settingData);
        //昵称信息
        JSONArray maskData = result.optJSONArray("maskData"); //用户所有昵称
        NickInfo.handleNickData(maskData);

        SensorsHelper.Companion.login(result.optString("sensors_distinct_id"));
        IntegralManager.toast();
        int mask_number_exceed_limit = loginData.optInt("mask_number_exceed_limit");
        if (1 == mask_number_exceed_limit) { //超过了最大可用昵称数
            ShowWebActivity.start(context, UrlManager.getMAPPUrl("/m/deleteMask"));
        }
    }
}
