/*
 * Draws a vertical column of text rows centred on a middle slot and turns touch drags and flings
 * into a pixel offset of those rows. scrollByPixels is the one path for both finger moves and
 * Scroller frames: it folds the offset into whole-row steps, moves currentItem and reports each
 * change through changeCurrent to onCurrentItemChanged. A fast release starts a fling that
 * computeScroll feeds back through scrollByPixels, and a slow release or the end of a fling calls
 * settle, which animates the leftover offset to zero or to a full row. The settling flag tells
 * finishMotion which of these two animations just ended.
 */
package com.huawei.it.xinsheng.lib.publics.widget.wheelview.wheel;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.Scroller;

/**
 * Vertical wheel of text rows: the middle row is the current item. Dragging or flinging moves the
 * rows; every time another row reaches the middle the current item changes and
 * {@link #onCurrentItemChanged} is called, and when the motion stops the wheel settles on the
 * nearest row. Subclasses supply the rows and dispatch the change to their own listeners.
 */
public abstract class TextWheelView extends View {

    private static final int DEFAULT_VISIBLE_ITEMS = 5;
    private static final int DEFAULT_TEXT_SIZE_SP = 16;
    private static final int DEFAULT_NORMAL_COLOR = 0xFF999999;
    private static final int DEFAULT_SELECTED_COLOR = 0xFF333333;
    private static final int DEFAULT_LINE_COLOR = 0xFFDDDDDD;

    /**
     * Rows that fit in the view's height; setVisibleItems keeps this at least 1.
     */
    private int visibleItems = DEFAULT_VISIBLE_ITEMS;
    /**
     * When true, indices wrap past either end instead of stopping at the first and last rows.
     */
    private boolean cyclic;
    /**
     * Index of the row in the middle slot; it changes only through changeCurrent, so every change
     * is reported.
     */
    private int currentItem;
    /** Pixel offset of the rows from their resting place; positive moves them down. */
    private float offset;

    private final TextPaint textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Scroller scroller;
    private VelocityTracker velocityTracker;
    private float lastTouchY;
    /**
     * The Scroller reports absolute positions starting at 0, so computeScroll keeps the last one
     * and applies only the difference; it is reset to 0 before each fling or settle.
     */
    private int lastScrollerY;
    /**
     * True while the settle animation runs, so that its end clears the offset instead of starting
     * another settle.
     */
    private boolean settling;
    private final int minFlingVelocity;
    private final int maxFlingVelocity;

    public TextWheelView(Context context) {
        this(context, null);
    }

