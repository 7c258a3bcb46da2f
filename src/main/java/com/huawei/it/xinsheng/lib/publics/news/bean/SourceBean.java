/*
 * Holds the source details of a news item: content, category name and id, source id and title.
 * Every field starts as an empty string rather than null, and every getter and setter passes the
 * value through VOUtil.get.
 */
package com.huawei.it.xinsheng.lib.publics.news.bean;

import com.huawei.it.xinsheng.lib.publics.publics.xsutils.VOUtil;

import z.td.component.bean.base.BaseBean;

public class SourceBean extends BaseBean {
    private String content = "";
    private String sourceCate = "";
    private String sourceCateId = "";
    private String sourceId = "";
    private String sourceTitle = "";

    public String getContent() {
        return VOUtil.get(content);
    }

    public void setContent(String content) {
        this.content = VOUtil.get(content);
    }

    public String getSourceCate() {
        return VOUtil.get(sourceCate);
    }

    public void setSourceCate(String sourceCate) {
        this.sourceCate = VOUtil.get(sourceCate);
    }

    public String getSourceCateId() {
        return VOUtil.get(sourceCateId);
    }

    public void setSourceCateId(String sourceCateId) {
        this.sourceCateId = VOUtil.get(sourceCateId);
    }

    public String getSourceId() {
        return VOUtil.get(sourceId);
    }

    public void setSourceId(String sourceId) {
        this.sourceId = VOUtil.get(sourceId);
    }

    public String getSourceTitle() {
        return VOUtil.get(sourceTitle);
    }

    public void setSourceTitle(String sourceTitle) {
        this.sourceTitle = VOUtil.get(sourceTitle);
    }

}
