/*
 * A card bean for a split line with CardInfoBean data; createPresenter ignores the view and always
 * returns null, so this card gets no presenter.
 */
package com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean;

import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BaseCardBean;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BasePresenter;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BaseView;

public class SplitLineBean extends BaseCardBean<CardInfoBean> {

    @Override
    public BasePresenter createPresenter(BaseView baseView) {
        return null;
    }
}
