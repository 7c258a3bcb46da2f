/*
 * Runs a repeating task on the main thread that moves the pager one page forward per interval
 * while auto scroll is on. startAutoScroll and stopAutoScroll switch the flag and the pending
 * task, and attach and detach pause and resume it.
 */
package com.huawei.it.xinsheng.lib.widget.autoscroll;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * ViewPager that, while auto scroll runs, moves to the next page every few seconds; at the last
 * page it goes back to the first when cycle is on, else it stops there.
 */
public class AdvViewPager extends ViewPager {

    /**
     * Delay between page moves, in milliseconds.
     */
    private static final long INTERVAL = 4000L;

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private boolean mCycle = true;
    private boolean mAutoScroll;

    private final Runnable mScrollTask = new Runnable() {
        @Override
        public void run() {
            if (!mAutoScroll) {
                return;
            }
            PagerAdapter adapter = getAdapter();
            // With no adapter or a single page, the page stays as it is but the task still
            // reschedules itself, so paging begins once more pages appear.
            int count = adapter == null ? 0 : adapter.getCount();
            if (count > 1) {
                int next = getCurrentItem() + 1;
                if (next >= count) {
                    if (mCycle) {
                        // The jump back to the first page is not animated. With cycle off, the
                        // pager stays on the last page.
                        setCurrentItem(0, false);
                    }
                } else {
                    setCurrentItem(next, true);
                }
            }
            mHandler.postDelayed(this, INTERVAL);
        }
    };

    public AdvViewPager(Context context) {
        super(context);
    }

    public AdvViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCycle(boolean cycle) {
        mCycle = cycle;
    }

    public void startAutoScroll() {
        mAutoScroll = true;
        // Removing the pending task first keeps repeated calls from running two chained tasks at
        // once.
        mHandler.removeCallbacks(mScrollTask);
        mHandler.postDelayed(mScrollTask, INTERVAL);
    }

    public void stopAutoScroll() {
        mAutoScroll = false;
        mHandler.removeCallbacks(mScrollTask);
    }

    @Override
    protected void onDetachedFromWindow() {
        // The flag is kept, so onAttachedToWindow restarts the loop when the view comes back.
        mHandler.removeCallbacks(mScrollTask);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (mAutoScroll) {
            startAutoScroll();
        }
    }
}
