/*
 * Builds the emoji keyboard by hand inside a running activity after sign-in has stored pack 1's
 * three files. It checks two pages: the downloaded pack's regular grid, whose cell inserts an
 * emoticon code into the text field, and the big-emoticon grid, whose first cell starts the
 * custom-emoji screen. grid() picks a page by its adapter type. cell() asks the adapter for a new
 * view, so a position can be clicked without being laid out.
 */
package com.huawei.it.xinsheng.lib.publics.app.emoji.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.huawei.it.xinsheng.host.StandInServerRule;
import com.huawei.it.xinsheng.host.Xs;
import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.app.emoji.UserEmojiActivity;
import com.huawei.it.xinsheng.lib.publics.app.emoji.adapter.BigEmoticonsAdapter;
import com.huawei.it.xinsheng.lib.publics.app.emoji.view.EmoticonPageView;
import com.huawei.it.xinsheng.lib.publics.publics.base.AppFragmentContentActivity;
import com.huawei.it.xinsheng.lib.publics.publics.config.FilePath;
import com.huawei.it.xinsheng.lib.publics.widget.bottom.XsKeyBoardView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

/** The emoji keyboard shows my custom page (its first cell opens my custom emojis) and my downloaded pack. */
@RunWith(RobolectricTestRunner.class)
public class SimpleCommonUtilsTest {
    @Rule
    public StandInServerRule server = new StandInServerRule();

    /** The grid of the keyboard page whose adapter is (or is not) the big emoticon one. */
    private static GridView grid(ViewGroup pager, boolean big) {
        // Only the pager's direct children that are EmoticonPageView are checked. The first grid
        // whose adapter type matches is returned, or null if none matches.
        for (int i = 0; i < pager.getChildCount(); i++) {
            View v = pager.getChildAt(i);
            if (v instanceof EmoticonPageView) {
                GridView g = ((EmoticonPageView) v).getEmoticonsGridView();
                if ((g.getAdapter() instanceof BigEmoticonsAdapter) == big) return g;
            }
        }
        return null;
    }

    private static View cell(GridView g, int position) {
        // A null convertView makes the adapter build a new cell, and clicking it runs whatever
        // listener the adapter gave that cell.
        return g.getAdapter().getView(position, null, g);
    }

    @Test
    public void keyboardPagesInsertAndOpen() throws Exception {
        // Storage is granted so that sign-in stores pack 1's files, and the wait below counts
        // them.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Xs.signIn("zhangsan", "zs-pass-1");
        File dir = new File(FilePath.getEmojiPath(1));
        Xs.await(() -> dir.list().length == 3);

        Activity act = Robolectric.buildActivity(AppFragmentContentActivity.class, new Intent(RuntimeEnvironment.getApplication(), AppFragmentContentActivity.class)
                .putExtra("fragmentClz", Fragment.class.getName())).setup().get();
        // The text field and the keyboard share one vertical box, and setEditTextView binds the
        // keyboard's output to that field.
        LinearLayout box = new LinearLayout(act);
        box.setOrientation(LinearLayout.VERTICAL);
        EditText text = new EditText(act);
        XsKeyBoardView keyboard = new XsKeyBoardView(act);
        box.addView(text);
        box.addView(keyboard);
        act.setContentView(box);
        keyboard.setEditTextView(text);

        // The motion button opens the emoticon panel, and the custom-face view must be visible
        // afterwards.
        keyboard.findViewById(R.id.motion).performClick();
        Xs.settle(200);
        ViewGroup pager = keyboard.findViewById(R.id.view_epv);
        assertEquals(View.VISIBLE, keyboard.findViewById(R.id.custom_face).getVisibility());
        GridView pack = grid(pager, false);
        assertNotNull(pack);
        assertEquals(3, pack.getAdapter().getCount());
        // The pack's second cell must put its code into the field as text.
        cell(pack, 1).performClick();
        assertEquals("[emoticon:::9102]", text.getText().toString());

        GridView custom = grid(pager, true);
        // The first cell of the big grid must start UserEmojiActivity.
        cell(custom, 0).performClick();
        assertEquals(UserEmojiActivity.class.getName(), shadowOf(act).getNextStartedActivity().getComponent().getClassName());
    }
}
