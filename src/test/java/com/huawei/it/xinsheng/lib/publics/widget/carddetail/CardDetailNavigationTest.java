/*
 * Drives movement inside thread screens: catalogue jumps (also to a later page), pull gestures,
 * author-only and one-nick filters, admin patrol, comment order, the last-page arrow, the comment
 * button and more comments. open records each screen's controller so close can take every screen
 * through pause, stop and destroy after the test. Before each test the static
 * LocalBroadcastManager instance is cleared by reflection. floors reads the shown tv_content texts
 * of the recycler's attached children, and most assertions compare those lists. Height qualifiers
 * and drag decide how much of a thread is laid out and when pages load.
 */
package com.huawei.it.xinsheng.lib.publics.widget.carddetail;

import static com.huawei.it.xinsheng.lib.publics.widget.carddetail.CardDetailActionsTest.find;
import static com.huawei.it.xinsheng.lib.publics.widget.carddetail.CardDetailReadTest.hasText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.LinearLayoutManager;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.huawei.it.xinsheng.host.StandInServerRule;
import com.huawei.it.xinsheng.host.Xs;
import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.publics.config.UserInfo;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.interfaces.ICardMenuItem;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.ThreadParams;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import standin.server.ServerTables;

import java.util.ArrayList;
import java.util.List;

