/*
 * Exercises three shared dialogs over a bare AppFragmentContentActivity that hosts a plain
 * Fragment: a progress dialog built by DialogUtil, a one-button SureDialog and a PermissionDialog.
 * Each test shows its dialog, acts on it as a user would, and checks what is showing together with
 * the listener call or started intent that results. The Before method builds a new host for each
 * test.
 */
package com.huawei.it.xinsheng.lib.publics.widget.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.publics.base.AppFragmentContentActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The progress, confirm and permission dialogs that other screens show. */
@RunWith(RobolectricTestRunner.class)
public class CommonDialogsTest {
    private AppFragmentContentActivity host;

    @Before
    public void screen() {
        Intent it = new Intent(RuntimeEnvironment.getApplication(), AppFragmentContentActivity.class)
                .putExtra("fragmentClz", Fragment.class.getName());
        // A plain support Fragment is enough, since these tests only need a running activity to
        // attach dialogs to.
        host = Robolectric.buildActivity(AppFragmentContentActivity.class, it).setup().get();
    }

    @Test
    public void progressThatMayNotBeCancelledStaysUntilClosed() {
        UploadProgressDialog d = DialogUtil.createProgressDialog(host, "Sending", 0);
        DialogUtil.showDialogSafe(host, d);
        assertTrue(d.isShowing());
        assertEquals("Sending", d.getMessage().toString());
        // A back press leaves this dialog showing, so only closeDialogSafe takes it down.
        d.onBackPressed();
        assertTrue(d.isShowing());
        DialogUtil.closeDialogSafe(host, d);
        assertFalse(d.isShowing());
    }

    @Test
    public void oneButtonConfirmTellsItsListener() {
        // A one-element array lets the lambda record the button it was called with, as captured
        // locals must be effectively final.
        int[] which = {0};
        SureDialog d = new SureDialog.Builder(host).setMessage("Saved").setButtonNum(1)
                .setButtonClickListener((dialog, w) -> {
                    which[0] = w;
                    // The listener dismisses the dialog itself; the last assertion of the test
                    // depends on this call.
                    dialog.dismiss();
                }).build();
        // No show call is made, so build() is expected to show the dialog.
        assertTrue(d.isShowing());
        assertEquals("Saved", ((TextView) d.findViewById(R.id.dialog_content)).getText().toString());
        // With setButtonNum(1) the single button is buttonId3, and it reports BUTTON_NEUTRAL to
        // the listener.
        d.findViewById(R.id.buttonId3).performClick();
        assertEquals(DialogInterface.BUTTON_NEUTRAL, which[0]);
        assertFalse(d.isShowing());
    }

    @Test
    public void permissionDialogOpensTheAppSettings() {
        PermissionDialog d = new PermissionDialog(host, R.style.MyBackDialog);
        d.show();
        // The settings button is found by its visible string, not by an id.
        withText(d.getWindow().getDecorView(), host.getString(R.string.common_setting)).performClick();
        Intent settings = shadowOf(host).getNextStartedActivity();
        // The intent must open this app's own details page in system settings, addressed by a
        // package: URI.
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals("package:" + host.getPackageName(), settings.getData().toString());
        // Tapping settings also dismisses the permission dialog.
        assertFalse(d.isShowing());
    }

    /**
     * Depth-first search for the first TextView whose text equals the given string exactly, or
     * null.
     */
    private static View withText(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = withText(((ViewGroup) v).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }
}
