/*
 * Routes a module described by a ModuleInfo's type, subtype and param data to the screen it names,
 * and filters out modules whose type and subtype pair cannot be routed. skip first tries a direct
 * launch through a per-type helper that reports whether it opened anything. When nothing was
 * opened, handleSkip builds a page fragment with getAppModuleFragmentByData and hosts it through
 * ActivitySkipUtils. The static newTitle is state shared across these calls: skip clears it,
 * getBBSFragment may set it while the fragment is built, and handleSkip reads it afterwards to
 * choose the page title.
 */
package com.huawei.it.xinsheng.lib.publics.app.publics;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Base64;

import com.huawei.it.xinsheng.lib.publics.app.cache.BbsCache;
import com.huawei.it.xinsheng.lib.publics.app.hotspot.bean.ModuleInfo;
import com.huawei.it.xinsheng.lib.publics.app.myattention.MyAttentionFragment;
import com.huawei.it.xinsheng.lib.publics.app.subject.activity.SubjectContentActivity;
import com.huawei.it.xinsheng.lib.publics.app.subject.activity.SubjectHallActivity;
import com.huawei.it.xinsheng.lib.publics.bbs.activity.ThreadActivity;
import com.huawei.it.xinsheng.lib.publics.bbs.bl.BbsThreadType;
import com.huawei.it.xinsheng.lib.publics.publics.base.AppBaseActivity;
import com.huawei.it.xinsheng.lib.publics.publics.base.AppBaseFragment;
import com.huawei.it.xinsheng.lib.publics.publics.bean.PaperListIntentBean;
import com.huawei.it.xinsheng.lib.publics.publics.config.NickInfo;
import com.huawei.it.xinsheng.lib.publics.publics.config.ParseUtils;
import com.huawei.it.xinsheng.lib.publics.publics.xsutils.ActivitySkipUtils;
import com.huawei.it.xinsheng.lib.publics.publics.xsutils.SmallHelper;
import com.huawei.it.xinsheng.lib.publics.publics.xsutils.XsPage;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.ThreadSource;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.ThreadParams;
import com.huawei.it.xinsheng.lib.publics.widget.web.ShowWebFragment;

import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;

/**
 * Holds only static members; every entry point takes the Context and ModuleInfo it works on.
 */
public final class ModuleManager {

    /**
     * Title override for the next fragment page. It is written by skip (reset) and getBBSFragment
     * (forum_list), and read by handleSkip, so it only means anything between those calls within
     * one skip.
     */
    private static String newTitle = "";

    /**
     * 去除有错误数据的模块
     */
    public static void doDelErrorModuleData(List<ModuleInfo> moduleList) {
        // Rejected modules are collected first and removed after the loop, because removing from
        // moduleList while the for-each iterates it would throw ConcurrentModificationException.
        List<ModuleInfo> delList = new ArrayList<>();
        for (ModuleInfo bean : moduleList) {
            String type = bean.getType();
            String subType = bean.getSubType();
            // getParam() is dereferenced for every module, whatever its type.
            String data = bean.getParam().data;
            // For index only the headline subtype survives. For example, type index with subtype
            // news is removed, while index with headline is kept whatever its data.
            if ("index".equals(type) && !"headline".equals(subType)) {
                delList.add(bean);
            } else if ("forum".equals(type) && "forum_list".equals(subType)) {
                // A forum_list module is removed only when it has no section id in data. Other
                // forum subtypes are kept here and may still fail to open in skip.
                if (TextUtils.isEmpty(data)) {
                    delList.add(bean);
                }
            } else if ("paper".equals(type) && "paper_list".equals(subType)) {
                // Same rule as forum_list: a paper_list with empty data has no board to open.
                if (TextUtils.isEmpty(data)) {
                    delList.add(bean);
                }
            } else if ("video".equals(type) && "video_list".equals(subType)) {
                // A video_list with empty data is removed; other video subtypes are kept whatever
                // their data.
                if (TextUtils.isEmpty(data)) {
                    delList.add(bean);
                }
            } else if ("group".equals(type)
                    && !"group_my".equals(subType)
                    && !"group_topic".equals(subType)
                    && !"group_square".equals(subType)
                    && !"group_content".equals(subType)
                    && !"group_album_detail".equals(subType)
                    && !"group_details".equals(subType)) {
                delList.add(bean);
            }
            // These checks are separate ifs rather than else-ifs, but each tests a different type
            // value, so a bean is still added to delList at most once per pass.
            if ("post".equals(type)
                    && !"post_card".equals(subType)
                    && !"post_video".equals(subType)) {
                delList.add(bean);
            }

            // subject_content and subject_content_name are kept here even with empty data;
            // skipSubject then leaves them unhandled and the subject hall fragment opens instead.
            if ("subject".equals(type)
                    && !"subject_square".equals(subType)
                    && !"subject_content".equals(subType)
                    && !"subject_content_name".equals(subType)
            ) {
                delList.add(bean);
            }

            if (isUnsupportedSpace(type, subType)) {
                delList.add(bean);
            }
        }
        // removeAll drops every element equal to any collected entry, so the list is changed in
        // place and nothing is returned.
        moduleList.removeAll(delList);
    }

