/*
 * Follows a plug-in update from the host activity to the update screen, after row 41 on the server
 * is set to update_type 2. The update check shows a dialog, and confirming it starts
 * AppUpdateActivity with type TYPE_UPDATE_PLUG and finishes the host. Building that screen applies
 * the update and then asks the process to exit. A temporary SecurityManager turns that exit into
 * an ExitCalled exception, which the test looks for in the cause chain. The test then checks the
 * upgrade flag and the restart toast, and the earlier SecurityManager is put back in finally
 * whatever happens.
 */
package com.huawei.it.xinsheng.lib.publics.app.appupdate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;

import com.huawei.it.xinsheng.host.StandInServerRule;
import com.huawei.it.xinsheng.host.Xs;
import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.publics.base.AppFragmentContentActivity;

import net.wequick.small.Small;

import java.security.Permission;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.server.TopicTables;

/** A plug-in update that needs the host asks first; the update screen (type 1) applies it and asks for a restart. */
@RunWith(RobolectricTestRunner.class)
public class AppUpdateActivityTest {
    @Rule
    public StandInServerRule server = new StandInServerRule();

    @Test
    public void confirmedPlugInUpdateIsAppliedOnTheUpdateScreen() throws Exception {
        Xs.signIn("zhangsan", "zs-pass-1");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        // With update_type 2 on row 41, the check asks before updating; the dialog waited for
        // below is that question.
        TopicTables.row(server.server, "plugins", "id", "41").put("update_type", 2);
        AppFragmentContentActivity host = Robolectric.buildActivity(AppFragmentContentActivity.class, new Intent()
                .putExtra("fragmentClz", "com.huawei.it.xinsheng.lib.publics.app.myattention.MyAttentionFragment")).setup().get();

        AppPlugControl.handlePlugUpdateProcess(host);
        // Polls until a dialog exists and is showing. The latest dialog is the question raised by
        // the update check.
        Xs.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog ask = ShadowDialog.getLatestDialog();
        ask.findViewById(R.id.confirm).performClick();
        Xs.settle(100);
        Intent update = shadowOf(host).getNextStartedActivity();
        assertEquals(AppUpdateActivity.class.getName(), update.getComponent().getClassName());
        // The default of -1 makes a missing type extra fail the comparison.
        assertEquals(AppUpdateActivity.UPDATE_TYPE.TYPE_UPDATE_PLUG, update.getIntExtra("type", -1));
        assertTrue(host.isFinishing());

        // the applied update restarts the app: its process exit is caught here
        SecurityManager prior = System.getSecurityManager();
        // checkPermission is left empty so every other check passes and the test keeps running.
        // Only checkExit throws.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                // Throwing here stops System.exit from ending the JVM. ExitCalled is a
                // SecurityException, so it travels up as an unchecked exception.
                throw new ExitCalled();
            }
        });
        boolean exited = false;
        try {
            // The exit may come during setup or later while waiting, so both steps are inside the
            // try.
            Robolectric.buildActivity(AppUpdateActivity.class, update).setup();
            Xs.await(() -> Small.getBundleUpgraded("com.huawei.it.xinsheng.app.bbs"));
        } catch (RuntimeException e) {
            // The exit may arrive wrapped in other exceptions, so every cause is checked. For
            // example, a RuntimeException whose cause is ExitCalled still counts.
            for (Throwable t = e; t != null; t = t.getCause()) exited |= t instanceof ExitCalled;
            // Any failure that does not come from the exit is rethrown unchanged.
            if (!exited) throw e;
        } finally {
            // Restoring the manager in finally means later tests run under the earlier manager,
            // even when this one fails.
            System.setSecurityManager(prior);
        }
        // Both outcomes are required: the exit was asked for, and the bundle is marked upgraded.
        assertTrue(exited);
        assertTrue(Small.getBundleUpgraded("com.huawei.it.xinsheng.app.bbs"));
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.appupdate_restartapp), ShadowToast.getTextOfLatestToast());
    }

    /**
     * A marker type, so the exit can be told apart from any other SecurityException.
     */
    static final class ExitCalled extends SecurityException {
    }
}
