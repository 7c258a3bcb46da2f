/*
 * Drives the ThreadActivity form for several kinds. One test picks the video kind from the kind
 * menu and expects the upload fragment. The others send question, weekend and crowd-funding
 * threads, each opened through BBSVoteFragmentTest.open. Sends that should succeed wait for the
 * form to finish, then read the newest threads row. Sends that should be refused check the
 * deadline toast and that the threads row count is unchanged. Deadlines are set with
 * confirmNextYear, which must run right after the date dialog is opened.
 */
package com.huawei.it.xinsheng.lib.publics.bbs.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.alibaba.fastjson.JSONObject;
import com.huawei.it.xinsheng.host.StandInServerRule;
import com.huawei.it.xinsheng.host.Xs;
import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.bbs.activity.ThreadActivity;
import com.huawei.it.xinsheng.lib.publics.bbs.bl.BbsThreadType;
import com.huawei.it.xinsheng.lib.publics.video.fragment.UploadVideoFragment;
import com.huawei.it.xinsheng.lib.publics.widget.wheelview.wheel.TextWheelView;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.concurrent.TimeUnit;

import standin.server.ForumEndpoints;

/** The video kind chosen in the post screen, and question, weekend and crowd-funding threads. */
@RunWith(RobolectricTestRunner.class)
public class OlderThreadKindsTest {
    @Rule
    public StandInServerRule server = new StandInServerRule();

    @Before
    public void signInAndLoadBoards() throws Exception {
        Xs.signIn("zhangsan", "zs-pass-1");
        Xs.loadBoards();
    }

    /**
     * Re-reads the rows on each call and returns the newest one, taken as the thread just sent.
     */
    private JSONObject lastThread() {
        List<JSONObject> threads = ForumEndpoints.rows(server.server, "threads");
        return threads.get(threads.size() - 1);
    }

    /**
     * Only presses send. Callers wait for the form to finish when the send should succeed, or let
     * it settle when it should be refused.
     */
    private static void publish(Activity activity) {
        activity.findViewById(R.id.title_bar_right).performClick();
    }

    private static void title(Activity activity, String title, String content) {
        ((EditText) activity.findViewById(R.id.input_title_send_post_bbs)).setText(title);
        ((EditText) activity.findViewById(R.id.input_content_send_post_bbs)).setText(content);
    }

