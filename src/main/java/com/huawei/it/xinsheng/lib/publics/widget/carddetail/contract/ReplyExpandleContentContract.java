/*
 * Declares a presenter without actions, whose view is typed to this file's Presenter and exposes
 * only its adapter and a position.
 */
package com.huawei.it.xinsheng.lib.publics.widget.carddetail.contract;

import com.huawei.it.xinsheng.lib.publics.widget.carddetail.CardDetailAdapter;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BasePresenter;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BaseView;

public class ReplyExpandleContentContract {

        public interface View extends BaseView<Presenter> {

                CardDetailAdapter getAdatpter();

                int getPositionZ();

        }

        public interface Presenter extends BasePresenter {
        }
}
