/*
 * Opens the sticker-pack download dialog over an empty fragment host and drives it by pack name.
 * rowOf() scans the list's attached children for a matching name text, so it returns null until
 * rows are bound. One case downloads Smiles and closes the list. Another opens the Cats detail,
 * holds a cell to show and hide the enlarged preview, downloads the pack and checks its files and
 * database rows, then removes it through the manage dialog. The last case removes Cats and
 * downloads it again, and checks that the database still holds only its two emoticons.
 */
package com.huawei.it.xinsheng.lib.publics.app.emoji.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.huawei.it.xinsheng.lib.publics.publics.base.AppFragmentContentActivity;
import android.support.v7.widget.RecyclerView;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.huawei.it.xinsheng.host.StandInServerRule;
import com.huawei.it.xinsheng.host.Xs;
import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.app.emoji.manager.EmojiCache;
import com.huawei.it.xinsheng.lib.publics.publics.config.FilePath;
import com.huawei.it.xinsheng.lib.publics.publics.manager.db.DBService;
import com.huawei.it.xinsheng.lib.publics.publics.manager.db.bean.Emoticon;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.time.Duration;

/** Look into a sticker pack, download it from the pack list, then remove it in the manage dialog. */
@RunWith(RobolectricTestRunner.class)
public class EmojiDownloadDialogTest {
    @Rule
    public StandInServerRule server = new StandInServerRule();

