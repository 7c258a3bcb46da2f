/*
 * Describes the "more comments" entry as one list part over a MoreCommentBean, reporting
 * TYPE_MORE_COMMENT as its view type.
 */
package com.huawei.it.xinsheng.lib.publics.widget.carddetail.partdefinition;

import com.huawei.it.xinsheng.lib.publics.widget.carddetail.ViewHolderType;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BasePartDefinition;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.MoreCommentBean;

/**
 * 查看更多评论，ViewHolderType.TYPE_MORE_COMMENT
 */
public class MoreCommentPartDefinition extends BasePartDefinition<MoreCommentBean> {

    public MoreCommentPartDefinition(MoreCommentBean data) {
        // The bean is handed to BasePartDefinition unchanged; this class has no fields of its own.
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
        // Apart from the bean type, this constant is the only difference from the other part
        // definitions.
        return ViewHolderType.TYPE_MORE_COMMENT;
    }

}
