package com.huawei.it.xinsheng.lib.publics.widget.popupwindow;

import android.view.View;

/**
 * popupwindow 显示或消失 监听接口
 */
public interface OnShowAndDismissListener {

    /**
     * 在显示前调用方法
     * @param view 弹窗依附的视图
     */
    void onShow(View view);

    /**
     * 在消失前调用方法
     * @param view 弹窗依附的视图
     */
    void onDismiss(View view);
}
