/*
 * Keeps a row of page dots in step with a ViewPager: when a page is selected, the child of the
 * layout whose index equals the page position gets the highlighted background and every other
 * child gets the plain one, while the scroll callbacks do nothing.
 */
package com.huawei.it.xinsheng.lib.publics.widget.face;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;

import com.huawei.it.xinsheng.lib.publics.R;

/**
 * Highlights the guide dot of the selected face page; the dots are the children of the layout.
 */
public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {

    private final LinearLayout pageGuideLayout;

    public MyOnPageChangeListener(LinearLayout pageGuideLayout) {
        this.pageGuideLayout = pageGuideLayout;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        if (pageGuideLayout == null) {
            return;
        }
        // One dot per page, in page order, is assumed; a position past the last child leaves every
        // dot plain.
        for (int i = 0; i < pageGuideLayout.getChildCount(); i++) {
            View dot = pageGuideLayout.getChildAt(i);
            dot.setBackgroundResource(i == position ? R.drawable.xinsheng_new_slide_nav_on : R.drawable.xinsheng_new_slide_nav);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
