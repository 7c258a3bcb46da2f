/*
 * Adds an expand/collapse control to a card detail. Each tap flips a per-holder flag, swaps the
 * label between the fold and expand strings, and broadcasts the new state through
 * Broadcast.CARD_EXPAND under the key "isExpand". Receivers of that broadcast carry out the
 * expansion itself.
 */
package com.huawei.it.xinsheng.lib.publics.widget.carddetail.viewholder;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BaseCardViewHolder;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BaseView;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.partdefinition.ExpandPartedfintiion;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import z.td.component.constant.Broadcast;
import z.td.component.utils.ResourceUtil;

public class ExpandOpViewHolder extends BaseCardViewHolder<ExpandPartedfintiion> implements View.OnClickListener {

    public ExpandOpViewHolder(Context context, ViewGroup parent) {
        super(context, parent, R.layout.item_card_expandop);
    }

    /**
     * Starts collapsed (false), and the first tap makes it true. onBind never resets it, so a
     * recycled holder keeps its last state.
     */
    private boolean isExpand = false;

    /**
     * Binding sets nothing, so the label stays as the layout or the last tap left it.
     */
    @Override
    public void onBind(ExpandPartedfintiion partedfintiion) {

    }

    @Override
    public BaseView getView() {
        return null;
    }

    @Override
    public void prepare() {
        // Calls the base prepare first, so whatever setup it performs still happens before the
        // click listener is attached.
        super.prepare();
        setOnClickListener(R.id.tv_expand, this);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        isExpand = !isExpand;
        // When the new state is expanded, the label offers folding; otherwise it offers expanding.
        if (isExpand) {
            setText(R.id.tv_expand, ResourceUtil.getString(R.string.fold));
        } else {
            setText(R.id.tv_expand, ResourceUtil.getString(R.string.expand));
        }
        Broadcast.CARD_EXPAND.send("isExpand", isExpand);
    }
}
