/*
 * Checks the older smiley panel, FaceView, which the editor uses when the server's common config
 * has both user and system emoji turned off. The first test sets those flags, signs in, grants
 * storage permissions, loads the config and boards, opens the post editor through
 * ThreadActivity.post, then taps a smiley and the delete key in the panel's first grid page. The
 * second builds a FaceView in code, attaches an EditText with no cursor and checks the smiley is
 * still added.
 */
package com.huawei.it.xinsheng.lib.publics.widget.face;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.text.Editable;
import android.text.Selection;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;

import com.huawei.it.xinsheng.host.StandInServerRule;
import com.huawei.it.xinsheng.host.Xs;
import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.app.publics.ConfigInfoManager;
import com.huawei.it.xinsheng.lib.publics.bbs.activity.ThreadActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;


import standin.server.OlderPostingEndpoints;

/** With emoji switched off by the server's config, the editor offers the old smiley panel. */
@RunWith(RobolectricTestRunner.class)
public class FaceViewTest {
    @Rule
    public StandInServerRule server = new StandInServerRule();

    @Test
    public void smileyTappedInTheOldPanelGoesIntoTheText() throws Exception {
        // Both emoji flags are set to 0 before the config is loaded, so the editor is built from
        // that config.
        OlderPostingEndpoints.commonConfig(server.server).put("openUserEmoji", 0);
        OlderPostingEndpoints.commonConfig(server.server).put("openSystemEmoji", 0);
        Xs.signIn("zhangsan", "zs-pass-1");
        // External storage read and write are granted before the editor opens.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ConfigInfoManager.Companion.reqConfigInfo(RuntimeEnvironment.getApplication()).loadData();
        Xs.await(() -> ConfigInfoManager.Companion.isOpenSubject());
        Xs.loadBoards();
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        // The forum ids are set before post is called from a plain activity; the intent it records
        // is then used to build the editor.
        ThreadActivity.setFidClassId("forum", "1", "101");
        ThreadActivity.post(from);
        ThreadActivity activity = Robolectric.buildActivity(ThreadActivity.class, shadowOf(from).getNextStartedActivity()).setup().get();
        Xs.settle(200);
        EditText content = activity.findViewById(R.id.input_content_send_post_bbs);
        content.requestFocus();
        content.setText("Hi ");
        // The cursor goes after "Hi " so the smiley is inserted at index 3.
        content.setSelection(3);

        activity.findViewById(R.id.motion).performClick();
        Xs.settle(100);
        FaceView panel = activity.findViewById(R.id.face);
        assertEquals(View.VISIBLE, panel.getVisibility());
        // Only the old panel shows; the custom one stays hidden.
        assertEquals(View.GONE, activity.findViewById(R.id.custom_face).getVisibility());
        // The panel is measured at 720 by 400 before its pager is read for a first GridView page.
        panel.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        GridView page = (GridView) ((android.view.ViewGroup) panel.findViewById(R.id.vp_id)).getChildAt(0);
        // Position 1 inserts the text [face:2] with one ImageSpan over it, so an image shows while
        // the text keeps the code.
        page.performItemClick(null, 1, 1);

        Editable text = content.getText();
        assertEquals("Hi [face:2]", text.toString());
        assertEquals(1, text.getSpans(0, text.length(), ImageSpan.class).length);
        // One press brings the text back to "Hi ", removing all eight characters of [face:2].
        page.performItemClick(null, page.getCount() - 1, 0); // the delete key takes the whole smiley
        assertEquals("Hi ", content.getText().toString());
    }

    @Test
    public void panelMadeInCodeAddsASmileyToATextWithoutCursor() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        FaceView panel = new FaceView(host);
        host.setContentView(panel);
        EditText content = new EditText(host);
        content.setText("Hi ");
        // removeSelection leaves the Editable with no cursor, which is the case under test.
        Selection.removeSelection(content.getText());
        panel.setEditText(content);
        panel.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        GridView page = (GridView) ((android.view.ViewGroup) panel.findViewById(R.id.vp_id)).getChildAt(0);
        page.performItemClick(null, 1, 1);

        // Without a cursor the smiley still lands at the end of the text.
        assertEquals("Hi [face:2]", content.getText().toString());
    }
}
