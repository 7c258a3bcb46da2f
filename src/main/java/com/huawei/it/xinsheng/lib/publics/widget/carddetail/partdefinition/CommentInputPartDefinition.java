/*
 * Wraps an ICommentInput as a card detail part with view type TYPE_COMMENT_INPUT.
 * CommentPartDefinition has the same class comment but wraps ICardComment and reports
 * TYPE_COMMENT.
 */
package com.huawei.it.xinsheng.lib.publics.widget.carddetail.partdefinition;

import com.huawei.it.xinsheng.lib.publics.widget.carddetail.ViewHolderType;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BasePartDefinition;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.interfaces.ICommentInput;

/**
 * 最下面的评论 
 * */
public class CommentInputPartDefinition extends BasePartDefinition<ICommentInput> {

    public CommentInputPartDefinition(ICommentInput cardCommentInputBean) {
        super(cardCommentInputBean);
    }

    /**
     * Fixed false, so this part holds no preparation state.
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
        return ViewHolderType.TYPE_COMMENT_INPUT;
    }
}
