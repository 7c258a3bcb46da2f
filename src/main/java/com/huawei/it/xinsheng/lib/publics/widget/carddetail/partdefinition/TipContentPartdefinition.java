/*
 * Marks an ITipContent as the tip-content part of a card detail list by returning a fixed view
 * type; preparation is stubbed out and no fields are added.
 */
package com.huawei.it.xinsheng.lib.publics.widget.carddetail.partdefinition;

import com.huawei.it.xinsheng.lib.publics.widget.carddetail.ViewHolderType;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BasePartDefinition;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.interfaces.ITipContent;

/**
 * 问题补充 / 提示内容，ViewHolderType.TYPE_TIP_CONTENT
 */
public class TipContentPartdefinition extends BasePartDefinition<ITipContent> {

    public TipContentPartdefinition(ITipContent data) {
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
        // The same constant for every instance, so the view type never depends on the data passed
        // in.
        return ViewHolderType.TYPE_TIP_CONTENT;
    }

}
