/*
 * Wraps a ShapterDiscussBean as the card part for its discussion view type. isPrepared always
 * answers false and prepared does nothing, so the part carries only the bean and that type.
 */
package com.huawei.it.xinsheng.lib.publics.widget.carddetail.partdefinition;

import com.huawei.it.xinsheng.lib.publics.widget.carddetail.ViewHolderType;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BasePartDefinition;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.ShapterDiscussBean;

public class ShapterDiscussPartdefinition extends BasePartDefinition<ShapterDiscussBean> {
    public ShapterDiscussPartdefinition(ShapterDiscussBean bean){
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
        return ViewHolderType.TYPE_SHAPTER_DISCUSS;
    }
}
