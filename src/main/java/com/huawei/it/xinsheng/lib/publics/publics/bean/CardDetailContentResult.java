package com.huawei.it.xinsheng.lib.publics.publics.bean;

/**
 * One piece of a post's content: plain text, or a picture / video (isUrl) whose url is in text,
 * with its size and attachment id (pictures) or info id (videos).
 */
public class CardDetailContentResult {

    private String text;
    private boolean url;
    private boolean video;
    private String infoId;
    private int width;
    private int height;
    private String attachId;

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public boolean isUrl() {
        return url;
    }

    public void setUrl(boolean url) {
        this.url = url;
    }

    public boolean isVideo() {
        return video;
    }

    public void setVideo(boolean video) {
        this.video = video;
    }

    public String getInfoId() {
        return infoId;
    }

    public void setInfoId(String infoId) {
        this.infoId = infoId;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public String getAttachId() {
        return attachId;
    }

    public void setAttachId(String attachId) {
        this.attachId = attachId;
    }
}
