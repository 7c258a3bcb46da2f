/*
 * Labels why a login was started, for log lines; WEB_VIEW.value("a") gives "WebView(a)", and match
 * compares a label exactly.
 */
package com.huawei.it.xinsheng.lib.publics.app.login;

public enum Trace {
    INIT("Init"),
    RESTART("Restart"),
    WEB_VIEW("WebView"),
    COOKIE_EXPIRED("CookieExpired"),
    TOKEN_EXPIRED("TokenExpired");

    private String value;

    Trace(String value) {
        this.value = value;
    }

    public String value() {
        return value;
    }

    public String value(String url) {
        return String.format("%s(%s)", value, url);
    }

    public boolean match(String trace) {
        return value.equals(trace);
    }
}
