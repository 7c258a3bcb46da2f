/*
 * Signs in a user, waits until the app data is initialized, and compares two section caches. The
 * full cache must contain section 3, and the postable cache must leave it out while keeping
 * section 1. The counts must differ by exactly one, so section 3 is the only section missing from
 * the postable cache.
 */
package com.huawei.it.xinsheng.lib.publics.app.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.huawei.it.xinsheng.host.StandInServerRule;
import com.huawei.it.xinsheng.host.Xs;
import com.huawei.it.xinsheng.lib.publics.publics.config.LoginInfo;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The forum section cache and its postable part follow the user's rights. */
@RunWith(RobolectricTestRunner.class)
public class BbsCacheTest {
    @Rule
    public StandInServerRule server = new StandInServerRule();

    @Test
    public void postCacheLeavesOutBoardsTheUserMayNotPostIn() throws Exception {
        Xs.signIn("wangwu", "ww-pass-3");
        // getIsInitAppData(false) is polled until it is true, so both caches are read only after
        // the app data has loaded.
        Xs.await(() -> LoginInfo.getIsInitAppData(false));
        assertTrue(BbsCache.getAll().isExist("3"));
        assertFalse(BbsCache.getPost().isExist("3"));
        assertTrue(BbsCache.getPost().isExist("1"));
        assertEquals(BbsCache.getAll().getSectionCount() - 1, BbsCache.getPost().getSectionCount());
    }
}
