/*
 * Pairs a row's display name with the id that the sliding menu adapter compares and reports on
 * click.
 */
package com.huawei.it.xinsheng.lib.publics.widget.carddetail.adapter;

public class SlingMenuItemBean {

    public String menuName;
    public String menuId;

    public SlingMenuItemBean(String menuName, String menuId) {
        this.menuName = menuName;
        this.menuId = menuId;
    }
}
