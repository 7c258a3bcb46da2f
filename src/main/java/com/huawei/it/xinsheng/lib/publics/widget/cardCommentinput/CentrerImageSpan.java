package com.huawei.it.xinsheng.lib.publics.widget.cardCommentinput;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.text.style.ImageSpan;

/**
 * Image span drawn in the vertical middle of the text line instead of on the baseline.
 * With a size, the drawable is scaled to that height (keeping its aspect ratio); otherwise it keeps
 * its intrinsic size. With center false it falls back to the plain baseline alignment.
 */
public class CentrerImageSpan extends ImageSpan {

    private final boolean mCenter;

    public CentrerImageSpan(Context context, int resourceId, boolean center) {
        super(context, resourceId);
        mCenter = center;
    }

    public CentrerImageSpan(Context context, int resourceId, float size) {
        super(scaled(context, resourceId, size));
        mCenter = true;
    }

    private static Drawable scaled(Context context, int resourceId, float size) {
        Drawable drawable = context.getResources().getDrawable(resourceId);
        int h = drawable.getIntrinsicHeight();
        int w = drawable.getIntrinsicWidth();
        int height = Math.round(size);
        int width = h > 0 && w > 0 ? Math.round(size * w / h) : height;
        drawable.setBounds(0, 0, width, height);
        return drawable;
    }

    @Override
    public int getSize(@NonNull Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        if (!mCenter) {
            return super.getSize(paint, text, start, end, fm);
        }
        Drawable d = getDrawable();
        android.graphics.Rect rect = d.getBounds();
        if (fm != null) {
            Paint.FontMetricsInt pfm = paint.getFontMetricsInt();
            int fontHeight = pfm.descent - pfm.ascent;
            int drHeight = rect.bottom - rect.top;
            // Keeps the line at least as tall as the image, split evenly above and below the
            // text centre.
            int centerY = pfm.ascent + fontHeight / 2;
            fm.ascent = Math.min(pfm.ascent, centerY - drHeight / 2);
            fm.descent = Math.max(pfm.descent, centerY + drHeight / 2);
            fm.top = fm.ascent;
            fm.bottom = fm.descent;
        }
        return rect.right;
    }

    @Override
    public void draw(@NonNull Canvas canvas, CharSequence text, int start, int end, float x, int top, int y,
                     int bottom, @NonNull Paint paint) {
        if (!mCenter) {
            super.draw(canvas, text, start, end, x, top, y, bottom, paint);
            return;
        }
        Drawable d = getDrawable();
        Paint.FontMetricsInt fm = paint.getFontMetricsInt();
        int transY = y + (fm.descent + fm.ascent) / 2 - d.getBounds().bottom / 2;
        canvas.save();
        canvas.translate(x, transY);
        d.draw(canvas);
        canvas.restore();
    }
}