    /**
     * 不支持的Space
     */
    private static boolean isUnsupportedSpace(String type, String subType) {
        // True only for type space with a subtype outside the sixteen that skipSpace has a case
        // for. Any non-space type returns false.
        return "space".equals(type)
                && !"space_index".equals(subType)
                && !"space_dynamic".equals(subType)
                && !"space_news".equals(subType)
                && !"space_sign".equals(subType)
                && !"space_bbs_post".equals(subType)
                && !"space_bbs_reply".equals(subType)
                && !"space_circle_post".equals(subType)
                && !"space_circle_reply".equals(subType)
                && !"space_video".equals(subType)
                && !"space_album".equals(subType)
                && !"space_album_detail".equals(subType)
                && !"space_collect".equals(subType)
                && !"space_wall".equals(subType)
                && !"space_medal".equals(subType)
                && !"space_medal_detail".equals(subType)
                && !"space_masklist".equals(subType);
    }


    /**
     * 跳转到正确的路由页面
     */
    public static void skip(Context context, ModuleInfo bean) {
        // Stays false when no direct launch happened. The final handleSkip call then opens the
        // module as a fragment page.
        boolean isHandleSkip = false;
        // Cleared before routing so that a title set by an earlier forum_list skip cannot leak
        // into this page.
        newTitle = "";
        String type = bean.getType();
        String subType = bean.getSubType();
        String data = bean.getParam().data;
        // A string switch on a null type throws NullPointerException. Types with no case here
        // (index, organize, special and others) keep the flag false and fall through to the
        // fragment path.
        switch (type) {
            case "webview": {
                // Opens the module URL directly; the param data is not used for webview.
                XsPage.Companion.skip(context, bean.getUrl());
                isHandleSkip = true;
                break;
            }
            case "forum": {
                // The helper returns the flag it was given unless one of its subtypes launched
                // something, so unmatched forum subtypes such as forum_list reach the fragment
                // path.
                isHandleSkip = skipBBS(context, bean, isHandleSkip, subType, data);
                break;
            }
            case "group": {
                isHandleSkip = skipCircle(context, bean, isHandleSkip, subType, data);
                break;
            }
            case "video": {
                isHandleSkip = skipVideo(context, isHandleSkip, subType, data);
                break;
            }
            case "space": {
                // skipSpace starts its own flag at true, so every space module counts as handled
                // even when its subtype has no case and nothing opens.
                isHandleSkip = skipSpace(context, bean, subType, data);
                break;
            }
            case "post": {
                // The flag is set true whatever skipPost matched, so a post subtype other than
                // post_card or post_video opens nothing and never falls back to a fragment.
                skipPost(context, bean, subType, data);
                isHandleSkip = true;
                break;
            }
            case "search": {
                isHandleSkip = true;
                // The data string is passed to the search screen as is.
                ActivitySkipUtils.searchSkip(context, data);
                break;
            }
            case "subject": {

                // Returns true only when a subject activity actually started; a parse failure
                // leaves it false.
                isHandleSkip = skipSubject(context, isHandleSkip, subType, data);
                break;
            }
            case "paper": {
                // Only paper_list and paper_details launch directly; other paper subtypes fall
                // back to the fragment path.
                isHandleSkip = SkipPaper(context, bean, isHandleSkip, subType, data);
                break;
            }
            case "public": {
                // Every public subtype ends in handleSkip and returns, so the call after the outer
                // switch never runs a second time for public modules.
                switch (subType) {
                    case "public_faq":
                        ActivitySkipUtils.feedbackSkip(context);
                        isHandleSkip = true;
                        // The FAQ is already open, so this handleSkip call opens no fragment. Other
                        // public subtypes leave the flag false and open as a fragment page. The
                        // return skips the final call.
                        handleSkip(context, bean, isHandleSkip, type, data);
                        return;
                    default:

                        // Opens love_channel, ethics, myattention, webview_common or any other
                        // public subtype through getAppModuleFragmentByData, which returns null
                        // for unknown ones, so nothing opens for them.
                        handleSkip(context, bean, isHandleSkip, type, data);
                        return;
                }
            }
        }

        // Reached by every type except public. It does nothing when a helper already launched a
        // screen.
        handleSkip(context, bean, isHandleSkip, type, data);
    }


