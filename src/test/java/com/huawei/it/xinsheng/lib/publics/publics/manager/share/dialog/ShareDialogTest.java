/*
 * Shows ShareDialog for a forum post over a screen, taps grid items and checks the intents it
 * starts through Robolectric's record of started activities. With the target packages registered
 * in the shadow package manager, item 0 sends ACTION_SEND to one package with a JSON card holding
 * title and link. Item 1 starts another package with the link in EXTRA_TEXT. With nothing
 * installed, item 1 must start nothing, show the failure toast and close the dialog.
 */
package com.huawei.it.xinsheng.lib.publics.publics.manager.share.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.widget.GridView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.huawei.it.xinsheng.host.Xs;
import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.publics.base.AppPublicsManagerTest;
import com.huawei.it.xinsheng.lib.publics.publics.manager.share.bean.ShareData;
import com.huawei.it.xinsheng.lib.publics.publics.manager.share.interfacez.ShareType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The share dialog hands a post to WeLink and to WeChat through Android intents. */
@RunWith(RobolectricTestRunner.class)
public class ShareDialogTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Registers a package with only its name in Robolectric's package manager, so that package
     * lookups find it.
     */
    private static void install(String pkg) {
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }

    /**
     * Builds a fresh dialog for each tap, because a tap can close the dialog, as the second test
     * checks.
     */
    private ShareDialog showDialog(Activity from) {
        ShareData data = new ShareData(ShareType.FORUM, "A good post", "http://forum.corp.example/cn/thread-5.html");
        data.setShareSummary("worth reading");
        ShareDialog dialog = new ShareDialog(from, data);
        dialog.show();
        return dialog;
    }

    /**
     * Clicks the grid item at position, passing the same value as the item id and no view.
     */
    private static void tap(ShareDialog dialog, int position) {
        GridView grid = (GridView) dialog.findViewById(R.id.share_grid_view);
        grid.performItemClick(null, position, position);
    }

    @Test
    public void sharesToWelinkAsCardAndToWechatAsText() throws Exception {
        // Three packages are registered; the card intent must target the second of them.
        install("com.huawei.works");
        install("com.huawei.works.im");
        install("com.tencent.mm");
        Activity from = AppPublicsManagerTest.openScreen();

        tap(showDialog(from), 0);
        Intent welink = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, welink.getAction());
        assertEquals("com.huawei.works.im", welink.getPackage());
        // The customCard extra is a JSON string whose title and sourceURL come from the ShareData.
        JSONObject card = JSON.parseObject(welink.getStringExtra("customCard"));
        assertEquals("A good post", card.getString("title"));
        assertEquals("http://forum.corp.example/cn/thread-5.html", card.getString("sourceURL"));

        tap(showDialog(from), 1);
        Intent[] wechat = new Intent[1];
        // The second share's intent may be started later, so the test waits until one has been
        // recorded; the array lets the lambda hand it out.
        Xs.await(() -> (wechat[0] = shadowOf(app).getNextStartedActivity()) != null);
        assertEquals("com.tencent.mm", wechat[0].getPackage());
        assertTrue(wechat[0].getStringExtra(Intent.EXTRA_TEXT).contains("thread-5.html"));
    }

    @Test
    public void wechatMissingShowsToastAndSharesNothing() throws Exception {
        // No packages are registered in this test.
        Activity from = AppPublicsManagerTest.openScreen();
        ShareDialog dialog = showDialog(from);
        tap(dialog, 1);
        Xs.settle(200);
        // No activity at all may be started when the target app is absent.
        assertNull(shadowOf(app).getNextStartedActivity());
        assertEquals(app.getString(R.string.share_failed_weixin), ShadowToast.getTextOfLatestToast());
        assertTrue(!dialog.isShowing());
    }
}
