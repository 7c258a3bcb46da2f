/*
 * A card bean with no data beyond its serial version id; createPresenter returns null, so no
 * presenter is attached.
 */
package com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean;

import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BaseCardBean;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BasePresenter;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BaseView;

public class ExpandBean extends BaseCardBean{
    private static final long serialVersionUID = 1278302566122770751L;

    @Override
    public BasePresenter createPresenter(BaseView baseView) {
        return null;
    }
}
