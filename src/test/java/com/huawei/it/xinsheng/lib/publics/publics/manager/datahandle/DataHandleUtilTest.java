/*
 * Sends real requests through ProtocolEngine to the server rule and checks how each kind of reply
 * is handled. A success reaches onResponseClass, and a refusal reaches onErrorResponse with the
 * server's text and opens no screen. An expired sign-in fails with a fixed message and opens the
 * login screen. A stale user key triggers onOutsideRetry and the request still succeeds. The three
 * fields record which callback fired, and each test waits on them until the expected one is set.
 */
package com.huawei.it.xinsheng.lib.publics.publics.manager.datahandle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.huawei.it.xinsheng.host.StandInServerRule;
import com.huawei.it.xinsheng.host.Xs;
import com.huawei.it.xinsheng.lib.publics.app.login.XsLoginManager;
import com.huawei.it.xinsheng.lib.publics.publics.config.UrlManager;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

import z.td.component.protocol.ProtocolEngine;
import z.td.component.protocol.publics.callback.impl.ZBaseCallImpl;

/** The reply envelope rules every request passes through (DataHandleUtil). */
@RunWith(RobolectricTestRunner.class)
public class DataHandleUtilTest {
    @Rule
    public StandInServerRule server = new StandInServerRule();

    /**
     * Atomic holders because the callbacks set them while the test reads them; JUnit builds a new
     * instance per test, so each test starts with all three empty.
     */
    private final AtomicReference<JSONObject> ok = new AtomicReference<>();
    private final AtomicReference<String> error = new AtomicReference<>();
    private final AtomicBoolean outside = new AtomicBoolean();

    /**
     * Each callback calls super first so the base class's own handling still runs before the
     * outcome is recorded.
     */
    private void request(String mod, String act, String... params) {
        ProtocolEngine.get().getNetProtocol(RuntimeEnvironment.getApplication())
                .setReqUrl(UrlManager.phpUrlMobile(mod, act, params))
                .setListener(new ZBaseCallImpl<JSONObject>(JSONObject.class) {
                    @Override
                    public void onResponseClass(JSONObject response) {
                        super.onResponseClass(response);
                        ok.set(response);
                    }

                    @Override
                    public void onErrorResponse(int code, String msg) {
                        super.onErrorResponse(code, msg);
                        error.set(msg);
                    }

                    @Override
                    public void onOutsideRetry() {
                        super.onOutsideRetry();
                        outside.set(true);
                    }
                })
                .loadDataForce();
    }

    /**
     * Takes and removes the next activity the application was asked to start, or null if there is
     * none, so a call also discards an earlier entry.
     */
    private Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void successGivesTheReplyAndARefusalItsText() throws Exception {
        Xs.signIn("zhangsan", "zs-pass-1");
        request("Public", "getConfig");
        Xs.await(() -> ok.get() != null);
        assertEquals("9", ok.get().getJSONObject("result").getJSONObject("commonConfig").getString("adminBoardId"));

        // Discards any start left by sign-in, so the null check below sees only what the refused
        // request started.
        nextStarted();
        request("Emoji", "emojiList", "id", "77");
        Xs.await(() -> error.get() != null);
        // The message is given as the assertion text so a different message shows up in the
        // failure.
        assertTrue(error.get(), error.get().contains("no emoji pack 77"));
        assertNull(nextStarted());
    }

    @Test
    public void expiredSignInOpensTheLoginScreen() throws Exception {
        Xs.signIn("zhangsan", "zs-pass-1");
        nextStarted();
        // With the session cookies expired, the user-info request is expected to fail with the
        // fixed text and start CustomerLoginActivity.
        server.server.expireCookies();
        XsLoginManager.reqUserInfo(RuntimeEnvironment.getApplication(), "test", new XsLoginManager.OnLoginListener() {
            @Override
            public void onSucceed(JSONObject result) {
                ok.set(result);
            }

            @Override
            public void onFail(String msg) {
                error.set(msg);
            }
        });
        Xs.await(() -> error.get() != null);
        assertEquals("Certification failed.", error.get());
        Intent login = nextStarted();
        assertNotNull(login);
        assertTrue(login.toString(), login.toString().contains("CustomerLoginActivity"));
    }

    @Test
    public void staleUserKeySignsInAgainAndRetries() throws Exception {
        Xs.signIn("zhangsan", "zs-pass-1");
        // Only user keys are expired, so the request is expected to be retried after signing in
        // again.
        server.server.expireUserKeys();
        request("Public", "getConfig");
        Xs.await(() -> ok.get() != null);
        assertTrue(outside.get());
        // No error reaches the caller: the retry hides the stale key, and onOutsideRetry is the
        // only sign it happened.
        assertNull(error.get());
        assertEquals(1, ok.get().getInt("code"));
    }
}
