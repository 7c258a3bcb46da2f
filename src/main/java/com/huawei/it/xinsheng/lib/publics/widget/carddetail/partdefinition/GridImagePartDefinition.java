/*
 * Wraps a list of attachment beans as the card part for the grid-image view type, and adds one
 * flag, on by default, that readers get through isAutoAdapt. Like its sibling parts, it never
 * reports itself prepared, and its prepare step does nothing.
 */
package com.huawei.it.xinsheng.lib.publics.widget.carddetail.partdefinition;

import com.huawei.it.xinsheng.lib.publics.publics.xsutils.VOUtil;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.ViewHolderType;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BasePartDefinition;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.CardAttachBean;

import java.util.List;

public class GridImagePartDefinition extends BasePartDefinition<List<CardAttachBean>> {
    //流文中单张图片自适应或者适应屏幕宽度
    private boolean isAutoAdapt = true;

    public GridImagePartDefinition(List<CardAttachBean> cardGridImageBeen) {
        super(cardGridImageBeen);
    }

    @Override
    public boolean isPrepared() {
        return false;
    }

    @Override
    public void prepared() {

    }

    public boolean isAutoAdapt() {
        // Both directions of the flag go through VOUtil.get, on the way in and on the way out, so
        // any reader sees the value as that call returns it.
        return VOUtil.get(isAutoAdapt);
    }

    public void setAutoAdapt(boolean autoAdapt) {
        isAutoAdapt = VOUtil.get(autoAdapt);
    }

    @Override
    public int getViewType() {
        return ViewHolderType.TYPE_GRID_IMAGE;
    }
}
