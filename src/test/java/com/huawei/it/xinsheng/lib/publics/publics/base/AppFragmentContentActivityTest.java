/*
 * Drives AppFragmentContentActivity and checks four things: the named fragment is attached with
 * its arguments, the title is shown, the right button opens search scoped to the board's id and
 * type, and an unloadable fragment class finishes the screen. A network check also shows that
 * without a connection the search opens nothing. The router tests first open a helper screen from
 * AppPublicsManagerTest. They then take the intent that screen started and build the activity
 * under test from it, so the extras are exercised exactly as the router writes them.
 */
package com.huawei.it.xinsheng.lib.publics.publics.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.content.Context;

import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.publics.xsutils.ActivitySkipUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** Any fragment in a titled screen, with the search button scoped by the screen's type. */
@RunWith(RobolectricTestRunner.class)
public class AppFragmentContentActivityTest {
    private static final String FRAGMENT = "android.support.v4.app.Fragment";

    /**
     * Builds the screen from the intent ActivitySkipUtils really produced, so any mismatch between
     * the extras the router writes and the ones the activity reads breaks these tests. The "12" id
     * and "Board twelve" title given here are checked again later.
     */
    private AppFragmentContentActivity openThroughRouter(String type) {
        AppFragmentContentActivity from = AppPublicsManagerTest.openScreen();
        Bundle arg = new Bundle();
        arg.putString("k", "v");
        ActivitySkipUtils.appFragmentActivitySkip(from, "12", "Board twelve", type, true, FRAGMENT, arg);
        Intent started = shadowOf(from).getNextStartedActivity();
        return Robolectric.buildActivity(AppFragmentContentActivity.class, started).setup().get();
    }

    @Test
    public void showsFragmentWithTitleAndSearchesTheBoard() {
        AppFragmentContentActivity screen = openThroughRouter("forum");
        Fragment fragment = screen.getSupportFragmentManager().findFragmentById(R.id.fl_contain);
        assertEquals("v", fragment.getArguments().getString("k"));
        assertTrue(HostStartTest.findText(screen.getWindow().getDecorView(), "Board twelve"));

        screen.findViewById(R.id.btn_right).performClick();

        // The search intent carries the router's type and id, so the search is limited to this
        // board rather than being global.
        Intent search = shadowOf(screen).getNextStartedActivity();
        assertEquals("com.huawei.it.xinsheng.app.search.activity.SearchMainActivity", search.getComponent().getClassName());
        assertEquals("forum", search.getStringExtra("typeName"));
        assertEquals("12", search.getStringExtra("forumId"));
    }

    @Test
    public void searchWithoutNetworkOpensNothing() {
        AppFragmentContentActivity screen = openThroughRouter("paper");
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Clearing the active network makes the click below start nothing, so the next started
        // intent stays null.
        shadowOf(cm).setActiveNetworkInfo(null);

        screen.findViewById(R.id.btn_right).performClick();

        assertNull(shadowOf(screen).getNextStartedActivity());
    }

    @Test
    public void unknownFragmentClassClosesTheScreen() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AppFragmentContentActivity.class)
                .putExtra("fragmentClz", "no.such.Fragment");
        AppFragmentContentActivity screen = Robolectric.buildActivity(AppFragmentContentActivity.class, intent).setup().get();
        // Runs work queued on the main looper before checking, so a finish that is posted rather
        // than done at once still counts.
        ShadowLooper.idleMainLooper();
        assertTrue(screen.isFinishing());
    }
}
