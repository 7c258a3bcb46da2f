/*
 * Describes a reply's text in its expanded form as one list part. The data can be any
 * IReplyExpandleContent, and the reported view type is TYPE_REPLY_EXPANDLE_STOREY.
 */
package com.huawei.it.xinsheng.lib.publics.widget.carddetail.partdefinition;

import com.huawei.it.xinsheng.lib.publics.widget.carddetail.ViewHolderType;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BasePartDefinition;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.interfaces.IReplyExpandleContent;

/**
 * 回复文字（展开），ViewHolderType.TYPE_REPLY_EXPANDLE_STOREY
 */
public class ReplyExpandleContentPartDefinition extends BasePartDefinition<IReplyExpandleContent> {

    public ReplyExpandleContentPartDefinition(IReplyExpandleContent data) {
        // The interface-typed data goes straight to BasePartDefinition; this class keeps no state.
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
        // ReplyCollapsedContentPartDefinition covers the collapsed form, with its own interface
        // and its own constant.
        return ViewHolderType.TYPE_REPLY_EXPANDLE_STOREY;
    }

}
