/*
 * Hosts a Tencent X5 web view inside a holder, configures it when the holder builds its view,
 * loads pages with optional cookies or headers, and runs JavaScript in the page. initView calls
 * init, which applies the settings, a chrome client for alerts and console output, and a client
 * that keeps navigation inside the view. Page loads either set cookies and headers explicitly or
 * go through ReLoginer before sending a Cookie header. The four execJs overloads funnel into
 * evaluateJavascript, with the method-and-arguments forms first turning their arguments into a
 * call string through getCmd.
 */
package com.huawei.it.xinsheng.lib.publics.widget.web.holder

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.os.Build
import android.view.View
import android.webkit.ValueCallback
import com.huawei.it.xinsheng.lib.mjet2.MjetUtil
import com.huawei.it.xinsheng.lib.publics.app.login.ReLoginer
import com.huawei.it.xinsheng.lib.publics.widget.dialog.SureDialog
import com.huawei.it.xinsheng.lib.publics.widget.web.IJsExecuter
import com.huawei.it.xinsheng.lib.publics.widget.web.ParamsPkg
import com.huawei.it.xinsheng.lib.publics.widget.web.TXWebView
import com.tencent.smtt.export.external.interfaces.ConsoleMessage
import com.tencent.smtt.export.external.interfaces.JsResult
import com.tencent.smtt.sdk.CookieManager
import com.tencent.smtt.sdk.CookieSyncManager
import com.tencent.smtt.sdk.WebChromeClient
import com.tencent.smtt.sdk.WebSettings
import com.tencent.smtt.sdk.WebView
import com.tencent.smtt.sdk.WebViewClient
import org.json.JSONObject
import z.td.component.holder.base.BoxBaseHolder
import z.td.component.utils.LogUtil

/**
 *
 * 介绍: 显示H5界面
 */
class TxWebViewHolder(context: Context) : BoxBaseHolder(context), IJsExecuter {

    /**
     * Created lazily on first access, so calling loadUrl, execJs or addJavascriptInterface before
     * initView creates the view without the settings and clients that init applies.
     */
    val webView: TXWebView by lazy {
        TXWebView(mContext)
    }

    /**
     * Configures the view first, so the holder's content view is the web view itself.
     */
    override fun initView(): View {
        init()
        return webView
    }

    fun loadUrl(url: String) {
        webView.loadUrl(url)
    }

    /**
     * With headerMap the page loads directly with those headers; without it, loading is handed to
     * ReLoginer as a Runnable that calls doloadUrl.
     */
    fun loadUrl(url: String, cookieMap: Map<String, String>?, headerMap: Map<String, String>?) {
        if (null != cookieMap) {
            CookieSyncManager.createInstance(mContext)
            val cookieManager = CookieManager.getInstance()
            cookieManager.setAcceptCookie(true)
            // Clearing first means cookies from earlier loads do not survive, and an empty map
            // only clears them; each entry then passes its key as the URL argument and its value
            // as the cookie string.
            cookieManager.removeAllCookie()
            cookieMap.forEach {
                val key = it.key
                val value = it.value
                cookieManager.setCookie(key, value)
            }
            CookieSyncManager.getInstance().sync()
        }
        if (null != headerMap) {
            webView.loadUrl(url, headerMap)
        } else {
            ReLoginer.reLoginCookieInvalid(mContext, Runnable {
                doloadUrl(url)
            })
        }
    }

    /**
     * Passes the script's result string unchanged to the caller's callback.
     */
    override fun execJs(cmd: String, valueCallback: ValueCallback<String>) {
        webView.evaluateJavascript(cmd){
            valueCallback.onReceiveValue(it)
        }
    }

    /**
     * Copies the vararg array into a list for getCmd; for example, method "show" with ("a", 3)
     * runs show('a',3).
     */
    override fun execJs(valueCallback: ValueCallback<String>, method: String, vararg params: Any?) {
        val tmpParams = ArrayList<Any?>()
        tmpParams.addAll(params)
        val cmd = getCmd(method, tmpParams).toString()
        execJs(cmd, valueCallback)
    }

