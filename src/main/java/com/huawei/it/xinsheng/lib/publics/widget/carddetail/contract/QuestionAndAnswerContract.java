/*
 * Declares a presenter with no actions of its own. Through the view it can reach the card adapter,
 * an Android context and a position, and show progress and tips.
 */
package com.huawei.it.xinsheng.lib.publics.widget.carddetail.contract;

import android.content.Context;

import com.huawei.it.xinsheng.lib.publics.widget.carddetail.CardDetailAdapter;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BasePresenter;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BaseView;

public class QuestionAndAnswerContract {

        public interface View  extends  BaseView<BasePresenter> {


                CardDetailAdapter getAdapater();
                Context getContext();

                int getPositionZ();

                void  showProgress();

                void  hideProgress();

                void  showTip(String msg);

                /**
                 * Takes a storey index so the view can be asked to scroll a given floor toward the
                 * center.
                 */
                void scrollToCenter(int storeyIndex);
        }

        public interface Presenter extends  BasePresenter {
        }
}
