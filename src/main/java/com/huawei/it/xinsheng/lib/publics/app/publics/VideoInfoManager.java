/*
 * Caches the video module's data. reqVideoHomeData stores the raw home response under VIDEO_INFO,
 * and getVideoHomeData parses it once into a static VideoHomeDataResult. The label list and the
 * navigation sort list are taken from that result and cached in their own fields.
 * reqVideoCategoryData parses labels from a separate URL, saves them as JSON through SettingInfo,
 * then calls BbsCache.init. The fragment factories load named fragments from the "video" plugin
 * through SmallHelper, and getVideoPlayFragment picks the live or ordinary player from the
 * VIDEO_TYPE code it is given.
 */
package com.huawei.it.xinsheng.lib.publics.app.publics;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;

import com.huawei.it.xinsheng.lib.publics.app.cache.BbsCache;
import com.huawei.it.xinsheng.lib.publics.publics.config.DiskLogUtils;
import com.huawei.it.xinsheng.lib.publics.publics.config.LiveVideoUrlManager;
import com.huawei.it.xinsheng.lib.publics.publics.config.SettingInfo;
import com.huawei.it.xinsheng.lib.publics.publics.config.UrlSet;
import com.huawei.it.xinsheng.lib.publics.publics.nosql.Config;
import com.huawei.it.xinsheng.lib.publics.publics.xsutils.SmallHelper;
import com.huawei.it.xinsheng.lib.publics.video.bean.VideoHomeDataResult;
import com.huawei.it.xinsheng.lib.publics.video.bean.VideoLabel;
import com.huawei.it.xinsheng.lib.publics.video.bean.VideoSortBean;
import com.huawei.it.xinsheng.lib.publics.video.utils.VideoPublicParsers;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import z.td.component.protocol.ProtocolEngine;
import z.td.component.protocol.publics.callback.impl.ZBaseCallImpl;
import z.td.component.protocol.publics.protocol.IProtNetAble;
import z.td.component.utils.JsonUtil;
import z.td.component.utils.LogUtil;

/**
 * 视频模块，相关信息的统一管理类<br>
 */
public final class VideoInfoManager {
    /**
     * Config key written by the home-data response callback and read by getVideoHomeData; both
     * must use this same value.
     */
    private static final String VIDEO_INFO = "videoInfo";

    /**
     * The raw response is stored in Config before super.onResponseClass runs. Nothing already
     * parsed is replaced, so clear is needed before the new data is read.
     */
    public static IProtNetAble<String> reqVideoHomeData(Context mContext) {
        return ProtocolEngine.get().getNetProtocol(mContext).setReqUrl(LiveVideoUrlManager.videoUrl("doQueryLevel")).setListener(new ZBaseCallImpl<String>(String.class) {

            @Override
            public void onResponseClass(@NonNull String response) {
                Config.put(VIDEO_INFO, response);
                LogUtil.$_sys("--- 视频 首页初始化，保存缓存数据");
                super.onResponseClass(response);
            }

        });
    }

