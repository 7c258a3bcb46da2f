/*
 * Base adapter for a draggable grid over a caller's list. getView inflates rows from getLayoutId,
 * registers their child views once through initView, and binds each position through setViewValue.
 * moveItem reorders the same list in place and refreshes the grid.
 */
package com.huawei.it.xinsheng.lib.widget.drag;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * Adapter of a DragGridView: rows come from getLayoutId, their views are registered in initView
 * and filled in setViewValue; moveItem reorders the list while an item is dragged.
 */
public abstract class DragAdapter<T> extends BaseAdapter {

    protected Context mContext;
    /**
     * Held by reference, so moveItem reorders the caller's list as well.
     */
    protected List<T> mList;

    public DragAdapter(Context context, List<T> list) {
        mContext = context;
        mList = list;
    }

    protected abstract int getLayoutId();

    protected abstract void initView(ViewHolder holder);

    protected abstract void setViewValue(ViewHolder holder, int position);

    @Override
    public int getCount() {
        return mList == null ? 0 : mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so an item's id changes after it is moved.
        return position;
    }

    /** Moves the item at from to position to, shifting the items between. */
    public void moveItem(int from, int to) {
        // Equal or out-of-range positions do nothing.
        if (from == to || from < 0 || to < 0 || from >= getCount() || to >= getCount()) {
            return;
        }
        T item = mList.remove(from);
        // Removing first shifts the later items down: [A, B, C, D] with from 0 and to 2 becomes
        // [B, C, A, D].
        mList.add(to, item);
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A recycled view without a ViewHolder tag is not reused, and a new row is inflated
        // instead.
        if (convertView == null || !(convertView.getTag() instanceof ViewHolder)) {
            convertView = LayoutInflater.from(mContext).inflate(getLayoutId(), parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
            // initView runs once per inflated row, while setViewValue runs on every bind.
            initView(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        setViewValue(holder, position);
        return convertView;
    }

    /**
     * Child views of a row, registered by id.
     */
    public static class ViewHolder {
        private final View mRoot;
        private final SparseArray<View> mViews = new SparseArray<>();

        public ViewHolder(View root) {
            mRoot = root;
        }

        public void addView(int id) {
            mViews.put(id, mRoot.findViewById(id));
        }

        public View getView(int id) {
            View view = mViews.get(id);
            // Ids not registered through addView are looked up on first use and cached. An id with
            // no view stays null and is searched again on each call.
            if (view == null) {
                view = mRoot.findViewById(id);
                mViews.put(id, view);
            }
            return view;
        }
    }
}
