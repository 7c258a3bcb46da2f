/*
 * Describes one hot-recommendation entry as a list part over a CardHotRecommendBean, reporting
 * TYPE_HOT_RECOMMEND as its view type.
 */
package com.huawei.it.xinsheng.lib.publics.widget.carddetail.partdefinition;

import com.huawei.it.xinsheng.lib.publics.widget.carddetail.ViewHolderType;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BasePartDefinition;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.CardHotRecommendBean;

/**
 * 热门推荐条目，ViewHolderType.TYPE_HOT_RECOMMEND
 */
public class HotRecommendPartdefinition extends BasePartDefinition<CardHotRecommendBean> {

    public HotRecommendPartdefinition(CardHotRecommendBean data) {
        // The bean is handed to BasePartDefinition unchanged; this class adds no fields.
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
        // Apart from the bean type, this constant is the only difference from the other part
        // definitions in this package.
        return ViewHolderType.TYPE_HOT_RECOMMEND;
    }

}
