/*
 * Single-method click callback that, unlike OnFaceClickListener, returns a boolean result.
 */
package com.huawei.it.xinsheng.lib.publics.interfaces;

public interface OnAttachClickListener {
    boolean onClick();
}
