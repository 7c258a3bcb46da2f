/*
 * A card bean with no fields or state of its own. createPresenter returns null, so only its type
 * sets it apart.
 */
package com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean;

import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BaseCardBean;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BasePresenter;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BaseView;

public class HotRecommentTitleBean extends BaseCardBean {

    @Override
    public BasePresenter createPresenter(BaseView baseView) {
        return null;
    }
}