    /**
     * Parses the label list, stores it as a JSON string through SettingInfo, then calls
     * BbsCache.init, in that order. A JSONException is written to DiskLogUtils and skips both the
     * store and the init. super.onResponseClass runs in either case.
     */
    public static IProtNetAble<String> reqVideoCategoryData(Context mContext) {
        String videoCategoryUrl = UrlSet.getVideoLabelListUrl();
        return ProtocolEngine.get().getNetProtocol(mContext).setReqUrl(videoCategoryUrl).setListener(new ZBaseCallImpl<String>(String.class) {

            @Override
            public void onResponseClass(@NonNull String result) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    List<VideoLabel> videoLabels = VideoPublicParsers.getUploadVideoLabel(jsonObject);
                    SettingInfo.setVideoCategory(JsonUtil.toJSONString(videoLabels));
                    BbsCache.init();
                } catch (JSONException e) {
                    DiskLogUtils.write(e);
                }

                super.onResponseClass(result);
            }

        });

    }

    /**
     * Codes passed as "videoType" to getVideoPlayFragment. Only the two live codes select the live
     * player; the other codes, VIDEO_TYPE_NONE included, get the ordinary player.
     */
    public static final int VIDEO_TYPE_VOD = 3329;
    public static final int VIDEO_TYPE_LIVE = 3330;
    public static final int VIDEO_TYPE_LIVE_FROMLIVECARD = 3331;
    public static final int VIDEO_TYPE_URL_LIST = 3332;
    public static final int VIDEO_TYPE_LOCAL = 3333;
    public static final int VIDEO_TYPE_NONE = -3333;


    /*****信息缓存库******/
    private static VideoHomeDataResult homeDataResult;
    /**
     * Both lists are filled from getVideoHomeData on first access and then reused.
     */
    private static List<VideoLabel> mLabels;
    private static List<VideoSortBean> mSortBeen;

    /**
     * Parses once and caches the result. A missing or invalid stored string leaves an empty
     * VideoHomeDataResult cached until clear.
     */
    public static VideoHomeDataResult getVideoHomeData() {
        if (null == homeDataResult) {
            try {
                String data = Config.get(VIDEO_INFO);
                homeDataResult = VideoPublicParsers.ParsersVideoHomeDataResult(new JSONObject(data));
            } catch (Exception e) {
                homeDataResult = new VideoHomeDataResult();
            }
        }
        return homeDataResult;
    }

    /**
     * Built from the home result on first call. An exception while reading it caches an empty list
     * instead.
     */
    public static List<VideoLabel> getVideoLabelData() {
        if (null == mLabels) {
            try {
                mLabels = getVideoHomeData().getResultList();
            } catch (Exception e) {
                mLabels = new ArrayList<>();
            }
        }
        return mLabels;

    }

    /**
     * Linear search of the label list by id, returning the first match or null. twoLevelId must be
     * non-null because equals is called on it.
     */
    public static VideoLabel getVideoLabelById(String twoLevelId) {
        List<VideoLabel> data = getVideoLabelData();
        VideoLabel label = null;
        for (VideoLabel info : data) {
            if (twoLevelId.equals(info.getId())) {
                label = info;
                break;
            }
        }
        return label;

    }

    /**
     * Same lazy pattern as getVideoLabelData, but for the navigation list of the home result.
     */
    public static List<VideoSortBean> getVideoSortData() {
        if (null == mSortBeen) {
            try {
                List<VideoSortBean> result = getVideoHomeData().getNaviList();
                mSortBeen = result;
            } catch (Exception e) {
                mSortBeen = new ArrayList<>();
            }
        }
        return mSortBeen;
    }

    /**
     * The array is sized from the same list it iterates, so names come out in list order. For
     * example, three sort entries give a 3-element array of their category names, and an empty
     * list gives an empty array.
     */
    public static String[] getVideoSortNameList() {
        List<VideoSortBean> data = getVideoSortData();
        int len = data.size();
        String[] nameStrs = new String[len];
        int i = 0;
        for (VideoSortBean info : data) {
            nameStrs[i++] = info.getCateName();
        }
        return nameStrs;
    }

    public static Fragment getVideoIndexFragment(Context context, Bundle args) {
        Fragment fragment = SmallHelper.getFragment(context, "video", "MainVideoTopFragment", "", args);
        return fragment;

    }

    public static Fragment getVideoListFragment(Context context, Bundle args) {
        Fragment fragment = SmallHelper.getFragment(context, "video", "MainVideoListOutFragment", "", args);
        return fragment;

    }

    /**
     * Writes the label into the caller's own args bundle under "VideoLabel", so args must be
     * non-null. The label is null when idLevel2 matches no label.
     */
    public static Fragment getVideoContentFragment(Context context, Bundle args, String idLevel2) {
        VideoLabel label = getVideoLabelById(idLevel2);
        args.putSerializable("VideoLabel", label);
        Fragment fragment = SmallHelper.getFragment(context, "video", "MainVideoCommonFragment", "", args);
        return fragment;

    }

    /**
     * This fragment is created with a null argument bundle.
     */
    public static Fragment getVideoLiveListFragment(Context context) {
        Fragment fragment = SmallHelper.getFragment(context, "video", "XsVideoLiveListFragment", "", null);

        return fragment;
    }

    /**
     * Every player gets videoType and zdata. The switch swaps the default fragment name only for
     * the live codes: for example 3330 (VIDEO_TYPE_LIVE) gives XsLiveVideoPlayerFragment, while
     * 3329 (VIDEO_TYPE_VOD) keeps XsVideoPlayerFragment.
     */
    public static Fragment getVideoPlayFragment(Context context, int videoType, String zdata) {
        String fname = "XsVideoPlayerFragment";
        Bundle arg = new Bundle();
        arg.putInt("videoType", videoType);
        arg.putString("zdata", zdata);
        switch (videoType) {
            case VideoInfoManager.VIDEO_TYPE_LIVE:
            case VideoInfoManager.VIDEO_TYPE_LIVE_FROMLIVECARD:
                fname = "XsLiveVideoPlayerFragment";
                break;
        }
        Fragment fragment = SmallHelper.getFragment(context, "video", fname, "", arg);

        return fragment;

    }

    /**
     * Empties the label list in place, so any caller still holding it sees an empty list. Drops
     * the home result so the next getVideoHomeData reparses from Config.
     */
    public static void clear() {
        if (null != mLabels) {
            mLabels.clear();
            mLabels = null;
        }

        if (null != homeDataResult) {
            homeDataResult = null;
        }

    }

}
