/*
 * Holds the values for emailing a paper share to friends, which
 * ShareRequest.getMailShareRequestResultUrl reads to build the mailToFriends URL. Every field has
 * a setter except isUserEmail.
 */
package com.huawei.it.xinsheng.lib.publics.publics.manager.share.request.param;

public class ShareToPaperEmailParam {

    /**
     * The four int ids are sent as decimal strings; an id never set beyond the constructor keeps
     * the constructor's value.
     */
    private int cateId;
    private int sortId;
    private int infoId;
    private int pageId;
    private String referee;
    /**
     * Keeps the raw address; the URL builder encodes a local copy, so this field is never replaced
     * by its encoded form.
     */
    private String email;
    private String title;
    /**
     * Sent in the URL under the key "reasons", not "content".
     */
    private String content;
    /**
     * Set only by the constructor, as there is no setter.
     */
    private boolean isUserEmail;

    public void setCateId(int cateId) {
        this.cateId = cateId;
    }

    public void setSortId(int sortId) {
        this.sortId = sortId;
    }

    public void setInfoId(int infoId) {
        this.infoId = infoId;
    }

    public void setPageId(int pageId) {
        this.pageId = pageId;
    }

    public void setReferee(String referee) {
        this.referee = referee;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public ShareToPaperEmailParam(int cateId, int sortId, int infoId, int pageId, String referee, String email, String title, String content, boolean isUserEmail) {
        this.cateId = cateId;
        this.sortId = sortId;
        this.infoId = infoId;
        this.pageId = pageId;
        this.referee = referee;
        this.email = email;
        this.title = title;
        this.content = content;
        this.isUserEmail = isUserEmail;
    }

    public int getCateId() {
        return cateId;
    }

    public int getSortId() {
        return sortId;
    }

    public int getInfoId() {
        return infoId;
    }

    public int getPageId() {
        return pageId;
    }

    public String getReferee() {
        return referee;
    }

    public String getEmail() {
        return email;
    }

    public boolean isUserEmail() {
        return isUserEmail;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }
}
