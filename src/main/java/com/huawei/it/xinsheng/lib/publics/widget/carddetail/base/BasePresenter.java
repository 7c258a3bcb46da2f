/*
 * Presenter contract: start its work, and receive the view it drives.
 */
package com.huawei.it.xinsheng.lib.publics.widget.carddetail.base;

public interface BasePresenter {
    void start();
    void setView(BaseView v);
}
