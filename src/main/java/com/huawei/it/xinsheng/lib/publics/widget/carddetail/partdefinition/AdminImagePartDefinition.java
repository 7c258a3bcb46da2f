/*
 * Wraps a CardImageBean as a card detail part whose getViewType returns
 * ViewHolderType.TYPE_ADMIN_IMAGE. Readiness is stubbed, with isPrepared fixed at false.
 */
package com.huawei.it.xinsheng.lib.publics.widget.carddetail.partdefinition;

import com.huawei.it.xinsheng.lib.publics.widget.carddetail.ViewHolderType;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BasePartDefinition;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.CardImageBean;

public class AdminImagePartDefinition extends BasePartDefinition<CardImageBean> {

    public AdminImagePartDefinition(CardImageBean cardImageBean) {
        super(cardImageBean);
    }

    @Override
    public boolean isPrepared() {
        return false;
    }

    /**
     * No-op, so there is no preparation step for this part and isPrepared() is unaffected.
     */
    @Override
    public void prepared() {
    }

    @Override
    public int getViewType() {
        return ViewHolderType.TYPE_ADMIN_IMAGE;
    }

}
