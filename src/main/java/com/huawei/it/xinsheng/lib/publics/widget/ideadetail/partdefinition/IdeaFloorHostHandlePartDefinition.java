/*
 * Wraps a CardFloorHostBean as the floor-host handling part with view type 181. As with the tab
 * and collect-time parts, prepared() is empty and isPrepared() constantly returns false, so the
 * part never counts as prepared.
 */
package com.huawei.it.xinsheng.lib.publics.widget.ideadetail.partdefinition;

import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BasePartDefinition;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.CardFloorHostBean;

public class IdeaFloorHostHandlePartDefinition extends BasePartDefinition<CardFloorHostBean>{

    public static final int IDEA_FLOOR_HOST_HANDLE_TYPE = 181;

    public IdeaFloorHostHandlePartDefinition(CardFloorHostBean floorHostBean) {
        super(floorHostBean);
    }

    @Override
    public void prepared() {

    }

    @Override
    public boolean isPrepared() {
        return false;
    }

    @Override
    public int getViewType() {
        return IDEA_FLOOR_HOST_HANDLE_TYPE;
    }
}
