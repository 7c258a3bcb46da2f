package com.huawei.it.xinsheng.lib.publics.app.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.alibaba.fastjson.JSONObject;
import com.huawei.it.xinsheng.host.StandInServerRule;
import com.huawei.it.xinsheng.host.Xs;
import com.huawei.it.xinsheng.lib.publics.publics.config.LoginInfo;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

/** Guest login and the login / push-token statistics event. */
@RunWith(RobolectricTestRunner.class)
public class XsLoginManagerTest {
    @Rule
    public StandInServerRule server = new StandInServerRule();

    @Test
    public void guestLoginGivesVisitorDataAndStoresTheReply() throws Exception {
        AtomicReference<org.json.JSONObject> got = new AtomicReference<>();
        XsLoginManager.reqGuestInfo(RuntimeEnvironment.getApplication(), new XsLoginManager.OnLoginListener() {
            @Override
            public void onSucceed(org.json.JSONObject result) {
                got.set(result);
            }

            @Override
            public void onFail(String msg) {
                // Any failure reply fails the test with its message.
                throw new AssertionError(msg);
            }
        });
        Xs.await(() -> got.get() != null);
        // A visitor reply carries userType 0 in loginData, and the stored copy carries code 1.
        assertEquals(0, got.get().getJSONObject("loginData").getInt("userType"));
        assertEquals(1, new org.json.JSONObject(LoginInfo.getLoginData()).getInt("code"));
    }

    @Test
    public void pushTokenEventReachesTheStatistics() throws Exception {
        Xs.signIn("zhangsan", "zs-pass-1");
        // The label string comes back unchanged as errorinfo, true as isok "1", and the token as
        // channelId.
        XsLoginManager.setLoginCount(RuntimeEnvironment.getApplication(), "上传Token", true, "token-42");
        // Waits for any recorded event, then reads the last one, since the sign-in may have
        // recorded others before it.
        Xs.await(() -> !server.server.getEvents().isEmpty());
        List<JSONObject> events = server.server.getEvents();
        JSONObject e = events.get(events.size() - 1);
        assertEquals("mobilelogin", e.getString("action"));
        assertEquals("1", e.getString("isok"));
        assertEquals("zhangsan", e.getString("uname"));
        assertEquals("token-42", e.getString("channelId"));
        assertEquals("上传Token", e.getString("errorinfo"));
        assertNotNull(e.getString("versionCode"));
    }
}
