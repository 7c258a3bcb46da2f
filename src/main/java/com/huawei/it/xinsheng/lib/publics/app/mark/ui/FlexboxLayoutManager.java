/*
 * RecyclerView layout manager that places every item row by row from left to right, starting a new
 * row when the next item would pass the width. onLayoutChildren first measures all items in
 * computeFrames, which stores one frame per position plus a FlexLine per row. It then attaches
 * only the items whose frames meet the window given by mVerticalOffset. Scrolling moves that
 * offset within 0 and the content height, and lays out the visible items again from the stored
 * frames, so frames stay valid until the next layout pass.
 */
package com.huawei.it.xinsheng.lib.publics.app.mark.ui;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Flex layout manager for the android.support RecyclerView of the label screens: items are laid
 * out in rows from left to right and wrap to a new row (flex line) when the width is used up
 * (FlexDirection.ROW with FlexWrap.WRAP; FlexWrap.NOWRAP keeps one line). With AlignItems.STRETCH
 * every item of a line is made as tall as the line. The list scrolls vertically and measures its
 * own height from the lines when wrap_content.
 */
public class FlexboxLayoutManager extends RecyclerView.LayoutManager {

    /**
     * Values of com.google.android.flexbox.FlexWrap and AlignItems used here.
     */
    private static final int FLEX_WRAP_NOWRAP = 0;
    private static final int ALIGN_ITEMS_STRETCH = 4;

    /**
     * One row of items.
     */
    public static class FlexLine {
        int mFirstIndex;
        int mItemCount;
        /**
         * Sum of the item widths, margins included, in this line.
         */
        int mMainSize;
        /**
         * Height of the tallest item of the line, margins included; lines stack by this value.
         */
        int mCrossSize;
        /**
         * Top of the line in content pixels, without padding and scroll offset.
         */
        int mTop;

        public int getFirstIndex() {
            return mFirstIndex;
        }

        public int getItemCount() {
            return mItemCount;
        }

        public int getMainSize() {
            return mMainSize;
        }

        public int getCrossSize() {
            return mCrossSize;
        }
    }

    private final Context mContext;
    private int mFlexDirection;
    private int mFlexWrap;
    private int mAlignItems;
    private final List<FlexLine> mFlexLines = new ArrayList<>();
    /**
     * One frame per adapter position, margins included, in content pixels, without padding and
     * scroll offset.
     */
    private final List<Rect> mItemFrames = new ArrayList<>();
    /**
     * Pixels scrolled from the content top, kept within 0 and mTotalHeight minus the visible
     * height.
     */
    private int mVerticalOffset;
    private int mTotalHeight;

    public FlexboxLayoutManager(Context context, int flexDirection, int flexWrap) {
        mContext = context;
        mFlexDirection = flexDirection;
        mFlexWrap = flexWrap;
    }

    public void setFlexDirection(int flexDirection) {
        mFlexDirection = flexDirection;
        requestLayout();
    }

    public int getFlexDirection() {
        return mFlexDirection;
    }

    public void setFlexWrap(int flexWrap) {
        mFlexWrap = flexWrap;
        requestLayout();
    }

    public void setAlignItems(int alignItems) {
        mAlignItems = alignItems;
        requestLayout();
    }

