/*
 * Describes the header of a reply as one list part over a ReplyHeaderBean, reporting
 * TYPE_REPLY_HEADER as its view type.
 */
package com.huawei.it.xinsheng.lib.publics.widget.carddetail.partdefinition;

import com.huawei.it.xinsheng.lib.publics.widget.carddetail.ViewHolderType;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BasePartDefinition;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.ReplyHeaderBean;

/**
 * 回复头部，ViewHolderType.TYPE_REPLY_HEADER
 */
public class ReplyHeaderDefinition extends BasePartDefinition<ReplyHeaderBean> {

    public ReplyHeaderDefinition(ReplyHeaderBean data) {
        // The bean is handed to the base class unchanged, and this class stores nothing else.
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
        // This type is kept apart from TYPE_HEADER, which HeaderPartDefinition reports for any
        // IHeader.
        return ViewHolderType.TYPE_REPLY_HEADER;
    }

}
