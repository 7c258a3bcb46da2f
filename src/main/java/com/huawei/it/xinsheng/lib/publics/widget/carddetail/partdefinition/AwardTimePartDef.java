/*
 * Wraps an AwardTimeBean as the award-time part of the card detail list.
 */
package com.huawei.it.xinsheng.lib.publics.widget.carddetail.partdefinition;

import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BasePartDefinition;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.AwardTimeBean;

/**
 * 开奖时间 
 */
public class AwardTimePartDef extends BasePartDefinition<AwardTimeBean>{

    public AwardTimePartDef(AwardTimeBean awardTimeBean) {
        super(awardTimeBean);
    }

    @Override
    public boolean isPrepared() {
        return false;
    }

    @Override
    public void prepared() {
        
    }

    /**
     * The view type is the literal 185, not a ViewHolderType constant, so a change to
     * ViewHolderType's values does not reach this part.
     */
    @Override
    public int getViewType() {
        return 185;
    }

}
