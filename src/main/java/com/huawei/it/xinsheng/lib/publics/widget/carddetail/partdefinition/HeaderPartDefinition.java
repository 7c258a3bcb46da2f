/*
 * Describes a floor's header as one list part over any IHeader, reporting TYPE_HEADER as its view
 * type.
 */
package com.huawei.it.xinsheng.lib.publics.widget.carddetail.partdefinition;

import com.huawei.it.xinsheng.lib.publics.widget.carddetail.ViewHolderType;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BasePartDefinition;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.interfaces.IHeader;

/**
 * 楼层头部（卡片头或回复头），ViewHolderType.TYPE_HEADER
 */
public class HeaderPartDefinition extends BasePartDefinition<IHeader> {

    public HeaderPartDefinition(IHeader data) {
        // Since the data is typed as an interface, any IHeader implementation fits here.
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
        // ReplyHeaderDefinition uses its own constant, TYPE_REPLY_HEADER, for ReplyHeaderBean, so
        // the two header types are kept apart.
        return ViewHolderType.TYPE_HEADER;
    }

}
