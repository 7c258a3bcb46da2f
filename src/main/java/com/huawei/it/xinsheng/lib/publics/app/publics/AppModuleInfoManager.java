/*
 * Removes module entries whose type and subType pair the app won't open, and opens the screen a
 * server-supplied module entry points to. skipAppModuleByData starts an activity directly for most
 * pairs. For the rest it asks getAppModuleFragmentByData for a Fragment and opens a hosting
 * activity from that fragment's class name and arguments. The static newTitle links the two: it is
 * cleared at the start of each skip, may be set by getBBSFragment during the fragment lookup, and
 * is read only after that lookup returns.
 */
package com.huawei.it.xinsheng.lib.publics.app.publics;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Base64;

import com.huawei.it.xinsheng.lib.publics.app.cache.BbsCache;
import com.huawei.it.xinsheng.lib.publics.app.hotspot.bean.AppModuleInfoBean;
import com.huawei.it.xinsheng.lib.publics.app.subject.activity.SubjectContentActivity;
import com.huawei.it.xinsheng.lib.publics.app.subject.activity.SubjectHallActivity;
import com.huawei.it.xinsheng.lib.publics.bbs.activity.CommentDetailActivity;
import com.huawei.it.xinsheng.lib.publics.bbs.activity.ThreadActivity;
import com.huawei.it.xinsheng.lib.publics.bbs.bl.BbsThreadType;
import com.huawei.it.xinsheng.lib.publics.publics.base.AppBaseActivity;
import com.huawei.it.xinsheng.lib.publics.publics.bean.PaperListIntentBean;
import com.huawei.it.xinsheng.lib.publics.publics.config.NickInfo;
import com.huawei.it.xinsheng.lib.publics.publics.config.ParseUtils;
import com.huawei.it.xinsheng.lib.publics.publics.xsutils.ActivitySkipUtils;
import com.huawei.it.xinsheng.lib.publics.publics.xsutils.SmallHelper;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.NewCardDetailActivity;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.SkipCardDetailBundle;
import com.huawei.it.xinsheng.lib.publics.widget.ideadetail.IdeaDetailActivity;

import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;

/**
 * App模块信息管理类
 */
public final class AppModuleInfoManager {
    /**
     * Title override for the fallback fragment path. Only getBBSFragment writes it, for forum_list
     * when changeTitle is "1". skipAppModuleByData clears it first and reads it after the lookup,
     * so a value from an earlier call never reaches a later skip. Being static, it keeps its value
     * between calls.
     */
    private static String newTitle;

