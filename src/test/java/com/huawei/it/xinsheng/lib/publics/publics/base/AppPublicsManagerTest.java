/*
 * Checks the activity stack kept by AppPublicsManager. Every screen set up here lands in
 * runingActivities, and finishActivity closes all the others and leaves only the kept one.
 * exitAllActivity closes screens, cancels notifications and calls System.exit with status 0.
 * openScreen is shared with AppFragmentContentActivityTest as the shortest way to get a live
 * screen. The exit test swaps in a SecurityManager that turns the exit call into an exception, so
 * the process keeps running and the state afterwards can still be checked.
 */
package com.huawei.it.xinsheng.lib.publics.publics.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.huawei.it.xinsheng.lib.publics.news.im.ImConflictTipActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.security.Permission;
import java.util.Collections;

/** Every screen joins the stack; closing all but one screen, and quitting the app. */
@RunWith(RobolectricTestRunner.class)
public class AppPublicsManagerTest {
    private static final String FRAGMENT = "android.support.v4.app.Fragment";

    /**
     * The plain support Fragment and a title are enough for setup to succeed. It is public and
     * static so the router tests can use it as the screen that makes the router call.
     */
    public static AppFragmentContentActivity openScreen() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AppFragmentContentActivity.class)
                .putExtra("fragmentClz", FRAGMENT).putExtra("title", "t");
        return Robolectric.buildActivity(AppFragmentContentActivity.class, intent).setup().get();
    }

    @Test
    public void finishActivityClosesAllButTheKeptScreen() {
        Activity first = openScreen();
        Activity keep = Robolectric.buildActivity(ImConflictTipActivity.class).setup().get();
        Activity last = openScreen();
        // Three set-up screens of two classes give three entries, so screens are tracked once per
        // instance, not once per class.
        assertEquals(3, AppPublicsManager.get().runingActivities.size());

        AppPublicsManager.get().finishActivity(keep);

        assertTrue(first.isFinishing());
        assertTrue(last.isFinishing());
        assertFalse(keep.isFinishing());
        assertEquals(Collections.singletonList(keep), AppPublicsManager.get().runingActivities);
    }

    @Test
    public void finishActivityClosesOtherScreensOfTheKeptScreensClass() {
        // The kept screen shares its class with twin, and twin is still closed, so the screen to
        // keep is matched as an instance rather than by class.
        Activity keep = openScreen();
        Activity other = Robolectric.buildActivity(ImConflictTipActivity.class).setup().get();
        Activity twin = openScreen();

        AppPublicsManager.get().finishActivity(keep);

        assertTrue(other.isFinishing());
        assertTrue(twin.isFinishing());
        assertFalse(keep.isFinishing());
        assertEquals(Collections.singletonList(keep), AppPublicsManager.get().runingActivities);
    }

    @Test
    public void exitAllActivityClosesScreensCancelsNoticesAndExits() {
        Activity screen = openScreen();
        NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        nm.notify(7, new Notification());
        SecurityManager before = System.getSecurityManager();
        // checkPermission is emptied so the swapped manager refuses nothing but exit. checkExit
        // throws with the status in its message, so the exit call ends in a catchable exception
        // that shows the status used.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        try {
            AppPublicsManager.get().exitAllActivity();
            // Reached only if exitAllActivity returns without calling System.exit.
            throw new AssertionError("did not exit");
        } catch (SecurityException expected) {
            assertEquals("exit 0", expected.getMessage());
        } finally {
            // Restores the earlier manager even when an assertion fails, so the swapped manager
            // never outlives this test.
            System.setSecurityManager(before);
        }
        assertTrue(screen.isFinishing());
        assertTrue(AppPublicsManager.get().runingActivities.isEmpty());
        // The notification posted with id 7 must be gone, so exitAllActivity also cancels notices
        // before exiting.
        assertEquals(0, shadowOf(nm).size());
    }
}
