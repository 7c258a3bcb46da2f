/*
 * Wraps an IdeaGradeBean as the grade part with view type 180. isPrepared() returns the inherited
 * flag, but this class's prepared() leaves that flag unchanged.
 */
package com.huawei.it.xinsheng.lib.publics.widget.ideadetail.partdefinition;

import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BasePartDefinition;
import com.huawei.it.xinsheng.lib.publics.widget.ideadetail.bean.IdeaGradeBean;

public class IdeaGradePartDefinition extends BasePartDefinition<IdeaGradeBean> {
    public static final int IDEA_GRADE_TYPE = 180;
    public IdeaGradePartDefinition(IdeaGradeBean ideaGradeBean) {
        super(ideaGradeBean);
    }

    @Override
    public void prepared() {

    }

    @Override
    public boolean isPrepared() {
        return isPrepared;
    }

    @Override
    public int getViewType() {
        return IDEA_GRADE_TYPE;
    }
}
