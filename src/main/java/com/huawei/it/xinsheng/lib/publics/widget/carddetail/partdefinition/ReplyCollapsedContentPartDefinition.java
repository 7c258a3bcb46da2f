/*
 * Describes a reply's text in its collapsed form as one list part. The data can be any
 * IReplyContentFexiable, and the reported view type is the collapsed text type.
 */
package com.huawei.it.xinsheng.lib.publics.widget.carddetail.partdefinition;

import com.huawei.it.xinsheng.lib.publics.widget.carddetail.ViewHolderType;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BasePartDefinition;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.interfaces.IReplyContentFexiable;

/**
 * 回复文字（收起），ViewHolderType.TYPE_REPLY_COLLAPSED_TEXT_CONTENT
 */
public class ReplyCollapsedContentPartDefinition extends BasePartDefinition<IReplyContentFexiable> {

    public ReplyCollapsedContentPartDefinition(IReplyContentFexiable data) {
        // Because the parameter is the interface, any bean that implements IReplyContentFexiable
        // can be shown through this part.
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
        // ReplyExpandleContentPartDefinition covers the expanded form, with its own interface and
        // its own constant.
        return ViewHolderType.TYPE_REPLY_COLLAPSED_TEXT_CONTENT;
    }

}