    /**
     * 帖子相关
     */
    private static void skipPost(Context context, ModuleInfo bean, String subType, String data) {
        // Unknown subtypes match no case and do nothing; skip still marks them handled.
        switch (subType) {
            case "post_card":
                // data is passed as the thread target and cate as its category, both unparsed.
                ThreadActivity.post(BbsThreadType.NORMAL, context, data, bean.getParam().cate);
                break;
            case "post_video":
                // Opens the video posting flow; data is ignored.
                ThreadActivity.postVideo(context);
                break;
        }
    }

    /**
     * 模块走流程
     */
    private static void handleSkip(Context context, ModuleInfo bean, boolean isHandleSkip, String type, String data) {
        // Only runs when no direct launch happened, so each skip opens at most one screen through
        // this path.
        if (!isHandleSkip) {
            // An empty fromStr is passed, so builders that use fromStr as a bundle key set a flag
            // under that key.
            Fragment fragment = getAppModuleFragmentByData(context, bean, "");
            // A null fragment, for example from an unknown subtype or an index module that is not
            // a headline, means nothing is opened.
            if (fragment != null) {
                // newTitle must be read after the fragment is built, because getBBSFragment fills
                // it during that call. For example, a forum_list with changeTitle whose section is
                // cached shows the section name instead of bean.getTitle().
                String title = TextUtils.isEmpty(newTitle) ? bean.getTitle() : newTitle;
                // Only the canonical class name and arguments are handed on, not the fragment
                // instance itself.
                String cname = fragment.getClass().getCanonicalName();
                Bundle arg = fragment.getArguments();
                // Fragments built without arguments get a fresh Bundle so the mini app flag can
                // still be attached.
                if (null == arg) arg = new Bundle();
                arg.putBoolean("isOpenMiniAppSkip", AppBaseActivity.isOpenSubSwitch);
                ActivitySkipUtils.appFragmentActivitySkip(context, data, title, type, true, cname, arg);
            }
        }
    }

