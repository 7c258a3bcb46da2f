/*
 * Sends answer, idea and award posts through the older AnswerActivity screens. open builds the
 * same intent the reply button makes for thread 3001 and redirects it to the wanted screen class
 * with a pid extra. send presses the send button and requires the screen to finish with RESULT_OK.
 * reply then finds the stored row through the pid in the result intent. The refusal tests check
 * the toast shown and that the replies row count is unchanged.
 */
package com.huawei.it.xinsheng.lib.publics.bbs.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.huawei.it.xinsheng.app.bbs.BBSAnswerActivity;
import com.huawei.it.xinsheng.app.bbs.BBSAwardActivity;
import com.huawei.it.xinsheng.app.bbs.BBSIdeaActivity;
import com.huawei.it.xinsheng.host.StandInServerRule;
import com.huawei.it.xinsheng.host.Xs;
import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.bbs.activity.AnswerActivity;
import com.huawei.it.xinsheng.lib.publics.publics.xsutils.ActivitySkipUtils;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;


import standin.server.ForumEndpoints;

/** Answer, idea and award posts in the host's older screens (AnswerActivity hosts, reply extras). */
@RunWith(RobolectricTestRunner.class)
public class OlderReplyKindsTest {
    @Rule
    public StandInServerRule server = new StandInServerRule();

    @Before
    public void signInAndLoadBoards() throws Exception {
        Xs.signIn("zhangsan", "zs-pass-1");
        Xs.loadBoards();
    }

    /**
     * setClass swaps the target to the given AnswerActivity subclass while keeping the reply
     * extras. The pid extra is null for answers and ideas and "4001" for the award.
     */
    private static <T extends AnswerActivity> T open(Class<T> screen, String pid) throws Exception {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        Intent intent = ActivitySkipUtils.getBBSReplyCardIntent(from, "3001", "Welcome to the square", "1", "101", false, "")
                .setClass(from, screen).putExtra("pid", pid);
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        Xs.settle(400);
        return activity;
    }

    /**
     * Unlike the reply lookup in BBSReplyCardFragmentTest, this one throws when no row matches, so
     * the failure names the missing pid.
     */
    private JSONObject reply(String pid) {
        for (JSONObject p : ForumEndpoints.rows(server.server, "replies")) {
            if (p.getString("pid").equals(pid)) return p;
        }
        throw new AssertionError("no reply " + pid);
    }

    /**
     * Callers use this only for sends expected to succeed: it waits for the screen to finish and
     * requires RESULT_OK.
     */
    private static void send(Activity activity) throws Exception {
        activity.findViewById(R.id.title_bar_right).performClick();
        Xs.await(activity::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }

    @Test
    public void answerIsStoredAsAReply() throws Exception {
        BBSAnswerActivity activity = open(BBSAnswerActivity.class, null);
        ((EditText) activity.findViewById(R.id.input_content_send_post_bbs)).setText("Use a runner & mocks");
        send(activity);
        JSONObject stored = reply(shadowOf(activity).getResultIntent().getStringExtra("pid"));
        assertEquals("3001", stored.getString("tid"));
        assertEquals("Use a runner & mocks", stored.getString("content"));
    }

    @Test
    public void ideaIsStoredWithItsName() throws Exception {
        BBSIdeaActivity activity = open(BBSIdeaActivity.class, null);
        ((EditText) activity.findViewById(R.id.input_title_send_post_bbs)).setText("Quiet room");
        ((EditText) activity.findViewById(R.id.input_content_send_post_bbs)).setText("A room without phones");
        send(activity);
        JSONObject stored = reply(shadowOf(activity).getResultIntent().getStringExtra("pid"));
        // The idea's name is taken from the title field and stored as ideaName.
        assertEquals("Quiet room", stored.getString("ideaName"));
        assertEquals("A room without phones", stored.getString("content"));
    }

    @Test
    public void ideaWithoutNameIsRefused() throws Exception {
        BBSIdeaActivity activity = open(BBSIdeaActivity.class, null);
        // The count is taken first, so the later check proves the refused idea stored nothing.
        int before = ForumEndpoints.rows(server.server, "replies").size();
        ((EditText) activity.findViewById(R.id.input_content_send_post_bbs)).setText("A room without phones");
        activity.findViewById(R.id.title_bar_right).performClick();
        Xs.settle(300);
        // With only content typed, the screen must show title_is_empty and stay open.
        assertEquals(activity.getString(R.string.title_is_empty), ShadowToast.getTextOfLatestToast());
        assertEquals(before, ForumEndpoints.rows(server.server, "replies").size());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void awardIsStoredOnTheFloor() throws Exception {
        // The "4001" pid extra must come back as the stored reply's parentPid, with an award of 1.
        BBSAwardActivity activity = open(BBSAwardActivity.class, "4001");
        ((EditText) activity.findViewById(R.id.input_content_send_post_bbs)).setText("Thanks, well said");
        send(activity);
        JSONObject stored = reply(shadowOf(activity).getResultIntent().getStringExtra("pid"));
        assertEquals("4001", stored.getString("parentPid"));
        assertEquals("Thanks, well said", stored.getString("content"));
        assertEquals(1, stored.getIntValue("award"));
    }

    @Test
    public void emptyAnswerIsRefused() throws Exception {
        BBSAnswerActivity activity = open(BBSAnswerActivity.class, null);
        // Nothing is typed, so send must show content_is_empty and store no reply.
        int before = ForumEndpoints.rows(server.server, "replies").size();
        activity.findViewById(R.id.title_bar_right).performClick();
        Xs.settle(300);
        assertEquals(activity.getString(R.string.content_is_empty), ShadowToast.getTextOfLatestToast());
        assertEquals(before, ForumEndpoints.rows(server.server, "replies").size());
    }
}
