/*
 * Adds grid dividers to a RecyclerView in two passes: getItemOffsets reserves a gap to the right
 * of and below each item, and onDraw paints the drawable into those gaps. Both passes classify an
 * item only by its adapter position and the span count from the layout manager. The layout is
 * therefore taken to be filled row by row, with one span per item.
 */
package com.huawei.it.xinsheng.lib.publics.widget.itemdecoration;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;

/**
 * Grid dividers: a horizontal line of horizontalWidth under every row but the last and a vertical
 * line of verticalWidth right of every column but the last, both painted with the drawable.
 */
public class DividerGridItemDecoration extends RecyclerView.ItemDecoration {

    private final Drawable mDivider;
    /**
     * mHorizontalWidth is the height of the line under a row, and mVerticalWidth is the width of
     * the line beside a column.
     */
    private final int mHorizontalWidth;
    private final int mVerticalWidth;

    public DividerGridItemDecoration(Drawable divider, int horizontalWidth, int verticalWidth) {
        mDivider = divider;
        mHorizontalWidth = horizontalWidth;
        mVerticalWidth = verticalWidth;
    }

    /**
     * Span count of either grid layout manager; any other layout manager, or none, counts as a
     * single column.
     */
    private int getSpanCount(RecyclerView parent) {
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            return ((GridLayoutManager) layoutManager).getSpanCount();
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            return ((StaggeredGridLayoutManager) layoutManager).getSpanCount();
        }
        return 1;
    }

    /**
     * With 3 spans, position 5 gives 6 % 3 = 0 and is last in its row, while position 6 gives 7 %
     * 3 = 1 and is not.
     */
    private boolean isLastColumn(int position, int spanCount) {
        return (position + 1) % spanCount == 0;
    }

    /**
     * Finds where the last row starts from the total count: with 8 items and 3 spans the remainder
     * is 2, so the last row starts at 6; with 9 items the remainder 0 means a full last row, which
     * also starts at 6.
     */
    private boolean isLastRow(int position, int spanCount, int childCount) {
        int lastRowStart = childCount - (childCount % spanCount == 0 ? spanCount : childCount % spanCount);
        return position >= lastRowStart;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // Views being removed or not yet bound have no adapter position, so they get no gap.
        if (position == RecyclerView.NO_POSITION || parent.getAdapter() == null) {
            outRect.set(0, 0, 0, 0);
            return;
        }
        int spanCount = getSpanCount(parent);
        // The adapter's total count, not the number of laid-out children, decides which items are
        // in the last row.
        int itemCount = parent.getAdapter().getItemCount();
        // The last column gets no right gap and the last row no bottom gap, so the grid has no
        // dividers along its outer right and bottom edges.
        int right = isLastColumn(position, spanCount) ? 0 : mVerticalWidth;
        int bottom = isLastRow(position, spanCount, itemCount) ? 0 : mHorizontalWidth;
        outRect.set(0, 0, right, bottom);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // Without a drawable, the gaps reserved in getItemOffsets stay as blank space.
        if (mDivider == null) {
            return;
        }
        int childCount = parent.getChildCount();
        int spanCount = getSpanCount(parent);
        int itemCount = state.getItemCount();
        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (position == RecyclerView.NO_POSITION) {
                continue;
            }
            boolean lastColumn = isLastColumn(position, spanCount);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // line under the item
            if (!isLastRow(position, spanCount, itemCount)) {
                int left = child.getLeft() - params.leftMargin;
                // The horizontal line is stretched across the vertical gap to its right, so the
                // lines of neighbouring items meet without a hole where they cross.
                int right = child.getRight() + params.rightMargin + (lastColumn ? 0 : mVerticalWidth);
                int top = child.getBottom() + params.bottomMargin;
                mDivider.setBounds(left, top, right, top + mHorizontalWidth);
                mDivider.draw(c);
            }
            // line right of the item
            if (!lastColumn) {
                // The vertical line covers only the item and its margins; the crossing below it is
                // filled by the horizontal line.
                int vTop = child.getTop() - params.topMargin;
                int vBottom = child.getBottom() + params.bottomMargin;
                int vLeft = child.getRight() + params.rightMargin;
                mDivider.setBounds(vLeft, vTop, vLeft + mVerticalWidth, vBottom);
                mDivider.draw(c);
            }
        }
    }
}
