/*
 * Wraps an IContentExpandle as a card detail part whose view type is
 * TYPE_REPLY_EXPANDLE_TEXT_CONTENT, so it gets its own view type, separate from the other comment
 * parts.
 */
package com.huawei.it.xinsheng.lib.publics.widget.carddetail.partdefinition;

import com.huawei.it.xinsheng.lib.publics.widget.carddetail.ViewHolderType;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BasePartDefinition;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.interfaces.IContentExpandle;

/**
 * 特殊展开样式
 * */
public class ContentExpandlePartDefinition extends BasePartDefinition<IContentExpandle> {

    public ContentExpandlePartDefinition(IContentExpandle contentExpandle) {
        super(contentExpandle);
    }

    /**
     * Always false, and prepared() has an empty body, so this part keeps no readiness state.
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
        return ViewHolderType.TYPE_REPLY_EXPANDLE_TEXT_CONTENT;
    }

}
