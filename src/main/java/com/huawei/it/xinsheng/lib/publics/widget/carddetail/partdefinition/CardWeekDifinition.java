/*
 * Wraps a CardWeekBean as a card detail part reported under ViewHolderType.TYPE_WEEK.
 */
package com.huawei.it.xinsheng.lib.publics.widget.carddetail.partdefinition;

import com.huawei.it.xinsheng.lib.publics.widget.carddetail.ViewHolderType;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BasePartDefinition;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.CardWeekBean;

public class CardWeekDifinition extends BasePartDefinition<CardWeekBean> {

    public CardWeekDifinition(CardWeekBean cardWeekBean) {
        super(cardWeekBean);
    }

    /**
     * Constant false, and because prepared() is empty, this part never becomes prepared.
     */
    @Override
    public boolean isPrepared() {
        return false;
    }

    @Override
    public void prepared() {
    }

    @Override
    public int getViewType() {
        return ViewHolderType.TYPE_WEEK;
    }

}
