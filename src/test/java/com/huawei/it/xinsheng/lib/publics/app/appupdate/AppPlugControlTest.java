/*
 * Runs the plug-in update check from a host activity for a signed-in user, then waits until the
 * plug-in framework reports the bbs bundle as upgraded. It checks the bundle's uri and that its
 * patch file exists. It checks that the temporary plug-in version kept by VersionInfo equals
 * son_version of plugins row 41, and that the plugin config entry names the package. Last, it
 * checks that a log posted to the server's suggestions endpoint reports the update with
 * targetVersion 2.
 */
package com.huawei.it.xinsheng.lib.publics.app.appupdate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.alibaba.fastjson.JSONObject;
import com.huawei.it.xinsheng.host.StandInServerRule;
import com.huawei.it.xinsheng.host.Xs;
import com.huawei.it.xinsheng.lib.publics.publics.base.AppFragmentContentActivity;
import com.huawei.it.xinsheng.lib.publics.publics.config.VersionInfo;
import com.huawei.it.xinsheng.lib.publics.publics.nosql.Config;

import net.wequick.small.Bundle;
import net.wequick.small.Small;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.net.URLDecoder;
import java.util.List;

import standin.server.CoreEndpoints;
import standin.server.TopicTables;

/** A newer plug-in is downloaded in the background, its bundle upgraded and the new version noted. */
@RunWith(RobolectricTestRunner.class)
public class AppPlugControlTest {
    /**
     * The package of the bundle this test follows. It is used for the upgrade flag, the bundle
     * lookup and the config check.
     */
    private static final String BBS = "com.huawei.it.xinsheng.app.bbs";

    @Rule
    public StandInServerRule server = new StandInServerRule();

    @Test
    public void newerPlugInIsDownloadedAndItsBundleUpgraded() throws Exception {
        Xs.signIn("zhangsan", "zs-pass-1");
        AppFragmentContentActivity host = Robolectric.buildActivity(AppFragmentContentActivity.class, new Intent()
                .putExtra("fragmentClz", "com.huawei.it.xinsheng.lib.publics.app.myattention.MyAttentionFragment")).setup().get();

        AppPlugControl.handlePlugUpdateProcess(host);
        // handlePlugUpdateProcess returns before the download is done. The upgrade flag is the
        // signal that the patch is in place.
        Xs.await(() -> Small.getBundleUpgraded(BBS));

        Bundle bbs = Small.getBundle(BBS);
        assertEquals("bbs", bbs.getUri());
        File patch = bbs.getPatchFile();
        assertTrue(patch.isFile());
        // The expected value is read from the server table, not written in the test, so a change
        // to row 41 keeps the two sides equal.
        assertEquals(TopicTables.row(server.server, "plugins", "id", "41").getIntValue("son_version"), VersionInfo.getXsPlugVersionTmp(host));
        assertTrue(Config.get("plugin").contains(BBS));
        // The log may arrive after the upgrade flag is set, so it is waited for on its own.
        Xs.await(() -> !CoreEndpoints.suggestions(server.server).isEmpty());
        List<JSONObject> logs = CoreEndpoints.suggestions(server.server);
        // The last suggestion is taken as the newest. Its content is URL-encoded, so it is decoded
        // before the text is searched.
        String log = URLDecoder.decode(logs.get(logs.size() - 1).getString("content"), "UTF-8");
        assertTrue(log, log.contains("update success,targetVersion:2"));
    }
}
