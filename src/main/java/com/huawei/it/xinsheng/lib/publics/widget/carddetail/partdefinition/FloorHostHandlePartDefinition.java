/*
 * Describes the host's action bar as one list part, built from a CardFloorHostBean, with
 * ViewHolderType.TYPE_FLOOR_MAN_HANDLE as its view type.
 */
package com.huawei.it.xinsheng.lib.publics.widget.carddetail.partdefinition;

import com.huawei.it.xinsheng.lib.publics.widget.carddetail.ViewHolderType;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BasePartDefinition;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.CardFloorHostBean;

/**
 * 楼主操作栏，ViewHolderType.TYPE_FLOOR_MAN_HANDLE
 */
public class FloorHostHandlePartDefinition extends BasePartDefinition<CardFloorHostBean> {

    public FloorHostHandlePartDefinition(CardFloorHostBean data) {
        // The bean is handed to BasePartDefinition unchanged; this class adds no state of its own.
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
        // Apart from the bean type, this constant is the only behaviour that differs from the
        // sibling part definitions.
        return ViewHolderType.TYPE_FLOOR_MAN_HANDLE;
    }

}
