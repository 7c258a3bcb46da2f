/*
 * Builds pull-to-refresh on top of an AbsListView. It supplies the start and end readiness checks
 * that PullToRefreshBase asks for while intercepting, and it forwards the adapter and the
 * listeners to the inner list.
 */
package com.huawei.it.xinsheng.lib.widget.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListAdapter;

/**
 * Pull-to-refresh around an AbsListView: the pull starts only when the list shows its first
 * (or last) row completely; adapter and listeners are passed on to the list.
 */
public abstract class PullToRefreshAdapterViewBase<T extends AbsListView> extends PullToRefreshBase<T> {

    public PullToRefreshAdapterViewBase(Context context) {
        super(context);
    }

    public PullToRefreshAdapterViewBase(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapter(ListAdapter adapter) {
        getRefreshableView().setAdapter(adapter);
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        getRefreshableView().setOnItemClickListener(listener);
    }

    public void setOnScrollListener(AbsListView.OnScrollListener listener) {
        getRefreshableView().setOnScrollListener(listener);
    }

    @Override
    protected boolean isReadyForPullStart() {
        T list = getRefreshableView();
        // An empty list, or one with no rows laid out yet, always allows a pull.
        if (list.getCount() == 0 || list.getChildCount() == 0) {
            return true;
        }
        View first = list.getChildAt(0);
        // Ready only when item 0 is shown and its top is not above the top padding, that is, when
        // the list is scrolled fully up.
        return list.getFirstVisiblePosition() == 0 && first.getTop() >= list.getPaddingTop();
    }

    @Override
    protected boolean isReadyForPullEnd() {
        T list = getRefreshableView();
        int count = list.getCount();
        if (count == 0 || list.getChildCount() == 0) {
            return true;
        }
        View last = list.getChildAt(list.getChildCount() - 1);
        // Ready when the last adapter item is on screen and its bottom sits within the bottom
        // padding; for example, with height 800 and padding 16 the bottom must be at most 784.
        return list.getLastVisiblePosition() == count - 1
                && last.getBottom() <= list.getHeight() - list.getPaddingBottom();
    }
}
