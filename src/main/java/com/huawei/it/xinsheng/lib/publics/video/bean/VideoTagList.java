package com.huawei.it.xinsheng.lib.publics.video.bean;

import java.util.ArrayList;

import z.td.component.bean.base.BaseBean;

/**
 * A first-level video label with its second-level labels; tags stays null when the response has
 * no "sub" array.
 */
public class VideoTagList extends BaseBean {

    private String lableId;
    private String name;
    private ArrayList<TagListLabelObj> tags;

    public String getLableId() {
        return lableId;
    }

    public void setLableId(String lableId) {
        this.lableId = lableId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public ArrayList<TagListLabelObj> getTags() {
        return tags;
    }

    public void setTags(ArrayList<TagListLabelObj> tags) {
        this.tags = tags;
    }
}
