/*
 * Opens CardCommentActivity through its show method and listens on LocalBroadcastManager for the
 * comment it sends back. The page does not hand the comment over as its result. Instead it
 * broadcasts COMMENT_CARD_RECEIVER_ACTION with the text, the position it was opened with and the
 * chosen nick, and it closes only when CardCommentActivity.sendCommentReceiver tells it to. The
 * tests also cover the face panel and an empty comment.
 */
package com.huawei.it.xinsheng.lib.publics.widget.carddetail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

import com.huawei.it.xinsheng.host.StandInServerRule;
import com.huawei.it.xinsheng.host.Xs;
import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.publics.manager.db.bean.Nick;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** The full-screen comment page hands the comment to the page that opened it. */
@RunWith(RobolectricTestRunner.class)
public class CardCommentActivityTest {
    @Rule
    public StandInServerRule server = new StandInServerRule();

    /**
     * Collects every broadcast the page sends; JUnit makes a new instance per test, so each test
     * starts with an empty list.
     */
    private final List<Intent> sent = new ArrayList<>();

    private CardCommentActivity open(String value) throws Exception {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        // Position 3 is passed through unchanged and comes back in the position_value extra.
        CardCommentActivity.show(from, 3, value);
        CardCommentActivity a = Robolectric.buildActivity(CardCommentActivity.class, shadowOf(from).getNextStartedActivity()).setup().get();
        // The receiver is registered after setup, on the activity's LocalBroadcastManager, so it
        // catches only broadcasts sent after the page opened.
        LocalBroadcastManager.getInstance(a).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                sent.add(intent);
            }
        }, new IntentFilter(CardCommentActivity.COMMENT_CARD_RECEIVER_ACTION));
        // Settling lets the page finish its start-up work before a test acts on it.
        Xs.settle(100);
        return a;
    }

    @Test
    public void commentIsSentWithPositionAndNickAndPageClosesWhenTold() throws Exception {
        Xs.signIn("zhangsan", "zs-pass-1");
        CardCommentActivity a = open("Draft");
        EditText text = a.findViewById(R.id.et_content);
        assertEquals("Draft", text.getText().toString());
        text.setText("Well said");
        a.findViewById(R.id.title_bar_right).performClick();
        Xs.settle(100);
        assertEquals(1, sent.size());
        assertEquals("Well said", sent.get(0).getStringExtra("comment_value"));
        assertEquals(3, sent.get(0).getIntExtra("position_value", -1));
        assertEquals("20001", ((Nick) sent.get(0).getSerializableExtra("TNickListResult")).getMaskId());

        // Closing is driven by this call rather than by the send; the int argument is passed as
        // given.
        CardCommentActivity.sendCommentReceiver(a, 1);
        Xs.settle(100);
        assertTrue(a.isFinishing());
    }

    @Test
    public void typingKeepsTheFacePanelAndBackClosesOnlyThePanel() throws Exception {
        Xs.signIn("zhangsan", "zs-pass-1");
        CardCommentActivity a = open(null);
        View panel = a.findViewById(R.id.layout_face);
        a.findViewById(R.id.btn_face).performClick();
        Xs.await(panel::isShown);

        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_A));
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_A));
        // A typed key leaves the panel open, so text can be entered while faces are shown.
        assertTrue(panel.isShown());

        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        // Back is consumed by the open panel: it hides the panel, and the page does not finish.
        assertFalse(panel.isShown());
        assertFalse(a.isFinishing());
    }

    @Test
    public void emptyCommentIsNotSent() throws Exception {
        Xs.signIn("zhangsan", "zs-pass-1");
        CardCommentActivity a = open(null);
        // Nothing was passed to show and nothing was typed, so the field is empty when confirm is
        // tapped.
        a.findViewById(R.id.title_bar_right).performClick();
        Xs.settle(100);
        assertTrue(sent.isEmpty());
        assertTrue(!a.isFinishing());
    }
}
