/*
 * Wraps one lazily created WebView as a holder view that loads pages, runs JavaScript and follows
 * the host's pause, resume and destroy calls. initView applies settings, a chrome client and a
 * default WebViewClient before returning the view, so loads made before initView run with the
 * platform defaults. URL loads either send caller-given headers or go through AutoLoginManager and
 * then send the Cookie header from XsCookieManager. Each execJs overload either builds a call
 * string with getCmd or takes a ready script, then runs it through evaluateJavascript or, below
 * KitKat, a javascript: URL. The chrome client keeps pageFinished in step with load progress.
 */
package com.huawei.it.xinsheng.lib.publics.widget.web.holder

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.os.Build
import android.view.View
import android.webkit.ConsoleMessage
import android.webkit.CookieManager
import android.webkit.JsResult
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient

import com.huawei.it.xinsheng.lib.publics.app.login.AutoLoginManager
import com.huawei.it.xinsheng.lib.publics.login.XsCookieManager
import com.huawei.it.xinsheng.lib.publics.publics.base.ScreenManager
import com.huawei.it.xinsheng.lib.publics.publics.base.dialog.simple.PromptDialog
import com.huawei.it.xinsheng.lib.publics.publics.config.VersionInfo
import com.huawei.it.xinsheng.lib.publics.publics.manager.sensors.SensorsHelper
import com.huawei.it.xinsheng.lib.publics.widget.web.IJsExecuter
import com.huawei.it.xinsheng.lib.publics.widget.web.ParamsPkg

import z.td.component.holder.base.BoxBaseHolder
import z.td.component.manager.ContextManager
import z.td.component.utils.AppUtil
import z.td.component.utils.LogUtil

class WebViewHolder constructor(context: Context) : BoxBaseHolder(context), IJsExecuter {

    /**
     * Built with mContext on first access; initView reaches it through init, so configuration
     * happens then.
     */
    val webView by lazy {
        WebView(mContext)
    }

    /**
     * Written only by the chrome client: true exactly when progress reports 100, and false again
     * at any lower progress of a later load.
     */
    var pageFinished = false

    /**
     * Configuration must come before the view is handed out, so init runs before SensorsHelper
     * sees the view.
     */
    override fun initView(): View {
        init()
        SensorsHelper.showUpWebView(mContext, webView)
        return webView
    }

    fun isPageFinished(): Boolean {
        return pageFinished
    }

    /**
     * 普通地址加载
     *
     * @param url 地址
     */
    fun loadUrl(url: String) {
        webView.loadUrl(url)
    }

    /**
     * 指定cookie和头部信息加载地址
     *
     * @param url       地址
     * @param cookieMap cookie
     * @param headerMap 头部信息
     */
    fun loadUrl(
        url: String,
        cookieMap: Map<String, String>?,
        headerMap: Map<String, String>?
    ) {
        // When a cookie map is given, every existing cookie is removed first, then each key is
        // passed to setCookie as the URL and each value as the cookie string. flush persists them
        // before the load starts.
        cookieMap?.let {
            val cookieManager = CookieManager.getInstance()
            cookieManager.setAcceptCookie(true)
            cookieManager.removeAllCookies(null)
            for ((key, value) in it) {
                cookieManager.setCookie(key, value)
            }
            cookieManager.flush()
        }
        // loadUrl returns Unit, so the elvis branch runs only when headerMap is null. In that case
        // the login helper gets a block that loads the URL with the stored Cookie header.
        headerMap?.let {
            webView.loadUrl(url, it)
        } ?: AutoLoginManager.login(mContext) {
            doloadUrl(url)
        }
    }

