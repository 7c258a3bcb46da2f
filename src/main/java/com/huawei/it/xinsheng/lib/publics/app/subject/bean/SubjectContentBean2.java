/*
 * Models one page of a subject's content: a header topic, the main item list, a recommended item
 * list, a page-add count and a total row count kept as text. Every getter and setter passes its
 * value through VOUtil.get, both when storing it and when reading it.
 */
package com.huawei.it.xinsheng.lib.publics.app.subject.bean;

import com.huawei.it.xinsheng.lib.publics.publics.xsutils.VOUtil;

import java.util.ArrayList;
import java.util.List;

import z.td.component.bean.base.BaseBean;

public class SubjectContentBean2 extends BaseBean {

    public static class SubjectContentWapperBean extends BaseBean {
        /**
         * The result starts as a fresh instance, so the wrapper holds an empty page until it is
         * replaced.
         */
        public SubjectContentBean2 result = new SubjectContentBean2();
    }

    private int pageAdd;
    private SubjectContentHeaderBean info = new SubjectContentHeaderBean(); // 头部话题内容
    /**
     * Both item lists start as empty zero-capacity lists rather than null.
     */
    private List<SubjectContentItemBean2> list = new ArrayList<>(0);
    private List<SubjectContentItemBean2> recomList = new ArrayList<>(0);

    public int getPageAdd() {
        return VOUtil.get(pageAdd);
    }

    public void setPageAdd(int pageAdd) {
        this.pageAdd = VOUtil.get(pageAdd);
    }

    /**
     * 头部话题内容
     */
    public SubjectContentHeaderBean getInfo() {
        return VOUtil.get(info);
    }

    public void setInfo(SubjectContentHeaderBean info) {
        this.info = VOUtil.get(info);
    }

    public List<SubjectContentItemBean2> getList() {
        return VOUtil.get(list);
    }

    public void setList(List<SubjectContentItemBean2> list) {
        this.list = VOUtil.get(list);
    }

    public List<SubjectContentItemBean2> getRecomList() {
        return VOUtil.get(recomList);
    }

    public void setRecomList(List<SubjectContentItemBean2> recomList) {
        this.recomList = VOUtil.get(recomList);
    }

    /**
     * Unlike pageAdd, the total row count is held as a String.
     */
    private String totalRows;

    public String getTotalRows() {
        return VOUtil.get(totalRows);
    }

    public void setTotalRows(String totalRows) {
        this.totalRows = VOUtil.get(totalRows);
    }

}
