/*
 * Wraps a com.tencent.smtt WebView in a holder that configures it and loads pages with the user's
 * single-sign-on cookie. initView creates the TXWebView and calls init, which applies
 * onSetWebSetting, installs an alert handler and a client that keeps navigation in the view. With
 * no header map, loadUrl attaches the stored SSO cookie if it was saved less than 30 minutes ago,
 * and otherwise runs an automatic login first and loads the page from its callback. mWebView is
 * null until initView runs, so the loading and setter methods depend on it having been called.
 */
package com.huawei.it.xinsheng.lib.publics.widget.web.holder;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.view.View;
import com.tencent.smtt.sdk.CookieManager;

import com.huawei.it.xinsheng.lib.mjet2.MjetUtil;
import com.huawei.it.xinsheng.lib.mjet2.SSOLoginControl;
import com.huawei.it.xinsheng.lib.publics.app.login.XsAutoLoginCall;
import com.huawei.it.xinsheng.lib.publics.widget.dialog.SureDialog;
import com.huawei.it.xinsheng.lib.publics.widget.web.TXWebView;
import com.tencent.smtt.export.external.interfaces.JsResult;
import com.tencent.smtt.sdk.CookieSyncManager;
import com.tencent.smtt.sdk.QbSdk;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebStorage;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import z.td.component.holder.base.BaseHolder;

/**
 * 腾讯 WebViewHolder
 */

public class TxWebViewHolder extends BaseHolder<Object> {

    /**
     * Created in initView and returned as the holder's view; the public methods here forward to
     * it.
     */
    private TXWebView mWebView;

    public TxWebViewHolder(Context context) {
        super(context);
        // Starts the SDK's pre-initialisation as soon as the holder is built, before initView
        // creates the view.
        QbSdk.preInit(this.mContext);

    }

    @Override
    protected void refreshView() {

    }

    @Override
    protected View initView() {
        mWebView = new TXWebView(mContext);
        init();
        return mWebView;
    }

    /**
     * A non-null cookieMap is written first; then a non-null headerMap means the page loads with
     * exactly those headers and the SSO cookie check is skipped.
     */
    public void loadUrl(final String url, Map<String, String> cookieMap, final Map<String, String> headerMap) {
        if (cookieMap != null) {
            CookieSyncManager.createInstance(this.mContext);
            CookieManager cookieManager = CookieManager.getInstance();
            cookieManager.setAcceptCookie(true);
            // Clears every stored cookie before writing the new ones, so only the entries in
            // cookieMap remain; an empty map leaves the store empty.
            cookieManager.removeAllCookie();//移除
            Set<Map.Entry<String, String>> entrySet = cookieMap.entrySet();
            for (Map.Entry<String, String> item : entrySet) {
                // Each entry's key is passed as the URL the cookie belongs to and its value as the
                // cookie string.
                cookieManager.setCookie(item.getKey(), item.getValue());
            }
            CookieSyncManager.getInstance().sync();
        }
        if (headerMap != null) {
            mWebView.loadUrl(url, headerMap);
        } else {
            // Cookie 30分钟内有效则直接加载,否则先登录
            long nowTime = System.currentTimeMillis();
            // Compares the saved cookie's age in milliseconds with 30 * 60 * 1000 = 1,800,000:
            // saved ten minutes ago gives 600,000, under the limit, so the page loads at once,
            // while forty minutes gives 2,400,000 and triggers login.
            if (nowTime - MjetUtil.getCookieTime(mContext) < 30 * 60 * 1000) {

                webloadUrl(url);
            } else {
                login(url);
            }
        }
    }

    /**
     * 带上SSO Cookie加载网页
     *
     * @param url
     */
    private void webloadUrl(final String url) {
        final Map<String, String> cookie = new HashMap<>();
        // The SSO cookie is sent as a Cookie request header on this one load rather than stored in
        // CookieManager.
        cookie.put("Cookie", MjetUtil.getSSOCookie(mContext));
        mWebView.loadUrl(url, cookie);

    }

