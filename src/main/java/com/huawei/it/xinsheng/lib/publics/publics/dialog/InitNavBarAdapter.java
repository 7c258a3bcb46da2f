/*
 * Backs a grid of module entries in which the user toggles which modules to keep. The adapter
 * keeps the caller's list and records only the entries switched off in unselectedSet.
 * getSelectedItems and getUnelectedItems split the list, in its original order, against that set.
 * getView paints each cell from the set and, on click, flips the entry's membership and repaints
 * that same cell directly, without notifyDataSetChanged. The first position is always shown as
 * selected and gets no click handler, so it never enters the set.
 */
package com.huawei.it.xinsheng.lib.publics.publics.dialog;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.app.hotspot.bean.ModuleInfo;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import z.td.component.utils.ResourceUtil;

/**
 * 引导页顶部栏适配器
 */
public class InitNavBarAdapter extends BaseAdapter {
    private Context ctx;
    private List<ModuleInfo> allItems;

    /**
     * Holds the entries the user turned off, and every other entry counts as selected. Membership
     * is matched through ModuleInfo's equals and hashCode.
     */
    private Set<ModuleInfo> unselectedSet = new HashSet<>();

    public InitNavBarAdapter(Context ctx, List<ModuleInfo> items) {
        this.ctx = ctx;
        // The list is kept by reference, so later changes made through it show up in the grid and
        // in both getters.
        this.allItems = items;

    }

    /**
     * Walks allItems in order and keeps those not in unselectedSet, so an untouched adapter
     * returns every entry. For example, five items with positions 2 and 4 switched off give items
     * 0, 1 and 3.
     */
    public List<ModuleInfo> getSelectedItems() {
        List<ModuleInfo> selectedItems = new ArrayList<>();
        for (ModuleInfo item : allItems) {
            if (!unselectedSet.contains(item)) {
                selectedItems.add(item);
            }
        }
        return selectedItems;
    }

    /**
     * Mirror of getSelectedItems: returns, in list order, only the entries present in
     * unselectedSet. The two results together cover allItems with each entry exactly once.
     */
    public List<ModuleInfo> getUnelectedItems() {
        List<ModuleInfo> selectedItems = new ArrayList<>();
        for (ModuleInfo item : allItems) {
            if (unselectedSet.contains(item)) {
                selectedItems.add(item);
            }
        }
        return selectedItems;
    }

    @Override
    public int getCount() {
        return allItems.size();
    }

    @Override
    public Object getItem(int position) {
        return allItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses the holder stored in the recycled view's tag, so findViewById runs only when a
        // cell is first inflated.
        ViewHolder vh = null;
        if (null == convertView) {
            convertView = ResourceUtil.inflate(ctx, R.layout.init_nav_bar_item);
            vh = new ViewHolder();
            vh.name = (TextView) convertView.findViewById(R.id.name);
            vh.flag = (ImageView) convertView.findViewById(R.id.flag);
            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }

        final ModuleInfo item = allItems.get(position);
        vh.name.setText(item.getTitle());

        // Position 0 is forced to the selected look even if its item is in the set. Other
        // unselected cells get hint-coloured text, the unselected background and a flag that is
        // hidden but still takes up space.
        boolean unselected = 0 != position && unselectedSet.contains(item);
        vh.name.setTextColor(unselected ? ResourceUtil.getColor(R.color.hint_night) : Color.WHITE);
        vh.name.setBackgroundResource(unselected ? R.drawable.init_nav_bar_item_bg_unselected
                : R.drawable.init_nav_bar_item_bg_selected);
        // The first cell never shows the flag at all, using GONE rather than INVISIBLE.
        if (0 == position) {
            vh.flag.setVisibility(View.GONE);
        } else {
            vh.flag.setVisibility(unselected ? View.INVISIBLE : View.VISIBLE);
        }

        if (0 != position) {
            // The holder is copied into a final local so the listener can repaint this cell. A new
            // listener replaces the old one each time the view is rebound.
            final ViewHolder finalVh = vh;
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    // True when the item is currently selected, meaning this click turns it off.
                    boolean isUnselected = !unselectedSet.contains(item);

                    if (isUnselected) {
                        unselectedSet.add(item);
                        finalVh.name.setTextColor(ResourceUtil.getColor(R.color.hint_night));
                        finalVh.name.setBackgroundResource(R.drawable.init_nav_bar_item_bg_unselected);
                        finalVh.flag.setVisibility(View.INVISIBLE);
                    } else {
                        unselectedSet.remove(item);
                        finalVh.name.setTextColor(Color.WHITE);
                        finalVh.name.setBackgroundResource(R.drawable.init_nav_bar_item_bg_selected);
                        finalVh.flag.setVisibility(View.VISIBLE);
                    }

                }
            });
        } else {
            // Clears any listener left over from a recycled view bound to another position, which
            // keeps the first entry untoggleable.
            convertView.setOnClickListener(null);
        }

        return convertView;
    }

    static class ViewHolder {
        TextView name;
        ImageView flag;
    }
}
