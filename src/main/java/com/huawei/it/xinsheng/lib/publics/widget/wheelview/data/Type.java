package com.huawei.it.xinsheng.lib.publics.widget.wheelview.data;

/**
 * How many wheels the picker shows: one to four columns, or all five.
 */
public enum Type {
    ALL,
    COLUMN_ONE,
    COLUMN_TWO,
    COLUMN_THREE,
    COLUMN_FOUR
}
