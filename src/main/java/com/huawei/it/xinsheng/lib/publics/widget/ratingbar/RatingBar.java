/*
 * Draws five stars, each built as a ten-point path, and fills them to the current score, clipping
 * the last star when the score is fractional. The score lives in star and is normalized by
 * setStar. Drawing and touch share the star size from getStarSize, so taps map to the stars as
 * drawn. Touch counts only when a listener is set and the view is enabled; it then sets whole-star
 * scores and reports each change.
 */
package com.huawei.it.xinsheng.lib.publics.widget.ratingbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Five-star score (0 to 5 in half stars). Filled stars show the score; empty stars are outlined
 * unless hidden with {@link #setIsShowEmptyStart(boolean)}. With an {@link OnRatingChangeListener}
 * set the user can tap or drag to give a score.
 */
public class RatingBar extends View {

    private static final int STAR_COUNT = 5;
    private static final int FILL_COLOR = 0xFFFFA200;
    private static final int EMPTY_COLOR = 0xFFCCCCCC;

    /**
     * Set through setStar, the score runs from 0 to 5 in steps of 0.5; touch sets only whole
     * values from 1 to 5.
     */
    private float star;
    private boolean isShowEmptyStart = true;
    private OnRatingChangeListener onRatingChangeListener;
    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint emptyPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path starPath = new Path();
    /**
     * Preferred star edge and gap of 16dp and 4dp, used for measuring and as fallbacks when the
     * laid-out size leaves no room.
     */
    private final float starSize;
    private final float starPadding;

    public RatingBar(Context context) {
        this(context, null);
    }

    public RatingBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RatingBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = context.getResources().getDisplayMetrics().density;
        starSize = 16 * density;
        starPadding = 4 * density;
        fillPaint.setColor(FILL_COLOR);
        fillPaint.setStyle(Paint.Style.FILL);
        emptyPaint.setColor(EMPTY_COLOR);
        emptyPaint.setStyle(Paint.Style.STROKE);
        // The outline is one pixel per dp wide but never thinner than one pixel.
        emptyPaint.setStrokeWidth(Math.max(1f, density));
    }

    /** Sets the score, kept within 0..5 and rounded to half stars. */
    public void setStar(float star) {
        // Example: 3.7 is doubled to 7.4, rounded to 7 and halved to 3.5; -2 is clamped to 0 and 9
        // is clamped to 5.
        float value = Math.max(0, Math.min(STAR_COUNT, star));
        this.star = Math.round(value * 2) / 2f;
        invalidate();
    }

    public float getStar() {
        return star;
    }

    public void setIsShowEmptyStart(boolean isShowEmptyStart) {
        this.isShowEmptyStart = isShowEmptyStart;
        invalidate();
    }

    public void setOnRatingChangeListener(OnRatingChangeListener listener) {
        this.onRatingChangeListener = listener;
        // The view is clickable only while a listener is set, so a bar that only displays a score
        // does not take taps.
        setClickable(listener != null);
    }

    private float getStarSize() {
        // The star edge must fit both dimensions: with width 200, no padding and 4px gaps, (200 -
        // 16) / 5 = 36.8, and a height of 30 then limits it to 30. When there is no room, starSize
        // is used, and the result is never below 1.
        float available = getWidth() - getPaddingLeft() - getPaddingRight() - starPadding * (STAR_COUNT - 1);
        float byWidth = available > 0 ? available / STAR_COUNT : starSize;
        float byHeight = getHeight() - getPaddingTop() - getPaddingBottom();
        return Math.max(1f, Math.min(byWidth, byHeight > 0 ? byHeight : starSize));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Asks for five preferred stars and four gaps plus padding, which resolveSize then limits
        // by the parent's spec.
        int width = (int) (starSize * STAR_COUNT + starPadding * (STAR_COUNT - 1)) + getPaddingLeft() + getPaddingRight();
        int height = (int) starSize + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float size = getStarSize();
        float top = getPaddingTop();
        for (int i = 0; i < STAR_COUNT; i++) {
            float left = getPaddingLeft() + i * (size + starPadding);
            buildStar(left, top, size);
            // filled is how much of star i the score covers: a score of 2.5 gives 2.5, 1.5, 0.5,
            // -0.5 and -1.5, so two full stars, one half star and two empty ones.
            float filled = star - i;
            if (filled >= 1f) {
                canvas.drawPath(starPath, fillPaint);
            } else {
                // A partly filled star keeps its outline under the clipped fill.
                if (isShowEmptyStart) {
                    canvas.drawPath(starPath, emptyPaint);
                }
                if (filled > 0f) {
                    int save = canvas.save();
                    // Clips to the left fraction of the star's box, then restores the canvas so
                    // the clip does not reach the later stars.
                    canvas.clipRect(left, top, left + size * filled, top + size);
                    canvas.drawPath(starPath, fillPaint);
                    canvas.restoreToCount(save);
                }
            }
        }
    }

    private void buildStar(float left, float top, float size) {
        starPath.reset();
        float cx = left + size / 2f;
        float cy = top + size / 2f;
        float outer = size / 2f;
        float inner = outer * 0.4f;
        // The ten points alternate between the outer and inner radius every 36 degrees, starting
        // straight up at -90 degrees; the inner radius of 0.4 times the outer one sets how thin
        // the points are.
        for (int i = 0; i < 10; i++) {
            double angle = Math.PI / 5 * i - Math.PI / 2;
            float r = i % 2 == 0 ? outer : inner;
            float x = (float) (cx + r * Math.cos(angle));
            float y = (float) (cy + r * Math.sin(angle));
            if (i == 0) {
                starPath.moveTo(x, y);
            } else {
                starPath.lineTo(x, y);
            }
        }
        starPath.close();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Without a listener, or while disabled, the view handles touch like a plain View.
        if (onRatingChangeListener == null || !isEnabled()) {
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
                float size = getStarSize();
                float x = event.getX() - getPaddingLeft();
                // Maps x to a slot of one star plus one gap: with 36px stars and 4px gaps, x = 50
                // gives ceil(1.25) = 2, and x = 38, in the gap after star 1, gives ceil(0.95) = 1.
                // The result is kept within 1..5, so touch never sets 0.
                int touched = (int) Math.ceil(x / (size + starPadding));
                float value = Math.max(1, Math.min(STAR_COUNT, touched));
                // The listener fires only on a change, so a drag within one star reports once.
                if (value != star) {
                    setStar(value);
                    onRatingChangeListener.onRatingChange(star);
                }
                if (event.getActionMasked() == MotionEvent.ACTION_UP) {
                    // Calling performClick on release keeps click handling and accessibility
                    // events working even though this method consumes the touch.
                    performClick();
                }
                return true;
            default:
                // Other actions are consumed as well, so the whole gesture stays with this view.
                return true;
        }
    }

    public interface OnRatingChangeListener {
        void onRatingChange(float RatingCount);
    }
}
