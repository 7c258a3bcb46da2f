/*
 * Builds the request URLs for video lists, the user's uploaded videos and the server's accepted
 * upload formats. Each method passes UrlManager an action name followed by alternating parameter
 * names and values. None of the methods read their Context argument.
 */
package com.huawei.it.xinsheng.lib.publics.video.util;

import android.content.Context;
import android.text.TextUtils;

import com.huawei.it.xinsheng.lib.publics.publics.config.UrlManager;
import com.huawei.it.xinsheng.lib.publics.video.bean.param.UploadVideoListUrlParam;
import com.huawei.it.xinsheng.lib.publics.video.bean.param.VideoListFragmentUrlParam;

import java.util.ArrayList;
import java.util.List;

import z.td.component.utils.StringUtil;

/**
 * 拼接并返回所有视频相关的URL
 */
public class HttpRequests {
    /**
     * 首页URL
     *
     * @param context
     * @param action
     * @param topsize
     * @param sorttype
     * @param versionCode
     * @return
     */
    public static String getVideoHplistUrl(Context context, String action, int topsize, int sorttype, int versionCode) {
        // topsize and sorttype are converted to strings, and filterPic is always "3".
        return UrlManager.videoUrl(action, "topSize", topsize + "", "sortType", sorttype + "", "filterPic", "3");
    }

    /**
     * 点播系列URL
     *
     * @param context
     * @param sorttype
     * @param videoCateId
     * @return
     */
    public static String getVideoListUrl(Context context, String sorttype, String videoCateId) {
        // The fixed app, mod and act pairs come first; each optional pair is appended only when
        // its value is non-null and non-empty.
        List<String> lstPara = new ArrayList<String>();
        lstPara.add("app");
        lstPara.add("mobile");
        lstPara.add("mod");
        lstPara.add("video");
        lstPara.add("act");
        lstPara.add("data");

        String action = "doQueryBaseInfoListInterface";
        if (null != sorttype && !sorttype.isEmpty()) {
            lstPara.add("sortType");
            lstPara.add(sorttype);
        }

        if (null != videoCateId && !videoCateId.isEmpty()) {
            lstPara.add("filterPic");
            lstPara.add(videoCateId);
            // A category id switches the action and is sent under the name filterPic. For example,
            // sorttype "1" with id "7" gives doQueryCateListInterface with the app, mod, act,
            // sortType and filterPic pairs, ten strings in all.
            action = "doQueryCateListInterface";
        }

        String[] arrPara = new String[lstPara.size()];
        lstPara.toArray(arrPara);

        return UrlManager.videoUrl(action, arrPara);
    }

    /**
     * 视频列表HttpRequests 请求路径
     *
     * @param videoListFragmentUrlParam
     * @return
     */
    public static String getVideoListFragmentUrl(Context context, VideoListFragmentUrlParam videoListFragmentUrlParam) {
        // Each optional pair keeps its place in the list. When its value is empty (or, for the
        // category id, when cateType is not "1"), the name becomes a placeholder x1, x2 or x3 but
        // the value is still passed. The argument list therefore always has the same pairs. The
        // search text is URL-encoded.
        return UrlManager.videoUrl("doQueryBaseInfoListInterface", !TextUtils.isEmpty(videoListFragmentUrlParam.getVideoCateId()) && "1".equals(videoListFragmentUrlParam.getCateType()) ? "videoCateId" : "x1", videoListFragmentUrlParam.getVideoCateId(),
                !TextUtils.isEmpty(videoListFragmentUrlParam.getLabelId()) ? "labelId" : "x2", videoListFragmentUrlParam.getLabelId(), "size", videoListFragmentUrlParam.getSize() + "",
                "currentPage", videoListFragmentUrlParam.getCurrentPage() + "", !TextUtils.isEmpty(videoListFragmentUrlParam.getSearch()) ?  "search" : "x3",
                StringUtil.encodeURL(videoListFragmentUrlParam.getSearch()), "sortType", videoListFragmentUrlParam.getSortType());
    }

    /**
     * 上传视频结果URL
     *
     * @param context
     * @param uploadVideoListUrlParam
     * @return
     */
    public static String getUploadVideoResultObjUrl(Context context, UploadVideoListUrlParam uploadVideoListUrlParam) {
        // The current time in milliseconds goes in as a time parameter, so calls made in different
        // milliseconds build different URLs.
        return UrlManager.videoUrl("doQueryMySpaceInterface",
                "nickId", uploadVideoListUrlParam.getNickId(), "type", uploadVideoListUrlParam.getType(), "size", uploadVideoListUrlParam.getPageSize() + "",
                "currentPage", uploadVideoListUrlParam.getCurrentPage() + "",
                "time", System.currentTimeMillis() + "");
    }

    /**
     * 获得服务器支持的视频格式
     *
     * @param context
     * @param action
     * @return
     */
    public static String getFormatUploadTypeUrl(Context context, String action) {
        // Goes through UrlManager.videoUrl2 with the action alone and no parameters.
        return UrlManager.videoUrl2(action);
    }
}
