package com.huawei.it.xinsheng.lib.publics.login;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.huawei.hae.mcloud.bundle.base.login.model.User;
import com.huawei.it.xinsheng.lib.mjet2.MjetUtil;
import com.huawei.it.xinsheng.lib.publics.app.login.XsLoginManager;
import com.huawei.it.xinsheng.lib.publics.publics.config.UserInfo;

import org.json.JSONObject;

/**
 * Single sign-on for the forum. The company sign-in service (MJet / MDM) is not part of this
 * build: the automatic login is checked against the forum's own login request ("Public/login"
 * with the session cookie) and succeeds only when the server accepts the session.
 */
public final class SsoLoginManager {

    /** Error code of a login the server refused (or that could not reach it). */
    public static final int ERROR_LOGIN_REFUSED = 10002;

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public interface OnLoginListener {
        void onSucceed(String username);

        void onFail(int errorCode, String errorMessage);

        /** The sign-in service asks the user to verify the account. */
        void onVerify(User user);
    }

    private SsoLoginManager() {
    }

    public static void initMjet(Context context) {
        MjetUtil.initMjet(context);
    }

    /**
     * @param trace why the login is made (for the log)
     */
    public static void autoLogin(Context context, String trace, final OnLoginListener listener) {
        MjetUtil.initMjet(context);
        XsLoginManager.reqUserInfo(context, trace, new XsLoginManager.OnLoginListener() {
            @Override
            public void onSucceed(JSONObject result) {
                JSONObject loginData = result == null ? null : result.optJSONObject("loginData");
                String name = loginData == null ? "" : loginData.optString("username", loginData.optString("userName", ""));
                final String username = TextUtils.isEmpty(name) ? UserInfo.getUserName() : name;
                post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onSucceed(username);
                    }
                });
            }

            @Override
            public void onFail(final String msg) {
                post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onFail(ERROR_LOGIN_REFUSED, msg);
                    }
                });
            }
        });
    }

    /** Ends the single sign-on session. */
    public static void logout(Context context) {
        MjetUtil.clear(context);
        XsCookieManager.resetCookieTime();
    }

    private static void post(Runnable r) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            r.run();
        } else {
            MAIN.post(r);
        }
    }
}
