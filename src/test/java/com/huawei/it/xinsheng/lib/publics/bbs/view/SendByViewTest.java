/*
 * Tests that the editor's form rows end up in the thread sent to board 1, class 101. openTheEditor
 * starts the editor, types a title and content, and picks the first entry of both department
 * lists, so every test begins with a post that can be sent. chooseMask answers the editor's
 * nickname request with a chosen mask, and tap sends a raw touch to a switch. The tests check the
 * last stored thread row, or that the server refused and its reason reached a toast.
 */
package com.huawei.it.xinsheng.lib.publics.bbs.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.huawei.it.xinsheng.host.StandInServerRule;
import com.huawei.it.xinsheng.host.Xs;
import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.bbs.activity.ThreadActivity;
import com.huawei.it.xinsheng.lib.publics.publics.manager.db.bean.Nick;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import standin.server.ForumEndpoints;

/** The post editor's form rows (sender mask, switches, department) go into the sent thread. */
@RunWith(RobolectricTestRunner.class)
public class SendByViewTest {
    /**
     * A new server per test method, holding the thread table and the mask check.
     */
    @Rule
    public StandInServerRule server = new StandInServerRule();

    private ThreadActivity activity;

    /**
     * The second department list is awaited separately because it fills only after a first-level
     * entry is chosen. tv_confirm then closes the dialog with both choices made.
     */
    @Before
    public void openTheEditor() throws Exception {
        Xs.signIn("zhangsan", "zs-pass-1");
        Xs.loadBoards();
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        ThreadActivity.setFidClassId("forum", "1", "101");
        ThreadActivity.post(from);
        activity = Robolectric.buildActivity(ThreadActivity.class, shadowOf(from).getNextStartedActivity()).setup().get();
        Xs.settle(200);
        ((EditText) activity.findViewById(R.id.input_title_send_post_bbs)).setText("Night shift");
        ((EditText) activity.findViewById(R.id.input_content_send_post_bbs)).setText("Who else is up?");
        activity.findViewById(R.id.department).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ListView firsts = dialog.findViewById(R.id.first_class_list);
        Xs.await(() -> firsts.getAdapter() != null && firsts.getAdapter().getCount() > 0);
        firsts.performItemClick(null, 0, 0);
        ListView seconds = dialog.findViewById(R.id.second_class_list);
        Xs.await(() -> seconds.getAdapter() != null && seconds.getAdapter().getCount() > 0);
        seconds.performItemClick(null, 0, 0);
        dialog.findViewById(R.id.tv_confirm).performClick();
    }

    /**
     * The mask picker's start is taken from the recorded starts-for-result. Its answer is faked as
     * a Nick under "TNickListResult" with only the id and name set.
     */
    private void chooseMask(String maskId, String maskName) {
        activity.findViewById(R.id.send_by).performClick();
        Intent nicks = shadowOf(activity).getNextStartedActivityForResult().intent;
        Nick nick = new Nick();
        nick.setMaskId(maskId);
        nick.setMaskName(maskName);
        shadowOf(activity).receiveResult(nicks, Activity.RESULT_OK, new Intent().putExtra("TNickListResult", nick));
    }

    /**
     * Sends ACTION_DOWN then ACTION_UP at (1,1) with the same time, so the view gets a real touch
     * sequence; performClick would skip touch handling.
     */
    private static void tap(View v) {
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 1, 1, 0));
    }

    private List<JSONObject> threads() {
        return ForumEndpoints.rows(server.server, "threads");
    }

    @Test
    public void chosenMaskAndGuestSwitchAreSentWithTheThread() throws Exception {
        chooseMask("20002", "Night Owl");
        // The row shows the chosen mask's name, not its id.
        assertEquals("Night Owl", ((TextView) activity.findViewById(R.id.send_by).findViewById(R.id.nick_name)).getText().toString());
        // Turning the guest switch on is what sends hide "1".
        tap(activity.findViewById(R.id.guest_visible).findViewById(R.id.switcher));
        activity.findViewById(R.id.title_bar_right).performClick();
        Xs.await(activity::isFinishing);
        JSONObject t = threads().get(threads().size() - 1);
        assertEquals("Night shift", t.getString("title"));
        // The chosen mask id is sent as the thread's maskId.
        assertEquals("20002", t.getString("maskId"));
        assertEquals("1", t.getString("hide"));
    }

    @Test
    public void aMaskOfAnotherUserIsRefusedWithTheServersReason() throws Exception {
        // Counted first, to prove the refused send stored nothing.
        int before = threads().size();
        // Mask 20003 is one the server refuses for this user.
        chooseMask("20003", "Someone else");
        activity.findViewById(R.id.title_bar_right).performClick();
        // Waits until any toast has been shown; the server's answer arrives asynchronously.
        Xs.await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(before, threads().size());
        // The toast carries the server's reason, which names the refused mask id.
        assertEquals(true, ShadowToast.getTextOfLatestToast().contains("20003"));
    }
}