/** Moving about a thread: catalogue jump, only the author, one nick, patrol, comment order, more comments. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h4000dp")
public class CardDetailNavigationTest {
    @Rule
    public StandInServerRule server = new StandInServerRule();

    /**
     * Controllers of every screen opened during the test, in opening order, for close to shut
     * down.
     */
    private final List<ActivityController<NewCardDetailActivity>> opened = new ArrayList<>();

    /** Opens the thread; the screen is closed after the test, so its receivers do not outlive it. */
    private NewCardDetailActivity open(String tid, String topicType) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewCardDetailActivity.class)
                .putExtra("bundle", new ThreadParams(tid).setTopicType(topicType).setSyncType("1"));
        ActivityController<NewCardDetailActivity> c = Robolectric.buildActivity(NewCardDetailActivity.class, intent).setup();
        opened.add(c);
        NewCardDetailActivity a = c.get();
        // open returns only once find reports a tv_content view, so callers start with the first
        // page loaded.
        Xs.await(() -> find(a, R.id.tv_content) != null);
        return a;
    }

    /**
     * The in-process broadcast manager is a static that outlives each test's application; receivers
     * of screens left open by earlier tests are dropped with it, so this test's broadcasts reach
     * only its own screen.
     */
    @Before
    public void dropOldReceivers() throws Exception {
        // mInstance is the private static singleton of the support LocalBroadcastManager. Nulling
        // it makes the next getInstance build a fresh manager with no registered receivers.
        java.lang.reflect.Field f = android.support.v4.content.LocalBroadcastManager.class.getDeclaredField("mInstance");
        f.setAccessible(true);
        f.set(null, null);
    }

    @After
    public void close() {
        // setup left each screen resumed, so the lifecycle is walked back in order: pause, then
        // stop, then destroy.
        for (ActivityController<NewCardDetailActivity> c : opened) c.pause().stop().destroy();
    }

    /** The floor texts in list order. */
    private static List<String> floors(NewCardDetailActivity a) {
        List<String> out = new ArrayList<>();
        // Only children currently attached to the recycler are read, so the list holds what is
        // laid out, not the whole thread. Content views that are not shown are skipped.
        RecyclerView rv = a.findViewById(R.id.rcv_card_detail);
        for (int i = 0; i < rv.getChildCount(); i++) {
            TextView t = rv.getChildAt(i).findViewById(R.id.tv_content);
            if (t != null && t.isShown()) out.add(t.getText().toString());
        }
        return out;
    }

    @Test
    @Config(qualifiers = "w400dp-h700dp")
    public void catalogueJumpsToAChapter() throws Exception {
        Xs.signIn("wangwu", "ww-pass-3");
        NewCardDetailActivity a = open("3103", "normal");
        View catalog = a.findViewById(R.id.catalog);
        Xs.await(catalog::isShown);
        catalog.performClick();
        ListView chapters = a.findViewById(R.id.listView);
        // Thread 3103's catalogue has three entries; the third, at index 2, ends with "Chapter 2".
        Xs.await(() -> chapters.getChildCount() == 3);
        TextView last = chapters.getChildAt(2).findViewById(R.id.iv_title);
        assertTrue(last.getText().toString().endsWith("Chapter 2"));
        last.performClick();
        RecyclerView rv = a.findViewById(R.id.rcv_card_detail);
        // A first visible position above 0 shows the list scrolled away from the top, so the
        // prologue floor is off screen.
        Xs.await(() -> ((LinearLayoutManager) rv.getLayoutManager()).findFirstVisibleItemPosition() > 0);
        assertTrue(floors(a).contains("Chapter two: the tunnel."));
        assertFalse(floors(a).contains("Prologue: the night train."));
    }

    /** A chapter on page 2 (floor 22 of 24) is fetched by its pid, not page 1 again. */
    @Test
    @Config(qualifiers = "w400dp-h700dp")
    public void catalogueJumpsToAChapterOnALaterPage() throws Exception {
        Xs.signIn("wangwu", "ww-pass-3");
        // Marking thread 3206 as serialized in the server table comes before opening, so the first
        // load already sees it.
        ServerTables.row(server.server, "threads", "tid", "3206").put("serialized", true);
        // Thread 3206 as it stands gives nine catalogue entries.
        NewCardDetailActivity a = jumpToFloor22(9);
        View catalog = a.findViewById(R.id.catalog);
        ListView chapters = a.findViewById(R.id.listView);
        // back to the opening chapter (the host post), no longer on screen: fetched by its pid
        catalog.performClick();
        // Entry 0 is the host post; it has scrolled away after the jump, so it must be fetched
        // anew.
        chapters.getChildAt(0).findViewById(R.id.iv_title).performClick();
        Xs.await(() -> floors(a).contains("One floor each, please."));
    }

    /** After a chapter jump, pulling up reads the next chapter, pulling down the one before. */
    @Test
    public void chapterJumpThenNextAndPreviousChapter() throws Exception {
        Xs.signIn("wangwu", "ww-pass-3");
        ServerTables.row(server.server, "threads", "tid", "3206").put("serialized", true);
        // With reply 4624's uid changed, the catalogue is expected to list 10 entries instead of
        // 9.
        ServerTables.row(server.server, "replies", "pid", "4624").put("uid", 10002);
        NewCardDetailActivity a = jumpToFloor22(10);
        // A finger from y 500 to 100 moves up on the refresh layout, loading what follows. The
        // later drag from 100 to 500 on the recycler moves down, loading what comes before.
        drag(a.findViewById(R.id.rfl_card), 500, 100);
        Xs.await(() -> floors(a).contains("Floor number 24."));
        drag(a.findViewById(R.id.rcv_card_detail), 100, 500);
        Xs.await(() -> floors(a).contains("Floor number 19."));
        List<String> f = floors(a);
        // Consecutive indices prove the earlier chapter was placed directly before floor 22 and
        // the later one directly after it. The result reads floor 19, 22, 24 in list order.
        assertEquals(f.indexOf("Floor number 19.") + 1, f.indexOf("Floor number 22."));
        assertEquals(f.indexOf("Floor number 22.") + 1, f.indexOf("Floor number 24."));
    }

    /** Thread 3206 opened, its catalogue (of that many chapters) used to jump to the chapter at floor 22. */
    private NewCardDetailActivity jumpToFloor22(int chapterCount) throws Exception {
        NewCardDetailActivity a = open("3206", "normal");
        View catalog = a.findViewById(R.id.catalog);
        Xs.await(catalog::isShown);
        catalog.performClick();
        ListView chapters = a.findViewById(R.id.listView);
        Xs.await(() -> chapters.getChildCount() == chapterCount);
        // Entry 8 is the chapter at floor 22 in both the 9-entry and 10-entry catalogues.
        chapters.getChildAt(8).findViewById(R.id.iv_title).performClick();
        Xs.await(() -> floors(a).contains("Floor number 22."));
        return a;
    }

    /** A finger drawn over the view from y to toY. */
    private static void drag(View v, float y, float toY) {
        long t = android.os.SystemClock.uptimeMillis();
        // Four points: down at y, a move to the midpoint, a move to toY, and up at toY. For
        // example, drag(v, 500, 100) gives 500, 300, 100, 100.
        float[] ys = {y, (y + toY) / 2, toY, toY};
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        // The events are spaced 10 ms apart from one down time at a fixed x of 50. They are
        // dispatched straight to the view, not through the window.
        for (int i = 0; i < 4; i++) v.dispatchTouchEvent(MotionEvent.obtain(t, t + 10 * i, actions[i], 50, ys[i], 0));
    }

    @Test
    public void viewOnlyTheAuthor() throws Exception {
        Xs.signIn("wangwu", "ww-pass-3");
        NewCardDetailActivity a = open("3103", "normal");
        // The wait is for a floor the author-only filter must remove; it is gone once the filter
        // is applied.
        Xs.await(() -> floors(a).contains("Great start!"));
        find(a, R.id.sv_view_author).performClick();
        Xs.await(() -> !floors(a).contains("Great start!"));
        assertTrue(floors(a).contains("Chapter two: the tunnel."));
    }

    @Test
    public void viewAllSpeechesOfOneNick() throws Exception {
        Xs.signIn("zhangsan", "zs-pass-1");
        NewCardDetailActivity a = open("3105", "normal");
        Xs.await(() -> floors(a).contains("Table tennis with the team."));
        // Before filtering, the nick line must list both nicks joined by a comma.
        assertTrue(((TextView) find(a, R.id.nick_exposure)).getText().toString().contains("Wang Wu,Mask A"));
        find(a, R.id.all_speaks).performClick();
        // The filter is seen working when an earlier floor disappears while two others stay.
        Xs.await(() -> !floors(a).contains("A nap at my desk."));
        assertTrue(floors(a).contains("A short walk."));
        assertTrue(floors(a).contains("Table tennis with the team."));
    }

    @Test
    public void adminPatrolListsCommentsAsRows() throws Exception {
        Xs.signIn("zhangsan", "zs-pass-1");
        // The admin switch is set before opening, so the screen's more menu includes the patrol
        // entry.
        UserInfo.putOpenAdminSwitch(true);
        NewCardDetailActivity a = open("3001", "normal");
        Xs.await(() -> floors(a).contains("Hello everyone!"));
        // Before patrol this comment is not among the floor texts; afterwards it is a row, and a
        // delete view appears.
        assertFalse(floors(a).contains("Welcome aboard."));
        a.findViewById(R.id.iv_more).performClick();
        GridView menu = ShadowDialog.getLatestDialog().findViewById(R.id.wgv_menu);
        // Every menu entry is checked by name, and performItemClick is passed the position as the
        // id for the patrol entry.
        for (int i = 0; i < menu.getAdapter().getCount(); i++) {
            if (a.getString(R.string.card_menu_view_patrol).equals(((ICardMenuItem) menu.getAdapter().getItem(i)).getName())) {
                menu.performItemClick(menu.getAdapter().getView(i, null, menu), i, i);
            }
        }
        Xs.await(() -> floors(a).contains("Welcome aboard."));
        assertTrue(find(a, R.id.delete) != null);
    }

    @Test
    public void reverseTheCommentOrder() throws Exception {
        Xs.signIn("wangwu", "ww-pass-3");
        NewCardDetailActivity a = open("3103", "normal");
        // Four floors, with the host post at index 0. Before reversal index 1 is chapter one;
        // afterwards index 1 is chapter two and chapter one moves to index 3.
        Xs.await(() -> floors(a).size() == 4);
        assertEquals("Chapter one: the station.", floors(a).get(1));
        find(a, R.id.iv_order).performClick();
        Xs.await(() -> floors(a).size() == 4 && floors(a).get(1).equals("Chapter two: the tunnel."));
        assertEquals("Chapter one: the station.", floors(a).get(3));
    }

    @Test
    public void arrowJumpsToTheLastPage() throws Exception {
        Xs.signIn("wangwu", "ww-pass-3");
        NewCardDetailActivity a = open("3206", "normal");
        Xs.await(() -> floors(a).contains("Floor number 1."));
        View arrow = a.findViewById(R.id.tv_top);
        Xs.await(arrow::isShown);
        arrow.performClick();
        Xs.await(() -> floors(a).contains("Floor number 24."));
        // the list ends on the last floor; the page before it is put above (the last page alone does not fill the screen)
        assertEquals("Floor number 24.", floors(a).get(floors(a).size() - 1));
        // Without the host post text the list cannot have begun from page 1.
        assertFalse(floors(a).contains("One floor each, please."));
    }

    @Test
    @Config(qualifiers = "w400dp-h700dp")
    public void commentButtonJumpsToTheComments() throws Exception {
        Xs.signIn("wangwu", "ww-pass-3");
        NewCardDetailActivity a = open("3103", "normal");
        View toComment = a.findViewById(R.id.to_comment);
        Xs.await(toComment::isShown);
        toComment.performClick();
        RecyclerView rv = a.findViewById(R.id.rcv_card_detail);
        Xs.await(() -> ((LinearLayoutManager) rv.getLayoutManager()).findFirstVisibleItemPosition() > 0);
        // The comment section label must be on one of the two top rows after the jump, leaving
        // room for one row above it.
        assertTrue(rv.getChildAt(0).findViewById(R.id.tv_comment_class_label) != null
                || rv.getChildAt(1).findViewById(R.id.tv_comment_class_label) != null);
    }

    @Test
    public void moreCommentsOpenTheFloor() throws Exception {
        Xs.signIn("zhangsan", "zs-pass-1");
        NewCardDetailActivity a = open("3001", "normal");
        Xs.await(() -> find(a, R.id.comment_string) != null);
        find(a, R.id.comment_string).performClick();
        // The floor screen is started through the application, so it is read from the
        // application's shadow and not the activity's. It is expected to carry tid 3001 and pid
        // 4001.
        Xs.await(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("3001", next.getStringExtra("tid"));
        assertEquals("4001", next.getStringExtra("pid"));
    }
}
