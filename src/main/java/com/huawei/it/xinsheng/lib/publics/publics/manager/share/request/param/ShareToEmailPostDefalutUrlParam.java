/*
 * Plain holder for the five values of a link-sharing email. The constructor stores all five, and
 * setters exist only for the four strings.
 */
package com.huawei.it.xinsheng.lib.publics.publics.manager.share.request.param;

import com.huawei.it.xinsheng.lib.publics.publics.xsutils.VOUtil;

/**
 * Holds the fields for sharing by email with a share link. ShareRequest overwrites title, content,
 * emailTo and share_url with their URL-encoded forms while building the request.
 */
public class ShareToEmailPostDefalutUrlParam {

    private String title;
    private String content;
    private String emailTo;
    /**
     * Has no setter, so it keeps the value given to the constructor; ShareRequest turns it into
     * type "1" when true and "0" when false.
     */
    private boolean isUserEmail;
    private String share_url;


    public void setEmailTo(String emailTo) {
        this.emailTo = emailTo;
    }

    /**
     * share_url is stored here directly, while setShare_url and getShare_url both pass it through
     * VOUtil.get.
     */
    public ShareToEmailPostDefalutUrlParam(String title, String content, String emailTo, boolean isUserEmail, String share_url) {
        this.title = title;
        this.content = content;
        this.emailTo = emailTo;
        this.isUserEmail = isUserEmail;
        this.share_url = share_url;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getEmailTo() {
        return emailTo;
    }

    public boolean isUserEmail() {
        return isUserEmail;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Runs VOUtil.get on each read, so the returned value can differ from the stored field.
     */
    public String getShare_url() {
        return VOUtil.get(share_url);
    }

    public void setShare_url(String share_url) {
        this.share_url = VOUtil.get(share_url);
    }
}
