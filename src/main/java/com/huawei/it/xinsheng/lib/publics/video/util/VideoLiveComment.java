/*
 * Holds one comment or rating action on a video page. The operation name, commenter id, avatar and
 * article id are fixed by the constructor, while the commenter's name and the comment text can be
 * replaced afterwards through their setters. Nothing is validated, and each value is stored as
 * given.
 */
package com.huawei.it.xinsheng.lib.publics.video.util;

/**
 * 视频页面评论点赞评论数量更新
 *
 */
public class VideoLiveComment {

    /**
     * Final, so these four never change after construction and have no setters.
     */
    private final String method;
    private final String nickId;
    private final String nickImag;
    private final String infoId;

    /**
     * The only mutable state, which callers can rewrite after creation.
     */
    private String nickName;
    private String content;

    /**
     * @param method   操作方法.目前有upVideoPraise 说明：点赞 upVideoTrample 说明点踩 upVideoQuality 说明：视频质量点赞docommentSM 说明：推荐分享评论
     * @param nickId   评论人ID
     * @param nickName 评论人姓名
     * @param nickImag 评论人头像
     * @param infoId   文章ID
     * @param content  评论内容
     */
    public VideoLiveComment(String method, String nickId, String nickName,
                            String nickImag, String infoId, String content) {
        this.method = method;
        this.nickId = nickId;
        this.nickName = nickName;
        this.nickImag = nickImag;
        this.infoId = infoId;
        this.content = content;
    }

    public String getMethod() {
        return method;
    }

    public String getNickId() {
        return nickId;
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

    public String getContent() {
        return content;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setContent(String content) {
        this.content = content;
    }

}
