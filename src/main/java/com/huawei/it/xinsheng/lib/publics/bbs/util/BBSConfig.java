/*
 * Holds the forum client's shared constants. URL fragments are joined to build request addresses:
 * fragments starting with "?" open a query and "&" fragments extend it. For example,
 * HTTP_SERVICE_POST_KEY_INFO + HTTP_TMAIN_ACTION gives "?app=mobile&mod=Forum&act=topicList". It
 * also holds intent and form field keys, the allowed upload extensions, and integer codes for card
 * types, server results and font sizes. HTTP_REQUEST_URL, HTTP_REQUEST_NEWS_URL and UPLOAD_ERROR
 * are computed when the class is initialized. UPLOAD_ERROR therefore keeps the resource text
 * current at that moment.
 */
package com.huawei.it.xinsheng.lib.publics.bbs.util;

import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.publics.config.UrlController;

import z.td.component.utils.ResourceUtil;

public class BBSConfig {

    /**
     * Shares the value "0" with HISTORY_FORUM_TYPE, so comparing a value against either constant
     * matches both.
     */
    public static final String DRAFT_FORUM_TYPE = "0";

    public static final String HISTORY_FORUM_TYPE = "0";

    // 各种请求
    public static final String HTTP_REQIEST_URL_SUB = "index.php?app=mobile&mod=";
    /**
     * Takes UrlController.HTTP_REQUEST_FORUM_URL as it is when BBSConfig initializes. Because this
     * value ends in "index.php", only fragments starting with "?" fit directly after it.
     * HTTP_REQUEST_NEWS_URL already carries "app=mobile", so it takes "&" fragments such as
     * HTTP_REQUEST_SUPPLEY_MOD_ACTION, giving "...index.php?app=mobile&mod=Question&act=remarks".
     */
    public static final String HTTP_REQUEST_URL = UrlController.HTTP_REQUEST_FORUM_URL + "index.php";
    public static final String HTTP_REQUEST_NEWS_URL = UrlController.HTTP_REQUEST_FORUM_URL + "index.php?app=mobile";
    public static final String HTTP_SERVICE_POST_KEY_INFO = "?app=mobile&mod=Forum";

    // 微讨论 主页面列表
    public static final String HTTP_TMAIN_ACTION = "&act=topicList";
    // 微讨论 发布帖子
    public static final String HTTP_NEW_CARD_ACTION = "&act=add";

    // 个人中心块 mod act
    public static final String HTTP_MY_PERSONAL = "?app=mobile&mod=space";

    // 我的话题
    public static final String HTTP_MYTOPIC_ACTION = "&act=myTopicList";

    // 微讨论 主题回复
    public static final String HTTP_REPLY_CARD_ACTION = "&act=reply";
    // 微讨论 卡片详情页
    public static final String HTTP_CARD_DETAIL_ACTION = "&act=detail";
    // 评论回复的mod和act
    public static final String HTTP_ACTION_COMMENT_REPLAY_ACT = "&act=addReply";
    /**
     * Pairs with HTTP_ACTION_COMMENT_REPLAY_ACT to form "?app=mobile&mod=common&act=addReply".
     */
    public static final String HTTP_MODE_COMMENT_REPLAY_MOD = "?app=mobile&mod=common";
    // 投票
    public static final String HTTP_CARD_DETAIL_VOTE = "&act=vote";
    // 由卡片请求图片列表mod和act
    public static final String HTTP_CIRCLE_PIC_LIST_ACT = "&act=topicImages";
    /**
     * Starts with "index.php" itself, so it belongs after the forum host and not after
     * HTTP_REQUEST_URL, where it would repeat "index.php". It has the same string as
     * HTTP_LARGE_IMAGE_MODE.
     */
    public static final String HTTP_MOD_PIC_LIST_CIRCLE = "index.php?app=mobile&mod=attach";

