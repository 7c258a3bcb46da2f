/*
 * Hands its image drawable, together with the color of one of three states (dark, light, die), to
 * a DrawableColorChange helper, and can draw a numbered badge in the top-right corner. State
 * colors come from styled attributes with resource defaults and are indexed by the state
 * constants. setState pushes the matching color to the helper and redraws. setTipNumber normalizes
 * the badge text and sizes it through initData, which onSizeChanged and onDraw also call when
 * needed. A press switches to the light color and release restores the earlier state, except in
 * the die state.
 */
package com.huawei.it.xinsheng.lib.publics.widget.carddetail.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.annotation.ColorRes;
import android.support.annotation.IntDef;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

import com.huawei.it.xinsheng.lib.publics.R;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import z.td.component.utils.ResourceUtil;

/**
 * 详情界面的点赞 和未点赞 通过颜色切换的控件
 */
public class StateView extends ImageView {

    /**
     * 出于可操作状态
     */
    public static final int STATE_DARK = 0;
    /**
     * 当前不可操作状态
     */
    public static final int STATE_DIE = 2;
    /**
     * 已经点赞过的状态
     */
    public static final int STATE_LIGHT = 1;

    /**
     * Badge text size is width / 12 times scaledDensity; e.g. width 96 at scaledDensity 2 gives
     * 16.
     */
    private static final int TEXT_FONT_SCALE = 12;
    /**
     * The C x.
     */
    private float cX;
    /**
     * The C y.
     */
    private float cY;
    /**
     * The Y.
     */
    private float y;
    /**
     * The C xr.
     */
    private float cXR;
    /**
     * The C yr.
     */
    private float cYR;
    /**
     * State held before ACTION_DOWN, restored on ACTION_UP or ACTION_CANCEL.
     */
    private int mTempState;
    /**
     * Kept by the attach and detach callbacks; setTipNumber requests layout and redraw only while
     * this is true.
     */
    private boolean isAttachToWindow;

    public StateView(Context context) {
        super(context);
        init(context, null);
    }

    public StateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public StateView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    /**
     * Init.
     *
     * @param context the context
     * @param attrs   the attrs
     */
    private void init(Context context, AttributeSet attrs) {

        // The state constants double as attribute indexes into this styleable, so each color falls
        // back to a resource default when the attribute is absent.
        TypedArray ta = context.getTheme().obtainStyledAttributes(attrs, R.styleable.StateViewColorSTyeleable,
                0, 0);
        final int darkColor = ta.getColor(STATE_DARK, ResourceUtil.getColor(R.color.black_dark));
        final int lightColor = ta.getColor(STATE_LIGHT, ResourceUtil.getColor(R.color.orange_light));
        final int dieColor = ta.getColor(STATE_DIE, ResourceUtil.getColor(R.color.gray));
        mColors[STATE_DARK] = darkColor;
        mColors[STATE_LIGHT] = lightColor;
        mColors[STATE_DIE] = dieColor;
        ta.recycle();
        mColorChange = new DrawableColorChange(context);
        mColorChange.setDrawable(getDrawable());
        // mcurrentState is still 0 here, so the helper starts with the dark color.
        mColorChange.setColor(mColors[mcurrentState]);
    }

    private DrawableColorChange mColorChange;

    /**
     * The state of State view.
     */
    @IntDef({STATE_DARK, STATE_LIGHT, STATE_DIE})
    @Retention(RetentionPolicy.SOURCE)
    public @interface StateType {
    }

    @StateType
    private int mcurrentState;
    /**
     * Indexed by the state constants 0, 1 and 2.
     */
    private int[] mColors = new int[3];

