/*
 * Drives a post's admin menu on a topic page. The test signs in, turns admin mode on, opens topic
 * 601 and finds the post row by its title. It clicks that row's arrow to get the grid popup, taps
 * a menu item by its label, and then waits for the server's row of that post to change. Awaiting
 * the flags of the row fetched at the start only works because the server updates that same row
 * object. The shield step builds its menu again from a freshly opened page.
 */
package com.huawei.it.xinsheng.lib.publics.app.subject.popupwindow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.huawei.it.xinsheng.host.StandInServerRule;
import com.huawei.it.xinsheng.host.Xs;
import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.app.subject.activity.SubjectContentActivity;
import com.huawei.it.xinsheng.lib.publics.publics.config.UserInfo;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import standin.server.TopicTables;

/** The topic admin menu on a post: recommend it, shield it. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1600dp")
public class ListadminHelperTest {
    @Rule
    public StandInServerRule server = new StandInServerRule();

    /**
     * Depth-first search for the first TextView whose trimmed text equals the given text exactly.
     * Children are visited in index order, so the earliest match in layout order wins. Returns
     * null when nothing under v matches.
     */
    private static View find(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString().trim())) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View r = find(((ViewGroup) v).getChildAt(i), text);
                if (r != null) return r;
            }
        }
        return null;
    }

    /** Opens the admin menu of the post with this title on the topic page. */
    private GridView menuOf(String title) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SubjectContentActivity.class).putExtra("subjectId", 601L);
        SubjectContentActivity act = Robolectric.buildActivity(SubjectContentActivity.class, intent).setup().get();
        // The post list loads into the fragment in fl_contain without blocking. The wait therefore
        // polls until the fragment, its view and the titled row all exist.
        Xs.await(() -> {
            Fragment f = act.getSupportFragmentManager().findFragmentById(R.id.fl_contain);
            return f != null && f.getView() != null && find(f.getView(), title) != null;
        });
        View row = find(act.getSupportFragmentManager().findFragmentById(R.id.fl_contain).getView(), title);
        View arrow = null;
        // Climbs from the title view through its parents and searches each ancestor's subtree for
        // the arrow. This way it finds the arrow nearest the title, in the same row, rather than
        // another post's arrow. The loop stops at the first ancestor that holds an arrow, or when
        // a parent is not a View.
        for (View p = row; arrow == null && p != null; p = p.getParent() instanceof View ? (View) p.getParent() : null) {
            arrow = p.findViewById(R.id.iv_arrow);
        }
        assertEquals(View.VISIBLE, arrow.getVisibility());
        arrow.performClick();
        // This is the newest popup shown on the application, which right after the click is the
        // admin menu.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup instanceof GridPopupWindow);
        return popup.getContentView().findViewById(R.id.id_lv_item_container);
    }

    /**
     * Builds each item view fresh from the adapter and compares its tv_name label exactly. The
     * click passes the index as both position and id. If no label matches, the test fails with an
     * AssertionError that names the missing item.
     */
    private static void tap(GridView menu, String name) {
        for (int i = 0; i < menu.getAdapter().getCount(); i++) {
            View item = menu.getAdapter().getView(i, null, menu);
            if (name.equals(((TextView) item.findViewById(R.id.tv_name)).getText().toString())) {
                menu.performItemClick(item, i, i);
                return;
            }
        }
        throw new AssertionError("no menu item " + name);
    }

    @Test
    public void recommendAndShieldAPost() throws Exception {
        Xs.signIn("zhangsan", "zs-pass-1");
        // the admin mode of the user's settings
        UserInfo.putOpenAdminSwitch(true);
        // The row of post 6012, looked up by tid in the subjectItems table before any change, so
        // its recommend and shielded flags can be watched.
        JSONObject post = TopicTables.row(server.server, "subjectItems", "tid", "6012");
        GridView menu = menuOf("Boat trip photos");
        // The recommend item's label is expected to be the word Recommended followed directly by
        // the resource string.
        tap(menu, "Recommended" + RuntimeEnvironment.getApplication().getString(R.string.subject_admin_reommend));
        Xs.await(() -> post.getBooleanValue("recommend"));
        // the page is opened again to show the change
        Xs.await(() -> shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null);

        // The shield step gets its own menu from a newly built page instead of reusing the first
        // one.
        menu = menuOf("Boat trip photos");
        tap(menu, RuntimeEnvironment.getApplication().getString(R.string.subject_admin_shield_card));
        Xs.await(() -> post.getBooleanValue("shielded"));
    }
}