    /**
     * Has the same string as HTTP_MY_PERSONAL, so either constant builds the same space request.
     */
    public static final String HTTP_MOD_NICK = "?app=mobile&mod=space"; // 昵称的mod
    public static final String HTTP_MOD_CHANNEL = "?app=mobile&mod=channel"; // 栏目频道的mode
    // 问题相关的mod
    public static final String HTTP_MOD_QUESTION = "?app=mobile&mod=Question";
    // 回答卡片的mod 和 act
    public static final String HTTP_ACTIOIN_ANSWER_ACT = "Question&act=detail";
    // 补充问题调用的mod和act
    public static final String HTTP_REQUEST_SUPPLEY_MOD_ACTION = "&mod=Question&act=remarks";
    // 卡片详情页大图模式的mod和act
    public static final String HTTP_LARGE_IMAGE_MODE = "index.php?app=mobile&mod=attach";
    /**
     * Equals HTTP_CIRCLE_PIC_LIST_ACT, so the large-image mode and the picture list call the same
     * action.
     */
    public static final String HTTP_LARGE_IMAGE_ACT = "&act=topicImages";
    // 用户点击回复提交评论使用的 mod 和 act
    public static final String HTTP_REQUEST_QUESTION_CONMMENT_REPLY = "&mod=Forum&act=postCommentReply";
    // 删除讨论
    public static final String HTTP_DELETE_TOPIC_ACTION = "&act=deleteTopic";
    // 关闭功能
    public static final String HTTP_CLOSE_TOPIC_ACTION = "&act=closeTopic";
    // 隐藏讨论
    public static final String HTTP_HID_TOPIC_ACTION = "&act=hideTopic";
    // 删除回帖
    public static final String HTTP_DELETE_POST_ACTION = "&act=deletePost";

    /**
     * Holds only a module and carries no act, so an "&act=..." fragment must follow it.
     */
    public static final String HTTP_MOD_ADV_FORUM = "?app=mobile&mod=AppCommend";

    // 微讨论 卡片中的附件相关操作

    // 附件的mod
    public static final String HTTP_MOD_ATTACHUP = "?app=mobile&mod=attach";
    // 取消
    public static final String HTTP_CANCEL_ACTION = "&act=deleteRecord";
    // 上传附件
    public static final String HTTP_ATTACHUP_ACTION = "&act=uploadAttach";
    // 检查可用空间
    public static final String HTTP_CHECK_ATTACH_ACTION = "&act=checkUseAbleSpace";
    // 删除
    public static final String HTTP_DELETE_ATTACH_ACTION = "&act=deleteAttach";
    // 审核附件
    public static final String HTTP_AUDIT_ATTACH_ACTION = "&act=auditAttach";
    // 点赞
    public static final String HTTP_CLICK_GOOD_ATTACHUP = "&act=addLike";
    // 加入收藏
    public static final String HTTP_ADD_COLLECTION_ATTACHUP = "&act=addCollection";

    public static final String FLOOR_CURRENT_PAGE = "floor_current_page";
    public static final int FLOOR_PAGE_RETURN_CODE = 1;
    public static final String SEND_COLLECTION_REFRESH = "com.huawei.it.xinsheng.main.mine.MineCollectionActivity";

    // 申请勋章的mod 和 act
    public static final String HTTP_MEDAL_APPLY_ACTION = "&act=apply_medal";

    public static final String HTTP_SOURCE_LIST_ACTION = "&act=getSourceList";

    /**
     * 转发相关功能使用的mod和act
     */
    public static final String HTTP_TRANS_ARTICLE_MOD_AND_ACT = "?app=mobile&mod=Common&act=transmit";
    /**
     * Both transfer constants already include mod and act, so no separate act fragment is appended
     * to them.
     */
    public static final String HTTP_TRANS_ARTICLE_FORUM_MODEL_MOD_AND_ACT = "?app=mobile&mod=Common&act=getForumPlate";

    /**
     * 微讨论的mod
     */
    public static final String HTTP_MOD_FORUM = "?app=mobile&mod=forum";

    public static final String HTTP_RECOMMEND_ACTION = "&act=recommendChannel";

