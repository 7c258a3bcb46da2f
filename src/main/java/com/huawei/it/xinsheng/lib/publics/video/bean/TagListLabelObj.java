package com.huawei.it.xinsheng.lib.publics.video.bean;

import z.td.component.bean.base.BaseBean;

/**
 * A second-level video label ("sub" entry of a label group); the id keeps the server's spelling
 * "lableId".
 */
public class TagListLabelObj extends BaseBean {

    private String lableId;
    private String name;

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
}
