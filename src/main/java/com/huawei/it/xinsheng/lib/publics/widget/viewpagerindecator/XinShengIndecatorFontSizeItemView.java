/*
 * A TextView that serves as one indicator tab: its text grows and its color deepens as a ViewPager
 * drag moves toward it. The base size is computed once in onMeasure from the view height.
 * onScrollOffset blends size and alpha for an offset from 0 to 1 during a drag, and onScrollFinish
 * snaps to the selected or idle look. setIsDay picks black text by day and white at night. It must
 * be called before scrolling, because isday starts false.
 */
package com.huawei.it.xinsheng.lib.publics.widget.viewpagerindecator;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

import com.huawei.it.xinsheng.lib.publics.widget.viewpagerindecator.interfaces.IIndecatorItemView;

/**
 * Indecator ItemView 的第一种实现方案，改变字体大小和颜色
 */
public class XinShengIndecatorFontSizeItemView extends TextView implements IIndecatorItemView
{
    private float defaultTextSize;
    
    /**
     * Extra size added when the item is selected; onMeasure replaces it with ADD_SCALE_FONT_SIZE
     * times defaultTextSize.
     */
    private float ScaleTextSize = 4;
        
    // 设置字体大小占总高度的比例
    private final float SCALE_FONT_SIZE = 0.36666667f;
    // 选中时字体增大的比例，字体最终变为 defaultTextSize * (1 + ADD_SCALE_FONT_SIZE)
    private final float ADD_SCALE_FONT_SIZE = 0.16666667f;

    // 字体颜色变化的起始ALPHA值
    private int TEXT_COLOR_ALPHA_INIT_VALUE = 160;

    // 当前的ALPHA值
    private int textAlpha;

    // 当前的COLOR值
    private int textColor;

    // View的当前状态
    private boolean isCurrentShows;

    private int defaultTextColor;

    public XinShengIndecatorFontSizeItemView(Context context)
    {
        // Only this constructor sets centered gravity and the idle color, and the indicator
        // creates items through it by reflection.
        super(context);
        setGravity(Gravity.CENTER);
        defaultTextColor = alphaToColor(TEXT_COLOR_ALPHA_INIT_VALUE);
        setTextColor(defaultTextColor);
    }

    public XinShengIndecatorFontSizeItemView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public XinShengIndecatorFontSizeItemView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
    }

    /**
     * set字体大小的比例系数，以View的高度为基准
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Runs only on the first measure; for example, a 120 px tall view with scaledDensity 3
        // gives 120 × 0.3667 / 3 ≈ 14.67 sp, a 2.44 sp boost and 17.1 sp when selected. Dividing
        // by scaledDensity turns pixels into sp, the unit setTextSize uses.
        if (defaultTextSize == 0f)
        {
            defaultTextSize = (getMeasuredHeight() * SCALE_FONT_SIZE)
                    / getResources().getDisplayMetrics().scaledDensity;
            ScaleTextSize = (ADD_SCALE_FONT_SIZE * defaultTextSize);
            if (isCurrentShows)
            {
                setTextSize(defaultTextSize + ScaleTextSize);
            }
            else
            {
                setTextSize(defaultTextSize);
            }
        }
    }

    public void onScrollOffset(float offset)
    {
        // Offset 0 gives the idle size and alpha 160, and offset 1 gives the full size and alpha
        // 250; at 0.5 with the sizes above, 14.67 + 2.44 × 0.5 truncates to 15 and the alpha is
        // 205.
        int textSize = (int) (defaultTextSize + ((ScaleTextSize) * offset));
        textAlpha = (int) (TEXT_COLOR_ALPHA_INIT_VALUE + (250 - TEXT_COLOR_ALPHA_INIT_VALUE)
                * offset);
        textColor = isday ? alphaToColor(textAlpha) : alphaToColorNight(textAlpha);
        requestLayout();
        setTextSize(textSize);
        setTextColor(textColor);
    }

    private int alphaToColor(int textAlpha)
    {
      return  Color.parseColor("#"+Integer.toHexString(textAlpha)+"000000");
    }
    private boolean isday;
    private int alphaToColorNight(int textAlpha)
    {
      return  Color.parseColor("#"+Integer.toHexString(textAlpha)+"ffffff");
    }

    /**
     * Records the end state as well as applying it, so a later onMeasure or setIsDay keeps the
     * selected look.
     */
    public void onScrollFinish(boolean isCurrentShows)
    {
        this.isCurrentShows = isCurrentShows;
        if (isCurrentShows)
        {
            setTextColor(isday?Color.BLACK:Color.WHITE);
            setTextSize(defaultTextSize + ScaleTextSize);
        }
        else
        {
            setTextColor(defaultTextColor);
            setTextSize(defaultTextSize);
        }

    }

    public void setItemText(CharSequence text)
    {
        setText(text);
        requestLayout();
        invalidate();
    }

    @Override
    public int getItemViewWidth()
    {
        return getWidth();
    }

    @Override
    public int getItemCenterX()
    {
        return getLeft() + getMeasuredWidth() / 2;
    }

    @Override
    public int getItemViewLeft()
    {
        return getLeft();
    }
    public void setIsDay(boolean isday){
        this.isday = isday;
        defaultTextColor = isday ? alphaToColor(TEXT_COLOR_ALPHA_INIT_VALUE)
                : alphaToColorNight(TEXT_COLOR_ALPHA_INIT_VALUE);
        setTextColor(isCurrentShows ? (isday?Color.BLACK:Color.WHITE) : defaultTextColor);
    }

}
