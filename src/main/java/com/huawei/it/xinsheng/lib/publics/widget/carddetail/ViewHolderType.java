/*
 * Holds the integer type codes for each kind of entry in the card detail list, plus a marker
 * annotation. The codes are grouped into separate ranges (1–19, 35–37, 50–55, 80–203 and 2000)
 * rather than one sequence, and every constant in the class has a distinct value.
 */
package com.huawei.it.xinsheng.lib.publics.widget.carddetail;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * @ClassName: ViewHolderType
 * @Description: 卡片详情中各类条目的 type 值
 */

public class ViewHolderType {

    /**
     * The numbering starts at 1, so no entry kind uses the default int value 0.
     */
    public static final int TYPE_HEADER = 1;
    //内容
    public static final int TYPE_CONTENT = 2;
    //底部点赞收藏分享
    public static final int TYPE_FOOTER = 3;

    //图片
    public static final int TYPE_IMAGE = 4;

    /**
     * A new code must differ from every value below, because two kinds sharing a number cannot be
     * told apart by an int comparison.
     */
    public static final int TYPE_INFO = 5;
    //评论
    public static final int TYPE_COMMENT = 6;
    //评论输入框
    public static final int TYPE_COMMENT_INPUT = 7;

    //图片宫格
    public static final int TYPE_GRID_IMAGE = 8;
    //附件
    public static final int TYPE_ATTACH = 9;
    //楼主相关处理
    public static final int TYPE_FLOOR_MAN_HANDLE = 10;
    //评论分类
    public static final int TYPE_COMMENT_CLASS = 11;
    //热门推荐标题
    public static final int TYPE_HOT_RECOMMEND_TITLE = 12;
    /**
     * Codes 12 and 13 are adjacent, and 13 belongs to the same hot recommend group.
     */
    public static final int TYPE_HOT_RECOMMEND = 13;

    /**
     * Codes 14–17 continue the dense 1–19 run, which ends at 19 further down.
     */
    public static final int TYPE_VIDEO = 14;
    public static final int TYPE_SUBMIT_BUTTON = 15;

    public static final int TYPE_TRANSLATE_HANDLE = 16;
    public static final int TYPE_TRANSLATE_COMMENT = 17;
    // WEBVIEW_HOST
    public static final int TYPE_CONTENT_WEBVIWHOST = 2000;

    /**
     * These values jump out of the 1–19 run. Any new constant must avoid 170, 120, 100, 80 and 150
     * as well as the dense ranges.
     */
    public static final int TYPE_CONTENT_RECRUIT = 170;
    public static final int TYPE_PK_HOST = 120;
    public static final int TYPE_TIP_CONTENT = 100;
    //投票信息
    public static final int TYPE_VOTE = 80;
    //周报板块
    public static final int TYPE_WEEK = 150;

    //活动卡片
    public static final int TYPE_ACTIVITY_CARD = 18;
    //小视频
    public static final int TYPE_SMALL_VIDEO = 19;

    //管理中心 头像
    public static final int TYPE_ADMIN_IMAGE = 35;
    //管理中心 附件
    public static final int TYPE_ADMIN_ATTACH = 36;
    //管理中心 批量附件
    public static final int TYPE_ADMIN_BATCH_ATTACH = 37;


    //回复
    public static final int TYPE_REPLY_TITLE = 50;
    /**
     * Codes 50–55 are the reply group. 52 is unused here.
     */
    public static final int TYPE_REPLY_HEADER = 51;


    //回复的文字展示：展开和收起
    public static final int TYPE_REPLY_EXPANDLE_TEXT_CONTENT = 53;
    public static final int TYPE_REPLY_COLLAPSED_TEXT_CONTENT = 54;

    /**
     * Code 55 closes the reply group.
     */
    public static final int TYPE_REPLY_EXPANDLE_STOREY = 55;
    public static final int TYPE_CARD_COMMENT = 193;


    //评论详情
    public static final int TYPE_COMMENT_DETAIL = 194;
    /**
     * Codes 190–198 form one consecutive block spread over the lines below.
     */
    public static final int TYPE_NICK_EXPOSURE = 190;
    public static final int TYPE_PATROL_FOOTER = 191;
    //更多评论
    public static final int TYPE_MORE_COMMENT = 192;

    //组织账号
    public static final int TYPE_ORGANIZE_ACCOUT = 195;
    //分割线
    public static final int TYPE_SPLIT_LINE = 196;
    public static final int TYPE_SHAPTER_DISCUSS = 197;
    //一级目录的展开和收起
    public static final int TYPE_EXPAND = 198;
    /**
     * 199 and 200 are skipped, and this block continues at 201–203.
     */
    public static final int TYPE_HEADER_COMMENT = 201;
    public static final int TYPE_FOOTER_COMMENT = 202;
    //评论之间的分割线
    public static final int TYPE_DIVIDE_LINE = 203;

    /**
     * Retention is SOURCE, so this member-less annotation is discarded at compile time and has no
     * runtime effect.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface ViewItemType {
    }
}
