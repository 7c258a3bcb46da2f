/*
 * Holds the outer status fields of a server reply and classifies it as success, re-login needed,
 * "please log in" or expired cookie, for use by DataHandleUtil. It also writes a diagnostic line
 * to the disk log and picks a message to show the user.
 */
package com.huawei.it.xinsheng.lib.publics.publics.manager.datahandle;

import android.text.TextUtils;

import com.huawei.it.xinsheng.lib.publics.login.XsCookieManager;
import com.huawei.it.xinsheng.lib.publics.publics.config.DiskLogUtils;

import z.td.component.bean.base.BaseBean;

/**
 * 主要判断服务器是否正常返回。  最外层解析
 */
public class ServerStatusBean extends BaseBean {
    private static final long serialVersionUID = 6226915284626959381L;

    private static final int CODE_SUCCESS = 1;
    private static final int CODE_ERROR = 0;

    private static final int CODE_NO_LOGIN = 1000;

    /**
     * With these defaults, a reply without code, errorInfo or errorCode counts as success.
     */
    public int code = CODE_SUCCESS;

    public String desc;

    public String errorInfo;

    public int errorCode = -1;

    public String errorMessage;

    public boolean isSuccess() {
        // Example: code=1 with errorCode=1000 is not a success, and isCookieInvalid is true for
        // it.
        return code == CODE_SUCCESS && TextUtils.isEmpty(errorInfo) && errorCode != CODE_NO_LOGIN;
    }

    /**
     * 返回“请登录”msg
     */
    public boolean isPwdWrong() {
        return code == CODE_ERROR && "请登录".equals(desc);
    }

    public boolean isNeedReLogin() {
        // Matches only these exact desc strings, and only when code is 0.
        return code == CODE_ERROR && ("Certification failed.".equals(desc) || "认证失败".equals(desc)
                || "no cookie".equals(desc));
    }


    /**
     * cookie失效错误消息， 重新请求登录认证，认证成功后重新刷新
     */
    public boolean isCookieInvalid() {
        return (errorInfo != null && errorInfo.contains("(1000) Please use w3 account login, try again."))
                || errorCode == CODE_NO_LOGIN;
    }

    public void print(String url) {
        StringBuilder sb = new StringBuilder(url);
        sb.append(": code=").append(this.code);
        sb.append("&desc=").append(this.desc);
        sb.append("; errorCode=").append(this.errorCode);
        // errorInfo is logged when present, otherwise errorMessage.
        if (!TextUtils.isEmpty(errorInfo)) {
            sb.append("&errorInfo=").append(errorInfo);
        } else {
            sb.append("&errorMessage=").append(errorMessage);
        }
        // Whether a cookie is held is added to the log only for re-login and expired-cookie failures.
        if (isNeedReLogin() || isCookieInvalid()) {
            sb.append("\n").append("cookie=").append(TextUtils.isEmpty(XsCookieManager.getCookie()) ? "absent" : "present");
        }
        DiskLogUtils.write(sb.toString());
    }

    public String getMessage() {
        // Priority is desc, then errorInfo, then errorMessage; the result is an empty string when
        // all three are empty or null.
        return !TextUtils.isEmpty(desc) ? desc : !TextUtils.isEmpty(errorInfo) ? errorInfo : !TextUtils.isEmpty(errorMessage) ? errorMessage : "";
    }

}
