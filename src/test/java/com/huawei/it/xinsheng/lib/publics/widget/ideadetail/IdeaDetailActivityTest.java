/*
 * Tests the idea detail screen against the server rule's tables, signed in as a test user. Each
 * test starts the screen through a skip overload, then builds it from the captured Intent. Each
 * test then waits for text to appear and checks how server rows change after likes, comments,
 * reports and deletes. current() finds the fragment for the pager's current page by matching the
 * page title to the fragment's "ideaPid" argument. tapMenu() opens a page's more menu and clicks
 * an item by name.
 */
package com.huawei.it.xinsheng.lib.publics.widget.ideadetail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.huawei.it.xinsheng.host.StandInServerRule;
import com.huawei.it.xinsheng.lib.publics.R;
import standin.server.ServerTables;
import com.huawei.it.xinsheng.host.Xs;
import com.huawei.it.xinsheng.lib.publics.bbs.activity.CommentDetailTest;

import com.huawei.it.xinsheng.lib.publics.publics.config.UserInfo;
import com.huawei.it.xinsheng.lib.publics.widget.cardCommentinput.CardCommentDialog;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.interfaces.ICardMenuItem;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** An idea of a thread with its comments. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h4000dp")
public class IdeaDetailActivityTest {
    @Rule
    public StandInServerRule server = new StandInServerRule();

    @Test
    public void showsTheIdeaAndItsCommentsAndTakesALike() throws Exception {
        Xs.signIn("zhangsan", "zs-pass-1");
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        // The second argument, "4001", is also the pid of the replies row the like is checked
        // against below.
        IdeaDetailActivity.skip(from, "3001", "4001");
        IdeaDetailActivity a = Robolectric.buildActivity(IdeaDetailActivity.class, shadowOf(from).getNextStartedActivity()).setup().get();
        View root = a.getWindow().getDecorView();
        // Xs.await polls until the comment text is shown, so the later click happens only after
        // loading.
        Xs.await(() -> CommentDetailTest.hasText(root, "Hello everyone!"));
        assertTrue(CommentDetailTest.hasText(root, "Hi from Wang Wu."));
        a.findViewById(R.id.ll_praise).performClick();
        // The row is fetched once; the await lambda reads its "likes" array again on every poll
        // and allows the array to be null until the like arrives.
        JSONObject floor = ServerTables.row(server.server, "replies", "pid", "4001");
        Xs.await(() -> floor.getJSONArray("likes") != null && floor.getJSONArray("likes").contains(10001));
    }

    /** The page of the idea on screen. */
    private static View current(IdeaDetailActivity a) {
        // The page title at the current index is used as the idea's pid; with pids 4201, 4202 and
        // 4203 and item 1, this gives "4202".
        ViewPager pager = pager(a);
        String pid = String.valueOf(pager.getAdapter().getPageTitle(pager.getCurrentItem()));
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            // Fragments without arguments, or whose view is not created yet, are skipped, so only
            // a live page can match.
            if (f.getArguments() != null && pid.equals(f.getArguments().getString("ideaPid")) && f.getView() != null) return f.getView();
        }
        throw new AssertionError("no page for " + pid);
    }

    private static ViewPager pager(IdeaDetailActivity a) {
        // The pager is taken as the first child of contentFrame; the cast fails if another view
        // comes first.
        return (ViewPager) ((ViewGroup) a.findViewById(R.id.contentFrame)).getChildAt(0);
    }

    private static void tapMenu(View page, String name) {
        page.findViewById(R.id.iv_more).performClick();
        // The menu grid is read from the latest dialog, so the more click above must open one
        // before this lookup.
        AdapterView<?> grid = ShadowDialog.getLatestDialog().findViewById(R.id.wgv_menu);
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            if (name.equals(((ICardMenuItem) grid.getAdapter().getItem(i)).getName())) {
                grid.performItemClick(null, i, i);
                return;
            }
        }
        throw new AssertionError("no menu item " + name);
    }

    @Test
    public void swipesToTheNextIdeaCommentsReportsAndDeletesIt() throws Exception {
        Xs.signIn("zhangsan", "zs-pass-1");
        // The admin switch is turned on so that the admin delete menu item can be tapped at the
        // end of this test.
        UserInfo.putOpenAdminSwitch(true);
        ArrayList<String> pids = new ArrayList<>(Arrays.asList("4201", "4202", "4203"));
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        // The screen starts at 4201, the first of the three pids; -1 is passed for both remaining
        // arguments.
        IdeaDetailActivity.skip(from, "3103", "4201", pids, -1, -1);
        IdeaDetailActivity a = Robolectric.buildActivity(IdeaDetailActivity.class, shadowOf(from).getNextStartedActivity()).setup().get();
        Xs.await(() -> CommentDetailTest.hasText(current(a), "Chapter one: the station."));

        // Item 1 is 4202, so the comment, the report and the delete below all target that idea.
        pager(a).setCurrentItem(1);
        Xs.await(() -> CommentDetailTest.hasText(current(a), "Great start!"));

        current(a).findViewById(R.id.tv_answer).performClick();
        // settle gives the comment dialog fragment time to attach, so findFragmentByTag("dialog")
        // returns it with a view.
        Xs.settle(300);
        CardCommentDialog dialog = (CardCommentDialog) a.getSupportFragmentManager().findFragmentByTag("dialog");
        ((EditText) dialog.getView().findViewById(R.id.et_content)).setText("Sounds good");
        dialog.getView().findViewById(R.id.btn_send).performClick();
        // the page hands the comment on after a 200 ms delay
        Xs.await(() -> {
            // Each poll advances the main looper by 100 ms, so the 200 ms delay has passed after
            // about two polls.
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            return CommentDetailTest.hasText(current(a), "Sounds good");
        });
        // The stored comment's pid must be 4202, the page on screen, not 4201, where the screen
        // started.
        assertEquals("4202", ServerTables.row(server.server, "comments", "content", "Sounds good").getString("pid"));

        tapMenu(current(a), a.getString(R.string.card_report_abuse));
        Intent report = shadowOf(a).getNextStartedActivity();
        // The report Intent carries the idea's pid in the "p" extra.
        assertEquals("4202", report.getStringExtra("p"));

        tapMenu(current(a), a.getString(R.string.card_menu_admin_delete));
        // "submit" confirms the delete in the dialog that the menu item opened.
        ShadowDialog.getLatestDialog().findViewById(R.id.submit).performClick();
        Xs.await(() -> ServerTables.row(server.server, "replies", "pid", "4202").getBooleanValue("deleted"));
        // the deleted idea leaves the pager, which shows the next one
        Xs.await(() -> CommentDetailTest.hasText(current(a), "Chapter two: the tunnel."));
        // Three pids minus the deleted one leaves two pages.
        assertEquals(2, pager(a).getAdapter().getCount());
    }
}
