/*
 * View contract that receives its presenter, typed by the parameter T.
 */
package com.huawei.it.xinsheng.lib.publics.widget.carddetail.base;

public interface BaseView <T>{
    public void setPresenter(T t);
}
