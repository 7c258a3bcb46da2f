/*
 * A card type with no data of its own, whose createPresenter returns null.
 */
package com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean;

import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BaseCardBean;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BasePresenter;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BaseView;

public class CardSmallVideoBean extends BaseCardBean {
    @Override
    public BasePresenter createPresenter(BaseView view) {
        return null;
    }
}
