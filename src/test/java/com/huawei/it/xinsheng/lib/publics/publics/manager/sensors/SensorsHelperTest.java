/*
 * Starts the SensorsData SDK the way the app start does and records every tracked event through
 * the SDK's track callback, so the test can read back event properties. One test follows a
 * sign-in, an audio event while signed in, a sign-out and an audio event afterwards. At each stage
 * it checks the SDK's login id and the is_login property.
 */
package com.huawei.it.xinsheng.lib.publics.publics.manager.sensors;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.text.TextUtils;

import com.huawei.it.xinsheng.host.StandInServerRule;
import com.huawei.it.xinsheng.host.Xs;
import com.huawei.it.xinsheng.lib.publics.publics.config.UserInfo;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Analytics over the SensorsData SDK, as the start does it in production (initSensorsDataAPI):
 * the sign-in is reported as an event and switches the SDK to the server's distinct id, events carry
 * the signed-in state; sign-out switches both back.
 */
@RunWith(RobolectricTestRunner.class)
public class SensorsHelperTest {
    @Rule
    public StandInServerRule server = new StandInServerRule();

    /**
     * Holds name and properties pairs in arrival order; last() scans it from the end.
     */
    private final List<Object[]> events = new CopyOnWriteArrayList<>();

    @Before
    public void startSdk() {
        SensorsHelper.Companion.initSensorsDataAPI(RuntimeEnvironment.getApplication());
        // Returning true lets each event go on through the SDK after it has been recorded.
        SensorsDataAPI.sharedInstance().setTrackEventCallBack((name, props) -> {
            events.add(new Object[]{name, props});
            return true;
        });
    }

    /**
     * Returns the properties of the most recent event with that name, or null if none has been
     * recorded since the list was last cleared.
     */
    private JSONObject last(String name) {
        for (int i = events.size() - 1; i >= 0; i--) {
            if (name.equals(events.get(i)[0])) return (JSONObject) events.get(i)[1];
        }
        return null;
    }

    @Test
    public void signInIsTrackedAndSignOutForgetsTheUser() throws Exception {
        Xs.signIn("zhangsan", "zs-pass-1");
        Xs.await(() -> last("Login") != null);
        assertTrue(last("Login").getBoolean("is_success"));
        String loginId = SensorsDataAPI.sharedInstance().getLoginId();
        assertNotNull(loginId);
        // The login id switched to at sign-in must be the 32-character id from the server.
        assertEquals(32, loginId.length());

        SensorsHelper.Companion.audioContentPlay("Morning news");
        Xs.await(() -> last("AudioContentPlay") != null);
        assertEquals("Morning news", last("AudioContentPlay").getString("title"));
        assertTrue(last("AudioContentPlay").getBoolean("is_login"));
        // The language property carries "cn".
        assertEquals("cn", last("AudioContentPlay").getString("language"));

        // Sign-out goes through the app's logout helper, not the SDK, and must still clear the
        // SDK's login id.
        UserInfo.doSomeOnLogout(RuntimeEnvironment.getApplication(), true, null);
        Xs.await(() -> TextUtils.isEmpty(SensorsDataAPI.sharedInstance().getLoginId()));
        // Clearing the list ensures the AudioPlayStart read below comes from after the sign-out.
        events.clear();
        SensorsHelper.Companion.audioPlayStart();
        Xs.await(() -> last("AudioPlayStart") != null);
        assertFalse(last("AudioPlayStart").getBoolean("is_login"));
    }
}
