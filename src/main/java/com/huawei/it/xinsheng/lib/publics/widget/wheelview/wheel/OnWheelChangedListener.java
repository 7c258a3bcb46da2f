package com.huawei.it.xinsheng.lib.publics.widget.wheelview.wheel;

/**
 * Told every time the current item of a {@link WheelView} changes.
 */
public interface OnWheelChangedListener {
    void onChanged(WheelView wheel, int oldValue, int newValue);
}
