/*
 * Adapts a list of BaseDataBean items into a grid of text cells, showing each item's name. The
 * cell at currentPosition gets the focus background and every other cell gets a day or night
 * normal background. Text color changes on bind only when job selection is on; otherwise each cell
 * keeps the color set when its holder was created. Day or night mode is read once in the
 * constructor, so a mode change needs a new adapter.
 */
package com.huawei.it.xinsheng.lib.publics.widget.filter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.publics.bean.base.BaseDataBean;
import com.huawei.it.xinsheng.lib.publics.publics.config.ModeInfo;

import java.util.List;

import z.td.component.holder.base.BaseRecyclerViewAdapter;
import z.td.component.utils.ResourceUtil;

/**
 * Title: 简易网格view适配器</p>
 */
public class SimpleGridLayoutAdapter extends BaseRecyclerViewAdapter<BaseDataBean, SimpleGridLayoutAdapter.SimpleGridItemViewHolder> {

    private List<BaseDataBean> data;
    /**
     * Index of the highlighted cell. A value of -1 matches no position, so every cell is drawn as
     * unselected.
     */
    private int currentPosition;
    private boolean isDay;
    private boolean isJobSelect;

    public void setJobSelect(boolean jobSelect) {
        isJobSelect = jobSelect;
    }

    /**
     * Only stores the index. Callers must refresh the adapter, for example with
     * notifyDataSetChanged, before visible cells redraw.
     */
    public void setCurrentPosition(int currentPosition) {
        this.currentPosition = currentPosition;
    }

    public SimpleGridLayoutAdapter(Context context, List<BaseDataBean> data, int currentPosition) {
        super(context, R.layout.item_filter, data);
        this.data = data;
        this.currentPosition = currentPosition;
         isDay = ModeInfo.isDay();
    }

    @Override
    public SimpleGridItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = ResourceUtil.inflate(parent.getContext(), mLayoutResId, parent, false);
        return new SimpleGridItemViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(SimpleGridItemViewHolder holder, int position) {
        holder.tv_filter.setText(mData.get(position).getName());
        if (currentPosition == position) {
            if (!isDay) {
                // In job-select mode the selected cell's text turns orange, using a separate night
                // shade.
                if (isJobSelect){
                    holder.tv_filter.setTextColor(ResourceUtil.getColor(R.color.common_xs_orange_new_night));
                }
            }else {
                if (isJobSelect){
                    holder.tv_filter.setTextColor(ResourceUtil.getColor(R.color.common_xs_orange_new));
                }
            }
            holder.tv_filter.setBackgroundResource(R.drawable.custom_nav_bar_item_bg_focus);
        } else {
            // In job-select mode an unselected cell goes back to the title color, which also
            // clears any orange left on a recycled holder.
            if (!isDay) {
                if (isJobSelect){
                    holder.tv_filter.setTextColor(ResourceUtil.getColor(R.color.common_title_night));
                }
            }else {
                if (isJobSelect){
                    holder.tv_filter.setTextColor(ResourceUtil.getColor(R.color.common_title));
                }
            }
            // The normal background is chosen on every bind, so a recycled holder never keeps the
            // focus background.
            holder.tv_filter.setBackgroundResource(isDay ? R.drawable.item_filter_bg_normal : R.drawable.item_filter_bg_night);
        }
    }

    public class SimpleGridItemViewHolder extends RecyclerView.ViewHolder {
        public TextView tv_filter;
        public LinearLayout layout;

        public SimpleGridItemViewHolder(View itemView) {
            super(itemView);
            tv_filter = (TextView) itemView.findViewById(R.id.tv_filter);
            // Sets the starting text color that binding keeps when job selection is off. The same
            // color is used in day and night mode.
            if (isDay){
                tv_filter.setTextColor(ResourceUtil.getColor(R.color.crop__button_text));
            }else {
                tv_filter.setTextColor(ResourceUtil.getColor(R.color.crop__button_text));
            }
        }
    }

}
