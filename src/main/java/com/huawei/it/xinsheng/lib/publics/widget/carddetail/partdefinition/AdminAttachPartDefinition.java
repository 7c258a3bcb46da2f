/*
 * Wraps a CardAttachBean as a card detail part with view type TYPE_ADMIN_ATTACH.
 * AttachPartDefinition wraps the same bean type, so only the view type tells the two apart.
 */
package com.huawei.it.xinsheng.lib.publics.widget.carddetail.partdefinition;

import com.huawei.it.xinsheng.lib.publics.widget.carddetail.ViewHolderType;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BasePartDefinition;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.CardAttachBean;

public class AdminAttachPartDefinition extends BasePartDefinition<CardAttachBean> {

    public AdminAttachPartDefinition(CardAttachBean cardAttachBean) {
        super(cardAttachBean);
    }

    @Override
    public boolean isPrepared() {
        return false;
    }

    /**
     * Empty, so calling prepared() leaves isPrepared() returning false.
     */
    @Override
    public void prepared() {
    }

    @Override
    public int getViewType() {
        return ViewHolderType.TYPE_ADMIN_ATTACH;
    }

}
