package com.huawei.it.xinsheng.lib.publics.app.emoji.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.huawei.it.xinsheng.lib.publics.publics.base.AppFragmentContentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.huawei.it.xinsheng.host.StandInServerRule;
import com.huawei.it.xinsheng.host.Xs;
import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.app.emoji.manager.EmojiCache;
import com.huawei.it.xinsheng.lib.publics.publics.config.FilePath;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

/** E1, E2: download a sticker pack from the pack list, then remove it in the manage dialog. */
@RunWith(RobolectricTestRunner.class)
public class EmojiDownloadDialogTest {
    @Rule
    public StandInServerRule server = new StandInServerRule();

    static View rowOf(RecyclerView list, String name) {
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView t = list.getChildAt(i).findViewById(R.id.name);
            if (t != null && name.equals(t.getText().toString())) return list.getChildAt(i);
        }
        return null;
    }

    @Test
    public void downloadPackThenRemoveIt() throws Exception {
        Xs.signIn("wangwu", "ww-pass-3");
        Activity act = Robolectric.buildActivity(AppFragmentContentActivity.class, new Intent(RuntimeEnvironment.getApplication(), AppFragmentContentActivity.class)
                .putExtra("fragmentClz", Fragment.class.getName())).setup().get();
        EmojiDownloadDialog dialog = new EmojiDownloadDialog(act);
        dialog.show();
        RecyclerView list = dialog.findViewById(R.id.emoji_list);
        Xs.await(() -> rowOf(list, "Cats") != null);
        rowOf(list, "Cats").findViewById(R.id.iv_download).performClick();
        File dir = new File(FilePath.getEmojiPath(2));
        // the pack counts as downloaded when its last file is stored
        Xs.await(() -> EmojiCache.isDownloaded(2) && !EmojiCache.isDownloading(2) && dir.list().length == 2);
        assertEquals(2, dir.list().length);
        assertTrue(new File(dir, "201").length() > 0);

        dialog.findViewById(R.id.iv_setting).performClick();
        Dialog manage = ShadowDialog.getLatestDialog();
        RecyclerView packs = manage.findViewById(R.id.emoji_list);
        Xs.await(() -> rowOf(packs, "Cats") != null);
        rowOf(packs, "Cats").findViewById(R.id.delete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm).performClick();
        Xs.await(() -> !EmojiCache.isDownloaded(2));
        assertTrue(EmojiCache.getDownloadedPackages().isEmpty());
    }
}
