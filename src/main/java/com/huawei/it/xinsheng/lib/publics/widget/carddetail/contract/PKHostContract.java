/*
 * Declares a two-sided choice through chooseYes and chooseNo. Both take no arguments, so the
 * presenter acts on state it already holds. The view offers tips, a progress indicator and its
 * adapter.
 */
package com.huawei.it.xinsheng.lib.publics.widget.carddetail.contract;

import com.huawei.it.xinsheng.lib.publics.widget.carddetail.CardDetailAdapter;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BasePresenter;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BaseView;

public class PKHostContract {

        public interface View extends BaseView<BasePresenter>  {

                void showTip(String s);

                void  showProgress();

                void  hideProgress();

                CardDetailAdapter getAdapter();
        }

        public interface Presenter   extends BasePresenter {

                void chooseYes();

                void chooseNo();
        }
}
