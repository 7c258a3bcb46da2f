/*
 * Hosts the plug-in list fragment in a content activity and drives it through its buttons in a
 * fixed order. A manifest JSON with one bundle is typed and set, and the list is refreshed and
 * must show a row for that bundle. Copy then has to put that row on the clipboard. Clean has to
 * delete a patch file written just before. Each step uses the state left by the step before it, so
 * the order of the clicks matters, and no sign-in is done.
 */
package com.huawei.it.xinsheng.lib.publics.app.appupdate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.widget.EditText;

import com.huawei.it.xinsheng.host.StandInServerRule;
import com.huawei.it.xinsheng.host.Xs;
import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.app.headline.HeadlineFragmentTest;
import com.huawei.it.xinsheng.lib.publics.publics.base.AppFragmentContentActivity;

import net.wequick.small.Small;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

/** The plug-in list: set a manifest, see its bundles, copy them, clean their patches. */
@RunWith(RobolectricTestRunner.class)
public class AppPlugListFragmentTest {
    @Rule
    public StandInServerRule server = new StandInServerRule();

    @Test
    public void setManifestListsItsBundlesAndCleanDeletesTheirPatches() throws Exception {
        AppFragmentContentActivity act = Robolectric.buildActivity(AppFragmentContentActivity.class, new Intent()
                .putExtra("fragmentClz", AppPlugListFragment.class.getName())).setup().get();
        Xs.settle(100);
        EditText manifest = act.findViewById(R.id.et_content);
        // The row string checked below is built from the uri and pkg given here.
        manifest.setText("{\"version\":\"1.0.0\",\"bundles\":[{\"uri\":\"bbs\",\"pkg\":\"com.huawei.it.xinsheng.app.bbs\"}]}");
        act.findViewById(R.id.bt_setManifest).performClick();
        assertEquals("setManifest success", ShadowToast.getTextOfLatestToast());
        // Refresh comes after the set, so the list is rebuilt from the new manifest. The settle
        // lets the rows lay out before they are read.
        act.findViewById(R.id.bt_refresh).performClick();
        Xs.settle(100);
        String row = "Bundle{uri='bbs', pkg='com.huawei.it.xinsheng.app.bbs'}";
        assertTrue(HeadlineFragmentTest.rowTexts(act.getWindow().getDecorView()).contains(row));

        act.findViewById(R.id.bt_copy).performClick();
        ClipboardManager clip = (ClipboardManager) act.getSystemService(Context.CLIPBOARD_SERVICE);
        // Only containment is checked, so the clipboard may hold more text than this row.
        assertTrue(clip.getPrimaryClip().getItemAt(0).getText().toString().contains(row));

        File patch = Small.getBundle("com.huawei.it.xinsheng.app.bbs").getPatchFile();
        // A three-byte file is written at the bundle's patch path so that clean has something to
        // delete. Only whether the file exists is checked afterwards.
        Files.write(patch.toPath(), new byte[]{1, 2, 3});
        act.findViewById(R.id.bt_cleanPatch).performClick();
        assertEquals("cleanPatch success", ShadowToast.getTextOfLatestToast());
        assertFalse(patch.exists());
    }
}