    /**
     * 我的信息
     */
    private static boolean skipSpace(Context context, ModuleInfo bean, String subType, String data) {
        // Starts true, unlike the other helpers, so an unmatched space subtype still counts as
        // handled.
        boolean isHandleSkip = true;
        switch (subType) {
            case "space_index":
                ActivitySkipUtils.friendSpaceSkip(context, data);
                break;
            case "space_dynamic":
                ActivitySkipUtils.spacedSkip(context, data);
                break;
            case "space_news":
                ActivitySkipUtils.SpaceNewsSkip(context, data);
                break;
            case "space_sign":
                ActivitySkipUtils.SpaceSignSkip(context, data);
                break;
            case "space_bbs_post":
            case "space_bbs_reply":
            case "space_circle_post":
            case "space_circle_reply":
                // data names the space owner. When it is empty or equals NickInfo.getMaskId(), the
                // user's own post or reply lists open; otherwise the other user's lists open.
                if (!TextUtils.isEmpty(data) && !data.equals(NickInfo.getMaskId())) {
                    switch (subType) {
                        case "space_bbs_post":
                            // Post and reply subtypes for another user share one target per area:
                            // SpaceBBsSkip for bbs and SpaceCircleSkip for circle.
                            ActivitySkipUtils.SpaceBBsSkip(context, data);
                            break;
                        case "space_bbs_reply":
                            ActivitySkipUtils.SpaceBBsSkip(context, data);
                            break;
                        case "space_circle_post":
                            ActivitySkipUtils.SpaceCircleSkip(context, data);
                            break;
                        case "space_circle_reply":
                            ActivitySkipUtils.SpaceCircleSkip(context, data);
                            break;
                    }
                } else {
                    switch (subType) {
                        case "space_bbs_post":
                            // For the current user, bbs and circle posts both open
                            // SpaceMyPostSkip, and both reply subtypes open SpaceMyReplySkip.
                            ActivitySkipUtils.SpaceMyPostSkip(context);
                            break;
                        case "space_bbs_reply":
                            ActivitySkipUtils.SpaceMyReplySkip(context);
                            break;
                        case "space_circle_post":
                            ActivitySkipUtils.SpaceMyPostSkip(context);
                            break;
                        case "space_circle_reply":
                            ActivitySkipUtils.SpaceMyReplySkip(context);
                            break;
                    }
                }

                break;

            case "space_album":
                ActivitySkipUtils.FriendSpacePhotos(context, data);
                break;

            case "space_album_detail":
                // The album id comes from param aid; the trailing argument is always empty here.
                ActivitySkipUtils.getFriendSpacePhotosDetailIntent(context, data, bean.getParam().aid, "");
                break;

            case "space_collect":
                // The collection page is always the current user's; data is ignored.
                ActivitySkipUtils.collectsActivitySkip(context);
                break;

            case "space_wall":
                ActivitySkipUtils.SpaceMessageSkip(context, data);
                break;

            case "space_medal":
                ActivitySkipUtils.medalCenterSkip(context, data);
                break;

            case "space_medal_detail":
                ActivitySkipUtils.medalDetailActivitySkip(context, data);
                break;

            case "space_masklist":
                // Opens the mask list for the current user; data is ignored.
                ActivitySkipUtils.nickNameSkipX(context);
                break;
        }
        return isHandleSkip;
    }

    /**
     * 话题
     */
    private static boolean skipSubject(Context context, boolean isHandleSkip, String subType, String data) {
        // Each case sets the flag only after its activity call returns, so an exception inside
        // skipThis also leaves it unchanged.
        switch (subType) {
            case "subject_square":
                SubjectHallActivity.skipThis(context);
                isHandleSkip = true;
                break;

            case "subject_content":
                try {
                    if (!TextUtils.isEmpty(data)) {
                        // data must parse as an int. For example, "abc" throws
                        // NumberFormatException, which the empty catch swallows, so the flag stays
                        // false and handleSkip opens SubjectHallFragment instead.
                        SubjectContentActivity.skipThis(context, Integer.parseInt(data), false);
                        isHandleSkip = true;
                    }
                } catch (Exception e) {
                }
                break;
            case "subject_content_name":
                try {
                    if (!TextUtils.isEmpty(data)) {
                        // Same as subject_content, but the subject is looked up by its name string
                        // instead of a numeric id.
                        SubjectContentActivity.skipThis(context, data, false);
                        isHandleSkip = true;
                    }
                } catch (Exception e) {
                }
                break;
        }
        return isHandleSkip;
    }

