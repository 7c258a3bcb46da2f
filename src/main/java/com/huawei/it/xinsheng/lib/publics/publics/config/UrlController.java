/*
 * Builds the request URLs the app sends to the forum (PHP) server, the paper and video (Java)
 * servers, and the two proxy gateways. initBaseUrl runs in the static initializer and turns the
 * AppConfigs environment and language flags into base URLs held in static fields. The format
 * methods then add a path, the caller's key/value pairs, and a must-info tail carrying version,
 * device and a time-stamped user key. Java paths pass through getJavaUrlByFormat and
 * handleUrlJava. Gateway paths pass through getMDMUrl, which fills the ## slot of a gateway base.
 */
package com.huawei.it.xinsheng.lib.publics.publics.config;

import android.content.Context;
import android.text.TextUtils;

import com.huawei.it.xinsheng.stub.AppConfigs;

import java.util.HashMap;
import java.util.Map;

import md5.MD5;

import z.td.component.manager.ContextManager;
import z.td.component.utils.AppUtil;
import z.td.component.utils.StringUtil;

/**
 * URL拼接辅助类，针对不同的环境和服务，产生相应的访问链接<br>
 */
public final class UrlController {

    /**
     * Set by initBaseUrl to the forum base plus "index.php?", so callers add query parameters
     * straight after it.
     */
    public static String HTTP_REQUEST_URL;
    public static String HTTP_REQUEST_FORUM_URL;
    /**
     * The paper and video bases come only from the uat or release entries of the table.
     */
    private static String HTTP_REQUEST_PAPER_URL;
    public static String HTTP_REQUEST_VIDEO_URL;
    /**
     * Both gateway bases keep a ## placeholder that getMDMUrl replaces with a proxy segment.
     */
    private static String HTTP_REQUEST_MAG_URL_PHP;  //php 代理地址
    private static String HTTP_REQUEST_MAG_URL_PAPER; //paper 代理地址

    static {
        // Runs before any static member is used, so the bases are filled before the first format
        // call. initBaseUrl is public and recomputes all six fields if it is called again.
        initBaseUrl();
    }

