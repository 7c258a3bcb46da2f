/*
 * Wraps an ExpandBean as the card part for the expand view type. isPrepared always answers false
 * and prepared is empty, so the part adds nothing beyond its bean and view type.
 */
package com.huawei.it.xinsheng.lib.publics.widget.carddetail.partdefinition;

import com.huawei.it.xinsheng.lib.publics.widget.carddetail.ViewHolderType;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BasePartDefinition;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.ExpandBean;

public class ExpandPartedfintiion extends BasePartDefinition<ExpandBean> {
    public ExpandPartedfintiion(ExpandBean bean) {
        super(bean);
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
        return ViewHolderType.TYPE_EXPAND;
    }
}
