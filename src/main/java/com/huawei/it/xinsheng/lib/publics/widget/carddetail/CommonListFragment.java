/*
 * Shows a pull-to-refresh list of reply cards, with loading, error, empty, "has more" and
 * end-of-data tips, and lets a presenter fill and page it. The type value picks the presenter: 0
 * gives a forum reply presenter, anything else a circle reply presenter. The presenter drives the
 * screen through the contract methods: setData builds the adapter on its first call, and the
 * show/hide methods switch tips and footers. Scrolling to the end, pulling up, pulling down or
 * tapping retry sends requests back to the presenter. The list has at most one footer at a time,
 * shared by the end tip and the load tips.
 */
package com.huawei.it.xinsheng.lib.publics.widget.carddetail;

import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.publics.base.AppBaseFragment;
import com.huawei.it.xinsheng.lib.publics.publics.base.AppPublicsManager;
import com.huawei.it.xinsheng.lib.publics.publics.xsutils.AutoLoadMoreUtil;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BasePartDefinition;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.contract.CommonListContract;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.presenter.circle.reply.CircleReplyPresenter;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.presenter.forum.reply.ForumReplyPresenter;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.view.itemdecoration.CardDetailDividerItemDecoration;
import com.huawei.it.xinsheng.lib.widget.newrefresh.XSRefreshLayout;
import com.huawei.it.xinsheng.lib.widget.newrefresh.interfaces.OnRefreshListener;
import com.huawei.it.xinsheng.lib.widget.tips.DefaultTipsHelper;

import java.util.List;

import z.td.component.utils.NetUtils;
import z.td.component.utils.ResourceUtil;

/**
 * 论坛帖子回复
 */

public class CommonListFragment extends AppBaseFragment implements CommonListContract.View {

    private CardDetailAdapter cardDetailAdapter;
    private RecyclerView mRecyclerView;
    private CommonListContract.Presenter mPresenter;
    private DefaultTipsHelper tipsHelper;
    private XSRefreshLayout mRefreshLayout;
    private ChangeModeController mModeController;
    private CardDetailDividerItemDecoration mDividerItemDecoration;
    private View mEndFooterView;
    private String mFid;
    private int mType;


    @Override
    protected View initContentView(Bundle savedInstanceState) {

        // Writes false under "isHR" in the app-wide temporary data before any view is built.
        AppPublicsManager.get().addTempData("isHR", new Boolean(false));
        // The controller holds the day and night card themes, which initDayOrNight later switches
        // between.
        mModeController = new ChangeModeController(getActivity(), R.attr.class);
        mModeController.setTheme(R.style.CardDayTheme, R.style.CardNightTheme);
        View view = inflate(R.layout.fragment_forum_content_list);

        mRecyclerView = (RecyclerView) view.findViewById(R.id.rcv_card_detail);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        mRefreshLayout = (XSRefreshLayout) view.findViewById(R.id.rfl_card);
        // The tips helper covers both the refresh layout and the list, so it can show the loading,
        // empty, error and more-data states over them.
        tipsHelper = new DefaultTipsHelper(mRefreshLayout, mRecyclerView);

        // After recreation, fid and type come from saved state and the presenter is rebuilt here.
        // On a first creation the presenter must already have been set through setPresenter before
        // initViewData runs.
        if (savedInstanceState != null) {
            mFid = savedInstanceState.getString("fid");
            mType = savedInstanceState.getInt("type");
            initP();
        } else {
            mFid = getArguments().getString("fid");
            mType = getArguments().getInt("type");
        }
        return view;
    }

    @Override
    protected void initViewData() {
        // This fails if no presenter has been set by this point.
        mPresenter.start();
    }


    public void clearData() {
        if (cardDetailAdapter != null)
            cardDetailAdapter.clearData();
    }

    public void setEnableRefresh(boolean enableRefresh) {
        mRefreshLayout.setEnableRefresh(enableRefresh);
    }

    public void setEnableLoardMore(boolean enableRefresh) {
        mRefreshLayout.setEnableLoadMore(enableRefresh);
    }

    @Override
    protected void initViewListener() {
        // Triggers an automatic load when the list nears its end, using the page size from
        // RequestCardParameter. It passes true to loadMoreDatas, whereas the pull-up gesture below
        // passes false.
        AutoLoadMoreUtil.recyclerViewLoadMore(mRecyclerView, RequestCardParameter.getROWCOUNT(),
                new AutoLoadMoreUtil.OnLoadMoreListener() {
                    @Override
                    public void addFooterView() {
                        mPresenter.addLoadMoreView();
                    }

                    @Override
                    public void onLoadMore() {
                        mPresenter.loadMoreDatas(true);
                    }
                });

        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // When offline, the spinner is stopped at once, because no request will be made to
                // end it.
                if (NetUtils.isNetworkConnected(getActivity())) {
                    mPresenter.refreshDatas(false);
                } else {
                    mRefreshLayout.setRefreshing(false);
                }
            }

