/*
 * Shows a pull-to-refresh, paged list of subjects for one sort type, loads them from the server,
 * and lets the user open or follow each subject from the list. initContentView builds the list
 * holder. initViewData wires a paging callback to a network protocol and starts the first load.
 * Each successful page goes through refreshView4Data, which either restarts or extends targetList
 * and hands it to the holder. Item clicks open a subject's content screen, and join clicks follow
 * a subject not yet followed. The list only intercepts touches while the enclosing app bar is
 * fully expanded.
 */
package com.huawei.it.xinsheng.lib.publics.app.subject.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.view.View;
import android.widget.AdapterView;

import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.app.subject.activity.SubjectContentActivity;
import com.huawei.it.xinsheng.lib.publics.app.subject.bean.SubjectListResultBean;
import com.huawei.it.xinsheng.lib.publics.app.subject.http.SubjectRequest;
import com.huawei.it.xinsheng.lib.publics.publics.base.AppBaseFragment;
import com.huawei.it.xinsheng.lib.publics.publics.config.UrlManager;
import com.huawei.it.xinsheng.lib.publics.publics.manager.datahandle.ServerStatusBean;
import com.huawei.it.xinsheng.lib.publics.widget.commonhodler.list.ListHolder;
import com.huawei.it.xinsheng.lib.publics.widget.commonhodler.list.ListJoinItemHolder;
import com.huawei.it.xinsheng.lib.widget.pulltorefresh.PullToRefreshBase;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

import z.td.component.holder.PullNestedlListViewHolder;
import z.td.component.holder.base.BaseHolder;
import z.td.component.manager.toast.ToastEngine;
import z.td.component.protocol.ProtocolEngine;
import z.td.component.protocol.publics.callback.IPerformPull;
import z.td.component.protocol.publics.callback.impl.ZBaseCallImpl;
import z.td.component.protocol.publics.callback.impl.ZPageCallImpl;
import z.td.component.protocol.publics.protocol.IProtPageAble;

/**
 * Serves as both the list's item click listener and the join listener given to every row's
 * ListJoinItemHolder.
 */
public class SubjectListFragment extends AppBaseFragment implements AdapterView.OnItemClickListener, ListJoinItemHolder.IJoinClickListener {
    private PullNestedlListViewHolder<ListHolder.IListHolderable> pullListViewHolder;
    /**
     * Rows behind the list, in display order. The list is rebuilt on a first page and appended to
     * on later pages, and onItemClick indexes it by adapter position.
     */
    private List<ListHolder.IListHolderable> targetList;
    private IProtPageAble<SubjectListResultBean.SubjectListResultWapperBean> protocol;
    private Context mContext;
    /**
     * Sort type sent as the sortType request parameter. It stays "1" when the arguments are
     * missing or hold no typeId.
     */
    private String typeId = "1";
    /**
     * Cached after the first successful lookup in canInterceptEvent, so the parent walk stops
     * running once an app bar is found.
     */
    private AppBarLayout mAppBarLayout;

