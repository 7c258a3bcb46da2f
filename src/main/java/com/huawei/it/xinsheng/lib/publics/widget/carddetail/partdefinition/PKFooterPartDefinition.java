/*
 * Wraps one PKFooterBean as a list part whose view type is 121; the part has no preparation work,
 * so prepared() is empty.
 */
package com.huawei.it.xinsheng.lib.publics.widget.carddetail.partdefinition;

import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BasePartDefinition;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.PKFooterBean;

/**
 * PK 帖底部（正反方按钮）；ViewHolderType 中没有它的值，取 PK 头部之后的 121
 */
public class PKFooterPartDefinition extends BasePartDefinition<PKFooterBean> {

    public PKFooterPartDefinition(PKFooterBean data) {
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
        return 121;
    }

}
