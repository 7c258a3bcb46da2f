/*
 * Two-state switch. Each ACTION_UP flips mChecked, redraws, calls the OnChangedListener with the
 * new state and then calls performClick; setChangeState changes the state without telling the
 * listener. onDraw reads only mChecked and the view size, so the knob jumps between the two ends
 * without sliding.
 */
package com.huawei.it.xinsheng.lib.widget.switchbutton;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.huawei.it.xinsheng.lib.widget.interfaces.OnChangedListener;

/**
 * On/off switch drawn as a rounded track with a round knob; a tap toggles it and tells the
 * listener.
 */
public class SlipButton extends View {

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();
    private boolean mChecked;
    private OnChangedListener mOnChangedListener;

    public SlipButton(Context context) {
        this(context, null);
    }

    public SlipButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
    }

    public boolean getChangeState() {
        return mChecked;
    }

    /** Sets the state without telling the listener. */
    public void setChangeState(boolean checked) {
        mChecked = checked;
        invalidate();
    }

    public void setOnChangedListener(OnChangedListener listener) {
        mOnChangedListener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        // 48 by 28 dp when the parent leaves the size open; resolveSize follows an exact size or a
        // smaller limit.
        setMeasuredDimension(resolveSize((int) (48 * density), widthMeasureSpec),
                resolveSize((int) (28 * density), heightMeasureSpec));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A disabled switch returns false, so its touches pass on to other views.
        if (!isEnabled()) {
            return false;
        }
        // DOWN and MOVE are consumed so that UP arrives here, and any gesture ending in UP flips
        // the state wherever it ends.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            mChecked = !mChecked;
            invalidate();
            if (mOnChangedListener != null) {
                mOnChangedListener.OnChanged(mChecked);
            }
            performClick();
        }
        return true;
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth();
        float h = getHeight();
        // A radius of half the height makes the track ends semicircles and also sets the knob
        // size.
        float r = h / 2f;
        mPaint.setColor(mChecked ? Color.rgb(0xf2, 0x6f, 0x22) : Color.rgb(0xcc, 0xcc, 0xcc));
        mRect.set(0, 0, w, h);
        canvas.drawRoundRect(mRect, r, r, mPaint);
        mPaint.setColor(Color.WHITE);
        // The knob centre sits one radius in from the right end when on and from the left end when
        // off; for example, width 96 and height 56 give 68 or 28.
        float cx = mChecked ? w - r : r;
        // The knob's radius is 2 dp smaller than the track's, leaving a rim of track colour around
        // it.
        canvas.drawCircle(cx, r, r - 2 * getResources().getDisplayMetrics().density, mPaint);
    }
}
