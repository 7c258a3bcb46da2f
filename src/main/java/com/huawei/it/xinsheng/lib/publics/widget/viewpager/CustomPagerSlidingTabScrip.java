package com.huawei.it.xinsheng.lib.publics.widget.viewpager;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The tab strip of the base library under this package's name (layouts and holders of this module
 * name it here); all behaviour is the base library's.
 */
public class CustomPagerSlidingTabScrip extends z.td.component.view.CustomPagerSlidingTabScrip {

    public CustomPagerSlidingTabScrip(Context context) {
        super(context);
    }

    public CustomPagerSlidingTabScrip(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomPagerSlidingTabScrip(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
