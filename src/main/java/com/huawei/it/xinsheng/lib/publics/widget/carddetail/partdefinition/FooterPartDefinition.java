/*
 * Describes a floor's footer as one list part. The data can come from any ICardFooter
 * implementation, and the reported view type is TYPE_FOOTER.
 */
package com.huawei.it.xinsheng.lib.publics.widget.carddetail.partdefinition;

import com.huawei.it.xinsheng.lib.publics.widget.carddetail.ViewHolderType;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BasePartDefinition;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.interfaces.ICardFooter;

/**
 * 楼层底部（点赞、评论、更多），ViewHolderType.TYPE_FOOTER
 */
public class FooterPartDefinition extends BasePartDefinition<ICardFooter> {

    public FooterPartDefinition(ICardFooter data) {
        // Because the parameter is the interface, different bean classes can share this one footer
        // part.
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
        // PatrolFooterPartDefinition supplies a separate footer type for its own PatrolFooterBean.
        return ViewHolderType.TYPE_FOOTER;
    }

}
