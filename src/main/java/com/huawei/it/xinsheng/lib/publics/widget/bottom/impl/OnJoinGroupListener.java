/*
 * Single-method, argument-free void callback, so a lambda or method reference can implement it.
 */
package com.huawei.it.xinsheng.lib.publics.widget.bottom.impl;

public interface OnJoinGroupListener
{
    void onJoinGroupListener();
}
