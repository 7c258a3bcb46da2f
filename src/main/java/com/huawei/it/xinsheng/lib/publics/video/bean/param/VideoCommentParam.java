/*
 * Carries the fields of a comment posted on a video (nick id, nick image, nick name, content,
 * grade, info id and business type) on top of what VideoBaseUrlParam holds. The accessors store
 * and return values exactly as given, with no conversion or null handling. A caller that sets
 * nothing therefore reads back null, or 0 for grade.
 */
package com.huawei.it.xinsheng.lib.publics.video.bean.param;

/**
 * 功能描述: 评论视频参数
 * 〈功能详细描述〉
 */
public class VideoCommentParam extends VideoBaseUrlParam {
    /**
     * Does nothing beyond the superclass constructor, so every field here keeps its default until
     * its setter runs.
     */
    public VideoCommentParam() {
        super();
    }
    private String nickId;
    //评论内容
    private String content;
    private String nickImag;
    //评论级别
    private int grade;
    private String nickName;
    private String infoId;
    private String busiType;

    public void setNickId(String nickId) {
        this.nickId = nickId;
    }

    public void setNickImag(String nickImag) {
        this.nickImag = nickImag;
    }

    public void setInfoId(String infoId) {
        this.infoId = infoId;
    }

    public void setBusiType(String busiType) {
        this.busiType = busiType;
    }

    public void setGrade(int grade) {
        this.grade = grade;
    }

    public String getNickId() {
        return nickId;
    }

    public String getContent() {
        return content;
    }

    public int getGrade() {
        return grade;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getNickName() {
        return nickName;
    }

    public String getNickImag() {
        return nickImag;
    }

    public String getInfoId() {
        return infoId;
    }

    public String getBusiType() {
        return busiType;
    }
}
