/*
 * Wraps a CommentTranslateBean as a card detail part with view type TYPE_TRANSLATE_COMMENT. The
 * related CardTranslatePariDefinition wraps CardTranslateHandleBean and reports
 * TYPE_TRANSLATE_HANDLE.
 */
package com.huawei.it.xinsheng.lib.publics.widget.carddetail.partdefinition;

import com.huawei.it.xinsheng.lib.publics.widget.carddetail.ViewHolderType;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BasePartDefinition;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.CommentTranslateBean;

public class CommentTranslatePartdefinition extends BasePartDefinition<CommentTranslateBean> {

    public CommentTranslatePartdefinition(CommentTranslateBean commentTranslateBean) {
        super(commentTranslateBean);
    }

    /**
     * Constant false, and the empty prepared() leaves it unchanged.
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
        return ViewHolderType.TYPE_TRANSLATE_COMMENT;
    }

}
