/*
 * Integer constants, 0 and 1, choosing the content type of a right-hand view.
 */
package com.huawei.it.xinsheng.lib.publics.interfaces;

public interface RightViewType {
    //显示图标
    int SHOW_IMAGE = 0;
    //显示文字
    int SHOW_BUTTON = 1;
}
