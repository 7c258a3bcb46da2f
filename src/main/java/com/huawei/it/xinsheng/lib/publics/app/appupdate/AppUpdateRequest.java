/*
 * Builds the server URLs for the app version check and the plugin version check and sends them
 * through Requester. Both add the lowercased user name and the URL-encoded app name, append
 * visitor info for visitor users, and switch the language path segment to match the installed
 * package.
 */
package com.huawei.it.xinsheng.lib.publics.app.appupdate;

import android.content.Context;

import com.huawei.it.xinsheng.lib.publics.app.appupdate.bean.PlugInfoBean;
import com.huawei.it.xinsheng.lib.publics.app.appupdate.bean.VersionInfoBean;
import com.huawei.it.xinsheng.lib.publics.publics.config.UrlManager;
import com.huawei.it.xinsheng.lib.publics.publics.config.UserInfo;
import com.huawei.it.xinsheng.lib.publics.publics.config.VersionInfo;
import com.huawei.it.xinsheng.lib.publics.request.Requester;

import z.td.component.protocol.publics.callback.IBaseCall;
import z.td.component.utils.AppUtil;
import z.td.component.utils.StringUtil;

/**
 * 版本更新
 */
public final class AppUpdateRequest {
    private static final String appName = "心声社区";

    public static void reqAppVersionInfo(Context context, IBaseCall<VersionInfoBean.VersionInfoWapper> call) {
        // The response class is set on the callback and also passed to Requester, so the reply is
        // parsed as the wrapper type.
        call.setResponseClazz(VersionInfoBean.VersionInfoWapper.class);
        String phpUrl = UrlManager.phpUrlMobile("Public", "version", "uname"
                , UserInfo.getUserName().toLowerCase(), "appname", StringUtil.encodeURL(appName));
        if (UserInfo.isVisitor()) {
            phpUrl += UrlManager.visitorUserInfo();
        }

        // The English package name gets "/en/" paths and every other package gets "/cn/"; replace
        // leaves the URL unchanged when that segment is absent.
        boolean isEnglishPkg = "com.huawei.it.xinshengEN".equals(AppUtil.getPackageName(context));

        if (isEnglishPkg) {
            phpUrl = phpUrl.replace("/cn/", "/en/");
        } else {
            phpUrl = phpUrl.replace("/en/", "/cn/");
        }
        Requester.req(context, phpUrl, VersionInfoBean.VersionInfoWapper.class, call);
    }

    public static void reqAppPlugInfo(Context context, IBaseCall<PlugInfoBean.PlugInfoWapper> call) {
        call.setResponseClazz(PlugInfoBean.PlugInfoWapper.class);

        // Adds the app version code and the current plugin version as extra query parameters.
        String phpUrl = UrlManager.phpUrlMobile("Public", "plugVersion", "uname"
                , UserInfo.getUserName().toLowerCase(), "appname", StringUtil.encodeURL(appName)
                , "app_version", String.valueOf(AppUtil.getVersionCode())
                , "son_version", String.valueOf(VersionInfo.getXsPlugVersion(context)));
        if (UserInfo.isVisitor()) {
            phpUrl += UrlManager.visitorUserInfo();
        }

        boolean isEnglishPkg = "com.huawei.it.xinshengEN".equals(AppUtil.getPackageName(context));

        if (isEnglishPkg) {
            phpUrl = phpUrl.replace("/cn/", "/en/");
        } else {
            phpUrl = phpUrl.replace("/en/", "/cn/");
        }
        Requester.req(context, phpUrl, PlugInfoBean.PlugInfoWapper.class, call);
    }
}
