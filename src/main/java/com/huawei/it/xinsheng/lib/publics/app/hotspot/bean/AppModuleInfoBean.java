/*
 * Holds one app module entry: a title, an id, an icon, a URL, a type and a subType taken from the
 * TYPE and SUB_TYPE constants, and a nested param object with extra string fields. The
 * constructors set type, subType and title directly and write data, parentId or cate into the
 * param object. Every getter and setter except the language pair passes its value through
 * VOUtil.get, both when storing and when returning it. Equality and hashing use only id and title.
 * AppModuleInfoBeanWapper holds a list of these beans in its result field.
 */
package com.huawei.it.xinsheng.lib.publics.app.hotspot.bean;

import com.huawei.it.xinsheng.lib.publics.publics.xsutils.VOUtil;

import java.util.List;

import z.td.component.bean.base.BaseBean;

public class AppModuleInfoBean extends BaseBean {
    private static final long serialVersionUID = -2771364830324250464L;

    /**
     * 次序
     */
    private int sort;
    /**
     * Created up front so the constructors can write param fields without a null check; setParam
     * can replace it later.
     */
    private AppModuleInfoBeanParame param = new AppModuleInfoBeanParame();

    /**
     * The empty-string defaults for id and title let hashCode and equals run on a bean whose id
     * and title were never set.
     */
    private String id = ""; //传入许可回来的ID
    private String icon = ""; //传入许可回来的icon

    private String icon_label = ""; //ICON.Label
    private String title = ""; //APP标题
    private String type = ""; //APP类型
    private String subType = ""; //APP子类型
    private String url = ""; //APP Url
    /**
     * Has no default, so it stays null until setIsEnglish is called, and getIsEngLish returns
     * false until then.
     */
    private String lang;

    public AppModuleInfoBean() {

    }

    public AppModuleInfoBean(String type, String subType) {
        this.type = type;
        this.subType = subType;
    }

    /**
     * Writes data into the param object created by the field initializer, not into a field of this
     * bean.
     */
    public AppModuleInfoBean(String type, String subType, String data) {
        this.type = type;
        this.subType = subType;
        param.data = data;
    }

    public AppModuleInfoBean(String title, String type, String subType, String data) {
        this.title = title;
        this.type = type;
        this.subType = subType;
        param.data = data;
    }

    /**
     * parentId is stored in param; the other constructors leave it at the int default of 0.
     */
    public AppModuleInfoBean(String title, String type, String subType, String data, int parentId) {
        this.title = title;
        this.type = type;
        this.subType = subType;
        param.data = data;
        param.parentId = parentId;
    }

    /**
     * Same as the four-argument constructor, but also stores cate in param.
     */
    public AppModuleInfoBean(String title, String type, String subType, String data, String cate) {
        this.title = title;
        this.type = type;
        this.subType = subType;
        param.data = data;
        param.cate = cate;
    }

    public int getSort() {
        return VOUtil.get(sort);
    }

    public void setSort(int sort) {
        this.sort = VOUtil.get(sort);
    }

    public AppModuleInfoBeanParame getParam() {
        return VOUtil.get(param);
    }

