/*
 * Describes one clickable module entry: display data (icon, badge icon, title, sort order), a
 * type/subType pair naming where a click leads, and a nested Param holding the arguments for the
 * opened page. Most getters and setters pass their value through VOUtil.get. The chained
 * constructors fill any omitted title, data or cate with an empty string. Equality and hashing use
 * id and title only, so entries that differ only in type, url or param count as the same module.
 * The Type and SubType interfaces hold string codes for the type and subType fields, and
 * ModuleInfoWapper keeps a list of entries in a field named result.
 */
package com.huawei.it.xinsheng.lib.publics.app.hotspot.bean;

import android.text.TextUtils;

import com.huawei.it.xinsheng.lib.publics.publics.xsutils.VOUtil;

import java.util.List;

import z.td.component.bean.base.BaseBean;

public class ModuleInfo extends BaseBean {
    private static final long serialVersionUID = -2771364830324250464L;

    private int sort;                                           // 模块顺序号
    private Param param = new Param();                          // 模块点击进入页面参数
    private String id = "";                                     // id
    private String icon = "";                                   // 模块图标url
    private String icon_label = "";                             // 角标图标url
    private String title = "";                                  // 模块名称
    private String lang;                                        // 当前地语言：en、cn
    private String type = "";                                   // 模块类型
    private String subType = "";                                // 模块子类型

    private String url = "";

    public int getSort() {
        return VOUtil.get(sort).intValue();
    }

    public void setSort(int sort) {
        this.sort = VOUtil.get(sort).intValue();
    }

    public Param getParam() {
        return VOUtil.get(param);
    }

    public void setParam(Param param) {
        this.param = VOUtil.get(param);
    }

    public String getId() {
        return VOUtil.get(id);
    }

    public void setId(String id) {
        this.id = VOUtil.get(id);
    }

    public String getIcon() {
        return VOUtil.get(icon);
    }

    public void setIcon(String icon) {
        this.icon = VOUtil.get(icon);
    }

    public String getIcon_label() {
        return VOUtil.get(icon_label);
    }

    public void setIcon_label(String icon_label) {
        this.icon_label = VOUtil.get(icon_label);
    }

    public String getTitle() {
        return VOUtil.get(title);
    }

    public void setTitle(String title) {
        this.title = VOUtil.get(title);
    }

    public void setUrl(String url) {
        this.url = VOUtil.get(url);
    }

    /**
     * lang starts null and is only ever set to "en" or "cn" by setIsEnglish, so this is false
     * until setIsEnglish(true) runs; a freshly built instance reports non-English.
     */
    public boolean getIsEngLish() {
        return "en".equals(lang);
    }

    public void setIsEnglish(boolean isEngLish) {
        this.lang = isEngLish ? "en" : "cn";
    }

    public String getType() {
        return VOUtil.get(type);
    }

    public void setType(String type) {
        this.type = VOUtil.get(type);
    }

    public String getSubType() {
        return VOUtil.get(subType);
    }

    public void setSubType(String subType) {
        this.subType = VOUtil.get(subType);
    }

    public String getUrl() {
        return VOUtil.get(url);
    }

    /**
     * Leaves every field at its initializer: empty strings, sort 0, lang null and a fresh empty
     * Param.
     */
    public ModuleInfo() {

    }

    /**
     * Each shorter constructor forwards to the next with an empty string for the missing argument;
     * for example new ModuleInfo("forum", "forum_list") ends in the five-argument form with title,
     * data and cate all "", while id, icon and url keep their empty defaults.
     */
    public ModuleInfo(String type, String subType) {
        this(type, subType, "");
    }
    public ModuleInfo(String type, String subType, String data) {
        this(type, subType, "", data);
    }
    public ModuleInfo(String type, String subType, String title, String data) {
        this(type, subType, title, data, "");
    }
    /**
     * Assigns fields directly rather than through the setters, so arguments are stored exactly as
     * passed. param already holds the object from its field initializer, which Java runs before
     * this body, so data and cate are written into that object.
     */
    public ModuleInfo(String type, String subType, String title, String data, String cate) {
        this.type = type;
        this.subType = subType;
        this.title = title;
        this.param.data = data;
        this.param.cate = cate;
    }

    /**
     * 特殊参数处理
     */
    public ModuleInfo(String type, String subType, String title, String data, int parentId) {
        // Goes through the four-argument constructor, so cate is "" here; parentId is the only
        // Param field this form adds, and it stays 0 with every other constructor.
        this(type, subType, title, data);
        this.param.parentId = parentId;
    }

