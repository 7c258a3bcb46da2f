/*
 * Replaces its text with a box as wide as the text plus padding on each side, filled in mColor,
 * with the text drawn over it.
 */
package com.huawei.it.xinsheng.lib.publics.widget.span;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.style.ReplacementSpan;

/**
 * Label text in white on a rounded box of the given color; radius in dp.
 */
public class RadiusBackgroundSpan extends ReplacementSpan {

    private final int mColor;
    private final float mRadius;
    private final float mPadding;

    public RadiusBackgroundSpan(int color, int radius) {
        // Uses the system display density, so the radius and the 3 dp padding scale with the
        // screen.
        float density = Resources.getSystem().getDisplayMetrics().density;
        mColor = color;
        mRadius = radius * density;
        mPadding = 3 * density;
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        return Math.round(paint.measureText(text, start, end) + mPadding * 2);
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        int oldColor = paint.getColor();
        float width = paint.measureText(text, start, end) + mPadding * 2;
        Paint.FontMetrics fm = paint.getFontMetrics();
        // The box spans the font's ascent to descent around the baseline y, not the whole line
        // height.
        RectF rect = new RectF(x, y + fm.ascent, x + width, y + fm.descent);
        paint.setColor(mColor);
        canvas.drawRoundRect(rect, mRadius, mRadius, paint);
        paint.setColor(0xFFFFFFFF);
        canvas.drawText(text, start, end, x + mPadding, y, paint);
        // The paint is shared with the rest of the text, so its color is put back.
        paint.setColor(oldColor);
    }
}
