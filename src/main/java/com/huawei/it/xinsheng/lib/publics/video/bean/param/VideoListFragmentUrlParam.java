/*
 * Holds the parameters for one page of a video list: category ID, label ID, size, current page,
 * search word, sort name, category type and sort type. Every outer setter and getter reads or
 * writes a field of one Inner object, which extends BaseBean, so the values live in that bean and
 * not in the outer class.
 */
package com.huawei.it.xinsheng.lib.publics.video.bean.param;

import z.td.component.bean.base.BaseBean;

public class VideoListFragmentUrlParam {

    /**
     * Built together with the outer object and never replaced, so every accessor works on this one
     * instance and it is never null.
     */
    private Inner inner = new Inner();

    public void setVideoCateId(String videoCateId) {
        inner.videoCateId = videoCateId;
    }

    public void setLabelId(String labelId) {
        inner.labelId = labelId;
    }

    public void setSize(int size) {
        inner.size = size;
    }

    public void setCurrentPage(int currentPage) {
        inner.currentPage = currentPage;
    }

    public void setCurrentSortName(String currentSortName) {
        inner.currentSortName = currentSortName;
    }

    public void setCateType(String cateType) {
        inner.cateType = cateType;
    }

    public void setSortType(String sortType) {
        inner.sortType = sortType;
    }

    public String getVideoCateId() {
        return inner.videoCateId;
    }

    public String getLabelId() {
        return inner.labelId;
    }

    public int getSize() {
        return inner.size;
    }

    public int getCurrentPage() {
        return inner.currentPage;
    }

    public String getSearch() {
        return inner.search;
    }

    public String getCurrentSortName() {
        return inner.currentSortName;
    }

    public String getCateType() {
        return inner.cateType;
    }

    public String getSortType() {
        return inner.sortType;
    }

    public void setSearch(String search) {
        inner.search = search;
    }

    /**
     * A non-static inner class, so each Inner keeps a reference to its outer object; the outer
     * accessors reach its private fields directly.
     */
    public class Inner extends BaseBean {

        private String videoCateId;

        private String labelId;

        /**
         * Both size and currentPage are ints, so they read as 0 until set.
         */
        private int size;

        /**
         * 当前页
         */
        private int currentPage;

        /**
         * 搜索关键字
         */
        private String search;

        /**
         * 当前排序方式名字
         */
        private String currentSortName;

        /**
         * 频道类型
         */
        private String cateType;

        /**
         * 排序方式
         */
        private String sortType;
    }
}
