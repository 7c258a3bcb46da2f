/*
 * Holds the query values for a paged video comment list: business type, choice filter, item ID,
 * psize, current page and user ID, set and read as plain strings alongside the VideoBaseUrlParam
 * fields.
 */
package com.huawei.it.xinsheng.lib.publics.video.bean.param;

public class VideoCommentListUrlParam extends VideoBaseUrlParam {

    /**
     * 业务类型
     */
    private String busiType;

    /**
     * 过滤最新评论和精华评论
     */
    private String isChoice;

    private String infoId;

    /**
     * Kept as a string like currentPage, so the caller formats page numbers itself; nothing here
     * checks that they parse as numbers or are positive, and unset values stay null.
     */
    private String psize;

    /**
     * 当前页数
     */
    private String currentPage;

    /**
     * uid用户登录ID
     */
    private String uid;

    public void setBusiType(String busiType) {
        this.busiType = busiType;
    }

    public void setIsChoice(String isChoice) {
        this.isChoice = isChoice;
    }

    public void setInfoId(String infoId) {
        this.infoId = infoId;
    }

    public void setPsize(String psize) {
        this.psize = psize;
    }

    public void setCurrentPage(String currentPage) {
        this.currentPage = currentPage;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getBusiType() {
        return busiType;
    }

    public String getIsChoice() {
        return isChoice;
    }

    public String getInfoId() {
        return infoId;
    }

    public String getPsize() {
        return psize;
    }

    public String getCurrentPage() {
        return currentPage;
    }

    public String getUid() {
        return uid;
    }
}
