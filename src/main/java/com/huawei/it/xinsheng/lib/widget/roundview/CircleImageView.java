/*
 * Clips the ImageView's normal drawing to a centred circle whose diameter is the shorter side, so
 * a 200 by 120 view shows a circle of radius 60.
 */
package com.huawei.it.xinsheng.lib.widget.roundview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * ImageView drawn clipped to the largest circle that fits.
 */
public class CircleImageView extends ImageView {

    private final Path mClip = new Path();

    public CircleImageView(Context context) {
        this(context, null);
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Center crop fills the whole view, so the circle has no empty edges.
        setScaleType(ScaleType.CENTER_CROP);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth();
        float h = getHeight();
        mClip.reset();
        mClip.addCircle(w / 2f, h / 2f, Math.min(w, h) / 2f, Path.Direction.CW);
        // Save and restore keep the clip to this view's own drawing.
        int save = canvas.save();
        canvas.clipPath(mClip);
        super.onDraw(canvas);
        canvas.restoreToCount(save);
    }
}
