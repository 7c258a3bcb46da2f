// Stand-in for the Small plug-in framework's ReflectAccelerator (Small is not served by any registry).
// The real one re-points an activity at resources merged from the plug-in bundles; in this build no
// bundle resources are merged (every screen is a class of the app with the app's own resources), so
// only a given theme is applied again.
package net.wequick.small.util;

import android.app.Activity;

public final class ReflectAccelerator {

    private ReflectAccelerator() {
    }

    /**
     * Applies themeId again when it is a resource id (positive); other values (the code passes
     * -100) keep the theme the activity has.
     */
    public static void resetResourcesAndTheme(Activity activity, int themeId) {
        if (activity != null && themeId > 0) {
            activity.setTheme(themeId);
        }
    }
}
