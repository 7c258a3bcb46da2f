/*
 * Turns a link into a native app screen, or opens it in a web view when no screen fits. test drops
 * empty input and passes the rest to routeUrl. routeUrl parses the link into an XsRouterBean and
 * takes one branch by its isPhp, isVideo or isPaper flag, or falls to path matching. The branch
 * builds at most one AppModuleInfoBean: a type, a subtype, an optional id, and extra params filled
 * in afterwards. A final step uses the language flags and isHandle to choose among a web view,
 * AppModuleInfoManager.skipAppModuleByData, or nothing.
 */
package com.huawei.it.xinsheng.lib.publics.publics.xsutils

import android.content.Context
import android.text.TextUtils

import com.huawei.it.xinsheng.lib.publics.app.hotspot.bean.AppModuleInfoBean
import com.huawei.it.xinsheng.lib.publics.app.publics.AppModuleInfoManager
import com.huawei.it.xinsheng.lib.publics.publics.config.NickInfo
import com.huawei.it.xinsheng.stub.AppConfigs

/**
 * @desc    Router for xinsheng app.
 */
fun test(context: Context, url: String) {
    // An empty url does nothing at all, not even a web view; only non-empty strings reach
    // routeUrl.
    if (!TextUtils.isEmpty(url)) {
        routeUrl(context, url)
    }
}

/**
 * Builds appModuleInfoBean in one branch and opens it only at the end, so every branch just
 * assigns the bean and its params without navigating. The one exception is the home page case,
 * which navigates at once and records that in isHandle.
 */
