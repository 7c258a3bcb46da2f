/*
 * Wraps a CardHeaderBean as the card part for the middle of an organization-account header.
 * isPrepared always answers false and prepared is empty, so only the bean and the view type
 * matter.
 */
package com.huawei.it.xinsheng.lib.publics.widget.carddetail.partdefinition;

import com.huawei.it.xinsheng.lib.publics.widget.carddetail.ViewHolderType;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BasePartDefinition;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.CardHeaderBean;

/**
 * 组织帐号头部中间部分
 */
public class OrganizeAccoutPartDefinition extends BasePartDefinition<CardHeaderBean> {

    public OrganizeAccoutPartDefinition(CardHeaderBean cardHeaderBean) {
        super(cardHeaderBean);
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
        return ViewHolderType.TYPE_ORGANIZE_ACCOUT;
    }
}