    /**
     * 视频
     */
    private static boolean skipVideo(Context context, boolean isHandleSkip, String subType, String data) {
        // Subtypes with no case here (video_list, video_index, video_index_ver300) return the flag
        // unchanged and are opened as fragments by getVideoFragment.
        switch (subType) {
            case "video_vod":
                ActivitySkipUtils.videoPlayVodSkip(context, data);
                isHandleSkip = true;
                break;
            case "video_live":
                // A live module without a room id opens the live list rather than a specific
                // stream.
                if (TextUtils.isEmpty(data)) {
                    ActivitySkipUtils.videoPlayLiveListSkip(context);
                } else {
                    ActivitySkipUtils.videoPlayLiveSkip(context, data);
                }
                isHandleSkip = true;
                break;

            case "video_live_fromlivecard":
                ActivitySkipUtils.videoPlayLiveFromCardSkip(context, data);
                isHandleSkip = true;
                break;

            case "video_live_list":
                ActivitySkipUtils.videoPlayLiveListSkip(context);
                isHandleSkip = true;
                break;

            case "video_myvideo":
                ActivitySkipUtils.uploadVideoListActivitySkip(context, data);
                isHandleSkip = true;
                break;
            case "video_myhistory":
                ActivitySkipUtils.videoHistoryActivitySkip(context);
                isHandleSkip = true;
                break;

            case "video_playurl_list":
                // data holds Base64 text. It is encoded to bytes and the decoded bytes are turned
                // back into a string, both with the platform default charset. data must not be
                // null here.
                ActivitySkipUtils.videoPlayUrlListSkip(context, new String(Base64.decode(data.getBytes(Charset.defaultCharset()), Base64.DEFAULT)));
                isHandleSkip = true;
                break;
        }
        return isHandleSkip;
    }

    /**
     * 圈子
     */
    private static boolean skipCircle(Context context, ModuleInfo bean, boolean isHandleSkip, String subType, String data) {
        // group_my and group_topic have no case, so they fall back to getCircleFragment.
        switch (subType) {
            case "group_square":
                ActivitySkipUtils.CircleRecommendFragmentSkip(context);
                isHandleSkip = true;
                break;

            case "group_content":
                // The page is keyed by data as the group id, with the module title as its name and
                // param plid passed through.
                ActivitySkipUtils.circleHomeSkip(context, data, bean.getTitle(), bean.getParam().plid);
                isHandleSkip = true;
                break;
            case "group_album_detail":
                ActivitySkipUtils.circleImageListTwoSkip(context, data, bean.getParam().aid);
                isHandleSkip = true;
                break;
            case "group_details":
                isHandleSkip = true;
                // Unlike forum_details, the thread is opened with the GROUP sync type, so it is
                // loaded as a circle thread.
                ThreadParams params = new ThreadParams(data).setSyncType(ThreadSource.GROUP.value);
                // pid is set only when present; otherwise the thread opens without a specific pid.
                if (!TextUtils.isEmpty(bean.getParam().pid)) {
                    params.setPid(bean.getParam().pid);
                }
                params.open(context);
                break;
        }
        return isHandleSkip;
    }

