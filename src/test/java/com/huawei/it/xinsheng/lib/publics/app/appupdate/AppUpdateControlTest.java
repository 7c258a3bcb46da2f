/*
 * Three update cases against the server's appVersions table. In the first, the version request
 * shows a dialog with the release notes. Confirming it starts the update screen with a
 * VersionInfoBean of code 9001, and building that screen leads to an ACTION_VIEW intent for the
 * downloaded apk with the package-archive type. In the second, a web page sends a bridge message,
 * and the update screen is started at once while the page stays open. In the third, the table is
 * emptied first, and the same message makes the page finish without starting anything.
 */
package com.huawei.it.xinsheng.lib.publics.app.appupdate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.huawei.it.xinsheng.host.StandInServerRule;
import com.huawei.it.xinsheng.host.Xs;
import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.app.appupdate.bean.VersionInfoBean;
import com.huawei.it.xinsheng.lib.publics.app.headline.HeadlineFragmentTest;
import com.huawei.it.xinsheng.lib.publics.publics.base.AppFragmentContentActivity;
import com.huawei.it.xinsheng.lib.publics.widget.web.ShowWebActivity;
import com.huawei.it.xinsheng.lib.publics.widget.web.ShowWebActivityTest;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import standin.server.TopicTables;

/**
 * A newer version on the server asks the user; the package is downloaded and handed to the installer.
 * A web page starts the update without asking, or is closed when there is none.
 */
@RunWith(RobolectricTestRunner.class)
public class AppUpdateControlTest {
    @Rule
    public StandInServerRule server = new StandInServerRule();

    @Test
    public void newerVersionAsksThenDownloadsAndInstalls() throws Exception {
        Xs.signIn("zhangsan", "zs-pass-1");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        Activity host = Robolectric.buildActivity(AppFragmentContentActivity.class, new Intent()
                .putExtra("fragmentClz", "com.huawei.it.xinsheng.lib.publics.app.myattention.MyAttentionFragment")).setup().get();

        // The second argument is null. The outcome is seen only through the dialog and the started
        // intents.
        AppUpdateControl.requestVersionData(host, null);
        Xs.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The dialog must contain the release notes of the version the server offers.
        assertTrue(HeadlineFragmentTest.texts(dialog.getWindow().getDecorView()).contains("Faster home page; fixes for video playback."));
        dialog.findViewById(R.id.confirm).performClick();
        // The settle gives the click's work time to start the next activity before the shadow's
        // queue is read.
        Xs.settle(100);

        Intent update = shadowOf(host).getNextStartedActivity();
        assertNotNull(update);
        // The version reaches the update screen as a Serializable extra named data.
        VersionInfoBean ver = (VersionInfoBean) update.getSerializableExtra("data");
        assertEquals(9001, ver.versionCode);

        Activity updating = Robolectric.buildActivity(AppUpdateActivity.class, update).setup().get();
        // peek leaves the intent in the queue so the next line can take it. The install intent
        // appears only once the package has been downloaded.
        Xs.await(() -> shadowOf(updating).peekNextStartedActivity() != null);
        Intent install = shadowOf(updating).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // Only the end of the file name is checked, so the directory it sits in is not part of the
        // check.
        assertTrue(install.getData().toString().endsWith("xinsheng_31_9001.apk"));
    }

    @Test
    public void aWebPageStartsTheUpdateWithoutAsking() throws Exception {
        Xs.signIn("zhangsan", "zs-pass-1");
        ShowWebActivity page = ShowWebActivityTest.open(ShowWebActivityTest.PAGE, "");
        // A message of type 3 with doSomeType 3 is what starts the update check from a page.
        ShowWebActivityTest.bridge(page, "{type:3, doSomeType:3}");
        Xs.await(() -> shadowOf(page).peekNextStartedActivity() != null);
        Intent update = shadowOf(page).getNextStartedActivity();
        assertEquals(AppUpdateActivity.class.getName(), update.getComponent().getClassName());
        assertEquals(9001, ((VersionInfoBean) update.getSerializableExtra("data")).versionCode);
        // Starting the update leaves the page open. In the up-to-date case below, the page
        // finishes instead.
        assertFalse(page.isFinishing());
    }

    @Test
    public void aWebPageAskingWhenUpToDateIsClosed() throws Exception {
        Xs.signIn("zhangsan", "zs-pass-1");
        // With no versions on the server, the check finds nothing newer.
        TopicTables.table(server.server, "appVersions").clear();
        ShowWebActivity page = ShowWebActivityTest.open(ShowWebActivityTest.PAGE, "");
        ShowWebActivityTest.bridge(page, "{type:3, doSomeType:3}");
        // Waits for the page to finish, then checks that no activity was started.
        Xs.await(page::isFinishing);
        assertNull(shadowOf(page).getNextStartedActivity());
    }
}
