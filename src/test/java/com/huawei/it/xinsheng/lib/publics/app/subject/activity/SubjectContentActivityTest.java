/*
 * Opens a topic page by its numeric id and follows the topic from the page. open builds the
 * activity with a long "subjectId" extra and returns once the fl_contain container holds a
 * fragment whose view exists, so callers can look up views inside it. The test checks the label
 * change and that topic 601's "followers" array in the server data gained the entry.
 */
package com.huawei.it.xinsheng.lib.publics.app.subject.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.widget.TextView;

import com.huawei.it.xinsheng.host.StandInServerRule;
import com.huawei.it.xinsheng.host.Xs;
import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.app.subject.fragment.SubjectContentFragment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.server.TopicTables;

/** Open a topic page and follow the topic. */
@RunWith(RobolectricTestRunner.class)
public class SubjectContentActivityTest {
    @Rule
    public StandInServerRule server = new StandInServerRule();

    private SubjectContentActivity open(long id) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SubjectContentActivity.class).putExtra("subjectId", id);
        SubjectContentActivity act = Robolectric.buildActivity(SubjectContentActivity.class, intent).setup().get();
        Xs.await(() -> act.getSupportFragmentManager().findFragmentById(R.id.fl_contain) != null
                && act.getSupportFragmentManager().findFragmentById(R.id.fl_contain).getView() != null);
        return act;
    }

    @Test
    public void openTopicAndFollowIt() throws Exception {
        Xs.signIn("wangwu", "ww-pass-3");
        SubjectContentActivity act = open(601);
        Fragment f = act.getSupportFragmentManager().findFragmentById(R.id.fl_contain);
        assertTrue(f instanceof SubjectContentFragment);
        // The follow control lives in the fragment's view, so it is looked up there rather than in
        // the activity.
        TextView follow = f.getView().findViewById(R.id.tv_subject_op_follow);
        assertEquals(act.getString(R.string.news_add_follow), follow.getText().toString());
        follow.performClick();
        Xs.await(() -> act.getString(R.string.news_friend_followed).equals(follow.getText().toString()));
        // The server side is checked as well, so a label that changed without the follow reaching
        // the server would still fail.
        assertTrue(TopicTables.row(server.server, "subjects", "id", "601").getJSONArray("followers").contains(10003));
    }
}
