/*
 * Draws 1-pixel light-gray grid lines around the visible items of a RecyclerView laid out five per
 * row. Each item has one pixel reserved on its right and bottom, where its own right and bottom
 * lines are drawn. Only the children that start a row of five draw the left edge, and only the
 * first five draw the top edge, so shared edges are drawn once.
 */
package com.huawei.it.xinsheng.lib.publics.app.emoji.view;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class DividerDecoration extends RecyclerView.ItemDecoration {
    private int mDividerWidth = 1;
    private Drawable mDivider = new ColorDrawable(Color.parseColor("#dcdcdc"));
    /**
     * A single Rect is reused for every line in every frame, and its fields are overwritten before
     * each setBounds.
     */
    private Rect rect = new Rect();

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        final int childCount = parent.getChildCount();

        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            if (child.getVisibility() == View.VISIBLE) {

                RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child
                        .getLayoutParams();
                rect.left = child.getRight() + params.rightMargin;
                rect.right = rect.left + mDividerWidth;
                rect.top = child.getTop();
                // The vertical line runs one pixel past the item's bottom so it also fills the
                // corner where it meets the bottom line.
                rect.bottom = rect.top + mDividerWidth + child.getHeight();
                mDivider.setBounds(rect);
                mDivider.draw(c);

                // i counts the attached children, not adapter positions. Children 0, 5, 10 and so
                // on start a row only while the first attached child is the start of a row.
                if (i % 5 == 0) {//左侧分割线
                    rect.left = child.getLeft() - params.rightMargin;
                    rect.right = rect.left + mDividerWidth;
                    mDivider.setBounds(rect);
                    mDivider.draw(c);
                }

                rect.left = child.getLeft() - params.leftMargin;
                // The bottom line also spans the right divider's width, so neighbouring horizontal
                // lines join without a gap.
                rect.right = child.getRight() + params.rightMargin + mDividerWidth;
                rect.top = child.getBottom() + params.bottomMargin;
                rect.bottom = rect.top + mDividerWidth;
                mDivider.setBounds(rect);
                mDivider.draw(c);

                if (i < 5) {//上侧分割线
                    rect.top = child.getTop() - params.bottomMargin;
                    rect.bottom = rect.top + mDividerWidth;
                    mDivider.setBounds(rect);
                    mDivider.draw(c);
                }
            }
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // The one pixel reserved on the right and bottom matches mDividerWidth, so the lines drawn
        // in onDraw do not overlap the item content.
        outRect.set(0, 0, mDividerWidth, mDividerWidth);
    }

}
