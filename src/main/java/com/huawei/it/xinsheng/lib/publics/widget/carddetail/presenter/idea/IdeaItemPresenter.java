/*
 * Implements the idea item presenter contract without behavior: start and setView both return at
 * once, and the given view is not kept.
 */
package com.huawei.it.xinsheng.lib.publics.widget.carddetail.presenter.idea;

import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BaseView;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.contract.IdeaItemContract;

public class IdeaItemPresenter implements IdeaItemContract.Presenter {

    @Override
    public void start() {

    }

    @Override
    public void setView(BaseView baseView) {

    }
}