    public TextWheelView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TextWheelView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        scroller = new Scroller(context);
        ViewConfiguration vc = ViewConfiguration.get(context);
        minFlingVelocity = vc.getScaledMinimumFlingVelocity();
        maxFlingVelocity = vc.getScaledMaximumFlingVelocity();
        // Centre alignment makes the x given to drawText the middle of the text, so onDraw passes
        // the column centre.
        textPaint.setTextAlign(Paint.Align.CENTER);
        // This size is only a starting value, because updatePaint sets it again from
        // getWheelTextSizeSp every time the row height is computed.
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, DEFAULT_TEXT_SIZE_SP,
                context.getResources().getDisplayMetrics()));
        linePaint.setColor(DEFAULT_LINE_COLOR);
        linePaint.setStrokeWidth(Math.max(1f, context.getResources().getDisplayMetrics().density));
    }

    /** Number of rows, 0 when there is nothing to show. */
    protected abstract int getWheelItemCount();

    /** Text of the row at index (0 &lt;= index &lt; count). */
    protected abstract CharSequence getWheelItemText(int index);

    /** Called when the current item changed from oldValue to newValue. */
    protected abstract void onCurrentItemChanged(int oldValue, int newValue);

    /** Text size in sp used for the rows; the default is 16. */
    protected float getWheelTextSizeSp() {
        return DEFAULT_TEXT_SIZE_SP;
    }

    protected int getWheelNormalColor() {
        return DEFAULT_NORMAL_COLOR;
    }

    protected int getWheelSelectedColor() {
        return DEFAULT_SELECTED_COLOR;
    }

    public int getVisibleItems() {
        return visibleItems;
    }

    public void setVisibleItems(int count) {
        // Values below 1 become 1, and onMeasure's height depends on this count, hence the new
        // layout pass.
        visibleItems = Math.max(1, count);
        requestLayout();
        invalidate();
    }

    public boolean isCyclic() {
        return cyclic;
    }

    public void setCyclic(boolean isCyclic) {
        cyclic = isCyclic;
        invalidate();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    /**
     * Moves the wheel to index. Out of range, a cyclic wheel wraps the index around; a plain wheel
     * ignores it.
     */
    public void setCurrentItem(int index) {
        int count = getWheelItemCount();
        if (count == 0) {
            return;
        }
        if (index < 0 || index >= count) {
            if (!cyclic) {
                return;
            }
            // Brings any integer into 0..count-1: with 5 rows, -1 becomes 4 and 7 becomes 2.
            index = ((index % count) + count) % count;
        }
        // Stops any fling or settle and drops the partial offset, so the chosen row rests exactly
        // in the middle and no running animation moves it away.
        scroller.forceFinished(true);
        settling = false;
        offset = 0;
        changeCurrent(index);
        invalidate();
    }

    /** To be called by subclasses when the rows were replaced. */
    protected void onDataChanged() {
        int count = getWheelItemCount();
        // Keeps the current item inside the new rows, and with no rows it becomes 0. A current
        // item that is still in range keeps its index.
        if (currentItem >= count) {
            changeCurrent(Math.max(0, count - 1));
        }
        offset = 0;
        requestLayout();
        invalidate();
    }

    private void changeCurrent(int index) {
        // Setting the same index reports nothing. The field is set before the callback, so
        // listeners that read getCurrentItem already see the new value.
        if (index != currentItem) {
            int old = currentItem;
            currentItem = index;
            onCurrentItemChanged(old, index);
        }
    }

    private int getItemHeight() {
        // The text size is read from the subclass each time, so the row height follows an adapter
        // change with no extra call.
        updatePaint();
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        // Row height is 2.2 times the font's line height, rounded up: ascent -15 and descent 4
        // give 19 × 2.2 = 41.8, so 42 px.
        return (int) Math.ceil((fm.descent - fm.ascent) * 2.2f);
    }

    private void updatePaint() {
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, getWheelTextSizeSp(),
                getResources().getDisplayMetrics()));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int wantedHeight = getItemHeight() * visibleItems + getPaddingTop() + getPaddingBottom();
        int wantedWidth = getSuggestedMinimumWidth() + getPaddingLeft() + getPaddingRight();
        int count = getWheelItemCount();
        // Width follows the widest text among at most the first 200 rows, plus horizontal padding
        // and one row height of side room; resolveSize then applies the parent's limits.
        for (int i = 0; i < count && i < 200; i++) {
            CharSequence text = getWheelItemText(i);
            if (text != null) {
                wantedWidth = Math.max(wantedWidth, (int) textPaint.measureText(text.toString())
                        + getPaddingLeft() + getPaddingRight() + getItemHeight());
            }
        }
        setMeasuredDimension(resolveSize(wantedWidth, widthMeasureSpec), resolveSize(wantedHeight, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int itemHeight = getItemHeight();
        float centerY = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        float centerX = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2f;
        // The two lines bound the middle slot, half a row above and below the centre, and are
        // drawn even when there are no rows.
        canvas.drawLine(0, centerY - itemHeight / 2f, getWidth(), centerY - itemHeight / 2f, linePaint);
        canvas.drawLine(0, centerY + itemHeight / 2f, getWidth(), centerY + itemHeight / 2f, linePaint);

        int count = getWheelItemCount();
        if (count == 0) {
            return;
        }
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        // Moves the baseline by half the text's visual height so the glyphs are centred on y.
        float baselineShift = -(fm.ascent + fm.descent) / 2f;
        // One row more than half the visible count on each side, so rows sliding in during a
        // scroll are already drawn: 5 visible rows give half 3 and seven drawn rows.
        int half = visibleItems / 2 + 1;
        for (int i = -half; i <= half; i++) {
            int index = currentItem + i;
            if (index < 0 || index >= count) {
                if (!cyclic) {
                    continue;
                }
                index = ((index % count) + count) % count;
            }
            CharSequence text = getWheelItemText(index);
            if (TextUtils.isEmpty(text)) {
                continue;
            }
            float y = centerY + i * itemHeight + offset;
            float distance = Math.abs(y - centerY);
            // A row is highlighted while its centre is within half a row of the middle, so during
            // a drag the highlight can pass to a neighbour before the current item changes, which
            // needs a full row of travel.
            boolean selected = distance < itemHeight / 2f;
            // setColor also replaces the alpha, so the fade has to be applied after it.
            textPaint.setColor(selected ? getWheelSelectedColor() : getWheelNormalColor());
            // Alpha falls linearly with distance but never goes under 20 %: with 42 px rows and
            // half 3, a row 84 px away gets 1 - 84/147 ≈ 0.43, which is alpha 109.
            float fade = 1f - Math.min(1f, distance / (itemHeight * (half + 0.5f)));
            textPaint.setAlpha((int) (255 * Math.max(0.2f, fade)));
            String shown = TextUtils.ellipsize(text, textPaint,
                    Math.max(0, getWidth() - getPaddingLeft() - getPaddingRight()), TextUtils.TruncateAt.END).toString();
            canvas.drawText(shown, centerX, y + baselineShift, textPaint);
        }
    }

    /**
     * Moves the rows by delta pixels, changing the current item each time a row passes the middle.
     * A plain wheel stops at its first and last rows.
     */
    private void scrollByPixels(float delta) {
        int count = getWheelItemCount();
        if (count == 0) {
            return;
        }
        int itemHeight = getItemHeight();
        offset += delta;
        // Truncates toward zero, so the item changes only after a full row of travel: with 42 px
        // rows, an offset of 90 gives 2 steps and leaves 6 px. A positive offset brings earlier
        // rows to the middle, hence the subtraction below.
        int steps = (int) (offset / itemHeight);
        int target = currentItem - steps;
        if (cyclic) {
            target = ((target % count) + count) % count;
            offset -= steps * itemHeight;
        } else if (target < 0) {
            // Past either end, a plain wheel clamps to the end row and drops the rest of the
            // movement.
            target = 0;
            offset = 0;
        } else if (target >= count) {
            target = count - 1;
            offset = 0;
        } else {
            offset -= steps * itemHeight;
        }
        // A plain wheel cannot be pulled beyond its first or last row, so an offset that would
        // show empty space there is discarded.
        if (!cyclic && ((target == 0 && offset > 0) || (target == count - 1 && offset < 0))) {
            offset = 0;
        }
        changeCurrent(target);
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || getWheelItemCount() == 0) {
            // Touches are consumed even while the wheel is disabled or empty, so they do not reach
            // the views below.
            return true;
        }
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (getParent() != null) {
                    // Keeps scrolling parents from taking over a vertical drag that started on the
                    // wheel.
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                // A touch stops any fling or settle where it is, and the rows then follow the
                // finger from the current offset.
                scroller.forceFinished(true);
                settling = false;
                lastTouchY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                float y = event.getY();
                scrollByPixels(y - lastTouchY);
                lastTouchY = y;
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // The velocity is in pixels per second, capped at the platform's maximum fling
                // speed.
                velocityTracker.computeCurrentVelocity(1000, maxFlingVelocity);
                int velocity = (int) velocityTracker.getYVelocity();
                velocityTracker.recycle();
                velocityTracker = null;
                lastScrollerY = 0;
                if (Math.abs(velocity) > minFlingVelocity) {
                    settling = false;
                    // The fling starts at 0 with nearly unbounded limits, so the wheel's ends are
                    // enforced by scrollByPixels and the check in computeScroll, not by the
                    // Scroller.
                    scroller.fling(0, 0, 0, velocity, 0, 0, -Integer.MAX_VALUE / 2, Integer.MAX_VALUE / 2);
                    invalidate();
                } else {
                    settle();
                }
                break;
            default:
                break;
        }
        return true;
    }

    /** Animates the rows back so that the nearest row rests in the middle. */
    private void settle() {
        int itemHeight = getItemHeight();
        int distance = Math.round(-offset);
        if (Math.abs(offset) > itemHeight / 2f) {
            // Past half a row, the step to the neighbour is completed instead. With 42 px rows and
            // offset 30, a distance of 12 brings the offset to 42, which scrollByPixels turns into
            // the previous row with offset 0. An offset of -30 gives -12, toward the next row.
            distance = (int) (offset > 0 ? itemHeight - offset : -itemHeight - offset);
        }
        if (distance == 0) {
            offset = 0;
            invalidate();
            return;
        }
        settling = true;
        lastScrollerY = 0;
        // The remaining distance is animated over 300 ms and delivered through computeScroll.
        scroller.startScroll(0, 0, 0, distance, 300);
        invalidate();
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            int y = scroller.getCurrY();
            scrollByPixels(y - lastScrollerY);
            lastScrollerY = y;
            // When a fling on a plain wheel has hit its first or last row, the rows can no longer
            // move, so the fling is ended early instead of running out its time.
            if (!cyclic && offset == 0 && !settling
                    && (currentItem == 0 || currentItem == getWheelItemCount() - 1)
                    && Math.abs(scroller.getCurrVelocity()) > 0) {
                scroller.forceFinished(true);
            }
            if (scroller.isFinished()) {
                finishMotion();
            } else {
                // Requests the next frame, which calls computeScroll again while the scroller
                // runs.
                postInvalidateOnAnimation();
            }
        }
    }

    private void finishMotion() {
        // The end of a settle clears any rounding left in the offset. The end of a fling starts a
        // settle, so the wheel always comes to rest on a row.
        if (settling) {
            settling = false;
            offset = 0;
            invalidate();
        } else {
            settle();
        }
    }
}
