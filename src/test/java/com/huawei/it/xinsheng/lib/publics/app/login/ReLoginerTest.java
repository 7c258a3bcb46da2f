/*
 * Tests of ReLoginer's silent sign-in. reLogin signs in with the account from the xs.sso.*
 * properties, stores the user and the SSO cookie, and replays the given DefaultRetry with
 * isForceRetry set. A second call soon after replays at once. reLoginCookieInvalid, run after the
 * stored cookie is cleared, signs in before calling the load callback. tearDown resets ReLoginer's
 * static state so one test's sign-in time cannot affect the next.
 */
package com.huawei.it.xinsheng.lib.publics.app.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.huawei.it.xinsheng.host.StandInServerRule;
import com.huawei.it.xinsheng.host.Xs;
import com.huawei.it.xinsheng.lib.mjet2.MjetUtil;
import com.huawei.it.xinsheng.lib.publics.publics.config.UserInfo;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.atomic.AtomicInteger;

import z.td.component.protocol.publics.widget.DefaultRetry;

/** Silent re-login through the MDM sign-in and replay of the queued requests. */
@RunWith(RobolectricTestRunner.class)
public class ReLoginerTest {
    @Rule
    public StandInServerRule server = new StandInServerRule();

    @After
    public void tearDown() {
        // Runs after every test so that state ReLoginer keeps between calls does not carry into
        // the next test.
        ReLoginer.reSetState();
    }

    @Test
    public void reLoginSignsInStoresTheUserAndReplaysTheQueue() throws Exception {
        System.setProperty("xs.sso.user", "wangwu");
        System.setProperty("xs.sso.password", "ww-pass-3");
        AtomicInteger replayed = new AtomicInteger();
        // Counts replays, and the assertion inside runs at the moment of each replay, so
        // isForceRetry must already be set then.
        DefaultRetry retry = new DefaultRetry() {
            @Override
            public void performRetry() {
                assertTrue(isForceRetry);
                replayed.incrementAndGet();
            }
        };
        ReLoginer.reLogin(RuntimeEnvironment.getApplication(), retry);
        Xs.await(() -> replayed.get() == 1);
        assertEquals("wangwu", UserInfo.getUserName());
        assertEquals(10003, UserInfo.getUserId());
        assertNotEquals("", MjetUtil.getSSOCookie(RuntimeEnvironment.getApplication()));
        // within the 28 minutes a further request is replayed at once, without another login
        ReLoginer.reLogin(RuntimeEnvironment.getApplication(), retry);
        // Checked with no await, so the second replay must happen inside the reLogin call itself,
        // taking the count from 1 to 2.
        assertEquals(2, replayed.get());
    }

    @Test
    public void staleCookieSignsInBeforeTheWebPageLoads() throws Exception {
        System.setProperty("xs.sso.user", "zhangsan");
        System.setProperty("xs.sso.password", "zs-pass-1");
        // Clears the stored cookie so the stale-cookie path has to sign in before loading.
        MjetUtil.clear(RuntimeEnvironment.getApplication());
        AtomicInteger loaded = new AtomicInteger();
        ReLoginer.reLoginCookieInvalid(RuntimeEnvironment.getApplication(), loaded::incrementAndGet);
        Xs.await(() -> loaded.get() == 1);
        // The cookie time must lie within the last 60,000 ms, which shows the time was freshly
        // written by this sign-in.
        assertTrue(System.currentTimeMillis() - MjetUtil.getCookieTime(RuntimeEnvironment.getApplication()) < 60_000);
    }
}