private fun routeUrl(context: Context, url: String) {
    // Set only by the home page branch. It stops the final fallback from also opening a web view
    // when no bean was built.
    var isHandle: Boolean = false
    // Every flag and field read below (isPhp, equalsOther, tid, fragment, and so on) comes from
    // this parsed bean. The url string itself is used again only in the endsWith checks and the
    // web view calls.
    val routerBean: XsRouterBean = XsRouterBean(url).valueOf()
    var appModuleInfoBean: AppModuleInfoBean? = null
    // Each php route is matched by equalsOther with three names, and the first matching else-if
    // wins. A php link that matches none leaves the bean null and ends in a web view.
    if (routerBean.isPhp) {
        if (
            routerBean.equalsOther("forum", "Index", "special") ||
            routerBean.equalsOther("forum", "Index", "post")
        ) {
            // The special and post triples both open the same post card, keyed by classStr and
            // carrying cate.
            appModuleInfoBean =
                AppModuleInfoBean("post", "post_card", routerBean.classStr)
            appModuleInfoBean.getParam().cate = routerBean.cate
        } else if (routerBean.equalsOther("forum", "List", "index")) {
            appModuleInfoBean =
                AppModuleInfoBean("forum", "forum_list", routerBean.classStr)
            appModuleInfoBean.getParam().cate = routerBean.cate
            appModuleInfoBean.getParam().changeTitle = "1" // 改变标题
        } else if (routerBean.equalsOther("forum", "Detail", "index")) {
            /**
             * 论坛详情
             */
            appModuleInfoBean = AppModuleInfoBean(
                "forum",
                "forum_details",
                if (null != routerBean.tid) routerBean.tid else routerBean.id
            )
            // A fragment such as "p123" gives pid "123". Any fragment that does not start with
            // "p", or a null fragment, falls back to the pid field.
            appModuleInfoBean.getParam().pid =
                if (null != routerBean.fragment && routerBean.fragment!!.startsWith("p"))
                    routerBean.fragment?.substring(1)
                else
                    routerBean.pid
        } else if (routerBean.equalsOther("forum", "Detail", "ideaSingleView")) {
            /**
             * 论坛详情
             */
            appModuleInfoBean = AppModuleInfoBean("forum", "forum_details", routerBean.id)
            appModuleInfoBean.getParam().pid = routerBean.pid
            appModuleInfoBean.getParam().cid = routerBean.cid
            // Unlike the gopost route below, which copies isIdea from the link, this route always
            // marks the detail as an idea with "1".
            appModuleInfoBean.getParam().isIdea = "1"
        } else if (routerBean.equalsOther("forum", "Index", "gopost")) {
            appModuleInfoBean = AppModuleInfoBean(
                "forum",
                "forum_details",
                if (null != routerBean.tid) routerBean.tid else routerBean.id
            )
            appModuleInfoBean.getParam().pid = routerBean.pid
            appModuleInfoBean.getParam().cid = routerBean.cid
            appModuleInfoBean.getParam().isIdea = routerBean.isIdea
        } else if (routerBean.equalsOther("mobile", "Forum", "getBoardTopic")) {
            appModuleInfoBean = AppModuleInfoBean("forum", "24hour")
            appModuleInfoBean.getParam().changeTitle = "1" // 改变标题
        } else if (routerBean.equalsOther("mobile", "special", "listsInfo")) {
            // For this route the third constructor argument comes from domain, not id.
            appModuleInfoBean = AppModuleInfoBean("special", "special_list", routerBean.domain)
        } else if (routerBean.equalsOther("special", "Special", "index")) {
            appModuleInfoBean = AppModuleInfoBean("special", "Special", routerBean.id)
        } else if (routerBean.equalsOther("group", "index", "groups")) {
            appModuleInfoBean = AppModuleInfoBean("group", "group_square")
        } else if (routerBean.equalsOther("group", "index", "plug")) {
            appModuleInfoBean = AppModuleInfoBean("group", "group_content", routerBean.gid)
            // The group plug route and the album index route build the same group_content bean
            // with gid and plid.
            appModuleInfoBean.getParam().plid = routerBean.plid
        } else if (routerBean.equalsOther("group", "Album", "index")) {
            appModuleInfoBean = AppModuleInfoBean("group", "group_content", routerBean.gid)
            appModuleInfoBean.getParam().plid = routerBean.plid
        } else if (routerBean.equalsOther("group", "Album", "photo")) {
            appModuleInfoBean = AppModuleInfoBean("group", "group_album_detail", routerBean.gid)
            appModuleInfoBean.getParam().aid = routerBean.aid
        } else if (routerBean.equalsOther("group", "Bbs", "detail")) {
            /**
             * 论坛详情
             */
            appModuleInfoBean = AppModuleInfoBean("group", "group_details", routerBean.tid)
            // Same fragment rule as the forum detail: "p45" sets pid "45", and anything else uses
            // routerBean.pid.
            appModuleInfoBean.getParam().pid =
                if (null != routerBean.fragment && routerBean.fragment!!.startsWith("p"))
                    routerBean.fragment?.substring(1)
                else
                    routerBean.pid
        } else if (routerBean.equalsOther("group", "Bbs", "gopost")) {
            appModuleInfoBean = AppModuleInfoBean(
                "group",
                "group_details",
                if (null != routerBean.tid) routerBean.tid else routerBean.id
            )
            appModuleInfoBean.getParam().pid = routerBean.pid
            appModuleInfoBean.getParam().cid = routerBean.cid
            appModuleInfoBean.getParam().isIdea = routerBean.isIdea
        } else if (routerBean.equalsOther("search", "Isearch", "index")) {
            appModuleInfoBean = AppModuleInfoBean("search", "search", routerBean.type)
        } else if (routerBean.equalsOther("subject", "web", "square")) {
            appModuleInfoBean = AppModuleInfoBean("subject", "subject_square")
        } else if (routerBean.equalsOther("subject", "Index", "Index")) {
            appModuleInfoBean = AppModuleInfoBean("subject", "subject_content", routerBean.id)
        } else if (routerBean.equalsOther("space", "Index", "view")) {
            // Every space route below keys its bean by maskId, except MedalList detail, which uses
            // id.
            appModuleInfoBean = AppModuleInfoBean(
                "space",
                "space_index", routerBean.maskId
            )
        } else if (routerBean.equalsOther("space", "Index", "index")) {
            appModuleInfoBean = AppModuleInfoBean(
                "space",
                "space_dynamic", routerBean.maskId
            )
        } else if (routerBean.equalsOther("space", "Index", "notifyIndex")) {
            appModuleInfoBean = AppModuleInfoBean(
                "space",
                "space_news", routerBean.maskId
            )
        } else if (routerBean.equalsOther("space", "sign", "index")) {
            appModuleInfoBean =
                AppModuleInfoBean("space", "space_sign", routerBean.maskId)
        } else if (routerBean.equalsOther("space", "Forum", "index")) {
            appModuleInfoBean =
                AppModuleInfoBean("space", "space_bbs_post", routerBean.maskId)
        } else if (routerBean.equalsOther("space", "Forum", "post")) {
            appModuleInfoBean =
                AppModuleInfoBean("space", "space_bbs_reply", routerBean.maskId)
        } else if (routerBean.equalsOther("space", "Group", "record")) {
            appModuleInfoBean =
                if (routerBean.recordtype == "topic") {
                    AppModuleInfoBean("space", "space_circle_post", routerBean.maskId)
                } else {
                    AppModuleInfoBean("space", "space_circle_reply", routerBean.maskId)
                }
        } else if (routerBean.equalsOther("space", "Album", "index")) {
            appModuleInfoBean =
                AppModuleInfoBean("space", "space_album", routerBean.maskId)
        } else if (routerBean.equalsOther("space", "Album", "photo")) {
            appModuleInfoBean =
                AppModuleInfoBean("space", "space_album_detail", routerBean.maskId)
            // aid falls back to id when aid is null or empty. For example, aid "" with id "9"
            // sends aid "9".
            if (TextUtils.isEmpty(routerBean.aid)) {
                appModuleInfoBean.getParam().aid = routerBean.id
            } else {
                appModuleInfoBean.getParam().aid = routerBean.aid
            }
        } else if (routerBean.equalsOther("space", "Album", "showAlbum")) {
            appModuleInfoBean =
                AppModuleInfoBean("space", "space_album_detail", routerBean.maskId)
            if (TextUtils.isEmpty(routerBean.aid)) {
                appModuleInfoBean.getParam().aid = routerBean.id
            } else {
                appModuleInfoBean.getParam().aid = routerBean.aid
            }
        } else if (routerBean.equalsOther("space", "Share", "index")) {
            appModuleInfoBean =
                AppModuleInfoBean("space", "space_collect", routerBean.maskId)
        } else if (routerBean.equalsOther("space", "Wall", "index")) {
            appModuleInfoBean = AppModuleInfoBean("space", "space_wall", routerBean.maskId)
        } else if (
            routerBean.equalsOther("space", "Medal", "index") ||
            routerBean.equalsOther("space", "MedalList", "costomMedal")
        ) {
            // Two different php routes open the same medal screen.
            appModuleInfoBean = AppModuleInfoBean("space", "space_medal", routerBean.maskId)
        } else if (routerBean.equalsOther("space", "MedalList", "detail")) {
            appModuleInfoBean =
                AppModuleInfoBean("space", "space_medal_detail", routerBean.id)
        } else if (
            routerBean.equalsOther("mobile", "space", "maskList") ||
            routerBean.equalsOther("space", "Info", "baseinfo")
        ) {
            appModuleInfoBean = AppModuleInfoBean("space", "space_masklist", routerBean.maskId)
        } else if (routerBean.equalsOther("video", "index", "live")) {
            appModuleInfoBean =
                AppModuleInfoBean("video", "video_live_fromlivecard", routerBean.id)
        }
    } else if (routerBean.isVideo) {
        // The video and paper branches match on a single name through the one-argument
        // equalsOther.
        if (routerBean.equalsOther("toUploadVideo")) {
            appModuleInfoBean =
                AppModuleInfoBean(
                    "post", "post_video"
                )
        } else if (routerBean.equalsOther("playVideoInfo")) {
            appModuleInfoBean =
                AppModuleInfoBean(
                    "video", "video_vod", routerBean.infoId
                )
        } else if (routerBean.equalsOther("toVideoLive")) {
            appModuleInfoBean =
                AppModuleInfoBean(
                    "video", "video_live", routerBean.infoId
                )
        }
    } else if (routerBean.isPaper) {
        if (
            routerBean.equalsOther("showNewHwrPaper") ||
            routerBean.equalsOther("showLatestNewsInfoList") ||
            routerBean.equalsOther("morePrePublication") ||
            routerBean.equalsOther("showLatestMagazineList")
        ) {
            // All four list routes share one bean keyed by sortId. The bean may be switched to a
            // details screen just below.
            appModuleInfoBean =
                AppModuleInfoBean(
                    "paper",
                    "paper_list", routerBean.sortId
                )
            // The infoId is the text after "newsInfo=", up to the next comma or the end. For
            // example, "newsInfo=123,a=b" gives "123" and "newsInfo=123" gives "123". Any
            // exception is swallowed.
            if (null != routerBean.fragment && routerBean.fragment!!.contains("newsInfo=", true)) {
                try {
                    // The subtype is changed before the infoId is parsed. If the parse throws, the
                    // bean keeps paper_details with no infoId set.
                    appModuleInfoBean.setSubType("paper_details")
                    // infoId is the text after "newsInfo=" up to the next comma after it, or to the end
                    val start = routerBean.fragment!!.indexOf("newsInfo=", 0, true) + "newsInfo=".length
                    val end = routerBean.fragment!!.indexOf(",", start)
                    appModuleInfoBean.getParam().infoId =
                        routerBean.fragment!!.substring(start, if (end == -1) routerBean.fragment!!.length else end)
                } catch (e: Exception) {
                }
            }
        } else if (routerBean.equalsOther("getPeopleSeeAndLoveInfos")) {
            // This route always passes the fixed third argument "1" instead of a value from the
            // link.
            appModuleInfoBean = AppModuleInfoBean("paper", "paper_list", "1")
        } else if (routerBean.equalsOther("switchPublication")) {
            // Without "newsInfo=" in the fragment, which the contains check finds in any letter
            // case, this route opens the list by sortId instead of details.
            if (null != routerBean.fragment && routerBean.fragment!!.contains("newsInfo=", true)) {
                try {
                    appModuleInfoBean =
                        AppModuleInfoBean(
                            "paper",
                            "paper_details", routerBean.sortId
                        )
                    // The comma here is searched from the start of the fragment. For
                    // "newsInfo=45,x=1" that gives "45", and "newsInfo=45" gives "45" too. If
                    // substring throws, the catch replaces the whole bean with the sortId list.
                    appModuleInfoBean.getParam().infoId =
                        routerBean.fragment!!.substring(
                            routerBean.fragment!!.indexOf("newsInfo=", 0, true) + "newsInfo=".length,
                            if (routerBean.fragment!!.indexOf(",") == -1) routerBean.fragment!!.length
                            else routerBean.fragment!!.indexOf(",")
                        )
                    // The paper detail beans read their category from cateId, while the forum
                    // beans above use cate.
                    appModuleInfoBean.getParam().cate = routerBean.cateId
                } catch (e: Exception) {
                    appModuleInfoBean =
                        AppModuleInfoBean("paper", "paper_list", routerBean.sortId)
                }
            } else {
                appModuleInfoBean = AppModuleInfoBean("paper", "paper_list", routerBean.sortId)
            }
        } else if (
            routerBean.equalsOther("showSelNewsInfo") ||
            routerBean.equalsOther("showNewMagazineInfo")
        ) {
            appModuleInfoBean =
                AppModuleInfoBean(
                    "paper",
                    "paper_details", routerBean.sortId
                )
            appModuleInfoBean.getParam().infoId = routerBean.infoId
            // These two routes take infoId directly from the parsed infoId field.
            // showNewHwrPaperInfo below takes it from newsInfo instead.
            appModuleInfoBean.getParam().cate = routerBean.cateId
        } else if (routerBean.equalsOther("showNewHwrPaperInfo")) {
            appModuleInfoBean =
                AppModuleInfoBean(
                    "paper",
                    "paper_details", routerBean.sortId
                )
            appModuleInfoBean.getParam().infoId = routerBean.newsInfo
            appModuleInfoBean.getParam().cate = routerBean.cateId
        } else if (!TextUtils.isEmpty(routerBean.sortId) && !TextUtils.isEmpty(routerBean.newsInfo)) {
            try {
                appModuleInfoBean =
                    AppModuleInfoBean(
                        "paper",
                        "paper_details", routerBean.sortId
                    )
                // A null fragment makes the !! throw. The catch then rebuilds the same details
                // bean with infoId taken from newsInfo. Unlike the branches above, this indexOf is
                // case-sensitive.
                val keyIndex = routerBean.fragment!!.indexOf("newsInfo=")
                // A fragment without the key keeps the parsed newsInfo. For "newsInfo=7" the
                // fragment yields "7".
                appModuleInfoBean.getParam().infoId =
                    if (keyIndex == -1) routerBean.newsInfo
                    else routerBean.fragment!!.substring(
                        keyIndex + "newsInfo=".length,
                        if (routerBean.fragment!!.indexOf(",") == -1) routerBean.fragment!!.length
                        else routerBean.fragment!!.indexOf(",")
                    )
                appModuleInfoBean.getParam().cate = routerBean.cateId
            } catch (e: Exception) {
                appModuleInfoBean =
                    AppModuleInfoBean(
                        "paper",
                        "paper_details", routerBean.sortId
                    )
                appModuleInfoBean.getParam().infoId = routerBean.newsInfo
                appModuleInfoBean.getParam().cate = routerBean.cateId
            }
        } else if (!TextUtils.isEmpty(routerBean.sortId)) {
            appModuleInfoBean = AppModuleInfoBean("paper", "paper_list", routerBean.sortId)
        }
    } else {
        // This branch handles links with none of the three flags, matched by path, query and url
        // suffix. The home page must have no query string at all; "/cn/index" with any query goes
        // on to the other checks.
        if (
            (routerBean.path?.contains("/cn/index", true) == true ||
                    routerBean.path?.contains("/en/index", true) == true) &&
            TextUtils.isEmpty(routerBean.query)
        ) {
            // Navigates directly instead of through a bean, which is why isHandle is set next.
            ActivitySkipUtils.appHomeSkipCleanTop7Switch(context, 0)
            isHandle = true
        } else {
            // Exceptions thrown while building beans here are swallowed. The bean is then left
            // null and the link goes to the web view.
            try {
                if (TextUtils.equals(routerBean.app, "diy") && TextUtils.equals(
                        routerBean.mod,
                        "show"
                    )
                ) {
                    // The diy show route opens a special list keyed by page.
                    appModuleInfoBean =
                        AppModuleInfoBean("special", "special_list", routerBean.page)
                } else if (routerBean.path?.contains("/special/", true) == true && TextUtils.isEmpty(routerBean.query)) {
                    // the special id is the last path segment without ".html"
                    appModuleInfoBean =
                        AppModuleInfoBean(
                            "special", "special_list",
                            routerBean.path!!.substring(
                                routerBean.path!!.lastIndexOf("/") + 1,
                                routerBean.path!!.indexOf(".html")
                            )
                        )
                } else if (routerBean.url.endsWith("/help/faq.html", true)) {
                    // The url suffix checks ignore case. The video index and lists pages open the
                    // same screen.
                    appModuleInfoBean =
                        AppModuleInfoBean("public", "public_faq")
                } else if (routerBean.url.endsWith("/video/index.html", true)) {
                    appModuleInfoBean =
                        AppModuleInfoBean("video", "video_index_ver300")
                } else if (routerBean.url.endsWith("/video/lists.html", true)) {
                    appModuleInfoBean =
                        AppModuleInfoBean("video", "video_index_ver300")
                } else if (routerBean.url.endsWith("/video/myvideo.html", true)) {
                    // The mask id is read from NickInfo rather than from the link.
                    appModuleInfoBean = AppModuleInfoBean("video", "video_myvideo", NickInfo.getMaskId())
                } else if (routerBean.url.endsWith("/video/myhistory.html", true)) {
                    appModuleInfoBean = AppModuleInfoBean("video", "video_myhistory")
                }
            } catch (ex: Exception) {
            }
        }
    }
    // The language check runs before the bean is used, so a mismatch opens the web view even if a
    // bean was built. For example, with AppConfigs.isEnglish true, a php link with isZn true goes
    // to the web view. With isEnglish false, any link whose isZn is false goes to the web view,
    // whatever its type.
    if ((routerBean.isPhp && AppConfigs.isEnglish && routerBean.isZn) || (!AppConfigs.isEnglish && !routerBean.isZn)) {
        LinkUtils.openWebView(context, url)
    } else if (null != appModuleInfoBean) {
        // A built bean is handed to AppModuleInfoManager, which opens the matching app screen.
        AppModuleInfoManager.skipAppModuleByData(context, appModuleInfoBean)
    } else if (!isHandle) {
        LinkUtils.openWebView(context, url)
    }
}