    /**
     * size change
     *
     * @param w    width
     * @param h    height
     * @param oldw oldw
     * @param oldh oldh
     */
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Badge geometry is computed only when there is a number to show.
        if (!TextUtils.isEmpty(mNumber)) {
            initData(w);
        }
    }

    private void initData(int w) {
        if (mTextPaint == null) {
            mTextPaint = new TextPaint();
            mTextPaint.setStyle(Paint.Style.FILL);
        }
        mTextPaint.setTextSize(w * 1.0f / TEXT_FONT_SCALE * getContext().getResources()
                .getDisplayMetrics().scaledDensity);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        Paint.FontMetrics fontMetrics = mTextPaint.getFontMetrics();
        // With centered alignment, a baseline at cY + y / 2 centers the text vertically; e.g. top
        // -20 and bottom 5 give y 15.
        y = Math.abs(fontMetrics.top + fontMetrics.bottom);

        float measureWidth = mTextPaint.measureText(mNumber);
        // Horizontal radius: half the text width plus half of spacing_tiny, but never below w / 7
        // (integer division, so w 70 gives 10).
        cXR = measureWidth / 2 + getContext().getResources().getDimension(R.dimen.spacing_tiny) / 2;
        cXR = Math.max(cXR, w / 7);
        // A single character gets a circle (cYR equals cXR); longer text gets an oval half a font
        // height tall.
        if (mNumber.length() > 1) {
            float measureHeight = Math.abs(fontMetrics.top - fontMetrics.bottom);
            cYR = measureHeight / 2;
        } else {
            cYR = cXR;
        }
        // Placing the center one radius in from the top and right makes the badge touch both
        // edges.
        cY = cYR;
        cX = w - cXR;

        mOvalRect = new RectF(cX - cXR, cY - cYR, cX + cXR, cY + cYR);

    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!TextUtils.isEmpty(mNumber)) {
            // Fallback for a number set before the view had a size.
            if (mTextPaint == null) {
                initData(this.getWidth());
            }
            // The badge fill follows the current state; the number is drawn in white on top.
            mTextPaint.setColor(mColors[mcurrentState]);
            canvas.drawOval(mOvalRect, mTextPaint);
            mTextPaint.setColor(Color.WHITE);
            canvas.drawText(mNumber, cX, cY + y / 2, mTextPaint);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        isAttachToWindow = true;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        isAttachToWindow = false;
    }

    private String mNumber = "";

    /**
     * Add state by color state view.
     *
     * @param stateType the state type
     * @param colorRes  the color res
     * @return the state view
     */
    public StateView addStateByColor(@StateType int stateType, @ColorRes int colorRes) {
        // Replaces the color only; the helper and the display change on the next setState.
        mColors[stateType] = getResources().getColor(colorRes);
        return this;
    }

    /**
     * Add state by color id state view.
     *
     * @param stateType the state type
     * @param colorRes  the color res
     * @return the state view
     */
    public StateView addStateByColorId(@StateType int stateType, int colorRes) {
        mColors[stateType] = getResources().getColor(colorRes);
        return this;
    }

    /**
     * Set state.
     *
     * @param stateType the state type
     */
    public void setState(@StateType int stateType) {
        // Stores the state, gives the helper its color, applies the change, then redraws the
        // badge.
        mcurrentState = stateType;
        mColorChange.setColor(mColors[mcurrentState]);
        mColorChange.changeColor();
        invalidate();
    }

    private RectF mOvalRect;

    private TextPaint mTextPaint;

    /**
     * 设置提示数字的值 如果值为 0 或者空就不显示
     * 如果数字大于两位  就显示 99+
     *
     * @param tipNumber 提示状态需要显示的数字
     */
    public void setTipNumber(String tipNumber) {

        // Examples: " 0 " or empty hides the badge, "7" shows as is, "120" becomes "99+".
        if (TextUtils.isEmpty(tipNumber) || "0".equals(tipNumber.trim())) {
            this.mNumber = "";
        } else if (tipNumber.length() > 2) {
            this.mNumber = "99+";
        } else {
            this.mNumber = tipNumber;
        }
        // Geometry is rebuilt only once the view has a width; otherwise onSizeChanged does it.
        if (!TextUtils.isEmpty(mNumber) && getWidth() > 0) {
            initData(getWidth());
        }
        if (isAttachToWindow) {
            this.requestLayout();
            invalidate();
        }
    }

    /**
     * 设置点击自身状态
     *
     * @param event
     * @return
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // In the die state there is no press feedback.
        if (mcurrentState == STATE_DIE) {
            return super.onTouchEvent(event);
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Press shows the light color while remembering the state to restore on release.
                mTempState = mcurrentState;
                setState(STATE_LIGHT);
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                setState(mTempState);
                break;
            default:
                break;
        }

        return super.onTouchEvent(event);
    }
}
