/*
 * Wraps an ICardComment as a floor in the comment detail view, reported as
 * ViewHolderType.TYPE_COMMENT_DETAIL.
 */
package com.huawei.it.xinsheng.lib.publics.widget.carddetail.partdefinition;

import com.huawei.it.xinsheng.lib.publics.widget.carddetail.ViewHolderType;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BasePartDefinition;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.interfaces.ICardComment;

/**
 * 评论详情-楼层
 * */
public class CommentDetailPartDefinition extends BasePartDefinition<ICardComment> {

    public CommentDetailPartDefinition(ICardComment commentBean) {
        super(commentBean);
    }

    /**
     * Always false, and because prepared() below is empty, readiness never changes for this part.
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
        return ViewHolderType.TYPE_COMMENT_DETAIL;
    }

}
