/*
 * Holds the base address for video services, picked at class load from a table of production and
 * test entries according to AppConfigs.isPro. Request URLs are built by appending a servlet, a
 * function, the arguments and the system, user and uid parameters from ReqParams. Calling initUrl
 * again recomputes VIDEO_URL.
 */
package com.huawei.it.xinsheng.lib.publics.publics.config;

import com.huawei.it.xinsheng.stub.AppConfigs;

import java.util.HashMap;
import java.util.Map;

public final class LiveVideoUrlManager {

    public static String VIDEO_URL; // 视频地址

    static {
        initUrl();
    }

    public static void initUrl() {
        Map<String, String> env = new HashMap<>(32);
        env.put("java_video_uat", "http://uat.video.example/xinshengvideo/");
        env.put("java_video_pro", "http://app.video.example/video/");
        String action = AppConfigs.isPro ? "pro" : "uat";
        VIDEO_URL = find(env, "java", "video", action);
    }

    /**
     * Joins the keys with underscores, so ("java", "video", "pro") gives "java_video_pro". https
     * is applied only when enabled and the build is neither alpha nor beta, and never to the
     * production entry; replace changes every "http" in the value.
     */
    private static String find(Map<String, String> envMap, String... key) {
        StringBuilder sb = new StringBuilder();
        sb.append(key[0]);
        for (int i = 1; i < key.length; i++) {
            sb.append("_").append(key[i]);
        }
        String keyName = sb.toString();
        String value = envMap.get(keyName);

        boolean openHttps = AppConfigs.isOpenHttps;
        openHttps = openHttps && !AppConfigs.isAlpha && !AppConfigs.isBeta && !"java_video_pro".equals(keyName);

        if (openHttps) {
            value = value.replace("http", "https");
        }
        return value;
    }

    public static String videoUrl(String func, String... args) {
        String servlet = "IntegrationVideoServlet";
        return _videoUrl(servlet, func, args);
    }

    public static String videoUrl2(String func, String... args) {
        String servlet = "IntegrationAssistantServlet";
        return _videoUrl(servlet, func, args);
    }

    private static String _videoUrl(String servlet, String func, String... args) {
        return VIDEO_URL + new ReqParams(servlet, func)
                .put(args)
                .putSystemInfo2()
                .putUserInfo()
                .putUid()
                .toString();
    }
}
