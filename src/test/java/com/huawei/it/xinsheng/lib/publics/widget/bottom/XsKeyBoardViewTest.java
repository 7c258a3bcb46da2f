/*
 * Opens the thread post editor for a board set through ThreadActivity.setFidClassId, with the
 * content field focused, and checks the two insert buttons under it. The @ button starts a friend
 * picker, and the maskName in its result goes into the text. The topic button opens a search
 * dialog, and its first result row is put between hash marks. Both tests rely on the setup order:
 * sign in, grant storage permissions, load boards, set the board, then open the editor.
 */
package com.huawei.it.xinsheng.lib.publics.widget.bottom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import com.huawei.it.xinsheng.host.StandInServerRule;
import com.huawei.it.xinsheng.host.Xs;
import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.bbs.activity.ThreadActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;



/** The keyboard under the post editor puts @names and searched topics into the text. */
@RunWith(RobolectricTestRunner.class)
public class XsKeyBoardViewTest {
    @Rule
    public StandInServerRule server = new StandInServerRule();

    private ThreadActivity activity;
    private EditText content;

    @Before
    public void openTheEditor() throws Exception {
        Xs.signIn("zhangsan", "zs-pass-1");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Xs.loadBoards();
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        // The board is set on ThreadActivity before post is called, so the editor opened next
        // posts to it.
        ThreadActivity.setFidClassId("forum", "1", "101");
        ThreadActivity.post(from);
        activity = Robolectric.buildActivity(ThreadActivity.class, shadowOf(from).getNextStartedActivity()).setup().get();
        // Settling lets the editor finish building its views before the content field is looked
        // up.
        Xs.settle(200);
        content = activity.findViewById(R.id.input_content_send_post_bbs);
        // Insertions land in the content field, so it takes focus first, and the assert stops the
        // setup early if it did not.
        content.requestFocus();
        assertTrue(content.hasFocus());
    }

    @Test
    public void atPicksAFriendAndPutsHisName() throws Exception {
        content.setText("Thanks ");
        activity.findViewById(R.id.at).performClick();
        Intent friends = shadowOf(activity).getNextStartedActivityForResult().intent;
        // The picker's result is delivered straight to the activity. The name is appended after an
        // at sign with a trailing space, so "Thanks " becomes "Thanks @", then the name, then a
        // space.
        shadowOf(activity).receiveResult(friends, Activity.RESULT_OK, new Intent().putExtra("maskName", "lisi"));
        assertEquals("Thanks @lisi ", content.getText().toString());
    }

    @Test
    public void topicIsSearchedAndPutBetweenHashes() throws Exception {
        content.setText("About ");
        activity.findViewById(R.id.topic).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.edit_search)).setText("Tech tips");
        // The list is found by walking the dialog's view tree rather than by id.
        ListView list = find(dialog.getWindow().getDecorView());
        Xs.await(() -> list.getAdapter() != null && list.getAdapter().getCount() > list.getHeaderViewsCount());
        list.performItemClick(null, list.getHeaderViewsCount(), 0); // the first row below the list's header
        // The topic is wrapped in hash marks with no trailing space, unlike the @ name.
        assertEquals("About #Tech tips#", content.getText().toString());
        assertTrue(!dialog.isShowing());
    }

    /**
     * Searches depth-first in child order and returns the first ListView found, or null when the
     * tree has none.
     */
    private static ListView find(View v) {
        if (v instanceof ListView) return (ListView) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                ListView l = find(((ViewGroup) v).getChildAt(i));
                if (l != null) return l;
            }
        }
        return null;
    }
}