    /**
     * 执行js
     *
     * @param cmd  js脚本命令
     * @param valueCallback 回调函数
     */
    override fun execJs(cmd: String, valueCallback: ValueCallback<String>) {
        // Below KitKat nothing is evaluated here and valueCallback is not invoked.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            webView.evaluateJavascript(cmd, valueCallback)
        }
    }

    /**
     * 执行js，可以带参数
     *
     * @param valueCallback 回调函数
     * @param method 函数方法名
     * @param params      参数
     */
    override fun execJs(
        valueCallback: ValueCallback<String>,
        method: String,
        vararg params: Any?
    ) {
        val paramList = ArrayList<Any?>()
        paramList.addAll(params)
        val cmd = getCmd(method, paramList).toString()
        execJs(cmd, valueCallback)
    }

    /**
     * 执行js
     *
     * @param cmd js脚本命令
     */
    override fun execJs(cmd: String) {
        // evaluateJavascript is given an empty callback because the result is not needed; older
        // platforms run the script as a javascript: URL instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            webView.evaluateJavascript(cmd) {}
        } else {
            webView.loadUrl("javascript:($cmd)")
        }
    }

    /**
     * 执行js
     *
     * @param method 函数方法名
     * @param params     参数
     */
    override fun execJs(method: String, vararg params: Any?) {
        val paramList = ArrayList<Any?>()
        paramList.addAll(params)
        val cmd = getCmd(method, paramList).toString()
        execJs(cmd)
    }

    /**
     * Builds "method(arg,arg)" text. Strings are single-quoted after escaping backslashes and then
     * quotes, so escapes that are added are not doubled. Null becomes an empty string and is
     * therefore quoted. ParamsPkg is quoted only when needQuotes is set. Every other value is
     * inserted with toString. Example: "show" with "it's", 3, null gives show('it\'s',3,'').
     */
    private fun getCmd(methodName: String, params: ArrayList<Any?>): StringBuilder {
        val cmd = StringBuilder(methodName)
        if (params.isEmpty()) {
            cmd.append("()")
        } else {
            cmd.append("(")
            for ((i, value) in params.withIndex()) {
                val tmpParams = value ?: ""
                val tmpIsStr = tmpParams is String
                val isTPkg = tmpParams is ParamsPkg
                if (tmpIsStr) {
                    cmd.append("'")
                } else if (isTPkg && (tmpParams as ParamsPkg).needQuotes) {
                    cmd.append("'")
                }
                cmd.append(if (tmpIsStr) (tmpParams as String).replace("\\", "\\\\").replace("'", "\\'") else tmpParams.toString())
                if (tmpIsStr) {
                    cmd.append("'")
                } else if (isTPkg && (tmpParams as ParamsPkg).needQuotes) {
                    cmd.append("'")
                }
                // A comma goes between arguments only, never after the last one.
                if (i != params.size - 1) {
                    cmd.append(",")
                }
            }
            cmd.append(")")
        }
        return cmd
    }

    /**
     * Sends the current XsCookieManager cookie as a request header instead of relying on
     * CookieManager state.
     */
    private fun doloadUrl(url: String) {
        val header = HashMap<String, String>()
        header["Cookie"] = XsCookieManager.getCookie()
        webView.loadUrl(url, header)
    }

    /**
     * Only objects added before a page loads are visible to that page's scripts.
     */
    fun addJavascriptInterface(obj: Any, name: String) {
        webView.addJavascriptInterface(obj, name)
    }

    /**
     * Replaces the WebViewClientExtension set in init; calling this before initView lets init
     * overwrite it.
     */
    fun setWebViewClient(client: WebViewClient) {
        webView.webViewClient = client
    }

    private fun init() {
        setWebSetting()
        webView.webChromeClient = object : WebChromeClient() {
            override fun onProgressChanged(view: WebView?, newProgress: Int) {
                super.onProgressChanged(view, newProgress)
                pageFinished = 100 == newProgress
            }

            // Returning true keeps the WebView from showing its own alert. confirm runs even when
            // no dialog can be shown, so the page's script continues.
            override fun onJsAlert(
                webview: WebView?,
                url: String?,
                message: String?,
                jsresult: JsResult?
            ): Boolean {
                if (mContext is Activity) {
                    PromptDialog.show(mContext, message)
                }
                jsresult?.confirm()
                return true
            }

            // Logs source, line, level and text, then leaves the return value to the default
            // handling.
            override fun onConsoleMessage(consoleMessage: ConsoleMessage?): Boolean {
                LogUtil.`$_sys`(
                    "TxWebViewHolder",
                    "sourceId: ${consoleMessage?.sourceId()}\tlineNumber: ${consoleMessage?.lineNumber()}" +
                            "\tmessageLevel: ${consoleMessage?.messageLevel()}" +
                            "\nmessage: ${consoleMessage?.message()}"
                )
                return super.onConsoleMessage(consoleMessage)
            }
        }
        webView.webViewClient = WebViewClientExtension()
    }

    private class WebViewClientExtension : WebViewClient() {
        /**
         * Loads each requested URL in this same view and reports it as handled, so links do not
         * leave to another app.
         */
        override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
            view?.loadUrl(url)
            return true
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    private fun setWebSetting() {
        val webSetting = webView.settings
        webSetting.allowFileAccess = true
        webSetting.layoutAlgorithm = WebSettings.LayoutAlgorithm.NARROW_COLUMNS
        webSetting.setSupportZoom(true)
        webSetting.builtInZoomControls = true
        webSetting.useWideViewPort = true

        // For version code 123, the agent gets " Mobile/XinShengApp/android
        // /XinSheng/version:123/xsPlugVersion:<plugin version>/device:4/" appended to the
        // platform's default string.
        var xsVersion = "" + AppUtil.getVersionCode()
        val versionInfo = VersionInfo.getXsPlugVersion(mContext)
        val device = "4"
        webSetting.userAgentString =
            "${webSetting.userAgentString} Mobile/XinShengApp/android " + "/XinSheng/version:$xsVersion/xsPlugVersion:" +
                    "${versionInfo}/device:$device/"
        webSetting.setSupportMultipleWindows(false)
        webSetting.setAppCacheEnabled(true)
        webSetting.domStorageEnabled = true
        webSetting.javaScriptEnabled = true

        webSetting.setGeolocationEnabled(true)

        //兼容5.0，https页面中的http资源按兼容模式加载
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // MIXED_CONTENT_COMPATIBILITY_MODE exists only from Lollipop on, hence the version
            // check.
            webSetting.mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
        }
        webSetting.setAppCacheMaxSize(java.lang.Long.MAX_VALUE)
        // Each store gets its own private app directory from getDir.
        webSetting.setAppCachePath(mContext.getDir("appcache", Context.MODE_PRIVATE).path)
        webSetting.setDatabasePath(mContext.getDir("databases", Context.MODE_PRIVATE).path)
        webSetting.setGeolocationDatabasePath(mContext.getDir("geolocation", Context.MODE_PRIVATE).path)
        webSetting.pluginState = WebSettings.PluginState.ON_DEMAND
    }

    /**
     * pauseTimers acts on all WebViews in the process, so it is skipped in magic window mode. Any
     * Throwable ends the remaining steps silently.
     */
    fun onPause() {
        try {
            webView.onPause()
            if (!ScreenManager.isInMagicWindow(mContext)) {
                webView.pauseTimers()
            }
            webView.javaClass.getMethod("onPause").invoke(webView, null)
        } catch (e: Throwable) {
        }
    }

    /**
     * Mirrors onPause: resumeTimers is skipped in magic window mode, and any failure is swallowed.
     */
    fun onResume() {
        try {
            webView.onResume()
            if (!ScreenManager.isInMagicWindow(mContext)) {
                webView.resumeTimers()
            }
            webView.javaClass.getMethod("onResume").invoke(webView, null)
        } catch (e: Throwable) {
        }
    }

    /**
     * destroy is scheduled through ContextManager.doSomeDelayedTime with 333 instead of running at
     * once, so the view is still alive right after this returns.
     */
    fun onDestroy() {
        ContextManager.doSomeDelayedTime({
            webView.destroy()
        }, 333)
    }
}
