/*
 * One callback that receives a target view together with the comment and more button views, so all
 * three can be adjusted at once.
 */
package com.huawei.it.xinsheng.lib.publics.widget.bottom.impl;

import android.view.View;

public interface OnSetHiddenModle
{
    void setHiddenModle(View targetView, View commentBtn, View moreBtn);
}
