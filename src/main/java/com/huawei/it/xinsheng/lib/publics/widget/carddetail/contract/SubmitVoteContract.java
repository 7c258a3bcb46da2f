/*
 * Declares a single submit action with no arguments. The presenter reaches the adapter, context
 * and position through the view, and reports back through tips and a progress indicator.
 */
package com.huawei.it.xinsheng.lib.publics.widget.carddetail.contract;

import android.content.Context;

import com.huawei.it.xinsheng.lib.publics.widget.carddetail.CardDetailAdapter;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BasePresenter;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BaseView;

public class SubmitVoteContract {

        public interface View extends BaseView<BasePresenter> {

                void  showTip(String msg);

                void  showProgress();

                void  hideProgress();

                Context getContext();

                CardDetailAdapter getAdapter();

                int getPositionz();

        }

        public interface Presenter extends BasePresenter {

                /**
                 * Since no arguments are passed, anything submitted comes from presenter state or
                 * from what the view returns.
                 */
                void  submit();
        }
}
