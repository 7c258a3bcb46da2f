/*
 * Runs automatic SSO re-login when requests find the session expired, queuing their retry handles
 * and replaying them once login and the user-data refresh finish. reLogin adds the caller's
 * ICallRetry to a shared static list and calls doRelogin. If a recent re-login has completed,
 * doRelogin replays the list at once; otherwise it starts a single MDM auto login. That login's
 * callback refreshes user, setting and nick data, replays the list and marks the state complete.
 * The flags, the list and lastUpdateTime are shared static state changed under the class lock, and
 * reSetState clears them all. reLoginCookieInvalid is a separate path that logs in again only when
 * the stored cookie is old enough, then runs the given task either way.
 */
package com.huawei.it.xinsheng.lib.publics.app.login;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;

import com.huawei.it.xinsheng.lib.mjet2.MjetUtil;
import com.huawei.it.xinsheng.lib.mjet2.SSOLoginControl;
import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.app.publics.AppInfoManager;
import com.huawei.it.xinsheng.lib.publics.news.im.IMService;
import com.huawei.it.xinsheng.lib.publics.publics.config.NickInfo;
import com.huawei.it.xinsheng.lib.publics.publics.config.SettingInfo;
import com.huawei.it.xinsheng.lib.publics.publics.config.UserInfo;
import com.huawei.it.xinsheng.lib.publics.publics.manager.hwa.HwaManager;
import com.huawei.it.xinsheng.lib.publics.publics.xsutils.ActivitySkipUtils;
import com.huawei.it.xinsheng.stub.AppConfigs;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import z.td.component.manager.toast.ToastEngine;
import z.td.component.protocol.publics.callback.impl.ZBaseCallImpl;
import z.td.component.protocol.publics.widget.ICallRetry;
import z.td.component.utils.AppUtil;
import z.td.component.utils.LogUtil;
import z.td.component.utils.ResourceUtil;

public final class ReLoginer {

    /**
     * Age in milliseconds (28 minutes) past which the cookie in reLoginCookieInvalid, or a
     * completed re-login in doRelogin, counts as stale.
     */
    private static final int invalidTime = 28 * 60 * 1000;
    /**
     * Time of the last successful re-login and user-data refresh; 0 means none, so the first
     * doRelogin always treats it as stale.
     */
    private static long lastUpdateTime = 0L;
    /**
     * Pending retries from failed requests, drained by performRetry; more than 53 entries forces a
     * fresh login in doRelogin.
     */
    private static List<ICallRetry> iCallRetryList = new ArrayList<>(3);
    /**
     * True after a re-login has refreshed user data, so later requests are retried at once without
     * another login.
     */
    private static boolean isReLoginComplete = false;
    /**
     * True while an auto login is running, which stops doRelogin from starting a second one;
     * success and failure both clear it.
     */
    private static boolean isStartReLogin = false;

    /**
     * Runs the task directly when the cookie is under 28 minutes old; otherwise it logs in first
     * and runs the task from whichever callback fires. Example: a cookie 30 minutes old gives
     * 1,800,000 >= 1,680,000, so login runs first.
     */
    public static void reLoginCookieInvalid(Context context, Runnable runnable) {
        long time = MjetUtil.getCookieTime(context);
        if (System.currentTimeMillis() - time >= invalidTime) {
            SSOLoginControl.loginByMDMAutoC(context, new SSOLoginControl.SimpleLoginCall() {
                @Override
                public boolean onSuccess(String username, String pwd) {
                    runnable.run();
                    return true;
                }

                @Override
                public boolean onError(String error) {
                    runnable.run();
                    return true;
                }
            });
        } else {
            runnable.run();
        }
    }

    /**
     * Returns all shared state to its initial values and drops queued retries without running
     * them.
     */
    public static synchronized void reSetState(){
        isReLoginComplete = false;
        isStartReLogin = false;
        iCallRetryList.clear();
        lastUpdateTime = 0L;
    }

