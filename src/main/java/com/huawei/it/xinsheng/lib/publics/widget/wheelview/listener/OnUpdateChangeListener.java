package com.huawei.it.xinsheng.lib.publics.widget.wheelview.listener;

import com.huawei.it.xinsheng.lib.publics.widget.wheelview.adapters.DataWheelAdapter;

/**
 * Builds the rows of one wheel from the positions of the wheels to its left (none for the first).
 */
public interface OnUpdateChangeListener {
    DataWheelAdapter onUpdateData(int... index);
}
