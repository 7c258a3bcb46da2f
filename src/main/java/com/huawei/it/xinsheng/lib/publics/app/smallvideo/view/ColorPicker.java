/*
 * Draws a horizontal row of filled colour circles, each ringed by a stroke, and lets a tap select
 * one. addColors fills a list with no repeated colours and, on the first colour added, registers
 * the view as its own touch listener. onLayout spreads the items evenly across the padded width
 * and gives the selected one the larger radius; onDraw then paints them from the stored positions.
 * On release, the press point is hit-tested against each item's square bounds, the selection moves
 * and the colour goes to the listener. Only the selected index survives state save and restore.
 */
package com.huawei.it.xinsheng.lib.publics.app.smallvideo.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.annotation.ColorInt;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.huawei.it.xinsheng.lib.publics.R;

import java.util.ArrayList;
import java.util.List;

public class ColorPicker extends View implements View.OnTouchListener {

    private int mSelectedIndex = 0; // 当前选中项在 mColorItems 中的索引
    /**
     * Pixel radius of an unselected circle; the layout attribute can override this default.
     */
    private int mRadius = 24;
    /**
     * Radius of the selected circle; it also sets every slot's width, so items do not shift when
     * the selection changes.
     */
    private int mSelectedRadius = 30;
    /**
     * Ring width, added to each slot's half-width and to each item's hit box.
     */
    private int mStrokeWidth = 5;
    private int mStrokeColor = 0xffffffff;

    /**
     * Kept in insertion order; ColorItem.equals compares colour only, so contains() in addColors
     * prevents duplicates.
     */
    private List<ColorItem> mColorItems = new ArrayList<>();
    private Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnColorPickListener mListener;

    /**
     * Set on ACTION_DOWN; release uses these rather than the release point, so the item under the
     * initial press is the one chosen.
     */
    private float mDownX, mDownY;

    public ColorPicker(Context context) {
        this(context, null);
    }

