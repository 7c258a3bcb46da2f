/*
 * Builds server URLs from one table of environment base addresses. A static initializer runs
 * initUrl once when the class loads, which picks bases from the AppConfigs environment flags into
 * the static fields; the later builders concatenate one of these bases with a query produced by
 * ReqParams, so the flags must be set before first use, or initUrl called again after they change.
 * Forum calls go through PHP_URL, paper and video calls through their own bases, and the mag
 * templates are turned into proxy addresses by mdmUrl.
 */
package com.huawei.it.xinsheng.lib.publics.publics.config;

import com.huawei.it.xinsheng.stub.AppConfigs;

import java.util.HashMap;
import java.util.Map;

import md5.MD5;

/**
 * 名称：URL 管理类<br>
 * 说明：统一管理所有URL
 */
public final class UrlManager {

    public static String FORUM_URL; // | 论坛

    private static String PHP_URL; // | PHPURL

    private static String PAPER_URL; // | paper

    public static String VIDEO_URL; // | video

    private static String PHP_URL_MAG; // | PHP_MAG

    private static String PAPER_URL_MAG; // | paper_MAG

    static {
        initUrl();
    }

    public static void initUrl() {
        // Keys follow prefix_part_part; find rebuilds a key by joining its arguments with
        // underscores, so ("php","pro","cn") gives "php_pro_cn".
        Map<String, String> map = new HashMap<>(32);
        map.put("php_alpha_cn", "http://forum-alpha.corp.example/cn/");

        map.put("php_beta_cn", "http://forum-beta.corp.example/cn/");

        map.put("php_uat_cn", "http://weblink01-ts.corp.example/cn/");

        map.put("php_train_cn", "http://weblink01-ts.corp.example/cnnew/");

        map.put("php_pro_cn", "http://forum.corp.example/cn/");

        map.put("java_paper_uat", "http://weblink01-ts.corp.example/paper/");

        map.put("java_video_uat", "http://weblink01-ts.corp.example/cn/");

        map.put("java_paper_pro", "http://app.corp.example/paper/");

        map.put("java_video_pro", "http://forum.corp.example/cn/");

        // The "##" in each mag template is a placeholder that mdmUrl replaces with a proxy path.
        map.put("mag_php_uat", "http://w3m-beta.corp.example/mcloud/mag/##/xinsheng_uat/");
        map.put("mag_php_pro", "http://w3m.corp.example/mcloud/mag/##/xinsheng_pro/");
        map.put("mag_paper_uat", "http://w3m-beta.corp.example/mcloud/mag/##/paper_uat/");
        map.put("mag_paper_pro", "http://w3m.corp.example/mcloud/mag/##/paper_pro/");


        // ---------- 设置论坛URL ----------
        FORUM_URL = forumUrl(map);
        // ---------- 设置待传递参数 ----------
        PHP_URL = FORUM_URL + "index.php?";
        // ---------- 设置报纸、视频URL ----------
        String env = AppConfigs.isPro ? "pro" : "uat";
        PAPER_URL = find(map, "java", "paper", env);
        VIDEO_URL = find(map, "java", "video", env);

        PHP_URL_MAG = find(map, "mag", "php", env);

        PAPER_URL_MAG = find(map, "mag", "paper", env);
    }

    /**
     * FORUM_URL
     */
    private static String forumUrl(Map<String, String> map) {
        String env = "";
        // Flags are checked in this order, so train wins when several are set; with none set, env
        // stays empty and the lookup key becomes "php__cn", which is not in the table.
        if (AppConfigs.isTrain) {
            env = "train";
        } else if (AppConfigs.isAlpha) {
            env = "alpha";
        } else if (AppConfigs.isBeta) {
            env = "beta";
        } else if (AppConfigs.isPro) {
            env = "pro";
        } else if (AppConfigs.isUat) {
            env = "uat";
        }
        String prefix = "";
        // Alpha builds reach the forum through a proxy prefix placed in front of the looked-up
        // base.
        if (AppConfigs.isAlpha) {
            prefix = "http://weblink01-ts.corp.example/cn/proxy.php?url=";
        }
        return prefix + find(map, "php", env, "cn");
    }

