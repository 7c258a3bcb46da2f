/*
 * Signs in with an account that is expected to be banned, loads the boards and calls
 * ThreadActivity.post from a plain activity. It then checks that no activity was started and that
 * the latest toast carries the ban reason.
 */
package com.huawei.it.xinsheng.lib.publics.bbs.activity;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.huawei.it.xinsheng.host.StandInServerRule;
import com.huawei.it.xinsheng.host.Xs;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** A banned account gets the ban toast and no post screen. */
@RunWith(RobolectricTestRunner.class)
public class ThreadActivityBanTest {
    @Rule
    public StandInServerRule server = new StandInServerRule();

    @Test
    public void bannedAccountIsToldWhyAndNothingOpens() throws Exception {
        Xs.signIn("lisi", "ls-pass-2");
        Xs.loadBoards();
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        ThreadActivity.post(from);
        // A fixed wait is used, because the expected outcome is that nothing starts.
        Xs.settle(200);
        assertNull(shadowOf(from).getNextStartedActivity());
        // Only part of the reason is matched, and the full toast text serves as the failure
        // message.
        assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().contains("Posting advertisements"));
    }
}
