/*
 * Drawable that tiles a text watermark over its canvas. The constructor measures the text at 12sp
 * and converts the 130dp, 70dp and 2dp spacings to pixels. draw shifts the canvas up and left by
 * one text size and tilts it 8 degrees around the centre. It then draws copies left to right, row
 * by row, stopping after 100 copies or once a row starts below the canvas. setAlpha changes the
 * paint's alpha; the colour filter is ignored, and the drawable reports itself as translucent.
 */
package com.huawei.it.xinsheng.lib.publics.widget.carddetail.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.DisplayMetrics;
import android.util.TypedValue;

/**
 * 水印  显示
 */
public class WatermarkDrawable extends Drawable {

    /**
     * 默认文字颜色
     */
    private final int mTextColor = 0x7fcccccc;

    /**
     * 要绘制的文案
     */
    private final String mText;

    /**
     * 绘制文字画笔
     */
    private final Paint mPaint;

    /**
     * 书签文字的宽度
     */
    private final float mTextWidth;
    /**
     * 书签文字的高度
     */
    private final float mTextHeight;
    /**
     * 书签之间的横向间隔
     */
    private final float mHorizontalSpacing;
    /**
     * 书签之间的纵向间隔
     */
    private final float mVerticalSpacing;
    /**
     * 单行中相邻书签间错开的距离
     */
    private final float mHorizontalOffset;

    public WatermarkDrawable(Context context, String text) {
        mText = text;

        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setColor(mTextColor);

        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        mPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, dm));
        Paint.FontMetrics fontMetrics = mPaint.getFontMetrics();
        mTextWidth = mPaint.measureText(mText);
        // Height runs from the ascent to the bottom of the font, covering descenders.
        mTextHeight = fontMetrics.bottom - fontMetrics.ascent;
        mHorizontalSpacing = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 130, dm);
        mVerticalSpacing = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 70, dm);
        mHorizontalOffset = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, dm);
    }

    @Override
    public void draw(@NonNull Canvas canvas) {
        float canvasWidth = canvas.getWidth(), canvasHeight = canvas.getHeight();
        float x = 0.f, y = 0.f, line = 1;
        canvas.save();
        // Starting one text size above and left of the origin, combined with the rotation, lets
        // copies reach the edges the tilt would otherwise leave empty.
        canvas.translate(-mTextWidth, -mTextHeight);
        canvas.rotate(-8, canvasWidth / 2.f, canvasHeight / 2.f);
        // 最多绘制 100 个水印，按行错开排列
        for (int i = 0; i < 100; ++i) {
            canvas.drawText(mText, x, y, mPaint);
            x += mHorizontalSpacing + mTextWidth;
            if (x > canvasWidth + mTextWidth) {
                // line is checked before it is incremented. Rows 1 and 2 both start at 0, row 3 at
                // the text width plus the offset, row 4 at 0, and so on, which staggers the rows.
                if (line % 2 == 0) {
                    x = mTextWidth + mHorizontalOffset;
                } else {
                    x = 0;
                }
                y += mTextHeight + mVerticalSpacing;
                line++;
            }
            // Checked after each copy, so the first copy drawn in a row that starts below the
            // canvas ends the loop.
            if (y > canvasHeight) {
                break;
            }
        }
        canvas.restore();
    }

    @Override
    public void setAlpha(int alpha) {
        // This replaces the alpha of the colour set in the constructor, and invalidateSelf
        // requests a redraw.
        mPaint.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public void setColorFilter(@Nullable ColorFilter colorFilter) {
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
