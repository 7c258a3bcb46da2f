/*
 * Describes a thread's title and related information as one list part over a CardInfoBean, with
 * view type TYPE_INFO.
 */
package com.huawei.it.xinsheng.lib.publics.widget.carddetail.partdefinition;

import com.huawei.it.xinsheng.lib.publics.widget.carddetail.ViewHolderType;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BasePartDefinition;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.CardInfoBean;

/**
 * 帖子标题等信息，ViewHolderType.TYPE_INFO
 */
public class InfoPartDefinition extends BasePartDefinition<CardInfoBean> {

    public InfoPartDefinition(CardInfoBean data) {
        // The bean is passed straight to the base class; this class keeps no state of its own.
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
        // Apart from the bean type, this constant is what distinguishes this part from its
        // siblings.
        return ViewHolderType.TYPE_INFO;
    }

}
