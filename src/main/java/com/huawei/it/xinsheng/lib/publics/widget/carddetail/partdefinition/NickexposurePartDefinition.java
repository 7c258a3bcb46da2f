/*
 * Describes the nickname-exposure entry as one list part over a NickexposureBean, reporting
 * TYPE_NICK_EXPOSURE as its view type.
 */
package com.huawei.it.xinsheng.lib.publics.widget.carddetail.partdefinition;

import com.huawei.it.xinsheng.lib.publics.widget.carddetail.ViewHolderType;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BasePartDefinition;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.NickexposureBean;

/**
 * 马甲曝光，ViewHolderType.TYPE_NICK_EXPOSURE
 */
public class NickexposurePartDefinition extends BasePartDefinition<NickexposureBean> {

    public NickexposurePartDefinition(NickexposureBean data) {
        // The bean goes straight to BasePartDefinition; nothing else is stored in this class.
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
        // Apart from the bean type, this constant is the only thing that differs from the sibling
        // part definitions.
        return ViewHolderType.TYPE_NICK_EXPOSURE;
    }

}
