/*
 * Keeps each circle's permission list in a process-wide map keyed by circle id. put replaces any
 * earlier list for that id, and an unknown id returns null.
 */
package com.huawei.it.xinsheng.lib.publics.app.cache;

import com.huawei.it.xinsheng.lib.publics.cirle.bean.CirclePopedomsResult;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CircleCache {
    private static Map<String, List<CirclePopedomsResult>> circleAuthorities = new HashMap<>();

    /**
     * 根据圈子ID获取圈子权限
     */
    public static List<CirclePopedomsResult> getCircleAuthorities(String circleId) {
        return circleAuthorities.get(circleId);
    }

    public static void put(String circleId, List<CirclePopedomsResult> authoritys) {
        circleAuthorities.put(circleId, authoritys);
    }
}
