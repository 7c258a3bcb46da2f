/*
 * Draws a row of dots, one per page of an attached ViewPager, with the current position shown as a
 * light dot over the dark ones. Nothing is drawn until setViewPager has been called and the pager
 * has an adapter. The pager's scroll listener keeps currentLeft up to date and calls invalidate,
 * so onDraw moves the light dot smoothly between dots during a swipe.
 */
package com.huawei.it.xinsheng.lib.publics.widget.cardCommentinput;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

import com.huawei.it.xinsheng.lib.publics.R;

public class ViewPagerIndicatorView extends View {

    private int darkColor;
    private int lightColor;
    private int circleRadius;
    private Paint circlePaint;

    private ViewPager mViewPager;
    private int counts = 4;
    private int itemSzie;
    private int currentLeft;
    /**
     * Both values are in dp and are scaled by the display density in initView.
     */
    private final int CIRCLE_RADIUS_SIZE = 3,CIRCLE_ITEM_SIZE=12;

    public ViewPagerIndicatorView(Context context) {
        super(context);
        initView(context, null);
    }


    public ViewPagerIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    public ViewPagerIndicatorView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context, attrs);
    }

    private void initView(Context context, AttributeSet attrs) {
        // Index 0 and index 1 of the styleable give the dark and light colors, falling back to
        // gray and red.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.PageIndicatorStype, 0, R.style.PageIndicatorStype);
        darkColor = ta.getColor(0, 0xFF888888);
        lightColor = ta.getColor(1, 0xFFFF0000);
        ta.recycle();
        circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        circlePaint.setStyle(Paint.Style.FILL);
        // At density 2 the radius is 6 px and each dot slot is 24 px wide.
        circleRadius = (int) (CIRCLE_RADIUS_SIZE * getResources().getDisplayMetrics().density);
        itemSzie = (int) (CIRCLE_ITEM_SIZE * getResources().getDisplayMetrics().density);
        // The light dot starts at the first dot's x position, which is 24/2 - 6 = 6 at density 2.
        currentLeft = (itemSzie / 2 - circleRadius);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The height is always exactly eight radii, and the width follows the parent's spec.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(circleRadius * 8, MeasureSpec.EXACTLY));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mViewPager == null || mViewPager.getAdapter() == null) {
            return;
        }
        counts = mViewPager.getAdapter().getCount();
        canvas.save();
        // Centers the row horizontally: with a width of 200, 4 pages and 24 px slots, the origin
        // shifts by 100 - 48 = 52.
        canvas.translate(getWidth() / 2 - counts * itemSzie / 2, 0);
        float cy = 0;
        float cx = 0;
        circlePaint.setColor(darkColor);
        for (int i = 0; i < counts; i++) {
            cx = i * itemSzie + (itemSzie / 2 - circleRadius);
            cy = getMeasuredHeight() / 2;
            canvas.drawCircle(cx, cy, circleRadius, circlePaint);
        }
        circlePaint.setColor(lightColor);
        cx = currentLeft;
        canvas.drawCircle(cx, cy, circleRadius, circlePaint);
        canvas.restore();
    }

    public void setViewPager(ViewPager vp) {
        mViewPager = vp;
        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // With position 1, offset 0.5, 24 px slots and radius 6, this gives 24 + 6 + 12 =
                // 42, halfway between the dots at 30 and 54.
                currentLeft = (int) (position * itemSzie + (itemSzie / 2 - circleRadius) + itemSzie * positionOffset);
                invalidate();
            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }
}
