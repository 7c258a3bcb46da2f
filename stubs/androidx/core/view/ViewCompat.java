// Stand-in for androidx.core.view.ViewCompat (AndroidX core, not served by Maven Central), only the
// member that the served FlexboxLayout calls while laying out its children.
package androidx.core.view;

import android.view.View;

public class ViewCompat {
    public static final int LAYOUT_DIRECTION_LTR = View.LAYOUT_DIRECTION_LTR;
    public static final int LAYOUT_DIRECTION_RTL = View.LAYOUT_DIRECTION_RTL;

    private ViewCompat() {
    }

    /** The view's resolved layout direction (the platform has it on every supported level). */
    public static int getLayoutDirection(View view) {
        return view.getLayoutDirection();
    }
}
