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
    private int mNormalRes;
    private int mSelectedRes;
    private int mNormalSize;
    private int mSelectedSize;

    public ViewPagerStaticIndecator(Context context) {
        this(context, null);
    }

    public ViewPagerStaticIndecator(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
    }

    /** Builds count dots (6dp, drawn in code) with selected highlighted. */
    public void initIndecator(int count, int selected) {
        int size = (int) (6 * getResources().getDisplayMetrics().density);
        initIndecator(count, selected, 0, 0, size, size);
    }

    /**
     * Builds count dots drawn with the drawable normalRes (size normalSize px) and, for the
     * current one, selectedRes (selectedSize px).
     */
    public void initIndecator(int count, int selected, int normalRes, int selectedRes, int normalSize, int selectedSize) {
        removeAllViews();
        mCount = count;
        mNormalRes = normalRes;
        mSelectedRes = selectedRes;
        mNormalSize = normalSize;
        mSelectedSize = selectedSize;
        for (int i = 0; i < count; i++) {
            View dot = new View(getContext());
            LayoutParams lp = new LayoutParams(normalSize, normalSize);
            lp.leftMargin = lp.rightMargin = Math.max(normalSize, selectedSize) / 2;
            addView(dot, lp);
        }
        updateIndecator(selected);
    }

    /** False for an id that names no resource of this app (an id compiled into a caller by another build): a plain dot is drawn. */
    private boolean isResource(int res) {
        try {
            getResources().getResourceName(res);
            return true;
        } catch (android.content.res.Resources.NotFoundException e) {
            return false;
        }
    }

    /** Highlights the dot of position (taken modulo the dot count). */
    public void updateIndecator(int position) {
        if (mCount <= 0) {
            return;
        }
        int selected = ((position % mCount) + mCount) % mCount;
        for (int i = 0; i < getChildCount(); i++) {
            View dot = getChildAt(i);
            boolean current = i == selected;
            int res = current ? mSelectedRes : mNormalRes;
            if (res != 0 && isResource(res)) {
                dot.setBackgroundResource(res);
            } else {
                GradientDrawable d = new GradientDrawable();
                d.setShape(GradientDrawable.OVAL);
                d.setColor(current ? COLOR_SELECTED : COLOR_NORMAL);
                dot.setBackgroundDrawable(d);
            }
            int size = current ? mSelectedSize : mNormalSize;
            LayoutParams lp = (LayoutParams) dot.getLayoutParams();
            if (lp.width != size) {
                lp.width = lp.height = size;
                dot.setLayoutParams(lp);
            }
        }
    }
}
