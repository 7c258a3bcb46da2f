/*
 * Wraps one IdeaItemBean as a list part whose view type is 171; the part has no preparation work,
 * so prepared() is empty.
 */
package com.huawei.it.xinsheng.lib.publics.widget.carddetail.partdefinition;

import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BasePartDefinition;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.IdeaItemBean;

/**
 * 点子列表中的一个点子（众筹帖），CrownFundingDetailPresenter 按 171 查找
 */
public class IdeaItemPartdefinition extends BasePartDefinition<IdeaItemBean> {

    public IdeaItemPartdefinition(IdeaItemBean data) {
        super(data);
    }

    @Override
    public boolean isPrepared() {
        // The constant false means the part never reports itself prepared.
        return false;
    }

    @Override
    public void prepared() {
    }

    @Override
    public int getViewType() {
        return 171;
    }

}
