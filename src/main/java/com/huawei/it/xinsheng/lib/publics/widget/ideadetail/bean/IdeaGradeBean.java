/*
 * Grade card data that carries a CardInfoBean as its typed payload; it passes only the type code
 * to BaseCardBean and returns no presenter.
 */
package com.huawei.it.xinsheng.lib.publics.widget.ideadetail.bean;

import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BaseCardBean;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BasePresenter;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BaseView;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.CardInfoBean;

public class IdeaGradeBean extends BaseCardBean<CardInfoBean> {

    public IdeaGradeBean(int tType) {
        super(tType);
    }


    @Override
    public BasePresenter createPresenter(BaseView baseView) {
        return null;
    }
}
