/*
 * Defines three font-size codes (small 1, middle 2, large 3), a void callback for each size, and
 * two getters that return int color values.
 */
package com.huawei.it.xinsheng.lib.publics.widget.bottom.impl;

public interface OnWordChangeListener
{
    /**
     * 小字体
     */
    int FONT_SMALL = 1;
    
    /**
     * 中字体
     */
    int FONT_MIDDLE = 2;
    
    /**
     * 大字体
     */
    int FONT_LARGE = 3;
    
    void onChangeSmallListener();
    
    void onChangeMiddleListener();
    
    void onChangeLargeListener();
    
    int getDefaultChangeColor();
    
    int getSourceChangeColoe();
}
