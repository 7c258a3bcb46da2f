/*
 * Drives the reply screen that a thread's reply button opens. Each test builds the screen from the
 * intent made by ActivitySkipUtils.getBBSReplyCardIntent, types a reply and presses send. It then
 * checks the replies rows on the rule's server against what the screen hands back. Three cases are
 * covered: a plain reply, whose result intent must match the stored row; a reply under a different
 * mask, which must ask for confirmation before anything is stored; and an empty reply, which is
 * refused with a toast.
 */
package com.huawei.it.xinsheng.lib.publics.bbs.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.huawei.it.xinsheng.app.bbs.BBSReplyCardActivity;
import com.huawei.it.xinsheng.host.StandInServerRule;
import com.huawei.it.xinsheng.host.Xs;
import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.publics.xsutils.ActivitySkipUtils;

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

/** Reply to a thread in the host's reply screen, with the nick-exposure check first. */
@RunWith(RobolectricTestRunner.class)
public class BBSReplyCardFragmentTest {
    @Rule
    public StandInServerRule server = new StandInServerRule();

    /**
     * Runs before every test, so each reply is sent by the same signed-in user with boards loaded.
     */
    @Before
    public void signInAndLoadBoards() throws Exception {
        Xs.signIn("zhangsan", "zs-pass-1");
        Xs.loadBoards();
    }

    /** The reply screen as a thread's reply button opens it (ActivitySkipUtils.getBBSReplyCardIntent). */
    private BBSReplyCardActivity open(String tid, String fid, String tclass) throws Exception {
        // A throwaway plain activity only serves as the context the intent is built from.
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        // The arguments are the tid, the thread title, the fid and the tclass, followed by the
        // false and "" the reply button passes.
        Intent intent = ActivitySkipUtils.getBBSReplyCardIntent(from, tid, "A thread", fid, tclass, false, "");
        // Guards that the helper really routes to BBSReplyCardActivity, so the tests below
        // exercise that screen and not another one.
        assertEquals(BBSReplyCardActivity.class.getName(), intent.getComponent().getClassName());
        BBSReplyCardActivity activity = Robolectric.buildActivity(BBSReplyCardActivity.class, intent).setup().get();
        Xs.settle(400);
        return activity;
    }

    /**
     * Scans the stored replies one by one for the given pid. It returns null when none matches,
     * which the caller's assertNotNull turns into a failure.
     */
    private JSONObject reply(String pid) {
        for (JSONObject p : ForumEndpoints.rows(server.server, "replies")) {
            if (p.getString("pid").equals(pid)) return p;
        }
        return null;
    }

    @Test
    public void replyIsStoredAndHandedBackToTheThread() throws Exception {
        // Thread "3001" on fid "1", tclass "101".
        BBSReplyCardActivity activity = open("3001", "1", "101");
        ((EditText) activity.findViewById(R.id.input_content_send_post_bbs)).setText("Hello from me");
        activity.findViewById(R.id.title_bar_right).performClick();
        Xs.await(activity::isFinishing);
        // A successful send ends with RESULT_OK. The result intent carries the new reply's pid,
        // content and maskId, and each of them is compared with the stored row.
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        Intent data = shadowOf(activity).getResultIntent();
        assertEquals("Hello from me", data.getStringExtra("content"));
        JSONObject stored = reply(data.getStringExtra("pid"));
        assertNotNull(stored);
        assertEquals("3001", stored.getString("tid"));
        assertEquals("Hello from me", stored.getString("content"));
        assertEquals(data.getStringExtra("maskId"), stored.getString("maskId"));
    }

    @Test
    public void replyUnderASecondMaskAsksFirstAndSendsOnConfirm() throws Exception {
        // zhangsan already replied to 3002 as "Night Owl"; his current mask is "Zhang San".
        BBSReplyCardActivity activity = open("3002", "2", "201");
        // The count is taken before sending, so the check after the dialog appears proves that
        // nothing was stored while the question is open.
        int before = ForumEndpoints.rows(server.server, "replies").size();
        ((EditText) activity.findViewById(R.id.input_content_send_post_bbs)).setText("Me again");
        activity.findViewById(R.id.title_bar_right).performClick();
        // The wait also requires a confirm button, so it goes on only when the latest dialog is
        // the mask question and not some earlier dialog.
        Xs.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.confirm) != null);
        Dialog query = ShadowDialog.getLatestDialog();
        // The question must name the mask of the earlier reply.
        assertTrue(((TextView) query.findViewById(R.id.query)).getText().toString().contains("Night Owl"));
        assertEquals(before, ForumEndpoints.rows(server.server, "replies").size());
        // Only confirming sends the reply. The stored content is then read back through the pid in
        // the result intent.
        query.findViewById(R.id.confirm).performClick();
        Xs.await(activity::isFinishing);
        assertEquals("Me again", reply(shadowOf(activity).getResultIntent().getStringExtra("pid")).getString("content"));
    }

    @Test
    public void emptyReplyIsRefusedWithItsToast() throws Exception {
        // No text is typed, so pressing send must show content_is_empty and leave the screen open.
        BBSReplyCardActivity activity = open("3001", "1", "101");
        activity.findViewById(R.id.title_bar_right).performClick();
        Xs.settle(300);
        assertEquals(activity.getString(R.string.content_is_empty), ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
    }
}
