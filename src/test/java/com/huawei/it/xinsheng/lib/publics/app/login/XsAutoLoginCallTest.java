/*
 * Tests of SSOLoginControl.loginByMjetCAuto with an XsAutoLoginCall, after clearing stored cookies
 * and supplying the account through the xs.sso.* properties. With only onSuccess and onError
 * overridden, the sign-in completes, onSuccess gets the user name, and a cookie starting "XSSID="
 * is stored. When onUserLogined is overridden to return true, it receives the user name and no
 * cookie is stored. Each callback writes a prefixed outcome that the test then checks.
 */
package com.huawei.it.xinsheng.lib.publics.app.login;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.huawei.it.xinsheng.host.StandInServerRule;
import com.huawei.it.xinsheng.host.Xs;
import com.huawei.it.xinsheng.lib.mjet2.MjetUtil;
import com.huawei.it.xinsheng.lib.mjet2.SSOLoginControl;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.atomic.AtomicReference;

/** The auto-login hook the intranet web view passes to the automatic sign-in. */
@RunWith(RobolectricTestRunner.class)
public class XsAutoLoginCallTest {
    @Rule
    public StandInServerRule server = new StandInServerRule();

    @Test
    public void autoLoginSignsInWithTheStoredAccount() throws Exception {
        System.setProperty("xs.sso.user", "lisi");
        System.setProperty("xs.sso.password", "ls-pass-2");
        // Clears stored cookies first, so the cookie check at the end reflects only this call.
        MjetUtil.clear(RuntimeEnvironment.getApplication());
        AtomicReference<String> outcome = new AtomicReference<>();
        SSOLoginControl.loginByMjetCAuto(RuntimeEnvironment.getApplication(), false, new XsAutoLoginCall() {
            @Override
            public boolean onSuccess(String username, String pwd) {
                // The "success" and "error" prefixes let the one assertion tell which callback ran
                // and with what.
                outcome.set("success " + username);
                return true;
            }

            @Override
            public boolean onError(String err) {
                outcome.set("error " + err);
                return true;
            }
        });
        // Ends on either callback; an error outcome then fails the next check and shows its
        // message.
        Xs.await(() -> outcome.get() != null);
        assertEquals("success lisi", outcome.get());
        assertEquals(true, MjetUtil.getSSOCookie(RuntimeEnvironment.getApplication()).startsWith("XSSID="));
    }

    @Test
    public void hookTakesTheLoginOver() throws Exception {
        System.setProperty("xs.sso.user", "lisi");
        System.setProperty("xs.sso.password", "ls-pass-2");
        MjetUtil.clear(RuntimeEnvironment.getApplication());
        AtomicReference<String> outcome = new AtomicReference<>();
        SSOLoginControl.loginByMjetCAuto(RuntimeEnvironment.getApplication(), false, new XsAutoLoginCall() {
            @Override
            public boolean onUserLogined(Context context, String w3Username) {
                outcome.set("taken over " + w3Username);
                return true;
            }

            @Override
            public boolean onSuccess(String username, String pwd) {
                outcome.set("success " + username);
                return true;
            }
        });
        // A fixed wait rather than await, so an onSuccess arriving after the hook would overwrite
        // the outcome and fail the check below.
        Xs.settle(300);
        assertEquals("taken over lisi", outcome.get());
        // An empty cookie shows that the sign-in stopped once the hook had taken it over.
        assertEquals("", MjetUtil.getSSOCookie(RuntimeEnvironment.getApplication()));
    }
}
