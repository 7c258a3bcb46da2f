package com.huawei.it.xinsheng.lib.publics.app.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.huawei.it.xinsheng.host.StandInServerRule;
import com.huawei.it.xinsheng.host.Xs;
import com.huawei.it.xinsheng.lib.publics.login.SsoLoginManager;
import com.huawei.it.xinsheng.lib.publics.login.XsCookieManager;
import com.huawei.it.xinsheng.lib.publics.publics.config.UserInfo;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.atomic.AtomicBoolean;

/** Automatic sign-in through the sign-in stand-in and the forum login. */
@RunWith(RobolectricTestRunner.class)
public class AutoLoginTest {
    @Rule
    public StandInServerRule server = new StandInServerRule();

    @Test
    public void signInStoresTheUserAndKey() throws Exception {
        // A fresh test starts with a timed-out cookie, so the change after signIn shows that the
        // sign-in set it.
        assertTrue(XsCookieManager.isCookieTimeout());
        Xs.signIn("zhangsan", "zs-pass-1");
        assertFalse(XsCookieManager.isCookieTimeout());
        assertEquals("zhangsan", UserInfo.getUserName());
        assertTrue(UserInfo.getUserId() > 0);
        assertFalse(UserInfo.getUserKey().isEmpty());
    }

    @Test
    public void refusedSignInOpensTheLoginScreenWithTheReason() throws Exception {
        // System properties are JVM-wide and nothing here clears them, so they stay set for later
        // tests in the same run.
        System.setProperty("xs.sso.user", "zhangsan");
        System.setProperty("xs.sso.password", "wrong");
        AutoLoginManager.login(RuntimeEnvironment.getApplication(), true, () -> { });
        // Waits until any toast has been shown, then checks its text.
        Xs.await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("wrong user name or password", ShadowToast.getTextOfLatestToast());
        Intent login = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The intent's string form must name CustomerLoginActivity; the intent is the failure
        // message, and a null intent also fails.
        assertTrue(String.valueOf(login), login != null && login.toString().contains("CustomerLoginActivity"));
        assertTrue(XsCookieManager.isCookieTimeout());
    }

    @Test
    public void workThatSignsInAgainAfterASignInStillRuns() throws Exception {
        System.setProperty("xs.sso.user", "zhangsan");
        System.setProperty("xs.sso.password", "zs-pass-1");
        AtomicBoolean done = new AtomicBoolean();
        AutoLoginManager.login(RuntimeEnvironment.getApplication(), true,
                () -> AutoLoginManager.login(RuntimeEnvironment.getApplication(), true, () -> done.set(true)));
        Xs.await(done::get);
        // signed out again, as the other cases of this class start
        SsoLoginManager.logout(RuntimeEnvironment.getApplication());
    }
}