    public static void initBaseUrl() {
        // A local table of 18 base URLs, keyed by kind, service or environment, and language,
        // joined with '_', such as php_uat_en or java_video_release.
        Map<String, String> sBaseUrlMap = new HashMap<String, String>(32);
        sBaseUrlMap.put("php_alpha_cn", "http://forum-alpha.corp.example/cn/");
        sBaseUrlMap.put("php_alpha_en", "http://forum-alpha.corp.example/en/");
        sBaseUrlMap.put("php_stress_cn", "http://forum-stress.corp.example/cn/");
        sBaseUrlMap.put("php_stress_en", "http://forum-stress.corp.example/en/");
        sBaseUrlMap.put("php_uat_cn", "http://weblink01-ts.corp.example/cn/");
        sBaseUrlMap.put("php_uat_en", "http://weblink01-ts.corp.example/en/");
        sBaseUrlMap.put("php_train_cn", "http://weblink01-ts.corp.example/cn/train/cn/");
        sBaseUrlMap.put("php_train_en", "http://weblink01-ts.corp.example/cn/train/en/");
        sBaseUrlMap.put("php_release_cn", "http://xinsheng.corp.example/cn/");
        sBaseUrlMap.put("php_release_en", "http://xinsheng.corp.example/en/");

        sBaseUrlMap.put("java_paper_uat", "http://weblink01-ts.corp.example/paper/");
        sBaseUrlMap.put("java_video_uat", "http://weblink01-ts.corp.example/xinshengvideo/");

        sBaseUrlMap.put("java_paper_release", "http://app.corp.example/paper/");
        sBaseUrlMap.put("java_video_release", "http://app.corp.example/video/");

        sBaseUrlMap.put("mag_php_uat", "http://w3m-beta.corp.example/mcloud/mag/##/xinsheng_uat/");
        sBaseUrlMap.put("mag_php_release", "http://w3m.corp.example/mcloud/mag/##/xinsheng_pro/");
        sBaseUrlMap.put("mag_paper_uat", "http://w3m-beta.corp.example/mcloud/mag/##/paper_uat/");
        sBaseUrlMap.put("mag_paper_release", "http://w3m.corp.example/mcloud/mag/##/paper_pro/");

        // The flags are tested in the order train, stress, alpha, uat, and the first true one
        // wins. With isStress and isUat both true the forum key uses "stress"; with none true it
        // uses "release".
        String urlMatch_env = AppConfigs.isTrain ? "train" : (AppConfigs.isStress ? "stress" : (AppConfigs.isAlpha ? "alpha" : (AppConfigs.isUat ? "uat" : "release")));
        // The Java and gateway entries exist only for uat and release. A train, stress or alpha
        // build therefore uses release here unless isUat is also set.
        String urlMatch_env_nosit7train = AppConfigs.isUat ? "uat" : "release";
        String urlMatch_lang = AppConfigs.isEnglish ? "en" : "cn";

        // Alpha and stress forum bases are put after the test proxy's url= parameter without
        // encoding. For example, alpha in English looks up php_alpha_en.
        HTTP_REQUEST_FORUM_URL = (AppConfigs.isAlpha || AppConfigs.isStress ? "http://weblink01-ts.corp.example/cn/proxy.php?url=" : "")
                + readUrl(sBaseUrlMap, StringUtil.jointingUrlParamsBySign(false, "_", new String[] { "php", urlMatch_env, urlMatch_lang }));
        HTTP_REQUEST_URL = HTTP_REQUEST_FORUM_URL+ "index.php?";

        HTTP_REQUEST_PAPER_URL = readUrl(sBaseUrlMap, StringUtil.jointingUrlParamsBySign(false, "_", new String[] { "java", "paper", urlMatch_env_nosit7train }));
        HTTP_REQUEST_VIDEO_URL = readUrl(sBaseUrlMap, StringUtil.jointingUrlParamsBySign(false, "_", new String[] { "java", "video", urlMatch_env_nosit7train }));

        HTTP_REQUEST_MAG_URL_PHP = readUrl(sBaseUrlMap, StringUtil.jointingUrlParamsBySign(false, "_", new String[] { "mag", "php", urlMatch_env_nosit7train }));
        HTTP_REQUEST_MAG_URL_PAPER = readUrl(sBaseUrlMap, StringUtil.jointingUrlParamsBySign(false, "_", new String[] { "mag", "paper", urlMatch_env_nosit7train }));
    }

    private static String readUrl(Map<String, String> sBaseUrlMap, String key) {
        // HTTPS applies only when isOpenHttps is on and the build is not alpha, stress or uat,
        // which leaves train and release builds.
        final boolean useHttps = AppConfigs.isOpenHttps && !AppConfigs.isAlpha && !AppConfigs.isStress && !AppConfigs.isUat;
        String url = sBaseUrlMap.get(key);
        // 判断是否使用https
        if (useHttps) {
            url = url.replace("http", "https");
        }
        return url;
    }

    private UrlController() {
    }

    /**
     * getPHPUrlByFormat-获取访问PHP的url
     *
     * @param app  应用
     * @param mod  模块
     * @param act  动作
     * @param extendParame <pre>
     *        可变参数
     *        规则：key,value,key,value...
     *        可变参数不需要以 ? 或 & 开头
     * </pre>
     *
     * @return 返回完整url
     */
    public static String getPHPUrlByFormat(String app, String mod, String act, String... extendParame) {
        // The first segment after "index.php?" is built with the false flag and every later
        // segment with true. extendParame holds key,value pairs, so "page","2" adds a page
        // parameter after act.
        String str = HTTP_REQUEST_URL + StringUtil.jointingUrlParams(false, new String[] { "app", app, "mod", mod, "act", act })
                + StringUtil.jointingUrlParams(true, extendParame);
        return handleUrlAppendMustInfo(str);
    }

