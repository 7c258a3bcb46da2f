package com.huawei.it.xinsheng.lib.publics.widget.carddetail.view;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;

/**
 * Recolours a drawable: changeColor tints the drawable set last with the colour set last.
 */
public class DrawableColorChange {

    private final Context mContext;
    private Drawable mDrawable;
    private int mColor;

    public DrawableColorChange(Context context) {
        mContext = context;
    }

    public void setDrawable(Drawable drawable) {
        mDrawable = drawable;
    }

    public void setColor(int color) {
        mColor = color;
    }

    /**
     * Does nothing when no drawable was set.
     */
    public void changeColor() {
        if (mDrawable == null) {
            return;
        }
        mDrawable.mutate().setColorFilter(mColor, PorterDuff.Mode.SRC_IN);
        mDrawable.invalidateSelf();
    }
}
