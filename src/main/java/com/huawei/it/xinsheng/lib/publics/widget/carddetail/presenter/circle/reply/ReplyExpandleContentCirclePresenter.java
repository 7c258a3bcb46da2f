/*
 * Presenter that links itself with a reply-content view and keeps the bean it is given;
 * construction and setView both store the view and call its setPresenter, so view and presenter
 * point at each other.
 */
package com.huawei.it.xinsheng.lib.publics.widget.carddetail.presenter.circle.reply;

import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BaseView;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.ReplyExpandleContentBean;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.contract.ReplyExpandleContentContract;

public class ReplyExpandleContentCirclePresenter implements ReplyExpandleContentContract.Presenter {
    private ReplyExpandleContentContract.View mView;
    private ReplyExpandleContentBean mDataBean;

    public ReplyExpandleContentCirclePresenter(ReplyExpandleContentContract.View view, ReplyExpandleContentBean expandleContentBean) {
        this.mView = view;
        // A null view throws here before the bean is stored.
        view.setPresenter(this);
        mDataBean = expandleContentBean;
    }

    @Override
    public void start() {

    }

    @Override
    public void setView(BaseView view) {
        // Throws ClassCastException unless the view implements ReplyExpandleContentContract.View.
        this.mView = (ReplyExpandleContentContract.View) view;
        mView.setPresenter(this);
    }

}
