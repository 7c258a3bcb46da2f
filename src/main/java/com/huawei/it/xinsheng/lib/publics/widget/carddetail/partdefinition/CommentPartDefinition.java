/*
 * Wraps an ICardComment as a card detail part reported under ViewHolderType.TYPE_COMMENT.
 */
package com.huawei.it.xinsheng.lib.publics.widget.carddetail.partdefinition;

import com.huawei.it.xinsheng.lib.publics.widget.carddetail.ViewHolderType;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BasePartDefinition;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.interfaces.ICardComment;

/**
 * 最下面的评论 
 * */
public class CommentPartDefinition extends BasePartDefinition<ICardComment> {

    public CommentPartDefinition(ICardComment cardCommentBean) {
        super(cardCommentBean);
    }

    /**
     * Always false, and prepared() below is a no-op, so calling it has no effect on this part.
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
        return ViewHolderType.TYPE_COMMENT;
    }

}
