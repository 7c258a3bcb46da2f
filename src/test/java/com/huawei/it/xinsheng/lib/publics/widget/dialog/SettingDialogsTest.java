/*
 * Checks three setting dialogs over a bare host activity: a font size picker, an app language
 * picker and a page jump slider. The font test expects a tapped size to be stored at once and
 * handed to the listener only on close. The language tests read the stored choice back from shared
 * preferences under LANG_MODE, and the page test drives the SeekBar listener by hand in the order
 * a drag would.
 */
package com.huawei.it.xinsheng.lib.publics.widget.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.huawei.it.xinsheng.host.Xs;
import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.publics.base.AppFragmentContentActivity;
import com.huawei.it.xinsheng.lib.publics.publics.config.FontMode;
import com.huawei.it.xinsheng.lib.publics.publics.config.ModeInfo;
import com.huawei.it.xinsheng.lib.publics.widget.pageselect.OnSeekPageListener;
import com.huawei.it.xinsheng.lib.publics.widget.pageselect.PageSelectDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/** Font size, app language, jump to a page: dialogs over a showing screen. */
@RunWith(RobolectricTestRunner.class)
public class SettingDialogsTest {
    private AppFragmentContentActivity host;

    @Before
    public void screen() {
        Intent it = new Intent(RuntimeEnvironment.getApplication(), AppFragmentContentActivity.class)
                .putExtra("fragmentClz", Fragment.class.getName());
        host = Robolectric.buildActivity(AppFragmentContentActivity.class, it).setup().get();
    }

    @Test
    public void fontSizeTappedIsStoredAndSubmittedOnClose() {
        // -1 marks that the listener has not been called.
        int[] submitted = {-1};
        FontSizeSettingDialog d = new FontSizeSettingDialog(host, font -> submitted[0] = font);
        d.show();
        d.findViewById(R.id.tv_font_very_large).performClick();
        // The tapped size is stored right away, before the dialog closes.
        assertEquals(FontMode.VERY_LARGE, FontMode.getFontMode());
        d.findViewById(R.id.iv_back).performClick();
        // Closing with iv_back passes the chosen size, 3 for very large, and dismisses the dialog.
        assertEquals(3, submitted[0]);
        assertFalse(d.isShowing());
    }

    /**
     * Reads LANG_MODE from the app's settings preferences, or -1 when it has never been written.
     */
    private static int storedLanguage() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("com.huawei.setting", Context.MODE_PRIVATE).getInt("LANG_MODE", -1);
    }

    /**
     * Clicks an item of the dialog's list by position; no view is passed.
     */
    private static void choose(Dialog d, int pos) {
        ((ListView) d.findViewById(R.id.items)).performItemClick(null, pos, pos);
    }

    @Test
    public void languageChosenIsStored() throws Exception {
        String[] told = new String[1];
        // With false the choice is stored without a question; the next test passes true and gets a
        // SureDialog instead.
        MineSetLangSetDialog d = new MineSetLangSetDialog(host, msg -> told[0] = msg, false);
        d.show();
        // Position 1 is the English entry, as the message passed to the listener shows.
        choose(d, 1);
        Xs.settle(30);
        assertEquals(1, storedLanguage()); // in-app switching is off (the app follows its package), the choice is kept
        assertEquals(host.getString(R.string.setting_lang_en), told[0]);
    }

    @Test
    public void languageNeedingARestartIsKeptWhenTheQuestionIsDeclined() throws Exception {
        int before = storedLanguage();
        // Picks the other of languages 0 and 1, so the choice differs from the current one when
        // that is 0 or 1.
        int other = ModeInfo.getLangModeInt() == 1 ? 0 : 1;
        MineSetLangSetDialog d = new MineSetLangSetDialog(host, msg -> { }, true);
        d.show();
        choose(d, other);
        Xs.settle(30);
        Dialog ask = ShadowDialog.getLatestDialog();
        assertTrue(ask instanceof SureDialog);
        // buttonId1 declines, after which the stored language must be unchanged.
        ask.findViewById(R.id.buttonId1).performClick();
        assertEquals(before, storedLanguage());
    }

    @Test
    public void pageDraggedToIsReported() {
        List<Integer> pages = new ArrayList<>();
        boolean[] stopped = {false};
        PageSelectDialog d = new PageSelectDialog(host, R.style.setting_dialog_style, new OnSeekPageListener() {
            public void onSeekPageProgress(int progress) { pages.add(progress); }
            public void onPageLastClick() { }
            public void onPageNextClick() { }
            public void onSeekStopTouch() { stopped[0] = true; }
        });
        d.show();
        // Current page 2 of 10, which the label shows as 2/10.
        d.setPageNumCount(2, 10);
        assertEquals("2/10", ((TextView) d.findViewById(R.id.text_desc_page)).getText().toString());

        SeekBar bar = d.findViewById(R.id.page_progress_bar);
        // The listener is taken from the SeekBar shadow and called as a real drag would: start,
        // change, stop.
        SeekBar.OnSeekBarChangeListener drag = shadowOf(bar).getOnSeekBarChangeListener();
        assertNotNull(drag);
        drag.onStartTrackingTouch(bar);
        drag.onProgressChanged(bar, 349, true); // inside page 7
        drag.onStopTrackingTouch(bar);
        // The last reported page is 7, the label follows it, and stopping the drag reaches
        // onSeekStopTouch.
        assertEquals(Integer.valueOf(7), pages.get(pages.size() - 1));
        assertEquals("7/10", ((TextView) d.findViewById(R.id.text_desc_page)).getText().toString());
        assertTrue(stopped[0]);
    }
}
