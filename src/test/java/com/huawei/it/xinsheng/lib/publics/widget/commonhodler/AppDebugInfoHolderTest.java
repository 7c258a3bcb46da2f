/*
 * Checks that, with system logging switched on, the main screen puts a window overlay on screen
 * that shows a request broadcast to it and opens that request's URL in a browser. The test sets
 * AppConfigs.isSysLog, signs in, loads the config until the float button is reported open, builds
 * the activity, then looks through the window manager's views for the overlay. It then sends a
 * request broadcast, reads the overlay's text and clicks its button.
 */
package com.huawei.it.xinsheng.lib.publics.widget.commonhodler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.huawei.it.xinsheng.host.StandInServerRule;
import com.huawei.it.xinsheng.host.Xs;
import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.app.publics.ConfigInfoManager;
import com.huawei.it.xinsheng.lib.publics.publics.base.AppBaseActivity;
import com.huawei.it.xinsheng.stub.AppConfigs;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import z.td.component.constant.Broadcast;

/** The network debug overlay that an internal build's main screen shows. */
@RunWith(RobolectricTestRunner.class)
public class AppDebugInfoHolderTest {
    @Rule
    public StandInServerRule server = new StandInServerRule();

    /** The host's main screen, which the overlay is shown on. */
    public static class MainActivity2 extends AppBaseActivity {
        @Override
        protected int getContentLayoutId() {
            // A stock single-text layout keeps the screen minimal; the overlay is looked for among
            // the window manager's views, not in this content.
            return android.R.layout.simple_list_item_1;
        }
    }

    @After
    public void back() {
        // isSysLog is a static flag, so it must be put back after each test, or the overlay
        // setting would carry into later tests in the same process.
        AppConfigs.isSysLog = false;
    }

    @Test
    public void mainScreenOfAnInternalBuildShowsTheRequestsMade() throws Exception {
        AppConfigs.isSysLog = true;
        Xs.signIn("zhangsan", "zs-pass-1");
        ConfigInfoManager.Companion.reqConfigInfo(RuntimeEnvironment.getApplication()).loadData();
        // The activity is built only once the loaded config reports the float button open.
        Xs.await(() -> ConfigInfoManager.Companion.isOpenFloatButton());
        Robolectric.buildActivity(MainActivity2.class).setup();

        WindowManager wm = (WindowManager) RuntimeEnvironment.getApplication().getSystemService(Context.WINDOW_SERVICE);
        View overlay = null;
        // ShadowWindowManagerImpl lists the views added through the window manager; the one
        // containing tv_debuginfo_reqinfo is taken as the overlay, and if several match, the last
        // one wins.
        for (View v : ((ShadowWindowManagerImpl) Shadow.extract(wm)).getViews()) {
            if (v.findViewById(R.id.tv_debuginfo_reqinfo) != null) overlay = v;
        }
        assertNotNull(overlay);

        String url = server.server.getBaseUrl() + "index.php?mod=Forum&act=forumBoard";
        // The overlay picks up req_action broadcasts; the expected text is the url, a line of
        // dashes and the body, joined by newlines.
        Broadcast.send2(new Intent(AppDebugInfoHolder.req_action).putExtra("url", url).putExtra("body", "page=1"));
        Xs.settle(50);
        assertEquals(url + "\n---------------------\npage=1",
                ((TextView) overlay.findViewById(R.id.tv_debuginfo_reqinfo)).getText().toString());
        // The button starts an ACTION_VIEW intent whose data is the same url, read from the
        // application shadow's started activities.
        overlay.findViewById(R.id.bt_debuginfo_getreqinfo).performClick();
        Intent browser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals(url, browser.getDataString());
    }
}
