/*
 * Fills an activity card with its start-to-end time and an entry count line built from string
 * resources and the bound part definition's data.
 */
package com.huawei.it.xinsheng.lib.publics.widget.carddetail.viewholder;

import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BaseCardViewHolder;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BaseView;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.partdefinition.ActivityCardPartdefinition;

public class ActivityCardViewHolder extends BaseCardViewHolder<ActivityCardPartdefinition> {

    public ActivityCardViewHolder(Context context, ViewGroup parent) {
        super(context, parent, R.layout.item_card_activity_card);
    }

    @Override
    public BaseView getView() {
        return null;
    }

    @Override
    public void onBind(ActivityCardPartdefinition model) {
        setText(R.id.tv_time, context.getResources().getString(R.string.card_activiy_to, model.data.getS_time(), model.data.getE_time()));
        String msgNum = context.getResources().getString(R.string.applicant_number, model.data.getNum_entry());
        // The total is appended only when full_entry is non-empty. Otherwise the text shows just
        // the applicant count.
        if (!TextUtils.isEmpty(model.data.getFull_entry())) {
            msgNum += context.getResources().getString(R.string.total_number, model.data.getFull_entry());
        }
        setText(R.id.tv_number, msgNum);
    }
}