    /**
     * With a retry handle, the request is queued and then either replayed or made to wait for a
     * login. Without one, nothing happens when the cookie is under 60 seconds old and not empty,
     * since a login has just happened.
     */
    public static synchronized void reLogin(Context context, ICallRetry iCallRetry) {
        if (iCallRetry != null) {
            iCallRetryList.add(iCallRetry);
        } else {
            long cookieTime = MjetUtil.getCookieTime(context);
            boolean isOrNotSending = (System.currentTimeMillis() - cookieTime) < 60 * 1000;
            if (isOrNotSending && !TextUtils.isEmpty(MjetUtil.getSSOCookie(context))) {
                LogUtil.$_sys("SSOLoginControl", "XsTaskController触发reLogin,但是cookie未失效");
                return;
            }
        }
        doRelogin(context);
    }

    /**
     * A completed login is discarded when it is older than 28 minutes or the queue holds more than
     * 53 entries, so a new login starts. If a login is already running, the retry simply waits in
     * the list for its callback.
     */
    private synchronized static void doRelogin(Context context) {
        boolean b = System.currentTimeMillis() - lastUpdateTime > invalidTime;
        boolean b1 = iCallRetryList.size() > 50 + 3;
        if (b || b1) {
            isReLoginComplete = false;
            LogUtil.$_sys("SSOLoginControl", "触发重新登录 time:"+(System.currentTimeMillis() - lastUpdateTime > invalidTime)+" size:"+(iCallRetryList.size() > 50 + 3));
        }

        if (isReLoginComplete) {
            performRetry();
            LogUtil.$_sys("SSOLoginControl", "后续请求，唤起所有之前挂起请求");
        } else if (!isStartReLogin) {
            isStartReLogin = true;
            LogUtil.$_sys("SSOLoginControl", "开始执行自动登录方法");
            SSOLoginControl.loginByMDMAutoC(context, new ReLoginLoginCallExtension(context));
        }
    }

    private synchronized static void performRetry() {
        LogUtil.$_sys("SSOLoginControl", "performRetry : " + iCallRetryList);
        // The queue is emptied, then every call taken from it is forced to retry.
        List<ICallRetry> retries = new ArrayList<>(iCallRetryList);
        iCallRetryList.clear();
        for (ICallRetry retry : retries) {
            retry.setForceRetry(true);
            retry.performRetry();
        }
    }

    /**
     * Login callback used by doRelogin; the context is kept for the user-data request, the IM
     * service check, the broadcast and the redirect to the login screen.
     */
    private static final class ReLoginLoginCallExtension extends SSOLoginControl.SimpleLoginCall {

        private Context mContext;

        ReLoginLoginCallExtension(Context context) {
            this.mContext = context;
        }

