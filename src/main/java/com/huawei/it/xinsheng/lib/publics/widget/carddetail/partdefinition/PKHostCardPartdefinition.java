/*
 * Describes the two opposing sides of a PK thread as one list part over a PKHostBean, with view
 * type TYPE_PK_HOST.
 */
package com.huawei.it.xinsheng.lib.publics.widget.carddetail.partdefinition;

import com.huawei.it.xinsheng.lib.publics.widget.carddetail.ViewHolderType;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BasePartDefinition;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.PKHostBean;

/**
 * PK 帖正反方观点，ViewHolderType.TYPE_PK_HOST
 */
public class PKHostCardPartdefinition extends BasePartDefinition<PKHostBean> {

    public PKHostCardPartdefinition(PKHostBean data) {
        // The bean is passed to the base class unchanged, and this class keeps no state.
        super(data);
    }

    /**
     * Always unprepared; prepared is a no-op, so repeated checks see false.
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
        // PKFooterPartDefinition, which is built from a PKFooterBean, reports a different view
        // type for the footer of the same kind of thread.
        return ViewHolderType.TYPE_PK_HOST;
    }

}
