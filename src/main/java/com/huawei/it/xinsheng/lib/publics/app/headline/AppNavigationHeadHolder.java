/*
 * Builds a paged grid header of app-module entries for a headline tab, splitting the module list
 * into pages of ten shown in a view pager with a static page indicator. initView must run before
 * setViewData, because setViewData shows or hides the root view and the indicator it creates.
 * setViewData copies the list into mData and installs an adapter whose pages each read their slice
 * of mData through getSplitData. Item clicks come back through onAppItemClick, which passes them
 * to an external listener if one is set and otherwise handles them here.
 */
package com.huawei.it.xinsheng.lib.publics.app.headline;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.FrameLayout;

import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.app.hotspot.bean.AppModuleInfoBean;
import com.huawei.it.xinsheng.lib.publics.app.publics.AppModuleInfoManager;
import com.huawei.it.xinsheng.lib.publics.publics.config.ModeInfo;
import com.huawei.it.xinsheng.lib.publics.publics.manager.hwa.HwaManager;
import com.huawei.it.xinsheng.lib.widget.autoscroll.ViewPagerStaticIndecator;

import java.util.ArrayList;
import java.util.List;

import z.td.component.holder.WrapContentHeightViewPagerHolder;
import z.td.component.holder.adapter.interfaces.IAdapter;
import z.td.component.holder.base.BaseHolder;
import z.td.component.holder.base.BoxBaseHolder;
import z.td.component.utils.ResourceUtil;

/**
 * 头条tab导航入口
 */

public class AppNavigationHeadHolder extends BoxBaseHolder implements AppNavPagerItemHolder.IItemClickListener {
    //引导条目
    private WrapContentHeightViewPagerHolder mAppNavViewPagerHolder;

    //列表数据
    private List<AppModuleInfoBean> mData = new ArrayList<>();
    //指示器容器
    private ViewPagerStaticIndecator app_pager_indicator_v;
    //每一页展示条目数量
    private int pageSizeSet = 10;
    /**
     * Root of the inflated header layout, hidden whenever setViewData receives an empty list.
     */
    private View mRootView;

    //当前是否是不限制一页多少个
    private boolean noRowLimit = false;
    /**
     * Day-mode and night-mode divider lines; exactly one of the pair is visible at a time.
     */
    private View subLine2;
    private View subLineNight2;
    /**
     * Optional external click handler; when set, it takes every item click instead of the built-in
     * handling.
     */
    private AppNavPagerItemHolder.IItemClickListener iItemClickListener;

    /**
     * When true, no page-size limit applies and every item goes on a single page.
     */
    public AppNavigationHeadHolder(Context context, boolean isLimit) {
        super(context);
        noRowLimit = isLimit;
    }

    @Override
    protected View initView() {
        mRootView = View.inflate(mContext, R.layout.layout_nav_list_head, null);
        mAppNavViewPagerHolder = new WrapContentHeightViewPagerHolder(mContext);
        FrameLayout fl_contain = (FrameLayout) mRootView.findViewById(R.id.fl_contain);
        // The pager holder attaches its own view into this container, so the container must exist
        // in the layout.
        mAppNavViewPagerHolder.addSelf2View(fl_contain);
        app_pager_indicator_v = (ViewPagerStaticIndecator) mRootView.findViewById(R.id.pager_indicator_v);
        //分隔线
        subLine2 = mRootView.findViewById(R.id.ll_list_line2);
        //分隔线(夜间模式)
        subLineNight2 = mRootView.findViewById(R.id.ll_list_line_night2);
        // Runs only after both divider views are found, so they are never null when the mode is
        // first applied.
        refreshForDayOrNight(ModeInfo.isDay());
        return mRootView;
    }

