/*
 * Opens a library screen as if launched from the mini app and checks its title bar and bottom tab
 * bar. The Before method signs in, loads the config until the app bottom bar is reported open, and
 * builds AppFragmentContentActivity hosting MyAttentionFragment with a title and the
 * isOpenMiniAppSkip flag; most tests then act on that activity. The headline test instead builds a
 * second screen hosting ForumCommendFragment and records the headline tab through the
 * SET_HEADLINE_BUTTON_STATUS broadcast.
 */
package com.huawei.it.xinsheng.lib.publics.widget.commonhodler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.RotateDrawable;
import android.widget.RadioButton;
import android.widget.TextView;

import com.huawei.it.xinsheng.host.StandInServerRule;
import com.huawei.it.xinsheng.host.Xs;
import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.app.headline.ForumCommendFragment;
import com.huawei.it.xinsheng.lib.publics.app.myattention.MyAttentionFragment;
import com.huawei.it.xinsheng.lib.publics.app.publics.ConfigInfoManager;
import com.huawei.it.xinsheng.lib.publics.bbs.activity.ThreadActivity;
import com.huawei.it.xinsheng.lib.publics.publics.base.AppFragmentContentActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import z.td.component.constant.Broadcast;

/** The title bar and the app's bottom tab bar of a library screen. */
@RunWith(RobolectricTestRunner.class)
public class XsBarsTest {
    @Rule
    public StandInServerRule server = new StandInServerRule();

    /**
     * Built anew by the Before method for each test.
     */
    private AppFragmentContentActivity activity;

    @Before
    public void openAScreenFromTheMiniApp() throws Exception {
        Xs.signIn("zhangsan", "zs-pass-1");
        ConfigInfoManager.Companion.reqConfigInfo(RuntimeEnvironment.getApplication()).loadData();
        // The screen is built only after the config says the bottom bar is open.
        Xs.await(() -> ConfigInfoManager.Companion.isOpenAppBottomBar());
        // The three extras choose the fragment to host, the text for the title bar and the
        // mini-app entry mode that the bar checks rely on.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AppFragmentContentActivity.class)
                .putExtra("fragmentClz", MyAttentionFragment.class.getName())
                .putExtra("title", "My follows")
                .putExtra("isOpenMiniAppSkip", true);
        activity = Robolectric.buildActivity(AppFragmentContentActivity.class, intent).setup().get();
        Xs.settle(200);
    }

    @Test
    public void titleBarShowsTheTitleAndBackCloses() {
        assertEquals("My follows", ((TextView) activity.findViewById(R.id.tvw_title)).getText().toString());
        // btn_left is the back button; it is expected to finish the activity rather than start
        // another.
        activity.findViewById(R.id.btn_left).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void postButtonOpensTheEditor() {
        // iv_mainz_send is the post button; the intent it starts must name ThreadActivity as its
        // component.
        activity.findViewById(R.id.iv_mainz_send).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ThreadActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void headlineTabTurnsWhileTheHeadlineListLoads() throws Exception {
        RadioButton index = activity.findViewById(R.id.rb_mainz_index);
        List<String> seen = new ArrayList<>();
        // Each SET_HEADLINE_BUTTON_STATUS broadcast records the headline tab's label, with "
        // turning" added when its top compound drawable is a RotateDrawable, so the order of
        // states can be checked afterwards.
        Broadcast.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                seen.add(index.getText() + (index.getCompoundDrawables()[1] instanceof RotateDrawable ? " turning" : ""));
            }
        }, Broadcast.SET_HEADLINE_BUTTON_STATUS);
        // The receiver is registered before this second screen is built so that no status
        // broadcast from its headline loading is missed.
        Robolectric.buildActivity(AppFragmentContentActivity.class, new Intent(RuntimeEnvironment.getApplication(), AppFragmentContentActivity.class)
                .putExtra("fragmentClz", ForumCommendFragment.class.getName())).setup();
        // Passes once the list holds a turning "Common updates" entry and its latest entry is the
        // plain "Common modulename index" label, that is, the tab turned while loading and then
        // went back.
        Xs.await(() -> seen.contains("Common updates turning") && seen.get(seen.size() - 1).equals("Common modulename index"));
    }

    @Test
    public void tabOpensTheHomeOnThatTab() {
        // A tab in the bar opens the home screen on that tab, passing the tab's view id as tag_id.
        activity.findViewById(R.id.rb_mainz_find).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        // getIntExtra falls back to 0, so a missing tag_id fails this check.
        assertEquals(R.id.rb_mainz_find, next.getIntExtra("tag_id", 0));
        // FLAG_ACTIVITY_CLEAR_TOP means an existing home instance lower in the task is reused,
        // with the screens above it closed.
        assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
    }
}
