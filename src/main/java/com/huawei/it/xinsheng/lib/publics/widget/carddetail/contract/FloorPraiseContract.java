/*
 * Declares a praise action keyed by card id, storey id and visit login number, whose view is
 * either told of success or shown a message.
 */
package com.huawei.it.xinsheng.lib.publics.widget.carddetail.contract;

import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BasePresenter;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BaseView;

public class FloorPraiseContract {

        public interface View extends BaseView<BasePresenter> {

                void praiseSuccess();
                void  showTip(String msg);

        }

        public interface Presenter extends  BasePresenter {

                void  praiseHandle(String cardId, String cardStoreyId, String visitLoginNum);
        }
}
