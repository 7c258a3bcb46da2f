/*
 * Wraps a HotRecommentTitleBean as the card part for the hot-recommend title view type. isPrepared
 * always answers false and prepared does nothing, so the part is just its bean plus that view
 * type.
 */
package com.huawei.it.xinsheng.lib.publics.widget.carddetail.partdefinition;

import com.huawei.it.xinsheng.lib.publics.widget.carddetail.ViewHolderType;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BasePartDefinition;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.HotRecommentTitleBean;

public class HotRecommentTitlePartDefinition extends BasePartDefinition<HotRecommentTitleBean> {
    public HotRecommentTitlePartDefinition(HotRecommentTitleBean hotRecommentTitleBean) {
        super(hotRecommentTitleBean);
    }

    @Override
    public boolean isPrepared() {
        return false;
    }

    @Override
    public void prepared() {

    }

    @Override
    public int getViewType() {
        return ViewHolderType.TYPE_HOT_RECOMMEND_TITLE;
    }
}
