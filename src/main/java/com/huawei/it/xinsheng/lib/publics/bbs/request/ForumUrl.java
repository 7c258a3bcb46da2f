/*
 * Builds mobile PHP endpoint URLs through UrlManager. Posting and replying go under the "forum"
 * module, and the overloads that take a map pass its entries on to the URL builder.
 */
package com.huawei.it.xinsheng.lib.publics.bbs.request;

import com.huawei.it.xinsheng.lib.publics.publics.config.UrlManager;

import java.util.Map;

public class ForumUrl {

    public static String add() {
        return reqUrl("add");
    }

    public static String add(Map<String, String> map) {
        return reqUrl("add", map);
    }

    public static String reply() {
        return reqUrl("reply");
    }

    public static String reply(Map<String, String> map) {
        return reqUrl("reply", map);
    }

    /**
     * Unlike the other builders, this one uses the "idea" module directly instead of going through
     * reqUrl.
     */
    public static String addAwardData() {
        return UrlManager.phpUrlMobile("idea", "addAwardData");
    }

    private static String reqUrl(String ac) {
        return UrlManager.phpUrlMobile("forum", ac);
    }

    private static String reqUrl(String ac, Map<String, String> maps) {
        return UrlManager.phpUrlMobile("forum", ac, maps);
    }

}
