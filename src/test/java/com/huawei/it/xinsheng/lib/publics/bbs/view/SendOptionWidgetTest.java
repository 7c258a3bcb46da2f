/*
 * Test that opens the editor on board 1, class 101, picks the poll entry in the thread-type menu
 * and checks the swap. The card-type label must then read the poll type, and the editor's first
 * fragment must hold a BBSVoteFragment as its first child.
 */
package com.huawei.it.xinsheng.lib.publics.bbs.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.huawei.it.xinsheng.host.StandInServerRule;
import com.huawei.it.xinsheng.host.Xs;
import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.bbs.activity.ThreadActivity;
import com.huawei.it.xinsheng.lib.publics.bbs.bl.BbsThreadType;
import com.huawei.it.xinsheng.lib.publics.bbs.fragment.BBSVoteFragment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;


/** The editor's option row picks the kind of thread and swaps the editor. */
@RunWith(RobolectricTestRunner.class)
public class SendOptionWidgetTest {
    /**
     * A new server per test method.
     */
    @Rule
    public StandInServerRule server = new StandInServerRule();

    @Test
    public void choosingPollSwapsInThePollEditor() throws Exception {
        Xs.signIn("zhangsan", "zs-pass-1");
        Xs.loadBoards();
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        ThreadActivity.setFidClassId("forum", "1", "101");
        ThreadActivity.post(from);
        ThreadActivity activity = Robolectric.buildActivity(ThreadActivity.class, shadowOf(from).getNextStartedActivity()).setup().get();
        Xs.settle(200);
        activity.findViewById(R.id.select_card_type).performClick();
        // the menu opens 100 ms after the keyboard is hidden
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(150));
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView items = menu.getContentView().findViewById(R.id.list);
        // Stays -1 if no menu row matches; when several rows match, the last matching index wins.
        int poll = -1;
        for (int i = 0; i < items.getAdapter().getCount(); i++) {
            if (BbsThreadType.POLL.toString().equals(items.getAdapter().getItem(i))) poll = i;
        }
        items.performItemClick(null, poll, poll);
        Xs.settle(200);
        // The label shows the chosen type by its toString text.
        assertEquals(BbsThreadType.POLL.toString(), ((TextView) activity.findViewById(R.id.card_type)).getText().toString());
        // The thread-type editor sits one level down: the first child of the activity's first
        // fragment.
        assertTrue(activity.getSupportFragmentManager().getFragments().get(0)
                .getChildFragmentManager().getFragments().get(0) instanceof BBSVoteFragment);
    }
}
