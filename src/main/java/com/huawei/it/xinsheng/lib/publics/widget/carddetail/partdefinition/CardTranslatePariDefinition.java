/*
 * Wraps a CardTranslateHandleBean as a card detail part with view type TYPE_TRANSLATE_HANDLE, by
 * which a consumer of getViewType can choose this part's view holder.
 */
package com.huawei.it.xinsheng.lib.publics.widget.carddetail.partdefinition;

import com.huawei.it.xinsheng.lib.publics.widget.carddetail.ViewHolderType;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BasePartDefinition;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.CardTranslateHandleBean;

public class CardTranslatePariDefinition extends BasePartDefinition<CardTranslateHandleBean> {

    public CardTranslatePariDefinition(CardTranslateHandleBean cardTranslateHandleBean) {
        super(cardTranslateHandleBean);
    }

    /**
     * Returns false whatever calls are made to prepared(), which has an empty body.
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
        return ViewHolderType.TYPE_TRANSLATE_HANDLE;
    }

}
