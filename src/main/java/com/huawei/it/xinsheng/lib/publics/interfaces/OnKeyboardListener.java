/*
 * Single no-argument callback signalling that the keyboard has been hidden.
 */
package com.huawei.it.xinsheng.lib.publics.interfaces;

public interface OnKeyboardListener {
    public void onHideKeyboard();
}