    /**
     * 数据处理函数，删除服务器返回的错误类型
     *
     * @param appModuleInfoBeanList 服务端返回的list数据
     */
    public static void doDelErrorModuleData(List<AppModuleInfoBean> appModuleInfoBeanList) {
        // Matches are gathered here and removed in one removeAll at the end, because removing from
        // the list inside the for-each loop would throw ConcurrentModificationException. The list
        // must be non-null and modifiable, and each bean's getParam() must be non-null.
        List<AppModuleInfoBean> delList = new ArrayList<>();
        for (AppModuleInfoBean bean : appModuleInfoBeanList) {
            String type = bean.getType();
            String subType = bean.getSubType();
            String data = bean.getParam().data;
            // For index only headline survives; for example, type "index" with subType "banner" is
            // removed. Types checked in no branch, such as "webview" or "search", are always kept.
            if ("index".equals(type)) {
                if (!"headline".equals(subType)) {
                    delList.add(bean);
                    continue;
                }
            }
            // For forum, paper and video, only the list subtype is checked, and only for an empty
            // data id. Other subtypes of these types, such as forum_details, are kept whatever
            // their data.
            if ("forum".equals(type)) {
                if ("forum_list".equals(subType) &&
                        TextUtils.isEmpty(data)) {
                    delList.add(bean);
                    continue;
                }
            }
            if ("paper".equals(type)) {
                if ("paper_list".equals(subType) &&
                        TextUtils.isEmpty(data)) {
                    delList.add(bean);
                    continue;
                }
            }
            if ("video".equals(type)) {
                if ("video_list".equals(subType) &&
                        TextUtils.isEmpty(data)) {
                    delList.add(bean);
                    continue;
                }
            }
            // The group, post, space and subject branches have no continue, but the type values
            // are distinct, so at most one branch can add a given bean.
            if ("group".equals(type)) {
                if (!"group_my".equals(subType)
                        && !"group_topic".equals(subType)
                        && !"group_square".equals(subType)
                        && !"group_content".equals(subType)
                        && !"group_album_detail".equals(subType)
                        && !"group_details".equals(subType)) {
                    delList.add(bean);
                }
            }
            if ("post".equals(type)) {
                if (!"post_card".equals(subType)
                        && !"post_video".equals(subType)) {
                    delList.add(bean);
                }
            }
            // Space keeps exactly the 16 subtypes listed; any other space subtype is removed.
            if ("space".equals(type)) {
                if (!"space_index".equals(subType)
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
                        && !"space_masklist".equals(subType)) {
                    delList.add(bean);
                }
            }
            if ("subject".equals(type)) {
                if (!"subject_square".equals(subType)
                        && !"subject_content".equals(subType)) {
                    delList.add(bean);
                }
            }
        }
        // After this call the caller's list holds only the entries that passed the checks above.
        appModuleInfoBeanList.removeAll(delList);
    }

