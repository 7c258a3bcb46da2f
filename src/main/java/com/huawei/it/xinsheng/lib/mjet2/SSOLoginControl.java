package com.huawei.it.xinsheng.lib.mjet2;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.huawei.it.xinsheng.lib.publics.app.login.Trace;
import com.huawei.it.xinsheng.lib.publics.app.login.XsLoginManager;
import com.huawei.it.xinsheng.lib.publics.login.SsoLoginManager;
import com.huawei.it.xinsheng.lib.publics.publics.config.UserInfo;

import com.huawei.hae.mcloud.bundle.base.login.model.User;

import org.json.JSONObject;

/**
 * Stand-in for the MJet / MDM single sign-on entry points. The sign-in service is played by the
 * stand-in server's sign-in ("sso/login", see SsoLoginManager.signIn), and the account the device
 * (MDM) has stored is the one configured by the system properties xs.sso.user / xs.sso.password:
 * <ul>
 * <li>the MDM auto login signs in with the stored account and gets a fresh session cookie; with no
 * stored account it asks the forum's own login request ("Public/login" with the current session
 * cookie) and reports success only when the server accepts the session;</li>
 * <li>a user name / password login signs in with that account;</li>
 * <li>the automatic login signs in with the stored account, or reports that no login is required
 * when none is stored.</li>
 * </ul>
 * Callbacks run on the main thread.
 */
public final class SSOLoginControl {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private SSOLoginControl() {
    }

    /**
     * Callbacks of a login. Each returns true when it handled the outcome. By default the
     * special outcomes are reported as errors and success / error do nothing.
     */
    public abstract static class LoginCall {

        public boolean onSuccess(String username, String pwd) {
            return false;
        }

        public boolean onError(String err) {
            return false;
        }

        public boolean onUsernameOrPwsError(String err) {
            return onError(err);
        }

        public boolean onUpgradeClient() {
            return onError("client upgrade required");
        }

        public boolean onPasswordExpired(boolean isPasswordExpired) {
            return onError("password expired");
        }

        /** No account is stored, so no automatic login was made. */
        public void onNoAutoLoginRequire() {
        }
    }

    /** Callbacks of the automatic login (loginByMjetCAuto). */
    public static class AutoLoginCall extends LoginCall {

        /**
         * Called with the stored account before the automatic login signs in; true takes the
         * login over (nothing more is done).
         */
        public boolean onUserLogined(Context context, String w3Username) {
            return false;
        }
    }

    /** Callbacks where only success and error matter. */
    public static class SimpleLoginCall extends LoginCall {
    }

    /**
     * Automatic login through the device's MDM: checked against the forum's own login request.
     */
    public static void loginByMDMAutoC(Context context, final LoginCall call) {
        MjetUtil.initMjet(context);
        String account = System.getProperty("xs.sso.user");
        if (!TextUtils.isEmpty(account)) {
            signIn(context, account, System.getProperty("xs.sso.password", ""), call);
            return;
        }
        XsLoginManager.reqUserInfo(context, Trace.COOKIE_EXPIRED.value("mdm"), new XsLoginManager.OnLoginListener() {
            @Override
            public void onSucceed(JSONObject result) {
                // the server accepted the session: it counts as fresh from now on
                MjetUtil.setCookieTime(MjetUtil.getAppContext());
                final String username = UserInfo.getUserName();
                post(new Runnable() {
                    @Override
                    public void run() {
                        call.onSuccess(username, "");
                    }
                });
            }

            @Override
            public void onFail(final String msg) {
                post(new Runnable() {
                    @Override
                    public void run() {
                        call.onError(msg);
                    }
                });
            }
        });
    }

    /** Login with the given account at the sign-in service. */
    public static void loginByMjetC(Context context, boolean isMdm, String username, String pwd, final LoginCall call) {
        signIn(context, username, pwd, call);
    }

    /**
     * Automatic login with the account the sign-in service stored; none stored: no login is
     * required. The call may take the login over in onUserLogined.
     */
    public static void loginByMjetCAuto(final Context context, boolean isMdm, final AutoLoginCall call) {
        MjetUtil.initMjet(context);
        final String account = System.getProperty("xs.sso.user");
        post(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(account)) {
                    call.onNoAutoLoginRequire();
                } else if (!call.onUserLogined(context, account)) {
                    signIn(context, account, System.getProperty("xs.sso.password", ""), call);
                }
            }
        });
    }

    /** Signs in at the sign-in service; a refused account is reported as a user name / password error. */
    private static void signIn(Context context, final String username, final String pwd, final LoginCall call) {
        SsoLoginManager.signIn(context, username, pwd, new SsoLoginManager.OnLoginListener() {
            @Override
            public void onSucceed(String name) {
                call.onSuccess(TextUtils.isEmpty(name) ? username : name, pwd);
            }

            @Override
            public void onFail(int errorCode, String errorMessage) {
                if ("no network.".equals(errorMessage)) {
                    call.onError(errorMessage);
                } else {
                    call.onUsernameOrPwsError(errorMessage);
                }
            }

            @Override
            public void onVerify(User user) {
                call.onSuccess(user.getLoginName(), pwd);
            }
        });
    }

    private static void post(Runnable r) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            r.run();
        } else {
            MAIN.post(r);
        }
    }
}
