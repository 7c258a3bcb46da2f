/*
 * Shows a paged list of subjects for one sort type, like SubjectListFragment but with plain
 * subject rows, a divider row at the top, and no follow button or app bar handling.
 * initContentView builds a list holder with two row kinds. initViewData starts a paged request,
 * and its responses feed refreshView4Data. Clicking a subject row opens that subject's content
 * screen. typeId comes from the arguments set by newInstance and ends up in the request URL.
 */
package com.huawei.it.xinsheng.lib.publics.app.subject.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.AdapterView;

import com.huawei.it.xinsheng.lib.publics.app.subject.activity.SubjectContentActivity;
import com.huawei.it.xinsheng.lib.publics.app.subject.bean.SubjectListResultBean2;
import com.huawei.it.xinsheng.lib.publics.publics.base.AppBaseFragment;
import com.huawei.it.xinsheng.lib.publics.publics.bean.LineBean;
import com.huawei.it.xinsheng.lib.publics.publics.config.UrlManager;
import com.huawei.it.xinsheng.lib.publics.widget.commonhodler.list.LineHolder;
import com.huawei.it.xinsheng.lib.publics.widget.commonhodler.list.ListHolder;
import com.huawei.it.xinsheng.lib.publics.widget.commonhodler.list.ListItemExtHolder2;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

import z.td.component.holder.PullListViewHolder;
import z.td.component.holder.base.BaseHolder;
import z.td.component.protocol.ProtocolEngine;
import z.td.component.protocol.publics.callback.IPerformPull;
import z.td.component.protocol.publics.callback.impl.ZPageCallImpl;
import z.td.component.protocol.publics.protocol.IProtPageAble;

public class SubjectListFragment2 extends AppBaseFragment implements AdapterView.OnItemClickListener {
    private PullListViewHolder<ListHolder.IListHolderable> pullListViewHolder;
    /**
     * Rows in display order: a type 0 divider first, then type 1 subject rows. onItemClick indexes
     * this list by adapter position.
     */
    private List<ListHolder.IListHolderable> targetList;
    private IProtPageAble<SubjectListResultBean2.SubjectListResultWapperBean> protocol;
    private Context mContext;
    /**
     * Sort type sent as sortType. It stays "1" when the arguments are missing or hold no typeId.
     */
    private String typeId = "1";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (getArguments() != null) {
            typeId = getArguments().getString("typeId", "1");
        }
        super.onCreate(savedInstanceState);
    }

    /**
     * The sort type is stored in the arguments bundle so onCreate can read it back, including
     * after the fragment is recreated.
     */
    public static SubjectListFragment2 newInstance(String typeId) {
        SubjectListFragment2 fragment = new SubjectListFragment2();
        Bundle bundle = new Bundle();
        bundle.putString("typeId", typeId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected View initContentView(Bundle savedInstanceState) {

        mContext = getActivityZ();
        pullListViewHolder = new PullListViewHolder<ListHolder.IListHolderable>(mContext) {
            @Override
            protected BaseHolder<ListHolder.IListHolderable> getHolder(int viewType) {
                int type = getHolderType(viewType);
                ListHolder listHolder;
                // Holder type 1 gets a subject row holder. Any other value, including the
                // divider's 0, gets a line holder.
                switch (type) {
                    case 1:
                        listHolder = new ListHolder(mContext, new ListItemExtHolder2(mContext));
                        break;
                    default:
                        listHolder = new ListHolder(mContext, new LineHolder(mContext));
                        break;
                }
                return listHolder;
            }

            @Override
            protected int getHolderTypeCount() {
                return 2;
            }

            @Override
            protected int getHolderType(int position) {
                return getData().get(position).getHolderType();
            }
        };
        return pullListViewHolder.getRootView();
    }

    @Override
    protected void initViewData() {
        protocol = ProtocolEngine.get().getUnionPageNetProtocol(mContext);
        protocol.setListener(new ZPageCallImpl<SubjectListResultBean2.SubjectListResultWapperBean>(mContext, protocol, SubjectListResultBean2.SubjectListResultWapperBean.class, pullListViewHolder, 2) {
            @Override
            public void onResponse(SubjectListResultBean2.SubjectListResultWapperBean response, int requestId, int offset, int limit) {
                super.onResponse(response, requestId, offset, limit);
                // Rows are only touched while the fragment is attached, since a response can
                // outlive the screen.
                if (SubjectListFragment2.this.isAdded()) {
                    refreshView4Data(isFirstPage(), response);
                    setStateSuccess();
                }
            }

            @Override
            protected int curDataSize(SubjectListResultBean2.SubjectListResultWapperBean response, int requestId, int offset, int limit) {
                // Reports this page's item count to the paging base class.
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
        protocol.setPageStartPage(1);
        // The request URL carries the typeId read in onCreate, so arguments must be set before
        // this runs.
        protocol.setReqUrl(UrlManager.phpUrlMobile("Subject", "lists", "sortType", typeId));
        protocol.loadData();
    }

    private void refreshView4Data(boolean isFirstPage, SubjectListResultBean2.SubjectListResultWapperBean response) {
        // A first page, or the absence of any list, starts a fresh list, and later pages append to
        // it.
        if (isFirstPage || targetList == null) {
            targetList = new ArrayList<>();
        }
        for (int i = 0; i < response.result.size(); i++) {
            // The divider is added only before the first item of a page that lands in an empty
            // list. So a first page gets one at index 0, later pages get none, and an empty page
            // adds none. Example: pages of 3 and 2 items give 1 + 3 + 2 = 6 rows.
            if (i == 0 && targetList.size() == 0) {
                targetList.add(ListHolder.createIListHoderable(0, new LineBean(2)));
            }
            targetList.add(ListHolder.createIListHoderable(1, response.result.get(i)));
        }
        // The whole accumulated list is handed to the holder after each page.
        pullListViewHolder.setData(targetList);
    }

    @Override
    protected void initViewListener() {
        super.initViewListener();
        pullListViewHolder.setOnItemClickListener(this);

    }

    @Override
    @SensorsDataInstrumented
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        SensorsDataAutoTrackHelper.trackListView(parent, view, position);
        // The divider row at position 0 has type 0 and does nothing on click. Subject rows are
        // cast to SubjectListResultBean2 and open by id.
        switch (targetList.get(position).getHolderType()) {
            case 1:
                SubjectContentActivity.skipThis(mContext, ((SubjectListResultBean2) targetList.get(position).getHolderData()).id, false);
                break;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Stops loading when the fragment leaves its activity. The protocol is null if
        // initViewData never ran.
        if (protocol != null) {
            protocol.stopLoad();
        }
    }

    @Override
    protected void initDayOrNight(boolean isDay, boolean isJustNotify) {
        super.initDayOrNight(isDay, isJustNotify);
        // Forces a redraw so rows pick up the day or night colours.
        pullListViewHolder.notifyDataSetChangedForce(isDay);
    }
}