    public ColorPicker(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ColorPicker(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Attributes are read by position in the styleable array: 0 radius, 1 selected radius, 2
        // stroke width, 3 stroke colour.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ColorPicker);
        mRadius = typedArray.getDimensionPixelSize(0, mRadius);
        mSelectedRadius = typedArray.getDimensionPixelSize(1, mSelectedRadius);
        mStrokeColor = typedArray.getColor(3, mStrokeColor);
        mStrokeWidth = typedArray.getDimensionPixelSize(2, mStrokeWidth);
        typedArray.recycle();
        // The stroke width is set once here; onDraw only switches colour and style between passes.
        mPaint.setStrokeWidth(mStrokeWidth);
    }

    /**
     * External listeners are discarded so the internal one, attached through super in addColors,
     * stays in place.
     */
    @Override
    public void setOnTouchListener(OnTouchListener l) {
        // Do Nothing
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        // Unless the height is exact, it fits one selected circle plus its ring and padding:
        // radius 30 and stroke 5 with no padding give 70 px.
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
            height = Math.round((mSelectedRadius + mStrokeWidth) * 2 + getPaddingTop() + getPaddingBottom());
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        int size = mColorItems.size();
        if(size == 0){
            return;
        }
        //检测矩形大小
        int paddingStart = getPaddingLeft();
        int paddingTop = getPaddingTop();
        int paddingEnd = getPaddingRight();
        int paddingBottom = getPaddingBottom();
        int paddingX = paddingStart + paddingEnd;
        int paddingY = paddingTop + paddingBottom;
        int width = getWidth() - paddingX;
        int height = getHeight() - paddingY;
        float y = paddingTop + height / 2f;
        // Each slot is 2*(selectedRadius+stroke) wide, and the leftover width is split across the
        // size-1 gaps: width 400, 3 items, slot 70 gives (400-210)/2 = 95.
        float space = (width - size * 2f * (mSelectedRadius + mStrokeWidth)) / (size - 1);
        float x = paddingStart;
        for(int i = 0; i < size; ++i) {
            ColorItem item = mColorItems.get(i);
            // x moves half a slot to the centre, then another half slot plus a gap to the next
            // slot's left edge; the first centre is at padding+35, the second at padding+200.
            x += mSelectedRadius + mStrokeWidth;
            item.x = x;
            item.y = y;
            // All radii are reassigned here from the current index; setColorSelectionIndex later
            // swaps only two of them.
            item.radius = (i == mSelectedIndex ? mSelectedRadius : mRadius);
            x += mSelectedRadius + mStrokeWidth + space;
        }
    }


    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // The action is not masked, so secondary-pointer events fall to default and are ignored.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = event.getX();
                mDownY = event.getY();
                break;
            case MotionEvent.ACTION_CANCEL:
            // CANCEL is treated like UP, so a cancelled gesture can still change the selection.
            case MotionEvent.ACTION_UP:
                int size = mColorItems.size();
                for (int i = 0; i < size; ++i) {
                    // The current selection is skipped so tapping it again fires nothing; the
                    // first item whose box holds the press wins.
                    if (i != mSelectedIndex && isTouchInColorItem(mDownX, mDownY, mColorItems.get(i))) {
                        setColorSelectionIndex(i);
                        if (mListener != null) {
                            mListener.onColorPicked(mColorItems.get(i).color);
                        }
                        break;
                    }
                }
                break;
            default:
                break;
        }
        // Every event is consumed, which keeps the stream of events after ACTION_DOWN coming to
        // this view.
        return true;
    }

    private boolean isTouchInColorItem(float touchX, float touchY, ColorItem item) {
        // The box uses the item's current radius plus the stroke, so the selected item has the
        // larger target.
        float left = item.x - item.radius - mStrokeWidth;
        float right = item.x + item.radius + mStrokeWidth;
        float top = item.y - item.radius - mStrokeWidth;
        float bottom = item.y + item.radius + mStrokeWidth;
        return touchX > left && touchX < right && touchY > top && touchY < bottom;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        for (ColorItem item : mColorItems) {
            mPaint.setColor(mStrokeColor);
            mPaint.setStyle(Paint.Style.STROKE);
            // The ring path sits half a stroke outside the fill: radius 24 and stroke 5 give a
            // path at 26.5 that covers 24 to 29.
            canvas.drawCircle(item.x, item.y, item.radius + mStrokeWidth / 2f, mPaint);
            mPaint.setColor(item.color);
            mPaint.setStyle(Paint.Style.FILL);
            // The fill reaches half a pixel past the ring's inner edge.
            canvas.drawCircle(item.x, item.y, item.radius + 0.5f, mPaint);
        }
    }

    /**
     * An index outside the list, including any index on an empty list, is ignored. Only two radii
     * change and positions stay, so a redraw is enough without relayout.
     */
    public void setColorSelectionIndex(int index){
        if(index<0||index>=mColorItems.size()){
            return;
        }
        mColorItems.get(mSelectedIndex).radius = mRadius;
        mColorItems.get(index).radius = mSelectedRadius;
        mSelectedIndex = index;
        invalidate();
    }

    /**
     * A null array is ignored, and colours already present are skipped. The listener is attached
     * only when the first item arrives. Layout is requested so positions are recomputed for the
     * new count.
     */
    public void addColors(int[] colors) {
        if (colors != null) {
            for (int color : colors) {
                ColorItem item = new ColorItem(color);
                if (!mColorItems.contains(item)) {
                    if (mColorItems.size() == 0) {
                        super.setOnTouchListener(this);
                    }
                    mColorItems.add(item);
                }
            }
            requestLayout();
            invalidate();
        }
    }

    /**
     * Returns 0 when the list is empty or the index is out of range.
     */
    public int getCurrentColor() {
        int currentColor = 0;
        int size = mColorItems.size();
        if (size > 0 && mSelectedIndex >= 0 && mSelectedIndex < size) {
            currentColor = mColorItems.get(mSelectedIndex).color;
        }
        return currentColor;
    }

    public void setOnColorPickListener(OnColorPickListener listener) {
        mListener = listener;
    }

    @Nullable
    @Override
    protected Parcelable onSaveInstanceState() {
        // Wraps the parent's state in a Bundle together with the selected index.
        Bundle bundle = new Bundle();
        Parcelable superData = super.onSaveInstanceState();
        bundle.putParcelable("super_data", superData);
        bundle.putInt("selected_index", mSelectedIndex);
        return bundle;
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        // Expects the Bundle built by onSaveInstanceState; the restored index reaches item radii
        // on the next onLayout.
        Bundle bundle = (Bundle) state;
        Parcelable superData = bundle.getParcelable("super_data");
        mSelectedIndex = bundle.getInt("selected_index");
        super.onRestoreInstanceState(superData);
    }

    /**
     * The colour is fixed; x, y and radius are written by onLayout and setColorSelectionIndex and
     * read by onDraw and hit testing.
     */
    private class ColorItem {
        final int color;
        float x;
        float y;
        int radius;

        private ColorItem(int hex) {
            color = hex;
        }

        @Override
        public boolean equals(Object obj) {
            return obj instanceof ColorItem && color == ((ColorItem) obj).color;
        }
    }

    /**
     * Fired only from touch handling, once per change of selection, not by setColorSelectionIndex.
     */
    public interface OnColorPickListener {
        void onColorPicked(@ColorInt int hex);
    }
}
