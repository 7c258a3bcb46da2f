package com.huawei.it.xinsheng.lib.widget.interfaces;

/**
 * Told when a switch changes its state.
 */
public interface OnChangedListener {
    void OnChanged(boolean CheckState);
}
