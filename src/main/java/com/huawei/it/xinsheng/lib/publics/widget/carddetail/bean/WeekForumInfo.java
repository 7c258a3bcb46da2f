/*
 * Keeps seven values, five strings and two ints, in a private Inner object whose fields the public
 * getters and setters read and write one at a time. Nothing is parsed or checked: the two time
 * values stay strings exactly as given, and orderby and searchtype read 0 until a setter runs.
 */
package com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean;

import z.td.component.bean.base.BaseBean;

public class WeekForumInfo extends BaseBean {

    /**
     * Assigned once at construction and private, so this bean's accessors are the only way to
     * reach its fields.
     */
    private Inner inner = new Inner();
    public String getFid() {
        return inner.fid;
    }
    public void setFid(String fid) {
        inner.fid = fid;
    }
    public String getTclass() {
        return inner.tclass;
    }
    public void setTclass(String tclass) {
        inner.tclass = tclass;
    }
    public int getOrderby() {
        return inner.orderby;
    }
    public void setOrderby(int orderby) {
        inner.orderby = orderby;
    }
    public int getSearchtype() {
        return inner.searchtype;
    }
    public void setSearchtype(int searchtype) {
        inner.searchtype = searchtype;
    }
    public String getLastTidcTime() {
        return inner.lastTidcTime;
    }
    public void setLastTidcTime(String lastTidcTime) {
        inner.lastTidcTime = lastTidcTime;
    }
    public String getLastTidrTime() {
        return inner.lastTidrTime;
    }
    public void setLastTidrTime(String lastTidrTime) {
        inner.lastTidrTime = lastTidrTime;
    }
    public String getSign() {
        return inner.sign;
    }
    public void setSign(String sign) {
        inner.sign = sign;
    }

    /**
     * A BaseBean subclass itself; the outer class reads its private fields directly, which Java
     * allows for nested classes.
     */
    private class Inner extends BaseBean {
        private String fid;
        private String tclass;
        private int orderby;
        private int searchtype;
        private String lastTidcTime;
        private String lastTidrTime;
        private String sign;
    }
}
