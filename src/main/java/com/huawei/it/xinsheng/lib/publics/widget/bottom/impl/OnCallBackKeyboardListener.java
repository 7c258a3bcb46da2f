/*
 * Single-method callback with no arguments or result, so a lambda can implement it.
 */
package com.huawei.it.xinsheng.lib.publics.widget.bottom.impl;

public interface OnCallBackKeyboardListener
{
    /**
     * 隐藏键盘的回调
     */
    void hideKeyboardEvent();
}
