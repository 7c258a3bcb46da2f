/*
 * Shows a tappable line with an article's comment count and, when tapped, opens either a web page
 * or the comment detail screen. prepare attaches the click listener, onBind stores the bound bean
 * and fills the text, and onClick reads that stored bean, so onBind must run before the first tap.
 */
package com.huawei.it.xinsheng.lib.publics.widget.carddetail.viewholder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.bbs.activity.CommentDetailActivity;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BaseCardViewHolder;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BaseView;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.ShapterDiscussBean;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.partdefinition.ShapterDiscussPartdefinition;
import com.huawei.it.xinsheng.lib.publics.widget.web.ShowWebActivity;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * 文章讨论（用于显示文章评论数量）
 */
public class ShapterDiscussViewholder extends BaseCardViewHolder<ShapterDiscussPartdefinition> implements View.OnClickListener {

    private ShapterDiscussBean data;

    public ShapterDiscussViewholder(Context context, ViewGroup parent) {
        super(context, parent, R.layout.shapter_discuss);
    }

    @Override
    public BaseView getView() {
        return null;
    }

    @Override
    public void prepare() {
        setOnClickListener(R.id.tv_shapter, this);
    }

    @Override
    public void onBind(ShapterDiscussPartdefinition shapterDiscussPartdefinition) {
        data = shapterDiscussPartdefinition.data;
        // An empty or null reply count is shown as "0", so the count placeholder in
        // card_comment_count is always filled.
        setText(R.id.tv_shapter, context.getResources().getString(R.string.card_comment_count, TextUtils.isEmpty(data.getReplyCount()) ? "0" : data.getReplyCount()));
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        // A non-empty URL wins; only when it is empty does the tap fall back to the comment detail
        // screen, keyed by the topic and post ids plus the topic and sync types.
        if (!TextUtils.isEmpty(data.getUrl())) {
            ShowWebActivity.start(context, data.getUrl());
        } else {
            CommentDetailActivity.skip(context, data.getTid(), data.getPid(), data.topicType, data.syncType);
        }
    }
}
