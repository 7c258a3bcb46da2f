/*
 * Wraps an ActivityCardBean as one part of the card detail list, tagged with
 * ViewHolderType.TYPE_ACTIVITY_CARD so that a consumer of getViewType can choose the matching view
 * holder.
 */
package com.huawei.it.xinsheng.lib.publics.widget.carddetail.partdefinition;

import com.huawei.it.xinsheng.lib.publics.widget.carddetail.ViewHolderType;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BasePartDefinition;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.ActivityCardBean;

public class ActivityCardPartdefinition extends BasePartDefinition<ActivityCardBean> {

    public ActivityCardPartdefinition(ActivityCardBean activityCardBean) {
        super(activityCardBean);
    }

    /**
     * Hard-coded false, so a readiness check never sees this part as prepared, even after
     * prepared() is called.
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
        return ViewHolderType.TYPE_ACTIVITY_CARD;
    }

}
