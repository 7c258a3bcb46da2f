/*
 * Pairs an empty view interface with an empty presenter interface for a card-detail part, so
 * neither adds anything to its base type.
 */
package com.huawei.it.xinsheng.lib.publics.widget.carddetail.contract;

import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BasePresenter;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BaseView;

public class CardWeekContract {

        public interface View extends  BaseView<BasePresenter> {

        }

        public interface Presenter extends  BasePresenter {

        }
}
