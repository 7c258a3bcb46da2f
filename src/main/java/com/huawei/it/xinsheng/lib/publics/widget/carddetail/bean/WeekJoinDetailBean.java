/*
 * Stores a name, link, count and mark in one private Inner object created with the bean. Each
 * setter writes one field unchanged and each getter returns it, null or 0 before any set; unlike
 * the other beans here, nothing in this class extends BaseBean.
 */
package com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean;

public class WeekJoinDetailBean {
    Inner inner = new Inner();
    public String getName() {
        return inner.name;
    }
    public void setName(String name) {
        inner.name = name;
    }
    public String getLink() {
        return inner.link;
    }
    public void setLink(String link) {
        inner.link = link;
    }
    public int getNum() {
        return inner.num;
    }
    public void setNum(int num) {
        inner.num = num;
    }
    public String getMark() {
        return inner.mark;
    }
    public void setMark(String mark) {
        inner.mark = mark;
    }
    private class Inner{
        private String name;
        private String link;
        private int num;
        private String mark;
    }

}
