// Stand-in for z.td.component.holder.BoxPListViewHolder of the internal base library z.td.component.
package z.td.component.holder;

import android.content.Context;
import android.view.View;

import com.huawei.it.xinsheng.lib.widget.pulltorefresh.PullToRefreshListView;

import z.td.component.holder.base.BoxBaseHolder;

/**
 * Box holding a pull-to-refresh list view.
 */
public class BoxPListViewHolder extends BoxBaseHolder {

    private PullToRefreshListView mPullToRefreshListView;

    public BoxPListViewHolder(Context context) {
        super(context);
    }

    @Override
    protected View initView() {
        mPullToRefreshListView = new PullToRefreshListView(mContext);
        return mPullToRefreshListView;
    }

    public PullToRefreshListView getPullTorefreshListView() {
        getRootView();
        return mPullToRefreshListView;
    }
}
