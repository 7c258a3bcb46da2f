/*
 * Places a view near the bottom-right of a CoordinatorLayout and flips it around the X axis as
 * nested content scrolls vertically. Each layout pass sets the view's position. The first nested
 * scroll looks up the card-detail RecyclerView from the scrolling target. Each later scroll
 * compares the scroll direction with a 0/1 state kept in the view's tag and starts a 500 ms
 * rotation. The behaviour listens to its own animations, and the isDelay flag blocks new rotations
 * from the start of one animation until 500 ms after it ends.
 */
package com.huawei.it.xinsheng.lib.publics.widget.carddetail.view.behaviour;

import android.animation.Animator;
import android.content.Context;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

import com.huawei.it.xinsheng.lib.publics.R;

import z.td.component.utils.ResourceUtil;

/**
 * <p><b>类描述：</b></p>
 * 滑动显示或隐藏返回顶部控件
 */
public class FabHideShowBehaviour extends CoordinatorLayout.Behavior<View> implements Animator.AnimatorListener {

    /**
     * Top edge computed in the latest layout pass.
     */
    private int viewY;
    private RecyclerView mRecyclerView;
    private static final int ANMATION_TIME = 500;
    /**
     * True when a new rotation may start; cleared while one runs and set again after a delay.
     */
    private boolean isDelay;

    public FabHideShowBehaviour() {
        init();
    }

    public FabHideShowBehaviour(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        isDelay = true;
    }

    @Override
    public boolean onLayoutChild(CoordinatorLayout parent, View child, int layoutDirection) {
        int coWidth = parent.getMeasuredHeight();
        int coParentWidth = parent.getMeasuredWidth();
        int mBtnHeight = child.getMeasuredHeight();
        int mBtnWidth = child.getMeasuredWidth();

        // Example: in a parent 1080 px wide, with a 150 px button and 20 dp converting to 60 px,
        // the left edge is 1080 - 150 - 60 = 870.
        int l = coParentWidth - mBtnWidth - ResourceUtil.dip2px(20.0F);
        viewY = coWidth - mBtnHeight - ResourceUtil.dip2px(30.0F);
        int r = l + mBtnWidth;
        int b = viewY + mBtnHeight;

        child.layout(l, viewY, r, b);
        return true;
    }

    @Override
    public boolean onStartNestedScroll(CoordinatorLayout coordinatorLayout, View child, View directTargetChild, View target, int nestedScrollAxes) {
        if(null == mRecyclerView) {
            // Looked up once and kept; later scrolls reuse it, and onAnimationEnd posts its
            // delayed reset through it.
            mRecyclerView = (RecyclerView)target.findViewById(R.id.rcv_card_detail);
        }
        // Accepts purely vertical scrolls, or whatever the base behaviour accepts.
        return (nestedScrollAxes == ViewCompat.SCROLL_AXIS_VERTICAL)
                || super.onStartNestedScroll(coordinatorLayout, child, directTargetChild, target, nestedScrollAxes);
    }

    /**
     * 是否显示返回顶部操作控件
     *
     */
    private boolean isShowGoTopView(View child , View target) {
        // 首个可见项的位置大于2时显示
        if(null != mRecyclerView) {
            LinearLayoutManager layoutManager = (LinearLayoutManager)mRecyclerView.getLayoutManager();
            View v = layoutManager.getChildAt(0);
            if (v == null) {
                return false;
            }
            // The view is shown when the first attached child sits past adapter position 2, for
            // example at position 3; at position 2 or lower it is hidden.
            if(((RecyclerView.LayoutParams)v.getLayoutParams()).getViewAdapterPosition() > 2) {
                child.setVisibility(View.VISIBLE);
                return true;
            } else {
                child.setVisibility(View.GONE);
            }
        }
        return false;
    }

    @Override
    public void onNestedScroll(CoordinatorLayout coordinatorLayout, View child, View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed) {
        super.onNestedScroll(coordinatorLayout, child, target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed);

        // A missing tag counts as state 0, so the first upward scroll or downward overscroll
        // rotates the view to 0 degrees.
        int goTopState = 0;
        Object value = child.getTag();
        if(null != value) {
            goTopState = (int) value;
        }

        // Scrolling the content down while in state 1 flips the view to 180 degrees and records
        // state 0.
        if (dyConsumed > 0 && goTopState == 1 && isDelay) {
            child.clearAnimation();
            child.setTag(0);

            child.animate().rotationX(180.0f).setDuration(ANMATION_TIME).setListener(this).start();

        } else if ((dyConsumed < 0 || dyUnconsumed > 0) && goTopState == 0 && isDelay) {
            child.clearAnimation();
            child.setTag(1);
            child.animate().rotationX(0.0f).setDuration(ANMATION_TIME).setListener(this).start();
        }

    }

    @Override
    public void onAnimationStart(Animator animation) {
        isDelay = false;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // isDelay returns only ANMATION_TIME ms after the end, so rotations start roughly 1000 ms
        // apart at the least.
        mRecyclerView.postDelayed(new Runnable() {
            @Override
            public void run() {
                isDelay = true;
            }
        } , ANMATION_TIME);
    }

    @Override
    public void onAnimationCancel(Animator animation) {

    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }
}
