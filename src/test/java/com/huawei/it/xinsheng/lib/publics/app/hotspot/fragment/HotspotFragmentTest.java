/*
 * One Robolectric test opens the older HotspotFragment after a sign-in and waits for the home
 * tabs. It checks that a server tab appears in the title bar indicator, then taps the right title
 * bar button and clicks the popup menu's second row. A ThreadActivity must then start with
 * card_type "question". The private find supplies the menu's ListView when none carries the
 * platform list id.
 */
package com.huawei.it.xinsheng.lib.publics.app.hotspot.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.huawei.it.xinsheng.host.StandInServerRule;
import com.huawei.it.xinsheng.host.Xs;
import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.app.headline.HeadlineFragmentTest;
import com.huawei.it.xinsheng.lib.publics.app.publics.HotspotInfoManager;
import com.huawei.it.xinsheng.lib.publics.bbs.activity.ThreadActivity;
import com.huawei.it.xinsheng.lib.publics.publics.base.AppFragmentContentActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The old hotspot home shows the home tabs; its new-post menu opens the question form. */
@RunWith(RobolectricTestRunner.class)
public class HotspotFragmentTest {
    /**
     * A new rule object for each test method, as in the other test classes here.
     */
    @Rule
    public StandInServerRule server = new StandInServerRule();

    @Test
    public void tabsShowAndTheMenuOpensTheQuestionForm() throws Exception {
        Xs.signIn("zhangsan", "zs-pass-1");
        Xs.await(() -> !HotspotInfoManager.getSelectedItems().isEmpty());
        AppFragmentContentActivity act = Robolectric.buildActivity(AppFragmentContentActivity.class, new Intent()
                .putExtra("fragmentClz", HotspotFragment.class.getName())).setup().get();
        Xs.settle(300);
        // Reuses the shared texts helper on the indicator view alone, so tab titles elsewhere in
        // the window do not count.
        assertTrue(HeadlineFragmentTest.texts(act.findViewById(R.id.vi_titlebar_indecator)).contains("Community Square"));

        act.findViewById(R.id.bt_titlebar_right).performClick();
        Xs.settle(50);
        // Takes the popup most recently shown according to the application's shadow, which is the
        // menu opened by the click above.
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // Prefers the list carrying the platform id and otherwise falls back to the first ListView
        // anywhere in the popup content.
        ListView items = (ListView) menu.getContentView().findViewById(android.R.id.list) != null
                ? (ListView) menu.getContentView().findViewById(android.R.id.list) : find(menu.getContentView());
        // Position 1 is the menu's second entry; getView draws a fresh row to pass as the clicked
        // view, with both position and id set to 1.
        items.performItemClick(items.getAdapter().getView(1, null, items), 1, 1);
        Xs.settle(50);
        // Pops the oldest started intent not yet read from the activity's shadow; if none was
        // started it is null and the next line throws.
        Intent post = shadowOf(act).getNextStartedActivity();
        assertEquals(ThreadActivity.class.getName(), post.getComponent().getClassName());
        assertEquals("question", post.getStringExtra("card_type"));
    }

    /**
     * Depth-first search for the first ListView at or under v, returning null when there is none.
     */
    private static ListView find(android.view.View v) {
        if (v instanceof ListView) return (ListView) v;
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                ListView l = find(((android.view.ViewGroup) v).getChildAt(i));
                if (l != null) return l;
            }
        }
        return null;
    }
}