    // ----------------------- 域名生成器 -----------------------

    /**
     * CreateURLs
     *
     * @param keys 键
     * @return
     */
    private static String find(Map<String, String> map, String... keys) {
        StringBuilder sb = new StringBuilder();
        sb.append(keys[0]);
        for (int i = 1; i < keys.length; i++) {
            sb.append("_").append(keys[i]);
        }
        String key = sb.toString();
        // A key missing from the table gives null.
        String urlResult = map.get(key);
        // Https is used only when it is enabled and the build is neither alpha nor beta, and never
        // for the pro video base; replace swaps every occurrence of "http" in the string.
        boolean isHttps = AppConfigs.isOpenHttps && !AppConfigs.isAlpha && !AppConfigs.isBeta && !"java_video_pro".equals(key);
        if (isHttps) {
            urlResult = urlResult.replace("http", "https");
        }
        return urlResult;
    }

    /**
     * 得到php接口地址
     *
     * @param mod    模块
     * @param act    行为
     * @param params 参数
     * @return PHP接口地址
     */
    public static String phpUrlForum(String mod, String act, String... params) {
        return phpUrl("forum", mod, act, params);
    }

    public static String phpUrlMobile(String mod, String act, String... params) {
        return phpUrl("mobile", mod, act, params);
    }

    public static String phpUrlMobile(String mod, String act, Map<String, String> params) {
        return phpUrl("mobile", mod, act, params);
    }

    /**
     * 设置论坛URL
     *
     * @param app    访问类型
     * @param mod    模块
     * @param act    行为
     * @param params 参数
     * @return URL
     */
    public static String phpUrl(String app, String mod, String act, String... params) {
        ReqParams cre = new ReqParams(app, mod, act);
        // The ReqParams query follows "index.php?" directly, with the request params first, then
        // system info, then user info.
        return PHP_URL + cre.put(params).putSystemInfo().putUserInfo().toString();
    }

    private static String phpUrl(String app, String mod, String act, Map<String, String> params) {
        ReqParams cre = new ReqParams(app, mod, act);
        return PHP_URL + cre.put(params).putSystemInfo().putUserInfo().toString();
    }

    /**
     * 得到php接口地址
     *
     * @param app    要访问的功能 (mobile, etc.)
     * @param mod    模块 (ChatFollow ...)
     * @param act    行为 (dofollow ...)
     * @param params 参数
     * @return PHP接口完整地址
     */
    public static String phpUrlNoUser(String app, String mod, String act, String... params) {
        ReqParams cre = new ReqParams(app, mod, act);
        // Same as phpUrl but skips putUserInfo.
        return PHP_URL + cre.put(params).putSystemInfo().toString();
    }

    public static String phpUrlSpecial(String action, String... params) {
        ReqParams cre = new ReqParams();
        // The action is appended straight to FORUM_URL instead of index.php, and no app, mod or
        // act is set.
        return FORUM_URL + action + cre.put(params).putSystemInfo().putUserInfo().toString();
    }

    /**
     * javaUrl
     *
     * @param srv    服务器
     * @param action 行为
     * @param params 参数
     * @return 完整的urL
     */
    private static String javaUrl(String srv, String action, String... params) {
        // Returns only the query part, without a base; its callers prefix it with an mdm proxy
        // address.
        return new ReqParams(srv, action)
                .put(params)
                .putSystemInfo2()
                .putUserId()
                .toString();
    }

    public static String paperUrlMDM(String srv, String action, String... params) {
        return mdmUrl("text", "paper") + javaUrl(srv, action, params);
    }

    /**
     * 获取H5 URL
     */
    public static String paperUrlMDMH5(String srv, String action, String... params) {
        return mdmUrl("html", "paper") + javaUrl(srv, action, params);
    }

