/*
 * Ties a reply-content view to its data bean and registers itself as that view's presenter, both
 * at construction and whenever the view is replaced.
 */
package com.huawei.it.xinsheng.lib.publics.widget.carddetail.presenter.forum.reply;

import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BaseView;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.ReplyExpandleContentBean;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.contract.ReplyExpandleContentContract;

public class ReplyExpandleContentPresenter implements ReplyExpandleContentContract.Presenter {
    private ReplyExpandleContentContract.View mView;

    private ReplyExpandleContentBean mDataBean;

    /**
     * The view receives this presenter before the bean is stored.
     */
    public ReplyExpandleContentPresenter(ReplyExpandleContentContract.View v, ReplyExpandleContentBean mDataBean) {
        mView = v;
        mView.setPresenter(this);
        this.mDataBean = mDataBean;
    }

    @Override
    public void start() {

    }

    @Override
    public void setView(BaseView v) {
        // The cast throws ClassCastException for any other BaseView.
        mView = (ReplyExpandleContentContract.View) v;
        mView.setPresenter(this);
    }
}
