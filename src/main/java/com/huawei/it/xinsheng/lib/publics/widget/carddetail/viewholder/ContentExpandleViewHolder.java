/*
 * Shows post text that the user can expand and collapse. prepare sets the list font size, makes
 * links clickable and registers this holder as the expand-state listener, so each toggle is
 * written back to the bound item's collapsed flag. onBind reapplies that flag through setMarkText
 * before setting the spannable text with expression rendering, and hides the whole view when the
 * text is empty.
 */
package com.huawei.it.xinsheng.lib.publics.widget.carddetail.viewholder;

import android.content.Context;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.publics.config.FontMode;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BaseCardViewHolder;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BaseView;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.interfaces.IContentExpandle;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.partdefinition.ContentExpandlePartDefinition;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.view.ExpandableTextView;
import com.huawei.it.xinsheng.lib.publics.widget.face.ExpressionManager;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * 展开/收缩文本
 */
public class ContentExpandleViewHolder extends BaseCardViewHolder<ContentExpandlePartDefinition> implements ExpandableTextView.OnExpandStateChangeListener {

    private IContentExpandle mData;

    public ContentExpandleViewHolder(Context context, ViewGroup parent) {
        super(context, parent, R.layout.item_card_content_expandle);
    }

    @Override
    public void prepare() {
        TextView tvContent = retrieveView(R.id.id_source_textview);
        tvContent.setTextSize(TypedValue.COMPLEX_UNIT_SP, FontMode.getFontMode().getListFontSize());
        // Link movement lets spans in the content react to taps instead of being plain text.
        tvContent.setMovementMethod(new LinkMovementMethod());

        ExpandableTextView expandableTextView = retrieveView(R.id.expandable_text);
        expandableTextView.setListener(this);
        expandableTextView.setClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                int position = getPosition();
                if (position >= 0) {
                    if (mData.isCollapsed()) {
                    }
                }
            }
        });
    }

    @Override
    public void onBind(ContentExpandlePartDefinition content) {
        mData = content.data;

        ExpandableTextView expandableTextView = retrieveView(R.id.expandable_text);
        // An empty spannable hides the view. Otherwise the stored collapsed flag is applied before
        // the text is set.
        if (!TextUtils.isEmpty(content.data.getSpannable())) {
            expandableTextView.setMarkText(content.data.isCollapsed());
            ExpressionManager.setText(context, expandableTextView.getContentTextView(), content.data.getSpannable());
            expandableTextView.setVisibility(View.VISIBLE);
        } else {
            expandableTextView.setVisibility(View.GONE);
        }
    }

    @Override
    public BaseView getView() {
        return null;
    }

    @Override
    public void onExpandStateChanged(boolean isExpanded) {
        // Stores the toggle on the bound item, so the next onBind of that item passes it back
        // through setMarkText.
        mData.setCollapsed(isExpanded);
    }
}