    /**
     * Combines only id and title, matching equals; for id "7" and title "News" the result is
     * "7".hashCode() * 31 + "News".hashCode(), whatever the type, url or param.
     */
    @Override
    public int hashCode() {
        int result = id.hashCode();
        result = result * 31 + title.hashCode();
        return result;
    }

    /**
     * Two ModuleInfo objects are equal when both id and title match; a null argument gives false,
     * and an object of any other class is handed to BaseBean's equals.
     */
    @Override
    public boolean equals(Object o) {
        boolean b = false;
        if (null != o) {
            if (o instanceof ModuleInfo) {
                ModuleInfo appModuleInfo = (ModuleInfo) o;
                b = id.equals(appModuleInfo.id) && title.equals(appModuleInfo.title);
            } else {
                b = super.equals(o);
            }
        }
        return b;
    }

    // 参数 enableH5 为 "1" 时以H5方式打开
    public boolean isEnableH5() {
        // TextUtils.equals accepts null, so an unset enableH5 (null by default) yields false; only
        // the exact string "1" turns this on, so values such as "true" or " 1" do not.
        return getParam() != null && TextUtils.equals(getParam().enableH5, "1");
    }

    /**
     * Carries a whole set of module entries as one list in its result field.
     */
    public static class ModuleInfoWapper extends BaseBean {
        private static final long serialVersionUID = 8121777820637370850L;
        public List<ModuleInfo> result;
    }

    /**
     * String codes for the type field, paired with the more specific SubType codes for subType.
     */
    public interface Type {
        /**
         * 公共跳转
         */
        String PUBLIC = "public";
        /**
         * 特殊页面
         */
        String SPECIAL = "special";
        /**
         * H5页面跳转
         */
        String WEB = "webview";
        /**
         * 组织页面跳转
         */
        String ORGANIZE = "organize";
        /**
         * 发布页面
         */
        String POST = "post";
        /**
         * 主页
         */
        String HOME = "index";
        /**
         * 专题（话题）
         */
        String SUBJECT = "subject";
        /**
         * 论坛
         */
        String BBS = "forum";
        /**
         * 空间
         */
        String SPACE = "space";
        /**
         * 搜索
         */
        String SEARCH = "search";
        /**
         * 小组
         */
        String CIRCLE = "group";
        /**
         * 报纸
         */
        String PAPER = "paper";
        /**
         * 视频
         */
        String VIDEO = "video";
    }

    /**
     * Arguments for the page a module opens; the fields are public and mutable, and the enclosing
     * constructors write data, cate and parentId into them directly.
     */
    public static class Param extends BaseBean {
        private static final long serialVersionUID = -7632066488766632284L;

        public String data = "";           /*可以是任一参数：论坛id、文章id、视频链接，<remark>如果进入需要登录才能进入的页面，client在URl拼接上UID，用来免登录，注意UID以及密码的安全性</remark>*/
        public String cate = "";           /*分类名*/
        public String cityId = "";         /*城市ID*/
        public String cityName = "";       /*城市名称*/
        public String infoId = "";
        /**
         * Has no default, unlike the strings above, so it stays null until assigned and isEnableH5
         * reads that as disabled.
         */
        public String enableH5;

        public Boolean changeTitle = false;//在webviewcommon添加参数，1表示根据网页身份不同来判断是否显示分享；由智能引导 在加一个参数1
        /* 首页版报参数，用于跳去版报页 */
        public String pid = "";
        public String aid = "";
        public String cid = "";
        public String plid = "";

        /* 空间<我的> LABEL 隐藏运营图标 */
        public int hideOpView = 0;

        public int parentId;
    }

    /**
     * String codes for the subType field; many share a prefix with their Type value, such as
     * video_ with "video" or space_ with "space".
     */
    public interface SubType {
        /**
         * 心生主页
         */
        String HOME_PAGE = "headline";
        /**
         * 精彩视频首页
         */
        String VIDEO_HOME = "video_index";
        /**
         * 版本300 精彩视频首页
         */
        String VIDEO_HOME_VER300 = "video_index_ver300";
        /**
         * 精彩视频列表 详细信息里面的字段 plid  mid  cate  cid
         */
        String VIDEO_PLAY_LIST = "video_playurl_list";
        /**
         * 视频直播列表
         */
        String VIDEO_LIVE_LIST = "video_live_list";
        /**
         * 直播进行中视频播放页面(视频页面)
         */
        String VIDEO_LIVE = "video_live";
        /**
         * 跳转到未开播的直播列表
         */
        String VIDEO_LIVE_THREAD = "video_live_fromlivecard";
        /**
         * 跳转到我的视频
         */
        String VIDEO_MYVIDEO = "video_myvideo";
        /**
         * 跳转到观看记录
         */
        String VIDEO_MYHISTORY = "video_myhistory";

