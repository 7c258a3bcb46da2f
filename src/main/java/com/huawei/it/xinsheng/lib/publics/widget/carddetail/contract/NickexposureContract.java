/*
 * Declares a presenter with two actions that each take a boolean flag and a user id, over a view
 * that adds nothing to its base.
 */
package com.huawei.it.xinsheng.lib.publics.widget.carddetail.contract;

import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BasePresenter;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BaseView;

public class NickexposureContract {
        public interface View extends BaseView<BasePresenter>  {

        }

        public interface Presenter extends  BasePresenter{

                void allSpeaks(boolean n, String uid);

                void allSpeaks_Comment(boolean b, String uid);

        }
}
