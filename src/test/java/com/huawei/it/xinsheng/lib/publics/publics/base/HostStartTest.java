/*
 * Checks that starting the host application runs the library's start-up to its end. It then checks
 * that AppFragmentContentActivity loads the class named in the fragmentClz extra into fl_contain
 * and shows the title extra. findText is a depth-first search of the view tree for a shown
 * TextView holding the given text, and AppFragmentContentActivityTest reuses it.
 */
package com.huawei.it.xinsheng.lib.publics.publics.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.publics.manager.db.DBService;
import com.huawei.it.xinsheng.lib.publics.publics.manager.db.bean.Draft;
import com.huawei.it.xinsheng.lib.publics.publics.manager.olddb.DBAdapter;
import com.huawei.it.xinsheng.stub.HostApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import z.td.component.protocol.ProtocolEngine;

/** The host's Application starts the library, and AppFragmentContentActivity hosts a fragment. */
@RunWith(RobolectricTestRunner.class)
public class HostStartTest {

    @Test
    public void applicationBootsAndContentActivityShowsNamedFragmentWithTitle() {
        // AppPublicsManager.onCreate ran through to the end: the request converter is registered
        // (its last but two steps) and the databases open.
        assertTrue(RuntimeEnvironment.getApplication() instanceof HostApplication);
        assertNotNull(ProtocolEngine.getReqConvert());
        // Two database checks: the Draft count goes through DBService, and the file check uses the
        // older DBAdapter's name, so both stores must have been opened.
        assertEquals(0, DBService.get().queryCount(Draft.class));
        assertTrue(RuntimeEnvironment.getApplication().getDatabasePath(DBAdapter.DB_NAME).exists());

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AppFragmentContentActivity.class)
                .putExtra("fragmentClz", FRAGMENT)
                .putExtra("title", "Forum home");
        AppFragmentContentActivity activity = Robolectric.buildActivity(AppFragmentContentActivity.class, intent).setup().get();
        // Runs queued main-looper work so a fragment transaction that is committed asynchronously
        // has attached the fragment before the lookup.
        ShadowLooper.idleMainLooper();

        Fragment fragment = activity.getSupportFragmentManager().findFragmentById(R.id.fl_contain);
        assertNotNull(fragment);
        // The class name is checked, not just presence, so a different fragment put in its place
        // would not pass.
        assertEquals(FRAGMENT, fragment.getClass().getName());
        assertTrue(findText(activity.getWindow().getDecorView(), "Forum home"));
    }

    /**
     * Names a real library fragment instead of the plain support Fragment, so creating it inside
     * the activity is exercised too.
     */
    private static final String FRAGMENT = "com.huawei.it.xinsheng.lib.publics.app.headline.HeadlineFragment";

    static boolean findText(View v, String text) {
        // isShown needs the view and every ancestor to be visible, so hidden text is skipped.
        // contentEquals compares the characters of any CharSequence, so styled text still matches.
        if (v instanceof TextView && v.isShown() && text.contentEquals(((TextView) v).getText())) {
            return true;
        }
        if (v instanceof ViewGroup) {
            // Children are searched in order and the first match returns at once; a view that is
            // neither a matching TextView nor a group yields false.
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                if (findText(((ViewGroup) v).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