    /**
     * 报刊
     */
    private static boolean SkipPaper(Context context, ModuleInfo bean, boolean isHandleSkip, String subType, String data) {
        switch (subType) {
            case "paper_list":
                // Builds the intent itself instead of using a skip helper, so the param bean and
                // mini app flag can be attached before starting the activity.
                Intent intent = ActivitySkipUtils.getPaperIntent(context);
                PaperListIntentBean param = new PaperListIntentBean();
                param.setSortName(bean.getTitle());
                // The sort name defaults to the module title. It is replaced by the board block
                // name only when changeTitle is set and that name is non-empty; getBoardBlockName
                // returns null for a board missing from the cached paper home data.
                if (bean.getParam().changeTitle) {
                    String title = PaperInfoManager.getBoardBlockName(data);
                    if (!TextUtils.isEmpty(title)) {
                        param.setSortName(title);
                    }
                }
                // data is the board id used as the sort id; it is set whether or not the title was
                // replaced.
                param.setSortId(data);
                intent.putExtra("paperSkipParam", param);
                intent.putExtra("isOpenMiniAppSkip", AppBaseActivity.isOpenSubSwitch);
                context.startActivity(intent);
                isHandleSkip = true;
                break;
            case "paper_details":
                // infoId and cate are strings in the module params and are converted with
                // ParseUtils.parseInt before the call.
                ActivitySkipUtils.paperCardDetailSkip(context,
                        data, ParseUtils.parseInt(bean.getParam().infoId),
                        ParseUtils.parseInt(bean.getParam().cate));
                isHandleSkip = true;
                break;
        }
        return isHandleSkip;
    }

    /**
     * 论坛
     */
    private static boolean skipBBS(Context context, ModuleInfo bean, boolean isHandleSkip, String subType, String data) {
        switch (subType) {
            case "24hour":
                // The returned fragment is dereferenced below without a null check.
                Fragment fragment = SmallHelper.getFragment(context, "bbs", "HeatHallFragment", "", null);
                Bundle bundle = new Bundle();
                bundle.putString("title", bean.getTitle());
                bundle.putBoolean("isOpenMiniAppSkip", AppBaseActivity.isOpenSubSwitch);
                // The same bundle is set on the fragment and also passed to
                // appFragmentActivitySkip, along with the fragment's class name.
                fragment.setArguments(bundle);
                ActivitySkipUtils.appFragmentActivitySkip(context, fragment.getClass().getCanonicalName(), bundle);
                isHandleSkip = true;
                break;
            case "forum_details":
                isHandleSkip = true;
                // No sync type is set, unlike group_details in skipCircle.
                ThreadParams params = new ThreadParams(data);
                if (!TextUtils.isEmpty(bean.getParam().pid)) {
                    params.setPid(bean.getParam().pid);
                }
                params.open(context);
                break;
        }
        return isHandleSkip;
    }


