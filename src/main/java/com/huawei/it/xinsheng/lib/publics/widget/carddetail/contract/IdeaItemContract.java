/*
 * Pairs an empty view with an empty presenter for an idea item, so neither adds members to its
 * base interface.
 */
package com.huawei.it.xinsheng.lib.publics.widget.carddetail.contract;

import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BasePresenter;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BaseView;

public class IdeaItemContract {
        public interface View extends BaseView<BasePresenter> {
        }

        public interface Presenter extends  BasePresenter {

        }
}