    override fun execJs(cmd: String) {
        // From KitKat on, the result is discarded; older versions run the command as a javascript:
        // URL wrapped in parentheses.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            webView.evaluateJavascript(cmd) {}
        } else {
            webView.loadUrl("javascript:($cmd)")
        }
    }

    override fun execJs(method: String, vararg params: Any?) {
        val tmpParams = ArrayList<Any?>()
        tmpParams.addAll(params)
        val cmd = getCmd(method, tmpParams).toString()
        execJs(cmd)
    }

    // Builds "method(a,b,...)"; strings and ParamsPkg values that need quotes are single-quoted,
    // with quotes, backslashes and line breaks escaped
    private fun getCmd(method: String, params: ArrayList<Any?>): StringBuilder {
        val sb = StringBuilder(method)
        if (params.isEmpty()) {
            sb.append("()")
        } else {
            sb.append("(")
            params.forEachIndexed { index, any ->

                @Suppress("NAME_SHADOWING") val any = any ?: ""
                val isString = any is String
                val isJsonObj = any is JSONObject
                val isParamsPkg = any is ParamsPkg

                if (isString) {
                    sb.append("'")
                } else if (isParamsPkg) {
                    @Suppress("CAST_NEVER_SUCCEEDS") val tmp = any as ParamsPkg
                    if (tmp.needQuotes) {
                        sb.append("'")
                    }
                }

                // Unquoted values such as numbers, booleans or JSON objects are inserted through
                // toString, so they become JavaScript literals rather than strings.
                val text = any.toString()
                @Suppress("CAST_NEVER_SUCCEEDS") val quoted =
                    isString || (isParamsPkg && (any as ParamsPkg).needQuotes)
                // Only quoted text is escaped; for example, the string it's becomes 'it\'s'.
                sb.append(if (quoted) escapeJsString(text) else text)

                if (isString) {
                    sb.append("'")
                } else if (isParamsPkg) {
                    @Suppress("CAST_NEVER_SUCCEEDS") val tmp = any as ParamsPkg
                    if (tmp.needQuotes) {
                        sb.append("'")
                    }
                }

                // Adds a comma after every argument except the last, so f(1,2) has no trailing
                // comma.
                if (index != params.count() - 1) {
                    sb.append(",")
                }
            }
            sb.append(")")
        }
        return sb
    }

    /**
     * Works character by character, escaping U+2028 and U+2029 as well, since these end string
     * literals in older JavaScript engines.
     */
    private fun escapeJsString(value: String): String {
        val out = StringBuilder(value.length)
        for (c in value) {
            when (c) {
                '\\' -> out.append("\\\\")
                '\'' -> out.append("\\'")
                '"' -> out.append("\\\"")
                '\n' -> out.append("\\n")
                '\r' -> out.append("\\r")
                '\u2028' -> out.append("\\u2028")
                '\u2029' -> out.append("\\u2029")
                else -> out.append(c)
            }
        }
        return out.toString()
    }

    /**
     * Sends the value from MjetUtil.getSSOCookie as a Cookie request header instead of storing it
     * through CookieManager.
     */
    private fun doloadUrl(url: String) {
        val cookie = HashMap<String, String>()
        cookie["Cookie"] = MjetUtil.getSSOCookie(mContext)
        webView.loadUrl(url, cookie)
    }

    fun addJavascriptInterface(obj: Any, name: String) {
        webView.addJavascriptInterface(obj, name)
    }

    fun setWebViewClient(client: com.tencent.smtt.sdk.WebViewClient) {
        webView.setWebViewClient(client)
    }

    private fun init() {
        // Only the vertical scroll bar of the underlying view is turned off.
        webView.view.isVerticalScrollBarEnabled = false
        setWebSetting()

        webView.setWebChromeClient(object : WebChromeClient() {

            override fun onJsBeforeUnload(
                webView: WebView?,
                s: String?,
                s1: String?,
                jsResult: JsResult?
            ): Boolean {
                return super.onJsBeforeUnload(webView, s, s1, jsResult)
            }

            override
            fun onJsAlert(
                webview: WebView?,
                url: String?,
                message: String?,
                jsresult: JsResult?
            ): Boolean {
                // A one-button SureDialog is shown only when the context is an Activity; the
                // result is confirmed right away, so the page is not left blocked on the dialog.
                if (mContext is Activity) {
                    SureDialog.Builder(mContext as Activity)
                        .setButtonNum(1)
                        .setMessage(message)
                        .build()
                }

                jsresult?.confirm()
                return true
            }

            // Safe calls mean a null message logs its fields as null; the default handling then
            // still runs.
            override fun onConsoleMessage(consoleMessage: ConsoleMessage?): Boolean {
                LogUtil.`$_sys`("TxWebViewHolder",
                    "sourceId: " + consoleMessage?.sourceId()
                            + "\tlineNumber: " + consoleMessage?.lineNumber()
                            + "\tmessageLevel: " + consoleMessage?.messageLevel()
                            + "\nmessage: " + consoleMessage?.message())
                return super.onConsoleMessage(consoleMessage)
            }


        })

        // Replaces any client set earlier, and a later setWebViewClient call replaces this one.
        webView.setWebViewClient(WebViewClientExtension())
    }

    @SuppressLint("SetJavaScriptEnabled")
    private fun setWebSetting() {
        // The cache size has no limit, and the cache, database and geolocation paths are private
        // app directories that getDir creates if they are absent.
        val settings = webView.settings
        settings.setAllowFileAccess(true)
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS)
        settings.setSupportZoom(true)
        settings.setBuiltInZoomControls(true)
        settings.setUseWideViewPort(true)
        settings.setSupportMultipleWindows(false)
        settings.setAppCacheEnabled(true)
        settings.setDomStorageEnabled(true)
        settings.setJavaScriptEnabled(true)
        settings.setGeolocationEnabled(true)
        settings.setAppCacheMaxSize(Long.MAX_VALUE)
        settings.setAppCachePath(mContext.getDir("appcache", Context.MODE_PRIVATE).path)
        settings.setDatabasePath(mContext.getDir("databases", Context.MODE_PRIVATE).path)
        settings.setGeolocationDatabasePath(mContext.getDir("geolocation", Context.MODE_PRIVATE).path)
        settings.setPluginState(WebSettings.PluginState.ON_DEMAND)
    }

    /**
     * Loads every requested URL in this same view and returns true, so links never leave it for
     * another app.
     */
    private inner class WebViewClientExtension : WebViewClient() {
        override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
            view?.loadUrl(url)
            return true
        }
    }
}
