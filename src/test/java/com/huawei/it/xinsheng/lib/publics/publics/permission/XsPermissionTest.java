/*
 * Drives the storage permission flow of XsPermission on a screen opened by AppPublicsManagerTest.
 * askForStorage starts the check with a waiting Intent and request code 5, and checks that only
 * the system permission request went out. Each test then feeds a permission result back into the
 * screen and advances the main looper so posted work runs. A grant must end in the waiting Intent
 * being started for result. A refusal must end in a dialog whose confirm button opens this app's
 * details page in the system settings.
 */
package com.huawei.it.xinsheng.lib.publics.publics.permission;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.provider.Settings;

import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.publics.base.AppFragmentContentActivity;
import com.huawei.it.xinsheng.lib.publics.publics.base.AppPublicsManagerTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;
import java.util.concurrent.TimeUnit;

/** A screen needing storage asks for it, goes on when granted and offers the settings when refused. */
@RunWith(RobolectricTestRunner.class)
public class XsPermissionTest {
    /**
     * Both storage permissions, in the order the request is expected to list them.
     */
    private static final String[] STORAGE = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    private AppFragmentContentActivity askForStorage() {
        AppFragmentContentActivity screen = AppPublicsManagerTest.openScreen();
        XsPermission.checkStorage(screen, new Intent("pick.a.file"), 5);
        ShadowActivity.PermissionsRequest asked = shadowOf(screen).getLastRequestedPermission();
        assertEquals(Arrays.asList(STORAGE), Arrays.asList(asked.requestedPermissions));
        // only the system's permission screen was started, not the waiting one
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(screen).getNextStartedActivity().getAction());
        assertNull(shadowOf(screen).getNextStartedActivity());
        return screen;
    }

    @Test
    public void grantedStorageStartsTheWaitingScreen() {
        AppFragmentContentActivity screen = askForStorage();
        // The shadow application is told the permissions are now held, so a later check against
        // the context agrees with the result array below.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(STORAGE);
        // A result for request code 0x101 with both entries granted, delivered straight to the
        // screen as the system would.
        screen.onRequestPermissionsResult(0x101, STORAGE, new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        // Advances the main looper clock by 200 ms, running anything the screen posted or delayed
        // within that window after the result.
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
        ShadowActivity.IntentForResult started;
        // Started-for-result Intents are drained in order until the waiting one appears, so other
        // screens started first do not matter. If the queue runs out, the entry is null and the
        // test fails.
        do {
            started = shadowOf(screen).getNextStartedActivityForResult();
        } while (!"pick.a.file".equals(started.intent.getAction()));
        assertEquals("pick.a.file", started.intent.getAction());
        // The request code given to checkStorage, 5, has to come back unchanged with the started
        // Intent.
        assertEquals(5, started.requestCode);
    }

    @Test
    public void refusedStorageOffersTheAppSettings() {
        AppFragmentContentActivity screen = askForStorage();
        // Both entries are denied and nothing is granted on the shadow application, so the screen
        // takes the refusal path.
        screen.onRequestPermissionsResult(0x101, STORAGE, new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The latest dialog shown is the one raised by the refusal; clicking its confirm view must
        // lead to the settings.
        dialog.findViewById(R.id.confirm).performClick();

        Intent settings = shadowOf(screen).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        // The data URI names this app's package, so the settings page opens on this app's own
        // details.
        assertEquals("package:" + screen.getPackageName(), settings.getDataString());
    }
}