    /**
     * Only children currently attached to the list are searched, so a row scrolled out of view is
     * not found, and a missing match gives null.
     */
    static View rowOf(RecyclerView list, String name) {
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView t = list.getChildAt(i).findViewById(R.id.name);
            if (t != null && name.equals(t.getText().toString())) return list.getChildAt(i);
        }
        return null;
    }

    static EmojiDownloadDialog openList() throws Exception {
        Xs.signIn("wangwu", "ww-pass-3");
        // The host is given a plain Fragment only so that a running activity exists for the
        // dialog.
        Activity act = Robolectric.buildActivity(AppFragmentContentActivity.class, new Intent(RuntimeEnvironment.getApplication(), AppFragmentContentActivity.class)
                .putExtra("fragmentClz", Fragment.class.getName())).setup().get();
        EmojiDownloadDialog dialog = new EmojiDownloadDialog(act);
        dialog.show();
        return dialog;
    }

    @Test
    public void closingTheListKeepsTheDownloadedPack() throws Exception {
        EmojiDownloadDialog dialog = openList();
        RecyclerView list = dialog.findViewById(R.id.emoji_list);
        Xs.await(() -> rowOf(list, "Smiles") != null);
        // The test relies on Smiles being pack 1 on the server.
        rowOf(list, "Smiles").findViewById(R.id.iv_download).performClick();
        // The condition needs pack 1 to be marked downloaded and to be no longer marked as
        // downloading.
        Xs.await(() -> EmojiCache.isDownloaded(1) && !EmojiCache.isDownloading(1));
        dialog.findViewById(R.id.tv_close).performClick();
        // Closing must dismiss the list without undoing the finished download.
        assertFalse(dialog.isShowing());
        assertTrue(EmojiCache.isDownloaded(1));
    }

    /** Removes the downloaded Cats pack in the pack manager, as its delete and confirm buttons do; returns the manager. */
    private static Dialog removeCats(EmojiDownloadDialog dialog) throws Exception {
        // The settings icon opens the manage dialog, so it is the latest dialog here. The later
        // confirm click targets the newer dialog that the delete button shows.
        dialog.findViewById(R.id.iv_setting).performClick();
        Dialog manage = ShadowDialog.getLatestDialog();
        RecyclerView packs = manage.findViewById(R.id.emoji_list);
        Xs.await(() -> rowOf(packs, "Cats") != null);
        rowOf(packs, "Cats").findViewById(R.id.delete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm).performClick();
        // Cats is pack 2, so removal is complete once pack 2 is no longer marked downloaded.
        Xs.await(() -> !EmojiCache.isDownloaded(2));
        return manage;
    }

    @Test
    public void downloadPackThenRemoveIt() throws Exception {
        EmojiDownloadDialog dialog = openList();
        RecyclerView list = dialog.findViewById(R.id.emoji_list);
        Xs.await(() -> rowOf(list, "Cats") != null);

        // the pack's detail: a grid of its emoticons; holding one shows it enlarged
        rowOf(list, "Cats").performClick();
        Xs.await(() -> ShadowDialog.getLatestDialog() instanceof EmojiDetailDialog);
        Dialog detail = ShadowDialog.getLatestDialog();
        GridView grid = detail.findViewById(R.id.emoji_list);
        Xs.await(() -> grid.getChildCount() == 2);
        View cell = grid.getChildAt(0);
        // The centre of the first cell, in grid coordinates, is used for both touch events.
        float x = (cell.getLeft() + cell.getRight()) / 2f, y = (cell.getTop() + cell.getBottom()) / 2f;
        grid.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        // The main looper is advanced 700 ms while the finger is still down, and this hold is what
        // must bring up the preview popup.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(700));
        PopupWindow preview = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(preview instanceof EmojiPreviewPopupWindow && preview.isShowing());
        // Lifting the finger at the same point must dismiss the preview.
        grid.dispatchTouchEvent(MotionEvent.obtain(0, 800, MotionEvent.ACTION_UP, x, y, 0));
        Xs.settle(50);
        assertFalse(preview.isShowing());
        detail.findViewById(R.id.tv_close).performClick();
        Xs.settle(50);

        rowOf(list, "Cats").findViewById(R.id.iv_download).performClick();
        // The pack directory must end up holding both of the pack's files, so the wait also counts
        // them.
        File dir = new File(FilePath.getEmojiPath(2));
        // the pack counts as downloaded when its last file is stored
        Xs.await(() -> EmojiCache.isDownloaded(2) && !EmojiCache.isDownloading(2) && dir.list().length == 2);
        assertEquals(2, dir.list().length);
        // A stored file must have content, not just exist.
        assertTrue(new File(dir, "201").length() > 0);
        // the pack's emoticons are stored with it, for the keyboard
        assertEquals(2, DBService.get().queryList(Emoticon.class).stream().filter(e -> e.getPackId() == 2).count());

        removeCats(dialog);
        // Cats was the only pack downloaded in this case, so none must remain.
        assertTrue(EmojiCache.getDownloadedPackages().isEmpty());
    }

    @Test
    public void aRemovedPackDownloadedAgainHoldsItsEmoticonsOnce() throws Exception {
        EmojiDownloadDialog dialog = openList();
        RecyclerView list = dialog.findViewById(R.id.emoji_list);
        Xs.await(() -> rowOf(list, "Cats") != null);
        rowOf(list, "Cats").findViewById(R.id.iv_download).performClick();
        Xs.await(() -> EmojiCache.isDownloaded(2) && !EmojiCache.isDownloading(2));

        removeCats(dialog).findViewById(R.id.tv_close).performClick();

        // The row's button must show the download label again before the second tap, which shows
        // the list has taken in the removal.
        String download = RuntimeEnvironment.getApplication().getString(R.string.str_common_audio_download);
        Xs.await(() -> rowOf(list, "Cats") != null
                && download.equals(((TextView) rowOf(list, "Cats").findViewById(R.id.iv_download)).getText().toString()));
        rowOf(list, "Cats").findViewById(R.id.iv_download).performClick();
        Xs.await(() -> EmojiCache.isDownloaded(2) && !EmojiCache.isDownloading(2));
        // Two rows for pack 2 after a remove and a second download means the new download did not
        // add copies.
        assertEquals(2, DBService.get().queryList(Emoticon.class).stream().filter(e -> e.getPackId() == 2).count());
    }
}