    /**
     * Same as the varargs form, except that the extra parameters come from a map whose iteration
     * order sets their order in the URL.
     */
    public static String getPHPUrlByFormat(String app, String mod, String act, Map<String, String> extendParame) {
        String str = HTTP_REQUEST_URL + StringUtil.jointingUrlParams(false, new String[] { "app", app, "mod", mod, "act", act })
                + StringUtil.jointingUrlParams(true, extendParame);
        return handleUrlAppendMustInfo(str);
    }

    /**
     * Builds the same URL as getPHPUrlByFormat but without the version, device and user tail.
     */
    public static String getPHPUrlByFormatNoMustInfo(String app, String mod, String act, String... extendParame) {
        return HTTP_REQUEST_URL + StringUtil.jointingUrlParams(false, new String[] { "app", app, "mod", mod, "act", act })
                + StringUtil.jointingUrlParams(true, extendParame);
    }

    public static String getPHPUrlSpecial(String special, String... extendParame) {
        // special is placed straight after the forum base, not after "index.php?", so any '?' or
        // path it needs must be its own.
        String str = HTTP_REQUEST_FORUM_URL + special + StringUtil.jointingUrlParams(true, extendParame);
        return handleUrlAppendMustInfo(str);
    }

    public static String getMDMUrl4PHP(String app, String mod, String act, String... extendParame) {
        // Only the relative index.php path goes to the gateway, and no must-info tail is added.
        return getMDMUrl("text", "php", "index.php?" + StringUtil.jointingUrlParams(false, new String[] { "app", app, "mod", mod, "act", act })
                + StringUtil.jointingUrlParams(true, extendParame));
    }

    public static String getMDMUrl4PhpHtml5(String app, String mod, String act, String... extendParame) {
        // Differs from getMDMUrl4PHP only in choosing the "html" gateway slot.
        return getMDMUrl("html", "php", "index.php?" + StringUtil.jointingUrlParams(false, new String[] { "app", app, "mod", mod, "act", act })
                + StringUtil.jointingUrlParams(true, extendParame));
    }

    public static String getMDMUrl4Paper(String action, String method, String... extendParame) {
        // userId carries the user name and is added only for a signed-in user, meaning not a
        // visitor and with a non-empty user key.
        String s = (UserInfo.isVisitor() || TextUtils.isEmpty(UserInfo.getUserKey())) ? "" : StringUtil.jointingUrlParams(true, new String[] { "userId", UserInfo.getUserName() });
        String paperUrl = getJavaUrlByFormat(action, method, extendParame) + s;
        return getMDMUrl("text", "paper", paperUrl);
    }

    public static String getMDMUrl4PaperHtml5(String action, String method, String... extendParame) {
        String s = (UserInfo.isVisitor() || TextUtils.isEmpty(UserInfo.getUserKey())) ? "" : StringUtil.jointingUrlParams(true, new String[] { "userId", UserInfo.getUserName() });
        String paperUrl = getJavaUrlByFormat(action, method, extendParame) + s;
        return getMDMUrl("html", "paper", paperUrl);
    }

    public static String getMDMUrl4PaperImg(String sUrl) {
        // Only URLs containing the paper marker are rewritten; others, and null or empty input,
        // come back unchanged. The text after "corp.example/paper/", such as img/a.jpg, is
        // appended to the paper gateway's image slot.
        return (TextUtils.isEmpty(sUrl) || !sUrl.contains("corp.example/paper")) ? sUrl : (getMDMUrl("img", "paper", sUrl.substring(sUrl.indexOf("corp.example/paper/") + "corp.example/paper/".length())));
    }

