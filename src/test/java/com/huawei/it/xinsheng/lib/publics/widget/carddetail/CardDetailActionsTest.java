/*
 * Opens NewCardDetailActivity for a thread id and topic type from the rule's server and waits for
 * the content to show. It then acts on the thread the way a user would: like, collect, vote in a
 * poll and comment on a floor. Views are found by id through a depth-first walk that accepts only
 * shown views. Each action is checked both on screen and in the server's tables, which are read by
 * thread id or by field value. The tall screen set by the Config qualifier lets the detail list
 * lay out rows further down.
 */
package com.huawei.it.xinsheng.lib.publics.widget.carddetail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.huawei.it.xinsheng.host.StandInServerRule;
import com.huawei.it.xinsheng.host.Xs;
import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.ThreadParams;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;
import java.util.concurrent.TimeUnit;

import standin.server.ServerTables;

/** Acting on a thread from its detail page: like, collect, vote, comment on a floor. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h4000dp")
public class CardDetailActionsTest {
    @Rule
    public StandInServerRule server = new StandInServerRule();

    static NewCardDetailActivity open(String tid, String topicType) throws Exception {
        // The thread is passed as a ThreadParams in the bundle extra, with sync type 1. The tests
        // pass the topic type normal for plain threads and poll for the voting one.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewCardDetailActivity.class)
                .putExtra("bundle", new ThreadParams(tid).setTopicType(topicType).setSyncType("1"));
        NewCardDetailActivity a = Robolectric.buildActivity(NewCardDetailActivity.class, intent).setup().get();
        // A shown tv_content means the thread has loaded; without this wait the tests would click
        // views that are not yet built.
        Xs.await(() -> find(a, R.id.tv_content) != null);
        return a;
    }

    /** The first shown view with this id (in the list, the first row that has it). */
    static View find(Activity a, int id) {
        // The search starts at the window's decor view, so views in every part of the activity are
        // searched.
        return find(a.getWindow().getDecorView(), id);
    }

    static View find(View v, int id) {
        // Requiring isShown skips views that are hidden or inside a hidden parent, so the first
        // visible match in child order wins.
        if (v.getId() == id && v.isShown()) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = find(((ViewGroup) v).getChildAt(i), id);
                if (f != null) return f;
            }
        }
        return null;
    }

    private JSONObject thread(String tid) {
        // Reads the thread's row from the server's threads table by its tid.
        return ServerTables.row(server.server, "threads", "tid", tid);
    }

    @Test
    public void likeThePostRaisesItsCount() throws Exception {
        Xs.signIn("zhangsan", "zs-pass-1");
        NewCardDetailActivity a = open("3001", "normal");
        // Thread 3001 starts with one like.
        assertEquals("1", ((TextView) find(a, R.id.tv_praise_number)).getText().toString());
        find(a, R.id.sv_praise).performClick();
        Xs.await(() -> "2".contentEquals(((TextView) find(a, R.id.tv_praise_number)).getText()));
        // The server side is checked too: the like is stored under user id 10001.
        assertTrue(thread("3001").getJSONArray("likes").contains(10001));
    }

    @Test
    public void collectThePost() throws Exception {
        Xs.signIn("zhangsan", "zs-pass-1");
        NewCardDetailActivity a = open("3001", "normal");
        ImageView star = (ImageView) find(a, R.id.sv_collection);
        star.performClick();
        // The star shows the collected state by switching to the orange collect drawable, so the
        // wait polls the resource the drawable was made from.
        Xs.await(() -> shadowOf(star.getDrawable()).getCreatedFromResId() == R.drawable.icon_common_collect_oriange);
        assertTrue(thread("3001").getJSONArray("collectors").contains(10001));
    }

    @Test
    public void voteInAPoll() throws Exception {
        Xs.signIn("zhangsan", "zs-pass-1");
        NewCardDetailActivity a = open("3101", "poll");
        ListView options = (ListView) find(a, R.id.lv_options);
        // The poll's two option rows appear only after the list binds, so the wait makes sure
        // getChildAt(1) exists.
        Xs.await(() -> options.getChildCount() == 2);
        View dumplings = options.getChildAt(1);
        assertEquals("Dumplings", ((TextView) dumplings.findViewById(R.id.tv_option)).getText().toString());
        dumplings.performClick();
        // The row is fetched again on each poll instead of reusing the dumplings reference taken
        // before the tap.
        Xs.await(() -> ((CheckBox) options.getChildAt(1).findViewById(R.id.cb_select)).isChecked());
        find(a, R.id.btn_vote).performClick();
        // The path leads to the second option of the poll's first vote group, which is the one
        // that was tapped.
        JSONObject option = thread("3101").getJSONObject("vote").getJSONArray("vote_data").getJSONObject(0).getJSONArray("opts").getJSONObject(1);
        Xs.await(() -> option.getJSONArray("voters") != null && option.getJSONArray("voters").contains(10001));
        // the option list is refreshed 100 ms after the rebind
        Xs.await(() -> {
            // Each poll advances the main looper 100 ms so the delayed refresh can run.
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            return ((TextView) options.getChildAt(1).findViewById(R.id.tv_percent)).isShown();
        });
        assertEquals("1票/50%", ((TextView) options.getChildAt(1).findViewById(R.id.tv_percent)).getText().toString());
    }

    @Test
    public void commentOnAFloor() throws Exception {
        // This test signs in as a different account, whose id 10003 is then expected on the stored
        // comment.
        Xs.signIn("wangwu", "ww-pass-3");
        NewCardDetailActivity a = open("3002", "normal");
        find(a, R.id.ll_comment).performClick();
        // The comment dialog is a fragment tagged dialog, and its view exists only once the
        // fragment is created, so the test waits for both.
        Xs.await(() -> a.getSupportFragmentManager().findFragmentByTag("dialog") != null
                && a.getSupportFragmentManager().findFragmentByTag("dialog").getView() != null);
        View dialog = a.getSupportFragmentManager().findFragmentByTag("dialog").getView();
        ((TextView) dialog.findViewById(R.id.et_content)).setText("Nice floor");
        dialog.findViewById(R.id.btn_send).performClick();
        Xs.await(() -> ServerTables.row(server.server, "comments", "content", "Nice floor") != null);
        JSONObject c = ServerTables.row(server.server, "comments", "content", "Nice floor");
        // The comment is attached to post 4002, the floor that holds the first shown ll_comment.
        assertEquals("4002", c.getString("pid"));
        assertEquals(10003, c.getIntValue("uid"));
        // The new comment also appears on the page as text ending in a colon followed by the
        // content.
        Xs.await(() -> CardDetailReadTest.hasText(a.getWindow().getDecorView(), ": Nice floor"));
    }
}
