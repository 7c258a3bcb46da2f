/*
 * Draws gutters and one-pixel borders around the cells of a staggered grid RecyclerView.
 * getItemOffsets reserves a 6dp gutter plus the one-pixel line around each item that is not
 * full-span. onDraw fills that reserved margin with the space colour and then outlines the item
 * with the line colour. For the last adapter item it also paints the empty area below the grid.
 * Both colours are set by initDividerDrawable, which the constructor calls with the current
 * day/night mode.
 */
package com.huawei.it.xinsheng.lib.publics.widget.carddetail.view.itemdecoration;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;

import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.publics.config.ModeInfo;

import z.td.component.utils.ResourceUtil;

/**
 * 瀑布流分隔布局处理类
 */

public class CrowfundingItemDecoration extends RecyclerView.ItemDecoration {

    private final Paint linePaint;
    private final Paint spacePaint;
    /**
     * Border thickness in pixels. It is added to every side in getItemOffsets, so the line drawn
     * in onDraw stays inside the reserved space.
     */
    private final int lineSpace;
    private final Context mContext;

    public CrowfundingItemDecoration(Context context) {
        mContext = context;
        lineSpace = 1;
        linePaint = new Paint();
        spacePaint = new Paint();

        initDividerDrawable(context, ModeInfo.isDay());
    }

