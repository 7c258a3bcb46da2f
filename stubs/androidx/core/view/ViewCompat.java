// Stand-in for androidx.core's ViewCompat (androidx.core is not on the build path; FlexboxLayout
// of the flexbox library calls it): the members it calls, handed on to the framework.
package androidx.core.view;

import android.view.View;

public final class ViewCompat {
    private ViewCompat() {
    }

    public static int getLayoutDirection(View view) {
        return view.getLayoutDirection();
    }
}
