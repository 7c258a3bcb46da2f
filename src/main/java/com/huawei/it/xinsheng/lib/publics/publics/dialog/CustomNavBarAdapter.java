/*
 * Renders ModuleInfo entries for the two grids of unselected items. Each cell shows the item's
 * title in the hint colour on the default background, whatever the day or night mode. The delete
 * mark from the shared item layout is never shown here.
 */
package com.huawei.it.xinsheng.lib.publics.publics.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.app.hotspot.bean.ModuleInfo;
import com.huawei.it.xinsheng.lib.widget.drag.DragAdapter;

import java.util.List;

import z.td.component.utils.ResourceUtil;

public class CustomNavBarAdapter extends DragAdapter<ModuleInfo> {
    public CustomNavBarAdapter(Context context, List<ModuleInfo> list) {
        super(context, list);
    }

    /**
     * Registers the name and delete views with the holder so setViewValue can fetch them by id;
     * both ids must exist in custom_nav_bar_item.
     */
    @Override
    protected void initView(ViewHolder holder) {
        holder.addView(R.id.name);
        holder.addView(R.id.delete);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.custom_nav_bar_item;
    }

    @Override
    protected void setViewValue(ViewHolder holder, int position) {
        ModuleInfo item = (ModuleInfo) getItem(position);
        TextView name = (TextView) holder.getView(R.id.name);
        name.setText(item.getTitle());
        name.setTextColor(ResourceUtil.getColor(R.color.hint_night));
        name.setTextColor(ResourceUtil.getColor(R.color.hint_night));
        name.setBackgroundResource(R.drawable.custom_nav_bar_item_bg_default);
        // INVISIBLE rather than GONE keeps the delete mark's space in the layout while hiding it.
        holder.getView(R.id.delete).setVisibility(View.INVISIBLE);
    }
}