    /**
     * The flex lines of the last layout pass.
     */
    public List<FlexLine> getFlexLines() {
        return mFlexLines;
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(RecyclerView.LayoutParams.WRAP_CONTENT, RecyclerView.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public boolean isAutoMeasureEnabled() {
        return true;
    }

    @Override
    public boolean canScrollVertically() {
        return true;
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        // An empty adapter clears every cached frame and resets scrolling.
        if (state.getItemCount() == 0) {
            removeAndRecycleAllViews(recycler);
            mFlexLines.clear();
            mItemFrames.clear();
            mVerticalOffset = 0;
            mTotalHeight = 0;
            return;
        }
        // The pre-layout pass adds no views and keeps the frames of the last pass.
        if (state.isPreLayout()) {
            return;
        }
        // Attached views go to scrap first, since computeFrames fetches and measures every
        // position again.
        detachAndScrapAttachedViews(recycler);
        computeFrames(recycler, state);
        int maxOffset = Math.max(0, mTotalHeight - getVerticalSpace());
        // Clamps the offset for content that shrank: total 1000 and visible 400 allow at most 600,
        // so an offset of 800 becomes 600.
        mVerticalOffset = Math.min(mVerticalOffset, maxOffset);
        fill(recycler, state);
    }

    private int getHorizontalSpace() {
        return getWidth() - getPaddingLeft() - getPaddingRight();
    }

    private int getVerticalSpace() {
        return getHeight() - getPaddingTop() - getPaddingBottom();
    }

    /**
     * Measures every item and puts it into a flex line. Widths available are those of the last
     * measure; a zero width (not measured yet) puts every item on its own line only when wrapping.
     */
    private void computeFrames(RecyclerView.Recycler recycler, RecyclerView.State state) {
        mFlexLines.clear();
        mItemFrames.clear();
        int available = getHorizontalSpace();
        int left = 0;
        int top = 0;
        FlexLine line = null;
        int[] widths = new int[state.getItemCount()];
        int[] heights = new int[state.getItemCount()];
        for (int i = 0; i < state.getItemCount(); i++) {
            View view = recycler.getViewForPosition(i);
            addView(view);
            // Measured against the full width; the views are only measured here and go back to
            // scrap, and fill fetches the visible ones again.
            measureChildWithMargins(view, 0, 0);
            RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) view.getLayoutParams();
            widths[i] = getDecoratedMeasuredWidth(view) + lp.leftMargin + lp.rightMargin;
            heights[i] = getDecoratedMeasuredHeight(view) + lp.topMargin + lp.bottomMargin;
            detachAndScrapView(view, recycler);

            // The item-count check means an item wider than the space still gets a line of its own
            // instead of leaving an empty line: with 300 available, left 250 and width 80 gives
            // 330, so a new line starts.
            boolean wrap = mFlexWrap != FLEX_WRAP_NOWRAP && line != null && line.mItemCount > 0
                    && left + widths[i] > available;
            if (line == null || wrap) {
                if (line != null) {
                    // The new line starts below the previous one, lowered by that line's height.
                    top += line.mCrossSize;
                }
                line = new FlexLine();
                line.mFirstIndex = i;
                line.mTop = top;
                mFlexLines.add(line);
                left = 0;
            }
            mItemFrames.add(new Rect(left, top, left + widths[i], top + heights[i]));
            left += widths[i];
            line.mItemCount++;
            line.mMainSize = left;
            line.mCrossSize = Math.max(line.mCrossSize, heights[i]);
        }
        // Height of all lines; it bounds scrolling and is the scroll range.
        mTotalHeight = line == null ? 0 : top + line.mCrossSize;
        if (mAlignItems == ALIGN_ITEMS_STRETCH) {
            for (FlexLine flexLine : mFlexLines) {
                for (int i = flexLine.mFirstIndex; i < flexLine.mFirstIndex + flexLine.mItemCount; i++) {
                    // Stretch extends each frame to the line bottom: in a line at 0 with items 40
                    // and 60 high, both bottoms become 60.
                    mItemFrames.get(i).bottom = flexLine.mTop + flexLine.mCrossSize;
                }
            }
        }
    }

    /**
     * Adds the items that fall into the visible range at the current scroll offset.
     */
    private void fill(RecyclerView.Recycler recycler, RecyclerView.State state) {
        int visibleTop = mVerticalOffset;
        // With no height yet (wrap_content), the whole content counts as visible, so every item is
        // laid out.
        int visibleBottom = mVerticalOffset + (getVerticalSpace() > 0 ? getVerticalSpace() : mTotalHeight);
        for (int i = 0; i < mItemFrames.size() && i < state.getItemCount(); i++) {
            Rect frame = mItemFrames.get(i);
            if (frame.bottom <= visibleTop || frame.top >= visibleBottom) {
                continue;
            }
            View view = recycler.getViewForPosition(i);
            addView(view);
            RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) view.getLayoutParams();
            // The frame includes margins, so they are taken off to get the view's own size.
            int width = frame.width() - lp.leftMargin - lp.rightMargin;
            int height = frame.height() - lp.topMargin - lp.bottomMargin;
            if (mAlignItems == ALIGN_ITEMS_STRETCH) {
                Rect insets = new Rect();
                calculateItemDecorationsForChild(view, insets);
                // Stretched items are measured to exactly the frame, less decoration insets, so
                // the view fills its line height.
                view.measure(View.MeasureSpec.makeMeasureSpec(Math.max(0, width - insets.left - insets.right), View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(Math.max(0, height - insets.top - insets.bottom), View.MeasureSpec.EXACTLY));
            } else {
                measureChildWithMargins(view, 0, 0);
            }
            int left = getPaddingLeft() + frame.left + lp.leftMargin;
            // The scroll offset is subtracted here, which moves content up as the offset grows.
            int top = getPaddingTop() + frame.top - mVerticalOffset + lp.topMargin;
            layoutDecorated(view, left, top, left + width, top + height);
        }
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        // No children means nothing was laid out yet, so there is nothing to scroll.
        if (getChildCount() == 0 || dy == 0) {
            return 0;
        }
        int maxOffset = Math.max(0, mTotalHeight - getVerticalSpace());
        // Clamps and returns only what was used: offset 580, dy 50 and maximum 600 give target
        // 600, so 20 is returned, which lets RecyclerView see the edge.
        int target = Math.max(0, Math.min(maxOffset, mVerticalOffset + dy));
        int consumed = target - mVerticalOffset;
        if (consumed == 0) {
            return 0;
        }
        mVerticalOffset = target;
        // All views are rebuilt from the stored frames at the new offset.
        detachAndScrapAttachedViews(recycler);
        fill(recycler, state);
        return consumed;
    }

    @Override
    public void scrollToPosition(int position) {
        // Only positions from the last computed frames count; the offset moves to that item's top,
        // clamped, and is applied by the next layout.
        if (position >= 0 && position < mItemFrames.size()) {
            int maxOffset = Math.max(0, mTotalHeight - getVerticalSpace());
            mVerticalOffset = Math.max(0, Math.min(maxOffset, mItemFrames.get(position).top));
            requestLayout();
        }
    }

    @Override
    public int computeVerticalScrollOffset(RecyclerView.State state) {
        // Offset, extent and range are all in pixels, so scroll bars match the content height.
        return mVerticalOffset;
    }

    @Override
    public int computeVerticalScrollExtent(RecyclerView.State state) {
        return getVerticalSpace();
    }

    @Override
    public int computeVerticalScrollRange(RecyclerView.State state) {
        return mTotalHeight;
    }
}