    private static String getMDMUrl(String type, String env, String realUrl) {
        // An env of "paper" selects the paper gateway, and any other value selects the PHP one.
        // The type picks the text for ##: ProxyForText, fg/ProxyForContent or ProxyForImage. Any
        // other type throws IllegalArgumentException, and a null type throws NullPointerException
        // from the string switch.
        switch (type) {
            case "text":
                return env.equals("paper") ? HTTP_REQUEST_MAG_URL_PAPER.replace("##", "ProxyForText") + realUrl : HTTP_REQUEST_MAG_URL_PHP.replace("##", "ProxyForText") + realUrl;
            case "html":
                return env.equals("paper") ? HTTP_REQUEST_MAG_URL_PAPER.replace("##", "fg/ProxyForContent") + realUrl : HTTP_REQUEST_MAG_URL_PHP.replace("##", "fg/ProxyForContent") + realUrl;
            case "img":
                return env.equals("paper") ? HTTP_REQUEST_MAG_URL_PAPER.replace("##", "ProxyForImage") + realUrl : HTTP_REQUEST_MAG_URL_PHP.replace("##", "ProxyForImage") + realUrl;
            default:
                throw new IllegalArgumentException("error type or env");
        }
    }

    public static String getPaperUrlByFormatByServlet(String servlet, String method, String... extendParame) {
        // The Java path already holds the method, device, version, key and lang parameters. The
        // userId parameter and the must-info tail follow it.
        String str = HTTP_REQUEST_PAPER_URL + getJavaUrlByFormat(servlet, method, extendParame);
        str += (UserInfo.isVisitor() || TextUtils.isEmpty(UserInfo.getUserKey())) ? "" : StringUtil.jointingUrlParams(true, new String[] { "userId", UserInfo.getUserName() });
        return handleUrlAppendMustInfo(str);
    }

    public static String getPaperUrlByFormat(String method, String... extendParame) {
        return getPaperUrlByFormatByServlet("NewspaperMobileServlet", method, extendParame);
    }

    public static String getVideoUrlByFormat(String action, String method, String... extendParame) {
        String str = HTTP_REQUEST_VIDEO_URL + getJavaUrlByFormat(action, method, extendParame);
        // Video differs from paper in two ways: the user parameter is named uid, and the URL ends
        // with handleUrlAppendMustInfo2.
        str += (UserInfo.isVisitor() || TextUtils.isEmpty(UserInfo.getUserKey())) ? "" : StringUtil.jointingUrlParams(true, new String[] { "uid", UserInfo.getUserName() });
        return handleUrlAppendMustInfo2(str);
    }

    private static String getJavaUrlByFormat(String action, String method, String... extendParame) {
        // method goes directly after '?' with the false flag, and the caller's pairs follow with
        // true.
        String str = action + "?" + StringUtil.jointingUrlParams(false, new String[] { "method", method }) + StringUtil.jointingUrlParams(true, extendParame);
        return handleUrlJava(str);
    }

    private static String handleUrlJava(String url) {
        ContextManager.getAppContext();
        String userInfo = null;
        // version and versioncode both carry AppUtil.getVersionCode(), and key carries
        // UserInfo.getVideoKey(). The lang parameter from handleLanguage ends the string.
        userInfo = StringUtil.jointingUrlParams(true, new String[] { "device", String.valueOf(4), "version", String.valueOf(AppUtil.getVersionCode()),
                "versioncode", String.valueOf(AppUtil.getVersionCode()), "key", UserInfo.getVideoKey()});
        return url + userInfo + handleLanguage();
    }

