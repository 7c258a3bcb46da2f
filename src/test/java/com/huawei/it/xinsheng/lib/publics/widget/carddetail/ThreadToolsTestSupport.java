/*
 * Helpers for the thread tools tests. open starts NewCardDetailActivity through Robolectric with a
 * ThreadParams extra, and it returns once a content view is shown. find walks the view tree for
 * the first shown view with an id. menu and confirm drive the dialogs the screen opens. Both act
 * on the dialog Robolectric recorded last, so each must come right after the click that opens that
 * dialog.
 */
package com.huawei.it.xinsheng.lib.publics.widget.carddetail;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.huawei.it.xinsheng.host.Xs;
import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.interfaces.ICardMenuItem;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.ThreadParams;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Opening a forum thread and using its views, for the thread tools tests. */
public final class ThreadToolsTestSupport {
    private ThreadToolsTestSupport() {
    }

    /**
     * The ThreadParams travel under the "bundle" extra with sync type "1". The activity is set up
     * through resume. The method returns only once a shown tv_content view exists, so callers
     * start from a loaded thread.
     */
    public static NewCardDetailActivity open(String tid, String topicType) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewCardDetailActivity.class)
                .putExtra("bundle", new ThreadParams(tid).setTopicType(topicType).setSyncType("1"));
        NewCardDetailActivity a = Robolectric.buildActivity(NewCardDetailActivity.class, intent).setup().get();
        Xs.await(() -> find(a, R.id.tv_content) != null);
        return a;
    }

    /** The first shown view with this id. */
    public static View find(Activity a, int id) {
        return find(a.getWindow().getDecorView(), id);
    }

    /**
     * This is a pre-order search. A view is tested before its children, and each child's subtree
     * is searched fully before the next sibling, so the first match in layout order wins. A view
     * that is not shown, or sits under a hidden parent, never matches. The result is null when
     * nothing matches.
     */
    public static View find(View v, int id) {
        if (v.getId() == id && v.isShown()) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = find(((ViewGroup) v).getChildAt(i), id);
                if (f != null) return f;
            }
        }
        return null;
    }

    /** Opens the more menu of the thread by its button and taps the item with this name. */
    public static void menu(Activity a, int button, String name) {
        find(a, button).performClick();
        Dialog menu = ShadowDialog.getLatestDialog();
        AdapterView<?> grid = menu.findViewById(R.id.wgv_menu);
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            if (name.equals(((ICardMenuItem) grid.getAdapter().getItem(i)).getName())) {
                // The item click passes no view and uses the position as the row id. The loop
                // returns at the first matching name, so of two items with the same name the
                // earlier one is tapped.
                grid.performItemClick(null, i, i);
                return;
            }
        }
        // Reached only when no adapter item has the name. The failure message carries the name
        // that was asked for.
        throw new AssertionError("no menu item " + name);
    }

    /** Confirms the latest question dialog. */
    public static void confirm() {
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm).performClick();
    }
}
