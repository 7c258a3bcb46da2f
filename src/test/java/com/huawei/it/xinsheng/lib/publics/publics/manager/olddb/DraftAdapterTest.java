/*
 * Covers the draft box kept by DraftAdapter. The first test goes through the editor: it leaves a
 * half-written post and picks the second item of the exit dialog. It then reads the draft back
 * with queryAllData under the signed-in user and mask, and reopens it with postNormal to check
 * that both fields are restored. The second test works on the adapter alone, with two drafts of
 * equal time under different masks, and checks that replaceEarlistRecord touches only the given
 * mask's drafts.
 */
package com.huawei.it.xinsheng.lib.publics.publics.manager.olddb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.huawei.it.xinsheng.host.StandInServerRule;
import com.huawei.it.xinsheng.host.Xs;
import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.bbs.activity.ThreadActivity;
import com.huawei.it.xinsheng.lib.publics.mine.bean.DraftResult;
import com.huawei.it.xinsheng.lib.publics.publics.config.NickInfo;
import com.huawei.it.xinsheng.lib.publics.publics.config.UserInfo;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;


/** A post left with "save in draft box" is kept in tbl_draft and comes back in the editor. */
@RunWith(RobolectricTestRunner.class)
public class DraftAdapterTest {
    @Rule
    public StandInServerRule server = new StandInServerRule();

    /** The editor, created and resumed but not laid out (its tag row needs the androidx flexbox helpers). */
    private static ThreadActivity open(Intent intent) throws Exception {
        // The lifecycle is driven by hand up to resume and leaves out visible(), which setup()
        // would also call; the short settle lets posted work finish before the caller touches
        // views.
        ThreadActivity activity = Robolectric.buildActivity(ThreadActivity.class, intent)
                .create().start().postCreate(null).resume().get();
        Xs.settle(200);
        return activity;
    }

    @Test
    public void postLeftAsDraftIsStoredAndReopened() throws Exception {
        Xs.signIn("zhangsan", "zs-pass-1");
        Xs.loadBoards();

        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        // Forum, board and class ids are set statically before post(), so the started editor
        // belongs to board 2; the stored draft's fid is checked against this below.
        ThreadActivity.setFidClassId("forum", "2", "202");
        ThreadActivity.post(from);
        // post() only starts the editor from the source activity, so the intent is taken from that
        // activity's shadow and built here.
        ThreadActivity editor = open(shadowOf(from).getNextStartedActivity());
        ((EditText) editor.findViewById(R.id.input_title_send_post_bbs)).setText("Half a thought");
        ((EditText) editor.findViewById(R.id.input_content_send_post_bbs)).setText("To be finished");
        // Back on a filled editor brings up the exit dialog; item 1 of its list is the
        // save-to-draft choice, after which the editor must be finishing.
        editor.onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ListView options = dialog.findViewById(R.id.items);
        options.performItemClick(null, 1, 1);
        assertTrue(editor.isFinishing());

        // Queried by the signed-in user id, the current mask id and type "0".
        List<DraftResult> drafts = DraftAdapter.queryAllData(String.valueOf(UserInfo.getUserId()), NickInfo.getMaskId(), "0");
        assertEquals(1, drafts.size());
        DraftResult draft = drafts.get(0);
        assertEquals("Half a thought", draft.getTitle());
        assertEquals("2", draft.getFid());

        // Opening by draft id must refill both text fields from the stored row.
        ThreadActivity.postNormal(from, draft.getId());
        ThreadActivity again = open(shadowOf(from).getNextStartedActivity());
        assertEquals("Half a thought", ((EditText) again.findViewById(R.id.input_title_send_post_bbs)).getText().toString());
        assertEquals("To be finished", ((EditText) again.findViewById(R.id.input_content_send_post_bbs)).getText().toString());
    }

    /**
     * Builds a draft for user 7 with type "0" and mark type "0"; only mask, time and title vary
     * between calls.
     */
    private static DraftResult draft(String maskId, String time, String title) {
        DraftResult d = new DraftResult();
        d.setTitle(title);
        d.setContent("text");
        d.setMaskId(maskId);
        d.setMaskName("mask" + maskId);
        d.setType("0");
        d.setUid("7");
        d.setcTime(time);
        d.setMarkType("0");
        return d;
    }

    /** A full draft box replaces its own oldest draft only, not another mask's draft of the same time. */
    @Test
    public void replacingOldestDraftKeepsOtherMasksDrafts() throws Exception {
        // Both drafts share cTime 1000, so picking the oldest by time alone would match either
        // one; the replacement must stay within mask 11.
        DraftAdapter.insert(draft("11", "1000", "old of 11"));
        DraftAdapter.insert(draft("12", "1000", "kept of 12"));

        DraftAdapter.replaceEarlistRecord("11", "0", draft("11", "2000", "new of 11"));

        // Mask 12's draft must survive untouched.
        List<DraftResult> other = DraftAdapter.queryAllData("7", "12", "0");
        assertEquals(1, other.size());
        assertEquals("kept of 12", other.get(0).getTitle());
        // Mask 11 holds just the new draft, so the old one was replaced rather than added to.
        List<DraftResult> own = DraftAdapter.queryAllData("7", "11", "0");
        assertEquals(1, own.size());
        assertEquals("new of 11", own.get(0).getTitle());
    }
}
