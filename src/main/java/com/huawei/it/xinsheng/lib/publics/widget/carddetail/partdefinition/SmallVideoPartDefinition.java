/*
 * Wraps a CardVideoBean as the card part for the small embedded-video view type. isPrepared always
 * answers false and prepared is empty, so nothing beyond the bean and the view type is offered.
 */
package com.huawei.it.xinsheng.lib.publics.widget.carddetail.partdefinition;

import com.huawei.it.xinsheng.lib.publics.widget.carddetail.ViewHolderType;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BasePartDefinition;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.CardVideoBean;

/**
 * @desc 嵌入式视频
 **/

public class SmallVideoPartDefinition extends BasePartDefinition<CardVideoBean> {
    public SmallVideoPartDefinition(CardVideoBean cardVideoBean) {
        super(cardVideoBean);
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
        return ViewHolderType.TYPE_SMALL_VIDEO;
    }
}
