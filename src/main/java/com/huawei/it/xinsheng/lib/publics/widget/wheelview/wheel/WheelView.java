/*
 * Feeds a TextWheelView with rows, text size and colours from a DataWheelAdapter and passes each
 * current-item change on to its registered listeners. Without an adapter the wheel has no rows and
 * uses the base defaults.
 */
package com.huawei.it.xinsheng.lib.publics.widget.wheelview.wheel;

import android.content.Context;
import android.util.AttributeSet;

import com.huawei.it.xinsheng.lib.publics.widget.wheelview.adapters.DataWheelAdapter;

import java.util.LinkedList;
import java.util.List;

/**
 * Wheel of the picker dialog: its rows, text size and colors come from a {@link DataWheelAdapter}.
 */
public class WheelView extends TextWheelView {

    private DataWheelAdapter viewAdapter;
    private final List<OnWheelChangedListener> changingListeners = new LinkedList<OnWheelChangedListener>();

    public WheelView(Context context) {
        super(context);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WheelView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public DataWheelAdapter getViewAdapter() {
        return viewAdapter;
    }

    public void setViewAdapter(DataWheelAdapter viewAdapter) {
        this.viewAdapter = viewAdapter;
        // onDataChanged clamps the current item to the new row count and asks for a new layout, so
        // replacing the adapter also refreshes the wheel. A null adapter leaves it with zero rows.
        onDataChanged();
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        // Duplicates are kept, so a listener added twice is called twice per change.
        changingListeners.add(listener);
    }

    public void removeChangingListener(OnWheelChangedListener listener) {
        changingListeners.remove(listener);
    }

    @Override
    protected int getWheelItemCount() {
        return viewAdapter == null ? 0 : viewAdapter.getItemsCount();
    }

    @Override
    protected CharSequence getWheelItemText(int index) {
        return viewAdapter == null ? null : viewAdapter.getItemLabel(index);
    }

    @Override
    protected float getWheelTextSizeSp() {
        return viewAdapter == null ? super.getWheelTextSizeSp() : viewAdapter.getTextSize();
    }

    @Override
    protected int getWheelNormalColor() {
        return viewAdapter == null ? super.getWheelNormalColor() : viewAdapter.getTextColor();
    }

    @Override
    protected int getWheelSelectedColor() {
        return viewAdapter == null ? super.getWheelSelectedColor() : viewAdapter.getSelectedTextColor();
    }

    @Override
    protected void onCurrentItemChanged(int oldValue, int newValue) {
        // Iterates over a copy, so a listener may add or remove listeners during its callback
        // without breaking the loop.
        for (OnWheelChangedListener listener : new LinkedList<OnWheelChangedListener>(changingListeners)) {
            listener.onChanged(this, oldValue, newValue);
        }
    }
}
