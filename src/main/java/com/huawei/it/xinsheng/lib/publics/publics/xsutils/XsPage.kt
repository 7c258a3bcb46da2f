/*
 * Maps portal URLs to in-app screens, and opens each URL either natively or in a web view. Each
 * enum entry describes one URL pattern: five-argument entries match on the app, mod and act values
 * of a parsed XsUri, and three-argument entries match when the URL contains a path fragment. Every
 * entry also carries the type and subType that become a ModuleInfo. skip parses the URL once and
 * asks getModuleInfo for a module; a null result falls through to the home screen, the subject
 * screen or a web view. getModuleInfo tests its cases in a fixed order, and the first case that
 * matches decides the result.
 */
package com.huawei.it.xinsheng.lib.publics.publics.xsutils

import android.content.Context
import android.text.TextUtils

import com.huawei.it.xinsheng.lib.publics.app.hotspot.bean.ModuleInfo
import com.huawei.it.xinsheng.lib.publics.app.publics.ModuleManager
import com.huawei.it.xinsheng.lib.publics.app.subject.activity.SubjectContentActivity
import com.huawei.it.xinsheng.lib.publics.publics.config.NickInfo
import com.huawei.it.xinsheng.lib.publics.publics.config.ParseUtils
import com.huawei.it.xinsheng.lib.publics.publics.router.XsUri

import z.td.component.utils.StringUtil

/**
 * Declaration order matters to matchAll, which stops at the first entry that matches;
 * getModuleInfo instead names the entries it tests one by one.
 */
enum class XsPage {
    //新建帖子
    POST_THREAD("post", "post_card", "forum", "Index", "post"),
    //新建话题
    POST_THREAD2("post", "post_card", "forum", "Index", "special"),

    //论坛列表
    FORUM_LIST("forum", "forum_list", "forum", "List", "index"),
    //帖子详情
    FORUM_DETAIL("forum", "forum_details", "forum", "Detail", "index"),
    //帖子详情
    FORUM_DETAIL2("forum", "forum_details", "forum", "Index", "gopost"),
    ///app/index.php?app=mobile&mod=Forum&act=getBoardTopic(24小时论坛)
    FORUM_24HOUR("forum", "24hour", "mobile", "Forum", "getBoardTopic"),

    //默认专题列表
    SPECIAL_DEFAULT("special", "special_list", "mobile", "special", "listsInfo"),
    //专题详情
    SPECIAL_NORMAL("special", "Special", "special", "Special", "index"),

    //集团大圈
    GROUP_HALL("group", "group_square", "group", "index", "groups"),
    ///app/index.php?app=group&mod=index&act=plug(集团大圈内容)
    GROUP_CONTENT("group", "group_content", "group", "index", "plug"),
    ///app/index.php?app=group&mod=Album&act=index(集团相册首页)
    GROUP_ALBUM("group", "group_content", "group", "Album", "index"),
    ///app/index.php?app=group&mod=Album&act=photo(集团相册详情)
    GROUP_ALBUM_DETAIL("group", "group_album_detail", "group", "Album", "photo"),
    ///app/index.php?app=group&mod=bbs&act=detail(集团论坛)
    GROUP_FORUM_DETAIL("group", "group_details", "group", "Bbs", "detail"),
    ///app/index.php?app=group&mod=bbs&act=gopost(集团论坛)
    GROUP_FORUM_DETAIL2("group", "group_details", "group", "Bbs", "gopost"),

    ///app/index.php?app=search&mod=Isearch&act=index(搜索)
    SEARCH("search", "search", "search", "Isearch", "index"),


    ///app/index.php?app=subject&mod=web&act=square(专题频道)
    SUBJECT_HALL("subject", "subject_square", "subject", "web", "square"),
    ///app/index.php?app=subject&mod=Index&act=Index(专题)
    SUBJECT_CONTENT_ID("subject", "subject_content", "subject", "Index", "Index"),
    //专题(根据名称)
    SUBJECT_CONTENT_NAME("subject", "subject_content_name", "subject", "web", "jump"),


