// Stand-in for z.td.component.holder.ZListViewHolder of the internal base library z.td.component.
package z.td.component.holder;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;

import java.util.List;

import z.td.component.holder.base.BaseHolder;

/**
 * Holder of a ListView over a list of data: each row is the view of the BaseHolder that getHolder
 * creates for its type; rows are reused per type (getHolderType / getHolderTypeCount).
 */
public abstract class ZListViewHolder<T> extends BaseHolder<List<T>> {

    /** View tag key of a row (an id outside the app's resource ids). */
    private static final int TAG_ROW = 0x7e000001;

    protected ListView mListView;
    private final HolderAdapter mAdapter = new HolderAdapter();
    /** Raised by notifyDataSetChangedForce so that rows built before are not reused. */
    private int mRowVersion;

    public ZListViewHolder(Context context) {
        super(context);
    }

    protected abstract BaseHolder<T> getHolder(int position);

    protected int getHolderType(int position) {
        return 0;
    }

    protected int getHolderTypeCount() {
        return 1;
    }

    protected ListView createListView() {
        return new ListView(mContext);
    }

    /** Builds the list view; subclasses may wrap it and return the wrapper. */
    @Override
    protected View initView() {
        mListView = createListView();
        mListView.setAdapter(mAdapter);
        return mListView;
    }

    protected void bindListView(ListView listView) {
        mListView = listView;
        mListView.setAdapter(mAdapter);
    }

    @Override
    protected void refreshView() {
        mAdapter.notifyDataSetChanged();
    }

    public void notifyDataSetChanged() {
        mAdapter.notifyDataSetChanged();
    }

    /** Rebuilds every row (e.g. after a day/night switch) instead of reusing rows. */
    public void notifyDataSetChangedForce(boolean isDay) {
        mRowVersion++;
        mAdapter.notifyDataSetChanged();
    }

    public AbsListView getAbsListView() {
        getRootView();
        return mListView;
    }

    /** The listener gets the position in the data: the list's header views are not counted. */
    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        getRootView();
        mListView.setOnItemClickListener((parent, view, position, id) ->
                listener.onItemClick(parent, view, position - mListView.getHeaderViewsCount(), id));
    }

    public void setOnScrollListener(AbsListView.OnScrollListener listener) {
        getRootView();
        mListView.setOnScrollListener(listener);
    }

    public void setSelection(int position) {
        getRootView();
        mListView.setSelection(position);
    }

    public void setListViewSelector(int resId) {
        getRootView();
        mListView.setSelector(resId);
    }

    public void addHeaderView(View view) {
        getRootView();
        mListView.addHeaderView(view);
    }

    public void addFooterView(View view) {
        getRootView();
        mListView.addFooterView(view);
    }

    public boolean removeFooterView(View view) {
        getRootView();
        return mListView.removeFooterView(view);
    }

    private static final class Row {
        final BaseHolder holder;
        final int version;

        Row(BaseHolder holder, int version) {
            this.holder = holder;
            this.version = version;
        }
    }

    private class HolderAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            List<T> data = getData();
            return data == null ? 0 : data.size();
        }

        @Override
        public T getItem(int position) {
            return getData().get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public int getItemViewType(int position) {
            return getHolderType(position);
        }

        @Override
        public int getViewTypeCount() {
            return Math.max(1, getHolderTypeCount());
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            Row row = convertView == null ? null : (Row) convertView.getTag(TAG_ROW);
            if (row == null || row.version != mRowVersion) {
                row = new Row(getHolder(position), mRowVersion);
            }
            BaseHolder<T> holder = row.holder;
            holder.setData(getItem(position));
            View view = holder.getRootView();
            view.setTag(TAG_ROW, row);
            return view;
        }
    }
}
