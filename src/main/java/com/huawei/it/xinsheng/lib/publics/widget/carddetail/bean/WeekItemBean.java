/*
 * Has the same seven fields and accessors as WeekEnrollBean, but is a plain class: neither it nor
 * its Inner extends BaseBean. Each setter writes straight into the one Inner made with the object,
 * storing nulls and any int as given. Each getter returns the last stored value, or the default
 * null or 0.
 */
package com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean;

public class WeekItemBean {
    /**
     * Never reassigned, so all calls on one WeekItemBean share this holder.
     */
    Inner inner = new Inner();
    public String getAddress() {
        return inner.address;
    }
    public void setAddress(String address) {
        inner.address = address;
    }
    public String getTime() {
        return inner.time;
    }
    public void setTime(String time) {
        inner.time = time;
    }
    public String getLink() {
        return inner.link;
    }
    public void setLink(String link) {
        inner.link = link;
    }
    public int getMoney() {
        return inner.money;
    }
    public void setMoney(int money) {
        inner.money = money;
    }
    public int getTotalNum() {
        return inner.totalNum;
    }
    public void setTotalNum(int totalNum) {
        inner.totalNum = totalNum;
    }
    public int getLackNum() {
        return inner.lackNum;
    }
    public void setLackNum(int lackNum) {
        inner.lackNum = lackNum;
    }
    public String getMark() {
        return inner.mark;
    }
    public void setMark(String mark) {
        inner.mark = mark;
    }
    private class Inner {
        private String address;
        private String time;
        private String link;
        private int money;
        private int totalNum;
        private int lackNum;
        private String mark;
    }

}
