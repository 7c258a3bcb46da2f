package com.huawei.it.xinsheng.lib.publics.widget.web;

import static com.huawei.it.xinsheng.lib.publics.widget.web.ShowWebActivityTest.bridge;
import static com.huawei.it.xinsheng.lib.publics.widget.web.ShowWebActivityTest.open;
import static com.huawei.it.xinsheng.lib.publics.widget.web.ShowWebActivityTest.web;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.huawei.it.xinsheng.host.StandInServerRule;
import com.huawei.it.xinsheng.host.Xs;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** J11: a web page asks the app to reply to a forum post. */
@RunWith(RobolectricTestRunner.class)
public class ShowWebBridgeJobsTest {
    @Rule
    public StandInServerRule server = new StandInServerRule();

    private ShowWebActivity page;

    @Before
    public void openPage() throws Exception {
        Xs.signIn("zhangsan", "zs-pass-1");
        page = open(ShowWebActivityTest.PAGE, "");
    }

    @Test
    public void replyToAForumPostOpensTheReplyScreenAndTellsThePage() throws Exception {
        bridge(page, "{type:3, doSomeType:30, callback:'onReplied', data:'{\"forumData\":{\"tid\":\"3001\",\"fid\":\"1\",\"title\":\"Welcome to the square\"}}'}");
        Intent reply = shadowOf(page).getNextStartedActivity();
        assertNotNull(reply);
        assertEquals("3001", reply.getStringExtra("tid"));

        shadowOf(page).receiveResult(reply, Activity.RESULT_OK, new Intent());
        assertEquals("onReplied(true)", web(page).getLastEvaluatedJavascript());
    }
}
