package com.huawei.it.xinsheng.lib.publics.bbs.fragment;

import static org.junit.Assert.assertEquals;

import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.huawei.it.xinsheng.host.StandInServerRule;
import com.huawei.it.xinsheng.host.Xs;
import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.bbs.activity.ThreadActivity;
import com.huawei.it.xinsheng.lib.publics.bbs.bl.BbsThreadType;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import standin.server.ForumEndpoints;

/** Issue 5, A4: send a debate thread with its two opinions. */
@RunWith(RobolectricTestRunner.class)
public class BBSDebateFragmentTest {
    @Rule
    public StandInServerRule server = new StandInServerRule();

    @Test
    public void publishSendsTheDebateWithBothOpinions() throws Exception {
        new BBSVoteFragmentTest().signInAndLoadBoards();
        ThreadActivity activity = BBSVoteFragmentTest.open(BbsThreadType.DEBATE, "2", "201");
        ((EditText) activity.findViewById(R.id.input_title_send_post_bbs)).setText("Tabs or spaces?");
        ((EditText) activity.findViewById(R.id.input_content_send_post_bbs)).setText("Settle it");
        ((EditText) activity.findViewById(R.id.opinion1)).setText("Tabs");
        ((EditText) activity.findViewById(R.id.opinion2)).setText("Spaces");
        activity.findViewById(R.id.title_bar_right).performClick();
        Xs.await(activity::isFinishing);
        List<JSONObject> threads = ForumEndpoints.rows(server.server, "threads");
        JSONObject t = threads.get(threads.size() - 1);
        assertEquals("Tabs or spaces?", t.getString("title"));
        assertEquals("debate", t.getString("topicType"));
        assertEquals("Tabs", t.getString("opinion1"));
        assertEquals("Spaces", t.getString("opinion2"));
    }
}
