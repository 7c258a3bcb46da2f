/*
 * Wraps an ICardCommentClass as the comment-section header part with view type 183. Unlike the
 * collect-time part, prepared() sets the inherited isPrepared flag and isPrepared() reports it.
 * The part therefore reads as prepared after its first prepared() call.
 */
package com.huawei.it.xinsheng.lib.publics.widget.ideadetail.partdefinition;

import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BasePartDefinition;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.interfaces.ICardCommentClass;

public class IdeaCommentClassPartDefinition extends BasePartDefinition<ICardCommentClass> {

    public static final int IDEA_COMMENT_CLASS_TYPE = 183;

    public IdeaCommentClassPartDefinition(ICardCommentClass cardCommentClassBean) {
        super(cardCommentClassBean);
    }

    @Override
    public boolean isPrepared() {
        return isPrepared;
    }

    @Override
    public void prepared() {
        isPrepared = true;
    }

    @Override
    public int getViewType() {
        return IDEA_COMMENT_CLASS_TYPE;
    }
}
