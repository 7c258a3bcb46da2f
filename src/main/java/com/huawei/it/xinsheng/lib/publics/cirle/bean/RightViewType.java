/*
 * Integer codes choosing an image or a button for a right view.
 */
package com.huawei.it.xinsheng.lib.publics.cirle.bean;

public interface RightViewType {
    int SHOW_IMAGE = 0;//显示图片
    int SHOW_BUTTON = 1;//显示按钮
}