    /**
     * The sort type goes into the arguments bundle, which Android keeps when it recreates the
     * fragment, and onCreate reads it back.
     */
    public static SubjectListFragment newInstance(String typeId) {
        SubjectListFragment fragment = new SubjectListFragment();
        Bundle bundle = new Bundle();
        bundle.putString("typeId", typeId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // A fragment built without newInstance has no arguments and keeps the default sort type.
        if (getArguments() != null) {
            typeId = getArguments().getString("typeId", "1");
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    protected View initContentView(Bundle savedInstanceState) {
        // The context captured here is used later by the row holders, the protocol and the
        // navigation in onItemClick, so the content view must be built before initViewData runs.
        mContext = getActivityZ();
        pullListViewHolder = new PullNestedlListViewHolder<ListHolder.IListHolderable>(mContext) {
            @Override
            protected BaseHolder<ListHolder.IListHolderable> getHolder(int viewType) {
                getHolderType(viewType);
                // Every row, whatever its view type, is a ListHolder wrapping a
                // ListJoinItemHolder, and that holder sends join clicks back to onJoinClick.
                return new ListHolder(mContext, new ListJoinItemHolder(mContext, SubjectListFragment.this));
            }

            @Override
            protected int getHolderTypeCount() {
                // Two view types are declared, but refreshView4Data only creates rows of holder
                // type 1.
                return 2;
            }

            @Override
            protected int getHolderType(int position) {
                // The view type comes from the row's own holder type, so rows built with type 1 in
                // refreshView4Data report 1.
                return getData().get(position).getHolderType();
            }
        };
        return pullListViewHolder.getRootView();
    }

    @Override
    protected void initViewData() {
        protocol = ProtocolEngine.get().getUnionPageNetProtocol(mContext);
        protocol.setListener(new ZPageCallImpl<SubjectListResultBean.SubjectListResultWapperBean>(mContext, protocol, SubjectListResultBean.SubjectListResultWapperBean.class, pullListViewHolder, 2) {
            @Override
            public void onResponse(SubjectListResultBean.SubjectListResultWapperBean response, int requestId, int offset, int limit) {
                super.onResponse(response, requestId, offset, limit);

                // The view is updated only while the fragment is still attached to its activity,
                // because a response can arrive after the user has left.
                if (SubjectListFragment.this.isAdded()) {
                    refreshView4Data(isFirstPage(), response);
                    setStateSuccess();
                }
            }

            @Override
            protected int curDataSize(SubjectListResultBean.SubjectListResultWapperBean response, int requestId, int offset, int limit) {
                // Reports the number of items in this page to the paging base class.
                return response.result.size();
            }

            @Override
            public void onErrorResponse(@NonNull String message) {
                super.onErrorResponse(message);
            }
        }.setIPerformPull(new IPerformPull() {
            @Override
            public boolean onPull(int refreshType) {
                return false;
            }
        }));
        // The URL carries typeId from onCreate as sortType, and paging is numbered from page 1.
        protocol.setReqUrl(UrlManager.phpUrlMobile("Subject", "lists", "sortType", typeId));
        protocol.setPageStartPage(1);
        // Starts the first request, whose results arrive through the listener set above.
        protocol.loadData();
    }

    private void refreshView4Data(boolean isFirstPage, SubjectListResultBean.SubjectListResultWapperBean response) {
        // A first page, or the absence of any list, starts a fresh list, and later pages append to
        // it. Example: a first page of 10 items gives 10 rows, and a second page of 5 brings the
        // total to 15.
        if (isFirstPage || targetList == null) {
            targetList = new ArrayList<>();
        }
        for (int i = 0; i < response.result.size(); i++) {
            // Each subject bean is wrapped as a holder type 1 row, which both getHolderType and
            // onItemClick rely on.
            targetList.add(ListHolder.createIListHoderable(1, response.result.get(i)));
        }
        // The full list is handed to the holder again after each page so it shows every row loaded
        // so far.
        pullListViewHolder.setData(targetList);
    }

    @Override
    protected void initViewListener() {
        super.initViewListener();
        pullListViewHolder.setOnItemClickListener(this);
        pullListViewHolder.setOnInterceptEvnetCall(new PullToRefreshBase.OnInterceptEvnetCall() {
            @Override
            public boolean canInterceptEvent() {
                boolean result;
                // The app bar is looked up lazily and cached. While none is found, the parent walk
                // is repeated on every call.
                if (mAppBarLayout != null || (mAppBarLayout = findAppbarLayout(getRootView())) != null) {
                    // A top of 0 or more means the app bar is fully expanded, so over-scroll and
                    // interception are enabled. A partly collapsed bar turns both off; for
                    // example, a top of -40 gives false.
                    result = mAppBarLayout.getTop() >= 0;
                    pullListViewHolder.setOverScrollEnable(result);
                } else {
                    // Without an app bar, the list always intercepts.
                    result = true;
                }
                return result;
            }
        });
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Stops loading when the fragment leaves its activity. The protocol is still null if
        // initViewData never ran.
        if (protocol != null) {
            protocol.stopLoad();
        }
    }

    /**
     * Walks up the parents to the CoordinatorLayout and returns its AppBarLayout found by tag.
     */
    private AppBarLayout findAppbarLayout(View view) {
        // The view itself is checked first. The walk then stops at the nearest CoordinatorLayout
        // ancestor even when it holds no tagged AppBarLayout, and returns null once a parent is
        // not a View.
        if (view instanceof CoordinatorLayout) {
            return (AppBarLayout) view.findViewWithTag("AppBarLayout");
        }
        if (view.getParent() != null && view.getParent() instanceof View) {
            return findAppbarLayout((View) view.getParent());
        }
        return null;
    }

    @Override
    protected void initDayOrNight(boolean isDay, boolean isJustNotify) {
        super.initDayOrNight(isDay, isJustNotify);
        // Forces the list to redraw so its rows pick up the day or night colours.
        pullListViewHolder.notifyDataSetChangedForce(isDay);
    }

    @Override
    @SensorsDataInstrumented
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        SensorsDataAutoTrackHelper.trackListView(parent, view, position);
        // Only holder type 1 rows open a subject. Their data is cast to SubjectListResultBean and
        // its id is passed on.
        switch (targetList.get(position).getHolderType()) {
            case 1:
                SubjectContentActivity.skipThis(mContext, ((SubjectListResultBean) targetList.get(position).getHolderData()).id, false);
                break;
        }
    }

    @Override
    public void onJoinClick(final BaseHolder<ListJoinItemHolder.IListJoinItemable> baseHolder, final View view, ListJoinItemHolder.IListJoinItemable data) {
        final SubjectListResultBean subjectListResultBean = (SubjectListResultBean) data;
        // Following is one-way here: an already followed subject only gets a toast, so
        // toggleFollowSubject is always called with isFocus false.
        final boolean isFocus = subjectListResultBean.zisFollow();
        if (isFocus) {
            ToastEngine.$(R.string.news_friend_followed);
        } else {
            SubjectRequest.toggleFollowSubject(mContext, isFocus, subjectListResultBean.id + "", new ZBaseCallImpl<ServerStatusBean>() {
                @Override
                public void onRequestPre() {
                    super.onRequestPre();
                    // The join button is disabled for the length of the request to block repeated
                    // taps, and onRequestAfter enables it again.
                    view.setEnabled(false);
                }

                @Override
                public void onRequestAfter() {
                    super.onRequestAfter();
                    view.setEnabled(true);
                }

                @Override
                public void onResponseClass(@NonNull ServerStatusBean response) {
                    super.onResponseClass(response);
                    // On success the bean's follow flag flips and only this row redraws from it;
                    // the list is not reloaded.
                    subjectListResultBean.zsetisFollow(!isFocus);
                    baseHolder.performRefresh();
                }

                @Override
                public void onErrorResponse(int code, @NonNull String msg) {
                    super.onErrorResponse(code, msg);
                    // The server's error message is shown as a toast without changes.
                    ToastEngine.$(msg);
                }
            });
        }
    }
}