            @Override
            public void onLoadMore() {
                mPresenter.loadMoreDatas(false);
            }
        });

        tipsHelper.setLoad(new DefaultTipsHelper.ILoad() {
            @Override
            public boolean containsFooterView(View view) {
                return cardDetailAdapter.containsFooterView(view);
            }

            @Override
            public void addFooterView(View view) {
                // The guard keeps to one footer, so a load tip is not stacked on an end tip
                // already shown.
                if (cardDetailAdapter.getFooterViewsCount() == 0) {
                    cardDetailAdapter.addFooterView(view);
                }
            }

            @Override
            public void removeFooterView(View view) {
                cardDetailAdapter.removeFooterView(view);
            }

            @Override
            public void refresh() {
                // Retry only does something when connected. Offline, nothing is sent and the
                // current tip stays up.
                if (NetUtils.isNetworkConnected(getActivity())) {
                    mPresenter.refreshDatas(false);
                    tipsHelper.showLoading(true);
                }
            }
        });
    }


    @Override
    protected void initDayOrNight(boolean day, boolean fromChangeFragmentView) {
        // Before the first data arrives there is no adapter or divider to restyle. initList reads
        // getDayOrNight() when it creates them, so they start in the current mode.
        if (cardDetailAdapter != null) {
            if (day) {
                mModeController.changeDay(R.style.CardDayTheme, false);
            } else {
                mModeController.changeNight(R.style.CardNightTheme, false);
            }
            mDividerItemDecoration.initDividerDrawable(getContext(), day);
            cardDetailAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // recycler runs here and again in onDestroy, so it can be called twice when the fragment
        // is fully destroyed.
        this.mPresenter.recycler();
        mModeController.onDestory();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.mPresenter.recycler();
    }


    //*************************************实现接口**************************************

    @Override
    public void setData(List<BasePartDefinition> datas) {
        initList(datas);
    }

    private void initList(List<BasePartDefinition> list) {
        // Only the first call builds the adapter, divider and animator. Later calls ignore their
        // list argument and just redraw. If the fragment has no activity yet, nothing is built and
        // the next call tries again.
        if (cardDetailAdapter == null) {
            if (getActivity() != null) {
                cardDetailAdapter = new CardDetailAdapter(getActivity(), list, null);

                mRecyclerView.setItemAnimator(new DefaultItemAnimator());
                // The divider gets the adapter's own data list, so it tracks the same items the
                // adapter shows.
                mDividerItemDecoration = new CardDetailDividerItemDecoration(getActivity(), cardDetailAdapter.getData(),
                        1, getDayOrNight());
                mRecyclerView.addItemDecoration(mDividerItemDecoration);
                mRecyclerView.setAdapter(cardDetailAdapter);
                cardDetailAdapter.setFooterMaxRecycledViewsZero(mRecyclerView);
            }
        } else {
            cardDetailAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void refereshList() {
        if (cardDetailAdapter != null) {
            cardDetailAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void showRequestCardError(String tips) {
        tipsHelper.showError(true, new Throwable(tips));
    }

    @Override
    public void showRequestProgress() {
        tipsHelper.showLoading(true);
    }

    @Override
    public void hideRequestProgress() {
        tipsHelper.hideLoading();
        // Ends every kind of request feedback at once: the loading, empty and error tips and the
        // refresh spinner.
        mRefreshLayout.setRefreshing(false);
        tipsHelper.hideEmpty();
        tipsHelper.hideError();
    }

    @Override
    public void showEndTip() {
        if (mEndFooterView == null) {
            // The end-of-data footer is inflated once and reused each time it is shown.
            mEndFooterView = ResourceUtil.inflate(getContext(), R.layout.tip_data_end_layout, mRecyclerView, false);
        }
        // It is added only when the adapter exists and has no footer yet, so repeated calls do not
        // duplicate it.
        if (cardDetailAdapter != null && cardDetailAdapter.getFooterViewsCount() == 0) {
            cardDetailAdapter.addFooterView(mEndFooterView);
        }
    }

    @Override
    public void showLoadMoreView() {
        tipsHelper.showHasMore();
    }

    @Override
    public void hidLoadMoreView() {
        tipsHelper.hideHasMore();
    }

    @Override
    public void hideEndView() {
        cardDetailAdapter.removeFooterView(mEndFooterView);
    }

    @Override
    public void showEmptyView() {
        tipsHelper.showEmpty();
    }

    @Override
    public void hideEmptyView() {
        tipsHelper.hideEmpty();
    }

    @Override
    public void setPresenter(CommonListContract.Presenter mPresenter) {
        this.mPresenter = mPresenter;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("fid", mFid);
        // These values are written here as well as in the arguments, so initContentView can
        // rebuild the presenter after the fragment is recreated.
        outState.putInt("type", mType);
    }

    // The presenter registers itself with this view through setPresenter
    private void initP() {
        // For example, type 0 gives ForumReplyPresenter, and 1 or any other value gives
        // CircleReplyPresenter. The new object is not stored here.
        if (mType == 0) {
            new ForumReplyPresenter(getContext(), mFid, this);
        } else {
            new CircleReplyPresenter(getContext(), mFid, this);
        }
    }

    /**
     * Both values go into the arguments bundle, which initContentView reads on a first creation.
     */
    public static CommonListFragment newInstance(String fid, int type) {

        Bundle ages = new Bundle();
        ages.putString("fid", fid);
        ages.putInt("type", type);
        CommonListFragment commonListFragment = new CommonListFragment();
        commonListFragment.setArguments(ages);
        return commonListFragment;
    }
}
