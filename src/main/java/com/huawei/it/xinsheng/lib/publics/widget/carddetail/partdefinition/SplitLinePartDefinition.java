/*
 * Wraps a SplitLineBean, the same bean type as the divide-line part, as a card part. Only the
 * returned view type tells the two apart. It is never reported prepared.
 */
package com.huawei.it.xinsheng.lib.publics.widget.carddetail.partdefinition;

import com.huawei.it.xinsheng.lib.publics.widget.carddetail.ViewHolderType;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BasePartDefinition;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.SplitLineBean;

/**
 * 组织帐号头部和标题中间分割线
 */
public class SplitLinePartDefinition extends BasePartDefinition<SplitLineBean> {

    public SplitLinePartDefinition(SplitLineBean splitLineBean) {
        super(splitLineBean);
    }

    @Override
    public boolean isPrepared() {
        return false;
    }

    @Override
    public void prepared() {

    }

    @Override
    public int getViewType() {
        return ViewHolderType.TYPE_SPLIT_LINE;
    }
}
