// Stand-in for androidx.core's CompoundButtonCompat (called by the flexbox library's
// FlexboxHelper): handed on to the framework.
package androidx.core.widget;

import android.graphics.drawable.Drawable;
import android.widget.CompoundButton;

public final class CompoundButtonCompat {
    private CompoundButtonCompat() {
    }

    public static Drawable getButtonDrawable(CompoundButton button) {
        return button.getButtonDrawable();
    }
}
