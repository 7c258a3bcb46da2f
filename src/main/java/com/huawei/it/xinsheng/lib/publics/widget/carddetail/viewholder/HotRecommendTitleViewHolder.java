/*
 * Shows the fixed title row above the hot-recommendation list; onBind ignores its part definition
 * and only paints the title view with the selected_pic_bg colour, and getView returns null.
 */
package com.huawei.it.xinsheng.lib.publics.widget.carddetail.viewholder;

import android.content.Context;
import android.view.ViewGroup;

import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BaseCardViewHolder;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BaseView;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.partdefinition.HotRecommentTitlePartDefinition;

public class HotRecommendTitleViewHolder extends BaseCardViewHolder<HotRecommentTitlePartDefinition> {


    public HotRecommendTitleViewHolder(Context context, ViewGroup parent) {
        super(context, parent, R.layout.item_card_hot_recommend_title);
    }

    @Override
    public void onBind(HotRecommentTitlePartDefinition hotRecommentTitle) {
        // The argument is unused; the same background is applied on every bind.
        setBackgroundRes(R.id.hot_recommend_title, R.color.selected_pic_bg);
    }

    @Override
    public BaseView getView() {
        return null;
    }
}
