/*
 * Paged, pull-to-refresh list of recommendation ads. initContentView builds the list holder with
 * two row types. initViewData then requests pages through LoginAdvControl.reqRecomAdvListData: the
 * first page replaces the result list, later pages are appended, and refreshView4Data rebuilds the
 * row list each time. Item clicks use the same result list by position to open an ad's link.
 * Switching day and night recolors the root view and forces the rows to redraw.
 */
package com.huawei.it.xinsheng.lib.publics.app.appadv;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;

import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.app.appadv.bean.RecomAdvBean;
import com.huawei.it.xinsheng.lib.publics.bbs.bean.AdvForumResult;
import com.huawei.it.xinsheng.lib.publics.publics.base.AppBaseActivity;
import com.huawei.it.xinsheng.lib.publics.publics.xsutils.XsPage;
import com.huawei.it.xinsheng.lib.publics.widget.commonhodler.Attach7ImgListHodler;
import com.huawei.it.xinsheng.lib.publics.widget.commonhodler.list.ListHolder;
import com.huawei.it.xinsheng.lib.publics.widget.commonhodler.list.ListItemHolder;
import com.huawei.it.xinsheng.lib.publics.widget.commonhodler.list.ListItemHolder2;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

import z.td.component.holder.PullListViewHolder;
import z.td.component.holder.base.BaseHolder;
import z.td.component.protocol.publics.callback.impl.ZPageCallImpl;
import z.td.component.utils.ResourceUtil;

public class RecomAdvListActivity extends AppBaseActivity implements AdapterView.OnItemClickListener {

    /**
     * Every page loaded so far, in order; null until the first response. Entries are later cast to
     * AdvForumResult, so they must be of that type.
     */
    public List<RecomAdvBean> result;
    private PullListViewHolder<ListHolder.IListHolderable> pullListViewHolder;// 列表Holder
    /**
     * Wrapped rows given to the list holder, rebuilt in full from result after every page.
     */
    private ArrayList<ListHolder.IListHolderable> targetList;
    private FrameLayout rootView;

    @Override
    protected int getContentLayoutId() {
        return R.layout.recomadv_activity;
    }

    @Override
    protected void initContentView(Bundle savedInstanceState) {
        rootView = findViewById(R.id.fl_contain);

        // 初始化列表Holder的视图
        pullListViewHolder = new PullListViewHolder<ListHolder.IListHolderable>(this) {

            @Override
            protected BaseHolder<ListHolder.IListHolderable> getHolder(int position) {
                ListHolder listHolder = null;
                switch (getHolderType(position)) {
                    case 1:
                        listHolder = new ListHolder(mContext,
                                new ListItemHolder2(mContext, new Attach7ImgListHodler(mContext)));
                        break;
                    default:
                        listHolder = new ListHolder(mContext, new ListItemHolder(mContext));
                        break;
                }
                return listHolder;
            }

            @Override
            protected int getHolderType(int position) {
                // Each row's type comes from its wrapped data, which refreshView4Data sets to 0 or
                // 1.
                return getData().get(position).getHolderType();
            }

            @Override
            protected int getHolderTypeCount() {
                // Matches the two values, 0 and 1, that refreshView4Data produces.
                return 2;
            }
        };

        // 添加列表holder视图
        rootView.addView(pullListViewHolder.getRootView());
    }

    @Override
    protected void initActionBarView(boolean isDay) {
        super.initActionBarView(isDay);
        setTitle(getString(R.string.recommend));
        listenBackBtn(null);
    }

    @Override
    protected void initDayOrNight(boolean isDay) {
        super.initDayOrNight(isDay);
        if (isDay) {
            rootView.setBackgroundColor(ResourceUtil.getColor(R.color.white));
        } else {
            rootView.setBackgroundColor(ResourceUtil.getColor(R.color.night));
        }
        // A forced refresh makes the existing rows redraw in the new mode.
        pullListViewHolder.notifyDataSetChangedForce(isDay);
    }

    @Override
    protected void initViewData() {
        // The callback is tied to pullListViewHolder, so the paging and list states follow these
        // responses.
        LoginAdvControl.reqRecomAdvListData(RecomAdvListActivity.this, new ZPageCallImpl<RecomAdvBean.RecomAdvBeanListWapper>(RecomAdvListActivity.this, null, RecomAdvBean.RecomAdvBeanListWapper.class, pullListViewHolder, 2) {
            /**
             * 成功的请求
             *
             * @param response 响应数据
             */
            @Override
            public void onResponse(RecomAdvBean.RecomAdvBeanListWapper response, int startPage, int page, int limit) {
                super.onResponse(response, startPage, page, limit);
                // The first page replaces the list, which also covers a pull-to-refresh. A later
                // page is appended, which needs the first page to have set result already.
                if (isFirstPage()) {
                    result = response.result;
                } else {
                    result.addAll(response.result);
                }
                refreshView4Data();
            }

            @Override
            public void onErrorResponse(int code, @NonNull String msg) {
                // An error with code 0 and message "false" is shown as an empty list; every other
                // error goes to the default handling.
                if (code == 0 && "false".equalsIgnoreCase(msg)) {
                    setStateEmpty();
                } else {
                    super.onErrorResponse(code, msg);
                }
            }

            @Override
            protected int curDataSize(RecomAdvBean.RecomAdvBeanListWapper response, int startP, int p, int limit) {
                return response.result.size();
            }
        });
    }

    /**
     * 当获取数据后，刷新视图数据。
     */
    private void refreshView4Data() {
        targetList = new ArrayList<>();
        for (int i = 0; i < result.size(); i++) {
            AdvForumResult itemBean = (AdvForumResult) result.get(i);
            // Small-image items become type 0, shown by the plain holder, and all others become
            // type 1. An ad without the small-image type therefore gets the multi-image row.
            targetList.add(ListHolder.createIListHoderable(itemBean.isSmallImgType() ? 0 : 1, itemBean));
        }
        pullListViewHolder.setData(targetList);
    }

    @Override
    protected void initViewListener() {
        pullListViewHolder.setOnItemClickListener(this);
    }

    /**
     * Callback method to be invoked when an item in this AdapterView has
     * been clicked.
     * <p>
     * Implementers can call getItemAtPosition(position) if they need to access
     * the data associated with the selected item.
     *
     * @param parent   The AdapterView where the click happened.
     * @param view     The view within the AdapterView that was clicked (this
     *                 will be a view provided by the adapter)
     * @param position The position of the view in the adapter.
     * @param id       The row id of the item that was clicked.
     */
    @Override
    @SensorsDataInstrumented
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        SensorsDataAutoTrackHelper.trackListView(parent, view, position);
        try {
            // Any exception here, such as a null list, an index out of range or an entry that is
            // not AdvForumResult, is caught and ignored, so the click does nothing.
            AdvForumResult item = (AdvForumResult) result.get(position);
            XsPage.Companion.skip(this, item.getUrl());
        } catch (Exception e) {
        }
    }

    @Override
    protected void normalFinishActivity() {
        super.normalFinishActivity();
    }

    @Override
    protected void gestureFinishActivity() {
        super.gestureFinishActivity();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The rows are refreshed each time the activity comes back to the front, for example after
        // returning from an opened ad page.
        pullListViewHolder.notifyDataSetChanged();
    }
}
