/*
 * Wraps a SplitLineBean as the card part for the divide-line view type. isPrepared always answers
 * false and prepared does nothing, so the part carries only its bean and that view type.
 */
package com.huawei.it.xinsheng.lib.publics.widget.carddetail.partdefinition;

import com.huawei.it.xinsheng.lib.publics.widget.carddetail.ViewHolderType;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BasePartDefinition;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.SplitLineBean;

/**
 * 卡片分割线
 */
public class DivideLinePartDefinition extends BasePartDefinition<SplitLineBean> {

    public DivideLinePartDefinition(SplitLineBean cardSplitLineBean) {
        super(cardSplitLineBean);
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
        return ViewHolderType.TYPE_DIVIDE_LINE;
    }
}
