/*
 * Ties a ReplyTitleBean to one constant view type so the card detail list can tell this part from
 * the others; the class adds no fields of its own.
 */
package com.huawei.it.xinsheng.lib.publics.widget.carddetail.partdefinition;

import com.huawei.it.xinsheng.lib.publics.widget.carddetail.ViewHolderType;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BasePartDefinition;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.ReplyTitleBean;

/**
 * 回复标题，ViewHolderType.TYPE_REPLY_TITLE
 */
public class ReplyTitlePartDefinition extends BasePartDefinition<ReplyTitleBean> {

    /**
     * The bean is handed to BasePartDefinition unchanged, with no null check in this class.
     */
    public ReplyTitlePartDefinition(ReplyTitleBean data) {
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
        return ViewHolderType.TYPE_REPLY_TITLE;
    }

}
