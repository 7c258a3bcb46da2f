package com.huawei.it.xinsheng.lib.publics.widget.wheelview.adapters;

import android.content.Context;

import com.huawei.it.xinsheng.lib.publics.widget.wheelview.config.DefaultConfig;
import com.huawei.it.xinsheng.lib.publics.widget.wheelview.config.PickerConfig;

/**
 * Rows of one wheel of the picker. Subclasses give the count, the text of each row and the row to
 * show first; the picker hands in its config for the text size and colors.
 */
public abstract class DataWheelAdapter {

    protected Context context;
    private PickerConfig mPickerConfig;

    protected DataWheelAdapter(Context context) {
        this.context = context;
    }

    public abstract int getItemsCount();

    protected abstract CharSequence getItemText(int index);

    /** The row the wheel starts on. */
    public int getCurrentShowPosition() {
        return 0;
    }

    public void setConfig(PickerConfig config) {
        mPickerConfig = config;
    }

    public PickerConfig getConfig() {
        return mPickerConfig;
    }

    /** Text of the row at index, or null when the index is outside the rows. */
    public CharSequence getItemLabel(int index) {
        if (index >= 0 && index < getItemsCount()) {
            return getItemText(index);
        }
        return null;
    }

    public int getTextSize() {
        return mPickerConfig == null ? DefaultConfig.TV_SIZE : mPickerConfig.getMWheelTVSize();
    }

    public int getTextColor() {
        return mPickerConfig == null ? DefaultConfig.TV_NORMAL_COLOR : mPickerConfig.getMWheelTVNormalColor();
    }

    public int getSelectedTextColor() {
        return mPickerConfig == null ? DefaultConfig.TV_SELECTOR_COLOR : mPickerConfig.getMWheelTVSelectorColor();
    }
}
