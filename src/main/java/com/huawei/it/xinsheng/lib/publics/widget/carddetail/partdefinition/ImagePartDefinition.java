/*
 * Describes a single picture as one list part over a CardImageBean, reporting TYPE_IMAGE as its
 * view type.
 */
package com.huawei.it.xinsheng.lib.publics.widget.carddetail.partdefinition;

import com.huawei.it.xinsheng.lib.publics.widget.carddetail.ViewHolderType;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BasePartDefinition;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.CardImageBean;

/**
 * 单张图片，ViewHolderType.TYPE_IMAGE
 */
public class ImagePartDefinition extends BasePartDefinition<CardImageBean> {

    public ImagePartDefinition(CardImageBean data) {
        // The bean goes unchanged to BasePartDefinition, and nothing else is stored here.
        super(data);
    }

    /**
     * Always unprepared; prepared is a no-op, so repeated checks see false.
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
        // Each picture gets its own part, and every one of them reports this same constant.
        return ViewHolderType.TYPE_IMAGE;
    }

}
