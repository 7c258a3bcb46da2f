/*
 * Carries the two line flags that RecommSubjectTitleHolder reads to decide which divider shows
 * above the recommended-subject title.
 */
package com.huawei.it.xinsheng.lib.publics.app.headline.bean;

import com.huawei.it.xinsheng.lib.publics.app.headline.holder.RecommSubjectTitleHolder;

import z.td.component.bean.base.BaseBean;

public class RecommSubjectTitleBean extends BaseBean implements RecommSubjectTitleHolder.IRecommSubjectTitleable {
    private static final long serialVersionUID = -139490073071825768L;
    /**
     * The one-argument constructor leaves this at true, which hides both lines whatever
     * hideTopLine says; only the two-argument form can make a line visible.
     */
    private boolean hideAllLine = true;
    private boolean hideTopLine = false;

    public RecommSubjectTitleBean(boolean isHideTopLine) {
        this.hideTopLine = isHideTopLine;
    }

    public RecommSubjectTitleBean(boolean isHideTopLine, boolean isHideAllLine) {
        this.hideTopLine = isHideTopLine;
        this.hideAllLine = isHideAllLine;
    }

    @Override
    public boolean isHideTopLine() {
        return hideTopLine;
    }

    @Override
    public boolean isHideAllLine() {
        return hideAllLine;
    }
}
