/*
 * Wraps an IdeaCommentTabBean as a list part with view type 184. prepared() has no effect and
 * isPrepared() always returns false, so this part is never reported as prepared regardless of how
 * often prepared() runs.
 */
package com.huawei.it.xinsheng.lib.publics.widget.ideadetail.partdefinition;

import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BasePartDefinition;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.IdeaCommentTabBean;

public class IdeaCommentTabBeanPartDef extends BasePartDefinition<IdeaCommentTabBean> {
    public static final int IDEA_COMMENT_TAB_TYPE = 184;

    public IdeaCommentTabBeanPartDef(IdeaCommentTabBean ideaCommentTabBean) {
        super(ideaCommentTabBean);
    }

    @Override
    public void prepared() {

    }

    @Override
    public boolean isPrepared() {
        return false;
    }

    @Override
    public int getViewType() {
        return IDEA_COMMENT_TAB_TYPE;
    }
}
