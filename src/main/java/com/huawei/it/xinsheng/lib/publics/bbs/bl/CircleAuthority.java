/*
 * Names each circle permission by the key the server sends, and answers whether a circle's
 * permission list grants it. A list entry grants a permission when its type matches the key,
 * ignoring case, and its status is the string "1". isAllowable(groupId) applies that test to the
 * list CircleCache returns for the group. canPost and allowUploadMicroVideo combine several such
 * checks, and parse maps a key back to its constant.
 */
package com.huawei.it.xinsheng.lib.publics.bbs.bl;

import com.huawei.it.xinsheng.lib.publics.app.cache.CircleCache;
import com.huawei.it.xinsheng.lib.publics.app.publics.ConfigInfoManager;
import com.huawei.it.xinsheng.lib.publics.cirle.bean.CirclePopedomsResult;

import java.util.List;

public enum CircleAuthority {
    GROUP_SHARE("group_share"),//分享
    JOIN_GROUP("join_group"),//加入圈子
    GROUP_BBS_POST("group_bbs_post"),//发帖权限
    GROUP_BBS_NOREPLY("group_bbs_noreply"),//回复
    GROUP_BBS_HIDE("group_bbs_hide"),//帖子
    GROUP_VOTE("group_vote"),//投票
    ALLOW_UPLOAD_ATTACH("allow_upload_attach"),//附件上传
    ALLOW_READ_ATTACH("allow_read_attach"),//附件预览
    ALLOW_READ_IMAGE("allow_read_image"),//图片预览
    ALLOW_DOWN_ATTACH("allow_down_attach"),//附件下载
    COMMEND_FILE("commend_file"),//推荐
    CREATE_ALBUM("create_album"),//创建相册
    PHOTO_UPLOAD("photo_upload"),//上传照片
    SET_HIDE("set_hide"),//是否设置帖子隐藏
    PHOTO_COMMENT("photo_comment"),//照片回复
    GROUP_BBS_REPLY("group_bbs_reply"),//评论
    GROUP_BBS_QUOTE("group_bbs_quote"),//喜欢
    PHOTO_BROWER("photo_brower"),//相册查看权限
    /**
     * Several constants differ from their keys: GROUP_POST_QUESTION uses group_bbs_question,
     * GROUP_POST_ACTIVITY uses bbs_add_activity, and GROUP_POST_DEBATE uses bbs_add_debate. All
     * lookups go by key.
     */
    GROUP_POST_QUESTION("group_bbs_question"),//发布问题
    GROUP_POST_VOTE("group_bbs_vote"),//发布投票
    GROUP_POST_ACTIVITY("bbs_add_activity"),//发布活动
    GROUP_POST_DEBATE("bbs_add_debate"),//发布辩论贴
    ALLOW_UPLOAD_MICRO_VIDEO("allow_upload_microvideo"),//微视频上传
    GROUP_BBS_VIDEO("group_bbs_video"),//发布视频帖

    GROUP_BBS_CONCEAL("group_bbs_conceal"),//匿名帖权限
    ;

    /**
     * Holds the server key, which is separate from Enum.name(), the Java constant name.
     */
    private String name;

    CircleAuthority(String name) {
        this.name = name;
    }

    /**
     * Delegates to the list overload, using the list CircleCache returns for this group id.
     */
    public boolean isAllowable(String groupId) {
        return isAllowable(CircleCache.getCircleAuthorities(groupId));
    }

    /**
     * Scans in order, and the first entry whose type equals the key, ignoring case, decides:
     * status "1" gives true and any other status gives false, even if a later duplicate says "1".
     * A null list, an empty list or no match gives false. For example, entries [group_vote/0,
     * GROUP_VOTE/1] make GROUP_VOTE false.
     */
    public boolean isAllowable(List<CirclePopedomsResult> result) {
        if (result != null && result.size() > 0) {
            for (CirclePopedomsResult item : result)
                if (name.equalsIgnoreCase(item.getType()))
                    return item.getStatus().equals("1");
        }
        return false;
    }

    /**
     * 发帖权限
     */
    public static boolean canPost(List<CirclePopedomsResult> result) {
        // True if any one of the five posting permissions is granted. So a circle granting only
        // group_bbs_vote passes here, while CircleThreadType.getThreadTypes still offers nothing
        // without GROUP_BBS_POST.
        return GROUP_BBS_POST.isAllowable(result)
                || GROUP_POST_VOTE.isAllowable(result)
                || GROUP_POST_QUESTION.isAllowable(result)
                || GROUP_POST_DEBATE.isAllowable(result)
                || GROUP_POST_ACTIVITY.isAllowable(result);
    }

    /**
     * 微视频上传 需要配置开关
     */
    public static boolean allowUploadMicroVideo(String groupId) {
        // The two config switches are checked first and short-circuit, so CircleCache is read only
        // when both are on.
        return ConfigInfoManager.Companion.isOpenMicroVideo()
                && ConfigInfoManager.Companion.isOpenMicroVideoInCircle()
                && CircleAuthority.ALLOW_UPLOAD_MICRO_VIDEO.isAllowable(groupId);
    }

    /**
     * Unlike isAllowable, matching here is exact and case-sensitive. An unknown key returns null,
     * and a null name throws NullPointerException from the string switch.
     */
    public static CircleAuthority parse(String name) {
        switch (name) {
            case "group_share":
                return GROUP_SHARE;
            case "group_vote":
                return GROUP_VOTE;
            case "create_album":
                return CREATE_ALBUM;
            case "set_hide":
                return SET_HIDE;
            case "commend_file":
                return COMMEND_FILE;
            case "photo_upload":
                return PHOTO_UPLOAD;
            case "photo_comment":
                return PHOTO_COMMENT;
            case "photo_brower":
                return PHOTO_BROWER;
            case "join_group":
                return JOIN_GROUP;
            case "allow_down_attach":
                return ALLOW_DOWN_ATTACH;
            case "allow_read_image":
                return ALLOW_READ_IMAGE;
            case "allow_read_attach":
                return ALLOW_READ_ATTACH;
            case "allow_upload_attach":
                return ALLOW_UPLOAD_ATTACH;
            case "group_bbs_hide":
                return GROUP_BBS_HIDE;
            case "group_bbs_noreply":
                return GROUP_BBS_NOREPLY;
            case "group_bbs_post":
                return GROUP_BBS_POST;
            case "bbs_add_activity":
                return GROUP_POST_ACTIVITY;
            case "bbs_add_debate":
                return GROUP_POST_DEBATE;
            case "group_bbs_question":
                return GROUP_POST_QUESTION;
            case "group_bbs_quote":
                return GROUP_BBS_QUOTE;
            case "group_bbs_reply":
                return GROUP_BBS_REPLY;
            case "group_bbs_vote":
                return GROUP_POST_VOTE;
            case "allow_upload_microvideo":
                return ALLOW_UPLOAD_MICRO_VIDEO;
            case "group_bbs_video":
                return GROUP_BBS_VIDEO;
            case "group_bbs_conceal":
                return GROUP_BBS_CONCEAL;
        }
        return null;
    }
}
