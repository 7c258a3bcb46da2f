package com.huawei.it.xinsheng.lib.widget.autoscroll;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

/**
 * Row of dots, one per page, with the current page's dot highlighted.
 */
public class ViewPagerStaticIndecator extends LinearLayout {

    private static final int COLOR_SELECTED = Color.rgb(0xf2, 0x6f, 0x22);
    private static final int COLOR_NORMAL = Color.argb(0x99, 0xcc, 0xcc, 0xcc);

    private int mCount;

    public ViewPagerStaticIndecator(Context context) {
        this(context, null);
    }

    public ViewPagerStaticIndecator(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
    }

    /** Builds count dots with selected highlighted. */
    public void initIndecator(int count, int selected) {
        removeAllViews();
        mCount = count;
        int size = (int) (6 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < count; i++) {
            View dot = new View(getContext());
            LayoutParams lp = new LayoutParams(size, size);
            lp.leftMargin = lp.rightMargin = size / 2;
            addView(dot, lp);
        }
        updateIndecator(selected);
    }

    /** Highlights the dot of position (taken modulo the dot count). */
    public void updateIndecator(int position) {
        if (mCount <= 0) {
            return;
        }
        int selected = ((position % mCount) + mCount) % mCount;
        for (int i = 0; i < getChildCount(); i++) {
            GradientDrawable d = new GradientDrawable();
            d.setShape(GradientDrawable.OVAL);
            d.setColor(i == selected ? COLOR_SELECTED : COLOR_NORMAL);
            getChildAt(i).setBackgroundDrawable(d);
        }
    }
}
