/*
 * Shows a "more comments" row with the reply count and hands the tap to the bound MoreCommentBean.
 * prepare attaches the click listener, onBind stores the bean and formats the label, and onClick
 * calls the bean's open method with the context, so a tap needs a prior onBind.
 */
package com.huawei.it.xinsheng.lib.publics.widget.carddetail.viewholder;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BaseCardViewHolder;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BaseView;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.MoreCommentBean;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.partdefinition.MoreCommentPartDefinition;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import z.td.component.utils.ResourceUtil;

public class CardMoreCommentViewHolder extends BaseCardViewHolder<MoreCommentPartDefinition> implements View.OnClickListener {

    /**
     * Bean stored by onBind and used by onClick.
     */
    private MoreCommentBean data;

    public CardMoreCommentViewHolder(Context context, ViewGroup group) {
        super(context, group,R.layout.item_card_more_comment);
    }

    @Override
    public void prepare() {
        setOnClickListener(R.id.comment_string, this);
    }

    @Override
    public BaseView getView() {
        // This holder has no contract view, so null is returned.
        return null;
    }

    @Override
    public void onBind(MoreCommentPartDefinition definition) {
        data = definition.data;


        // The reply count fills the argument of the card_more_comment format string.
        setText(R.id.comment_string, ResourceUtil.getString(R.string.card_more_comment, definition.data.replyCount));

    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
        // After the analytics tracking call, the click is handed to the bean's open method with
        // this holder's context.
        data.open(context);
    }

}
