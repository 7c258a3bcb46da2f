/*
 * Three void, argument-free callbacks, one per attachment source, each left for the implementer to
 * carry out.
 */
package com.huawei.it.xinsheng.lib.publics.widget.bottom.impl;

public interface OnAttachCallBackListener
{

    /**
     * 打开资源管理器
     */
    void onOpenExplorer();

    /**
     * 选择拍照
     */
    void onOpenCamera();

    /**
     * 选择相册
     */
    void onSelectePhoto();
}