    /**
     * 创建一级页面的fragment
     */
    public static Fragment getAppModuleFragmentByData(Context context, ModuleInfo bean, String fromStr) {
        Fragment fragment = null;
        // When H5 is enabled the module always becomes a web page of its URL, whatever its type
        // and subtype.
        if (bean.isEnableH5()) {
            fragment = ShowWebFragment.newInstance(bean.getUrl(),
                    bean.getTitle(), "webview_common", true);
        } else {
            String type = bean.getType();
            String subType = bean.getSubType();
            switch (type) {
                case "index": {
                    // index and every unlisted type both go through getHomeFragment, which returns
                    // null for an index module that is not a headline.
                    fragment = getHomeFragment(bean, context);
                    break;
                }
                case "organize": {
                    Bundle args = new Bundle();
                    // The organize page gets the param data under the key maskId.
                    args.putString("maskId", bean.getParam().data);
                    fragment = SmallHelper.getFragment(context,
                            "news", "ThemeFragment", "", args);
                    break;
                }
                case "forum":
                    fragment = getBBSFragment(bean, context, fromStr);
                    break;
                case "paper":
                    switch (subType) {
                        case "paper_list":
                            // Other paper subtypes leave the fragment null.
                            fragment = PaperInfoManager.getPaperContentFragment(context, bean.getParam().data);
                            break;
                    }
                    break;
                case "video":
                    fragment = getVideoFragment(bean, context, fromStr);
                    break;
                case "group":
                    fragment = getCircleFragment(bean, context, fromStr);
                    break;
                case "subject": {
                    Bundle args = new Bundle();
                    // The subject hall is shown for every subject subtype.
                    args.putBoolean("hasFromRecom", true);
                    fragment = SmallHelper.getFragment(context,
                            "publics", "SubjectHallFragment", "", args);
                    break;
                }
                case "special":
                    switch (subType) {
                        case "Special":
                            // The Special subtype opens its list directly and leaves the fragment
                            // null, so handleSkip then does nothing more.
                            ActivitySkipUtils.skipNormalSpecialList(context, bean.getParam().data);
                            break;
                        case "special_list":
                            Bundle bundle = new Bundle();
                            bundle.putString("special_column_id", bean.getParam().data);
                            // fromStr is used as the key of a boolean flag set true, as in the
                            // circle and video builders.
                            bundle.putBoolean(fromStr, true);
                            bundle.putBoolean("isShowTitle", false);
                            fragment = SmallHelper.getFragment(context,
                                    "bbs", "SpecialFragment", "", bundle);
                            break;
                    }

                    break;
                case "public":
                    switch (subType) {
                        case "love_channel":
                            // Opens the configured URL only when it is non-empty and param
                            // enableH5 is the string "1"; otherwise the love channel list fragment
                            // is used.
                            if (!TextUtils.isEmpty(bean.getUrl()) && "1".equals(bean.getParam().enableH5)) { // 跳转指定url
                                // Passes true only when hideOpView is exactly 1.
                                fragment = ShowWebFragment.newInstance(bean.getUrl(), "", "webview_common",
                                        bean.getParam().hideOpView == 1);
                            } else { // 直接打开爱心频道首页
                                fragment = SmallHelper.getFragment(context, "more", "LoveChannelListFragment", "", null);
                            }
                            break;
                        case "ethics":
                            fragment = SmallHelper.getFragment(context, "more", "EthicsWindowFragment", "", null);
                            break;
                        case "myattention":
                            fragment = new MyAttentionFragment();
                            break;
                        case "webview_common": {
                            fragment = ShowWebFragment.newInstance(bean.getUrl(),
                                    "", "webview_common", bean.getParam().hideOpView == 1);
                            break;
                        }
                    }
                    break;
                default: {
                    fragment = getHomeFragment(bean, context);
                    break;
                }
            }
        }

        return fragment;
    }

    /**
     * 首页
     */
    private static Fragment getHomeFragment(ModuleInfo bean, Context context) {
        AppBaseFragment fragment = null;
        // Returns null for an index module whose subtype is not headline, matching the modules
        // doDelErrorModuleData removes. Every other type reaching here gets the recommended feed.
        if ("index".equals(bean.getType()) && !"headline".equals(bean.getSubType())) {
            // 说明是非法栏目，不处理
        } else {
            Bundle args = new Bundle();
            // The param data becomes the feed domain.
            args.putString("domain", bean.getParam().data);
            args.putBoolean("hasFromRecom", true);
            fragment = SmallHelper.getFragment(context, "publics", "ForumCommendFragment", "", args);
        }
        return fragment;
    }

    /**
     * 论坛
     */
    private static Fragment getBBSFragment(ModuleInfo bean, Context context, String fromStr) {
        Fragment fragment = null;
        switch (bean.getSubType()) {
            case "forum_list":
                String sectionId = bean.getParam().data;
                // The title override is taken only when changeTitle is set and the section exists
                // in BbsCache.getPost(); the name itself is then read from BbsCache.getAll().
                // Otherwise newTitle is cleared so a stale name is not reused.
                if (bean.getParam().changeTitle && BbsCache.getPost().isExist(sectionId)) {
                    newTitle = BbsCache.getAll().getSectionById(sectionId).getName();
                } else {
                    newTitle = "";
                }
                fragment = BbsInfoManager.initBbsFragment4AppSkip(context,
                        sectionId, bean.getParam().cate, bean.getParam().cityId, bean.getParam().cityName, fromStr);
                break;
            case "24hour":
                // The 24hour subtype passes the fixed section id "-2" and an empty second
                // argument.
                fragment = BbsInfoManager.initBbsFragment(context, "-2", "", fromStr);
                break;
        }

        return fragment;
    }

