/*
 * Fixes the drawable's bounds once at construction; getSize then reports that width and widens the
 * line metrics to fit it, and draw places the icon centered on the text's middle.
 */
package com.huawei.it.xinsheng.lib.publics.widget.span;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

/**
 * Icon in a line of text: scaled to the given height (pixels, keeping its aspect ratio) and
 * centered vertically on the text.
 */
public class MyCentrerImageSpan extends ImageSpan {

    public MyCentrerImageSpan(Context context, int resourceId, float height) {
        super(scaled(context.getResources().getDrawable(resourceId), height));
    }

    private static Drawable scaled(Drawable drawable, float height) {
        int intrinsicWidth = drawable.getIntrinsicWidth();
        int intrinsicHeight = drawable.getIntrinsicHeight();
        // At least 1 px tall, with the width following the aspect ratio: height 40 on a 60 x 30
        // drawable gives width round(40 * 60 / 30) = 80. Without an intrinsic size the icon is
        // square.
        int h = Math.max(1, Math.round(height));
        int w = intrinsicWidth > 0 && intrinsicHeight > 0 ? Math.round(h * intrinsicWidth / (float) intrinsicHeight) : h;
        drawable.setBounds(0, 0, w, h);
        return drawable;
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        Drawable drawable = getDrawable();
        android.graphics.Rect rect = drawable.getBounds();
        if (fm != null) {
            Paint.FontMetricsInt pfm = paint.getFontMetricsInt();
            int fontHeight = pfm.descent - pfm.ascent;
            int drHeight = rect.bottom - rect.top;
            // Middle of the text relative to the baseline; the line's ascent and descent grow only
            // when the icon reaches past the font's own.
            int centerY = pfm.ascent + fontHeight / 2;
            fm.ascent = Math.min(pfm.ascent, centerY - drHeight / 2);
            fm.descent = Math.max(pfm.descent, centerY + drHeight / 2);
            fm.top = fm.ascent;
            fm.bottom = fm.descent;
        }
        // The span's advance is the icon width, with no spacing.
        return rect.right;
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        Drawable drawable = getDrawable();
        Paint.FontMetricsInt fm = paint.getFontMetricsInt();
        // y is the baseline, (descent + ascent) / 2 below it is the text's middle, and half the
        // icon height above that is where its top goes.
        int transY = y + (fm.descent + fm.ascent) / 2 - drawable.getBounds().bottom / 2;
        canvas.save();
        canvas.translate(x, transY);
        drawable.draw(canvas);
        canvas.restore();
    }
}
