/*
 * Wraps an ICardComment as the post's comment-area part, reported as
 * ViewHolderType.TYPE_CARD_COMMENT.
 */
package com.huawei.it.xinsheng.lib.publics.widget.carddetail.partdefinition;

import com.huawei.it.xinsheng.lib.publics.widget.carddetail.ViewHolderType;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BasePartDefinition;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.interfaces.ICardComment;

/**
 * 帖子评论区
 * */
public class CardCommentPartDefinition extends BasePartDefinition<ICardComment> {

    public CardCommentPartDefinition(ICardComment commentBean) {
        super(commentBean);
    }

    /**
     * Always false. The same ICardComment type also backs CommentDetailPartDefinition and
     * CommentPartDefinition, which differ from this class only in view type.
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
        return ViewHolderType.TYPE_CARD_COMMENT;
    }
}