    ///app/index.php?app=space&mod=Index(空间)
    SPACE("space", "space_index", "space", "Index", "view"),
    ///app/index.php?app=space&mod=Index&act=index(空间动态)
    SPACE_DYNAMIC("space", "space_dynamic", "space", "Index", "index"),
    ///app/index.php?app=space&mod=Index&act=notifyIndex(空间消息)
    SPACE_NEWS("space", "space_news", "space", "Index", "notifyIndex"),
    ///app/index.php?app=space&mod=sign&act=index(天天开讲)
    SPACE_SIGN("space", "space_sign", "space", "sign", "index"),
    ///app/index.php?app=space&mod=Forum&act=index(我的帖子)
    SPACE_FORUM_POST("space", "space_bbs_post", "space", "Forum", "index"),
    ///app/index.php?app=space&mod=Forum&act=post(我的回复)
    SPACE_FORUM_REPLY("space", "space_bbs_reply", "space", "Forum", "post"),
    // (我的集团,参数recordtype=topic(发帖)/其他(回复))
    SPACE_GROUP("space", "", "space", "Group", "record"),
    ///app/index.php?app=space&mod=Album&act=index(个人相册)
    ALBUM_LIST("space", "space_album", "space", "Album", "index"),
    ///app/index.php?app=space&mod=Album&act=photo(个人相册详情)
    ALBUM_DETAIL("space", "space_album_detail", "space", "Album", "photo"),
    ///app/index.php?app=space&mod=Album&act=showAlbum(相册详情)
    ALBUM_DETAIL2("space", "space_album_detail", "space", "Album", "showAlbum"),
    ///app/index.php?app=space&mod=Share&act=index(我的收藏)
    COLLECTION("space", "space_collect", "space", "Share", "index"),
    ///app/index.php?app=space&mod=Wall&act=index(个人留言板)
    MSG_BOARD("space", "space_wall", "space", "Wall", "index"),
    //app/index.php?app=space&mod=Medal&act=index(我的勋章)
    MEDAL_LIST("space", "space_medal", "space", "Medal", "index"),
    //app/index.php?app=space&mod=MedalList&act=costomMedal(我的勋章)
    MEDAL_LIST2("space", "space_medal", "space", "MedalList", "costomMedal"),
    //app/index.php?app=space&mod=MedalList&act=detail(勋章详情)
    MEDAL_DETAIL("space", "space_medal_detail", "space", "MedalList", "detail"),
    //app/index.php?app=mobile&mod=space&act=maskList(马甲列表)
    NICK_LIST("space", "space_masklist", "mobile", "space", "maskList"),
    //app/index.php?app=space&mod=info&act=baseinfo(马甲列表)
    NICK_LIST2("space", "space_masklist", "space", "Info", "baseinfo"),

    /**
     * Like the other five-argument entries, this one is matched only by app, mod and act; its path
     * stays empty.
     */
    VIDEO_LIVE_THREAD("video", "video_live_fromlivecard", "video", "index", "live"),

    //mobile/health
    HEALTH("", "", "mobile", "health", ""),
    //topic/RoleModels
    ROLE_MODEL("", "", "topic", "RoleModels", ""),
    //mobile/ethics
    ETHICS("", "", "mobile", "ethics", "index"),

    //视频模块
    VIDEO_UPLOAD("post", "post_video", "toUploadVideo"),
    /**
     * VIDEO_PLAY and VIDEO_LIVE are only tested inside the isVideo branch of getModuleInfo, so a
     * URL containing their path elsewhere is not resolved by them there.
     */
    VIDEO_PLAY("video", "video_vod", "playVideoInfo"),
    VIDEO_LIVE("video", "video_live", "toVideoLive"),

    /**
     * The three-argument entries below have an empty app, so match checks only whether the whole
     * URL contains their path, and any URL containing "hotrankings" or "/m/find" counts as a hit.
     */
    SPECIAL("", "", "/app/special/index"),
    SPECIAL_SUBJECT("", "", "special/subject"),
    SPECIAL_DETAIL("", "", "app/special/common"),
    SPECIAL_DETAIL2("", "", "app/special/column"),
    FIND("", "", "/m/find"),
    HOT_LIST("", "", "hotrankings"),
    DELETE_MASK("", "", "/m/deleteMask"),
    /**
     * This uses the three-argument form, so "mobile" and "ForumApp" become type and subType rather
     * than app and mod, and matching uses the path "paperlist".
     */
    PAPER_LIST("mobile", "ForumApp", "paperlist"),
    ;

