package com.huawei.it.xinsheng.lib.publics.widget.roundview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Avatar image. Type 0 ({@link #TYPE_CIRCLE}, the default) shows the picture cut to a circle;
 * type 1 ({@link #TYPE_NORMAL}) shows it as it is, used for a face already merged into its
 * avatar frame.
 */
public class RoundView extends ImageView {

    public static final int TYPE_CIRCLE = 0;
    public static final int TYPE_NORMAL = 1;

    private int type = TYPE_CIRCLE;
    private final Path clipPath = new Path();

    public RoundView(Context context) {
        super(context);
    }

    public RoundView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RoundView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        if (this.type != type) {
            this.type = type;
            invalidate();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (type == TYPE_CIRCLE && getWidth() > 0 && getHeight() > 0) {
            float cx = getWidth() / 2f;
            float cy = getHeight() / 2f;
            clipPath.reset();
            clipPath.addCircle(cx, cy, Math.min(cx, cy), Path.Direction.CW);
            int save = canvas.save();
            canvas.clipPath(clipPath);
            super.onDraw(canvas);
            canvas.restoreToCount(save);
        } else {
            super.onDraw(canvas);
        }
    }
}
