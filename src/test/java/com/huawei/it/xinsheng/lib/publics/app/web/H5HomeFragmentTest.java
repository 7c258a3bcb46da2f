/*
 * Builds the host activity with the H5 home fragment and checks four things in order. The web view
 * must load a URL ending in the home route. The headline refresh broadcast must make the page
 * evaluate its refresh function. A message count broadcast must show the count badge. The search
 * bar must start another activity. The broadcasts are sent only after the first load, so the
 * fragment is fully set up when they arrive.
 */
package com.huawei.it.xinsheng.lib.publics.app.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.huawei.it.xinsheng.host.StandInServerRule;
import com.huawei.it.xinsheng.host.Xs;
import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.publics.base.AppFragmentContentActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

import z.td.component.constant.Broadcast;

/** The H5 home page loads the configured home, refreshes on the headline broadcast and shows the message count. */
@RunWith(RobolectricTestRunner.class)
public class H5HomeFragmentTest {
    @Rule
    public StandInServerRule server = new StandInServerRule();

    @Test
    public void homePageLoadsRefreshesAndCountsMessages() throws Exception {
        Xs.signIn("zhangsan", "zs-pass-1");
        AppFragmentContentActivity act = Robolectric.buildActivity(AppFragmentContentActivity.class, new Intent()
                .putExtra("fragmentClz", H5HomeFragment.class.getName())
                .putExtra("fragmentArg", H5HomeFragment.newInstance().getArguments())).setup().get();
        ShadowWebView web = shadowOf((WebView) act.findViewById(R.id.show_web_wv));
        Xs.await(() -> web.getLastLoadedUrl() != null);
        assertTrue(web.getLastLoadedUrl(), web.getLastLoadedUrl().endsWith("#/m/home"));

        Broadcast.REFRESH_HEADLINE.send();
        // The broadcast is handled later, not during send. Settling 50 ms lets it run before the
        // web view is read.
        Xs.settle(50);
        assertEquals("pageRefresh()", web.getLastEvaluatedJavascript());

        Broadcast.MSG_COUNT.send("count", "150");
        Xs.settle(50);
        assertEquals(View.VISIBLE, act.findViewById(R.id.fl_msg).getVisibility());
        // A count of 150 is expected to appear as three middle dots rather than as digits.
        assertEquals("···", ((TextView) act.findViewById(R.id.tv_msg_count)).getText().toString());

        act.findViewById(R.id.ll_search).performClick();
        assertTrue(shadowOf(act).getNextStartedActivity() != null);
    }
}
