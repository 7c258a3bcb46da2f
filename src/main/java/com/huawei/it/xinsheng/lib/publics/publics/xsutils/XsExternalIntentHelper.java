/*
 * Opens a screen based on data an outside launch carried in an Intent. handleExternalSkip first
 * parses the wrapped intent and keeps one entry by fixed priority: url, magnetData,
 * myQRCodeMarkId, a data string containing one of two app schemes, shortcutData, shareDataType.
 * That entry's payload and a numeric op type are stored in UserInfo, and the stored op type is
 * then dispatched to one handler per type. Each handler reads its payload back from UserInfo and
 * opens a page; several of them clear that payload. The op type is reset to 0 after dispatch.
 */
package com.huawei.it.xinsheng.lib.publics.publics.xsutils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.bbs.activity.ThreadActivity;
import com.huawei.it.xinsheng.lib.publics.publics.bean.FromShareDataBean;
import com.huawei.it.xinsheng.lib.publics.publics.bean.MagnetDataBean;
import com.huawei.it.xinsheng.lib.publics.publics.config.ParseUtils;
import com.huawei.it.xinsheng.lib.publics.publics.config.TextUtils;
import com.huawei.it.xinsheng.lib.publics.publics.config.UserInfo;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.ThreadSource;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.ThreadParams;
import com.huawei.it.xinsheng.stub.XsUtils;

import java.net.URLDecoder;
import java.util.ArrayList;

import z.td.component.manager.toast.ToastEngine;
import z.td.component.utils.JsonUtil;
import z.td.component.utils.LogUtil;

/**
 * 处理各种外部入口的数据
 */
public class XsExternalIntentHelper {

    /**
     * 解析并保存外部传进来的数据
     */
    private static void handleExternalSkipData(Intent intent) {
        // With a null intent nothing is stored, but handleExternalSkip still dispatches on
        // whatever op type UserInfo already holds.
        if (intent != null) {
            String magnetData = intent.getStringExtra("magnetData");
            String myQRCodeMarkId = intent.getStringExtra("myQRCodeMarkId");
            String from3G = intent.getDataString();
            String shortcutData = intent.getStringExtra("shortcutData");
            String shareDataType = intent.getStringExtra("shareDataType");
            ArrayList<Uri> shareData = intent.getParcelableArrayListExtra("shareData");
            // The url extra passes through specialCharReplace before the emptiness check and
            // storage.
            String url = TextUtils.specialCharReplace(intent.getStringExtra("url"));
            // Starting from the stored op type means an intent that matches no branch leaves the
            // current op type unchanged.
            int OP_TYPE = UserInfo.getOpType();
            // The branches are exclusive in this order. An intent carrying both url and magnetData
            // stores only the url, with op type 4.
            if (!android.text.TextUtils.isEmpty(url)) {   // xsCard localUrl
                OP_TYPE = 4;
                UserInfo.putInsideUrl(url);
            } else if (!android.text.TextUtils.isEmpty(magnetData)) { // W3同步消息处理
                OP_TYPE = 1;
                UserInfo.putMagnetData(magnetData);
            } else if (!android.text.TextUtils.isEmpty(myQRCodeMarkId)) { // 我的二维码处理
                OP_TYPE = 2;
                UserInfo.putMyQRCodeMarkId(myQRCodeMarkId);
            } else if (handle3GShareData(from3G)) { // 第三方公众号/系统分享
                OP_TYPE = 3;
                from3G = from3G.substring(from3G.indexOf("?") + 1, from3G.length());
                UserInfo.putFrom3G(from3G);
            } else if (!android.text.TextUtils.isEmpty(shortcutData)) {
                OP_TYPE = 5;
                UserInfo.putShortcutData(shortcutData);
            } else if (!android.text.TextUtils.isEmpty(shareDataType)) {
                OP_TYPE = 6;
                FromShareDataBean fromShareDataBean = new FromShareDataBean();
                fromShareDataBean.dataType = shareDataType;
                // Each shared Uri is kept as its string form, so the bean can be stored as JSON
                // text.
                for (Uri uri : shareData) {
                    fromShareDataBean.uriList.add(uri.toString());
                }

                UserInfo.putShareData(JsonUtil.toJSONString(fromShareDataBean));
            }
            LogUtil.$_sys(XsExternalIntentHelper.class.getSimpleName(), OP_TYPE + " handleExternalSkipData "
                    + " --> magnetData : " + magnetData
                    + " --> myQRCodeMarkId : " + myQRCodeMarkId
                    + " --> from3G : " + from3G
                    + " --> shortcutData : " + shortcutData);
            // The op type is written back even when no branch matched.
            UserInfo.putOpType(OP_TYPE);
        }
    }

