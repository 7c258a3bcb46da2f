/*
 * Shows a grid of navigation entries from a list of module beans and lets the entries be reordered
 * by dragging. Binding chooses a built-in "more" icon or a remote icon, and colours titles by day
 * or night mode, reading ModeInfo again on every bind. onMove reorders the data list through
 * adjacent swaps and reports one move to the RecyclerView. It is driven by a DragItemTouchCallback
 * built around this adapter.
 */
package com.huawei.it.xinsheng.lib.publics.app.headline;

import android.content.Context;
import android.support.v4.widget.Space;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.app.hotspot.bean.AppModuleInfoBean;
import com.huawei.it.xinsheng.lib.publics.publics.config.ModeInfo;

import java.util.Collections;
import java.util.List;

import z.td.component.holder.base.BaseRecyclerViewAdapter;
import z.td.component.holder.helper.DragItemTouchCallback;
import z.td.component.manager.image.engine.ImageEngine;
import z.td.component.utils.ResourceUtil;

/**
 * Acts as the drag callback's listener, so move and swipe events from the touch helper arrive
 * here.
 */
public class AppNavGridViewAdapter extends BaseRecyclerViewAdapter<AppModuleInfoBean,AppNavGridViewAdapter.AppNavItemViewHolder> implements DragItemTouchCallback.OnItemTouchCallbackListener {


    public AppNavGridViewAdapter(Context context, List<AppModuleInfoBean> results) {
        super(context, R.layout.item_app_nav_list2, results);
    }
    @Override
    public AppNavItemViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        final View itemView = LayoutInflater.from(viewGroup.getContext()).inflate(mLayoutResId, viewGroup, false);
        return new AppNavItemViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(AppNavItemViewHolder holder, int pos) {
        boolean isDay = ModeInfo.isDay();
        // The built-in icon is used only at the final position, and only when that entry's type
        // equals TYPE_MORE_ICON. A "more" entry anywhere else loads its icon from its data like
        // any other entry.
        if (pos==getItemCount() - 1&&AppNavPagerItemHolder.TYPE_MORE_ICON.equals(mData.get(pos).getType())) {
            //最后一个 全部是固定  编辑和其他点击调整
            holder.iv_nav_icon.setImageResource(isDay?R.drawable.icon_more_all_normal:R.drawable.icon_more_all_night);
        } else {
            ImageEngine.get().displayImage(mContext,holder.iv_nav_icon,mData.get(pos).getIcon());
        }
        holder.tv_nav_title.setText(mData.get(pos).getTitle());
        // The title colour is set again on every bind, so a notifyDataSetChanged after a mode
        // switch is enough to recolour each visible item.
        if (!isDay) {
            holder.tv_nav_title.setTextColor(ResourceUtil.getColor(R.color.common_title_night));
        } else {
            holder.tv_nav_title.setTextColor(ResourceUtil.getColor(R.color.common_secondarytext_round));
        }
    }

    @Override
    public boolean onMove(int fromPosition, int toPosition) {
        if (mData != null) {
            // Moving from 1 to 4 swaps the pairs (1,2), (2,3) and (3,4). Items 2 to 4 shift up by
            // one and the dragged item ends at 4. notifyItemMoved then animates it as a single
            // move.
            if (fromPosition < toPosition) {
                for (int i = fromPosition; i < toPosition; i++) {
                    Collections.swap(mData, i, i + 1);
                }
            } else {
                for (int i = fromPosition; i > toPosition; i--) {
                    Collections.swap(mData, i, i - 1);
                }
            }
            notifyItemMoved(fromPosition, toPosition);
            return true;
        }
        // The move is refused only when there is no data list.
        return false;
    }

    /**
     * Swipes leave the list unchanged.
     */
    @Override
    public void onSwiped(int position) {
    }


    /**
     * Holds the views of one grid cell, looked up once when the item is inflated.
     */
    class AppNavItemViewHolder extends RecyclerView.ViewHolder {
        TextView tv_nav_title;
        ImageView iv_nav_icon;
        public ImageView iv_nav_edit;
        Space space_top;
        Space space_bottom;

        AppNavItemViewHolder(View itemView) {

            super(itemView);
            tv_nav_title = (TextView) itemView.findViewById(R.id.tv_nav_title);
            iv_nav_icon = (ImageView) itemView.findViewById(R.id.iv_nav_icon);
            iv_nav_edit = (ImageView) itemView.findViewById(R.id.iv_nav_edit);
            space_top   = (Space) itemView.findViewById(R.id.space_top);
            space_bottom   = (Space) itemView.findViewById(R.id.space_bottom);
        }

    }
}
