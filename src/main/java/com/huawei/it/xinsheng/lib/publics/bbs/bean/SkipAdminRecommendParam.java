/*
 * Carries the parameters of the page opened from an administrator recommended card: title, link,
 * ids, counts, description, category and zone fields. Most accessors pass values through
 * VOUtil.get on both read and write. fid and boardName are stored and returned exactly as given.
 */
package com.huawei.it.xinsheng.lib.publics.bbs.bean;

import com.huawei.it.xinsheng.lib.publics.publics.xsutils.VOUtil;

import z.td.component.bean.base.BaseBean;

/**
 * 描    述：管理员推荐卡片跳转页面参数
 */
public class SkipAdminRecommendParam extends BaseBean {
    /**
     * A static, non-final string shared by all instances, not per-object data; it is the same for
     * every parameter bean.
     */
    public static String key = "param";
    private String title; //发布的标题
    private String url;
    private String type;
    private String tid;
    private String fid;
    private String viewCount;
    private String replyCount;
    private String desc;//卡片描述
    /**
     * Starts as an empty string rather than null, so a bean whose category was never set still
     * holds a non-null value.
     */
    private String category = "";// 分类
    private String boardName;   //板块名称
    /**
     * Its accessors are named getTclassName and setTclassName, so the field name and the property
     * name differ in case.
     */
    private String tClassName;   //专区名称
    private String cateLink;   //专区链接

    /**
     * @return title
     */
    public String getTitle() {
        return VOUtil.get(title);
    }

    public void setTitle(String title) {
        this.title = VOUtil.get(title);
    }

    /**
     * @return url
     */
    public String getUrl() {
        return VOUtil.get(url);
    }

    public void setUrl(String url) {
        this.url = VOUtil.get(url);
    }

    /**
     * @return type
     */
    public String getType() {
        return VOUtil.get(type);
    }

    public void setType(String type) {
        this.type = VOUtil.get(type);
    }


    /**
     * @return tid
     */
    public String getTid() {
        return VOUtil.get(tid);
    }

    public void setTid(String tid) {
        this.tid = VOUtil.get(tid);
    }


    /**
     * @return fid
     */
    public String getFid() {
        // Returns the stored value directly, without VOUtil.get, unlike most getters here; setFid
        // likewise stores its argument unchanged.
        return fid;
    }

    public void setFid(String fid) {
        this.fid = fid;
    }


    /**
     * @return viewCount
     */
    public String getViewCount() {
        return VOUtil.get(viewCount);
    }

    public void setViewCount(String viewCount) {
        this.viewCount = VOUtil.get(viewCount);
    }


    /**
     * @return replyCount
     */
    public String getReplyCount() {
        return VOUtil.get(replyCount);
    }

    public void setReplyCount(String replyCount) {
        this.replyCount = VOUtil.get(replyCount);
    }


    /**
     * @return desc
     */
    public String getDesc() {
        return VOUtil.get(desc);
    }

    public void setDesc(String desc) {
        this.desc = VOUtil.get(desc);
    }

    /**
     * @return category
     */
    public String getCategory() {
        return VOUtil.get(category);
    }

    public void setCategory(String category) {
        this.category = VOUtil.get(category);
    }

    /**
     * Like fid, boardName bypasses VOUtil.get in both its getter and its setter.
     */
    public String getBoardName() {
        return boardName;
    }

    public void setBoardName(String boardName) {
        this.boardName = boardName;
    }

    public String getTclassName() {
        return VOUtil.get(tClassName);
    }

    public void setTclassName(String tclassName) {
        this.tClassName = VOUtil.get(tclassName);
    }

    public String getCateLink() {
        return VOUtil.get(cateLink);
    }

    public void setCateLink(String cateLink) {
        this.cateLink = VOUtil.get(cateLink);
    }
}
