package com.huawei.it.xinsheng.lib.publics.publics.manager.share.request.param;

/**
 * Values for the video e-mail share. The builder rewrites title, content and emailTo to URL-encoded
 * form on the object it receives. The infoId value is sent twice, once as infoId and once as sId.
 */
public class ShareToEmailPostParam {
    private String infoId;
    private String title;
    private String content;
    private String emailTo;
    /**
     * @param infoId the infoId to set
     */
    public void setInfoId(String infoId) {
        this.infoId = infoId;
    }
    /**
     * @param emailTo the emailTo to set
     */
    public void setEmailTo(String emailTo) {
        this.emailTo = emailTo;
    }
    public ShareToEmailPostParam(String infoId, String title,String content, String emailTo) {
        super();
        this.infoId = infoId;
        this.title = title;
        this.content = content;
        this.emailTo = emailTo;
    }
    /**
     * @return the infoId
     */
    public String getInfoId() {
        return infoId;
    }
    /**
     * @return the content
     */
    public String getContent() {
        return content;
    }
    /**
     * @return the emailTo
     */
    public String getEmailTo() {
        return emailTo;
    }
    public String getTitle() {
        return title;
    }
    /**
     * @param content the content to set
     */
    public void setContent(String content) {
        this.content = content;
    }
    /**
     * @param title the title to set
     */
    public void setTitle(String title) {
        this.title = title;
    }
}
