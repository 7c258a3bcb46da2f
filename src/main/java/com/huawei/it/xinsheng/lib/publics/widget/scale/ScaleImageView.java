/*
 * An image view that sizes itself in onMeasure by one of three rules. When the parent gives no
 * width bound, it measures normally. In full-screen mode it forces the ScreenManager width and
 * height as exact sizes. Otherwise it keeps the given width and forces the height to width times
 * scaleValue. Both values come from ScaleView attributes, index 0 for the scale and index 1 for
 * the flag, and each setter requests a layout so the change takes effect.
 */
package com.huawei.it.xinsheng.lib.publics.widget.scale;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

import com.huawei.it.xinsheng.lib.publics.publics.base.ScreenManager;
import com.huawei.it.xinsheng.lib.widget.R;

public class ScaleImageView extends AppCompatImageView
{
    /**
     * Height-to-width ratio; with the default 0.75, a width of 720 yields a height of 540.
     */
    private float scaleValue = 0.75f;

    private boolean isFullScreenMode = false;

    public ScaleImageView(Context context)
    {
        super(context);
    }

    public ScaleImageView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ScaleView);
        isFullScreenMode = typedArray.getBoolean(1, isFullScreenMode);
        scaleValue = typedArray.getFloat(0, scaleValue);
        typedArray.recycle();
    }

    public ScaleImageView(Context context, AttributeSet attrs)
    {
        this(context, attrs, 0);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        int mode = MeasureSpec.getMode(widthMeasureSpec);
        // An UNSPECIFIED width mode gives no width to scale from, so the image measures normally.
        if (mode != MeasureSpec.AT_MOST && mode != MeasureSpec.EXACTLY)
        {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
        else if (isFullScreenMode)
        {
            // Both dimensions are forced exactly, whatever the parent offered.
            widthMeasureSpec = MeasureSpec.makeMeasureSpec(ScreenManager.getWidth(getContext()), MeasureSpec.EXACTLY);
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(ScreenManager.getHeight(getContext()), MeasureSpec.EXACTLY);
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
        else
        {
            int width = MeasureSpec.getSize(widthMeasureSpec);
            // The int cast truncates the product, so width 101 at 0.75 gives height 75.
            heightMeasureSpec = MeasureSpec.makeMeasureSpec((int) (width * getScaleValue()), MeasureSpec.EXACTLY);

            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    public void setScaleValue(float scaleValue)
    {
        this.scaleValue = scaleValue;
        // Requesting layout makes onMeasure apply the new ratio.
        requestLayout();
    }

    public float getScaleValue()
    {
        return scaleValue;
    }

    public void setFillScreen(boolean isFillScreen)
    {
        isFullScreenMode = isFillScreen;

        requestLayout();
    }

}
