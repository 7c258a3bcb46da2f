/*
 * Draws one dot per page of the current page set and highlights the selected one. playTo and
 * playBy first check the set and hide the row when it has fewer than two pages. They then grow the
 * dot views to the page count and hide the surplus, so dots built for a larger set are reused.
 * playTo repaints every dot, while playBy repaints just the old and new positions.
 */
package com.huawei.it.xinsheng.lib.publics.app.emoji.view;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.huawei.it.xinsheng.lib.publics.app.emoji.bean.PageSetEntity;

import java.util.ArrayList;

/**
 * Row of dots showing which page of the current page set is on screen. It hides itself for a set
 * of one page or less.
 */
public class EmoticonsIndicatorView extends LinearLayout {

    private static final int DOT_SIZE_DP = 6;
    private static final int DOT_MARGIN_DP = 4;
    private static final int COLOR_NORMAL = 0xFFD8D8D8;
    private static final int COLOR_SELECT = 0xFF8A8A8A;

    /**
     * This list grows but never shrinks; dots beyond the current page count stay in the layout but
     * are hidden.
     */
    private final ArrayList<ImageView> mImageViews = new ArrayList<>();
    private final int mDotSize;
    private final int mDotMargin;

    public EmoticonsIndicatorView(Context context) {
        this(context, null);
    }

    public EmoticonsIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        float density = context.getResources().getDisplayMetrics().density;
        // The +0.5 rounds to nearest: 6 dp at density 2.625 gives 15.75, which becomes 16 px.
        mDotSize = (int) (DOT_SIZE_DP * density + 0.5f);
        mDotMargin = (int) (DOT_MARGIN_DP * density + 0.5f);
    }

    /**
     * Shows the dots of a newly entered page set with the given page selected.
     */
    public void playTo(int position, PageSetEntity pageSetEntity) {
        if (!checkPageSetEntity(pageSetEntity)) {
            return;
        }
        updateIndicatorCount(pageSetEntity.getPageCount());
        for (int i = 0; i < mImageViews.size(); i++) {
            // A position outside 0 to count - 1 leaves every visible dot unselected.
            mImageViews.get(i).setImageDrawable(dot(i == position));
        }
    }

    /**
     * Moves the selection within the current page set.
     */
    public void playBy(int startPosition, int nextPosition, PageSetEntity pageSetEntity) {
        if (!checkPageSetEntity(pageSetEntity)) {
            return;
        }
        updateIndicatorCount(pageSetEntity.getPageCount());
        // A negative or unchanged position resets both to 0. Example: (2, 2) clears dot 0 and then
        // selects it, so dot 0 ends up highlighted.
        if (startPosition < 0 || nextPosition < 0 || nextPosition == startPosition) {
            startPosition = nextPosition = 0;
        }
        // An index past the dot list is skipped rather than raising an error.
        if (startPosition < mImageViews.size()) {
            mImageViews.get(startPosition).setImageDrawable(dot(false));
        }
        if (nextPosition < mImageViews.size()) {
            mImageViews.get(nextPosition).setImageDrawable(dot(true));
        }
    }

    private boolean checkPageSetEntity(PageSetEntity pageSetEntity) {
        if (pageSetEntity != null && pageSetEntity.getPageCount() > 1) {
            setVisibility(VISIBLE);
            return true;
        }
        setVisibility(GONE);
        return false;
    }

    private void updateIndicatorCount(int count) {
        while (mImageViews.size() < count) {
            ImageView imageView = new ImageView(getContext());
            LayoutParams params = new LayoutParams(mDotSize, mDotSize);
            params.leftMargin = mDotMargin;
            params.rightMargin = mDotMargin;
            addView(imageView, params);
            mImageViews.add(imageView);
        }
        for (int i = 0; i < mImageViews.size(); i++) {
            // Dots left over from a set with more pages are hidden rather than removed.
            mImageViews.get(i).setVisibility(i < count ? VISIBLE : GONE);
        }
    }

    /**
     * Each call makes a new drawable, so no two dots share one drawable instance.
     */
    private GradientDrawable dot(boolean selected) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.OVAL);
        drawable.setColor(selected ? COLOR_SELECT : COLOR_NORMAL);
        drawable.setSize(mDotSize, mDotSize);
        return drawable;
    }
}
