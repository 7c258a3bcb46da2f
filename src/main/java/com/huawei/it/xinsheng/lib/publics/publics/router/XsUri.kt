/*
 * Parses a link into routing fields that other code can test to pick a destination. Parsing
 * happens once, in the constructor. The URL is normalized first. Only accepted links fill path,
 * query, fragment and the named query parameters; derived flags then record whether the link is
 * English and whether it is a PHP, video or paper route. After construction, match and toString
 * read these fields and never re-parse, so a rejected link keeps only url, isZn = true, false
 * flags and null parameters.
 */
package com.huawei.it.xinsheng.lib.publics.publics.router

import android.net.Uri
import android.text.TextUtils
import z.td.component.utils.LogUtil

class XsUri(urlStr: String) {
    /**
     * True unless the accepted path marks English, and it stays true for rejected links or a null
     * path.
     */
    var isZn = true
    var url :String
    var path : String? = null
    var query : String? = null
    var fragment : String? = null

    var isPhp = false
    var isVideo = false
    var isPaper = false

    var app : String? = null
    var mod : String? = null
    var act : String? = null
    var action : String? = null
    var method : String? = null
    var id : String? = null
    var aid : String? = null
    var tid : String? = null
    var cityId : String? = null
    var gid : String? = null
    var type : String? = null
    var maskId : String? = null
    var sortId : String? = null
    var cateId : String? = null
    var infoId : String? = null
    var newsInfo : String? = null
    var sid : String? = null
    var p : String? = null
    var pid : String? = null
    var cid : String? = null
    var plid : String? = null
    var author : String? = null
    var auther : String? = null
    var special : String? = null
    var order : String? = null
    var sign : String? = null
    var cate : String? = null
    var classStr : String? = null
    var recordtype : String? = null
    var view : String? = null
    var domain : String? = null
    var page : String? = null
    var name : String? = null

    init {
        isZn = true
        url = urlStr.replace("/#", "", false)
        val uri = Uri.parse(url)
        if (uri != null) {
            val scheme = uri.scheme
            val host = uri.host
            val path = uri.path
            val query = uri.query
            val fragment = uri.fragment
            // only http(s) links on a host of the company domain (UrlManager's hosts) are parsed
            if (scheme?.startsWith("http", true) != false && isHuaweiHost(host)) {
                LogUtil.`$_sys`("XsRouter", "$path | $query $fragment")
                this.path = path
                this.query = query
                this.fragment = fragment
                app = uri.getQueryParameter("app")
                mod = uri.getQueryParameter("mod")
                act = uri.getQueryParameter("act")
                action = uri.getQueryParameter("action")
                method = uri.getQueryParameter("method")
                if (path != null)
                    // The check ignores case, so "/EN/news" and "/doc/en" both give isZn = false.
                    isZn = !(path.contains("/en/", true) || path.endsWith("/en", true))
                // The /cn/ and /en/ checks here are case-sensitive, unlike the isZn check above.
                isPhp = !TextUtils.isEmpty(app)&& !TextUtils.isEmpty(mod)&& !TextUtils.isEmpty(act)&&
                        (path?.contains("/cn/", false) == true
                                || path?.contains("/en/", false) == true)  // php 必须要带 /cn/ 或 /en/
                isVideo = !TextUtils.isEmpty(method)&&(path?.contains("/video/", true)==true
                        || path?.contains("/xinshengvideo/", true)==true) // video 必须要带 /video/ 或 /xinshengvideo/
                isPaper = !TextUtils.isEmpty(method) && path?.contains("/paper/", true) == true // paper 必须要带 /paper/

                id = uri.getQueryParameter("id")
                aid = uri.getQueryParameter("aid")
                tid = uri.getQueryParameter("tid")
                cityId = uri.getQueryParameter("cityId")
                gid = uri.getQueryParameter("gid")
                type = uri.getQueryParameter("type")
                maskId = uri.getQueryParameter("maskId")
                sortId = uri.getQueryParameter("sortId")
                cateId = uri.getQueryParameter("cateId")
                infoId = uri.getQueryParameter("infoId")
                // Falls back to a second parameter name when infoId is absent or empty; a
                // non-empty infoId always wins.
                if (TextUtils.isEmpty(infoId))
                    infoId = uri.getQueryParameter("attentionInfo.attentionId")
                newsInfo = uri.getQueryParameter("newsInfo")
                sid = uri.getQueryParameter("sid")
                p = uri.getQueryParameter("p")
                pid = uri.getQueryParameter("pid")
                cid = uri.getQueryParameter("cid")
                plid = uri.getQueryParameter("plid")
                author = uri.getQueryParameter("author")
                auther = uri.getQueryParameter("auther")
                special = uri.getQueryParameter("special")
                order = uri.getQueryParameter("order")
                sign = uri.getQueryParameter("sign")
                cate = uri.getQueryParameter("cate")
                classStr = uri.getQueryParameter("class")
                recordtype = uri.getQueryParameter("recordtype")
                view = uri.getQueryParameter("view")
                domain = uri.getQueryParameter("domain")
                page = uri.getQueryParameter("page")
                name = uri.getQueryParameter("name")
            }
        }
    }

    /**
     * Each part must equal its parsed field regardless of case. A null field never matches, so a
     * rejected link always returns false.
     */
    fun match(app: String, mod: String, act: String): Boolean {
        return equals(app, this.app) && equals(mod, this.mod) && equals(act, this.act)
    }

    /**
     * Returns false for a null host, and so rejects scheme-less strings that the scheme test above
     * lets through.
     */
    private fun isHuaweiHost(host: String?): Boolean {
        // The company domain of the URL tables is "example" (forum.corp.example, app.video.example).
        // The leading dot stops hosts such as "xexample" from matching; the bare domain is checked
        // on its own.
        if (host == null) return false
        return host.equals("example", true) || host.endsWith(".example", true)
    }

    fun match(method: String): Boolean {
        return equals(method, this.method)
    }

    /**
     * Case-insensitive comparison; a null value2 gives false rather than throwing.
     */
    fun equals(value1: String, value2: String?): Boolean {
        return value1.equals(value2, ignoreCase = true)
    }

    /**
     * Builds a short routing label by priority: mod first, then method, then action, then the
     * normalized url. For example, mod=forum with act=view gives "forum&view" even when method is
     * also set. A set mod with a null act gives "forum&null".
     */
    override fun toString(): String {
        return when {
            !TextUtils.isEmpty(mod) -> "$mod&$act"
            !TextUtils.isEmpty(method) -> "method=$method"
            !TextUtils.isEmpty(action) -> "action=$action"
            else -> url
        }
    }
}
