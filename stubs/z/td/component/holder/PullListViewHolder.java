// Stand-in for z.td.component.holder.PullListViewHolder of the internal base library z.td.component.
package z.td.component.holder;

import android.content.Context;
import android.view.View;
import android.widget.ListView;

import com.huawei.it.xinsheng.lib.widget.pulltorefresh.PullToRefreshBase;
import com.huawei.it.xinsheng.lib.widget.pulltorefresh.PullToRefreshListView;

import z.td.component.holder.base.ZShowView;

/**
 * ZListViewHolder whose list sits in a pull-to-refresh view, wrapped in a ZShowView that shows the
 * loading, empty and error states (when isZShow, the default).
 */
public abstract class PullListViewHolder<T> extends ZListViewHolder<T> {

    private BoxPListViewHolder mBoxHolder;
    private ZShowView mZShowView;
    private boolean mIsZShow = true;

    public PullListViewHolder(Context context) {
        super(context);
    }

    @Override
    protected View initView() {
        mBoxHolder = new BoxPListViewHolder(mContext);
        PullToRefreshListView pullView = mBoxHolder.getPullTorefreshListView();
        pullView.setMode(PullToRefreshBase.Mode.BOTH);
        bindListView(pullView.getRefreshableView());
        onListViewCreated(pullView.getRefreshableView());
        mZShowView = new ZShowView(mContext, pullView) {
            @Override
            public void onErrorRetry() {
                super.onErrorRetry();
                setRefresh(true);
            }
        };
        return mZShowView.getRootViewZshow();
    }

    protected void onListViewCreated(ListView listView) {
    }

    /** The box holder of the pull-to-refresh list view. */
    public BoxPListViewHolder getViewHolderIntance() {
        getRootView();
        return mBoxHolder;
    }

    public PullToRefreshListView getPullToRefreshView() {
        return getViewHolderIntance().getPullTorefreshListView();
    }

    public void setOnRefreshListener(PullToRefreshBase.OnRefreshListener2<ListView> listener) {
        getPullToRefreshView().setOnRefreshListener(listener);
    }

    public void setMode(PullToRefreshBase.Mode mode) {
        getPullToRefreshView().setMode(mode);
    }

    public void setOnInterceptEvnetCall(PullToRefreshBase.OnInterceptEvnetCall call) {
        getPullToRefreshView().setOnInterceptEvnetCall(call);
    }

    public void setOverScrollEnable(boolean enable) {
        getAbsListView().setOverScrollMode(enable ? View.OVER_SCROLL_IF_CONTENT_SCROLLS : View.OVER_SCROLL_NEVER);
    }

    public void onRefreshComplete() {
        getPullToRefreshView().onRefreshComplete();
    }

    /** true: opens the header and calls onPullDownToRefresh; false: closes it. */
    public void setRefresh(boolean refreshing) {
        if (refreshing) {
            getPullToRefreshView().setRefreshing();
        } else {
            getPullToRefreshView().onRefreshComplete();
        }
    }

    public void setIsZShow(boolean isZShow) {
        mIsZShow = isZShow;
        if (!isZShow) {
            setStateSuccess();
        }
    }

    public void setEmptyDesString(String text) {
        getRootView();
        mZShowView.setEmptyText(text);
    }

    public void setStateLoading() {
        setStateLoading(true);
    }

    public void setStateLoading(boolean showProgress) {
        getRootView();
        if (mIsZShow) {
            mZShowView.setStateLoading(showProgress);
        }
    }

    public void setStateSuccess() {
        getRootView();
        mZShowView.setStateSuccess();
    }

    public void setStateEmpty() {
        getRootView();
        if (mIsZShow) {
            mZShowView.setStateEmpty();
        }
    }

    public void setStateError(String msg) {
        getRootView();
        if (mIsZShow) {
            mZShowView.setStateError(msg);
        }
    }

    public void setStateNoNetwork() {
        getRootView();
        if (mIsZShow) {
            mZShowView.setStateNoNetwork();
        }
    }
}
