/*
 * Draws a rounded bar behind the children whose width is a given fraction of the layout's width,
 * with a day or night color.
 */
package com.huawei.it.xinsheng.lib.publics.widget.carddetail.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.huawei.it.xinsheng.lib.publics.R;

public class VoteItemLinearLayout extends LinearLayout {

    private Paint mPaint;
    private float rx;
    /**
     * Fraction of the width to fill; 0 draws no bar.
     */
    private float mPercent;

    public VoteItemLinearLayout(Context context) {
        super(context);
        init(context, null);
    }

    public VoteItemLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    public VoteItemLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        mPaint = new Paint();
        mPaint.setStyle(Paint.Style.FILL);

        mPaint.setColor(context.getResources().getColor(R.color.white_black));
        rx = getResources().getDimension(R.dimen.spacing_smaller);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.save();
        if (mPercent != 0) {

            // Example: width 400 and percent 0.35 give a bar 140 px wide.
            RectF rectF = new RectF(0, 0, getWidth() * mPercent, getHeight());
            canvas.drawRoundRect(rectF, rx, rx, mPaint);
        }
        canvas.restore();
        // The bar is drawn before super.onDraw, so it lies under the content.
        super.onDraw(canvas);
    }

    /**
     * Picks the day or night fill and stores the fraction; it does not redraw.
     */
    public void setPercent(float percent, boolean isDay) {
        if (isDay) {
            mPaint.setColor(Color.parseColor("#bbdefb"));
        } else {
            mPaint.setColor(Color.parseColor("#38424b"));
        }
        mPercent = percent;
    }
}
