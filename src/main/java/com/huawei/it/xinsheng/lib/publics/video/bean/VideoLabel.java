/*
 * Label whose resultList holds child VideoLabel objects, so labels can nest to any depth; each
 * accessor passes values through VOUtil.get on both write and read.
 */
package com.huawei.it.xinsheng.lib.publics.video.bean;

import com.huawei.it.xinsheng.lib.publics.publics.xsutils.VOUtil;

import java.util.ArrayList;

import z.td.component.bean.base.BaseBean;

/**
 * 标签Bean
 */
public class VideoLabel extends BaseBean {
    private String name;//所属领域
    private String level;//级别
    private String cateType;//分类类别
    /**
     * The default is the four-letter text "null", not a null reference, so an unset sortType holds
     * that text.
     */
    private String sortType = "null";
    /**
     * Children of the same type; starts as null, unlike the list in VideoListResultObject, which
     * starts empty.
     */
    private ArrayList<VideoLabel> resultList;
    private String id;

    public String getName() {
        return VOUtil.get(name);
    }

    public void setName(String name) {
        this.name = VOUtil.get(name);
    }

    public String getLevel() {
        return VOUtil.get(level);
    }

    public void setLevel(String level) {
        this.level = VOUtil.get(level);
    }

    public String getCateType() {
        return VOUtil.get(cateType);
    }

    public void setCateType(String cateType) {
        this.cateType = VOUtil.get(cateType);
    }

    public String getSortType() {
        return VOUtil.get(sortType);
    }

    public void setSortType(String sortType) {
        this.sortType = VOUtil.get(sortType);
    }

    /**
     * Uses the list overload of VOUtil.get.
     */
    public ArrayList<VideoLabel> getResultList() {
        return VOUtil.get(resultList);
    }

    public void setResultList(ArrayList<VideoLabel> resultList) {
        this.resultList = VOUtil.get(resultList);
    }

    public String getId() {
        return VOUtil.get(id);
    }

    public void setId(String id) {
        this.id = VOUtil.get(id);
    }
}
