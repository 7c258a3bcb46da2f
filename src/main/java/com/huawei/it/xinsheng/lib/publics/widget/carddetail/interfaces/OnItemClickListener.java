/*
 * Two click callbacks, one for a left and one for a right target, each given the clicked View.
 */
package com.huawei.it.xinsheng.lib.publics.widget.carddetail.interfaces;

import android.view.View;

public interface OnItemClickListener {
    void onClickRight(View v);

    void onClickLeft(View v);
}