    /**
     * 跳转到指定模块
     */
    public static void skipAppModuleByData(Context context, AppModuleInfoBean bean) {
        // Set by each branch that opens a screen itself. When it stays false, the generic fragment
        // path at the end runs instead.
        boolean isHandleSkip = false; // 是否已在此处直接处理跳转
        // Cleared before the lookup so that the title override comes only from this bean.
        newTitle = null;
        String type = bean.getType();
        String subType = bean.getSubType();
        String data = bean.getParam().data;
        // String switches throw NullPointerException on null, so type, and subType in the branches
        // that switch on it, must be non-null.
        switch (type) {
            // 论坛跳转
            case "forum":
                switch (subType) {
                    // 论坛 24小时热帖
                    case "24hour":
                        // The fragment is built only to obtain its class name; the hosting
                        // activity receives that name and the separate bundle, not this instance.
                        Fragment fragment = SmallHelper.getFragment(context, "bbs", "HeatHallFragment", "", null);
                        Bundle bundle = new Bundle();
                        bundle.putString("title", bean.getTitle());
                        bundle.putBoolean("isOpenMiniAppSkip", AppBaseActivity.isOpenSubSwitch);
                        fragment.setArguments(bundle);
                        ActivitySkipUtils.appFragmentActivitySkip(context,
                                fragment.getClass().getCanonicalName(), bundle);
                        isHandleSkip = true;
                        break;
                    // 论坛 文章详情
                    case "forum_details":
                        // A non-empty pid targets one comment. isIdea "1" opens the idea detail
                        // and any other value opens the comment detail, with item type 1. With no
                        // pid, the post itself opens through the card bundle. Any other forum
                        // subtype, such as forum_list, is left to the fragment path.
                        isHandleSkip = true;
                        SkipCardDetailBundle cardDetailBundle = new SkipCardDetailBundle();
                        cardDetailBundle.setType(1); // 1是帖子
                        cardDetailBundle.setTid(data);
                        if (!TextUtils.isEmpty(bean.getParam().pid)) {
                            if (!TextUtils.isEmpty(bean.getParam().isIdea) && bean.getParam().isIdea.equals("1")) {
                                IdeaDetailActivity.skip(context, bean.getParam().data, bean.getParam().pid, 398);
                            } else {
                                CommentDetailActivity.skip(context, bean.getParam().data, bean.getParam().pid,
                                        bean.getParam().cid, 1, 399);
                            }
                        } else {
                            NewCardDetailActivity.skip(context, cardDetailBundle);
                        }
                        break;
                    default:
                        break;
                }
                break;
            // 论坛 华为早报
            case "paper":
                switch (subType) {
                    case "paper_list":
                        // The sort name starts as the module title. With changeTitle "1" a
                        // non-empty board block name replaces it; for example, if
                        // getBoardBlockName returns "", the module title is kept. That call must
                        // not return null, or isEmpty throws.
                        Intent intent = ActivitySkipUtils.getPaperIntent(context);
                        PaperListIntentBean paperListIntentBean = new PaperListIntentBean();
                        paperListIntentBean.setSortName(bean.getTitle());
                        if ("1".equals(bean.getParam().changeTitle)) {
                            String title = PaperInfoManager.getBoardBlockName(data);
                            if (!title.isEmpty()) {
                                paperListIntentBean.setSortName(title);
                            }
                        }
                        paperListIntentBean.setSortId(data);
                        intent.putExtra("paperSkipParam", paperListIntentBean);
                        intent.putExtra("isOpenMiniAppSkip", AppBaseActivity.isOpenSubSwitch);
                        context.startActivity(intent);
                        isHandleSkip = true;
                        break;
                    case "paper_details":
                        // Besides the id in data, the detail needs infoId and cate converted from
                        // strings to ints.
                        ActivitySkipUtils.paperCardDetailSkip(context, data, ParseUtils.parseInt(bean.getParam().infoId),
                                ParseUtils.parseInt(bean.getParam().cate));
                        isHandleSkip = true;
                        break;
                    default:
                        break;
                }
                break;
            // 圈子
            case "group":
                switch (subType) {
                    case "group_content":
                        // group_my and group_topic have no case here, so they reach the fragment
                        // path and getCircleFragment.
                        isHandleSkip = true;
                        ActivitySkipUtils.circleHomeSkip(context, data, bean.getTitle(), bean.getParam().plid);
                        break;
                    case "group_album_detail":
                        isHandleSkip = true;
                        ActivitySkipUtils.circleImageListTwoSkip(context, data, bean.getParam().aid);
                        break;
                    case "group_details":
                        isHandleSkip = true;
                        SkipCardDetailBundle carDetailBundle = new SkipCardDetailBundle();
                        // This mirrors forum_details except for item type 11, which is used both
                        // for the card bundle and for the comment detail call.
                        carDetailBundle.setType(11); // 1是帖子，11 是圈子帖子
                        carDetailBundle.setTid(data);
                        if (!TextUtils.isEmpty(bean.getParam().pid)) {
                            if (!TextUtils.isEmpty(bean.getParam().isIdea) && bean.getParam().isIdea.equals("1")) {
                                IdeaDetailActivity.skip(context, bean.getParam().data, bean.getParam().pid, 398);
                            } else {
                                CommentDetailActivity.skip(context, bean.getParam().data, bean.getParam().pid,
                                        bean.getParam().cid, 11, 399);
                            }
                        } else {
                            NewCardDetailActivity.skip(context, carDetailBundle);
                        }
                        break;
                    case "group_square":
                        isHandleSkip = true;
                        ActivitySkipUtils.CircleRecommendFragmentSkip(context);
                        break;
                    default:
                        break;
                }
                break;
            // 视频
            case "video":
                switch (subType) {
                    // video_index, video_list and video_index_ver300 have no case here and are
                    // served by getVideoFragment through the fallback.
                    case "video_live_fromlivecard":
                        ActivitySkipUtils.videoPlayLiveFromCardSkip(context, data);
                        isHandleSkip = true;
                        break;
                    case "video_live":
                        // An empty data id opens the live list rather than a single live stream,
                        // the same choice getVideoFragment makes.
                        if (TextUtils.isEmpty(data)) {
                            ActivitySkipUtils.videoPlayLiveListSkip(context);
                        } else {
                            ActivitySkipUtils.videoPlayLiveSkip(context, data);
                        }
                        isHandleSkip = true;
                        break;
                    case "video_live_list":
                        ActivitySkipUtils.videoPlayLiveListSkip(context);
                        isHandleSkip = true;
                        break;
                    case "video_vod":
                        ActivitySkipUtils.videoPlayVodSkip(context, data);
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
                        // data holds Base64 text. It is decoded and turned back into a String with
                        // the platform default charset before being passed on. Android's
                        // Base64.decode throws IllegalArgumentException on malformed input, and
                        // nothing here catches it.
                        ActivitySkipUtils.videoPlayUrlListSkip(context,
                                new String(Base64.decode(data.getBytes(Charset.defaultCharset()),
                                        Base64.DEFAULT)));
                        isHandleSkip = true;
                        break;
                    default:
                        break;
                }
                break;
            // 论坛 发表
            case "post":
                switch (subType) {
                    case "post_card":
                        // post_card passes data and cate to the normal thread composer.
                        ThreadActivity.post(BbsThreadType.NORMAL, context, data, bean.getParam().cate);
                        break;
                    // 发表视频
                    case "post_video":
                        ThreadActivity.postVideo(context);
                        break;
                    default:
                        break;
                }
                // Set after the inner switch, so every post subtype, including unknown ones,
                // counts as handled and never reaches the fragment path.
                isHandleSkip = true;
                break;
            case "webview":
                // webview is the only branch that navigates by bean.getUrl() instead of param
                // data.
                ActivitySkipUtils.moduleSkipByUrl(context, bean.getUrl());
                isHandleSkip = true;
                break;
            // 主题
            case "subject":
                switch (subType) {
                    // 论坛 主题详情
                    case "subject_content":
                        // A non-numeric data id makes parseInt throw, and the catch leaves
                        // isHandleSkip false. An empty data id also leaves it false. For example,
                        // data "abc" falls back to the subject hall fragment, which
                        // getAppModuleFragmentByData returns for any subject subtype.
                        try {
                            if (!TextUtils.isEmpty(data)) {
                                int subjectId = Integer.parseInt(data);
                                SubjectContentActivity.skipThis(context, subjectId, false);
                                isHandleSkip = true;
                            }
                        } catch (Exception ignored) {
                            isHandleSkip = false;
                        }
                        break;
                    // 主题广场
                    case "subject_square":
                        SubjectHallActivity.skipThis(context);
                        isHandleSkip = true;
                        break;
                    default:
                        break;
                }
                break;
            // 个人空间
            case "space":
                // Set before the inner switch, so every space subtype counts as handled, even one
                // that matches no case below.
                isHandleSkip = true;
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
                        // 无数据或为自己的马甲时进入自己的发帖/回帖页
                        if (TextUtils.isEmpty(data) || data.equals(NickInfo.getMaskId())) {
                            switch (subType) {
                                case "space_bbs_post":
                                case "space_circle_post":
                                    ActivitySkipUtils.SpaceMyPostSkip(context);
                                    break;
                                case "space_bbs_reply":
                                case "space_circle_reply":
                                    ActivitySkipUtils.SpaceMyReplySkip(context);
                                    break;
                                default:
                                    break;
                            }
                        } else {
                            switch (subType) {
                                case "space_bbs_post":
                                case "space_bbs_reply":
                                    ActivitySkipUtils.SpaceBBsSkip(context, data);
                                    break;
                                case "space_circle_post":
                                case "space_circle_reply":
                                    ActivitySkipUtils.SpaceCircleSkip(context, data);
                                    break;
                                default:
                                    break;
                            }
                        }
                        break;
                    case "space_album":
                        ActivitySkipUtils.FriendSpacePhotos(context, data);
                        break;
                    case "space_album_detail":
                        // Opens the detail for the album id in aid, within the space given by
                        // data; the last argument is an empty string.
                        ActivitySkipUtils.getFriendSpacePhotosDetailIntent(context, data, bean.getParam().aid, "");
                        break;
                    case "space_collect":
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
                        ActivitySkipUtils.nickNameSkipX(context);
                        break;
                    default:
                        break;
                }
                break;
            // 论坛 搜索文章
            case "search":
                isHandleSkip = true;
                ActivitySkipUtils.searchSkip(context, data);
                break;
            case "public":
                // Set before the inner switch, so every public subtype counts as handled here. The
                // love_channel fragment in getAppModuleFragmentByData is therefore reached only by
                // calling that method directly.
                isHandleSkip = true;
                switch (subType) {
                    case "public_faq":
                        ActivitySkipUtils.feedbackSkip(context);
                        break;
                    default:
                        break;
                }
                break;
            default:
                // 其他所有的情况，即本地app不直接响应的跳转协议
                break;
        }
        // 未在上面处理的跳转，走统一的Fragment跳转
        if (!isHandleSkip) {
            // An empty source marker is passed here, so the builders store their true flag under
            // the empty key.
            Fragment fragment = getAppModuleFragmentByData(context, bean, "");
            // A null fragment, for example from an unrecognised subtype, means nothing opens and
            // the call returns quietly.
            if (fragment != null) {
                // newTitle is read only now because getBBSFragment sets it during the lookup just
                // above. For example, forum_list with changeTitle "1" and a cached section name
                // "News" opens with title "News". If the cached name is null or empty, the bean
                // title is used.
                String title = TextUtils.isEmpty(newTitle) ? bean.getTitle() : newTitle;
                String clsName = fragment.getClass().getCanonicalName();
                // The builder's arguments are kept and only the mini-app flag is added. A fragment
                // without arguments gets a fresh bundle so the flag can still be set.
                Bundle fragmentBundle = fragment.getArguments();
                if (fragmentBundle == null) {
                    fragmentBundle = new Bundle();
                }
                fragmentBundle.putBoolean("isOpenMiniAppSkip", AppBaseActivity.isOpenSubSwitch);
                // The fragment instance itself is dropped; the hosting activity is given its class
                // name and argument bundle.
                ActivitySkipUtils.appFragmentActivitySkip(context, data, title, type, true, clsName, fragmentBundle);
            }
        }
    }

    /**
     * 根据数据获取指定模块的Fragment
     *
     * @param context 上下文
     * @param bean    模块数据
     * @param fromStr 写入参数中的来源标记
     * @return android.support.v4.app.Fragment
     */
    public static Fragment getAppModuleFragmentByData(Context context, AppModuleInfoBean bean, String fromStr) {
        // Returns null when no case builds a fragment. The source marker in fromStr becomes a
        // boolean key set to true in the bundles built below.
        Fragment fragment = null;
        switch (bean.getType()) {
            case "index":// 首页跳转
                fragment = getHomeFragment(bean, context);
                break;
            case "forum":// 论坛页面
                fragment = getBBSFragment(bean, context, fromStr);
                break;
            // special_list builds a fragment with its own title hidden. "Special", with a capital
            // letter, instead starts the list activity directly as a side effect and returns null.
            case "special":// 论坛 新版主题
                switch (bean.getSubType()) {
                    case "special_list":
                        Bundle bundle = new Bundle();
                        bundle.putString("special_column_id", bean.getParam().data);
                        bundle.putBoolean(fromStr, true);
                        bundle.putBoolean("isShowTitle", false);
                        fragment = SmallHelper.getFragment(context, "bbs", "SpecialFragment", "", bundle);
                        break;
                    case "Special":
                        ActivitySkipUtils.skipNormalSpecialList(context, bean.getParam().data);
                        break;
                    default:
                        break;
                }
                break;
            case "video":// 论坛 视频
                fragment = getVideoFragment(bean, context, fromStr);
                break;
            case "paper":// 论坛 华为早报
                switch (bean.getSubType()) {
                    case "paper_list":
                        fragment = PaperInfoManager.getPaperContentFragment(context, bean.getParam().data);
                        break;
                    default:
                        break;
                }
                break;
            case "group":// 圈子
                fragment = getCircleFragment(bean, context, fromStr);
                break;
            // 论坛 主题广场
            case "subject":
                // Every subject subtype yields the subject hall, so the subject id in data is not
                // used here.
                Bundle bundle_subject = new Bundle();
                bundle_subject.putBoolean("hasFromRecom", true);
                fragment = SmallHelper.getFragment(context, "publics",
                        "SubjectHallFragment", "", bundle_subject);
                break;
            // 组织
            case "organize":
                // data 传过来的，已经是mskId
                Bundle bundle_organize = new Bundle();
                // data is passed unchanged as the mask id of the organisation page.
                bundle_organize.putString("maskId", bean.getParam().data);
                fragment = SmallHelper.getFragment(context, "news",
                        "ThemeFragment", "", bundle_organize);
                break;
            case "public":
                String subType = bean.getSubType();
                switch (subType) {
                    case "love_channel":
                        fragment = SmallHelper.getFragment(context, "more",
                                "LoveChannelListFragment", "", null);
                        break;
                    default:
                        break;
                }
                break;
            // Any type without a case, such as one the server adds later, gets the same
            // recommendation fragment as index/headline, with data used as the domain.
            default:
                Bundle bundle = new Bundle();
                bundle.putString("domain", bean.getParam().data);
                bundle.putBoolean("hasFromRecom", true);
                fragment = SmallHelper.getFragment(context, "publics", "ForumCommendFragment", "", bundle);
                break;
        }
        return fragment;
    }

    /**
     * 获取头条Fragment
     *
     * @param bean    模块数据
     * @param context 上下文
     * @return android.support.v4.app.Fragment
     */
    private static Fragment getHomeFragment(AppModuleInfoBean bean, Context context) {
        // Only headline yields a fragment; any other index subtype returns null and is removed
        // earlier by doDelErrorModuleData.
        Fragment fragment = null;
        switch (bean.getSubType()) {
            case "headline":
                Bundle bundle = new Bundle();
                bundle.putString("domain", bean.getParam().data);
                bundle.putBoolean("hasFromRecom", true);
                fragment = SmallHelper.getFragment(context, "publics", "ForumCommendFragment", "", bundle);
                break;
            default:
                break;
        }
        return fragment;
    }

    /**
     * 获取论坛Fragment
     *
     * @param bean    模块数据
     * @param context 上下文
     * @param fromStr 写入参数中的来源标记
     * @return android.support.v4.app.Fragment
     */
    private static Fragment getBBSFragment(AppModuleInfoBean bean, Context context, String fromStr) {
        // forum_list is the only path in this class that writes newTitle, and only when
        // changeTitle is "1". The cached section name may be null or empty, in which case the
        // caller keeps the bean title. 24hour asks for the board with the fixed id "-2" and an
        // empty second value.
        Fragment fragment = null;
        switch (bean.getSubType()) {
            case "forum_list":
                // 特殊配置
                if ("1".equals(bean.getParam().changeTitle)) {
                    newTitle = BbsCache.getAll().getSectionNameById(bean.getParam().data);
                }
                fragment = BbsInfoManager.initBbsFragment4AppSkip(context,
                        bean.getParam().data, bean.getParam().cate, null, null, fromStr);

                break;
            case "24hour":
                fragment = BbsInfoManager.initBbsFragment(context, "-2", "", fromStr);
                break;
            default:
                break;

        }
        return fragment;
    }

    /**
     * 获取圈子Fragment
     *
     * @param bean    模块数据
     * @param context 上下文
     * @param fromStr 写入参数中的来源标记
     * @return android.support.v4.app.Fragment
     */
    private static Fragment getCircleFragment(AppModuleInfoBean bean, Context context, String fromStr) {
        // skipAppModuleByData opens group_square and group_content itself, so through that method
        // only group_topic and group_my arrive here. The other two cases serve direct callers of
        // getAppModuleFragmentByData.
        Fragment fragment = null;
        switch (bean.getSubType()) {
            case "group_square":
                Bundle bundle_hall = new Bundle();
                bundle_hall.putBoolean(fromStr, true);
                bundle_hall.putBoolean("hideActionBar", true);
                fragment = CircleInfoManager.get().getCircleHallFragment(context, bundle_hall);
                break;
            case "group_content":// 圈子详情页
                Bundle bundle_content = new Bundle();
                bundle_content.putBoolean(fromStr, true);
                bundle_content.putString("gName", bean.getTitle());
                bundle_content.putString("gid", bean.getParam().data);
                bundle_content.putBoolean("isFromHead",true);
                fragment = CircleInfoManager.get().getCircleContentFragment(context, bundle_content);
                break;
            case "group_topic":
                Bundle bundle = new Bundle();
                bundle.putBoolean(fromStr, true);
                fragment = CircleInfoManager.get().getCircleBestTopicFragment(context, bundle);
                break;
            case "group_my":
                Bundle bundle_main = new Bundle();
                bundle_main.putBoolean(fromStr, true);
                fragment = CircleInfoManager.get().getCircleMainFragment(context, bundle_main);
                break;
            default:
                break;

        }
        return fragment;
    }

    /**
     * 获取视频的Fragment
     *
     * @param bean    模块数据
     * @param context 上下文
     * @param fromStr 写入参数中的来源标记
     * @return android.support.v4.app.Fragment
     */
    private static Fragment getVideoFragment(AppModuleInfoBean bean, Context context, String fromStr) {
        // Through skipAppModuleByData only video_index, video_list and video_index_ver300 reach
        // here, because the play subtypes are opened directly there. Their cases serve direct
        // callers.
        Fragment fragment = null;
        switch (bean.getSubType()) {
            case "video_index":
                Bundle bundle = new Bundle();
                bundle.putString("labelId", bean.getParam().data);
                bundle.putBoolean(fromStr, true);
                fragment = VideoInfoManager.getVideoIndexFragment(context, bundle);
                break;
            case "video_list":
                Bundle bundle_de = new Bundle();
                bundle_de.putBoolean(fromStr, true);
                fragment = VideoInfoManager.getVideoContentFragment(context, bundle_de, bean.getParam().data);
                break;
            case "video_index_ver300":
                fragment = VideoInfoManager.getVideoListFragment(context, null);
                break;
            case "video_vod":
                // Each play subtype passes its own fixed video type, together with data.
                fragment = VideoInfoManager.getVideoPlayFragment(context,
                        VideoInfoManager.VIDEO_TYPE_VOD, bean.getParam().data);
                break;
            case "video_live":
                // An empty id gives the live list fragment rather than a play fragment, matching
                // the direct skip branch.
                if (TextUtils.isEmpty(bean.getParam().data)) {
                    fragment = VideoInfoManager.getVideoLiveListFragment(context);
                } else {
                    fragment = VideoInfoManager.getVideoPlayFragment(context,
                            VideoInfoManager.VIDEO_TYPE_LIVE, bean.getParam().data);
                }
                break;
            case "video_live_fromlivecard":
                fragment = VideoInfoManager.getVideoPlayFragment(context,
                        VideoInfoManager.VIDEO_TYPE_LIVE_FROMLIVECARD, bean.getParam().data);
                break;
            // Decodes the Base64 data the same way as the direct skip branch; getBytes() without
            // an argument also uses the platform default charset, and malformed input throws
            // IllegalArgumentException.
            case "video_playurl_list":
                fragment = VideoInfoManager.getVideoPlayFragment(context,
                        VideoInfoManager.VIDEO_TYPE_URL_LIST,
                        new String(Base64.decode(bean.getParam().data.getBytes(),
                                Base64.DEFAULT)));
                break;
            default:
                break;

        }
        return fragment;
    }
}
