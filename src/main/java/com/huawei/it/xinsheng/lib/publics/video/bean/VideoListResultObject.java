/*
 * Page of video results: a totalCount and a list of VideoItemObj, both passed through VOUtil.get
 * on write and on read.
 */
package com.huawei.it.xinsheng.lib.publics.video.bean;

import com.huawei.it.xinsheng.lib.publics.publics.xsutils.VOUtil;

import java.util.ArrayList;

import z.td.component.bean.base.BaseBean;

/**
 * 视频列表结果Bean
 */
public class VideoListResultObject extends BaseBean {

    /**
     * Set on its own; nothing here keeps it equal to the size of resultList.
     */
    private int totalCount;
    /**
     * Starts empty, so a fresh object holds an empty list rather than null until setResultList
     * replaces it.
     */
    private ArrayList<VideoItemObj> resultList = new ArrayList<>();

    public int getTotalCount() {
        return VOUtil.get(totalCount);
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = VOUtil.get(totalCount);
    }

    public ArrayList<VideoItemObj> getResultList() {
        return VOUtil.get(resultList);
    }

    public void setResultList(ArrayList<VideoItemObj> resultList) {
        this.resultList = VOUtil.get(resultList);
    }
}