    public void setParam(AppModuleInfoBeanParame param) {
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

    public void setUrl(String url) {
        this.url = VOUtil.get(url);
    }

    public boolean getIsEngLish() {
        // Putting the literal first means a null lang gives false instead of throwing. Any value
        // other than "en", including "cn", also gives false.
        return "en".equals(lang);
    }

    public void setIsEnglish(boolean isEnglish) {
        // true stores "en" and false stores "cn", so after this call lang is never null.
        lang = isEnglish ? "en" : "cn";
    }

    /**
     * Extra fields for a module entry. They are public, and the outer constructors write them
     * directly; the string fields default to "".
     */
    public static class AppModuleInfoBeanParame extends BaseBean {
        private static final long serialVersionUID = -7632066488766632284L;

        public String data = "";
        public String cate = "";
        public String infoId = "";
        public String changeTitle = "";
        public String pid = "";//存储帖子id
        public String aid = "";//存储回复id
        public String cid = "";
        public String isIdea = "";
        public String plid = "";//存储管理板块id
        public int parentId;

    }

    /**
     * Values for the type field, one for each channel or feature area.
     */
    public interface TYPE {
        /** 首页 */
        String TYPE_HOME = "index";
        /** 论坛频道 */
        String TYPE_BBS = "forum";
        /** 圈子频道 */
        String TYPE_CIRCLE = "group";
        /** 视频直播 */
        String TYPE_LIVE = "live";
        /** 正式组织 */
        String TYPE_ORGANIZE = "organize";
        /** 邮箱助手 */
        String TYPE_PAPER = "paper";
        /** 发帖载体 */
        String TYPE_POST = "post";

        /** 官方号 */
        String TYPE_PUBLIC = "public";

        /** 搜索 */
        String TYPE_SEARCH = "search";

        /** 个人 */
        String TYPE_SPACE = "space";

        /** 专题频道 */
        String TYPE_SPECIALTOP= "special";

        /** 主题频道 */
        String TYPE_SUBJECT= "subject";

        /** 视频 */
        String TYPE_VIDEO = "video";
        /** 外链 */
        String TYPE_WEBURL = "webview";
    }

    /**
     * Values for the subType field, each naming a page inside one of the TYPE areas.
     */
    public interface SUB_TYPE {
        /** 默认首页 */
        String SUB_TYPE_HOME_DEFAULT = "headline";
        /** 论坛默认页 */
        String SUB_TYPE_BBS_DEFAULT = "forum_list";
        /** 论坛板块 */
        String SUB_TYPE_BBS_DETAILS = "forum_details";
        /** 24小时 */
        String SUB_TYPE_BBS_24HORUS="24hour";
        /** 视频默认 */
        String SUB_TYPE_VIDEO_DEFAULT = "video_list";
        /** 默认直播 */
        String SUB_TYPE_VIDEO_LIVE = "video_live";


        /** 从直播卡片进入的直播 */
        String SUB_TYPE_VIDEO_LIVE_FROMLIVECARD = "video_live_fromlivecard";
        /** 视频首页 */
        String SUB_TYPE_VIDEO_HOME = "video_index";
        /** 视频首页(3.0.0) */
        String SUB_TYPE_VIDEO_HOME_VER300 = "video_index_ver300";
        /** 视频点播 */
        String SUB_TYPE_VIDEO_VOD = "video_vod";
        /** 视频观看历史 */
        String SUB_TYPE_VIDEO_MYHISTORY = "video_myhistory";
        /** 视频我的视频 */
        String SUB_TYPE_VIDEO_MYVIDEO = "video_myvideo";
        /**播放线路列表*/
        String SUB_TYPE_VIDEO_PLAYURL_LIST="video_playurl_list";
        /** 圈子默认首页 */
        String SUB_TYPE_CIRCLE_HALL = "group_square";
        /** 圈子我的圈子 */
        String SUB_TYPE_CIRCLE_MINE = "group_my";
        /** 圈子内容页 */
        String SUB_TYPE_CIRCLE_CONTENT = "group_content";
        /** 圈子详情页 */
        String SUB_TYPE_CIRCLE_DETAILS = "group_details";
        /** 圈子精品话题*/
        String SUB_TYPE_CIRCLE_BESTTOPIC="group_topic";

        /** 圈子相册页 */
        String SUB_TYPE_CIRCLE_ALBUM_DETAIL = "group_album_detail";

        /** 官方号 - 常见问题 */
        String SUB_TYPE_PUBLIC_FAQ = "public_faq";
        String SUB_TYPE_PUBLIC_LOVE = "love_channel";

        /** 个人中心 - 首页 */
        String SUB_TYPE_SPACE_INDEX = "space_index";

        /** 个人中心 - 圈子投稿 */
        String SUB_TYPE_SPACE_CIRCLE_POST = "space_circle_post";

        /** 个人中心 - 圈子回复 */
        String SUB_TYPE_SPACE_CIRCLE_REPLY = "space_circle_reply";

        /** 个人中心 - 论坛投稿 */
        String SUB_TYPE_SPACE_BBS_POST = "space_bbs_post";

        /** 个人中心 - 论坛回复 */
        String SUB_TYPE_SPACE_BBS_REPLY = "space_bbs_reply";

        /**个人中心 - 视频 */
        String SUB_TYPE_SPACE_VIDEO="space_video";

        /** 个人中心 - 签名设置 */
        String SUB_TYPE_SPACE_SIGN = "space_sign";

        /** 个人中心 - 关注屏蔽 */
        String SUB_TYPE_SPACE_MASKLIST = "space_masklist";

        /** 个人中心 - 我的相册列表 */
        String SUB_TYPE_SPACE_ALBUM = "space_album";
        /**  个人中心 - 我的相册详情 */
        String SUB_TYPE_SPACE_ALBUM_DETAIL = "space_album_detail";

        /** 个人中心 - 空间首页 */
        String SUB_TYPE_SPACE_WALL = "space_wall";
        /** 个人中心 - 邮箱新闻列表 */
        String SUB_TYPE_SPACE_NEWS = "space_news";
        /** 个人中心 - 我的收藏 */
        String SUB_TYPE_SPACE_COLLECT = "space_collect";
        /** 个人中心 - 我的动态 */
        String SUB_TYPE_SPACE_DYNAMIC = "space_dynamic";
        /** 个人中心 - 我的勋章列表 */
        String SUB_TYPE_SPACE_MEDAL = "space_medal";
        /** 个人中心 - 我的勋章详情 */
        String SUB_TYPE_SPACE_MEDAL_DETAIL = "space_medal_detail";
        /** 发帖载体 - 自定义的名片格式 */
        String SUB_TYPE_POST_BBSCARD = "post_card";
        /** 发帖载体 - 视频 */
        String SUB_TYPE_POST_VIDEO = "post_video";
        /** 邮箱助手 默认*/
        String SUB_TYPE_PAPER_DEFAULT = "paper_list";
        /** 邮箱助手 详情 */
        String SUB_TYPE_PAPER_DETAILS = "paper_details";
        /** 专题/角度 默认*/
        String SUB_TYPE_SPECIALTOP_DEFAULT = "special_list";

        /**角度 详情 */
        String SUB_TYPE_SPECIALTOP_NORMAL = "Special";

        /** 主题默认*/
        String SUB_TYPE_SUBJECT_HALL= "subject_square";
        /** 主题内容页*/
        String SUB_TYPE_SUBJECT_CONTENT = "subject_content";

    }

    /**
     * Built from the same two fields that equals compares, so equal beans get equal hashes.
     * Example: id "" (hash 0) and title "a" (hash 97) give 31*0+97 = 97. It reads the fields
     * directly, not through the getters.
     */
    @Override
    public int hashCode() {
        int result = id.hashCode();
        result = 31 * result + title.hashCode();
        return result;
    }

    @Override
    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }
        // Only id and title are compared. Two beans with the same id and title but a different
        // type, url or param are equal.
        if (o instanceof AppModuleInfoBean) {
            AppModuleInfoBean other = (AppModuleInfoBean) o;
            return id.equals(other.id)
                    && title.equals(other.title);
        }
        // Any object that is not an AppModuleInfoBean is passed to BaseBean's equals.
        return super.equals(o);
    }

    // ---------------------------解析字段------------------------------

    public static class AppModuleInfoBeanWapper extends BaseBean {
        private static final long serialVersionUID = 8121777820637370850L;

        /**
         * Not initialized, so it is null until it is assigned.
         */
        public List<AppModuleInfoBean> result;

    }



}