    /**
     * 直接登录
     *
     * @param url
     */
    private void login(final String url) {
        // Each overridden callback ends in a page load, so the page opens whether login succeeds,
        // is not needed or fails; all except onUserLogined attach the SSO cookie header.
        SSOLoginControl.loginByMjetCAuto(mContext, false,
                new XsAutoLoginCall() {
                    @Override
                    public void onNoAutoLoginRequire() {
                        super.onNoAutoLoginRequire();
                        webloadUrl(url);
                    }

                    @Override
                    public boolean onSuccess(String ak, String remoteAk) {
                        webloadUrl(url);
                        return true;
                    }

                    @Override
                    public boolean onUserLogined(Context c, String uUserName) {
                        // Loads without the SSO cookie header, then returns whatever the base
                        // callback returns.
                        mWebView.loadUrl(url);
                        return super.onUserLogined(c, uUserName);
                    }

                    @Override
                    public boolean onUsernameOrPwsError(String err) {
                        webloadUrl(url);
                        return true;
                    }

                    @Override
                    public boolean onError(String err) {
                        webloadUrl(url);
                        return true;
                    }

                    @Override
                    public boolean onUpgradeClient() {
                        webloadUrl(url);
                        return true;
                    }

                    @Override
                    public boolean onPasswordExpired(boolean isPasswordExpired) {
                        webloadUrl(url);
                        return true;
                    }
                });
    }

    public void loadUrl(String url) {
        mWebView.loadUrl(url);
    }

    public void addJavascriptInterface(Object object, String name) {
        mWebView.addJavascriptInterface(object, name);
    }

    /**
     * Replaces the WebViewClientExtension installed by init, so links are then handled by the
     * given client.
     */
    public void setWebViewClient(WebViewClient client) {
        mWebView.setWebViewClient(client);
    }

    public TXWebView getWebView() {
        return mWebView;
    }

    private void init() {
        onSetWebSetting(mWebView.getSettings());

        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onJsAlert(WebView webview, String url, String message, JsResult jsresult) {
                // The dialog builder takes an Activity; for any other context no dialog is built.
                if (mContext instanceof Activity) {
                    new SureDialog.Builder((Activity) mContext)
                            .setButtonNum(1)
                            .setMessage(message)
                            .build();
                }
                // Confirms in every case so the page's script resumes, and returning true tells
                // the view the alert was handled here.
                jsresult.confirm();
                return true;
            }
        });
        mWebView.setWebViewClient(new WebViewClientExtension());
    }

    @SuppressLint("SetJavaScriptEnabled")
    public void onSetWebSetting(WebSettings webSetting) {
        WebStorage.getInstance();
        webSetting.setJavaScriptEnabled(true);
        //设置为true表示支持使用js打开新的窗口
        webSetting.setJavaScriptCanOpenWindowsAutomatically(true);
        webSetting.setAllowFileAccess(true);
        webSetting.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        webSetting.setSupportZoom(true);
        webSetting.setBuiltInZoomControls(true);
        webSetting.setUseWideViewPort(true);
        webSetting.setSupportMultipleWindows(true);
        webSetting.setLoadWithOverviewMode(true);
        webSetting.setAppCacheEnabled(true);
        webSetting.setDatabaseEnabled(true);
        webSetting.setDomStorageEnabled(true);
        webSetting.setGeolocationEnabled(true);
        webSetting.setAppCacheMaxSize(Long.MAX_VALUE);
        webSetting.setPluginState(WebSettings.PluginState.ON_DEMAND);
        webSetting.setRenderPriority(WebSettings.RenderPriority.HIGH);
        // Pages are always fetched from the network, not from cache.
        webSetting.setCacheMode(WebSettings.LOAD_NO_CACHE);
    }

    private final class WebViewClientExtension extends WebViewClient {
        //网页跳转
        @Override
        public boolean shouldOverrideUrlLoading(WebView webView, String url) {
            // Loads the target in this same view and returns true, so the view skips its default
            // handling of the link.
            webView.loadUrl(url);
            return true;
        }

    }
}
