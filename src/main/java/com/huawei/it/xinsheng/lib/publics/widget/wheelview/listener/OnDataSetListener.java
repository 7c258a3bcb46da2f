package com.huawei.it.xinsheng.lib.publics.widget.wheelview.listener;

import com.huawei.it.xinsheng.lib.publics.widget.wheelview.DataPickerDialog;

/**
 * Receives the positions of the five wheels when the picker is confirmed.
 */
public interface OnDataSetListener {
    void onDateSet(DataPickerDialog timePickerView, int firstIndex, int secondIndex, int threeIndex, int fourIndex, int fiveIndex);
}
