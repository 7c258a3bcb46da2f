/*
 * Scrolls an AbsListView in steps until the item at a target position sits fully inside the list,
 * with its bottom edge at or above the list's bottom. startScroll stores the target, installs a
 * touch listener and posts this Runnable for the next animation frame. Each run() reads the last
 * visible position: it moves 120 pixels and reposts while the target is not yet last, then scrolls
 * once more by the item's remaining overhang. A touch or cancelScroll raises the cancel flag and
 * drops pending frames, and handleOnScrollEnd detaches the listener and clears the scrolling flag.
 */
package com.huawei.it.xinsheng.lib.publics.app.myattention.utils;

import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;

/**
 * 滚动到底？你以为很简单？洗洗睡吧。
 *
 * <p>用法：
 * <p>AlignBottomScroller scroller = new AlignBottomScroller(listView);
 * <p>scroller.startScroll(lastPos);
 * <p>or scroller.cancelScroll();
 * <p>or scroller.isScrolling();
 * <p>别问原理，我不会画图。
 */
@SuppressWarnings("all")
public class AlignBottomScroller implements Runnable {

    /**
     * 中断滚动的触摸事件
     */
    private View.OnTouchListener mOnTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // Any touch by the user stops the scroll: the flag ends a run already under way,
            // removeCallbacks drops the queued frame, and the listener is detached. Returning
            // false lets the list handle the touch as usual.
            mCancelScroll = true;
            mListView.removeCallbacks(AlignBottomScroller.this);
            handleOnScrollEnd();
            return false;
        }
    };

    /**
     * $ListView
     */
    private AbsListView mListView;

    /**
     * 每次滚多少像素
     */
    private static final int SCROLL_PIXEL_DELTA = 120;

    /**
     * 底部对应的 $position
     */
    private int mTargetPos;

    /**
     * flag 取消滚动
     */
    private boolean mCancelScroll;

    /**
     * flag 是否正在滚动
     */
    private boolean mScrolling;

    /**
     * 构造函数
     *
     * @param listView 控件
     */
    public AlignBottomScroller(AbsListView listView) {
        mListView = listView;
    }

    /**
     * 开始滚动
     *
     * @param lastPos 底部对应的 $position
     */
    public void startScroll(int lastPos) {
        mTargetPos = lastPos;
        mCancelScroll = false;
        // The scrolling flag stays false until the first run() actually moves the list.
        mScrolling = false;
        mListView.setOnTouchListener(mOnTouchListener);
        mListView.postOnAnimation(this);
    }

    /**
     * 取消滚动
     */
    public void cancelScroll() {
        mCancelScroll = true;
        mListView.removeCallbacks(this);
        mScrolling = false;
    }

    /**
     * 是否在滚动
     *
     * @return boolean
     */
    public boolean isScrolling() {
        return mScrolling;
    }

    @Override
    public void run() {
        if (mCancelScroll) {
            // cancel
            handleOnScrollEnd();
        } else {
            int lastPos = mListView.getLastVisiblePosition();
            // The target has already been passed, so the scroll ends here and never scrolls back
            // up.
            if (lastPos > mTargetPos) {
                //out of size
                handleOnScrollEnd();
            } else if (lastPos != mTargetPos) {
                //scroll to bottom
                mScrolling = true;
                // smoothScrollBy moves 120 pixels, and the repost re-checks the position on the
                // next frame until the target becomes the last visible item.
                mListView.smoothScrollBy(SCROLL_PIXEL_DELTA, 0);
                mListView.postOnAnimationDelayed(this, 0);
            } else {
                //check this item height
                int firstVisiblePosition = mListView.getFirstVisiblePosition();
                // Child indexes count from the first visible row, not from the adapter. For
                // example, with first visible 10 and target 14, the child index is 4.
                View childAt = mListView.getChildAt(mTargetPos - firstVisiblePosition);
                if (childAt != null) {
                    int childTop = childAt.getTop();
                    int viewHeight = mListView.getMeasuredHeight();
                    int itemHeight = childAt.getMeasuredHeight();
                    // 目标项超出列表底部的高度
                    int scrollTo = itemHeight - (viewHeight - childTop);
                    // Example: list height 800, child top 700 and item height 150 give 150 - (800
                    // - 700) = 50 pixels still hidden. A value of zero or less means the item's
                    // bottom is already visible.
                    if (scrollTo > 0) {
                        //scroll to item
                        mScrolling = true;
                        mListView.smoothScrollBy(scrollTo, 0);
                        mListView.postOnAnimation(this);
                    } else {
                        //on dest
                        handleOnScrollEnd();
                    }
                } else {
                    //no dest?
                    handleOnScrollEnd();
                }
            }
        }
    }

    /**
     * 处理滚动结束
     */
    private void handleOnScrollEnd() {
        mListView.setOnTouchListener(null);
        mScrolling = false;
    }
}
