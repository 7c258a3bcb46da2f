/*
 * Single no-argument click callback with no return value.
 */
package com.huawei.it.xinsheng.lib.publics.interfaces;

public interface OnFaceClickListener {

    void onClick();

}
