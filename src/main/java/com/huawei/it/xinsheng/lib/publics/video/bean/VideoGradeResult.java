/*
 * Holds a user's grade for one item, with plain accessors that, unlike the other video beans, do
 * not pass values through VOUtil.get.
 */
package com.huawei.it.xinsheng.lib.publics.video.bean;

import z.td.component.bean.base.BaseBean;

/**
 * 视频评分结果bean
 */
public class VideoGradeResult extends BaseBean {
    private String infoId;//稿件ID
    private String nickId;//用户ID
    /**
     * Kept as text, so the -1 case is a string comparison and any other value needs parsing before
     * arithmetic.
     */
    private String grade;//用户评分，首次为-1，表示用户未打分，默认不选星，其他则加载打分值

    public String getInfoId() {
        return infoId;
    }

    public String getNickId() {
        return nickId;
    }

    public void setInfoId(String infoId) {
        this.infoId = infoId;
    }

    public String getGrade() {
        return grade;
    }

    public void setNickId(String nickId) {
        this.nickId = nickId;
    }

    public void setGrade(String grade) {
        this.grade = grade;
    }
}
