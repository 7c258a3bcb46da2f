/*
 * Builds a five-column grid RecyclerView of navigation entries, lets the entries be reordered by
 * dragging, and forwards taps to a listener. It refreshes the grid whenever a local display-mode
 * broadcast arrives. The holder keeps its own list of entries, filled from the constructor
 * argument and handed to the adapter. initListener uses the RecyclerView created by initView. The
 * broadcast receiver is registered when the grid is attached to a window and unregistered when it
 * is detached, so its lifetime follows the view.
 */
package com.huawei.it.xinsheng.lib.publics.app.headline;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.View;
import android.view.ViewGroup;

import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.app.hotspot.bean.AppModuleInfoBean;
import com.huawei.it.xinsheng.lib.publics.widget.itemdecoration.DividerGridItemDecoration;

import java.util.ArrayList;
import java.util.List;

import z.td.component.holder.base.BoxBaseHolder;
import z.td.component.holder.helper.DragItemTouchCallback;
import z.td.component.holder.helper.OnRecyclerItemClickListener;
import z.td.component.utils.LogUtil;
import z.td.component.utils.ResourceUtil;

public class AppNavPagerItemHolder extends BoxBaseHolder {
    private BroadcastDismode receiver;
    private RecyclerView mRecyclerView;
    private AppNavGridViewAdapter mAdapter;
    private ItemTouchHelper itemTouchHelper;
    private IItemClickListener listener;
    /**
     * Filled by copying the caller's entries, so later changes to the caller's list object do not
     * reach it.
     */
    private List<AppModuleInfoBean> mData = new ArrayList<>();

    /**
     * 更多的标志类型
     */
    public static final String TYPE_MORE_ICON = "more_icon";


    public AppNavPagerItemHolder(Context mContext, List<AppModuleInfoBean> data, IItemClickListener listener) {
        super(mContext);
        setData(data);
        this.listener = listener;
    }

    private void setData(List<AppModuleInfoBean> data) {
        // Null input keeps the current contents. Any other input replaces the list wholesale.
        if (data != null) {
            mData.clear();
            mData.addAll(data);
        }
    }

    @Override
    protected View initView() {
        mRecyclerView = new RecyclerView(mContext);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mRecyclerView.setLayoutParams(params);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.setNestedScrollingEnabled(false);
        // Five entries per row.
        mRecyclerView.setLayoutManager(new GridLayoutManager(mContext, 5)); //Adapter + LayoutManager(Grid/list)
        // Right and bottom padding are the margin minus the vertical and horizontal divider widths
        // respectively. Left and top padding get the full margin.
        int paddingRight = (int) ResourceUtil.getDimension(R.dimen.app_list_margin) - (int) ResourceUtil.getDimension(R.dimen.app_item_vertical_lineWidth);
        int paddingBottom = (int) ResourceUtil.getDimension(R.dimen.app_list_margin) - (int) ResourceUtil.getDimension(R.dimen.app_item_horizontal_lineWidth);
        mRecyclerView.setPadding((int) ResourceUtil.getDimension(R.dimen.app_list_margin), (int) ResourceUtil.getDimension(R.dimen.app_list_margin), paddingRight, paddingBottom);  //item间距 边距
        mRecyclerView.addItemDecoration(new DividerGridItemDecoration(ResourceUtil.getDrawable(R.drawable.rect_transparent), (int) ResourceUtil.getDimension(R.dimen.app_item_horizontal_lineWidth), (int) ResourceUtil.getDimension(R.dimen.app_item_vertical_lineWidth)));    //分割线
        mAdapter = new AppNavGridViewAdapter(mContext, mData);
        mRecyclerView.setAdapter(mAdapter);
        // The adapter also serves as the drag listener, so dragging a cell calls its onMove to
        // reorder the entries.
        DragItemTouchCallback itemTouchCallback = new DragItemTouchCallback(mAdapter);
        itemTouchHelper = new ItemTouchHelper(itemTouchCallback);
        itemTouchHelper.attachToRecyclerView(mRecyclerView);
        return mRecyclerView;
    }

    /**
     * 选项点击监听器
     *
     */
    public interface IItemClickListener {
        /**
         * Receives the entry under the tapped cell.
         */
        void onAppItemClick(AppModuleInfoBean appModuleInfo);
    }


    @Override
    protected void initListener() {
        super.initListener();
        // Taps look up the entry by layout position in the adapter's current data, so after a drag
        // the moved entry is the one reported. Any exception during the lookup or callback is
        // logged and swallowed, and the tap is always reported as handled.
        mRecyclerView.addOnItemTouchListener(new OnRecyclerItemClickListener(mRecyclerView) {
                                                 @Override
                                                 public boolean onItemClick(RecyclerView.ViewHolder viewHolder) {
                                                     try {
                                                         if (listener != null) {
                                                             listener.onAppItemClick(mAdapter.getData().get(viewHolder.getLayoutPosition()));
                                                         }
                                                     } catch (Exception e) {
                                                         LogUtil.$_sys("---Exception---" + e.getMessage());
                                                     }
                                                     return true;
                                                 }
                                             }
        );
        // Tying registration to attach and detach keeps the receiver active only while the grid is
        // in a window, and releases it when the grid leaves.
        mRecyclerView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                initRegisterReceiver();

            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                unRegisterReceiver();

            }
        });
    }


    private void initRegisterReceiver() {
        // The null check stops repeated attaches from registering a second receiver.
        // unRegisterReceiver clears the field so the next attach registers a new one.
        if (receiver == null) {
            receiver = new BroadcastDismode();
            // Registered through LocalBroadcastManager, so only in-process broadcasts with this
            // action reach it.
            IntentFilter intentFilter = new IntentFilter("com.huawei.it.xinsheng.dismode_change");
            LocalBroadcastManager.getInstance(mContext).registerReceiver(receiver, intentFilter);
        }
    }

    private void unRegisterReceiver() {
        if (receiver != null) {
            LocalBroadcastManager.getInstance(mContext).unregisterReceiver(receiver);
            receiver = null;
        }
    }

    private void notifyDataSetChangedForce() {
        // Does nothing if initView has not built the adapter yet.
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 日间/夜间模式切换时刷新
     */
    private class BroadcastDismode extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // A full rebind makes the adapter read day or night mode again for every icon and
            // title colour.
            notifyDataSetChangedForce();
        }
    }

}
