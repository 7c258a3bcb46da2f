// Stand-in for z.td.component.utils.ViewUtil of the internal base library z.td.component.
package z.td.component.utils;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.AbsListView;
import android.widget.ScrollView;

/**
 * View tree helpers.
 */
public final class ViewUtil {
    private ViewUtil() {
    }

    /** Takes the view out of its parent, so it can be added elsewhere. */
    public static void removeAllParent(View view) {
        if (view == null) {
            return;
        }
        ViewParent p = view.getParent();
        if (p instanceof ViewGroup) {
            ((ViewGroup) p).removeView(view);
        }
    }

    /** The first view in the tree (the view itself first) that scrolls vertically, or null. */
    public static View searchScrollView(View view) {
        if (view == null || view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof ScrollView || view instanceof AbsListView
                || view instanceof android.support.v7.widget.RecyclerView
                || view instanceof android.support.v4.widget.NestedScrollView
                || view.canScrollVertically(1) || view.canScrollVertically(-1)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) view;
            for (int i = 0; i < g.getChildCount(); i++) {
                View found = searchScrollView(g.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * For the scrolling view in the tree: 0 when it is at its top (or there is none), 1 when it
     * can still scroll up (is scrolled down).
     */
    public static int searchViewCanScrollVertically(View view) {
        View v = searchScrollView(view);
        return v != null && v.canScrollVertically(-1) ? 1 : 0;
    }
}
