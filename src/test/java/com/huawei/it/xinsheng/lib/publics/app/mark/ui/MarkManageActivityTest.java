package com.huawei.it.xinsheng.lib.publics.app.mark.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.huawei.it.xinsheng.host.StandInServerRule;
import com.huawei.it.xinsheng.host.Xs;
import com.huawei.it.xinsheng.lib.publics.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.server.TopicTables;

/** Tag a post with labels (an offered one and a new typed one). */
@RunWith(RobolectricTestRunner.class)
public class MarkManageActivityTest {
    @Rule
    public StandInServerRule server = new StandInServerRule();

    /**
     * Depth-first search for a TextView whose whole text equals the given text; EditText is
     * excluded so typed input never matches, and null means none.
     */
    static TextView find(View v, String text) {
        if (v instanceof TextView && !(v instanceof EditText) && text.equals(((TextView) v).getText().toString())) {
            return (TextView) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                TextView t = find(((ViewGroup) v).getChildAt(i), text);
                if (t != null) return t;
            }
        }
        return null;
    }

    @Test
    public void tagPostWithOfferedAndNewLabel() throws Exception {
        Xs.signIn("zhangsan", "zs-pass-1");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MarkManageActivity.class)
                .putExtra(MarkManageActivity.EXTRA_TID, "3001").putExtra(MarkManageActivity.EXTRA_SOURCE, "forum");
        MarkManageActivity act = Robolectric.buildActivity(MarkManageActivity.class, intent).setup().get();
        View all = act.findViewById(R.id.rv_all_label_list);
        // The offered labels arrive from the server after the screen opens, so the test waits
        // until "Meeting" is drawn.
        Xs.await(() -> find(all, "Meeting") != null);
        find(all, "Meeting").performClick();
        // The edit field is looked up inside the mark edit list, which must contain a view with
        // the edit id.
        EditText edit = act.findViewById(R.id.rv_mark_edit_list).findViewById(R.id.edit);
        assertNotNull(edit);
        edit.setText("Offsite");
        act.findViewById(R.id.done).performClick();
        // Done finishes the activity only after the save, so waiting for isFinishing comes before
        // the result and server checks.
        Xs.await(act::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(act).getResultCode());
        JSONObject row = TopicTables.row(server.server, "labelTargets", "target", "2:forum:3001::");
        // Two ids, one for the offered label and one for the typed label; 101 must be among them.
        assertEquals(2, row.getJSONArray("ids").size());
        assertTrue(row.getJSONArray("ids").contains(101));
        assertNotNull(TopicTables.row(server.server, "labels", "name", "Offsite"));
    }
}