    /**
     * The data string is URL-decoded before matching, so encoded scheme text also matches. A
     * decoding error is swallowed, leaving scheme empty and the result false. The scheme may
     * appear anywhere in the string, not only at its start.
     */
    private static boolean handle3GShareData(String from3G) {
        String scheme = "";
        try {
            if (!android.text.TextUtils.isEmpty(from3G)) {
                scheme = URLDecoder.decode(from3G, "UTF-8");
            }
        } catch (Exception e) {
        }

        return !android.text.TextUtils.isEmpty(scheme) && (scheme.contains("openxinsheng://com.huawei.xinsheng.android?")
                || scheme.contains("openxinshengen://com.huawei.xinshengen.android?"));
    }

    /**
     * 处理外部传进来的数据
     */
    public static void handleExternalSkip(Activity context) {

        handleExternalSkipData(XsUtils.getWrapIntent(context));

        int OP_TYPE = UserInfo.getOpType();
        switch (OP_TYPE) {
            case 1: // W3同步消息处理
                _handleW3Skip(context);
                break;
            case 2: // 我的二维码处理
                _handleQrcodeSkip(context);
                break;
            case 3: // 第三方公众号/系统分享
                _handle3gShareSkip(context);
                break;
            case 4: // xsCard localUrl
                _handleInsideUrlSkip(context);
                break;
            case 5: // ShortcutData
                _handleShortcutSkip();
                break;
            case 6: // 第三方应用分享
                _handleShareSkip(context);
                break;
        }
        LogUtil.$_sys(XsExternalIntentHelper.class.getSimpleName(), OP_TYPE + " --> handleExternalSkip");
        // After reset, a later call whose intent matches no branch dispatches nothing.
        UserInfo.putOpType(0);
    }

    /**
     * Shortcut data is only cleared; nothing is opened for op type 5.
     */
    private static void _handleShortcutSkip() {
        UserInfo.putShortcutData("");

    }

    /**
     * Only image and video share types open a post screen; any other type opens nothing, but the
     * stored share data is still cleared.
     */
    private static void _handleShareSkip(Activity context) {
        String shareData = UserInfo.getShareData();
        FromShareDataBean fromShareDataBean = JsonUtil.parseObject(shareData, FromShareDataBean.class);
        if (fromShareDataBean.isImgType()) {
            ThreadActivity.postNormal(context, fromShareDataBean);
        } else if (fromShareDataBean.isVideoType()) {
            ThreadActivity.postVideo(context, fromShareDataBean);
        }
        UserInfo.putShareData("");
    }

    /**
     * The stored URL is cleared only after a non-empty URL has been opened.
     */
    private static void _handleInsideUrlSkip(Activity context) {
        String inside_url = UserInfo.getInsideUrl();
        if (!android.text.TextUtils.isEmpty(inside_url)) {
            XsPage.Companion.skip(context, inside_url);
            UserInfo.putInsideUrl("");
        }
    }

    /**
     * 第三方公众号/系统分享
     */
    private static void _handle3gShareSkip(Activity context) {
        // The stored value is the raw query taken from the intent data, so it is decoded here
        // before being parsed as magnet data. The stored value is not cleared afterwards.
        String from3G = UserInfo.getFrom3G();
        if (!android.text.TextUtils.isEmpty(from3G)) {
            try {
                from3G = URLDecoder.decode(from3G, "UTF-8");
                MagnetDataBean handleMagnetDataBean = MagnetDataBean.parseMagnetDataJson(from3G);
                handleSkipByMagnetDataBean(context, handleMagnetDataBean, UserInfo.getUserName());
            } catch (Exception e) {
                LogUtil.$_sys("---Exception---" + e.getMessage());
            }
        }
    }

    /**
     * 二维码处理
     */
    private static void _handleQrcodeSkip(Activity context) {
        // An empty mark id shows an error toast instead of opening the friend space.
        String myQRCodeMarkId = UserInfo.getMyQRCodeMarkId();
        if (android.text.TextUtils.isEmpty(myQRCodeMarkId)) {
            ToastEngine.$(R.string.link_open_qrcode_error);
        } else {
            ActivitySkipUtils.friendSpaceSkip(context, myQRCodeMarkId);
        }
    }