    public static String handleUrlAppendMustInfo(String url) {
        Context context = ContextManager.getAppContext();
        // version, device and xsPlugVersion come first, and the user part below follows them.
        String s = url + StringUtil.jointingUrlParams(true, new String[] { "version", String.valueOf(AppUtil.getVersionCode()), "device", String.valueOf(4),
                "xsPlugVersion", String.valueOf(VersionInfo.getXsPlugVersion(context)) });
        // The time is read on each call, so two URLs built a millisecond apart carry different
        // userKey values.
        long mills = System.currentTimeMillis();
        // Signed-in users send uid, userType and userKey. Visitors send uid, keyCode 0, userType 0
        // and still a userKey. With key K and mills 1000, userKey is K + "_1000_" +
        // MD5.ToMD5("1000mobile"), because mills + "mobile" concatenates as text.
        return s + ((UserInfo.isVisitor() || TextUtils.isEmpty(UserInfo.getUserKey())) ? StringUtil.jointingUrlParams(true, new String[] { "uid", String.valueOf(UserInfo.getUserId()), "keyCode", "0",
                "userType", "0", "userKey", UserInfo.getUserKey() + "_" + mills + "_" + MD5.ToMD5(mills + "mobile") }) : StringUtil.jointingUrlParams(true, new String[] { "uid", String.valueOf(UserInfo.getUserId()),
                "userType", String.valueOf(UserInfo.getUserType()), "userKey",
                UserInfo.getUserKey() + "_" + mills + "_" + MD5.ToMD5(mills + "mobile") }));
    }

    /**
     * Same tail as handleUrlAppendMustInfo except that no uid is sent. For a signed-in user,
     * keyCode carries the user id instead of 0.
     */
    private static String handleUrlAppendMustInfo2(String url) {
        Context context = ContextManager.getAppContext();
        String s = url + StringUtil.jointingUrlParams(true, new String[] { "version", String.valueOf(AppUtil.getVersionCode()), "device", String.valueOf(4),
                "xsPlugVersion", String.valueOf(VersionInfo.getXsPlugVersion(context)) });
        long mills = System.currentTimeMillis();
        return s + ((UserInfo.isVisitor() || TextUtils.isEmpty(UserInfo.getUserKey())) ? StringUtil.jointingUrlParams(true, new String[] { "keyCode", "0", "userType", "0",
                "userKey", UserInfo.getUserKey() + "_" + mills + "_" + MD5.ToMD5(mills + "mobile") }) : StringUtil.jointingUrlParams(true, new String[] { "keyCode", String.valueOf(UserInfo.getUserId()),
                "userType", String.valueOf(UserInfo.getUserType()), "userKey",
                UserInfo.getUserKey() + "_" + mills + "_" + MD5.ToMD5(mills + "mobile") }));
    }

    public static String handleVisitorUserInfo() {
        // A fixed visitor tail of uid 0, userType 0 and userKey 1, with no version or timestamp.
        return StringUtil.jointingUrlParams(true, new String[] { "uid", "0", "userType", "0", "userKey", "1" });
    }

    public static Map<String, String> handlePostUrlPHP(Context context) {
        // The POST form of the must-info fields. Unlike the GET tails, a visitor gets no userKey
        // entry.
        Map<String, String> parameter = new HashMap<String, String>();
        parameter.put("version", String.valueOf(AppUtil.getVersionCode()));
        parameter.put("device", String.valueOf(4));
        parameter.put("xsPlugVersion", String.valueOf(VersionInfo.getXsPlugVersion(context)));
        long mills = System.currentTimeMillis();
        if (!UserInfo.isVisitor() && !TextUtils.isEmpty(UserInfo.getUserKey())) {
            parameter.put("uid", String.valueOf(UserInfo.getUserId()));
            parameter.put("userType", String.valueOf(UserInfo.getUserType()));
            parameter.put("userKey", UserInfo.getUserKey() + "_" + mills + "_" + MD5.ToMD5(mills + "mobile"));
        } else {
            parameter.put("uid", "0");
            parameter.put("userType", "0");
        }
        return parameter;
    }

    private static String handleLanguage() {
        // Uses the locale codes en_US or zh_CN, unlike the en/cn parts of the base-URL keys.
        return StringUtil.jointingUrlParams(true, new String[] { "lang", AppConfigs.isEnglish ? "en_US" : "zh_CN" });
    }
}
