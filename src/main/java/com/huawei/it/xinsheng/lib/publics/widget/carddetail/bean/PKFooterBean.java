/*
 * A footer card bean typed to CardHeaderBean that holds no data. createPresenter returns null, so
 * no presenter is attached.
 */
package com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean;

import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BaseCardBean;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BasePresenter;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BaseView;

public class PKFooterBean extends BaseCardBean<CardHeaderBean> {
    @Override
    public BasePresenter createPresenter(BaseView baseView) {
        return null;
    }
}
