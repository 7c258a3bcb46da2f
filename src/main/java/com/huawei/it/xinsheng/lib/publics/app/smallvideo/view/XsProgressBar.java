/*
 * Draws a horizontal progress bar for recording small videos and photos: a full-width translucent
 * track, a coloured segment from the left up to the current progress, and a round knob at its end.
 * Callers change the bar through setProgress and setMax, and each call that changes a value
 * triggers a redraw. onMeasure gives the view a default height when the parent does not fix one.
 * Max and progress are saved in a Bundle across instance-state save and restore.
 */
package com.huawei.it.xinsheng.lib.publics.app.smallvideo.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

import z.td.component.utils.ResourceUtil;

/**
 * function: 小视频、小图片拍摄的时候，进度条的封装
 */
public class XsProgressBar extends View {

    /**
     * Upper bound of the progress range. setMax keeps it above zero, so the division in onDraw has
     * a non-zero divisor.
     */
    private int mMax = 100;
    /**
     * Current progress, from 0 to mMax. It starts at 0, so a new bar shows an empty track with the
     * knob at the left.
     */
    private int mProgress;
    private Paint mPaint;
    /**
     * Knob radius in pixels. It is also the inset of the track from both edges, so the knob fits
     * inside the view at 0 and at max.
     */
    private int mRadius;

    public XsProgressBar(Context context) {
        super(context);
        init();
    }

    public XsProgressBar(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public XsProgressBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // Every constructor calls init, so the paint and sizes are ready before the first draw.
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mRadius = ResourceUtil.dip2px(4);;
        int lineWidth = ResourceUtil.dip2px(2);;
        // Round caps give both line segments rounded ends. The 2dp stroke width set below applies
        // to the track and to the progress line.
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        mPaint.setStrokeWidth(lineWidth);
    }


    /**
     * 设置进度
     *
     * @param progress 0 到最大进度之间
     */
    public void setProgress(int progress) {
        // Values below 0 or above mMax are ignored silently, and the old progress stays.
        if (progress < 0 || progress > mMax) return;
        // Only a real change causes invalidate, so repeated identical updates do not redraw.
        if (progress != mProgress) {
            mProgress = progress;
            invalidate();
        }
    }

    /**
     * 设置最大进度
     *
     * @param max 大于 0 且不小于当前进度
     */
    public void setMax(int max) {
        // Rejects a max of zero or less, and any max below the current progress, so progress can
        // never end up beyond the range.
        if (max <= 0 || max < mProgress) {
            return;
        }
        if (mMax != max) {
            mMax = max;
            invalidate();
        }

    }

    public int getMax() {
        return mMax;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int mode = MeasureSpec.getMode(heightMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        // When the height is EXACTLY, it is kept. Otherwise the height becomes 8dp and the
        // original mode is kept; with AT_MOST, the default View measuring then takes this 8dp
        // value.
        height = mode == MeasureSpec.EXACTLY ? height : ResourceUtil.dip2px(8);;
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(height, mode));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int viewWidth = canvas.getWidth();
        int viewHeight = canvas.getHeight();
        float left = mRadius;
        // The track runs from mRadius to width - mRadius. For example, width 200 and radius 8 give
        // a track from 8 to 192.
        float right = viewWidth - mRadius;
        float y = viewHeight / 2;
        // 画默认背景
        mPaint.setColor(0x66FFFFFF);
        mPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        canvas.drawLine(left, y, right, y, mPaint);

        // 前景色
        mPaint.setColor(0xFFFF8833);


        // Maps progress onto the track. With left 8, right 192 and progress 25 of 100: 8 + 184 *
        // 0.25 = 54.
        float currentX = left + (right - left) * (mProgress * 1.0f / mMax);
        canvas.drawLine(left, y, currentX, y, mPaint);
        // The knob is switched to FILL after the lines are drawn, so it is a solid disc centred at
        // the end of the progress line.
        mPaint.setStyle(Paint.Style.FILL);
        canvas.drawCircle(currentX, y, mRadius, mPaint);
    }

    @Nullable
    @Override
    protected Parcelable onSaveInstanceState() {
        // The view's own state is nested under "super_data", next to "max" and "progress", so
        // restore can hand it back to View.
        Bundle bundle = new Bundle();
        Parcelable superState = super.onSaveInstanceState();
        bundle.putInt("max", mMax);
        bundle.putInt("progress", mProgress);
        bundle.putParcelable("super_data", superState);
        return bundle;
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        // The cast assumes the state is the Bundle built by onSaveInstanceState above.
        Bundle bundle = (Bundle) state;
        Parcelable superData = bundle.getParcelable("super_data");
        mMax = bundle.getInt("max");
        mProgress = bundle.getInt("progress");
        // The nested parent state is passed on, not the Bundle, because View expects the state
        // object it produced itself.
        super.onRestoreInstanceState(superData);
    }
}
