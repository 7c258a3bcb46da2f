package com.huawei.it.xinsheng.lib.publics.app.publics;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.huawei.it.xinsheng.host.StandInServerRule;
import com.huawei.it.xinsheng.host.Xs;
import com.huawei.it.xinsheng.lib.publics.publics.config.LoginInfo;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Posting is blocked with a toast while the account is banned. */
@RunWith(RobolectricTestRunner.class)
public class BanInfoManagerTest {
    @Rule
    public StandInServerRule server = new StandInServerRule();

    @Test
    public void bannedAccountIsToldWhyAndUntilWhen() throws Exception {
        Xs.signIn("lisi", "ls-pass-2");
        Xs.await(() -> LoginInfo.getIsInitAppData(false));
        // the board data (with the ban) is handled on its own reply, which may come after the set's
        Xs.await(() -> BanInfoManager.checkBannedAndToast(RuntimeEnvironment.getApplication()));
        String tip = ShadowToast.getTextOfLatestToast();
        assertTrue(tip, tip.contains("Posting is suspended") && tip.contains("Posting advertisements"));
    }

    @Test
    public void accountInGoodStandingMayPost() throws Exception {
        Xs.signIn("zhangsan", "zs-pass-1");
        Xs.await(() -> LoginInfo.getIsInitAppData(false));
        assertFalse(BanInfoManager.checkBannedAndToast(RuntimeEnvironment.getApplication()));
    }
}