    /**
     * type and subType are copied into every ModuleInfo an entry builds; an empty subType (as in
     * SPACE_GROUP) is why that case builds its ModuleInfo by hand.
     */
    internal var type = ""
    internal var subType = ""
    /**
     * Only three-argument entries set path, and only five-argument entries set app, mod and act;
     * the unset group stays "", which is what match uses to pick its rule.
     */
    internal var path = ""
    internal var app = ""
    internal var mod = ""
    internal var act = ""

    /**
     * Leaves app empty, so match falls back to a substring test on the URL.
     */
    constructor(type: String, subType: String, path: String) {
        this.type = type
        this.subType = subType
        this.path = path
    }

    /**
     * Leaves path empty; every entry built this way has a non-empty app, so match never reaches
     * the substring test for it.
     */
    constructor(type: String, subType: String, app: String, mod: String, act: String) {
        this.type = type
        this.subType = subType
        this.app = app
        this.mod = mod
        this.act = act
    }

    /**
     * Parses the string into a new XsUri on every call; the private overload lets callers that
     * already hold an XsUri avoid parsing again.
     */
    fun match(url: String): Boolean {
        return match(XsUri(url))
    }

    /**
     * With app set, all three parts must agree, case-insensitively: an entry of forum/List/index
     * matches a URL whose values are FORUM/list/INDEX.
     */
    private fun match(xsUri: XsUri): Boolean {
        return if (!TextUtils.isEmpty(app)) {
            equal(app, xsUri.app) && equal(mod, xsUri.mod) && equal(act, xsUri.act)
        } else {
            xsUri.url.contains(path)
        }
    }

    /**
     * Two empty or null values count as equal, so an entry with an empty act matches only URLs
     * with no act; otherwise the comparison ignores case, and a null on one side with text on the
     * other fails.
     */
    private fun equal(a: String?, b: String?): Boolean {
        return (TextUtils.isEmpty(a) && TextUtils.isEmpty(b)) || a.equals(b, ignoreCase = true)
    }

    /**
     * The overloads differ only in how much they pass to ModuleInfo; the data value is usually an
     * id taken from the URL.
     */
    private fun toModuleInfo(): ModuleInfo {
        return ModuleInfo(type, subType)
    }

    private fun toModuleInfo(data: String?): ModuleInfo {
        return ModuleInfo(type, subType, data)
    }

    fun toModuleInfo(title: String, data: String): ModuleInfo {
        return ModuleInfo(type, subType, title, data)
    }

    fun toModuleInfo(title: String, data: String, parentId: Int): ModuleInfo {
        return ModuleInfo(type, subType, title, data, parentId)
    }

