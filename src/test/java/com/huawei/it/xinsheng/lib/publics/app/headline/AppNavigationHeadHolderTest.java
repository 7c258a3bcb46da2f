/*
 * Feeds the head holder twelve modules of one kind and checks the paging. Its pager must split
 * them into two pages with two dots, and the first page's grid shows modules 1 to 10 but not 11. A
 * down and up touch pair on that grid's first cell must then start SubjectHallActivity. The view
 * search helpers are shared with HeadlineFragmentTest.
 */
package com.huawei.it.xinsheng.lib.publics.app.headline;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.huawei.it.xinsheng.host.StandInServerRule;
import com.huawei.it.xinsheng.host.Xs;
import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.app.hotspot.bean.AppModuleInfoBean;
import com.huawei.it.xinsheng.lib.publics.app.subject.activity.SubjectHallActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** The old app grid pages its modules ten a page with dots; a tap opens the module. */
@RunWith(RobolectricTestRunner.class)
public class AppNavigationHeadHolderTest {
    @Rule
    public StandInServerRule server = new StandInServerRule();

    @Test
    public void modulesArePagedAndATapOpensOne() throws Exception {
        Xs.signIn("zhangsan", "zs-pass-1");
        // A bare Activity is enough as the host, and the holder's root view is added to its
        // content frame so it is attached and laid out.
        Activity act = Robolectric.buildActivity(Activity.class).setup().get();
        AppNavigationHeadHolder holder = new AppNavigationHeadHolder(act, false);
        ((ViewGroup) act.findViewById(android.R.id.content)).addView(holder.getRootView());
        List<AppModuleInfoBean> modules = new ArrayList<>();
        // With twelve modules and ten per page, the first page holds 10 and the second holds 2.
        for (int i = 1; i <= 12; i++) modules.add(new AppModuleInfoBean("Topics " + i, "subject", "subject_square", ""));
        holder.setViewData(modules);
        Xs.settle(100);

        ViewPager pager = HeadlineFragmentTest.find(holder.getRootView(), ViewPager.class);
        assertEquals(2, pager.getAdapter().getCount());
        ViewGroup dots = holder.getRootView().findViewById(R.id.pager_indicator_v);
        assertEquals(View.VISIBLE, dots.getVisibility());
        assertEquals(2, dots.getChildCount());
        RecyclerView grid = HeadlineFragmentTest.find(pager, RecyclerView.class);
        List<String> texts = HeadlineFragmentTest.texts(grid);
        assertTrue(texts.toString(), texts.contains("Topics 1") && texts.contains("Topics 10") && !texts.contains("Topics 11"));

        View first = grid.getChildAt(0);
        float x = first.getLeft() + first.getWidth() / 2f, y = first.getTop() + first.getHeight() / 2f;
        // Both events share one down time and the up comes 50 ms later, making a short tap rather
        // than a hold.
        long t = SystemClock.uptimeMillis();
        grid.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        grid.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        Xs.settle(50);
        // A module of kind "subject" with "subject_square" must open SubjectHallActivity.
        assertEquals(SubjectHallActivity.class.getName(), shadowOf(act).getNextStartedActivity().getComponent().getClassName());
    }
}
