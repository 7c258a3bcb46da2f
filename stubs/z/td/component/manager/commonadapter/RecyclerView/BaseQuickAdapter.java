// Stand-in for z.td.component.manager.commonadapter.RecyclerView.BaseQuickAdapter of the internal base library z.td.component.
package z.td.component.manager.commonadapter.RecyclerView;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * RecyclerView adapter over a data list with header views before and footer views after the
 * data rows. Data rows are created by onCreateDefViewHolder (default: the item layout) and bound
 * by onBindDefViewHolder (default: convert).
 */
public abstract class BaseQuickAdapter<T> extends android.support.v7.widget.RecyclerView.Adapter<BaseViewHolder> {

    /** Header and footer rows get view types from here on, one per view. */
    private static final int TYPE_VIEW_BASE = 0x10000000;

    protected Context mContext;
    protected int mLayoutResId;
    protected List<T> mData;
    private final List<View> mHeaderViews = new ArrayList<>();
    private final List<View> mFooterViews = new ArrayList<>();
    private final Map<View, Integer> mViewTypes = new HashMap<>();
    private int mNextViewType = TYPE_VIEW_BASE;
    private android.support.v7.widget.RecyclerView mNoFooterPool;

    public BaseQuickAdapter(Context context, int layoutResId, List<T> data) {
        mContext = context;
        mLayoutResId = layoutResId;
        mData = data == null ? new ArrayList<T>() : data;
    }

    protected abstract void convert(BaseViewHolder helper, T item);

    protected int getDefItemViewType(int position) {
        return 0;
    }

    protected BaseViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        return new BaseViewHolder(mContext, LayoutInflater.from(mContext).inflate(mLayoutResId, parent, false));
    }

    protected void onBindDefViewHolder(BaseViewHolder viewHolder, T item) {
        convert(viewHolder, item);
    }

    public List<T> getData() {
        return mData;
    }

    public void clearData() {
        mData.clear();
        notifyDataSetChanged();
    }

    /** Removes the row at adapter position (headers counted). */
    public void remove(int position) {
        int index = position - getHeaderViewsCount();
        if (index >= 0 && index < mData.size()) {
            mData.remove(index);
            notifyItemRemoved(position);
        }
    }

    public int getHeaderViewsCount() {
        return mHeaderViews.size();
    }

    public int getFooterViewsCount() {
        return mFooterViews.size();
    }

    public void addHeaderView(View view) {
        if (view != null && !mHeaderViews.contains(view)) {
            mHeaderViews.add(view);
            notifyDataSetChanged();
        }
    }

    /** null removes every header view. */
    public void removeHeaderView(View view) {
        if (view == null) {
            mHeaderViews.clear();
        } else {
            mHeaderViews.remove(view);
        }
        notifyDataSetChanged();
    }

    public void addFooterView(View view) {
        if (view != null && !mFooterViews.contains(view)) {
            mFooterViews.add(view);
            if (mNoFooterPool != null) {
                mNoFooterPool.getRecycledViewPool().setMaxRecycledViews(typeOf(view), 0);
            }
            notifyDataSetChanged();
        }
    }

    /** null removes every footer view. */
    public void removeFooterView(View view) {
        if (view == null) {
            mFooterViews.clear();
        } else {
            mFooterViews.remove(view);
        }
        notifyDataSetChanged();
    }

    public boolean containsFooterView(View view) {
        return mFooterViews.contains(view);
    }

    /** Footer rows are never kept in the recycled pool of recyclerView. */
    public void setFooterMaxRecycledViewsZero(android.support.v7.widget.RecyclerView recyclerView) {
        mNoFooterPool = recyclerView;
        for (View footer : mFooterViews) {
            recyclerView.getRecycledViewPool().setMaxRecycledViews(typeOf(footer), 0);
        }
    }

    @Override
    public int getItemCount() {
        return mHeaderViews.size() + mData.size() + mFooterViews.size();
    }

    @Override
    public int getItemViewType(int position) {
        int headers = mHeaderViews.size();
        if (position < headers) {
            return typeOf(mHeaderViews.get(position));
        }
        int index = position - headers;
        if (index < mData.size()) {
            return getDefItemViewType(index);
        }
        return typeOf(mFooterViews.get(index - mData.size()));
    }

    private int typeOf(View view) {
        Integer type = mViewTypes.get(view);
        if (type == null) {
            type = mNextViewType++;
            mViewTypes.put(view, type);
        }
        return type;
    }

    private View viewOf(int viewType) {
        for (Map.Entry<View, Integer> e : mViewTypes.entrySet()) {
            if (e.getValue() == viewType) {
                return e.getKey();
            }
        }
        return null;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = viewType >= TYPE_VIEW_BASE ? viewOf(viewType) : null;
        if (view != null) {
            return new BaseViewHolder(mContext, detach(view));
        }
        return onCreateDefViewHolder(parent, viewType);
    }

    private static View detach(View view) {
        ViewParent parent = view.getParent();
        if (parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeView(view);
        }
        return view;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        int index = position - mHeaderViews.size();
        if (index >= 0 && index < mData.size()) {
            onBindDefViewHolder(holder, mData.get(index));
        }
    }
}
