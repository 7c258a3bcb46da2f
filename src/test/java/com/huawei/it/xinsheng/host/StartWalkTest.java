package com.huawei.it.xinsheng.host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.HorizontalScrollView;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.app.headline.HeadlineFragmentTest;
import com.huawei.it.xinsheng.lib.publics.publics.base.AppFragmentContentActivity;
import com.huawei.it.xinsheng.lib.publics.widget.web.ShowWebActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The walk from the start on a 360x740 dp phone: home, a tab, the tab editor, a thread
 * (a web page).
 * Every control on each screen has a size, lies on the screen (or in a list, pager or scroller) and
 * gets a touch at its centre; the walk itself goes by such touches.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp-xhdpi")
public class StartWalkTest {
    @Rule
    public StandInServerRule server = new StandInServerRule();

    @Test
    public void controlsNearTheStartHaveASizeAPlaceAndTakeATouch() throws Exception {
        Xs.signIn("zhangsan", "zs-pass-1");
        Intent start = new Intent(RuntimeEnvironment.getApplication(), AppFragmentContentActivity.class)
                .putExtra("fragmentClz", "com.huawei.it.xinsheng.lib.publics.app.headline.HeadlineFragment");
        Activity home = Robolectric.buildActivity(AppFragmentContentActivity.class, start).setup().get();
        View root = home.getWindow().getDecorView();
        Xs.await(() -> find(root, "Canteen menu for next week") != null);
        checkControls(root);

        ViewPager pager = HeadlineFragmentTest.find(root, ViewPager.class);
        touch(root, find(root, "Community Square"));
        assertEquals(1, pager.getCurrentItem());
        touch(root, root.findViewById(R.id.iv_search_titlebar_logo));
        assertEquals(0, pager.getCurrentItem());

        touch(root, root.findViewById(R.id.app_bar).findViewById(R.id.btn_right_two)); // the title bar has one too
        Dialog editor = ShadowDialog.getLatestDialog();
        assertTrue(editor.isShowing());
        checkControls(editor.getWindow().getDecorView());
        editor.dismiss();

        // a row is tapped as its list hands on a tap, once it is seen on the screen
        ListView list = HeadlineFragmentTest.find(root, ListView.class);
        View row = find(root, "Welcome to the square");
        assertTrue(!seen(row).isEmpty());
        while (row.getParent() != list) {
            row = (View) row.getParent();
        }
        list.performItemClick(row, list.getPositionForView(row), 0);
        Xs.await(() -> shadowOf(home).peekNextStartedActivity() != null);
        Intent thread = shadowOf(home).getNextStartedActivity();
        assertEquals(ShowWebActivity.class.getName(), thread.getComponent().getClassName());
        Activity page = Robolectric.buildActivity(ShowWebActivity.class, thread).setup().get();
        checkControls(page.getWindow().getDecorView());
    }

    private static void checkControls(View root) throws Exception {
        List<String> faults = new ArrayList<>();
        collectFaults(root, faults);
        assertEquals(new ArrayList<String>(), faults);
    }

    /**
     * Each shown, enabled view with a click listener: not 0 px, on the screen, and a touch reaches it
     * (in a list, pager or scroller it may lie out of sight, and is touched when wholly in sight).
     */
    private static void collectFaults(View v, List<String> faults) throws Exception {
        if (!v.isShown()) {
            return;
        }
        if (v.hasOnClickListeners() && v.isEnabled()) {
            Rect seen = seen(v);
            if (v.getWidth() == 0 || v.getHeight() == 0) {
                faults.add(name(v) + " is 0 px");
            } else if (seen.isEmpty() && !inScroller(v)) {
                faults.add(name(v) + " is off the screen");
            } else if (!seen.isEmpty() && (seen.width() == v.getWidth() || !inScroller(v)) && !reached(v, seen)) {
                faults.add(name(v) + " is not reached by a touch");
            }
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collectFaults(((ViewGroup) v).getChildAt(i), faults);
            }
        }
    }

    /** Sends a press at the centre of the view's visible part through its window and says whether the view got it. */
    private static boolean reached(View v, Rect seen) throws Exception {
        Field info = View.class.getDeclaredField("mListenerInfo");
        info.setAccessible(true);
        Field listener = info.get(v).getClass().getDeclaredField("mOnTouchListener");
        listener.setAccessible(true);
        Object own = listener.get(info.get(v));
        boolean[] got = new boolean[1];
        v.setOnTouchListener((view, event) -> got[0] = true);
        long now = SystemClock.uptimeMillis();
        MotionEvent down = MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, seen.exactCenterX(), seen.exactCenterY(), 0);
        v.getRootView().dispatchTouchEvent(down);
        down.setAction(MotionEvent.ACTION_CANCEL);
        v.getRootView().dispatchTouchEvent(down);
        listener.set(info.get(v), own);
        return got[0];
    }

    /** The part of the view inside its window and all its parents, in window coordinates. */
    private static Rect seen(View v) {
        Rect seen = bounds(v);
        for (Object p = v.getParent(); p instanceof View; p = ((View) p).getParent()) {
            if (!seen.intersect(bounds((View) p))) {
                return new Rect();
            }
        }
        return seen;
    }

    private static Rect bounds(View v) {
        int[] at = new int[2];
        v.getLocationInWindow(at);
        return new Rect(at[0], at[1], at[0] + v.getWidth(), at[1] + v.getHeight());
    }

    private static boolean inScroller(View v) {
        for (Object p = v.getParent(); p instanceof View; p = ((View) p).getParent()) {
            if (p instanceof AbsListView || p instanceof ScrollView || p instanceof HorizontalScrollView || p instanceof ViewPager) {
                return true;
            }
        }
        return false;
    }

    /** A tap by touch at the view's centre, as a finger would give it. */
    private static void touch(View root, View v) throws Exception {
        assertNotNull(v);
        Rect seen = seen(v);
        assertTrue(name(v) + " is off the screen", !seen.isEmpty());
        long now = SystemClock.uptimeMillis();
        root.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, seen.exactCenterX(), seen.exactCenterY(), 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(150));
        root.dispatchTouchEvent(MotionEvent.obtain(now, now + 150, MotionEvent.ACTION_UP, seen.exactCenterX(), seen.exactCenterY(), 0));
        // a second passes with frames drawn, so that scrolls and animations end
        for (int frame = 0; frame < 2; frame++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            root.draw(new Canvas(Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888)));
        }
    }

    private static View find(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString().trim()) && v.isShown()) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = find(((ViewGroup) v).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static String name(View v) {
        String id = "";
        try {
            id = v.getId() > 0 ? v.getResources().getResourceEntryName(v.getId()) : "";
        } catch (RuntimeException madeInCode) {
            // an id made in code has no resource name
        }
        return v.getClass().getSimpleName() + " " + id + (v instanceof TextView ? " \"" + ((TextView) v).getText() + "\"" : "");
    }
}
