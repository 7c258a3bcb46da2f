/*
 * Covers the topic admin screens against the server rule's data. open puts a
 * SkipSubjectSettingParam for topic "601" under the "key" extra and sets the activity up. Tests
 * seed rows through TopicTables.row before opening a screen, then check both the screen and the
 * same rows afterwards. subject() reads the "subjects" row of topic 601, where saved guidance and
 * shielded users are expected to show. clickableWithText finds a settings row by its visible label
 * and climbs to the clickable view that owns it.
 */
package com.huawei.it.xinsheng.lib.publics.app.subject.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.huawei.it.xinsheng.host.StandInServerRule;
import com.huawei.it.xinsheng.host.Xs;
import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.app.subject.bean.SkipSubjectSettingParam;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import standin.server.TopicTables;

/** The topic admin screens (settings, writing guidance, shielded posts and users). */
@RunWith(RobolectricTestRunner.class)
public class SubjectAdminTest {
    /**
     * JUnit makes a new test object for each method, so each test gets its own rule instance.
     */
    @Rule
    public StandInServerRule server = new StandInServerRule();

    /**
     * The id "601" in this parameter is the topic whose "subjects" row subject() reads back.
     */
    private final SkipSubjectSettingParam param = new SkipSubjectSettingParam("Team building", "601", "Share the team events of your department.");

