/*
 * Feeds a list of strings to a WheelView by count and by index. A null list is treated as empty,
 * and an index outside the list yields null instead of an exception.
 */
package com.huawei.it.xinsheng.lib.publics.bbs.view.vote;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能描述: 为 WheelView 提供数据加载
 */

public class HRServiceWheelAdapter implements WheelView.WheelAdapter {
    /**
     * Reported as-is by getMaximumLength when the one-argument constructor is used.
     */
    public static final int DEFAULT_LENGTH = -1;
    private List items = new ArrayList();
    private int length;

    public HRServiceWheelAdapter(List items, int length) {
        // A null list keeps the empty default, so getItemsCount returns 0 instead of failing.
        if (null != items) {
            this.items = items;
        }
        this.length = length;
    }

    public HRServiceWheelAdapter(List data) {
        this(data, DEFAULT_LENGTH);
    }

    @Override
    public int getItemsCount() {
        return items.size();
    }

    @Override
    public int getMaximumLength() {
        return length;
    }

    @Override
    public String getItem(int index) {
        String value = null;
        // Every element must be a String, or the cast below throws ClassCastException.
        if (index >= 0 && index < items.size()) {
            Object obj = items.get(index);
            value = (String) obj;
        }
        return value;
    }
}
