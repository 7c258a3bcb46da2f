/*
 * Describes one floor's text content as a list part. The CardContentBean is held by the base
 * class, and the part reports ViewHolderType.TYPE_CONTENT.
 */
package com.huawei.it.xinsheng.lib.publics.widget.carddetail.partdefinition;

import com.huawei.it.xinsheng.lib.publics.widget.carddetail.ViewHolderType;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BasePartDefinition;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.CardContentBean;

/**
 * 楼层文字内容，ViewHolderType.TYPE_CONTENT
 */
public class ContentPartDefinition extends BasePartDefinition<CardContentBean> {

    public ContentPartDefinition(CardContentBean data) {
        // The bean goes straight to BasePartDefinition; this class stores nothing itself.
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
        // ContentHostPartDefinition takes the same bean type, so only this constant separates the
        // two.
        return ViewHolderType.TYPE_CONTENT;
    }

}
