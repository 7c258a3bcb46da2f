/*
 * Shows a centred whole-second countdown on a white background with fully rounded ends, hidden
 * until started. start resets the counters and posts a runnable; on each tick it adds the interval
 * to the elapsed time, rewrites the text and reposts itself until elapsed reaches the total. The
 * background is rebuilt on every global layout while attached. Detaching removes both the pending
 * tick and the layout listener.
 */
package com.huawei.it.xinsheng.lib.publics.app.smallvideo.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewTreeObserver;

/**
 * Description: 倒计时 text view
 */
public class CountDownTextView extends AppCompatTextView {
    private ViewTreeObserver.OnGlobalLayoutListener mOnGlobalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            int measuredWidth = getMeasuredWidth();
            int measuredHeight = getMeasuredHeight();
            GradientDrawable gradientDrawable = new GradientDrawable();
            gradientDrawable.setColor(Color.WHITE);
            // Half the larger side as the corner radius rounds the ends fully; with equal sides,
            // as onMeasure forces under AT_MOST, the shape is a circle.
            gradientDrawable.setCornerRadius(Math.max(measuredWidth, measuredHeight) / 2f);
            setBackground(gradientDrawable);
        }
    };
    private Runnable mCountDownRunnable = new Runnable() {
        @Override
        public void run() {
            // Elapsed time advances before the text is set, so the first tick shows the total
            // minus one interval.
            mPassTime += mIntervalTime;
            setText(getRemainderTimeText());
            // Reposting stops once elapsed reaches the total: 3000 total with 1000 interval shows
            // 3s, 2s, 1s, 0s.
            if (mPassTime < mTotalTime) {
                postDelayed(this, mIntervalTime);
            }
        }
    };
    private long mTotalTime;
    private long mIntervalTime;
    private long mPassTime;

    public CountDownTextView(Context context) {
        super(context);
        init();
    }

    public CountDownTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CountDownTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setGravity(Gravity.CENTER);
        setVisibility(GONE);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        getViewTreeObserver().addOnGlobalLayoutListener(mOnGlobalLayoutListener);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        removeCallbacks(mCountDownRunnable);
        clearAnimation();
        getViewTreeObserver().removeOnGlobalLayoutListener(mOnGlobalLayoutListener);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        // Under a wrap-content height the view is made square, using its measured width.
        if (heightMode == MeasureSpec.AT_MOST) {
            int widthSize = getMeasuredWidth();
            setMeasuredDimension(widthSize, widthSize);
        }
    }

    private String getRemainderTimeText() {
        long remainderTime = mTotalTime - mPassTime;
        return getTimeText(remainderTime);
    }

    private String getTimeText(long time) {
        // Integer division truncates, so 2500 ms shows "2s".
        int second = (int) (time / 1000);
        return second + "s";
    }

    public void start(long totalTime, long intervalTime) {
        // Any running chain is cancelled first, so repeated calls never run two countdowns.
        removeCallbacks(mCountDownRunnable);
        setVisibility(VISIBLE);
        mTotalTime = totalTime;
        mIntervalTime = intervalTime;
        mPassTime = 0;
        // The hint holds the full total in blue and is visible only while the text is empty.
        setHint(getTimeText(mTotalTime));
        setHintTextColor(Color.BLUE);
        setText(getRemainderTimeText());
        postDelayed(mCountDownRunnable, mIntervalTime);
    }

    /**
     * Removes only the pending tick; the view stays visible with its last text.
     */
    public void stop() {
        removeCallbacks(mCountDownRunnable);
    }
}
