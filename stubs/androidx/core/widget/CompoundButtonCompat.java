// Stand-in for androidx.core.widget.CompoundButtonCompat (AndroidX core, not served by Maven Central),
// only the member that the served FlexboxLayout calls to measure check boxes and radio buttons.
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
