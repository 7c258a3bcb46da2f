package com.huawei.it.xinsheng.lib.publics.video.bean;

import java.util.ArrayList;

import z.td.component.bean.base.BaseBean;

/**
 * A page of video comments with the total count; resultList stays null when the request failed.
 */
public class VideoCommentObj extends BaseBean {

    private int totalCount;
    private ArrayList<VideoCommentResult> resultList;

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public ArrayList<VideoCommentResult> getResultList() {
        return resultList;
    }

    public void setResultList(ArrayList<VideoCommentResult> resultList) {
        this.resultList = resultList;
    }
}