    /**
     * Generic over the activity class, so every admin screen opens with the same "key" extra;
     * setup() takes it through create, start and resume before the test touches it.
     */
    private <T extends Activity> T open(Class<T> c) throws Exception {
        Xs.signIn("zhangsan", "zs-pass-1");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), c).putExtra("key", param);
        return Robolectric.buildActivity(c, intent).setup().get();
    }

    /**
     * Depth-first, it looks for a TextView whose whole text equals text, then climbs the parents
     * to the first clickable one, so the click reaches the row that handles it even when the label
     * is not clickable. If a matching label has no clickable ancestor, the climb ends at null and
     * the search carries on among later siblings; null overall means no clickable match.
     */
    private static View clickableWithText(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
            View p = v;
            while (p != null && !p.isClickable()) p = p.getParent() instanceof View ? (View) p.getParent() : null;
            return p;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View r = clickableWithText(((ViewGroup) v).getChildAt(i), text);
                if (r != null) return r;
            }
        }
        return null;
    }

    private JSONObject subject() {
        return TopicTables.row(server.server, "subjects", "id", "601");
    }

    @Test
    public void settingsRowsOpenTheAdminScreens() throws Exception {
        SubjectSettingActivity act = open(SubjectSettingActivity.class);
        View root = act.getWindow().getDecorView();
        clickableWithText(root, act.getString(R.string.subject_card)).performClick();
        // getNextStartedActivity hands back recorded launches one at a time in order, so after
        // each click it returns the launch that click made.
        assertEquals(ShieldCardActivity.class.getName(), shadowOf(act).getNextStartedActivity().getComponent().getClassName());
        clickableWithText(root, act.getString(R.string.subject_user)).performClick();
        assertEquals(ShieldUserActivity.class.getName(), shadowOf(act).getNextStartedActivity().getComponent().getClassName());
        clickableWithText(root, act.getString(R.string.subject_guidan)).performClick();
        assertEquals(SubjectGuidanceActivity.class.getName(), shadowOf(act).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void guidanceIsSavedAndReturned() throws Exception {
        SubjectGuidanceActivity act = open(SubjectGuidanceActivity.class);
        ((EditText) act.findViewById(R.id.et_guidance)).setText("Post photos with names of the places.");
        // The three checks after posting cover the OK result, the text echoed in the "content"
        // extra, and the server row's "introduction" holding it.
        act.findViewById(R.id.btn_post).performClick();
        Xs.await(act::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(act).getResultCode());
        assertEquals("Post photos with names of the places.", shadowOf(act).getResultIntent().getStringExtra("content"));
        assertEquals("Post photos with names of the places.", subject().getString("introduction"));
    }

    @Test
    public void emptyGuidanceIsNotSent() throws Exception {
        SubjectGuidanceActivity act = open(SubjectGuidanceActivity.class);
        ((EditText) act.findViewById(R.id.et_guidance)).setText("");
        act.findViewById(R.id.btn_post).performClick();
        Xs.settle(300);
        // Empty text keeps the screen open with the please-input toast instead of finishing with a
        // result.
        assertFalse(act.isFinishing());
        assertEquals(act.getString(R.string.subject_please_input_guidance), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void unshieldPost() throws Exception {
        // Post 6013's row is marked shielded before the screen opens, so it is the one post the
        // shielded list is expected to show.
        JSONObject post = TopicTables.row(server.server, "subjectItems", "tid", "6013");
        post.put("shielded", true);
        ShieldCardActivity act = open(ShieldCardActivity.class);
        RecyclerView list = act.findViewById(R.id.rv_card);
        Xs.await(() -> list.getChildCount() == 1);
        assertEquals("Barbecue by the lake", ((TextView) list.getChildAt(0).findViewById(R.id.tv_title)).getText().toString());
        // The row's shield icon undoes the shield: the row's flag goes back to false and the list
        // empties.
        list.getChildAt(0).findViewById(R.id.iv_shield).performClick();
        Xs.await(() -> !post.getBooleanValue("shielded"));
        Xs.await(() -> list.getAdapter().getItemCount() == 0);
    }

    @Test
    public void pullThatTurnsBackAboveItsStartDoesNotRefresh() throws Exception {
        TopicTables.row(server.server, "subjectItems", "tid", "6013").put("shielded", true);
        ShieldCardActivity act = open(ShieldCardActivity.class);
        ViewGroup refresh = act.findViewById(R.id.rfl_card);
        Xs.await(() -> ((RecyclerView) act.findViewById(R.id.rv_card)).getChildCount() == 1);
        long t = SystemClock.uptimeMillis();
        // The drag pulls 60 px down, from y = 100 to 160, then goes back to -400, far above where
        // it began, and lifts there; all events share one timestamp and x = 50.
        int[][] drag = {{MotionEvent.ACTION_DOWN, 100}, {MotionEvent.ACTION_MOVE, 160}, {MotionEvent.ACTION_MOVE, -400}, {MotionEvent.ACTION_UP, -400}};
        for (int[] e : drag) {
            refresh.dispatchTouchEvent(MotionEvent.obtain(t, t, e[0], 50, e[1], 0));
        }
        assertEquals(0, refresh.getChildAt(0).getLayoutParams().height); // the spinner header stays closed
    }

    /**
     * Call it before open(...) in each test that uses it, since the entry has to be in place when
     * the server first reads the subject.
     */
    private void shield(String maskId, String maskName) {
        JSONObject p = new JSONObject();
        p.put("maskId", maskId);
        p.put("maskName", maskName);
        p.put("faceurl", "");
        // the seed's extra subject data, joined to the subject row when the server first reads it
        TopicTables.row(server.server, "subjectMore", "id", "601").getJSONArray("shieldedPersons").add(p);
    }

    @Test
    public void unshieldUser() throws Exception {
        shield("20004", "Wang Wu");
        ShieldUserActivity act = open(ShieldUserActivity.class);
        RecyclerView list = act.findViewById(R.id.rv_card);
        Xs.await(() -> list.getChildCount() == 1);
        assertEquals("Wang Wu", ((TextView) list.getChildAt(0).findViewById(R.id.iv_title)).getText().toString());
        list.getChildAt(0).findViewById(R.id.iv_shield).performClick();
        // The check reads shieldedPersons through the "subjects" row, not "subjectMore", since
        // that is where the extra data ends up joined.
        Xs.await(() -> subject().getJSONArray("shieldedPersons").isEmpty());
        assertTrue(list.getAdapter().getItemCount() == 0);
    }

    @Test
    public void searchListsTheShieldedUsersWhoseNameHoldsTheText() throws Exception {
        shield("20004", "Wang Wu");
        shield("20003", "Li Si");
        ShieldUserActivity act = open(ShieldUserActivity.class);
        RecyclerView list = act.findViewById(R.id.rv_card);
        Xs.await(() -> list.getChildCount() == 2);
        EditText box = act.findViewById(R.id.et_search);
        // "Wu" is part of only one of the two seeded names, so one row is expected to stay.
        box.setText("Wu");
        // After each edit the main looper's clock is advanced 600 ms, so search work that the edit
        // schedules with a delay gets to run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        Xs.await(() -> list.getChildCount() == 1);
        assertEquals("Wang Wu", ((TextView) list.getChildAt(0).findViewById(R.id.iv_title)).getText().toString());
        // "Zhao" matches neither seeded name.
        box.setText("Zhao");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertEquals(View.GONE, list.getVisibility()); // the empty view stands in its place
        // Clearing the box brings both users back in the adapter, not just in the shown rows.
        box.setText("");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertEquals(2, list.getAdapter().getItemCount());
    }
}
