/*
 * Signs a user in through the server rule and reads back the user id, admin flag, group ids, video
 * key and nick list through UserInfo and NickInfo. It then signs out with doSomeOnLogout and
 * checks that the callback ran and that the user key and name, SSO cookie, session, nick list and
 * app-data flag are reset.
 */
package com.huawei.it.xinsheng.lib.publics.publics.config;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.huawei.it.xinsheng.host.StandInServerRule;
import com.huawei.it.xinsheng.host.Xs;
import com.huawei.it.xinsheng.lib.mjet2.MjetUtil;
import com.huawei.it.xinsheng.lib.publics.login.XsCookieManager;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.atomic.AtomicBoolean;

/** The login data is stored; signing out clears the user's data and the session. */
@RunWith(RobolectricTestRunner.class)
public class UserInfoTest {
    @Rule
    public StandInServerRule server = new StandInServerRule();

    @Test
    public void loginDataIsStoredAndSignOutClearsIt() throws Exception {
        Xs.signIn("zhangsan", "zs-pass-1");
        assertEquals(10001, UserInfo.getUserId());
        assertTrue(UserInfo.isAdmin(false));
        assertArrayEquals(new String[]{"1", "2"}, UserInfo.getUserGid());
        assertFalse(UserInfo.getVideoKey().isEmpty());
        assertEquals(2, NickInfo.getNickList().size());

        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AtomicBoolean after = new AtomicBoolean();
        // after is read right after this call without waiting, so the callback must run before
        // doSomeOnLogout returns.
        UserInfo.doSomeOnLogout(activity, true, () -> after.set(true));
        assertTrue(after.get());
        assertEquals("", UserInfo.getUserKey());
        assertEquals("", UserInfo.getUserName());
        assertEquals("", MjetUtil.getSSOCookie(activity));
        // A true timeout flag is how the session is seen as gone after sign-out.
        assertTrue(XsCookieManager.isCookieTimeout());
        assertTrue(NickInfo.getNickList().isEmpty());
        assertFalse(LoginInfo.getIsInitAppData(true));
    }
}