        @Override
        public boolean onSuccess(String username, String pwd) {
            LogUtil.$_sys("SSOLoginControl", "自动登录请求成功:" + username);
            if (TextUtils.isEmpty(username)) {
                username = UserInfo.getUserName();
            }
            // Read before putUsername overwrites it, so the account-switch check below compares
            // the old name with the new one.
            final String previousName = UserInfo.getUserName("");
            UserInfo.putUsername(username);
            UserInfo.putLoginStaus("0");
            UserInfo.putUserType(1);
            HwaManager.get().performEvent(R.id.login_u_tok, R.string.login_reloginsuccess, username);

            //刷新登录数据
            LogUtil.$_sys("SSOLoginControl", "开始请求用户数据");
            final String name2 = username;
            // Captured now, so login data is parsed with the language flag in force at login time,
            // not at response time.
            final boolean isEnglish = AppConfigs.isEnglish;
            LoginRequest.reqUserInfo(mContext, new ZBaseCallImpl<JSONObject>() {
                @Override
                public void onResponseClass(@NonNull JSONObject obj) {
                    super.onResponseClass(obj);
                    try {
                        int code = obj.optInt("code");
                        // Only code 1 is success. Any other code, or an exception such as a
                        // missing result object, goes to onErrorAfter, which still replays the
                        // queued retries.
                        switch (code) {
                            case 1:
                                JSONObject result = obj.optJSONObject("result");
                                UserInfo.handLoginData(isEnglish, result.optJSONObject("loginData"));
                                SettingInfo.handleSettingData(result.optJSONObject("settingData"));
                                NickInfo.handleNickData(result.optJSONArray("maskData"));
                                //登录成功后执行动作，IM登录等
                                String old_account = previousName;
                                // IM work restarts when a different account logged in (names
                                // compared ignoring case, where an empty old name counts as no
                                // switch) or when the IM service is not running.
                                boolean b = !TextUtils.isEmpty(old_account) && !(old_account.equalsIgnoreCase(name2));
                                if (b || !AppUtil.isServiceRunning(ReLoginer.ReLoginLoginCallExtension.this.mContext, IMService.class.getCanonicalName())) {
                                    LogUtil.$_sys("SSOLoginControl", "---error2  登录的账号不一致:" + b + " 或者 IMService未启动，重新访问IM");
                                    UserInfo.doSomeOnLogin(ReLoginer.ReLoginLoginCallExtension.this.mContext);
                                }
                                LogUtil.$_sys("SSOLoginControl", "doReLogin 更新用户信息成功");

                                // Replaying and flipping the flags under the class lock keeps
                                // reLogin callers from seeing the complete state before the queue
                                // has been drained.
                                synchronized (ReLoginer.class) {
                                    ReLoginer.performRetry();
                                    isStartReLogin = false;
                                    isReLoginComplete = true;
                                    lastUpdateTime = System.currentTimeMillis();
                                }
                                LocalBroadcastManager.getInstance(ReLoginer.ReLoginLoginCallExtension.this.mContext).sendBroadcast(new Intent().setAction("com.huawei.it.xinsheng.bbs.activity.personal.MyNickName"));

                                AppInfoManager.initAllData(ReLoginer.ReLoginLoginCallExtension.this.mContext, null);
                                HwaManager.get().performEvent(R.id.login_u_tok, R.string.login_reloginupdatesuccess, "1");
                                break;
                            default:
                                onErrorAfter("code" + code);
                                break;
                        }
                    } catch (Exception e) {
                        onErrorAfter("Exception"+e.toString());
                    }
                }

                @Override
                public void onOutsideRetry() {
                    super.onOutsideRetry();
                    doError(ResourceUtil.getString(R.string.app_login_failure) + " :( OutsideRetry");
                }

                @Override
                public void onErrorResponse(int code, @NonNull String error) {
                    super.onErrorResponse(code, error);
                    onErrorAfter(error);
                }
            });
            return true;
        }

        @Override
        public boolean onError(String errorMessage) {
            return doError(errorMessage);
        }

        /**
         * Login failure path: shows the message or a default, sends the user to the login screen,
         * clears the running flag so a later reLogin can try again, and reports the event. Queued
         * retries are not run here.
         */
        private boolean doError(String errorMessage) {
            String error = errorMessage;
            if (TextUtils.isEmpty(error)) {
                error = ResourceUtil.getString(R.string.app_login_failure);
            }
            ToastEngine.$(error);
            ActivitySkipUtils.customerLoginSkipVisitorNotBack(mContext);
            onErrorAfterSetState();
            HwaManager.get().performEvent(R.id.login_u_tok, R.string.login_reloginerror, error);
            return true;
        }

        /**
         * The user-data refresh failed after a successful login. The running flag is cleared but
         * isReLoginComplete is left as it was, and queued retries are replayed so they are not
         * left waiting.
         */
        private void onErrorAfter(String error) {
            LogUtil.$_sys("SSOLoginControl", "更新用户数据失败"+error);
            onErrorAfterSetState();

            performRetry();
            HwaManager.get().performEvent(R.id.login_u_tok, R.string.login_reloginupdateerror, error);
        }

        private void onErrorAfterSetState() {
            isStartReLogin = false;
        }
    }
}
