/*
 * Two tests of app data loading after a sign-in. initAllData reports "ok" through its listener,
 * then each stored part is read back: login flags, config, home tab titles, forum sections, paper
 * columns, video labels and sorts, and the upload categories. The second test loads the config,
 * points ProtocolEngine at an address where nothing answers, and runs the config request again
 * inside a set. The values from the earlier load must still be there afterwards.
 */
package com.huawei.it.xinsheng.lib.publics.app.publics;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.huawei.it.xinsheng.host.StandInServerRule;
import com.huawei.it.xinsheng.host.Xs;
import com.huawei.it.xinsheng.lib.publics.app.cache.BbsCache;
import com.huawei.it.xinsheng.lib.publics.publics.config.LoginInfo;
import com.huawei.it.xinsheng.lib.publics.publics.config.SettingInfo;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

import z.td.component.protocol.ProtocolEngine;
import z.td.component.protocol.publics.callback.impl.ZBaseCallImpl;

/** After the login all app data is loaded and each part stored where its readers look. */
@RunWith(RobolectricTestRunner.class)
public class AppInfoManagerTest {
    @Rule
    public StandInServerRule server = new StandInServerRule();

    @Test
    public void initAllDataStoresConfigTabsBoardsPaperVideo() throws Exception {
        Xs.signIn("zhangsan", "zs-pass-1");
        AtomicReference<String> outcome = new AtomicReference<>();
        // The listener records "ok" or the error message, so a failed load shows why in the
        // assertion below.
        AppInfoManager.initAllData(RuntimeEnvironment.getApplication(), new AppInfoManager.IInitAppDataListener() {
            @Override
            public void onSuccess() {
                outcome.set("ok");
            }

            @Override
            public void onError(String msg) {
                outcome.set("error " + msg);
            }
        });
        Xs.await(() -> outcome.get() != null);
        assertEquals("ok", outcome.get());
        // The init flag and the cached user name both record that this sign-in's data was loaded.
        assertTrue(LoginInfo.getIsInitAppData(false));
        assertEquals("zhangsan", LoginInfo.getNowCacheDataUsername(""));
        // config
        assertEquals("9", ConfigInfoManager.Companion.getAdminBoardId());
        // home tabs
        assertArrayEquals(new String[]{"Headline", "Community Square", "Company News", "Videos"},
                HotspotInfoManager.getHotspotTitleStrs());
        // forum boards
        assertEquals(4, BbsCache.getAll().getSectionCount());
        // Four sections, and section id "2" maps to "Tech Corner".
        assertEquals("Tech Corner", BbsCache.getAll().getSectionNameById("2"));
        // paper columns
        assertEquals("Voices", PaperInfoManager.getBoardBlockName("2"));
        // video levels and sorts
        assertEquals("Recommended", VideoInfoManager.getVideoLabelById("100").getName());
        // Sort names keep the server's order.
        assertArrayEquals(new String[]{"Newest", "Most played"}, VideoInfoManager.getVideoSortNameList());
        // upload categories only
        assertTrue(SettingInfo.getVideoCategory().contains("Upload categories"));
        // Only upload categories are stored here, so the video label "Recommended" must be absent.
        assertFalse(SettingInfo.getVideoCategory().contains("Recommended"));
    }

    @Test
    public void configRequestMadeOfflineKeepsTheConfigLoadedBefore() throws Exception {
        Xs.signIn("zhangsan", "zs-pass-1");
        ConfigInfoManager.Companion.reqConfigInfo(RuntimeEnvironment.getApplication()).loadData();
        Xs.await(() -> "9".equals(ConfigInfoManager.Companion.getAdminBoardId()));
        // the device goes offline: nothing answers at the server's address
        ProtocolEngine.setServerOverride("http://127.0.0.1:1");
        AtomicBoolean done = new AtomicBoolean();
        // The test relies on onRequestAfter being called once the set has finished, so the wait
        // ends even though the request cannot reach the server.
        ProtocolEngine.get().getProtSetProtocol(RuntimeEnvironment.getApplication())
                .setListener(new ZBaseCallImpl<String>() {
                    @Override
                    public void onRequestAfter() {
                        done.set(true);
                    }
                }).execTogether(ConfigInfoManager.Companion.reqConfigInfo(RuntimeEnvironment.getApplication())).loadData();
        Xs.await(done::get);
        // Both config values from the earlier load remain after the unanswered request.
        assertEquals("9", ConfigInfoManager.Companion.getAdminBoardId());
        assertTrue(ConfigInfoManager.Companion.isOpenSubject());
    }
}
