/*
 * Wraps a CardInfoBean as a list part for the collect-time row with view type 182, which
 * IdeaCollectTimeViewHolder binds. prepared() does nothing and isPrepared() always returns false,
 * so the part never reports itself prepared.
 */
package com.huawei.it.xinsheng.lib.publics.widget.ideadetail.partdefinition;

import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BasePartDefinition;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.CardInfoBean;

public class IdeaCollectTimePartDefinition extends BasePartDefinition<CardInfoBean> {
    /**
     * Must stay distinct from the other idea part types (180, 181, 183, 184), since the view type
     * selects the row layout.
     */
    public static final int IDEA_COLLECT_TIME_TYPE = 182;

    public IdeaCollectTimePartDefinition(CardInfoBean cardInfoBean) {
        super(cardInfoBean);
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
        return IDEA_COLLECT_TIME_TYPE;
    }
}
