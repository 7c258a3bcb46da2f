/*
 * Loads the app configuration, opens the topic square, follows "Team songs" from its row and then
 * opens it. row finds a shown list row by title and is called afresh at every step, because the
 * list can rebind its rows after the data changes. The test checks the label change, topic 604's
 * followers in the server data, and that the item click starts SubjectContentActivity with
 * subjectId 604.
 */
package com.huawei.it.xinsheng.lib.publics.app.subject.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.huawei.it.xinsheng.host.StandInServerRule;
import com.huawei.it.xinsheng.host.Xs;
import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.app.publics.ConfigInfoManager;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.server.TopicTables;

/** Browse the topic square, follow a topic, open one. */
@RunWith(RobolectricTestRunner.class)
public class SubjectHallActivityTest {
    @Rule
    public StandInServerRule server = new StandInServerRule();

    /** The row view of the shown list whose title is the text. */
    static View row(View root, String title) {
        // Only rows currently laid out as ListView children are checked, and isShown drops titles
        // in hidden parts of the tree, such as another tab's list with the same title. A ListView
        // without a match is still searched below, since it is a ViewGroup too.
        if (root instanceof ListView) {
            ListView lv = (ListView) root;
            for (int i = 0; i < lv.getChildCount(); i++) {
                TextView t = lv.getChildAt(i).findViewById(R.id.tv_joinlist_title);
                if (t != null && title.equals(t.getText().toString()) && t.isShown()) return lv.getChildAt(i);
            }
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View v = row(((ViewGroup) root).getChildAt(i), title);
                if (v != null) return v;
            }
        }
        return null;
    }

    @Test
    public void followTopicFromSquareAndOpenIt() throws Exception {
        Xs.signIn("wangwu", "ww-pass-3");
        // The square is built only after the config request has filled in the subject sort types.
        ConfigInfoManager.Companion.reqConfigInfo(RuntimeEnvironment.getApplication()).loadData();
        Xs.await(() -> !ConfigInfoManager.Companion.getSubjectSortType().isEmpty());
        SubjectHallActivity act = Robolectric.buildActivity(SubjectHallActivity.class).setup().get();
        View root = act.getWindow().getDecorView();
        Xs.await(() -> row(root, "Team songs") != null);
        // Before the click the button reads news_add_follow, so the topic starts unfollowed.
        TextView join = row(root, "Team songs").findViewById(R.id.tv_joinlist_join);
        assertEquals(act.getString(R.string.news_add_follow), join.getText().toString());
        join.performClick();
        Xs.await(() -> TopicTables.row(server.server, "subjects", "id", "604").getJSONArray("followers").contains(10003));
        // news_userdetail_prop_delfriend is the label the button is expected to show once the
        // topic is followed.
        Xs.await(() -> act.getString(R.string.news_userdetail_prop_delfriend).equals(
                ((TextView) row(root, "Team songs").findViewById(R.id.tv_joinlist_join)).getText().toString()));
        ListView lv = (ListView) row(root, "Team songs").getParent();
        // performItemClick needs the row view and its adapter position; getPositionForView turns
        // the child into that position.
        lv.performItemClick(row(root, "Team songs"), lv.getPositionForView(row(root, "Team songs")), 0);
        Intent next = shadowOf(act).getNextStartedActivity();
        assertEquals(SubjectContentActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(604L, next.getLongExtra("subjectId", 0));
    }
}
