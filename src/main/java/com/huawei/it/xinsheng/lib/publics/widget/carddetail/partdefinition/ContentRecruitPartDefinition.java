/*
 * Describes a recruitment thread's job details as one list part. The CardJobDetailBean is held by
 * the base class, and the part reports the recruit view type.
 */
package com.huawei.it.xinsheng.lib.publics.widget.carddetail.partdefinition;

import com.huawei.it.xinsheng.lib.publics.widget.carddetail.ViewHolderType;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BasePartDefinition;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.CardJobDetailBean;

/**
 * 招聘帖内容，ViewHolderType.TYPE_CONTENT_RECRUIT
 */
public class ContentRecruitPartDefinition extends BasePartDefinition<CardJobDetailBean> {

    public ContentRecruitPartDefinition(CardJobDetailBean data) {
        // The bean is passed unchanged to BasePartDefinition; this class keeps no fields of its
        // own.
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
        // Apart from the bean type, this constant is the only thing that distinguishes this part
        // from the other part definitions.
        return ViewHolderType.TYPE_CONTENT_RECRUIT;
    }

}
