/*
 * Carries a set of string, int and boolean values behind public getters and setters, each of which
 * reads or writes one field of a single Inner object created with the bundle. No method checks or
 * converts its input, so a getter returns exactly the last value set, null included. Before any
 * set, a getter returns the field default: null for strings, 0 for ints and false for the flag.
 * The one exception is crownFundingList, which starts as "2".
 */
package com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean;

import java.io.Serializable;

import z.td.component.bean.base.BaseBean;

public class SkipCardDetailBundle extends BaseBean {

    /**
     * Created eagerly and never replaced, so the bundle never holds a null Inner and every
     * accessor below works on this same object.
     */
    private Inner inner = new Inner();

    public String getCrownFundingList() {
        return inner.crownFundingList;
    }

    public void setCrownFundingList(String crownFundingList) {
        inner.crownFundingList = crownFundingList;
    }

    public String getTid() {
        return inner.tid;
    }
    public String getPid() {
        return inner.pid;
    }

    public String getCid() {
        return inner.cid;
    }

    public String getFollor() {
        return inner.follor;
    }

    public int getType() {
        return inner.type;
    }

    public void setTid(String tid) {
        inner.tid = tid;
    }

    public void setPid(String pid) {
        inner.pid = pid;
    }

    public void setCid(String cid) {
        inner.cid = cid;
    }

    public void setFromNewsType(int fromNewsType) { this.inner.fromNewsType = fromNewsType; }

    public int getFromNewsType() { return inner.fromNewsType; }

    public void setFollor(String follor) {
        inner.follor = follor;
    }

    public void setType(int type) {
        inner.type = type;
    }

    public boolean isSkipStorey(){
        return inner.isSkipStorey;
    }

    public void setSkipStorey(boolean skipStorey){
        inner.isSkipStorey = skipStorey;
    }


    public String getIdeaPid() {
        return inner.ideaPid;
    }

    public void setIdeaPid(String ideaPid) {
        inner.ideaPid = ideaPid;
    }

    /**
     * Takes an int rather than a boolean, and stores any value unchanged; getIsAuthor returns 0
     * until this is called.
     */
    public void setIsAuthor(int isAuthor){
            inner.isAuthor = isAuthor;
    }

    public int getIsAuthor(){
        return inner.isAuthor;

    }

    public void setMaskIdString(String maskIdString){
        inner.maskIdString = maskIdString;
    }

    public String getMaskIdString(){
        return inner.maskIdString;
    }

    /**
     * Non-static, so each Inner belongs to the bundle that made it; its fields are private, but
     * the enclosing class reads and writes them directly, as Java allows for nested classes.
     */
    public class Inner implements Serializable {
        private String tid;

        private String pid;

        private String cid;

        private String follor;

        private int type;
        private boolean isSkipStorey;
        private int fromNewsType;
        private String ideaPid;

        private int isAuthor;

        private String maskIdString;

       /**
        * The only field with a non-default start value: getCrownFundingList returns "2" until
        * setCrownFundingList runs, and passing null then makes it return null.
        */
       private String crownFundingList = "2";
    }
}
