/*
 * Turns one URL string into a bag of routing fields that callers match against. Construction
 * stores only the URL, so every field keeps its default until valueOf() runs; valueOf() then
 * checks the scheme and host, copies the path parts and query parameters, and derives four boolean
 * flags from the path. The equalsOther overloads compare the stored app, mod and act, or the
 * stored method, ignoring case. If the URL is rejected, the fields stay at their defaults and the
 * same instance comes back.
 */
package com.huawei.it.xinsheng.lib.publics.publics.xsutils

import android.net.Uri
import android.text.TextUtils

import z.td.component.utils.LogUtil

internal class XsRouterBean(val url: String) {
    var path: String? = null
    var query: String? = null
    var fragment: String? = null

    /**
     * Starts true, so a rejected URL or one with no path still reads as true.
     */
    var isZn = true
    var isPhp = false
    var isVideo = false
    var isPaper = false

    var app: String? = null
    var mod: String? = null
    var act: String? = null
    var method: String? = null

    var id: String? = null

    var aid: String? = null

    var tid: String? = null

    var gid: String? = null

    var type: String? = null

    var maskId: String? = null

    var cate: String? = null
    var classStr: String? = null

    var cateId: String? = null

    var infoId: String? = null
    var newsInfo: String? = null

    var cid: String? = null
    var pid: String? = null
    var page: String? = null

    var order: String? = null

    var sign: String? = null
    var recordtype: String? = null

    var domain: String? = null
    var view: String? = null

    var p: String? = null

    var special: String? = null
    var author: String? = null
    var auther: String? = null
    var plid: String? = null
    var isIdea: String? = null
    var sortId: String? = null

    /**
     * A field left null never matches, because a non-null String never equals null; "Forum"
     * matches a stored "forum".
     */
    fun equalsOther(app: String, mod: String, act: String): Boolean {
        return app.equals(this.app, true) && mod.equals(this.mod, true) && act.equals(
            this.act,
            true
        )
    }

    fun equalsOther(method: String): Boolean {
        return method.equals(this.method, true)
    }

    // Fills the fields from the URL when it is an http(s) link on the site's domain; a missing scheme counts as http.
    fun valueOf(): XsRouterBean {
        val uri: Uri? = Uri.parse(url)
        if (uri != null) {
            val scheme = uri.scheme
            val host = uri.host
            val path = uri.path
            val query = uri.query
            val fragment = uri.fragment
            // A null host becomes an empty string, which isSiteHost rejects, so the fields stay
            // unset.
            if ((scheme?.startsWith("http", true) ?: true) && isSiteHost(host.orEmpty())
            ) {
                LogUtil.`$_sys`("XsRouter", "$path | $query $fragment")
                this.path = path
                this.query = query
                this.fragment = fragment
                // getQueryParameter returns the decoded first value for the key, or null when the
                // key is absent.
                app = uri.getQueryParameter("app")
                mod = uri.getQueryParameter("mod")
                act = uri.getQueryParameter("act")
                method = uri.getQueryParameter("method")

                // Case-insensitive test for an "/en" segment, so "/EN/" clears it and "/english"
                // does not. A null path keeps true.
                isZn = path?.let { !(it.contains("/en/", true) || it.endsWith("/en", true)) } ?: true
                // Unlike isZn, these segment tests are case-sensitive: "/cn/x?app=a&mod=b&act=c"
                // gives true, while "/CN/x" with the same query gives false.
                isPhp = !TextUtils.isEmpty(app) && !TextUtils.isEmpty(mod) && !TextUtils.isEmpty(act) &&
                        (path?.contains("/cn/") == true || path?.contains("/en/") == true)
                // Both flags need a non-empty method; they are independent, so a path holding both
                // "/video/" and "/paper/" sets both.
                isVideo = !TextUtils.isEmpty(method) && path?.contains("/video/", true) == true
                isPaper = !TextUtils.isEmpty(method) && path?.contains("/paper/", true) == true

                id = uri.getQueryParameter("id")
                aid = uri.getQueryParameter("aid")
                tid = uri.getQueryParameter("tid")

                gid = uri.getQueryParameter("gid")
                type = uri.getQueryParameter("type")
                maskId = uri.getQueryParameter("maskId")
                sortId = uri.getQueryParameter("sortId")

                cateId = uri.getQueryParameter("cateId")
                newsInfo = uri.getQueryParameter("newsInfo")
                infoId = uri.getQueryParameter("infoId")

                p = uri.getQueryParameter("p")
                pid = uri.getQueryParameter("pid")
                cid = uri.getQueryParameter("cid")
                plid = uri.getQueryParameter("plid")

                isIdea = uri.getQueryParameter("isIdea")
                author = uri.getQueryParameter("author")
                auther = uri.getQueryParameter("auther")
                special = uri.getQueryParameter("special")
                order = uri.getQueryParameter("order")
                sign = uri.getQueryParameter("sign")
                cate = uri.getQueryParameter("cate")
                // The "class" query key is stored under classStr.
                classStr = uri.getQueryParameter("class")

                recordtype = uri.getQueryParameter("recordtype")
                view = uri.getQueryParameter("view")
                domain = uri.getQueryParameter("domain")
                page = uri.getQueryParameter("page")
            }
        }
        // Returns this so construction and parsing can be chained.
        return this
    }

    private fun isSiteHost(host: String): Boolean {
        // Accepts the exact domain or any subdomain, ignoring case; "xcorp.example" fails because
        // the suffix test needs the leading dot.
        return host.equals("corp.example", true) || host.endsWith(".corp.example", true)
    }
}