        /**
         * 精彩视频 点播
         */
        String VIDEO_VOD = "video_vod";
        /**
         * 留言社区
         */
        String FORUM_LIST = "forum_list";
        /**
         * 留言详情
         */
        String FORUM_DETAILS = "forum_details";
        /**
         * 24h热帖
         */
        String FORUM_24HOUR = "24hour";
        /**
         * 自定义模块
         */
        String WEBVIEW_COMMON = "webview_common";
        /**
         * 我的关注
         */
        String MY_ATTENTION = "myattention";
        /**
         * 电子报
         */
        String PAPER_LIST = "paper_list";
        /**
         * 电子报正文
         */
        String PAPER_DETAILS = "paper_details";
        /**
         * 小组首页
         */
        String GROUP_HALL = "group_square";
        /**
         * 圈子首页
         */
        String GROUP_DETAILS = "group_details";
        /**
         * 我的小组
         */
        String GROUP_MY = "group_my";
        /**
         * 小组帖子
         */
        String GROUP_CONTENT = "group_content";
        /**
         * 小组主题
         */
        String GROUP_TOPIC = "group_topic";
        /**
         * 小组相册
         */
        String GROUP_ALBUM_DETAIL = "group_album_detail";
        /**
         * HR通道、宣传通道、舆情通道
         */
        String SUBJECT_HALL = "subject_square";
        /**
         * 精选帖子列表
         */
        String SUBJECT_CONTENT = "subject_content";
        /**
         * 精选帖子列表
         */
        String SUBJECT_CONTENT_NAME = "subject_content_name";
        /**
         * 道德风尚
         */
        String ETHICS = "ethics";
        /**
         * 空间首页
         */
        String SPACE_INDEX = "space_index";
        /**
         * 我收藏的
         */
        String SPACE_COLLECT = "space_collect";

        /**
         * 我发帖的
         */
        String SPACE_CIRCLE_POST = "space_circle_post";

        /**
         * 我回帖的
         */
        String SPACE_CIRCLE_REPLY = "space_circle_reply";

        /**
         * 我发帖的
         */
        String SPACE_BBS_POST = "space_bbs_post";

        /**
         * 我回帖的 - 论坛
         */
        String SPACE_BBS_REPLY = "space_bbs_reply";

        /**
         * 空间 - 我的通知
         */
        String SPACE_NEWS = "space_news";

        /**
         * 空间 - 掩藏列表
         */
        String SPACE_MASKLIST = "space_masklist";
        /**
         * 空间 - 动态
         */
        String SPACE_DYNAMIC = "space_dynamic";
        /**
         * 空间 - 勋章列表
         */
        String SPACE_MEDAL = "space_medal";
        /**
         * 空间 - 勋章详情
         */
        String SPACE_MEDAL_DETAIL = "space_medal_detail";
        /**
         * 空间 - 干部相册
         */
        String SPACE_ALBUM = "space_album";
        /**
         * 空间 - 干部相册 - 相册详情
         */
        String SPACE_ALBUM_DETAIL = "space_album_detail";
        /**
         * 空间 - 留言墙 - 详情
         */
        String SPACE_WALL = "space_wall";
        /**
         * 空间 - 签名
         */
        String SPACE_SIGN = "space_sign";

        /**
         * 我收藏的 - 翼聊
         */
        String SPACE_VIDEO = "space_video";

        /**
         * 常见问题汇总
         */
        String FAQ = "public_faq";

        /**
         * 大厅（兼容原创大厅、小组大厅）
         */
        String SPECIAL_LIST = "special_list";

        /**
         * 自定义大厅（兼容原创大厅）
         */
        String SPECIAL_LIST_NORMAL = "Special";

        /**
         * 首页扫码
         */
        String LOVE_CHANNEL = "love_channel";

        /**
         * 发帖主题流转
         */
        String POST_THREAD = "post_card";
        /**
         * 发布小视频
         */
        String POST_VIDEO = "post_video";


    }
}
