package com.huawei.it.xinsheng.lib.mjet2;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.huawei.it.xinsheng.lib.publics.app.login.Trace;
import com.huawei.it.xinsheng.lib.publics.app.login.XsLoginManager;
import com.huawei.it.xinsheng.lib.publics.publics.config.UserInfo;

import org.json.JSONObject;

/**
 * Stand-in for the MJet / MDM single sign-on entry points. The sign-in service (and the
 * account it stores on the device) is not part of this build, so:
 * <ul>
 * <li>the MDM auto login asks the forum's own login request ("Public/login" with the session
 * cookie) and reports success only when the server accepts the session;</li>
 * <li>a user name / password login cannot be checked here and reports an error;</li>
 * <li>the automatic login finds no stored account and reports that no login is required.</li>
 * </ul>
 * Callbacks run on the main thread.
 */
public final class SSOLoginControl {

    public static final String ERROR_NO_SERVICE = "SSO sign-in service not available";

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
    }

    /** Callbacks where only success and error matter. */
    public static class SimpleLoginCall extends LoginCall {
    }

    /**
     * Automatic login through the device's MDM: checked against the forum's own login request.
     */
    public static void loginByMDMAutoC(Context context, final LoginCall call) {
        MjetUtil.initMjet(context);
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

    /** Login with the given account: the sign-in service that checks it is not available. */
    public static void loginByMjetC(Context context, boolean isMdm, String username, String pwd, final LoginCall call) {
        MjetUtil.initMjet(context);
        post(new Runnable() {
            @Override
            public void run() {
                call.onError(ERROR_NO_SERVICE);
            }
        });
    }

    /** Automatic login with the account the sign-in service stored: none is stored here. */
    public static void loginByMjetCAuto(Context context, boolean isMdm, final AutoLoginCall call) {
        MjetUtil.initMjet(context);
        post(new Runnable() {
            @Override
            public void run() {
                call.onNoAutoLoginRequire();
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
