/*
 * Renders the cells of the draggable selected grid. It highlights the focus module and shows
 * delete marks in edit mode. Focus and edit state live here and are pushed by the dialog through
 * setFocusItem and setEditable. They take effect on the redraw that follows notifyDataSetChanged.
 */
package com.huawei.it.xinsheng.lib.publics.publics.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.app.hotspot.bean.ModuleInfo;
import com.huawei.it.xinsheng.lib.publics.publics.config.ModeInfo;
import com.huawei.it.xinsheng.lib.widget.drag.DragAdapter;

import java.util.List;

import z.td.component.utils.ResourceUtil;

public class CustomNavBarDragAdapter extends DragAdapter<ModuleInfo> {
    private boolean isEditable;
    /**
     * Compared with equals against each cell's module; a null focus highlights nothing.
     */
    private ModuleInfo focusItem;

    public CustomNavBarDragAdapter(Context context, List<ModuleInfo> list, ModuleInfo moduleInfo) {
        super(context, list);
        focusItem = moduleInfo;
    }

    public void setFocusItem(ModuleInfo focusItem) {
        this.focusItem = focusItem;
    }

    public void setEditable(boolean editable) {
        isEditable = editable;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.custom_nav_bar_item;
    }

    @Override
    protected void initView(ViewHolder holder) {
        holder.addView(R.id.name);
        holder.addView(R.id.delete);
    }

    @Override
    protected void setViewValue(ViewHolder holder, int position) {
        ModuleInfo item = (ModuleInfo) getItem(position);
        TextView name = (TextView) holder.getView(R.id.name);
        name.setText(item.getTitle());
        // The focus check comes first, so a focused first cell gets the highlight instead of the
        // plain first-cell style.
        if(item.equals(focusItem)) {
            name.setTextColor(ResourceUtil.getColor(R.color.xsorange));
            name.setBackgroundResource(R.drawable.custom_nav_bar_item_bg_focus);
        } else if(position == 0) {
            name.setTextColor(ResourceUtil.getColor(R.color.black_night));
            if(ModeInfo.isDay())
                name.setTextColor(ResourceUtil.getColor(R.color.hint_night));
            else
                name.setTextColor(ResourceUtil.getColor(R.color.card_reply_tip_bg));
            // Colour 0 is fully transparent, so the cell shows no background.
            name.setBackgroundColor(0);
        } else {
            // Every other cell uses the default drawable and text colour matching the current day
            // or night mode.
            if(ModeInfo.isDay()) {
                name.setTextColor(ResourceUtil.getColor(R.color.hint_night));
                name.setBackgroundResource(R.drawable.custom_nav_bar_item_bg_default);
            } else {
                name.setTextColor(ResourceUtil.getColor(R.color.card_reply_tip_bg));
                name.setBackgroundResource(R.drawable.custom_nav_bar_item_bg_default_night);
            }
        }
        // Only non-first cells show the delete mark, and only in edit mode.
        holder.getView(R.id.delete).setVisibility(isEditable && position != 0 ? View.VISIBLE : View.INVISIBLE);
    }
}
