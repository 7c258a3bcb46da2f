/*
 * Describes a floor's footer in patrol mode as one list part over a PatrolFooterBean, reporting
 * TYPE_PATROL_FOOTER as its view type.
 */
package com.huawei.it.xinsheng.lib.publics.widget.carddetail.partdefinition;

import com.huawei.it.xinsheng.lib.publics.widget.carddetail.ViewHolderType;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BasePartDefinition;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.PatrolFooterBean;

/**
 * 巡查模式楼层底部，ViewHolderType.TYPE_PATROL_FOOTER
 */
public class PatrolFooterPartDefinition extends BasePartDefinition<PatrolFooterBean> {

    public PatrolFooterPartDefinition(PatrolFooterBean data) {
        // The bean is handed to BasePartDefinition unchanged; this class adds no fields.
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
        // This type is kept apart from TYPE_FOOTER, which FooterPartDefinition reports for
        // ICardFooter data.
        return ViewHolderType.TYPE_PATROL_FOOTER;
    }

}
