/*
 * A FrameLayout that picks one of three ways to size itself in onMeasure. When the parent gives no
 * width bound, it measures normally. In full-screen mode it forces exact sizes taken from
 * ScreenManager or from the activity's content area. Otherwise it keeps the given width and forces
 * the height to width times scaleValue. The scale and full-screen flag come from ScaleView
 * attributes and can be changed later through setters that request a new layout. isRealFullScreen
 * picks the full-screen size source.
 */
package com.huawei.it.xinsheng.lib.publics.widget.scale;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.huawei.it.xinsheng.lib.publics.publics.base.ScreenManager;
import com.huawei.it.xinsheng.lib.widget.R;

public class ScaleFrameLayout extends FrameLayout
{
    /**
     * Height-to-width ratio; the default 0.75 turns a 1080-pixel width into an 810-pixel height.
     */
    private float scaleValue = 0.75f;

    private boolean isFullScreenMode = false;

    //true为不受压缩栏影响真全屏，false为受并且减去压缩栏高度
    private boolean isRealFullScreen = true;

    /**
     * Reused on every measure instead of being allocated inside onMeasure.
     */
    private Rect rect = new Rect();

    public ScaleFrameLayout(Context context)
    {
        super(context);
    }

    public ScaleFrameLayout(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ScaleView);
        // Index 1 is the full-screen flag and index 0 the scale; each falls back to the field's
        // default.
        isFullScreenMode = typedArray.getBoolean(1, isFullScreenMode);
        scaleValue = typedArray.getFloat(0, scaleValue);
        typedArray.recycle();
    }

    public ScaleFrameLayout(Context context, AttributeSet attrs)
    {
        this(context, attrs, 0);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        int mode = MeasureSpec.getMode(widthMeasureSpec);
        // An UNSPECIFIED width mode gives no usable width to scale from, so default measuring
        // applies.
        if (mode != MeasureSpec.AT_MOST && mode != MeasureSpec.EXACTLY)
        {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
        else if (isFullScreenMode)
        {
            Context context = getContext();
            if (!isRealFullScreen)
            {
                // The non-real mode takes its exact sizes from ScreenManager.
                widthMeasureSpec = MeasureSpec.makeMeasureSpec(ScreenManager.getWidth(context), MeasureSpec.EXACTLY);
                heightMeasureSpec = MeasureSpec.makeMeasureSpec(ScreenManager.getHeight(context), MeasureSpec.EXACTLY);
            }
            else
            {
                // The display metrics stay in use only when the context is not an Activity.
                int widthPixels = getResources().getDisplayMetrics().widthPixels;
                int heightPixels = getResources().getDisplayMetrics().heightPixels;
                if (context instanceof Activity)
                {
                    // 取内容区域大小，长边作为宽度
                    ((Activity) context).getWindow().findViewById(android.R.id.content).getDrawingRect(rect);
                    int rectWidth = Math.abs(rect.right - rect.left);
                    int rectHeight = Math.abs(rect.bottom - rect.top);
                    // The longer side always becomes the width, so a 1080×1920 content area
                    // measures as 1920 wide and 1080 high.
                    widthPixels = Math.max(rectHeight, rectWidth);
                    heightPixels = Math.min(rectHeight, rectWidth);
                }
                widthMeasureSpec = MeasureSpec.makeMeasureSpec(widthPixels, MeasureSpec.EXACTLY);
                heightMeasureSpec = MeasureSpec.makeMeasureSpec(heightPixels, MeasureSpec.EXACTLY);
            }
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
        else
        {
            int width = MeasureSpec.getSize(widthMeasureSpec);

            // The int cast truncates: width 333 at 0.75 gives 249.75, so the height is 249.
            heightMeasureSpec = MeasureSpec.makeMeasureSpec((int) (width * getScaleValue()), MeasureSpec.EXACTLY);

            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    public void setScaleValue(float scaleValue)
    {
        this.scaleValue = scaleValue;

        // Triggers a new onMeasure so the new ratio takes effect.
        requestLayout();
    }

    public void setFullScreen(boolean isFillScreen)
    {
        isFullScreenMode = isFillScreen;

        requestLayout();
    }

    public float getScaleValue()
    {
        return scaleValue;
    }

    public void setRealFullScreen(boolean isRealFullScreen){
        this.isRealFullScreen = isRealFullScreen;
        requestLayout();
    }

}
