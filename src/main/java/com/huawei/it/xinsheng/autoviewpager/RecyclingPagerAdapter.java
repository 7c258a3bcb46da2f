/*
 * Builds ViewPager pages through the subclass's getView and recycles them. destroyItem detaches a
 * page view and pushes it onto a scrap stack. The next instantiateItem pops the most recently
 * pushed view, or null when the stack is empty, and passes it to getView as convertView. Because
 * the view itself is the page key, isViewFromObject compares by identity.
 */
package com.huawei.it.xinsheng.autoviewpager;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayDeque;

/**
 * PagerAdapter that builds pages with getView and hands destroyed page views back to getView as
 * the view to reuse.
 */
public abstract class RecyclingPagerAdapter extends PagerAdapter {

    private final ArrayDeque<View> mScrap = new ArrayDeque<>();

    public abstract View getView(int position, View convertView, ViewGroup container);

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // poll on an empty deque returns null, so getView must then build a fresh view.
        View view = getView(position, mScrap.poll(), container);
        if (view != null) {
            container.addView(view);
        }
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        View view = (View) object;
        if (view != null) {
            container.removeView(view);
            mScrap.push(view);
        }
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
