/*
 * Holds a list of mask id and name pairs plus an isCommentDetail flag. It binds a
 * NickexposurePresenter to the view it is given.
 */
package com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean;

import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BaseCardBean;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BasePresenter;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BaseView;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.contract.NickexposureContract;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.presenter.forum.NickexposurePresenter;

import java.util.List;

import z.td.component.bean.base.BaseBean;

public class NickexposureBean extends BaseCardBean<CardHeaderBean> {
    public boolean isCommentDetail;
    /**
     * Has no default value, so it stays null until assigned.
     */
    public List<NickData> NickList;

    @Override
    public BasePresenter createPresenter(BaseView baseView) {
        // The view must implement NickexposureContract.View; any other view makes this cast throw
        // ClassCastException.
        return new NickexposurePresenter((NickexposureContract.View)baseView, this);
    }
    
    public static class NickData extends BaseBean{
        public String maskId;
        public String maskName;
    }
}
