/*
 * Ties an ISubmitButton to one constant view type so the card detail list can tell the submit
 * button from the other parts; no state is kept here.
 */
package com.huawei.it.xinsheng.lib.publics.widget.carddetail.partdefinition;

import com.huawei.it.xinsheng.lib.publics.widget.carddetail.ViewHolderType;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BasePartDefinition;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.interfaces.ISubmitButton;

/**
 * 投票提交按钮，ViewHolderType.TYPE_SUBMIT_BUTTON
 */
public class SubmitButtonPartDefinition extends BasePartDefinition<ISubmitButton> {

    /**
     * The interface object goes to the base class as given; nothing here checks it for null.
     */
    public SubmitButtonPartDefinition(ISubmitButton data) {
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
        return ViewHolderType.TYPE_SUBMIT_BUTTON;
    }

}
