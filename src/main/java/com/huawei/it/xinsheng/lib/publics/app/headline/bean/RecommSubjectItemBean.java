/*
 * Holds one recommended subject (id, name, type, url) and a nested wrapper that pairs two subjects
 * with a divider flag, so one list row can show two items. Each getter and setter passes its value
 * through VOUtil.get on the way in and on the way out.
 */
package com.huawei.it.xinsheng.lib.publics.app.headline.bean;

import com.huawei.it.xinsheng.lib.publics.publics.xsutils.VOUtil;

import z.td.component.bean.base.BaseBean;

/**
 * 推荐话题的实体类
 */
public class RecommSubjectItemBean extends BaseBean{
    private static final long serialVersionUID = -985361806540418123L;

    private int id;
    private String name;
    private String type;
    private String url;

    /**
     * The id read here is what the item holder tests against 0 to choose between opening a subject
     * by id or by name.
     */
    public int getId() {
        return VOUtil.get(id);
    }

    public void setId(int id) {
        this.id = VOUtil.get(id);
    }
    public void setUrl(String url) {
        this.url = VOUtil.get(url);
    }

    public void setType(String type) {
        this.type = VOUtil.get(type);
    }

    public String getName() {
        return VOUtil.get(name);
    }

    public void setName(String name) {
        this.name = VOUtil.get(name);
    }

    public String getType() {
        return VOUtil.get(type);
    }

    public String getUrl() {
        return VOUtil.get(url);
    }

    /**
     * 推荐话题的实体包装类，为了适应两个一行的item
     */
    public static class RecommSubjectItemBeanWapper extends BaseBean{

        private static final long serialVersionUID = 9134128251090631986L;

        /**
         * item2 is left unset when a row holds the last subject of an odd-length list; the item
         * holder checks getItem2() for null and hides the right-hand cell in that case.
         */
        private RecommSubjectItemBean item1;
        private RecommSubjectItemBean item2;

        // 是否显示一个半透明的大分割线，以区分两大块之间的间隔
        private boolean showLine;

        public RecommSubjectItemBean getItem1() {
            return VOUtil.get(item1);
        }

        public void setItem1(RecommSubjectItemBean item1) {
            this.item1 = VOUtil.get(item1);
        }

        public RecommSubjectItemBean getItem2() {
            return VOUtil.get(item2);
        }

        public void setItem2(RecommSubjectItemBean item2) {
            this.item2 = VOUtil.get(item2);
        }

        /**
         * Decides whether the holder shows the big divider under this row; the parser never sets
         * it, so it stays false unless a caller sets it.
         */
        public boolean isShowLine() {
            return VOUtil.get(showLine);
        }

        public void setShowLine(boolean showLine) {
            this.showLine = VOUtil.get(showLine);
        }
    }
}
