/*
 * Tests the ActivitySkipUtils router from a screen opened by AppPublicsManagerTest, reading each
 * started Intent from the shadow activity. It covers a library screen that must launch from the
 * Intent given, and a host screen addressed by class name with its extras. It also covers a
 * redirect to the login screen and a repeated search tap that starts only one screen.
 */
package com.huawei.it.xinsheng.lib.publics.publics.xsutils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.huawei.it.xinsheng.lib.publics.publics.base.AppPublicsManagerTest;
import com.huawei.it.xinsheng.lib.publics.widget.audioselect.SelectAudioActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The router opens the library's own screens and gives the host's screens the right Intent. */
@RunWith(RobolectricTestRunner.class)
public class ActivitySkipUtilsTest {

    @Test
    public void ownTargetOpensAndHostTargetGetsItsExtras() {
        Activity from = AppPublicsManagerTest.openScreen();

        ActivitySkipUtils.audioSelectSkip(from);
        Intent own = shadowOf(from).getNextStartedActivity();
        assertEquals(SelectAudioActivity.class.getName(), own.getComponent().getClassName());
        // Building and setting up the activity from the same Intent shows the target can actually
        // start with what the router put in.
        assertNotNull(Robolectric.buildActivity(SelectAudioActivity.class, own).setup().get());

        ActivitySkipUtils.circleHomeSkip(from, "g7", "Runners", "p1");
        Intent host = shadowOf(from).getNextStartedActivity();
        assertEquals(XsIntent.Circle.CIRCLE_CONTENT.className, host.getComponent().getClassName());
        // The host target is named by a class string, so the component's package must be this
        // app's own package.
        assertEquals(from.getPackageName(), host.getComponent().getPackageName());
        assertEquals("g7", host.getStringExtra("gid"));
        assertEquals("Runners", host.getStringExtra("gName"));
        assertEquals("p1", host.getStringExtra("plid"));
    }

    @Test
    public void visitorIsSentToLoginInsteadOfCollections() {
        Activity from = AppPublicsManagerTest.openScreen();
        // The test signs nobody in first, and the expected target is the login screen rather than
        // the collections screen.
        ActivitySkipUtils.collectsActivitySkip(from, "forum");
        Intent started = shadowOf(from).getNextStartedActivity();
        assertEquals(XsIntent.Login.CUSTOMER_LOGIN.className, started.getComponent().getClassName());
    }

    @Test
    public void searchTappedTwiceOpensOnce() {
        Activity from = AppPublicsManagerTest.openScreen();
        ActivitySkipUtils.searchSkip(from, "video");
        // Two calls in a row with the same argument must produce exactly one started Intent.
        ActivitySkipUtils.searchSkip(from, "video");
        assertNotNull(shadowOf(from).getNextStartedActivity());
        assertNull(shadowOf(from).getNextStartedActivity());
    }
}