    public static final String HTTP_CHANNEL_DATA_ACTION = "&act=getChannelData";

    public static final String HTTP_CHANNEL_CANCEL_DATA_ACTION = "&act=getChannelOfTopic";

    public static final String HTTP_ACT_MESSAGE = "&act=index";

    public static final String HTTP_SHAREABLE_ACTION = "&act=shareable";

    /**
     * message type
     */
    public static final String FROM_WHERE_STATUS = "fromWhere";
    public static final String REPLY_WHO = "replyWho";
    public static final int FROM_DRAFTBOX = 0;
    public static final int FROM_OTHERBLOCK = 1;

    /**
     * 发帖时需要上传的各个字段
     */
    public static final String STR_CARD_BOARDNAME = "card_boardname";
    /**
     * These are form field names sent when posting. The reply id goes out under the short key
     * "pid".
     */
    public static final String STR_AUTHOR_NAME = "author";
    public static final String STR_PAGE_INDEX = "pager_index";
    public static final String STR_REPLY_ID = "pid";
    public static final String STR_CARD_TITLE = "title";
    public static final String STR_ADDUCTION_CONTENT = "adduction_content";
    public static final String STR_TCLASS_ID = "tclass";
    public static final String STR_TTYPE_ID = "ttype";

    // bbs 是否为当前使用， 1= 当前使用，0=没有使用
    public static final int IS_CURRENT_USED = 1;
    public static final int NOT_CURRENT_USED = 0;
    // bbs 权限要求，0 可见卡片，1 不可见卡片
    public static final int VISITOR_CAN_SEE = 0;
    public static final int VISITOR_CAN_NOT_SEE = 1;
    /**
     * 允许上传的文件格式
     */
    public static final String[] allowUploadTypes = {"jpg", "gif", "doc",
            "docx", "exe", "file", "flv", "gz", "mp3", "ot", "pdf", "png",
            "ppt", "pptx", "rar", "rm", "rss", "swf", "txt", "xls", "xlsx",
            "zip"};
    /**
     * 上传失败的字符串
     */
    public static final String UPLOAD_ERROR = ResourceUtil.getString(R.string.suggestion_upload_failed);
    // 各种卡片类型
    public static final int REPLY_CARD_TYPE = 1;
    /**
     * Each card type value from 0 through 11 is distinct, so a switch over them has no overlapping
     * cases. Writing is 0, even though it is declared after the reply type, which is 1.
     */
    public static final int WRITE_CARD_TYPE = 0;
    public static final int QUIZE_CARD_TYPE = 2;
    public static final int ANSWER_CARD_TYPE = 3;
    public static final int HR_WRITE_CARD_TYPE = 4;
    public static final int VOTE_CARD_TYPE = 5;
    public static final int PK_CARD_TYPE = 6;
    public static final int ACTIVITY_CARD_TYPE = 7;
    public static final int WEEK_END_TYPE = 8;
    public static final int CROWN_FUNDING_TYPE = 9;// 皇冠筹
    public static final int IDEA_TYPE = 10;// 金点子
    public static final int IDEA_CARD_TYPE = 11;// 写到金点子的卡片

    /**
     * 提交操作结果字段
     */
    public static final int CODE_SUCCESS = 1;
    /**
     * Result codes 0, 1 and 3 come from the reply. NETWORK_ERROR is 500, which lies outside that
     * range, so a check against it never matches a server code.
     */
    public static final int CODE_FAILURE = 0;
    public static final int CODE_POPEDOM = 3;
    public static final int NETWORK_ERROR = 500;
    public static final int REQUEST_CODE_REPLY_CARD = 2;

    public static final String FRONT_SETTING_RECORD = "front_size";
    /**
     * The three sizes run 0, 1 and 2 in increasing order, so they can index a three-entry table
     * directly.
     */
    public static final int FRONT_SETTING_SMALL = 0;
    public static final int FRONT_SETTING_MIDDLE = 1;
    public static final int FRONT_SETTING_LARGE = 2;
    public static final int DEVICE = 4;
}