    /**
     * The stored magnet data is removed whether or not parsing and navigation succeed; a parse
     * failure shows a link-failed toast.
     */
    private static void _handleW3Skip(Activity context) {
        String intentData = UserInfo.getMagnetData();
        if (!android.text.TextUtils.isEmpty(intentData)) {
            try {
                MagnetDataBean handleMagnetDataBean = MagnetDataBean.parseMagnetDataJson(intentData);
                handleSkipByMagnetDataBean(context, handleMagnetDataBean, UserInfo.getUserName());
            } catch (Exception e) {
                ToastEngine.$(R.string.link_open_failed);
                LogUtil.$_sys("---Exception---" + e.getMessage());
            }
            UserInfo.removeMagnetData();
        }
    }

    /**
     * Parses and dispatches the given data the same way as _handleW3Skip, but reads nothing from
     * UserInfo and clears nothing.
     */
    private static void handleIsLoginSchemeUrl(Activity context, String intentData) {
        if (!android.text.TextUtils.isEmpty(intentData)) {
            try {
                MagnetDataBean handleMagnetDataBean = MagnetDataBean.parseMagnetDataJson(intentData);
                handleSkipByMagnetDataBean(context, handleMagnetDataBean, UserInfo.getUserName());
            } catch (Exception e) {
                ToastEngine.$(R.string.link_open_failed);
                LogUtil.$_sys("---Exception---" + e.getMessage());
            }
        }
    }

    /**
     * Chooses the target screen from the bean's data type; both "url" and any unrecognized type
     * open the bean's URL through XsPage.
     */
    private static void handleSkipByMagnetDataBean(Activity context, MagnetDataBean handleMagnetDataBean, String userId) {
        switch (handleMagnetDataBean.getDataType()) {
            case "forum":
                new ThreadParams(handleMagnetDataBean.getInfoId())
                        .setGid(handleMagnetDataBean.getGroupId())
                        .setUrl(handleMagnetDataBean.getUrl())
                        .open(context);
                break;
            case "video":
                // For video, infoType "1" opens live playback and any other value opens on-demand
                // playback.
                if (handleMagnetDataBean.getInfoType().equalsIgnoreCase("1")) {
                    ActivitySkipUtils.videoPlayLiveSkip(context, handleMagnetDataBean.getInfoId());
                } else {
                    ActivitySkipUtils.videoPlayVodSkip(context, handleMagnetDataBean.getInfoId());
                }
                break;
            case "live":
                ActivitySkipUtils.videoPlayLiveFromCardSkip(context, handleMagnetDataBean.getId());
                break;
            case "paper":
                // An empty infoId opens the journal view; otherwise infoId and cateId are parsed
                // to ints to open a single post.
                if (android.text.TextUtils.isEmpty(handleMagnetDataBean.getInfoId())) { // 期刊
                    ActivitySkipUtils.paperJournalSkip(context, handleMagnetDataBean.getSortId(),
                            ParseUtils.parseInt(handleMagnetDataBean.getCateId()));
                } else { // 帖文
                    ActivitySkipUtils.paperCardDetailSkip(context, handleMagnetDataBean.getSortId(),
                            ParseUtils.parseInt(handleMagnetDataBean.getInfoId()),
                            ParseUtils.parseInt(handleMagnetDataBean.getCateId()),
                            false);
                }
                break;
            case "group":
                // For group, infoType "1" opens the group's home page; any other value opens the
                // post as a thread with the GROUP source.
                if (handleMagnetDataBean.getInfoType().equalsIgnoreCase("1")) { // 圈子首页
                    ActivitySkipUtils.circleHomeSkip(context, handleMagnetDataBean.getGroupId(), handleMagnetDataBean.getGroupName(), "");
                } else {
                    new ThreadParams(handleMagnetDataBean.getInfoId())
                            .setSyncType(ThreadSource.GROUP.value)
                            .open(context);
                }
                break;
            case "special":
                ActivitySkipUtils.SpecialTopLisSkiptById(context, handleMagnetDataBean.getSpecialId());
                break;
            case "url":
            default:
                XsPage.Companion.skip(context, handleMagnetDataBean.getUrl());
                break;
        }
    }

}