    /**
     * Can be called again to recolour both paints for a mode change. In night mode the space
     * colour is a fixed dark value instead of a resource.
     */
    public void initDividerDrawable(Context context, boolean dayMode) {
        linePaint.setColor(ResourceUtil.getColor(dayMode ? R.color.common_line_height_1dp : R.color.common_line_height_1dp_night));
        int spaceColor = ResourceUtil.getColor(R.color.common_line_height_8dp);
        spacePaint.setColor(dayMode ? spaceColor : Color.parseColor("#111111"));
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(c, parent, state);
        // 遍历每个Item，分别获取它们的位置信息，然后再绘制对应的分割线
        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View view = parent.getChildAt(i);
            // Both methods require a StaggeredGridLayoutManager; with any other layout manager
            // this cast throws.
            StaggeredGridLayoutManager.LayoutParams params = (StaggeredGridLayoutManager.LayoutParams) view.getLayoutParams();

            // 如果item是横跨整个屏幕，则不绘制
            if (params.isFullSpan()) {
                continue;
            }
            int left = view.getLeft();
            int top = view.getTop();
            int bottom = view.getBottom();
            int right = view.getRight();
            RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
            // These decoration sizes are the outRect values from getItemOffsets, so the space
            // rectangles cover exactly the reserved margins. rightHeight holds the bottom
            // decoration height.
            int leftWidth = layoutManager.getLeftDecorationWidth(view);
            int topWidth = layoutManager.getTopDecorationHeight(view);
            int rightWidth = layoutManager.getRightDecorationWidth(view);
            int rightHeight = layoutManager.getBottomDecorationHeight(view);
            // Paints the left, top, right and bottom margins with the space colour.
            c.drawRect(left - leftWidth, top - topWidth, left, bottom, spacePaint);
            c.drawRect(left, top - topWidth, right + rightWidth, top, spacePaint);
            c.drawRect(right, top, right + rightWidth, bottom + rightHeight, spacePaint);
            c.drawRect(left - leftWidth, bottom, right, bottom + rightHeight, spacePaint);

            // The one-pixel lines are drawn after the margins, over their inner edge next to the
            // view bounds, so the fills do not cover them.
            c.drawRect(left - lineSpace, top, left, bottom, linePaint);
            c.drawRect(left, top - lineSpace, right, top, linePaint);
            c.drawRect(right, top, right + lineSpace, bottom, linePaint);
            c.drawRect(left, bottom, right, bottom + lineSpace, linePaint);

            // Only the last adapter item triggers filling the area below the grid.
            int adapterPosition = parent.getChildAdapterPosition(view);
            if (adapterPosition == layoutManager.getItemCount() - 1) {
                View lastItemView = view;
                int columnSize = 1;
                // oneRamX limits the bottom check to the nearest earlier child in a different
                // column; later children are never tested.
                boolean oneRamX = false;
                // 向前查找另一列中底部不低于当前Item的Item
                for (int i1 = i - 1; i1 >= 0; i1--) {
                    View childAt = parent.getChildAt(i1);
                    StaggeredGridLayoutManager.LayoutParams lastParams = (StaggeredGridLayoutManager.LayoutParams) childAt.getLayoutParams();
                    if (!lastParams.isFullSpan()) {
                        // Counts the current item plus each earlier child that is not full-span,
                        // not distinct columns. So 1 means no other grid item is attached, and 2
                        // means exactly one other.
                        columnSize++;
                    }
                    if (params.getSpanIndex() != lastParams.getSpanIndex() && !lastParams.isFullSpan() && !oneRamX) {
                        oneRamX = true;
                        // Example: the last item is in column 1 with bottom 900, and the previous
                        // column-0 item ends at 800. lastItemView becomes the column-0 item, so
                        // the fill starts under it.
                        if (childAt.getBottom() <= view.getBottom()) {
                            lastItemView = childAt;
                            break;
                        }
                    }
                }

                if (columnSize == 1) {
                    // With a single grid item, the area left of it, right of it and below it is
                    // filled to the parent edges.
                    c.drawRect(0, lastItemView.getTop() - topWidth, lastItemView.getLeft(), parent.getHeight(), spacePaint);
                    c.drawRect(lastItemView.getRight(), lastItemView.getTop() - topWidth, parent.getWidth(), parent.getHeight(), spacePaint);
                    c.drawRect(0, lastItemView.getBottom(), parent.getWidth(), parent.getHeight(), spacePaint);
                } else if (columnSize == 2) {
                    // With two items, the previous child is taken as the other one, and the area
                    // below both is filled.
                    View child = parent.getChildAt(i - 1);
                    c.drawRect(child.getLeft() - leftWidth, child.getTop() + child.getHeight() + topWidth, child.getRight() + rightWidth, parent.getBottom(), spacePaint);
                    c.drawRect(view.getLeft() - leftWidth, view.getTop() + view.getHeight() + topWidth, view.getRight() + rightWidth, parent.getBottom(), spacePaint);
                } else {
                    c.drawRect(lastItemView.getLeft() - leftWidth, lastItemView.getTop() + lastItemView.getHeight() + topWidth, lastItemView.getRight() + rightWidth, parent.getBottom(), spacePaint);
                }
            }

        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        StaggeredGridLayoutManager.LayoutParams viewLayoutParams = (StaggeredGridLayoutManager.LayoutParams) view.getLayoutParams();
        // 瀑布流中占满整行的Item,不设置分割线
        if (viewLayoutParams.isFullSpan()) {
            return;
        }

        // 获取Item所在瀑布流的列索引
        int column = viewLayoutParams.getSpanIndex();

        // 获取瀑布流的列数
        StaggeredGridLayoutManager layoutManager = (StaggeredGridLayoutManager) parent.getLayoutManager();
        int spanCount = layoutManager.getSpanCount();

        // 获取Item在适配器中的位置
        int childAdapterPosition = parent.getChildAdapterPosition(view);

        // 获取分割线大小
        int space = ResourceUtil.dip2px(6.0F);

        // 左边的Item设置左、右边分割线，其余只设置右边分割线
        if (column == 0) {
            outRect.left = space;
            outRect.right = space;
        } else {
            outRect.left = 0;
            outRect.right = space;
        }

        // 非最后一行只设置顶部间距，最后一行同时设置底部间距
        if (layoutManager.getItemCount() - childAdapterPosition > spanCount) {
            outRect.top = space;
            outRect.bottom = 0;
        } else {
            outRect.top = space;
            outRect.bottom = space;
        }
        outRect.left += lineSpace;
        outRect.top += lineSpace;
        outRect.right += lineSpace;
        outRect.bottom += lineSpace;
    }
}
