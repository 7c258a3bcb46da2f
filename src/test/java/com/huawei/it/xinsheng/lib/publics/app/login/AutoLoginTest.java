package com.huawei.it.xinsheng.lib.publics.app.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.huawei.it.xinsheng.host.StandInServerRule;
import com.huawei.it.xinsheng.host.Xs;
import com.huawei.it.xinsheng.lib.publics.login.XsCookieManager;
import com.huawei.it.xinsheng.lib.publics.publics.config.UserInfo;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Issue 4, D1: automatic sign-in through the sign-in stand-in and the forum login. */
@RunWith(RobolectricTestRunner.class)
public class AutoLoginTest {
    @Rule
    public StandInServerRule server = new StandInServerRule();

    @Test
    public void signInStoresTheUserAndKey() throws Exception {
        assertTrue(XsCookieManager.isCookieTimeout());
        Xs.signIn("zhangsan", "zs-pass-1");
        assertFalse(XsCookieManager.isCookieTimeout());
        assertEquals("zhangsan", UserInfo.getUserName());
        assertTrue(UserInfo.getUserId() > 0);
        assertFalse(UserInfo.getUserKey().isEmpty());
    }
}
