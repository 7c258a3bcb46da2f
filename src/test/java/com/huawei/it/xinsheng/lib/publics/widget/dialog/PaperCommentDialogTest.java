/*
 * Tests the comment box that a page in ShowWebActivity opens through its bridge. The Before method
 * signs in, opens ShowWebActivityTest.PAGE, sends a bridge message naming infoId 5001 and the
 * callback onReplied, and expects a PaperCommentDialog fragment tagged commentDialog. The tests
 * send text and check the server's paperComments table and the JavaScript run in the page, refuse
 * blank text, keep text left on back as a draft in the local database, and count the dialogs shown
 * after a touch below the box.
 */
package com.huawei.it.xinsheng.lib.publics.widget.dialog;

import static com.huawei.it.xinsheng.lib.publics.widget.web.ShowWebActivityTest.bridge;
import static com.huawei.it.xinsheng.lib.publics.widget.web.ShowWebActivityTest.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.huawei.it.xinsheng.host.StandInServerRule;
import com.huawei.it.xinsheng.host.Xs;
import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.widget.web.ShowWebActivity;
import com.huawei.it.xinsheng.lib.publics.widget.web.ShowWebActivityTest;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import com.huawei.it.xinsheng.lib.publics.paper.bean.PaperDraftResult;
import com.huawei.it.xinsheng.lib.publics.publics.manager.olddb.database.XsDBManager;

import standin.server.ServerTables;

import java.util.List;

/** Comment on a newspaper article that the in-app browser shows. */
@RunWith(RobolectricTestRunner.class)
public class PaperCommentDialogTest {
    @Rule
    public StandInServerRule server = new StandInServerRule();

    private ShowWebActivity page;
    private PaperCommentDialog dialog;

    @Before
    public void openCommentBox() throws Exception {
        Xs.signIn("zhangsan", "zs-pass-1");
        page = open(ShowWebActivityTest.PAGE, "");
        // The data field is a JSON string nested in the bridge message; infoId 5001 is the article
        // the comment belongs to and onReplied is the page function told of the result.
        bridge(page, "{type:3, doSomeType:30, callback:'onReplied', data:'{\"forumData\":{\"infoId\":5001,\"sortId\":2}}'}");
        dialog = (PaperCommentDialog) page.getSupportFragmentManager().findFragmentByTag("commentDialog");
        assertNotNull(dialog);
    }

    /**
     * Views are found under dialog.getView() because the box is a dialog fragment.
     */
    private void send(String text) throws Exception {
        ((EditText) dialog.getView().findViewById(R.id.et_content)).setText(text);
        dialog.getView().findViewById(R.id.btn_send).performClick();
        Xs.settle(300);
    }

    @Test
    public void commentIsStoredForTheArticleAndThePageTold() throws Exception {
        send("Good article");
        // Sending removes the dialog fragment, so the checks wait until it is no longer added.
        Xs.await(() -> !dialog.isAdded());
        List<JSONObject> stored = ServerTables.of(server.server, "paperComments");
        assertEquals(1, stored.size());
        // The stored record carries the article id from the bridge message and the typed content.
        assertEquals("5001", stored.get(0).getString("infoId"));
        assertEquals("Good article", stored.get(0).getString("content"));
        // The page is told through its callback, with true as the argument.
        assertEquals("onReplied(true)", ShowWebActivityTest.web(page).getLastEvaluatedJavascript());
    }

    @Test
    public void blankCommentIsNotSent() throws Exception {
        // Spaces and a newline count as blank, so nothing is stored and the box stays open.
        send(" \n ");
        assertTrue(dialog.isAdded());
        assertTrue(ServerTables.of(server.server, "paperComments").isEmpty());
    }

    @Test
    public void textLeftOnBackIsKeptInTheDraftBox() throws Exception {
        ((EditText) dialog.getView().findViewById(R.id.et_content)).setText("Half a thought");
        // A back key down on the dialog brings up a question about the unsent text instead of
        // closing at once; the question is then the latest dialog.
        dialog.getDialog().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        Xs.settle(50);
        Dialog ask = ShadowDialog.getLatestDialog();
        ((ListView) ask.findViewById(R.id.items)).performItemClick(null, 1, 1); // save in the draft box
        Xs.settle(50);

        assertTrue(!dialog.isAdded());
        // Drafts are read from the local database through XsDBManager; the draft keeps the text,
        // the article id 5001 and the page url in its orders field.
        List<PaperDraftResult> drafts = XsDBManager.create(page).findAll(PaperDraftResult.class);
        assertEquals(1, drafts.size());
        assertEquals("Half a thought", drafts.get(0).getComment());
        assertEquals(5001, drafts.get(0).getInfoId());
        assertEquals(ShowWebActivityTest.PAGE, drafts.get(0).getOrders());
    }

    @Test
    public void oneTapBelowTheBoxAsksOnceAboutTheText() throws Exception {
        ((EditText) dialog.getView().findViewById(R.id.et_content)).setText("Half a thought");
        View below = dialog.getView().findViewById(R.id.sl_comm_bot);
        // Counting shown dialogs before and after checks that a down followed by an up adds
        // exactly one dialog, not one per event.
        int shown = ShadowDialog.getShownDialogs().size();
        // The touch listener is called directly, with a down at time 0 and an up at time 50, both
        // at point (1, 1).
        shadowOf(below).getOnTouchListener().onTouch(below, MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        shadowOf(below).getOnTouchListener().onTouch(below, MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, 1, 1, 0));

        assertEquals(shown + 1, ShadowDialog.getShownDialogs().size());
    }
}
