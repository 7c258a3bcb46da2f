/*
 * Adds scroll listeners to a RecyclerView that call back when the list nears its end or its start,
 * to page in either direction. Positions are the adapter positions of the first or last attached
 * child. Each call adds one more listener, so calling it twice on the same view makes every
 * callback fire twice.
 */
package com.huawei.it.xinsheng.lib.publics.publics.xsutils;

import android.support.v7.widget.RecyclerView;

import z.td.component.manager.commonadapter.RecyclerView.BaseQuickAdapter;
import z.td.component.utils.LogUtil;

/**
 * 触控滑动工具类
 */

public class AutoLoadMoreUtil {

    public interface OnLoadMoreListener{

        public void onLoadMore();
        public void addFooterView();
    }

    public interface OnLoadPreListener{
        public void onLoadPre();
        public void addHeaderView();
        public void onLoadPreInit();
    }

    /**
     * RecyclerView 滑动到底部时加载更多
     * @param rv
     * @param pageSize
     * @param loadMoreListener
     */
    public static void recyclerViewLoadMore(final RecyclerView rv, int pageSize, final OnLoadMoreListener loadMoreListener) {
        rv.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                //获取到 RecyclerView 的 LayoutManager
                RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                // With no attached children, as for an empty list, nothing is read or called.
                if(layoutManager.getChildCount() > 0){
                    //获取总的条目数
                    int itemCount = layoutManager.getItemCount();
                    //最后一个条目的位置
                    int lastVisiblePosition = ((RecyclerView.LayoutParams) layoutManager.getChildAt(layoutManager.getChildCount() - 1)
                            .getLayoutParams()).getViewAdapterPosition();
                    RecyclerView.Adapter adapter = rv.getAdapter();
                    //如果当前的末尾条目的位置 = 总的条目数 -1，表示到底了
                    if (lastVisiblePosition == itemCount - 1) {
                        //加载更多
                        loadMoreListener.onLoadMore();
                        LogUtil.$_sys("testutils", "loadMore");
                    }else if(adapter!=null && adapter instanceof BaseQuickAdapter ){
                        // For example, with itemCount 25 the range is 22 to 24, but 24 is taken by
                        // the branch above, so only positions 22 and 23 add the footer. Lists with
                        // fewer than 20 items never get one here.
                        if(lastVisiblePosition>=itemCount-3 && lastVisiblePosition<=itemCount-1 && itemCount>=20){//接近末尾时添加底部视图
                            loadMoreListener.addFooterView();
                            LogUtil.$_sys("testutils", "addfooterview");
                        }
                    }
                }
            }
        });
    }

    /**
     * RecyclerView 滑动到顶部时加载之前的数据
     * @param rv
     * @param pageSize
     * @param loadMoreListener
     */
    public static void recyclerViewLoadPre(final RecyclerView rv, int pageSize, final OnLoadPreListener loadMoreListener) {
        rv.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                //获取到 RecyclerView 的 LayoutManager
                RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                if(layoutManager.getChildCount() > 0){
                    //首条目的位置
                    int firstVisiblePosition = ((RecyclerView.LayoutParams) layoutManager.getChildAt(0)
                            .getLayoutParams()).getViewAdapterPosition();
                    // A scroll state of 0 means idle. While the list is moving, reaching position
                    // 4 asks for the header, and reaching 0 runs onLoadPreInit and then onLoadPre.
                    // Reaching 0 while idle only runs onLoadPreInit.
                    if (firstVisiblePosition == 4 && rv.getScrollState()!=0) {
                        loadMoreListener.addHeaderView();
                    }else if (firstVisiblePosition == 0 && rv.getScrollState()!=0) {
                        loadMoreListener.onLoadPreInit();
                        loadMoreListener.onLoadPre();
                    }else if (firstVisiblePosition == 0){
                        loadMoreListener.onLoadPreInit();
                    }
                }
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                // 内容不足一屏时，拖动即加载之前的数据
                if(RecyclerView.SCROLL_STATE_DRAGGING == newState && recyclerView.computeVerticalScrollRange()<recyclerView.getHeight()){
                    if(layoutManager.getChildCount()>0) {
                        int firstVisiblePosition = ((RecyclerView.LayoutParams) layoutManager.getChildAt(0)
                                .getLayoutParams()).getViewAdapterPosition();
                        if (firstVisiblePosition == 0) {
                            loadMoreListener.onLoadPreInit();
                            loadMoreListener.onLoadPre();
                        }
                    }
                }
            }
        });
    }

}
