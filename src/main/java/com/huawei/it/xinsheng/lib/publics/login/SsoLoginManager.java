package com.huawei.it.xinsheng.lib.publics.login;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.huawei.hae.mcloud.bundle.base.login.model.User;
import com.huawei.it.xinsheng.lib.mjet2.MjetUtil;
import com.huawei.it.xinsheng.lib.publics.app.login.XsLoginManager;
import com.huawei.it.xinsheng.lib.publics.publics.config.UserInfo;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import z.td.component.protocol.ProtocolEngine;

/**
 * Single sign-on for the forum. The company sign-in service (MJet / MDM) is not part of this
 * build: the automatic login is checked against the forum's own login request ("Public/login"
 * with the session cookie) and succeeds only when the server accepts the session.
 */
public final class SsoLoginManager {

    /** Error code of a login the server refused (or that could not reach it). */
    public static final int ERROR_LOGIN_REFUSED = 10002;

    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    /** The sign-in service's login address. */
    private static final String SSO_LOGIN_URL = "https://sso.example/sso/login";
    private static final OkHttpClient HTTP = new OkHttpClient();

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
    public static void autoLogin(final Context context, final String trace, final OnLoginListener listener) {
        MjetUtil.initMjet(context);
        if (!TextUtils.isEmpty(System.getProperty("xs.sso.user"))) {
            signIn(context, System.getProperty("xs.sso.user"), System.getProperty("xs.sso.password", ""), listener);
            return;
        }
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

    /**
     * Signs in at the sign-in service (SSO_LOGIN_URL, moved by ProtocolEngine's server setting) with
     * the given account (the automatic login uses the one configured by the system properties
     * xs.sso.user / xs.sso.password), and keeps the session cookie it answers; the forum's own
     * login then uses it. On a refusal the listener gets the failure, on the main thread.
     */
    public static void signIn(final Context context, String user, String password, final OnLoginListener listener) {
        MjetUtil.initMjet(context);
        HttpUrl url = ProtocolEngine.rewriteUrl(SSO_LOGIN_URL);
        FormBody form = new FormBody.Builder().add("user", user == null ? "" : user)
                .add("password", password == null ? "" : password).build();
        HTTP.newCall(new Request.Builder().url(url).post(form).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                fail(listener, "no network.");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    JSONObject reply = new JSONObject(response.body().string());
                    final JSONObject result = reply.optJSONObject("result");
                    if (reply.optInt("code") != 1 || result == null || TextUtils.isEmpty(result.optString("cookie"))) {
                        fail(listener, reply.optString("desc"));
                        return;
                    }
                    MjetUtil.setSSOCookie(context, result.optString("cookie"));
                    post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onSucceed(result.optString("userName"));
                        }
                    });
                } catch (JSONException e) {
                    fail(listener, e.getMessage());
                } catch (IOException e) {
                    fail(listener, "no network.");
                }
            }
        });
    }

    private static void fail(final OnLoginListener listener, final String msg) {
        post(new Runnable() {
            @Override
            public void run() {
                listener.onFail(ERROR_LOGIN_REFUSED, msg);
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
