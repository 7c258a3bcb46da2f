package com.huawei.it.xinsheng.lib.publics.bbs.view.vote;

import android.content.Context;
import android.util.AttributeSet;

import com.huawei.it.xinsheng.lib.publics.widget.wheelview.wheel.TextWheelView;

import java.util.LinkedList;
import java.util.List;

/**
 * Wheel of the vote / HR / week selection dialogs: shows the strings of a {@link WheelAdapter}
 * and tells its {@link OnWheelChangedListener}s whenever the middle row changes.
 */
public class WheelView extends TextWheelView {

    private WheelAdapter adapter;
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

    public WheelAdapter getAdapter() {
        return adapter;
    }

    public void setAdapter(WheelAdapter adapter) {
        this.adapter = adapter;
        onDataChanged();
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        changingListeners.add(listener);
    }

    public void removeChangingListener(OnWheelChangedListener listener) {
        changingListeners.remove(listener);
    }

    @Override
    protected int getWheelItemCount() {
        return adapter == null ? 0 : adapter.getItemsCount();
    }

    @Override
    protected CharSequence getWheelItemText(int index) {
        return adapter == null ? null : adapter.getItem(index);
    }

    @Override
    protected void onCurrentItemChanged(int oldValue, int newValue) {
        for (OnWheelChangedListener listener : new LinkedList<OnWheelChangedListener>(changingListeners)) {
            listener.onChanged(this, oldValue, newValue);
        }
    }

    /**
     * Told every time the current item changes.
     */
    public interface OnWheelChangedListener {
        void onChanged(WheelView wheel, int oldValue, int newValue);
    }

    /**
     * Strings shown by the wheel.
     */
    public interface WheelAdapter {
        int getItemsCount();

        String getItem(int index);

        /** Longest item length, or -1 when not known. */
        int getMaximumLength();
    }
}
