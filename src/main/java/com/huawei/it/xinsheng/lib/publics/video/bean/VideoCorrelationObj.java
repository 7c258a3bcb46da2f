/*
 * Plain holder of a related-video page: a total count, 0 until set, and a list of
 * VideoCorrelaResult entries, with no parsing or checks of its own.
 */
package com.huawei.it.xinsheng.lib.publics.video.bean;

import java.util.ArrayList;

import z.td.component.bean.base.BaseBean;

/**
 * The videos related to one video, with the total count.
 */
public class VideoCorrelationObj extends BaseBean {

    private int totalCount;
    /**
     * Null until setResultList is called; the setter keeps the caller's list itself, so callers
     * must check for null.
     */
    private ArrayList<VideoCorrelaResult> resultList;

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public ArrayList<VideoCorrelaResult> getResultList() {
        return resultList;
    }

    public void setResultList(ArrayList<VideoCorrelaResult> resultList) {
        this.resultList = resultList;
    }
}
