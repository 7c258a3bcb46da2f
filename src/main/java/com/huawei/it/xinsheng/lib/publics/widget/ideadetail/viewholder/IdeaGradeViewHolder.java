/*
 * Shows an idea's star rating row only when the card's star value is positive, and otherwise
 * collapses the whole item. The holder has no presenter or click handling: getView returns null
 * and prepare does nothing.
 */
package com.huawei.it.xinsheng.lib.publics.widget.ideadetail.viewholder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BaseCardViewHolder;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BaseView;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.CardInfoBean;
import com.huawei.it.xinsheng.lib.publics.widget.ideadetail.partdefinition.IdeaGradePartDefinition;
import com.huawei.it.xinsheng.lib.publics.widget.ratingbar.RatingBar;

public class IdeaGradeViewHolder extends BaseCardViewHolder<IdeaGradePartDefinition> {

    public IdeaGradeViewHolder(LayoutInflater inflater, ViewGroup parent) {
        super(inflater, parent, R.layout.item_idea_grade);
    }

    @Override
    public BaseView getView() {
        return null;
    }

    @Override
    public void prepare() {

    }

    @Override
    public void onBind(IdeaGradePartDefinition ideaGradePartDefinition) {
        CardInfoBean bean = ideaGradePartDefinition.data.extra;
        RatingBar ratingBar = (RatingBar) retrieveView(R.id.rab_idea_score);
        ratingBar.setIsShowEmptyStart(false);
        // A star of zero or less hides both the item and the bar. Values above 5 are capped, so 7
        // shows as 5 and 3 shows as 3.
        if (bean.getStar() > 0) {
            convertView.setVisibility(View.VISIBLE);
            ratingBar.setVisibility(View.VISIBLE);
            ratingBar.setStar(bean.getStar() > 5 ? 5f : bean.getStar());

        } else {
            // Hiding the item view as well as the bar collapses the row, so it takes no space in
            // the list.
            convertView.setVisibility(View.GONE);
            ratingBar.setVisibility(View.GONE);
        }
    }
}
