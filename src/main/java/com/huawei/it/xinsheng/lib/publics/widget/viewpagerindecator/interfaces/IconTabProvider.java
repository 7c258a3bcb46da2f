/*
 * Supplies an icon resource id for the tab at a given page position.
 */
package com.huawei.it.xinsheng.lib.publics.widget.viewpagerindecator.interfaces;

public interface IconTabProvider {
    int getPageIconResId(int position);
}
