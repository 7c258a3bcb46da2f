/*
 * Declares switching a reply's content between expanded and collapsed states. The view is typed to
 * this file's Presenter and supplies context, position and adapter.
 */
package com.huawei.it.xinsheng.lib.publics.widget.carddetail.contract;

import android.content.Context;

import com.huawei.it.xinsheng.lib.publics.widget.carddetail.CardDetailAdapter;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BasePresenter;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BaseView;

public class ReplyCollapsedContentContract {

        public interface View extends BaseView<Presenter> {

                void  showProgress();

                void  hideProgress();

                void  showTip(String tip);

                Context getContext();

                int getPositionZ();

                CardDetailAdapter getAdapter();
        }

        public interface Presenter extends BasePresenter {
                /**
                 * Neither toggle takes arguments, so the presenter works from state it holds or
                 * reads through the view.
                 */
                void expandle();

                void collapsed();
        }
}
