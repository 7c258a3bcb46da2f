/*
 * Callbacks the slide listener uses to drive its host: hide or restore surrounding views, fade the
 * background, close, and block switching during multi-finger touches.
 */
package com.huawei.it.xinsheng.lib.publics.widget.picturebrowser.fragment;

public interface OnImageSlideRefresher {
    /**
     * View.VISIBLE 0：view可见
     * View.GONE  8：隐藏view
     */
    void show(int visibilitys);

    void finish();

    void setAlpha(float alpha);

    /**
     * 设置switcher控件响应 当手指大于等于2个时，不响应
     */
    void setIsFinishLeft(boolean b);
}