    /**
     * 社区
     */
    private static Fragment getCircleFragment(ModuleInfo bean, Context context, String fromStr) {
        Fragment fragment = null;
        switch (bean.getSubType()) {
            case "group_content":
                Bundle args = new Bundle();
                // Every circle page gets fromStr set as a true boolean flag; the other keys differ
                // per subtype.
                args.putBoolean(fromStr, true);
                args.putString("gName", bean.getTitle());
                // data is the group id, and the module title becomes the group name.
                args.putString("gid", bean.getParam().data);
                args.putBoolean("isFromHead", true);
                fragment = CircleInfoManager.get().getCircleContentFragment(context, args);
                break;

            case "group_square":
                Bundle args2 = new Bundle();
                args2.putBoolean(fromStr, true);
                // Only the circle hall is built with its action bar hidden.
                args2.putBoolean("hideActionBar", true);
                fragment = CircleInfoManager.get().getCircleHallFragment(context, args2);
                break;

            case "group_topic":
                Bundle args3 = new Bundle();
                args3.putBoolean(fromStr, true);
                fragment = CircleInfoManager.get().getCircleBestTopicFragment(context, args3);
                break;

            case "group_my":
                Bundle args4 = new Bundle();
                args4.putBoolean(fromStr, true);
                fragment = CircleInfoManager.get().getCircleMainFragment(context, args4);
                break;
        }
        return fragment;
    }

    /**
     * 视频
     */
    private static Fragment getVideoFragment(ModuleInfo bean, Context context, String fromStr) {
        Fragment fragment = null;
        // An unmatched subtype returns null, so handleSkip opens nothing.
        switch (bean.getSubType()) {
            case "video_list": {
                Bundle args = new Bundle();
                args.putBoolean(fromStr, true);
                fragment = VideoInfoManager.getVideoContentFragment(context, args, bean.getParam().data);
                break;
            }
            case "video_index_ver300":
                // The index list is built with no arguments, so fromStr is not passed on.
                fragment = VideoInfoManager.getVideoListFragment(context, null);
                break;
            case "video_live":
                // Mirrors skipVideo: empty data opens the live list, otherwise data is the live id
                // to play.
                if (TextUtils.isEmpty(bean.getParam().data)) {
                    fragment = VideoInfoManager.getVideoLiveListFragment(context);
                } else {
                    fragment = VideoInfoManager.getVideoPlayFragment(context, VideoInfoManager.VIDEO_TYPE_LIVE, bean.getParam().data);
                }
                break;
            case "video_vod":
                fragment = VideoInfoManager.getVideoPlayFragment(context, VideoInfoManager.VIDEO_TYPE_VOD, bean.getParam().data);
                break;

            case "video_live_fromlivecard":
                fragment = VideoInfoManager.getVideoPlayFragment(context, VideoInfoManager.VIDEO_TYPE_LIVE_FROMLIVECARD, bean.getParam().data);
                break;

            case "video_playurl_list":
                // Decodes the Base64 data as skipVideo does; getBytes() without an argument also
                // uses the platform default charset.
                fragment = VideoInfoManager.getVideoPlayFragment(context, VideoInfoManager.VIDEO_TYPE_URL_LIST, new String(Base64.decode(bean.getParam().data.getBytes(), Base64.DEFAULT)));
                break;

            case "video_index": {
                Bundle args = new Bundle();
                // data is passed as the label id of the video index page.
                args.putString("labelId", bean.getParam().data);
                args.putBoolean(fromStr, true);
                fragment = VideoInfoManager.getVideoIndexFragment(context, args);
                break;
            }
        }

        return fragment;
    }


}
