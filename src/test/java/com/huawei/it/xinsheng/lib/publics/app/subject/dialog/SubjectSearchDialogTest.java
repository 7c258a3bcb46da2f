/*
 * Opens the #topic# search dialog over an EditText and checks that picking a row writes the topic
 * into that text. open loads the config until topics are switched on, shows the dialog either
 * without a position or at a given index, and returns the latest dialog. list and rowOf find the
 * dialog's ListView and the adapter position of a shown row by title; the tests turn that position
 * back into a child index before clicking. One test narrows the list with a key; the other types a
 * key no topic has and picks it as a new topic.
 */
package com.huawei.it.xinsheng.lib.publics.app.subject.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.huawei.it.xinsheng.lib.publics.publics.base.AppFragmentContentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.huawei.it.xinsheng.host.StandInServerRule;
import com.huawei.it.xinsheng.host.Xs;
import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.app.publics.ConfigInfoManager;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Pick a #topic# while typing. */
@RunWith(RobolectricTestRunner.class)
public class SubjectSearchDialogTest {
    @Rule
    public StandInServerRule server = new StandInServerRule();

    private static ListView list(View v) {
        if (v instanceof ListView) return (ListView) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                ListView l = list(((ViewGroup) v).getChildAt(i));
                if (l != null) return l;
            }
        }
        return null;
    }

    /**
     * Returns the adapter position of the first laid-out row whose title matches exactly, or -1
     * when none has it; rows scrolled out of view count as missing.
     */
    private static int rowOf(ListView lv, String title) {
        for (int i = 0; i < lv.getChildCount(); i++) {
            TextView t = lv.getChildAt(i).findViewById(R.id.tv_joinlist_title);
            if (t != null && title.equals(t.getText().toString())) return lv.getPositionForView(lv.getChildAt(i));
        }
        return -1;
    }

    private Dialog open(EditText input, int pos) throws Exception {
        Xs.signIn("zhangsan", "zs-pass-1");
        ConfigInfoManager.Companion.reqConfigInfo(RuntimeEnvironment.getApplication()).loadData();
        Xs.await(() -> ConfigInfoManager.Companion.isOpenSubject());
        // A negative pos picks the two-argument show; any other value is passed on as the index in
        // input where the topic goes.
        if (pos < 0) {
            SubjectSearchDialog.show(input.getContext(), input);
        } else {
            SubjectSearchDialog.show(input.getContext(), input, pos);
        }
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void searchAndInsertTopic() throws Exception {
        // AppFragmentContentActivity is given the plain Fragment class under "fragmentClz" so an
        // app screen hosts the EditText's context; the EditText itself is never added to a layout.
        Activity act = Robolectric.buildActivity(AppFragmentContentActivity.class, new Intent(RuntimeEnvironment.getApplication(), AppFragmentContentActivity.class)
                .putExtra("fragmentClz", Fragment.class.getName())).setup().get();
        EditText input = new EditText(act);
        input.setText("Hello ");
        Dialog d = open(input, -1);
        View root = d.getWindow().getDecorView();
        Xs.await(() -> list(root) != null && rowOf(list(root), "Canteen reviews") >= 0);
        EditText key = root.findViewById(R.id.edit_search);
        key.setText("team");
        // After the key "team" the list holds "Team building" and no longer "Canteen reviews".
        Xs.await(() -> rowOf(list(root), "Team building") >= 0 && rowOf(list(root), "Canteen reviews") < 0);
        ListView lv = list(root);
        int pos = rowOf(lv, "Team building");
        // pos - getFirstVisiblePosition() turns the adapter position into a child index; with no
        // position given, the pick is expected to append "#Team building#" after "Hello " and to
        // close the dialog.
        lv.performItemClick(lv.getChildAt(pos - lv.getFirstVisiblePosition()), pos, 0);
        assertEquals("Hello #Team building#", input.getText().toString());
        assertFalse(d.isShowing());
    }

    @Test
    public void unknownKeyIsOfferedAsNewTopic() throws Exception {
        Activity act = Robolectric.buildActivity(AppFragmentContentActivity.class, new Intent(RuntimeEnvironment.getApplication(), AppFragmentContentActivity.class)
                .putExtra("fragmentClz", Fragment.class.getName())).setup().get();
        EditText input = new EditText(act);
        input.setText("See #");
        // Index 4 is where the typed "#" sits in "See #" (S 0, e 1, e 2, space 3, # 4); the
        // expected text has just one "#" before the topic, not two.
        Dialog d = open(input, 4);
        View root = d.getWindow().getDecorView();
        Xs.await(() -> list(root) != null && list(root).getChildCount() > 0);
        ((EditText) root.findViewById(R.id.edit_search)).setText("Hiking club");
        // A key that no topic has still shows up as its own row, so it can be picked like any
        // other.
        Xs.await(() -> rowOf(list(root), "Hiking club") >= 0);
        ListView lv = list(root);
        int pos = rowOf(lv, "Hiking club");
        lv.performItemClick(lv.getChildAt(pos - lv.getFirstVisiblePosition()), pos, 0);
        assertEquals("See #Hiking club#", input.getText().toString());
    }
}
