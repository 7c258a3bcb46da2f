/*
 * Draws a row of dots, one per ViewPager page, with the selected page drawn larger and in its own
 * color. bindViewPager records the page count and registers a page-change listener. That listener
 * updates the selected index and triggers a redraw, and onDraw lays the dots out left to right
 * from the left padding.
 */
package com.huawei.it.xinsheng.lib.publics.app.smallvideo.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

public class ViewPagerIndicator extends View {
    /**
     * Sizes are raw pixels; colors are ARGB values.
     */
    private int mRadius = 15;
    private int mSelectedRadius = 20;
    private int mColor = 0xFF888888;
    private int mSelectedColor = 0xDD000000;
    private int mSpacing = 20;

    private int mSelectedIndex;
    private int mItemCount;
    private ViewPager mViewPager;
    private Paint mPaint;

    private ViewPager.OnPageChangeListener mOnPageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            // do nothing
        }

        @Override
        public void onPageSelected(int position) {
            // Only a selected page changes the drawing; scroll offsets are ignored, so the
            // highlight jumps rather than sliding.
            mSelectedIndex = position;
            invalidate();
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            // do nothing
        }
    };

    public ViewPagerIndicator(Context context) {
        this(context, null);
    }

    public ViewPagerIndicator(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ViewPagerIndicator(Context context, AttributeSet attrs,
                              int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    }

    /**
     * Null is ignored. The count is the adapter's page count at bind time and is not updated later.
     */
    public void bindViewPager(ViewPager viewPager) {
        if (viewPager != null) {
            mViewPager = viewPager;
            mViewPager.addOnPageChangeListener(mOnPageChangeListener);
            mItemCount = mViewPager.getAdapter() != null ? mViewPager.getAdapter().getCount() : 0;
        }
    }

    public void notifyDataSetChanged() {

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightMeasureMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        int height;
        // Width is always the spec's size. Unless height is exact, it fits the largest dot: 20*2
        // plus the padding, so 40px with no padding.
        if (heightMeasureMode == MeasureSpec.EXACTLY) {
            height = heightSize;
        } else {
            height = mSelectedRadius * 2 + getPaddingTop() + getPaddingBottom();
        }
        setMeasuredDimension(widthSize, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getPaddingLeft();
        // Dots are centered vertically within the padded area.
        float cy = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        for (int i = 0; i < mItemCount; i++) {
            // Every dot takes a slot as wide as the selected one, so unselected dots keep the same
            // spacing. With left padding 0, centers fall at 20, 80, 140 and so on (20 + i*60).
            cx += mSelectedRadius;
            mPaint.setColor(i == mSelectedIndex ? mSelectedColor : mColor);
            canvas.drawCircle(cx, cy, i == mSelectedIndex ? mSelectedRadius : mRadius, mPaint);
            cx += mSelectedRadius + mSpacing;
        }
    }
}
