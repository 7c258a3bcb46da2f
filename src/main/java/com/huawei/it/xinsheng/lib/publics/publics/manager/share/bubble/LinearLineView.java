/*
 * Lays out one horizontal row of views. Ordinary views are placed in front, and "extra" views,
 * such as an input field, stay at the end of the row. extraViewCount counts the extras in the
 * layout so that addView can insert before them. viewList tracks only the ordinary views, which
 * are the ones index-based removal works on. canAddView measures the whole row to decide whether
 * one more view still fits in the screen width, so callers check it before addView.
 */
package com.huawei.it.xinsheng.lib.publics.publics.manager.share.bubble;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.huawei.it.xinsheng.lib.publics.publics.base.ScreenManager;

import java.util.ArrayList;
import java.util.List;

import z.td.component.utils.ResourceUtil;

public class LinearLineView implements ILineViewAble {
    /**
     * Very large AT_MOST bound used for both width and height, so measure() gives each view its
     * natural size without a real parent limit.
     */
    private static final int MAKE_MEASURE_SPEC = View.MeasureSpec.makeMeasureSpec((1 << 29) - 1, View.MeasureSpec.AT_MOST);
    private Context mContext;

    private LinearLayout linearLayout;
    private List<View> viewList = new ArrayList<>();

    /**
     * Pixel margin put on all four sides of each child; starts at 2 dip converted by
     * ResourceUtil.dip2px.
     */
    private int margin;

    /**
     * Screen width read once at construction and used by canAddView as the row's limit.
     */
    private int widthPixels;

    public LinearLineView(Context context) {
        mContext = context;

        margin = ResourceUtil.dip2px(2);

        linearLayout = new LinearLayout(context);
        linearLayout.setOrientation(LinearLayout.HORIZONTAL);

        widthPixels = ScreenManager.getWidth(mContext);
    }

    /**
     * Number of extra views now in the layout; addView inserts at childCount minus this value.
     */
    private int extraViewCount = 0;

    /**
     * Affects only views added afterwards, because addViewInner copies the margin into each
     * child's own layout params.
     */
    public void setMargin(int margin) {
        this.margin = margin;
    }

    @Override
    public void addView(View view) {
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER_VERTICAL;
        // With three ordinary views and one extra in the layout, childCount is 4 and
        // extraViewCount is 1, so the new view goes to index 3, just before the extra.
        addViewInner(view, linearLayout.getChildCount() - extraViewCount, layoutParams);
        if (view != null) {
            viewList.add(view);
        }
    }

    @Override
    public void addViewExtra(View view) {
        // A view that already has a parent is ignored, so the extra count is raised only for views
        // actually added here.
        if (view == null || view.getParent() != null) {
            return;
        }
        extraViewCount++;
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER_VERTICAL | Gravity.LEFT;
        // The weight lets the extra take the row's leftover width after the wrap-content ordinary
        // views.
        layoutParams.weight = 10;
        addViewInner(view, linearLayout.getChildCount(), layoutParams);
    }

    private void addViewInner(View view, int index, LinearLayout.LayoutParams layoutParams) {
        layoutParams.setMargins(margin, margin, margin, margin);
        linearLayout.addView(view, index, layoutParams);
    }

    @Override
    public void removeView(View view) {
        if (view != null) {
            // A view missing from viewList but parented by this layout must be an extra, so the
            // count drops; the parent check keeps unrelated views from changing it.
            if (!viewList.remove(view) && view.getParent() == linearLayout) {
                extraViewCount--;
            }
            linearLayout.removeView(view);
        }
    }

    @Override
    public boolean canAddView(View view) {
        view.measure(MAKE_MEASURE_SPEC, MAKE_MEASURE_SPEC);

        linearLayout.measure(MAKE_MEASURE_SPEC, MAKE_MEASURE_SPEC);

        int width = 0;
        // Each child counts as its measured width plus its left and right margins.
        for (int i = 0; i < linearLayout.getChildCount(); i++) {
            View childAt = linearLayout.getChildAt(i);
            width += childAt.getMeasuredWidth() + 2 * margin;
        }
        // Needs 20 dip of slack besides the view: if dip2px(20) is 60 on a 1080-px screen with
        // children totalling 900, 120 px remain, so a 100-px view fits and a 120-px one does not.
        return widthPixels - width - ResourceUtil.dip2px(20) > view.getMeasuredWidth();
    }

    @Override
    public void removeLastView() {
        removeView4Position(viewList.size() - 1);
    }

    /**
     * The index refers to viewList, so extras cannot be removed this way; out-of-range indexes,
     * including -1 from removeLastView on an empty list, do nothing.
     */
    @Override
    public void removeView4Position(int index) {
        if (index >= 0 && index < viewList.size()) {
            linearLayout.removeView(viewList.get(index));
            viewList.remove(index);
        }
    }

    @Override
    public void removeAllView() {
        linearLayout.removeAllViews();
        viewList.clear();
        extraViewCount = 0;
    }

    @Override
    public List<View> getViewList() {
        // Returns the internal list itself, so callers see later changes and their own changes
        // affect this row.
        return viewList;
    }

    @Override
    public ViewGroup getViewGroup() {
        return linearLayout;
    }
}