    @Override
    protected void initListener() {
        super.initListener();
        //翻页时更新指示器
        mAppNavViewPagerHolder.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Keeps the indicator's highlighted dot in step with the page the user swiped to.
                app_pager_indicator_v.updateIndecator(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /***
     * 开关模式刷新
     * @param isDay
     */
    public void notifyDataSetChangedForce(boolean isDay) {
        //开关模式刷新
        refreshForDayOrNight(isDay);
        //列表刷新
        if (mAppNavViewPagerHolder.getAdapter() != null) {
            // The adapter is null until setViewData has supplied non-empty data, so the null check
            // skips that case.
            mAppNavViewPagerHolder.getAdapter().notifyDataSetChanged();
        }
    }

    private void refreshForDayOrNight(boolean isDay) {
        if (!isDay) {
            subLine2.setVisibility(View.GONE);
            subLineNight2.setVisibility(View.VISIBLE);
        } else {
            subLine2.setVisibility(View.VISIBLE);
            subLineNight2.setVisibility(View.GONE);
        }
    }

    /**
     * Replaces mData with a copy of the given list; pages read mData later, when the adapter
     * builds them.
     */
    public void setViewData(List<AppModuleInfoBean> data) {
        mData.clear();
        mData.addAll(data);
        final int size = data.size();
        if (size > 0) {
            mRootView.setVisibility(View.VISIBLE);
            int pageCount;
            // Page count is the ceiling of size divided by ten; for example, 23 items give 23 % 10
            // = 3, so 2 + 1 = 3 pages, while 20 items give exactly 2.
            if (noRowLimit) {
                pageCount = 1;
            } else {
                if (size % pageSizeSet == 0) {
                    pageCount = size / pageSizeSet;
                } else {
                    pageCount = size / pageSizeSet + 1;
                }
            }
            //赋值
            app_pager_indicator_v.setVisibility(pageCount != 1 ? View.VISIBLE : View.GONE);
            // The indicator is shown only when there is more than one page.
            app_pager_indicator_v.initIndecator(
                    pageCount, 0, 1057095721, 1057095722,
                    ResourceUtil.dip2px(7f), ResourceUtil.dip2px(7f));
            final int ps = pageCount;
            // Each page is built on demand as a new item holder that holds only that page's slice
            // of the data.
            IAdapter<BaseHolder> adapter = new IAdapter<BaseHolder>() {
                @Override
                public BoxBaseHolder getItem(int position) {
                    return new AppNavPagerItemHolder(mContext,
                            getSplitData(position, getSize()), AppNavigationHeadHolder.this);
                }

                @Override
                public int getSize() {
                    // The page count is captured as a final copy so the anonymous adapter can
                    // return it.
                    return ps;
                }

                @Override
                public CharSequence getPageTitle(int position) {
                    return "";
                }
            };
            mAppNavViewPagerHolder.setAdapter(adapter);
        } else {
            // An empty list hides the whole header and leaves the previous adapter in place.
            mRootView.setVisibility(View.GONE);
        }
    }

    /**
     * @param position  当前页的下标
     * @param pageCount 总页数
     * @return 当前页的数据
     */
    private List<AppModuleInfoBean> getSplitData(int position, int pageCount) {
        // Returns the items for one page, either the full list or a ten-item window of it.
        List<AppModuleInfoBean> oneGroupData;
        //不限制条目
        if (noRowLimit) {
            // Returns mData itself, not a copy, so this page shows every item.
            oneGroupData = mData;
        } else {
            oneGroupData = new ArrayList<>();
            int size = mData.size();
            // A position past the last page yields an empty list.
            if (position <= pageCount - 1) {
                int endPos;
                int startPos = position * pageSizeSet;
                //生成子集
                endPos = pageSizeSet * (position + 1);
                //限制结束下标
                if (endPos > size) {
                    endPos = size;
                }
                // The end index is clamped to the list size; for the third page of 23 items, start
                // is 20 and end drops from 30 to 23. subList returns a view backed by mData rather
                // than a new list.
                oneGroupData = mData.subList(startPos, endPos);
            }
        }
        return oneGroupData;
    }

    @Override
    public void onAppItemClick(AppModuleInfoBean data) {
        // The external listener wins; the built-in handling below runs only when none is set.
        if (iItemClickListener != null) {
            iItemClickListener.onAppItemClick(data);
        } else if ("more_icon".equals(data.getType())) {
            //"更多"图标:发送广播选择更多模块
            LocalBroadcastManager.getInstance(mContext).sendBroadcast(new Intent("action_select_more_module"));
        } else {
            //应用中心点击埋点
            HwaManager.get().
                    performEvent(R.id.home_h_tok, R.string.capp_eve,
                            ResourceUtil.getString(R.string.default_value),
                            new String[]{ResourceUtil.getString(R.string.url_key), data.getUrl()});
            // Records an analytics event with the item URL first, then opens the module described
            // by the bean.
            AppModuleInfoManager.skipAppModuleByData(mContext, data);
        }
    }

    /**
     * Pass null to restore the built-in click handling.
     */
    public void setiItemClickListener(AppNavPagerItemHolder.IItemClickListener iItemClickListener) {
        this.iItemClickListener = iItemClickListener;
    }
}