    /**
     * 获取image URL
     */
    public static String paperImgUrlMDM(String originUrl) {
        String realUrl = originUrl;
        // Everything after the paper path marker is kept and moved onto the image proxy, so a URL
        // ending in paper/img/a.jpg becomes the image proxy base plus img/a.jpg; other URLs come
        // back unchanged.
        if (!android.text.TextUtils.isEmpty(originUrl) && originUrl.contains("corp.example/paper")) {
            String prefixUrl = "corp.example/paper/";
            int i = realUrl.indexOf(prefixUrl) + prefixUrl.length();
            realUrl = mdmUrl("img", "paper") + realUrl.substring(i);
        }
        return realUrl;
    }

    private static String mdmUrl(String type, String env) {
        String result;
        // type picks the proxy segment (text, html or img) and env picks the template: "paper"
        // uses the paper template and any other env the php one; an unknown type throws
        // IllegalArgumentException.
        switch (type) {
            case "text": // 获取text数据
                if (env.equals("paper")) {
                    result = PAPER_URL_MAG.replace("##", "ProxyForText");
                } else {
                    result = PHP_URL_MAG.replace("##", "ProxyForText");
                }
                break;
            case "html": // 获取HTML 字符串
                if (env.equals("paper")) {
                    result = PAPER_URL_MAG.replace("##", "fg/ProxyForContent");
                } else {
                    result = PHP_URL_MAG.replace("##", "fg/ProxyForContent");
                }
                break;
            case "img": // 获取imagdata数据
                if (env.equals("paper")) {
                    result = PAPER_URL_MAG.replace("##", "ProxyForImage");
                } else {
                    result = PHP_URL_MAG.replace("##", "ProxyForImage");
                }
                break;
            default:
                throw new IllegalArgumentException("error type or env");
        }
        return result;
    }

    /***
     * 返回报纸paper Server 的Url
     */
    private static String _paperUrl(String srv, String action, String... params) {
        // Paper requests carry system info in its second form plus both user info and the user id.
        return PAPER_URL + new ReqParams(srv, action).put(params)
                .putSystemInfo2()
                .putUserInfo()
                .putUserId().toString();
    }

    /**
     * paperUrl
     *
     * @param action 行为
     * @param params 参数
     * @return 完整地址
     */
    public static String paperUrl(String action, String... params) {
        return _paperUrl("NewspaperMobileServlet", action, params);
    }

    /**
     * paperUrl
     *
     * @param action 行为
     * @param params 参数
     * @return 完整地址
     */
    public static String newPaperUrl(String action, String... params) {
        return _paperUrl("newspaper/newsPaperPage.do", action, params);
    }

    // ----------------------- 视频接口 -----------------------

    /**
     * 视频地址
     *
     * @param action 行为
     * @param params 参数
     * @return 完整链接
     */
    public static String videoUrl(String action, String... params) {
        return _videoUrl("index.php", action, params);
    }

    public static String videoUrl2(String action, String... params) {
        return _videoUrl("IntegrationAssistantServlet", action, params);
    }

    private static String _videoUrl(String op, String action, String... params) {
        // Video requests end with putUid where paper requests use putUserId.
        return VIDEO_URL + new ReqParams(op, action)
                .put(params)
                .putSystemInfo2()
                .putUserInfo()
                .putUid().toString();
    }

    public static String visitorUserInfo() {
        // Visitor query with uid 0, user type 0 and user key "1", with no base address in front.
        return new ReqParams().putUid(0).putUserType(0).putUserKey("1").toString();
    }

    public static String userKeyEn() {
        // The key is followed by the current time in milliseconds and the MD5 of that time joined
        // with "mobile", so time 1000 hashes "1000mobile"; each call gives a new value as time
        // moves on.
        long time = System.currentTimeMillis();
        return UserInfo.getUserKey() + "_" + time + "_" + MD5.ToMD5(time + "mobile");
    }


    public static String getMAPPUrl(String url){
        String urlHead = AppConfigs.isPro ? "http://forum.corp.example" : "http://weblink01-ts.corp.example";
        // A leading slash is added when missing, so "news" and "/news" both give the host followed
        // by /cn/apps/m/h5/#/news.
        if(url.charAt(0) != '/'){
            url = "/" + url;
        }
        url = String.format("%s/cn/apps/m/h5/#%s",urlHead,url);
        return url;
    }
}
