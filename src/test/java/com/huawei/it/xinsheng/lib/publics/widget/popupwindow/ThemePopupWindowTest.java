/*
 * Checks that both theme popups of a board list, built while the app is in day mode, have a white
 * background. Each test builds a popup for a new plain activity with an anchor view, the string
 * "0", one theme entry and an empty click listener. It then compares the color of the content
 * view's background with the white color resource.
 */
package com.huawei.it.xinsheng.lib.publics.widget.popupwindow;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.View;

import com.huawei.it.xinsheng.lib.publics.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

/** Theme popups of a board list, built in day mode. */
@RunWith(RobolectricTestRunner.class)
public class ThemePopupWindowTest {
    /**
     * JUnit makes a new instance for each test, so each test gets its own activity.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    private int background(View root) {
        // The background must be a ColorDrawable, or this cast throws ClassCastException.
        return ((ColorDrawable) root.getBackground()).getColor();
    }

    @Test
    public void doubleThemePopupInDayModeHasAWhiteBackground() {
        DoubleThemeBaseResult section = new DoubleThemeBaseResult();
        section.setsName("Life");
        section.setChecked(true);
        // The checked section holds a single theme, enough for the popup to have content to build.
        section.setSendThemeResults(Collections.singletonList(new BaseThemeResult("1", "Rent")));
        DoubleThemePopupWindow window = new DoubleThemePopupWindow(activity, new View(activity), "0",
                Collections.singletonList(section), (index, position) -> { });
        assertEquals(activity.getResources().getColor(R.color.white), background(window.getContentView()));
    }

    @Test
    public void multiThemePopupInDayModeHasAWhiteBackground() {
        MultiThemePopupWindow window = new MultiThemePopupWindow(activity, new View(activity), "0",
                (index, position) -> { });
        // The data is set after construction, as a list of lists holding one theme.
        window.setData(Collections.singletonList(Collections.singletonList(new BaseThemeResult("1", "Rent"))));
        assertEquals(activity.getResources().getColor(R.color.white), background(window.getContentView()));
    }
}