    @Test
    public void choosingTheVideoKindOpensTheVideoUpload() throws Exception {
        // A NORMAL thread form on board "2", class "201" starts as the plain kind.
        ThreadActivity activity = BBSVoteFragmentTest.open(BbsThreadType.NORMAL, "2", "201");
        activity.findViewById(R.id.select_card_type).performClick();
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS); // the menu opens 100 ms after the tap
        // The kind menu is the latest popup window shown in the application.
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView kinds = menu.getContentView().findViewById(R.id.list);
        // Stays -1 unless an adapter item equals the video string. The last match wins.
        int video = -1;
        for (int i = 0; i < kinds.getAdapter().getCount(); i++) {
            if (activity.getString(R.string.video).equals(kinds.getAdapter().getItem(i))) video = i;
        }
        kinds.performItemClick(null, video, video);
        Xs.settle(300);
        // The upload fragment sits in fragment_container inside the child fragment manager of the
        // form's first fragment.
        assertTrue(activity.getSupportFragmentManager().getFragments().get(0)
                .getChildFragmentManager().findFragmentById(R.id.fragment_container) instanceof UploadVideoFragment);
    }

    @Test
    public void questionIsSentAsAQuestion() throws Exception {
        // The QUIZ kind must be stored with topicType "question".
        ThreadActivity activity = BBSVoteFragmentTest.open(BbsThreadType.QUIZ, "2", "201");
        title(activity, "How to test?", "Which runner?");
        publish(activity);
        Xs.await(activity::isFinishing);
        assertEquals("How to test?", lastThread().getString("title"));
        assertEquals("question", lastThread().getString("topicType"));
    }

    @Test
    public void weekendActivityIsSentWithItsDetails() throws Exception {
        // WEEKEND uses board "3", class "302".
        ThreadActivity activity = BBSVoteFragmentTest.open(BbsThreadType.WEEKEND, "3", "302");
        title(activity, "Hike on Saturday", "Up the hill");
        // week_option_time opens the date dialog that confirmNextYear answers.
        activity.findViewById(R.id.week_option_time).performClick();
        confirmNextYear();
        ((EditText) activity.findViewById(R.id.week_option_et_city)).setText("Hill park");
        ((EditText) activity.findViewById(R.id.week_option_et_link)).setText("13800000001");
        // With the fm_week_enroll_rb_declare choice, the stored activity is expected to have a
        // full_entry of 2.
        activity.findViewById(R.id.fm_week_enroll_rb_declare).performClick();
        publish(activity);
        Xs.await(activity::isFinishing);
        JSONObject t = lastThread();
        assertEquals("weekend", t.getString("topicType"));
        assertEquals("Hill park", t.getString("activity_address"));
        assertEquals("13800000001", t.getString("activity_contact"));
        assertEquals(2, t.getJSONObject("activity").getIntValue("full_entry"));
        // expire is compared in seconds against the current time in seconds.
        assertTrue(t.getLongValue("expire") > System.currentTimeMillis() / 1000);
    }

    @Test
    public void weekendActivityWithoutDeadlineIsRefused() throws Exception {
        ThreadActivity activity = BBSVoteFragmentTest.open(BbsThreadType.WEEKEND, "3", "302");
        // Counted before sending, so the toast check is backed by proof that no thread was stored.
        int before = ForumEndpoints.rows(server.server, "threads").size();
        title(activity, "Hike on Saturday", "Up the hill");
        publish(activity);
        Xs.settle(300);
        // With no deadline set, the form must show pls_set_reasonable_deadline.
        assertEquals(activity.getString(R.string.pls_set_reasonable_deadline), ShadowToast.getTextOfLatestToast());
        assertEquals(before, ForumEndpoints.rows(server.server, "threads").size());
    }

    @Test
    public void crowdFundingIsSentWithItsDeadline() throws Exception {
        // The IDEA kind on board "2", class "202" must be stored with topicType "idea".
        ThreadActivity activity = BBSVoteFragmentTest.open(BbsThreadType.IDEA, "2", "202");
        title(activity, "A shared 3D printer", "Who joins?");
        // expire opens the same kind of date dialog as the weekend form.
        activity.findViewById(R.id.expire).performClick();
        confirmNextYear();
        publish(activity);
        Xs.await(activity::isFinishing);
        JSONObject t = lastThread();
        assertEquals("A shared 3D printer", t.getString("title"));
        assertEquals("idea", t.getString("topicType"));
        assertTrue(t.getLongValue("expire") > System.currentTimeMillis() / 1000);
    }

    @Test
    public void crowdFundingWithoutDeadlineIsRefused() throws Exception {
        ThreadActivity activity = BBSVoteFragmentTest.open(BbsThreadType.IDEA, "2", "202");
        int before = ForumEndpoints.rows(server.server, "threads").size();
        title(activity, "A shared 3D printer", "Who joins?");
        publish(activity);
        Xs.settle(300);
        assertEquals(activity.getString(R.string.pls_set_reasonable_deadline), ShadowToast.getTextOfLatestToast());
        assertEquals(before, ForumEndpoints.rows(server.server, "threads").size());
    }

    /** Confirms the open date dialog on next year's first date, so the deadline is surely ahead. */
    private static void confirmNextYear() {
        // Takes the latest dialog, so it must be called right after the tap that opened the date
        // dialog.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((TextWheelView) dialog.findViewById(R.id.year_wheel)).setCurrentItem(1);
        // Confirming writes the chosen date into the form as its deadline.
        dialog.findViewById(R.id.btn_confirm).performClick();
    }
}
