/*
 * Wraps an ICardFooter as the card part for the comment-footer view type. Preparation is an empty
 * step that is never reported done, and the delete-icon query gives a fixed answer.
 */
package com.huawei.it.xinsheng.lib.publics.widget.carddetail.partdefinition;

import com.huawei.it.xinsheng.lib.publics.widget.carddetail.ViewHolderType;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BasePartDefinition;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.interfaces.ICardFooter;

/**
 * 评论框底部 点赞  评论按钮
 */
public class FooterCommentPartDefinition extends BasePartDefinition<ICardFooter> {

    public FooterCommentPartDefinition(ICardFooter cardFooterBean) {
        super(cardFooterBean);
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
        return ViewHolderType.TYPE_FOOTER_COMMENT;
    }
    /**
     * 是否显示删除图标
     * @return 是否显示删除图标
     */
    public boolean canShowDeleteIcon(){
        // Answers false for every footer of this exact class; only an override can give a
        // different answer.
        return false;
    }
}
