/*
 * Drives WeekEnrollActivity against the rule's server for thread 3106. open signs in and writes
 * the thread's ids to the week_forum_info preferences. It then counts "registraction_broadcast"
 * broadcasts and returns the screen after the first one. Tests fill the form and tap the title
 * bar's right button. They then check the activity_entries table through entries, the dialog
 * Robolectric recorded last, and the latest toast. The broadcast counter lets the refused case
 * tell a second load apart from a confirmation.
 */
package com.huawei.it.xinsheng.lib.publics.widget.carddetail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.huawei.it.xinsheng.host.StandInServerRule;
import com.huawei.it.xinsheng.host.Xs;
import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.widget.dialog.WeekJoinDialog;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.stream.Collectors;

import standin.server.ServerTables;

/** Enrolling in the weekend activity of a thread. */
@RunWith(RobolectricTestRunner.class)
public class WeekEnrollActivityTest {
    @Rule
    public StandInServerRule server = new StandInServerRule();

    /**
     * Counts the broadcasts received. It is a one-element array so the anonymous receiver can
     * increment it. open waits for 1, and the refused test treats 2 as a reload.
     */
    private final int[] loaded = new int[1];

    /** The enrolment screen for thread 3106 (10 places, 7 taken), as the host opens it. */
    private WeekEnrollActivity open() throws Exception {
        Xs.signIn("zhangsan", "zs-pass-1");
        // the host keeps the thread being read in these preferences
        RuntimeEnvironment.getApplication().getSharedPreferences("week_forum_info", Context.MODE_PRIVATE).edit()
                .putString("tid", "3106").putString("fid", "3").putString("tclass", "301").commit();
        // The receiver is registered before the activity is built, so the broadcast from the first
        // load is counted. It stays registered for the whole test.
        LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication()).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                loaded[0]++;
            }
        }, new IntentFilter("registraction_broadcast"));
        WeekEnrollActivity a = Robolectric.buildActivity(WeekEnrollActivity.class).setup().get();
        Xs.await(() -> loaded[0] == 1);
        return a;
    }

    /**
     * Only rows with uid 10001 count. The row the refused test adds for uid 10003 is therefore
     * never taken as this user's entry.
     */
    private List<JSONObject> entries() {
        return ServerTables.of(server.server, "activity_entries").stream()
                .filter(e -> e.getIntValue("uid") == 10001).collect(Collectors.toList());
    }

    @Test
    public void entersTwoPeopleForTheActivity() throws Exception {
        WeekEnrollActivity a = open();
        assertEquals("10", ((TextView) a.findViewById(R.id.week_enroll_tv_total_number)).getText().toString());
        assertEquals("7", ((TextView) a.findViewById(R.id.week_enroll_tv_lack_number)).getText().toString());
        Spinner spinner = a.findViewById(R.id.spinner_num);
        // With 10 places and 7 taken, the spinner holds 3 choices. Picking index 1 leads to num 2
        // on the server, so index i stands for i + 1 people.
        assertEquals(3, spinner.getCount());

        spinner.setSelection(1);
        ((CheckBox) a.findViewById(R.id.week_enroll_rb_declare)).setChecked(true);
        ((EditText) a.findViewById(R.id.week_enroll_et_tel)).setText("13800001111");
        ((EditText) a.findViewById(R.id.week_enroll_et_mark)).setText("vegetarian");
        Xs.settle(200);
        a.findViewById(R.id.title_bar_right).performClick();

        // The stored row and the dialog can appear at different times, so both are required before
        // either is read.
        Xs.await(() -> entries().size() == 1 && ShadowDialog.getLatestDialog() != null);
        JSONObject e = entries().get(0);
        assertEquals("3106", e.getString("tid"));
        assertEquals(2, e.getIntValue("num"));
        assertEquals("13800001111", e.getString("contact"));
        assertEquals("vegetarian", e.getString("other"));
        // the confirmation shows what was entered
        TextView num = ShadowDialog.getLatestDialog().findViewById(R.id.week_join_dialog_num);
        // The dialog's num field holds the count after two leading spaces: "  2" for 2 people.
        assertEquals("  2", num.getText().toString());
    }

    @Test
    public void aRefusedEntryShowsNoConfirmation() throws Exception {
        WeekEnrollActivity a = open();
        // the last three places go to someone else while the form is open
        ServerTables.of(server.server, "activity_entries").add(new JSONObject()
                .fluentPut("tid", "3106").fluentPut("uid", 10003).fluentPut("contact", "13900002222").fluentPut("num", 3));
        ((CheckBox) a.findViewById(R.id.week_enroll_rb_declare)).setChecked(true);
        ((EditText) a.findViewById(R.id.week_enroll_et_tel)).setText("13800001111");
        // The form loaded with 3 places free, but the row added above takes all 3 (7 + 3 = 10).
        // The server therefore refuses this submission.
        a.findViewById(R.id.title_bar_right).performClick();

        // Stops at whichever comes first, a second load broadcast or a WeekJoinDialog. The next
        // two asserts then require that it was not the dialog and that no entry was stored.
        Xs.await(() -> loaded[0] == 2 || ShadowDialog.getLatestDialog() instanceof WeekJoinDialog);
        assertFalse(ShadowDialog.getLatestDialog() instanceof WeekJoinDialog);
        assertTrue(entries().isEmpty());
    }

    @Test
    public void noContactIsRefused() throws Exception {
        WeekEnrollActivity a = open();
        ((CheckBox) a.findViewById(R.id.week_enroll_rb_declare)).setChecked(true);
        // Only the declaration box is checked and no phone number is set. The form is rejected
        // with the msg_link_is_null toast, and nothing reaches the table.
        a.findViewById(R.id.title_bar_right).performClick();
        Xs.settle(300);
        assertEquals(a.getString(R.string.msg_link_is_null), ShadowToast.getTextOfLatestToast());
        assertTrue(entries().isEmpty());
    }
}
