/*
 * Posts a debate thread through the real form and checks it end to end, using the sign-in,
 * form-opening and detail-opening helpers from BBSVoteFragmentTest. The test fills a title, a body
 * and two opinions, then sends. It waits for the form to finish and opens the thread the form
 * started. It checks that the opinions appear in their yes and no slots and that taking a side
 * shows up in the pk object of the newest thread row. A second tap must then bring up the
 * card_dont_operation_again toast.
 */
package com.huawei.it.xinsheng.lib.publics.bbs.fragment;

import static org.junit.Assert.assertEquals;

import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.huawei.it.xinsheng.host.StandInServerRule;
import com.huawei.it.xinsheng.host.Xs;
import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.bbs.activity.ThreadActivity;
import com.huawei.it.xinsheng.lib.publics.bbs.bl.BbsThreadType;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.NewCardDetailActivity;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.PKHostViewHolderTest;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import standin.server.ForumEndpoints;

/** Send a debate thread with its two opinions. */
@RunWith(RobolectricTestRunner.class)
public class BBSDebateFragmentTest {
    @Rule
    public StandInServerRule server = new StandInServerRule();

    /** The posted debate opens with both opinions, and a side can be taken on it. */
    @Test
    @Config(qualifiers = "w400dp-h4000dp")
    public void publishSendsTheDebateWithBothOpinions() throws Exception {
        // This class has no @Before, so the shared setup is called by hand. A fresh instance is
        // enough because signInAndLoadBoards reads none of that instance's fields, and the server
        // rule in effect is the one declared here.
        new BBSVoteFragmentTest().signInAndLoadBoards();
        // "2" and "201" are the fid and tclass handed to ThreadActivity.post, the same board the
        // poll tests use.
        ThreadActivity activity = BBSVoteFragmentTest.open(BbsThreadType.DEBATE, "2", "201");
        ((EditText) activity.findViewById(R.id.input_title_send_post_bbs)).setText("Tabs or spaces?");
        ((EditText) activity.findViewById(R.id.input_content_send_post_bbs)).setText("Settle it");
        ((EditText) activity.findViewById(R.id.opinion1)).setText("Tabs");
        ((EditText) activity.findViewById(R.id.opinion2)).setText("Spaces");
        // title_bar_right is the send button on every form in these tests.
        activity.findViewById(R.id.title_bar_right).performClick();
        Xs.await(activity::isFinishing);
        NewCardDetailActivity detail = BBSVoteFragmentTest.openedThread(activity);
        // The debate part of the detail screen is filled only after loading, so the opinion views
        // are read only once tv_pk exists.
        Xs.await(() -> detail.findViewById(R.id.tv_pk) != null);
        assertEquals("Tabs", ((TextView) detail.findViewById(R.id.tv_yes_opinion)).getText().toString());
        assertEquals("Spaces", ((TextView) detail.findViewById(R.id.tv_no_opinion)).getText().toString());
        PKHostViewHolderTest.tap(detail.findViewById(R.id.tv_pk), 3);
        List<JSONObject> threads = ForumEndpoints.rows(server.server, "threads");
        // The newest row is taken as the thread this test just posted. Its pk object is captured
        // once and re-read by the wait below.
        JSONObject pk = threads.get(threads.size() - 1).getJSONObject("pk");
        Xs.await(() -> pk.getJSONArray("yes").contains(10001));
        // the screen has taken the side: a second tap is refused on the spot
        PKHostViewHolderTest.tap(detail.findViewById(R.id.tv_pk), 3);
        Xs.await(() -> detail.getString(R.string.card_dont_operation_again).equals(ShadowToast.getTextOfLatestToast()));
    }
}
