/*
 * Wraps a CardAdminVerifyAttachBean as a card detail part reported under
 * ViewHolderType.TYPE_ADMIN_BATCH_ATTACH, so this bean maps to its own view type.
 */
package com.huawei.it.xinsheng.lib.publics.widget.carddetail.partdefinition;

import com.huawei.it.xinsheng.lib.publics.widget.carddetail.ViewHolderType;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BasePartDefinition;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.CardAdminVerifyAttachBean;

public class AdminBatchAttachPartDefinition extends BasePartDefinition<CardAdminVerifyAttachBean> {

    public AdminBatchAttachPartDefinition(CardAdminVerifyAttachBean cardAdminVerifyAttachBean) {
        super(cardAdminVerifyAttachBean);
    }

    /**
     * Always false and unaffected by prepared(), which is empty, so this part carries no readiness
     * state.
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
        return ViewHolderType.TYPE_ADMIN_BATCH_ATTACH;
    }

}
