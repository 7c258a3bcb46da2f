package com.huawei.it.xinsheng.lib.publics.widget.commonhodler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.huawei.it.xinsheng.host.StandInServerRule;
import com.huawei.it.xinsheng.host.Xs;
import com.huawei.it.xinsheng.lib.publics.R;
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

/** Issue 6, E4/E5: the title bar and the app's bottom tab bar of a library screen. */
@RunWith(RobolectricTestRunner.class)
public class XsBarsTest {
    @Rule
    public StandInServerRule server = new StandInServerRule();

    private AppFragmentContentActivity activity;

    @Before
    public void openAScreenFromTheMiniApp() throws Exception {
        Xs.signIn("zhangsan", "zs-pass-1");
        ConfigInfoManager.Companion.reqConfigInfo(RuntimeEnvironment.getApplication()).loadData();
        Xs.await(() -> ConfigInfoManager.Companion.isOpenAppBottomBar());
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
        activity.findViewById(R.id.btn_left).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void postButtonOpensTheEditor() {
        activity.findViewById(R.id.iv_mainz_send).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ThreadActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void tabOpensTheHomeOnThatTab() {
        activity.findViewById(R.id.rb_mainz_find).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(R.id.rb_mainz_find, next.getIntExtra("tag_id", 0));
        assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
    }
}
