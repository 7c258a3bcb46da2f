/*
 * Drives the per-floor actions menu on several threads. openMenuOf finds a floor by its text in
 * the recycler and clicks the first shown ll_menu in a later child. tapItem then searches the
 * latest popup window for a tagged view whose tv_name matches and clicks it. Tests check the
 * resulting server rows (hot flag, deleted flag, translation suggestion), the intents started for
 * quote, report and better translation, and the Chinese text being shown and hidden. Each test
 * first reuses the broadcast manager reset from CardDetailNavigationTest.
 */
package com.huawei.it.xinsheng.lib.publics.widget.carddetail;

import static com.huawei.it.xinsheng.lib.publics.widget.carddetail.CardDetailActionsTest.find;
import static com.huawei.it.xinsheng.lib.publics.widget.carddetail.CardDetailActionsTest.open;
import static com.huawei.it.xinsheng.lib.publics.widget.carddetail.CardDetailReadTest.hasText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.huawei.it.xinsheng.host.StandInServerRule;
import com.huawei.it.xinsheng.host.Xs;
import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.publics.config.UserInfo;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.ThreadParams;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import standin.server.ServerTables;

/** The floor actions menu: set a hot comment, delete a debate floor, quote a circle floor, report a circle debate floor, show the Chinese text, offer a better translation. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h4000dp")
public class StoreyHandleMenuTest {
    @Rule
    public StandInServerRule server = new StandInServerRule();

    @Before
    public void dropOldReceivers() throws Exception {
        // A fresh instance is enough, since that method only clears a static field.
        new CardDetailNavigationTest().dropOldReceivers();
    }

    /** Opens the actions menu of the floor whose text is given. */
    private static void openMenuOf(NewCardDetailActivity a, String floorText) {
        RecyclerView rv = a.findViewById(R.id.rcv_card_detail);
        boolean seen = false;
        for (int i = 0; i < rv.getChildCount(); i++) {
            View menu = rv.getChildAt(i).findViewById(R.id.ll_menu);
            // The menu is checked before seen is updated for the same child, so a menu in the
            // child holding the text is never taken. Only a shown menu in a later child counts;
            // for example, text in child 2 and menu in child 3.
            if (seen && menu != null && menu.isShown()) {
                menu.performClick();
                return;
            }
            TextView t = rv.getChildAt(i).findViewById(R.id.tv_content);
            // |= keeps seen true once the text has been met.
            seen |= t != null && floorText.contentEquals(t.getText());
        }
        // This is reached when the floor is not laid out or no shown menu follows it.
        throw new AssertionError("no menu under " + floorText);
    }

    /** Taps the menu entry with this name. */
    private static void tapItem(String name) {
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        View item = itemIn(menu.getContentView(), name);
        if (item == null) throw new AssertionError("no menu item " + name);
        item.performClick();
    }

    private static View itemIn(View v, String name) {
        // Only tagged views are candidates. Because findViewById also searches descendants, this
        // check keeps the match on an item view and away from a container above it.
        if (v.getTag() != null) {
            TextView t = v.findViewById(R.id.tv_name);
            if (t != null && name.contentEquals(t.getText())) return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = itemIn(((ViewGroup) v).getChildAt(i), name);
                if (f != null) return f;
            }
        }
        return null;
    }

    private static EditText firstEdit(View v) {
        // Returns the first EditText in pre-order, or null when the tree has none.
        if (v instanceof EditText) return (EditText) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                EditText e = firstEdit(((ViewGroup) v).getChildAt(i));
                if (e != null) return e;
            }
        }
        return null;
    }

    @Test
    public void adminSetsAHotComment() throws Exception {
        Xs.signIn("zhangsan", "zs-pass-1");
        UserInfo.putOpenAdminSwitch(true);
        NewCardDetailActivity a = open("3103", "normal");
        Xs.await(() -> hasText(a.getWindow().getDecorView(), "Great start!"));
        openMenuOf(a, "Great start!");
        tapItem(a.getString(R.string.card_menu_admin_set_popular_comments));
        // Setting a hot comment asks for confirmation first; the confirm button lives in the
        // latest dialog.
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm).performClick();
        Xs.await(() -> hasText(a.getWindow().getDecorView(), a.getString(R.string.hot_comment)));
        // The hot label shown on screen must match the server row for pid 4202, which is flagged
        // ishot.
        assertTrue(ServerTables.row(server.server, "replies", "pid", "4202").getBooleanValue("ishot"));
    }

    @Test
    public void adminDeletesAFloorOfADebate() throws Exception {
        Xs.signIn("zhangsan", "zs-pass-1");
        UserInfo.putOpenAdminSwitch(true);
        NewCardDetailActivity a = open("3102", "debate");
        Xs.await(() -> hasText(a.getWindow().getDecorView(), "Tabs, always."));
        openMenuOf(a, "Tabs, always.");
        tapItem(a.getString(R.string.card_menu_admin_delete));
        Dialog reasons = ShadowDialog.getLatestDialog();
        ListView list = reasons.findViewById(R.id.listView);
        // The reason list fills only after a wait, and its first reason is chosen.
        Xs.await(() -> list.getChildCount() > 0);
        list.getChildAt(0).performClick();
        reasons.findViewById(R.id.submit).performClick();
        Xs.await(() -> !hasText(a.getWindow().getDecorView(), "Tabs, always."));
        // The reply row stays and is flagged deleted, so it is looked up by pid, not counted.
        assertTrue(ServerTables.row(server.server, "replies", "pid", "4701").getBooleanValue("deleted"));
    }

    @Test
    public void quoteAFloorOfACircleThread() throws Exception {
        Xs.signIn("zhangsan", "zs-pass-1");
        // Built here instead of through open, so the bundle can carry gid 8 with sync type "0".
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewCardDetailActivity.class)
                .putExtra("bundle", new ThreadParams("3204")
                        .setGid("8").setTopicType("normal").setSyncType("0"));
        NewCardDetailActivity a = Robolectric.buildActivity(NewCardDetailActivity.class, intent).setup().get();
        Xs.await(() -> hasText(a.getWindow().getDecorView(), "The Italian, mostly."));
        openMenuOf(a, "The Italian, mostly.");
        tapItem(a.getString(R.string.str_adduction));
        Intent reply = shadowOf(a).getNextStartedActivity();
        assertTrue(reply.getComponent().getClassName().endsWith(".circle.activity.CircleReplyCardActivity"));
        assertEquals("3204", reply.getStringExtra("tid"));
        assertEquals("8", reply.getStringExtra("gid"));
        // endsWith is used because only the tail of the quote content is fixed, the floor text
        // itself.
        assertTrue(reply.getStringExtra("adduction_content").endsWith("The Italian, mostly."));
    }

    @Test
    public void reportAFloorOfACircleDebate() throws Exception {
        Xs.signIn("zhangsan", "zs-pass-1");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewCardDetailActivity.class)
                .putExtra("bundle", new ThreadParams("3208")
                        .setGid("8").setTopicType("debate").setSyncType("0"));
        NewCardDetailActivity a = Robolectric.buildActivity(NewCardDetailActivity.class, intent).setup().get();
        Xs.await(() -> hasText(a.getWindow().getDecorView(), "The bishop, in open games."));
        openMenuOf(a, "The bishop, in open games.");
        tapItem(a.getString(R.string.card_report_abuse));
        Intent report = shadowOf(a).getNextStartedActivity();
        assertTrue(report.getComponent().getClassName().endsWith(".bbs.BbsInformActivity"));
        assertEquals("3208", report.getStringExtra("tid"));
        // The floor's pid travels under the key "p", alongside fmaskId 20004.
        assertEquals("4703", report.getStringExtra("p"));
        assertEquals("20004", report.getStringExtra("fmaskId"));
    }

    /** Signed in, thread 3104 open, its floor's Chinese text shown through the floor menu. */
    private static NewCardDetailActivity withChineseShown() throws Exception {
        Xs.signIn("zhangsan", "zs-pass-1");
        NewCardDetailActivity a = open("3104", "normal");
        Xs.await(() -> hasText(a.getWindow().getDecorView(), "Munich"));
        openMenuOf(a, "Good morning from the Munich office.");
        tapItem(a.getString(R.string.card_menu_show_chinese_content));
        // The helper returns only once the Chinese text is on screen, so both tests start from
        // that state.
        Xs.await(() -> hasText(a.getWindow().getDecorView(), "来自慕尼黑办公室的早安。"));
        return a;
    }

    @Test
    public void showTheChineseTextAndSuggestABetterOne() throws Exception {
        NewCardDetailActivity a = withChineseShown();

        find(a, R.id.tv_better).performClick();
        Intent better = shadowOf(a).getNextStartedActivity();
        assertEquals(BetterTranslateActivity.class.getName(), better.getComponent().getClassName());
        BetterTranslateActivity b = Robolectric.buildActivity(BetterTranslateActivity.class, better).setup().get();
        // etpc_translate is searched for its first EditText, which must come prefilled with the
        // shown Chinese text.
        EditText edit = firstEdit(b.findViewById(R.id.etpc_translate));
        assertEquals("来自慕尼黑办公室的早安。", edit.getText().toString());
        edit.setText("慕尼黑办公室向大家问早安。");
        b.findViewById(R.id.tv_submit).performClick();
        // Submission finishes the screen. The stored row then holds the edited suggestion with the
        // English source beside it.
        Xs.await(b::isFinishing);
        JSONObject row = ServerTables.row(server.server, "translations", "pid", "4301");
        assertEquals("慕尼黑办公室向大家问早安。", row.getString("suggest_content"));
        assertEquals("Good morning from the Munich office.", row.getString("source_content"));
    }

    @Test
    public void theMenuOffersHideOnceTheChineseTextIsShown() throws Exception {
        NewCardDetailActivity a = withChineseShown();

        openMenuOf(a, "Good morning from the Munich office.");
        tapItem(a.getString(R.string.card_menu_hide_chinese_content));
        Xs.await(() -> !hasText(a.getWindow().getDecorView(), "来自慕尼黑办公室的早安。"));
        assertTrue(hasText(a.getWindow().getDecorView(), "Good morning from the Munich office."));
    }

    @Test
    public void anEmptyTranslationIsNotSent() throws Exception {
        Xs.signIn("zhangsan", "zs-pass-1");
        // Launched directly with empty content, so submit has nothing to send.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BetterTranslateActivity.class)
                .putExtra("type", "2").putExtra("tid", "3104").putExtra("pid", "4301").putExtra("cid", "")
                .putExtra("content", "").putExtra("en_content", "Good morning from the Munich office.");
        BetterTranslateActivity b = Robolectric.buildActivity(BetterTranslateActivity.class, intent).setup().get();
        b.findViewById(R.id.tv_submit).performClick();
        Xs.settle(300);
        // After a short settle the screen is still open and no translations row exists for pid
        // 4301.
        assertTrue(!b.isFinishing());
        assertNull(ServerTables.row(server.server, "translations", "pid", "4301"));
    }
}