    companion object {

        /**
         * True for URLs containing either special detail path, using the substring rule of the
         * three-argument entries.
         */
        fun needToHideTitle(url: String): Boolean {
            return SPECIAL_DETAIL.match(url) || SPECIAL_DETAIL2.match(url)
        }

        fun matchAll(url: String): Boolean {
            return matchAll(XsUri(url))
        }

        private fun matchAll(xsUri: XsUri): Boolean {
            // Returns as soon as one entry matches and false only after all entries fail; an
            // empty-act entry does not match by itself, because equal still needs app and mod to
            // agree.
            for (type in values()) {
                if (type.match(xsUri)) {
                    return true
                }
            }
            return false
        }

        /**
         * Defaults openByH5 to true, so the native forum-detail cases in getModuleInfo are skipped
         * for these calls.
         */
        fun skip(context: Context, url: String) {
            skip(context, url, true)
        }

        fun skip(context: Context, url: String, openByH5: Boolean) {
            // An empty URL does nothing: there is no module lookup, no navigation and no web view.
            if (!TextUtils.isEmpty(url)) {
                val xsUri = XsUri(url)
                var moduleInfo = getModuleInfo(xsUri, openByH5)
                if (moduleInfo == null) {
                    // The home-page and subject fallbacks run only when no module was found, and
                    // the home check comes first; a home path with any query string is not sent
                    // home.
                    if ((xsUri.path?.contains("/cn/index", true) == true
                                || xsUri.path?.contains("/en/index", true) == true)
                        && TextUtils.isEmpty(xsUri.query)
                    ) {
                        ActivitySkipUtils.appHomeSkipCleanTop7Switch(context, 0)
                        return
                    } else if (SPECIAL_SUBJECT.match(xsUri)) {
                        // The sid text is turned into a number by ParseUtils.parseLong before the
                        // subject screen is opened.
                        SubjectContentActivity.skipThis(context, ParseUtils.parseLong(xsUri.sid), true)
                        return
                    }
                }
                // Any other URL that resolves to no module is opened in a web view.
                if (moduleInfo != null) {
                    ModuleManager.skip(context, moduleInfo)
                } else {
                    LinkUtils.openWebView(context, url)
                }
            }
        }

        /**
         * 根据url解析出该URL在APP中的模块信息
         * @param xsUri 门户URL
         * @param openByH5 true:需要使用H5打开，false：使用原生打开(如果能)
         */
        fun getModuleInfo(xsUri: XsUri, openByH5: Boolean): ModuleInfo? {
            var moduleInfo: ModuleInfo? = null
            // With openByH5 false, forum and group forum detail URLs open natively; with true,
            // none of the later php cases test these four entries, so such URLs get no module from
            // them.
            if (!openByH5) {
                when {
                    FORUM_DETAIL.match(xsUri) -> {
                        // tid is preferred and id is used only when tid is null.
                        moduleInfo =
                            FORUM_DETAIL.toModuleInfo(if (xsUri.tid != null) xsUri.tid else xsUri.id)
                        // A fragment such as "p15" names a floor, so pid becomes "15"; any other
                        // fragment, or none, takes pid from the query instead.
                        if (xsUri.fragment?.startsWith("p") == true) {
                            moduleInfo.param.pid = xsUri.fragment?.substring(1)
                        } else {
                            moduleInfo.param.pid = xsUri.pid
                        }
                    }
                    FORUM_DETAIL2.match(xsUri) -> {//帖子详情(包括楼层)
                        moduleInfo =
                            FORUM_DETAIL2.toModuleInfo(if (xsUri.tid != null) xsUri.tid else xsUri.id)
                        moduleInfo.param.pid = xsUri.pid
                        moduleInfo.param.cid = xsUri.cid
                    }
                    GROUP_FORUM_DETAIL.match(xsUri) -> {
                        // Unlike the other three detail cases, this one passes tid with no
                        // fallback to id.
                        moduleInfo = GROUP_FORUM_DETAIL.toModuleInfo(xsUri.tid)
                        if (xsUri.fragment?.startsWith("p") == true) {
                            moduleInfo.param.pid = xsUri.fragment?.substring(1)
                        } else {
                            moduleInfo.param.pid = xsUri.pid
                        }
                    }
                    GROUP_FORUM_DETAIL2.match(xsUri) -> {
                        moduleInfo =
                            GROUP_FORUM_DETAIL2.toModuleInfo(if (xsUri.tid != null) xsUri.tid else xsUri.id)
                        moduleInfo.param.pid = xsUri.pid
                        moduleInfo.param.cid = xsUri.cid
                    }
                }
            }
            if (moduleInfo != null) {
                // The early return keeps native detail results out of the later branches; the url
                // is still stored on them, as the end of the method does for every other result.
                moduleInfo.url = xsUri.url
                return moduleInfo
            }
            if (xsUri.isPhp) {
                moduleInfo = when {
                    // Both post entries build their module from POST_THREAD, so they lead to the
                    // same screen with the same cate.
                    POST_THREAD.match(xsUri) || POST_THREAD2.match(xsUri) -> { //新建帖子
                        POST_THREAD.toModuleInfo(xsUri.classStr).apply {
                            param.cate = xsUri.cate
                        }
                    }
                    //论坛列表
                    FORUM_LIST.match(xsUri) -> {
                        FORUM_LIST.toModuleInfo(xsUri.classStr).apply {
                            param.cate = xsUri.cate
                            param.changeTitle = true
                            param.cityId = xsUri.cityId
                        }
                    }
                    FORUM_24HOUR.match(xsUri) -> {
                        FORUM_24HOUR.toModuleInfo().apply {
                            param.changeTitle = true
                        }
                    }
                    SPECIAL_DEFAULT.match(xsUri) -> //默认专题列表
                        SPECIAL_DEFAULT.toModuleInfo(xsUri.domain)
                    SPECIAL_NORMAL.match(xsUri) -> //专题详情
                        SPECIAL_NORMAL.toModuleInfo(xsUri.id)
                    GROUP_HALL.match(xsUri) -> { //集团大圈
                        GROUP_HALL.toModuleInfo()
                    }
                    //<! 集团大圈内容页 -->
                    GROUP_CONTENT.match(xsUri) -> {
                        GROUP_CONTENT.toModuleInfo(xsUri.gid).apply { param.plid = xsUri.plid }
                    }
                    //<! 集团相册 -->
                    GROUP_ALBUM.match(xsUri) -> {
                        GROUP_ALBUM.toModuleInfo(xsUri.gid).apply { param.plid = xsUri.plid }
                    }
                    GROUP_ALBUM_DETAIL.match(xsUri) -> {
                        GROUP_ALBUM_DETAIL.toModuleInfo(xsUri.gid).apply { param.aid = xsUri.aid }
                    }
                    //<! 搜索结果页 -->
                    SEARCH.match(xsUri) -> {
                        SEARCH.toModuleInfo(xsUri.type)
                    }
                    //<! 专题频道 -->
                    SUBJECT_HALL.match(xsUri) -> {
                        SUBJECT_HALL.toModuleInfo()
                    }
                    //专题频道(根据ID)
                    SUBJECT_CONTENT_ID.match(xsUri) -> {
                        SUBJECT_CONTENT_ID.toModuleInfo(xsUri.id)
                    }
                    //专题频道(根据名称)
                    SUBJECT_CONTENT_NAME.match(xsUri) -> {
                        // The name is URL-decoded before it is stored, so the module receives
                        // plain text rather than percent-escapes.
                        SUBJECT_CONTENT_NAME.toModuleInfo(StringUtil.decodeURL(xsUri.name))
                    }
                    //<! 个人空间 -->
                    SPACE.match(xsUri) -> {
                        SPACE.toModuleInfo(xsUri.maskId)
                    }
                    //空间动态
                    SPACE_DYNAMIC.match(xsUri) -> {
                        SPACE_DYNAMIC.toModuleInfo(xsUri.maskId)
                    }
                    //空间消息
                    SPACE_NEWS.match(xsUri) -> {
                        SPACE_NEWS.toModuleInfo(xsUri.maskId)
                    }
                    //天天开讲
                    SPACE_SIGN.match(xsUri) -> {
                        SPACE_SIGN.toModuleInfo(xsUri.maskId)
                    }
                    //我的帖子(post)
                    SPACE_FORUM_POST.match(xsUri) -> {
                        SPACE_FORUM_POST.toModuleInfo(xsUri.maskId)
                    }
                    //我的帖子(reply)
                    SPACE_FORUM_REPLY.match(xsUri) -> {
                        SPACE_FORUM_REPLY.toModuleInfo(xsUri.maskId)
                    }
                    //我的集团(topic[发帖]/其他[回复])
                    SPACE_GROUP.match(xsUri) -> {
                        // Only the exact, case-sensitive value "topic" picks the post list; a
                        // null, missing or differently cased recordtype gives the reply list.
                        val subType = if (xsUri.recordtype?.equals("topic") == true) {
                            "space_circle_post"
                        } else {
                            "space_circle_reply"
                        }
                        // SPACE_GROUP has an empty subType, so the ModuleInfo is built here with
                        // the subType chosen above.
                        ModuleInfo("space", subType, xsUri.maskId)
                    }
                    //空间相册
                    ALBUM_LIST.match(xsUri) -> {
                        ALBUM_LIST.toModuleInfo(xsUri.maskId)
                    }
                    //空间相册
                    ALBUM_DETAIL.match(xsUri) -> {
                        ALBUM_DETAIL.toModuleInfo(xsUri.maskId).apply {
                            // id takes priority over aid; aid is used only when id is null.
                            param.aid = xsUri.id ?: xsUri.aid
                        }
                    }
                    //相册详情
                    ALBUM_DETAIL2.match(xsUri) -> {
                        ALBUM_DETAIL2.toModuleInfo(xsUri.maskId).apply {
                            param.aid = xsUri.id ?: xsUri.aid
                        }
                    }
                    //收藏夹
                    COLLECTION.match(xsUri) -> {
                        COLLECTION.toModuleInfo(xsUri.maskId)
                    }
                    //留言板
                    MSG_BOARD.match(xsUri) -> {
                        MSG_BOARD.toModuleInfo(xsUri.maskId)
                    }
                    //勋章列表
                    MEDAL_LIST.match(xsUri) || MEDAL_LIST2.match(xsUri) -> {
                        // Either medal list URL leads to the MEDAL_LIST module, so both open the
                        // same screen.
                        MEDAL_LIST.toModuleInfo(xsUri.maskId)
                    }
                    //勋章详情
                    MEDAL_DETAIL.match(xsUri) -> {
                        MEDAL_DETAIL.toModuleInfo(xsUri.id)
                    }
                    //马甲列表
                    NICK_LIST.match(xsUri) || NICK_LIST2.match(xsUri) -> {
                        // Either mask list URL leads to the NICK_LIST module, in the same way as
                        // the medal lists.
                        NICK_LIST.toModuleInfo(xsUri.maskId)
                    }
                    //直播回复
                    VIDEO_LIVE_THREAD.match(xsUri) -> {
                        VIDEO_LIVE_THREAD.toModuleInfo(xsUri.id)
                    }
                    else -> null
                }
            } else if (xsUri.isVideo) {
                // The else arm returns moduleInfo, which is always null at this point, since any
                // earlier non-null value was returned before the php branch.
                moduleInfo = when {
                    VIDEO_UPLOAD.match(xsUri) -> VIDEO_UPLOAD.toModuleInfo()
                    VIDEO_PLAY.match(xsUri) -> VIDEO_PLAY.toModuleInfo(xsUri.infoId)
                    VIDEO_LIVE.match(xsUri) -> VIDEO_LIVE.toModuleInfo(xsUri.infoId)
                    else -> moduleInfo
                }
            } else if (xsUri.isPaper) {
                // Inside this branch, the named xsUri.match cases are tested first, then the
                // generic sortId and newsInfo rules; the first that holds decides whether a list
                // or a details module is built.
                moduleInfo = when {
                    xsUri.match("showNewHwrPaper")
                            || xsUri.match("showLatestNewsInfoList")
                            || xsUri.match("morePrePublication")
                            || xsUri.match("showLatestMagazineList") -> {
                        ModuleInfo("paper", "paper_list", xsUri.sortId).apply {
                            // For a fragment of "newsInfo=42,x" the infoId is "42"; with no comma
                            // after the key it runs to the end of the fragment.
                            if (xsUri.fragment != null && xsUri.fragment!!.contains("newsInfo=", true)) {
                                try {
                                    // subType is switched to the details page before the infoId is
                                    // cut out, so the module stays a details module even if the
                                    // extraction fails.
                                    subType = "paper_details"
                                    val start = xsUri.fragment!!.indexOf("newsInfo=", 0, true) + "newsInfo=".length
                                    val d = xsUri.fragment!!.indexOf(",", start)
                                    param.infoId = xsUri.fragment!!.substring(
                                        start,
                                        if (d == -1) xsUri.fragment!!.length else d
                                    )
                                } catch (e: Exception) {
                                }
                            }
                        }
                    }
                    xsUri.match("getPeopleSeeAndLoveInfos") -> {
                        ModuleInfo("paper", "paper_list", "1")
                    }
                    //搜索1
                    xsUri.match("switchPublication") -> {
                        if (xsUri.fragment != null && xsUri.fragment!!.contains(
                                "newsInfo=",
                                true
                            )
                        ) {
                            try {
                                // Here d is the first comma anywhere in the fragment, not the
                                // first after the key; if that comma comes before "newsInfo=", the
                                // end index is below the start, substring throws, and the catch
                                // returns the list page.
                                val d = xsUri.fragment!!.indexOf(",")
                                ModuleInfo(
                                    "paper",
                                    "paper_details",
                                    xsUri.sortId
                                ).apply {
                                    param.infoId = xsUri.fragment!!.substring(
                                        xsUri.fragment!!.indexOf("newsInfo=", 0, true) + "newsInfo=".length,
                                        if (d == -1) xsUri.fragment!!.length else xsUri.fragment!!.indexOf(
                                            ","
                                        )
                                    )
                                    param.cate = xsUri.cateId
                                }
                            } catch (e: Exception) {
                                ModuleInfo("paper", "paper_list", xsUri.sortId)
                            }
                        } else {
                            ModuleInfo("paper", "paper_list", xsUri.sortId)
                        }
                    }
                    //搜索2
                    xsUri.match("showSelNewsInfo")
                            || xsUri.match("showNewMagazineInfo") -> {
                        ModuleInfo("paper", "paper_details", xsUri.sortId).apply {
                            param.infoId = xsUri.infoId
                            param.cate = xsUri.cateId
                        }
                    }
                    xsUri.match("readAttention") -> {
                        // The sort value is fixed here rather than read from the URL; infoId and
                        // cate still come from the query.
                        ModuleInfo("paper", "paper_details", "21").apply {
                            param.infoId = xsUri.infoId
                            param.cate = xsUri.cateId
                        }
                    }
                    xsUri.match("showNewHwrPaperInfo") -> {
                        ModuleInfo("paper", "paper_details", xsUri.sortId).apply {
                            // This case reads infoId from the newsInfo query value rather than
                            // from infoId.
                            param.infoId = xsUri.newsInfo
                            param.cate = xsUri.cateId
                        }
                    }
                    !TextUtils.isEmpty(xsUri.sortId) && !TextUtils.isEmpty(xsUri.newsInfo) -> {
                        try {
                            // fragment!! throws when the URL has a newsInfo query value but no
                            // fragment. The catch then uses the query value xsUri.newsInfo
                            // instead, as does a fragment without the key.
                            val d = xsUri.fragment!!.indexOf(",")
                            // This lookup is case-sensitive, unlike the contains checks in the
                            // earlier fragment cases, so "NEWSINFO=" in the fragment is not found
                            // and the query value is used.
                            val keyIndex = xsUri.fragment!!.indexOf("newsInfo=")
                            ModuleInfo("paper", "paper_details", xsUri.sortId).apply {
                                param.infoId = if (keyIndex == -1) xsUri.newsInfo
                                else xsUri.fragment!!.substring(
                                    keyIndex + "newsInfo=".length,
                                    if (d == -1) xsUri.fragment!!.length else xsUri.fragment!!.indexOf(
                                        ","
                                    )
                                )
                                param.cate = xsUri.cateId
                            }
                        } catch (e: Exception) {
                            ModuleInfo("paper", "paper_details", xsUri.sortId).apply {
                                param.infoId = xsUri.newsInfo
                                param.cate = xsUri.cateId
                            }
                        }
                    }
                    // With a sortId but no newsInfo, the URL opens the paper list for that sort.
                    !TextUtils.isEmpty(xsUri.sortId) -> {
                        ModuleInfo("paper", "paper_list", xsUri.sortId)
                    }
                    else -> moduleInfo
                }
            }
            else if (TextUtils.equals(xsUri.app, "diy") && TextUtils.equals(xsUri.mod, "show")) {
                // The page value from the URL becomes the data of a special list module.
                moduleInfo = ModuleInfo("special", "special_list", xsUri.page)
            } else {
                when {
                    // This is only for query-less paths: "/app/special/abc.html" gives the domain
                    // "abc", cut between the last slash and the first ".html"; a path without
                    // ".html" makes substring throw, the catch leaves moduleInfo null, and skip
                    // can then try SPECIAL_SUBJECT.
                    xsUri.path?.contains("/special/", true) == true
                            && TextUtils.isEmpty(xsUri.query) -> {
                        try {
                            val domain = xsUri.path!!.substring(
                                xsUri.path!!.lastIndexOf("/") + 1,
                                xsUri.path!!.indexOf(".html")
                            )
                            moduleInfo = ModuleInfo("special", "special_list", domain)
                        } catch (e: Exception) {

                        }
                    }
                    // The suffix tests ignore case and compare the whole URL, so a query string or
                    // fragment after ".html" stops them from matching.
                    xsUri.url.endsWith("/help/faq.html", true) -> {
                        moduleInfo = ModuleInfo("public", "public_faq")
                    }
                    xsUri.url.endsWith("/video/index.html", true) -> {
                        moduleInfo = ModuleInfo("video", "video_index_ver300")
                    }
                    // The index and lists pages both lead to the same video module.
                    xsUri.url.endsWith("/video/lists.html", true) -> {
                        moduleInfo = ModuleInfo("video", "video_index_ver300")
                    }
                    xsUri.url.endsWith("/video/myvideo.html", true) -> {
                        // The data here comes from NickInfo.getMaskId(), not from the URL.
                        moduleInfo = ModuleInfo("video", "video_myvideo", NickInfo.getMaskId())
                    }
                    xsUri.url.endsWith("/video/myhistory.html", true) -> {
                        moduleInfo = ModuleInfo("video", "video_myhistory")
                    }
                }
            }
            // Every non-null result carries the URL it was built from; a null result returns null,
            // and skip then opens a web view unless its own fallbacks apply.
            moduleInfo?.url = xsUri.url
            return moduleInfo
        }
    }
}
