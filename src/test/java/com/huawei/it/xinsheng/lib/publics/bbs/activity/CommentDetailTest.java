/*
 * Tests the comment detail screen for one floor of a thread. It covers opening the screen through
 * its own skip helper, showing the floor and its comments, sending a comment through the screen's
 * dialog, opening the screen from a module link, and refusing comments on a locked thread. Text is
 * found by walking the whole decor view. The tall 4000dp qualifier gives the screen room so that
 * the rows can be laid out together. Results are checked both on screen and in the server's
 * comments table.
 */
package com.huawei.it.xinsheng.lib.publics.bbs.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.huawei.it.xinsheng.host.StandInServerRule;
import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.app.hotspot.bean.AppModuleInfoBean;
import com.huawei.it.xinsheng.lib.publics.app.publics.AppModuleInfoManager;
import standin.server.ServerTables;
import com.huawei.it.xinsheng.host.Xs;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** One floor of a thread with its comments, and commenting on it. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h4000dp")
public class CommentDetailTest {
    @Rule
    public StandInServerRule server = new StandInServerRule();

    /**
     * Reaches the screen the way the app does: skip is called from a plain activity, and the
     * intent it starts is captured to build CommentDetailActivity. Every call here passes "normal"
     * as the fourth argument. The method returns only once the answer button is shown, which is
     * taken as the sign that the floor has loaded.
     */
    static CommentDetailActivity open(String tid, String pid, String syncType) throws Exception {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        CommentDetailActivity.skip(from, tid, pid, "normal", syncType);
        Intent started = shadowOf(from).getNextStartedActivity();
        CommentDetailActivity a = Robolectric.buildActivity(CommentDetailActivity.class, started).setup().get();
        // isShown is true only if the view and all of its ancestors are visible.
        Xs.await(() -> a.findViewById(R.id.tv_answer).isShown());
        return a;
    }

    @Test
    public void showsTheFloorAndItsCommentsAndTakesANewOne() throws Exception {
        Xs.signIn("zhangsan", "zs-pass-1");
        CommentDetailActivity a = open("3001", "4001", "1");
        View root = a.getWindow().getDecorView();
        assertTrue(hasText(root, "Hello everyone!"));
        assertTrue(hasText(root, "Hi from Wang Wu."));

        comment(a, "Noted twice");
        // the new comment is added below the floor's three
        Xs.await(() -> count(root, R.id.tv_reply) == 4);
        // The new comment is found in the server table by its content. Its pid must be the floor
        // that was opened.
        JSONObject stored = ServerTables.of(server.server, "comments").stream()
                .filter(c -> "Noted twice".equals(c.getString("content"))).findFirst().get();
        assertEquals("4001", stored.getString("pid"));
        assertEquals("20001", stored.getString("maskId"));
    }

    /** Types a comment into the screen's own comment dialog and sends it. */
    static void comment(CommentDetailActivity a, String text) throws Exception {
        // The comment dialog is a fragment tagged "dialog" that is added some time after the tap,
        // hence the wait before its view is used.
        a.findViewById(R.id.tv_answer).performClick();
        Xs.await(() -> a.getSupportFragmentManager().findFragmentByTag("dialog") != null);
        View dialog = a.getSupportFragmentManager().findFragmentByTag("dialog").getView();
        ((EditText) dialog.findViewById(R.id.et_content)).setText(text);
        dialog.findViewById(R.id.btn_send).performClick();
    }

    /** A circle thread's floor (Group/detail with postId) is the one asked for, not its first, with its comments. */
    @Test
    public void showsTheFloorAskedForOfACircleThread() throws Exception {
        Xs.signIn("zhangsan", "zs-pass-1");
        // This thread is opened with sync type "0", while the ordinary forum thread uses "1".
        CommentDetailActivity a = open("3204", "4702", "0");
        View root = a.getWindow().getDecorView();
        assertTrue(hasText(root, "The Italian, mostly."));
        // This text is expected to belong to a different floor of the same thread. Its absence
        // shows the screen did not fall back to the thread's first floor.
        assertFalse(hasText(root, "The London System, these days."));
        comment(a, "Giuoco Piano?");
        Xs.await(() -> hasText(root, "Giuoco Piano?"));
        // opened again, the floor comes with the comment among its own
        assertTrue(hasText(open("3204", "4702", "0").getWindow().getDecorView(), "Giuoco Piano?"));
    }

    /** A module link to a forum floor (forum_details with pid) opens its comment detail. */
    @Test
    public void moduleLinkOpensAForumFloor() throws Exception {
        Xs.signIn("zhangsan", "zs-pass-1");
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        // The link names the forum module, the forum_details page and thread 3001. Setting pid
        // 4001 on its parameters is what routes it to this screen.
        AppModuleInfoBean link = new AppModuleInfoBean("forum", "forum_details", "3001");
        link.getParam().pid = "4001";
        AppModuleInfoManager.skipAppModuleByData(from, link);
        // The screen is built from the intent the manager started, so every extra comes from the
        // link.
        CommentDetailActivity a = Robolectric.buildActivity(CommentDetailActivity.class, shadowOf(from).getNextStartedActivity()).setup().get();
        View root = a.getWindow().getDecorView();
        Xs.await(() -> hasText(root, "Hi from Wang Wu."));
        assertTrue(hasText(root, "Hello everyone!"));
    }

    @Test
    public void lockedThreadTakesNoComment() throws Exception {
        Xs.signIn("zhangsan", "zs-pass-1");
        // Marks the thread locked directly in the server's threads table before the screen opens,
        // so the screen already sees the lock when it loads.
        ServerTables.row(server.server, "threads", "tid", "3001").put("locked", true);
        CommentDetailActivity a = open("3001", "4001", "1");
        a.findViewById(R.id.tv_answer).performClick();
        // A fixed wait is used instead of await, because the expected outcome is that no dialog
        // ever appears.
        Xs.settle(300);
        assertNull(a.getSupportFragmentManager().findFragmentByTag("dialog"));
        assertEquals(a.getString(R.string.card_lock_cant_reply), ShadowToast.getTextOfLatestToast());
    }

    /**
     * Counts v and every view under it whose id matches. It is used to count comment rows by their
     * reply view.
     */
    static int count(View v, int id) {
        int n = v.getId() == id ? 1 : 0;
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) n += count(((ViewGroup) v).getChildAt(i), id);
        return n;
    }

    /**
     * Returns true as soon as any TextView at or under v contains the text as a substring, rather
     * than matching it exactly.
     */
    public static boolean hasText(View v, String text) {
        if (v instanceof TextView && ((TextView) v).getText().toString().contains(text)) return true;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                if (hasText(((ViewGroup) v).getChildAt(i), text)) return true;
            }
        }
        return false;
    }
}
