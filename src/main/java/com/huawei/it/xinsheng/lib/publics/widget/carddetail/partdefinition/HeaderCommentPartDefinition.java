/*
 * Wraps an ICardComment as the card part for the comment-header view type. isPrepared always
 * answers false and prepared is empty, so only the wrapped comment and the view type reach the
 * caller.
 */
package com.huawei.it.xinsheng.lib.publics.widget.carddetail.partdefinition;

import com.huawei.it.xinsheng.lib.publics.widget.carddetail.ViewHolderType;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BasePartDefinition;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.interfaces.ICardComment;

/**
 * 评论框头部
 */
public class HeaderCommentPartDefinition extends BasePartDefinition<ICardComment> {

    public HeaderCommentPartDefinition(ICardComment cardCommentBean) {
        super(cardCommentBean);
    }

    @Override
    public boolean isPrepared() {
        return false;
    }

    @Override
    public void prepared() {

    }

    @Override
    public int getViewType() {
        return ViewHolderType.TYPE_HEADER_COMMENT;
    }
}
