/*
 * Turns navigation requests from across the app into Android Intents and, in most methods, starts
 * them at once. Nearly every method goes through getIntent, which resolves an XsIntent either
 * through the Small plugin router (when AppConfigs.isOpenSmallDo is set) or as an explicit
 * component in the caller's own package. It then adds the extras the target screen reads and
 * either returns the intent or starts it on the given Context, Activity or Fragment. Several entry
 * points check UserInfo first and send visitors to the customer login screen instead, and a few
 * check ConfigInfoManager switches to open an H5 page in ShowWebActivity rather than a native
 * screen. The only static state is the onSearch flag, which drops repeated searchSkip calls for a
 * short delay.
 */
package com.huawei.it.xinsheng.lib.publics.publics.xsutils;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;

import com.huawei.it.xinsheng.lib.publics.app.publics.ConfigInfoManager;
import com.huawei.it.xinsheng.lib.publics.app.publics.PaperInfoManager;
import com.huawei.it.xinsheng.lib.publics.app.publics.VideoInfoManager;
import com.huawei.it.xinsheng.lib.publics.app.smallvideo.SmallVideoActivity;
import com.huawei.it.xinsheng.lib.publics.app.smallvideo.SmallVideoPlayActivity;
import com.huawei.it.xinsheng.lib.publics.bbs.bean.SkipAdminRecommendParam;
import com.huawei.it.xinsheng.lib.publics.news.im.ImConflictTipActivity;
import com.huawei.it.xinsheng.lib.publics.news.im.bean.ServiceNumBean;
import com.huawei.it.xinsheng.lib.publics.publics.bean.LastNewsPaperResult;
import com.huawei.it.xinsheng.lib.publics.publics.bean.LastNewsPapersResult;
import com.huawei.it.xinsheng.lib.publics.publics.bean.PaperListIntentBean;
import com.huawei.it.xinsheng.lib.publics.publics.config.NickInfo;
import com.huawei.it.xinsheng.lib.publics.publics.config.UrlManager;
import com.huawei.it.xinsheng.lib.publics.publics.config.UserInfo;
import com.huawei.it.xinsheng.lib.publics.publics.permission.XsPermission;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.NewCardDetailActivity;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.ThreadType;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.CardInfoBean;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.ThreadParams;
import com.huawei.it.xinsheng.lib.publics.widget.web.ShowWebActivity;
import com.huawei.it.xinsheng.stub.AppConfigs;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import net.wequick.small.Small;

import z.td.component.manager.ContextManager;
import z.td.component.utils.LogUtil;

/**
 * Stateless apart from onSearch: every member is static, and each method builds a fresh Intent per
 * call, so the methods can be called from any screen without setup.
 */
public final class ActivitySkipUtils {

    public static final boolean useH5Detail = true;
    /**
     * Written only by isOnSearch and by the delayed Runnable it schedules. While true, searchSkip
     * ignores new requests.
     */
    private static boolean onSearch;

    /**
     * Opens the generic host screen, which shows the fragment whose class name is in fragmentClz.
     * The cast to Parcelable selects the putExtra(String, Parcelable) overload, so the Bundle is
     * stored under the singular key "fragmentArg". A null Bundle is stored as a null extra.
     */
    public static void appFragmentActivitySkip(Context context, String id, String title, String type, boolean isShowSearch, String fragmentClz, Bundle fragmentArgs) {
        Intent intent = getFragmentActivityIntent(context);
        intent.putExtra("id", id);
        intent.putExtra("title", title);
        intent.putExtra("type", type);
        intent.putExtra("isShowSearch", isShowSearch);
        intent.putExtra("fragmentClz", fragmentClz);
        intent.putExtra("fragmentArg", (Parcelable) fragmentArgs);
        context.startActivity(intent);

    }

    /**
     * Sets neither id, type nor isShowTitle, so the host screen uses its own defaults for those.
     */
    public static void appFragmentActivitySkip(Context context, String title, String fragmentClz, Bundle fragmentArgs) {
        Intent intent = getFragmentActivityIntent(context);
        intent.putExtra("title", title);
        intent.putExtra("fragmentClz", fragmentClz);
        intent.putExtra("fragmentArg", (Parcelable) fragmentArgs);
        context.startActivity(intent);
    }

    /**
     * Hides the host's title bar by passing isShowTitle false, and passes no title text.
     */
    public static void appFragmentActivitySkip(Context context, String fragmentClz, Bundle fragmentArgs) {
        Intent intent = getFragmentActivityIntent(context);
        intent.putExtra("fragmentClz", fragmentClz);
        intent.putExtra("fragmentArg", (Parcelable) fragmentArgs);
        intent.putExtra("isShowTitle", false);
        context.startActivity(intent);
    }

    /**
     * startFlag is added with addFlags, so it combines with the FLAG_ACTIVITY_NEW_TASK that
     * getFragmentActivityIntent may already have set rather than replacing it.
     */
    public static void appFragmentActivitySkip(Context context, String fragmentClz, Bundle fragmentArgs, int startFlag) {
        Intent intent = getFragmentActivityIntent(context);
        intent.putExtra("fragmentClz", fragmentClz);
        intent.putExtra("fragmentArg", (Parcelable) fragmentArgs);
        intent.putExtra("isShowTitle", false);
        intent.addFlags(startFlag);
        context.startActivity(intent);
    }

    /**
     * An Activity can only be started from a non-Activity Context (application, service, receiver)
     * with FLAG_ACTIVITY_NEW_TASK. setFlags replaces whatever flags the freshly built intent had.
     */
    private static Intent getFragmentActivityIntent(Context context) {
        Intent intent = getIntent(context, XsIntent.Public.APP_FRAGMENTACTIVITY);
        if (!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        return intent;
    }

    /**
     * Routing by URL is done by LinkUtils; this method only forwards the call.
     */
    public static Intent moduleSkipByUrlIntent(Context context, String url) {
        return LinkUtils.moduleSkipByUrlIntent(context, url);
    }

    /**
     * Starts whatever intent LinkUtils builds for the URL, with no flags added here.
     */
    public static void moduleSkipByUrl(Context context, String url) {
        context.startActivity(moduleSkipByUrlIntent(context, url));
    }

    /**
     * The chat is held by the message screen (news), which gets the chat partner in the extras.
     */
    public static Intent chatMsgSkipIntent(Context context, String maskId, String maskName, String faceurl, String isTrueName, int flags) {
        // Every chat extra goes to the message screen; the caller's flags are added on top of any
        // the intent already carries.
        Intent intent = getIntent(context, XsIntent.News.NEWS);
        intent.putExtra("maskId", maskId);
        intent.putExtra("maskName", maskName);
        intent.putExtra("faceurl", faceurl);
        intent.putExtra("isTrueName", isTrueName);
        intent.addFlags(flags);
        return intent;
    }

    public static void chatMsgSkip(Context context, String maskId, String maskName, String faceurl, String isTrueName, int flags) {
        context.startActivity(chatMsgSkipIntent(context, maskId, maskName, faceurl, isTrueName, flags));
    }

    /**
     * The service account's messages are shown by the message screen (news), which gets the
     * account in the extras.
     */
    public static Intent serviceMsgSkipIntent(Context context, ServiceNumBean.ServiceNumResult cardInfo, int flags) {
        // cardInfo must be non-null, because its nodeID is read to fill the separate "nodeId"
        // extra.
        Intent intent = getIntent(context, XsIntent.News.NEWS);
        intent.putExtra("cardInfo", cardInfo);
        intent.putExtra("nodeId", cardInfo.nodeID);
        intent.addFlags(flags);
        return intent;
    }

    /**
     * 即时消息账号在别处登录时的提示
     */
    public static void imUserConflictSkip(Context context) {
        // Delegates to ImConflictTipActivity.skipThis, which decides how the tip screen is
        // launched.
        ImConflictTipActivity.skipThis(context);
    }

    /**
     * Unlike openWebView, this passes a title and does not set hideOpView, so the web screen shows
     * its default operation view.
     */
    public static void openXsWebView(Context context, String url, String title) {
        Intent it = getIntent(context, XsIntent.Public.SHOW_WEB);
        it.putExtra("url", url);
        it.putExtra("title", title);
        context.startActivity(it);
    }

    /**
     * 打开WebView
     *
     * @param context 上下文
     * @param url     网址
     */
    public static void openWebView(Context context, String url) {
        // hideOpView true asks the in-app web screen to hide its operation controls. No title is
        // passed, so the screen uses its own default.
        Intent it = getIntent(context, XsIntent.Public.SHOW_WEB);
        it.putExtra("url", url);
        it.putExtra("hideOpView", true);
        context.startActivity(it);
    }

    /**
     * 调用其他浏览器
     */
    public static void openBrowser(Context context, String url, int flags) {
        // Prefers the platform browser component com.android.browser.BrowserActivity. If that
        // component is among the resolved handlers, the intent is pinned to it; otherwise the
        // implicit intent is left for the system to resolve. If anything throws, including the
        // start itself, the same URL opens in the in-app web view instead.
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            PackageManager pManager = context.getPackageManager();
            Uri uri = Uri.parse(url);
            // Giving both data and the text/html type narrows the handlers queryIntentActivities
            // returns to those that accept HTML for this URI.
            intent.setDataAndType(uri, "text/html");
            List<ResolveInfo> list = pManager.queryIntentActivities(intent, 0);
            if (list != null && !list.isEmpty()) {

                for (ResolveInfo info : list) {
                    // Only a resolver that is com.android.browser's BrowserActivity makes the
                    // intent target it explicitly.
                    if ("com.android.browser".equals(info.activityInfo.packageName)
                            && "com.android.browser.BrowserActivity".equals(info.activityInfo.name)) {
                        intent.setClassName("com.android.browser", "com.android.browser.BrowserActivity");
                        break;
                    }
                }
            }
            // With no resolver at all, the intent is still pinned to the platform browser. If that
            // activity is absent, startActivity throws and the catch block falls back to
            // openWebView.
            if (list == null || list.size() == 0) {
                intent.setClassName("com.android.browser", "com.android.browser.BrowserActivity");
            }
            // -1 means keep the intent's flags as they are. Any other value replaces the whole
            // flag set, since setFlags overwrites instead of adding.
            if (flags != -1) {
                intent.setFlags(flags);
            }
            context.startActivity(intent);
        } catch (Exception e) {
            // The exception is only logged; the user still sees the page through openWebView with
            // the same url.
            LogUtil.$_sys("---Exception---" + e.getMessage());
            openWebView(context, url);
        }
    }

    /**
     * "from" tells the crop screen where the request came from; the image to crop is passed as
     * "url".
     */
    public static void emojiCropSkip(Context context, String url, String from) {
        Intent it = getIntent(context, XsIntent.Public.EMOJI_CROP_ACTIVITY);
        it.putExtra("from", from);
        it.putExtra("url", url);
        context.startActivity(it);
    }

    /**
     * Returns the crop intent without extras; the caller adds the image and starts it, usually for
     * a result.
     */
    public static Intent getCropImageIntent(Context context) {
        return getIntent(context, XsIntent.Public.CropImageActivity);
    }

    /**
     * 引导页
     *
     * @param context
     */
    public static void guideAppSkip(Context context, int formwhere) {
        // The argument formwhere is stored under the key "fromWhere", which is the key the guide
        // screen reads.
        Intent localIntent = getIntent(context, XsIntent.Mine.GUIDE);
        localIntent.putExtra("fromWhere", formwhere);
        context.startActivity(localIntent);
    }


    /**
     * 广告列表
     *
     * @param context
     */
    public static void skipAdvShowListActivity(Context context) {
        // Opens the ad list screen with no extras through the startActivity helper.
        startActivity(context, XsIntent.Public.ADV);
    }

    public static void skipRecomAdvList(Context context) {
        // Same as skipAdvShowListActivity but for the RECOM screen.
        startActivity(context, XsIntent.Public.RECOM);
    }

    /**
     * 移动办公应用升级
     *
     * @param context
     * @param type
     * @param xsAppVersionInfo
     */
    public static void appUpdateSkip(Context context, int type, Serializable xsAppVersionInfo) {
        // The version info travels as a Serializable under "data"; type is a plain int the update
        // screen interprets.
        Intent intent = getIntent(context, XsIntent.Public.UPDATE);
        intent.putExtra("data", xsAppVersionInfo);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    /***
     * 移动办公首页跳转
     */
    public static void appHomeSkip(Context context) {
        // Only forwards to appHomeSkip2, which opens the main2 home screen with no extras and no
        // flags.
        appHomeSkip2(context);
    }

    private static void appHomeSkip2(Context context) {
        startActivity(context, XsIntent.Main.main2);
    }

    /**
     * 首页，跳转到主题指定页面，或者切换主题
     *
     * @param context
     */
    public static void appHomeSkipCleanTop7Switch(Context context, int switchTo) {

        // tag_id selects the page the home screen switches to. FLAG_ACTIVITY_CLEAR_TOP closes any
        // activities above an existing home instance in the task, so the user returns to home
        // instead of stacking a new copy above the current screens.
        Intent localIntent = getIntent(context, XsIntent.Main.main2);
        localIntent.putExtra("tag_id", switchTo);
        localIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(localIntent);
    }

    /**
     * 完善昵称界面
     *
     * @param context
     */
    public static void skipappNickGuideActivity(Context context) {
        // The Context is cast to Activity, so callers must pass an Activity or get a
        // ClassCastException. The result comes back with request code 1.
        startActivityForResult((Activity) context, XsIntent.More.NICK_GUIDE, 1);
    }

    /**
     * 专题列表
     *
     * @param context
     */
    public static void SpecialTopLisSkiptById(Context context, String domain) {

        // domain is the only extra; the special topic screen reads it to choose which list to
        // load.
        Intent localIntent = getIntent(context, XsIntent.Bbs.SPECIAL_TOPIC);
        localIntent.putExtra("domain", domain);
        context.startActivity(localIntent);
    }

    //发现
    public static void findSkip(Context context) {
        // Opens the discover screen with no extras.
        Intent localIntent = getIntent(context, XsIntent.More.MORE_FIND);
        context.startActivity(localIntent);
    }

    /**
     * 官方推荐帖子
     *
     * @param context
     */
    public static void recommendArticleSkip(Context context, SkipAdminRecommendParam skipBean) {
        // The key comes from SkipAdminRecommendParam.key, so sender and receiver share one
        // constant instead of a literal.
        Intent intent = getIntent(context, XsIntent.Bbs.CARD_RECOMMEND_ARTICLE);
        intent.putExtra(SkipAdminRecommendParam.key, skipBean);
        context.startActivity(intent);
    }

    /**
     * Same as customerLoginSkipVisitorNotBackNoCleanData with the stored user data wiped.
     */
    public static void customerLoginSkipVisitorNotBack(Context context) {
        customerLoginSkipVisitorNotBackNoCleanData(context, true);
    }

    /**
     * The user name is read before clearSp so it can be written back after the wipe, which keeps
     * the login field filled. NEW_TASK together with CLEAR_TASK makes the login screen the only
     * activity in its task, so Back cannot return to the previous screens. Guest status is set to
     * "1" on this path.
     */
    public static void customerLoginSkipVisitorNotBackNoCleanData(Context context, boolean isClearData) {
        Intent localIntent = getIntent(context, XsIntent.Login.CUSTOMER_LOGIN);
        String mLoginUser = UserInfo.getUserName();
        localIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        if (isClearData) {
            UserInfo.clearSp();
        }
        UserInfo.putUsername(mLoginUser);
        UserInfo.putGuestStaus("1");
        context.startActivity(localIntent);
    }

    /**
     * Always wipes stored data, keeps only the user name, and records guest status "0" with login
     * status "-1". The flags again leave the login screen alone in a fresh task.
     */
    public static void customerLoginSkipVisitorError(Context context) {
        Intent localIntent = getIntent(context, XsIntent.Login.CUSTOMER_LOGIN);
        String mLoginUser = UserInfo.getUserName();
        localIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        UserInfo.clearSp();
        UserInfo.putUsername(mLoginUser);
        UserInfo.putGuestStaus("0");
        UserInfo.putLoginStaus("-1");
        context.startActivity(localIntent);
    }

    /**
     * 客户端登录
     *
     * @param context
     */
    public static void customerLoginSkipVisitor(Context context) {
        // Unlike the two methods above, this sets guest status "2" only: it clears no data and
        // sets no task flags. The login screen is stacked on top, and Back returns to the caller.
        Intent localIntent = getIntent(context, XsIntent.Login.CUSTOMER_LOGIN);
        UserInfo.putGuestStaus("2");
        context.startActivity(localIntent);
    }

    //同意隐私政策
    public static void IsAgreeActivitySkip(Activity context, int requestCode, boolean hasUserSure) {
        // The one-flag form always sends isPrivary true; the result returns to the Activity under
        // requestCode.
        Intent localIntent = getIntent(context, XsIntent.Login.IsAgreeActivity);
        localIntent.putExtra("hasUserSure", hasUserSure);
        localIntent.putExtra("isPrivary", true);
        context.startActivityForResult(localIntent, requestCode);
    }

    /**
     * Lets the caller choose isPrivary; otherwise identical to the three-argument form.
     */
    public static void IsAgreeActivitySkip(Activity context, int requestCode, boolean hasUserSure, boolean isPrivary) {
        Intent localIntent = getIntent(context, XsIntent.Login.IsAgreeActivity);
        localIntent.putExtra("hasUserSure", hasUserSure);
        localIntent.putExtra("isPrivary", isPrivary);
        context.startActivityForResult(localIntent, requestCode);
    }

    public static Intent getCardDetailIntent(Context context, String cardId, String gid, String pk) {
        // Builds the detail intent with ThreadType.UNKNOWN.value as the thread type.
        return NewCardDetailActivity.getIntent(context, cardId, gid, pk, ThreadType.UNKNOWN.value);
    }

    /**
     * Returns the special topic list intent without extras; skipSpecialTopicList adds the column
     * id.
     */
    public static Intent getSpecialTopicListIntent(Context context) {
        return getIntent(context, XsIntent.Bbs.SPECIAL_TOPIC);
    }

    /**
     * Passes the column id as "special_column_id", a different key from the "domain" extra used by
     * SpecialTopLisSkiptById for the same screen.
     */
    public static void skipSpecialTopicList(Context context, String columnId) {
        Intent localIntent = getSpecialTopicListIntent(context);
        localIntent.putExtra("special_column_id", columnId);
        context.startActivity(localIntent);
    }

    /**
     * Shared by skipNormalSpecialList; it resolves XsIntent.Bbs.NORMAL_SPECIAL_LIST.
     */
    private static Intent getVideoSpecailListIntent(Context context) {
        return getIntent(context, XsIntent.Bbs.NORMAL_SPECIAL_LIST);
    }

    /**
     * nodeId is the only extra the normal special list screen receives here.
     */
    public static void skipNormalSpecialList(Context context, String nodeId) {
        Intent intent = getVideoSpecailListIntent(context);
        intent.putExtra("nodeId", nodeId);
        context.startActivity(intent);
    }

    /**
     * Unpacks the card into the eight-argument overload; card must be non-null, because its
     * getters are called directly.
     */
    public static Intent getCircleReplyCardIntent(Context context, CardInfoBean card, String adduction_content) {
        return getCircleReplyCardIntent(context,
                card.getTid(),
                card.getTitle(),
                card.getFid(),
                card.getTclass(),
                card.getGid(),
                card.isRealNameReply(),
                adduction_content);
    }

    /**
     * Reply intent for a circle post. adduction_content carries quoted text, and realNameReply the
     * card's real-name setting.
     */
    public static Intent getCircleReplyCardIntent(Context context, String tid, String title, String fid, String tclass, String gid, boolean realNameReply, String adduction_content) {
        Intent intent = getIntent(context, XsIntent.Circle.CIRCLE_REPLY_CARD);
        intent.putExtra("tid", tid);
        intent.putExtra("title", title);
        intent.putExtra("fid", fid);
        intent.putExtra("tclass", tclass);
        intent.putExtra("adduction_content", adduction_content);
        intent.putExtra("gid", gid);
        intent.putExtra("realNameReply", realNameReply);
        return intent;
    }

    /**
     * The PK form sends isTrueName instead of realNameReply and no adduction_content, so the reply
     * screen must handle both sets of keys.
     */
    public static Intent getCircleReplyCardIntent(Context context, CardInfoBean card, String mPkYesOrNo, String hasChoose, boolean isTrueName) {
        Intent intent = getIntent(context, XsIntent.Circle.CIRCLE_REPLY_CARD);
        intent.putExtra("tid", card.getTid());
        intent.putExtra("title", card.getTitle());
        intent.putExtra("fid", card.getFid());
        intent.putExtra("tclass", card.getTclass());
        intent.putExtra("PkYesOrNo", mPkYesOrNo);
        intent.putExtra("hasChoose", hasChoose);
        intent.putExtra("isTrueName", isTrueName);//是否实名回复
        intent.putExtra("gid", card.getGid());
        return intent;
    }

    /**
     * Reopens a saved reply draft: only draftId, title and from_draft_box are sent, with no thread
     * ids.
     */
    public static Intent getCircleReplyCardIntent(Context context, int draftId, String title) {
        Intent intent = getIntent(context, XsIntent.Circle.CIRCLE_REPLY_CARD);
        intent.putExtra("draftId", draftId);
        intent.putExtra("title", title);
        intent.putExtra("from_draft_box", true);
        return intent;
    }

    /**
     * Same unpacking as the circle version but without gid, because the forum reply overload takes
     * none.
     */
    public static Intent getBBSReplyCardIntent(Context context, CardInfoBean card, String adduction_content) {
        return getBBSReplyCardIntent(context,
                card.getTid(),
                card.getTitle(),
                card.getFid(),
                card.getTclass(),
                card.isRealNameReply(),
                adduction_content);
    }

    /**
     * Same keys as the circle reply intent except gid, and it targets XsIntent.Bbs.REPLY_CARD.
     */
    public static Intent getBBSReplyCardIntent(Context context, String tid, String title, String fid, String tclass, boolean realNameReply, String adduction_content) {
        Intent intent = getIntent(context, XsIntent.Bbs.REPLY_CARD);
        intent.putExtra("tid", tid);
        intent.putExtra("title", title);
        intent.putExtra("fid", fid);
        intent.putExtra("tclass", tclass);
        intent.putExtra("realNameReply", realNameReply);
        intent.putExtra("adduction_content", adduction_content);
        return intent;
    }

    /**
     * Passes an empty string as adduction_content, so a PK reply never carries quoted text from
     * this overload.
     */
    public static Intent getBBSReplyPkCardIntent(Context context, CardInfoBean card, String mPkYesOrNo, String hasChoose) {
        return getBBSReplyPkCardIntent(context,
                card.getTid(),
                card.getTitle(),
                card.getFid(),
                card.getTclass(),
                card.isRealNameReply(),
                "",
                mPkYesOrNo,
                hasChoose);
    }

    /**
     * Adds PkYesOrNo and hasChoose to the plain forum reply extras; both stay strings as given.
     */
    public static Intent getBBSReplyPkCardIntent(Context context, String tid, String title, String fid, String tclass, boolean realNameReply, String adduction_content, String mPkYesOrNo, String hasChoose) {
        Intent intent = getIntent(context, XsIntent.Bbs.REPLY_CARD);
        intent.putExtra("tid", tid);
        intent.putExtra("title", title);
        intent.putExtra("fid", fid);
        intent.putExtra("tclass", tclass);
        intent.putExtra("realNameReply", realNameReply);
        intent.putExtra("PkYesOrNo", mPkYesOrNo);
        intent.putExtra("hasChoose", hasChoose);
        intent.putExtra("adduction_content", adduction_content);
        return intent;
    }

    /**
     * Forum counterpart of the circle draft overload, with the same three extras.
     */
    public static Intent getBBSReplyCardIntent(Context context, int draftId, String title) {
        Intent intent = getIntent(context, XsIntent.Bbs.REPLY_CARD);
        intent.putExtra("draftId", draftId);
        intent.putExtra("title", title);
        intent.putExtra("from_draft_box", true);
        return intent;
    }

    /**
     * Uses an empty string as floor and delegates to the full overload.
     */
    public static Intent getBBSInformIntent(Context context, String tid, String pid, String fid, String maskId, String fmaskId) {
        return getBBSInformIntent(context, tid, pid, "", fid, maskId, fmaskId);
    }

    /**
     * The post id is stored under the short key "p", not "pid", which the report screen must
     * match.
     */
    public static Intent getBBSInformIntent(Context context, String tid, String pid, String floor, String fid, String maskId, String fmaskId) {

        Intent intent = getIntent(context, XsIntent.Bbs.CARD_INFORM);
        intent.putExtra("tid", tid);
        intent.putExtra("fid", fid);
        intent.putExtra("p", pid);
        intent.putExtra("floor", floor);
        intent.putExtra("maskId", maskId);
        intent.putExtra("fmaskId", fmaskId);
        return intent;
    }

    /**
     * 录制视频
     */
    public static void openVideoRecord(Fragment fragment, int requestCode) {
        // When the horizontal video switch is on, the route goes through XsIntent. Otherwise the
        // intent names SmallVideoActivity directly. In both cases XsPermission.recordVideo
        // receives the intent and request code instead of the fragment starting it here.
        Intent intent;
        if (ConfigInfoManager.Companion.isOpenHorizonVideo()) {
            intent = getIntent(fragment.getContext(), XsIntent.Video.HORIZON_VIDEO_ACTIVITY);
        } else
            intent = new Intent(fragment.getContext(), SmallVideoActivity.class);
        XsPermission.recordVideo(fragment, intent, requestCode);
    }

    /**
     * URL 直接播放
     */
    public static void videoPlayUrlListSkip(Context context, String zdata) {
        // All the play helpers target XS_VIDEO_PLAY, and videoType tells the player how to read
        // "zdata": here it is URL list data, while below it is a VoD id, a live id or a local
        // path.
        Intent intent = getIntent(context, XsIntent.Video.XS_VIDEO_PLAY);
        intent.putExtra("videoType", VideoInfoManager.VIDEO_TYPE_URL_LIST);
        intent.putExtra("zdata", zdata);
        context.startActivity(intent);
    }

    /**
     * VoD 点播
     */
    public static void videoPlayVodSkip(Context context, String videoId) {
        // zdata holds the VoD video id under the VIDEO_TYPE_VOD mode.
        Intent intent = getIntent(context, XsIntent.Video.XS_VIDEO_PLAY);
        intent.putExtra("videoType", VideoInfoManager.VIDEO_TYPE_VOD);
        intent.putExtra("zdata", videoId);
        context.startActivity(intent);
    }

    /**
     * 通过url播放
     *
     * @param context
     * @param url
     */
    public static void videoPlaySkipByUrl(Context context, String url) {
        // Routing by URL is left to ThreadParams.open, which picks the screen; this class builds
        // no intent here.
        new ThreadParams().setUrl(url).open(context);
    }

    /**
     * 直播
     *
     * @param context
     * @param videoId
     */
    public static void videoPlayLiveSkip(Context context, String videoId) {
        // zdata holds a live stream id; the type constant differs from the card variant below.
        Intent intent = getIntent(context, XsIntent.Video.XS_VIDEO_PLAY);
        intent.putExtra("videoType", VideoInfoManager.VIDEO_TYPE_LIVE);
        intent.putExtra("zdata", videoId);
        context.startActivity(intent);
    }

    /**
     * 首页卡片直播
     *
     * @param context
     * @param videoId
     */
    public static void videoPlayLiveFromCardSkip(Context context, String videoId) {
        // Same as videoPlayLiveSkip except for VIDEO_TYPE_LIVE_FROMLIVECARD, which lets the player
        // tell card launches apart.
        Intent intent = getIntent(context, XsIntent.Video.XS_VIDEO_PLAY);
        intent.putExtra("videoType", VideoInfoManager.VIDEO_TYPE_LIVE_FROMLIVECARD);
        intent.putExtra("zdata", videoId);
        context.startActivity(intent);
    }

    /**
     * Opens the live list screen with no extras.
     */
    public static void videoPlayLiveListSkip(Context context) {
        Intent intent = getIntent(context, XsIntent.Video.VIDEO_LIVE_LIST);
        context.startActivity(intent);
    }

    /**
     * zdata is a file path here; the player reads it as local under VIDEO_TYPE_LOCAL.
     */
    public static void videoPlayLocalSkip(Context context, String videoPath) {
        Intent intent = getIntent(context, XsIntent.Video.XS_VIDEO_PLAY);
        intent.putExtra("videoType", VideoInfoManager.VIDEO_TYPE_LOCAL);
        intent.putExtra("zdata", videoPath);
        context.startActivity(intent);
    }

    /**
     * Generic form of the play helpers: playType must be one of the VideoInfoManager type
     * constants the player understands.
     */
    public static Intent getVideoPlayIntent(Context context, int playType, String zData) {
        Intent intent = getIntent(context, XsIntent.Video.XS_VIDEO_PLAY);
        intent.putExtra("videoType", playType);
        intent.putExtra("zdata", zData);
        return intent;
    }

    public static Intent getUploadVideoIntent(Context context) {
        return getIntent(context, XsIntent.Video.UPLOAD);
    }

    /**
     * Bare friend list intent; the FriendListSkip overloads add optype and start it for result.
     */
    public static Intent getFriendListIntent(Context context) {
        return getIntent(context, XsIntent.Mine.FRIEND_LIST);
    }

    public static Intent inviteFriendIntent(Context context, String tid, String allowInvite, String type) {
        // putExtra returns the same Intent, so the chain builds and returns it in one expression.
        // Note the uppercase key "TID".
        return getIntent(context, XsIntent.Mine.MINE_INVITE_FRIEND)
                .putExtra("TID", tid)
                .putExtra("allow_invite", allowInvite)
                .putExtra("type", type)
                ;
    }

    /**
     * The chosen friend returns to the Activity with request code 5.
     */
    public static void FriendListSkip(Activity context, int optype) {
        Intent localIntent = getFriendListIntent(context);
        localIntent.putExtra("optype", optype);
        context.startActivityForResult(localIntent, 5);
    }

    /**
     * The Fragment must be attached, since getActivity supplies the Context. Starting through the
     * fragment sends the result, request code 5, to the fragment's onActivityResult. notNeed goes
     * out as "has_input_at".
     */
    public static void FriendListSkip(Fragment context, int optype, boolean notNeed) {
        Intent localIntent = getFriendListIntent(context.getActivity());
        localIntent.putExtra("optype", optype);
        localIntent.putExtra("has_input_at", notNeed);
        context.startActivityForResult(localIntent, 5);
    }

    /**
     * 切换昵称
     *
     * @param context
     */
    public static void openNickList(Context context) {
        // The Context is cast to Activity; a non-Activity Context throws ClassCastException. The
        // result comes back with request code 1004, the same code used by the other nickname
        // pickers below.
        Intent it = getIntent(context, XsIntent.Mine.NICK_LIST2);
        ((Activity) context).startActivityForResult(it, 1004);
    }

    /**
     * 群精华发帖跳转
     *
     * @param context
     * @param CurNickId
     */
    public static void openNickList_group_post(Fragment context, String CurNickId, String circleId) {
        // Group post variant: isPost true, and hideFoot false keeps the footer visible. CircleId
        // scopes the list to one circle.
        Intent it = getIntent(context.getActivity(), XsIntent.Mine.NICK_LIST2);
        it.putExtra("CurNickId", CurNickId);
        it.putExtra("CircleId", circleId);
        it.putExtra("hideFoot", false);
        it.putExtra("isPost", true);
        context.startActivityForResult(it, 1004);
    }

    /**
     * 群精华回复跳转
     *
     * @param context
     * @param CurNickId
     */
    public static void openNickList_group_reply(Fragment context, String CurNickId, String circleId, String tid) {
        // Group reply variant: isPost false, plus the thread id and pk "1".
        Intent it = getIntent(context.getActivity(), XsIntent.Mine.NICK_LIST2);
        it.putExtra("CurNickId", CurNickId);
        it.putExtra("CircleId", circleId);
        it.putExtra("hideFoot", false);
        it.putExtra("isPost", false);
        it.putExtra("tid", tid);
        it.putExtra("pk", "1");
        context.startActivityForResult(it, 1004);
    }

    /**
     * 筛选昵称
     *
     * @param context
     */
    public static void openNick(Context context) {
        // Opens the nickname filter screen without extras and without waiting for a result.
        Intent it = getIntent(context, XsIntent.Mine.NICK_MSG);
        context.startActivity(it);
    }

    /**
     * 切换昵称
     *
     * @param context
     * @param CurNickId
     */
    public static void openNickList(Fragment context, String CurNickId, boolean isPost) {
        // Targets NICK_LIST, not NICK_LIST2, and sets returnValue true so that screen returns the
        // pick to the fragment under request code 1004.
        Intent it = getIntent(context.getActivity(), XsIntent.Mine.NICK_LIST);
        it.putExtra("CurNickId", CurNickId);
        it.putExtra("returnValue", true);
        it.putExtra("isPost", isPost);
        context.startActivityForResult(it, 1004);
    }

    /**
     * 切换昵称
     *
     * @param context
     * @param CurNickId
     */
    public static void openNickList_reply(Fragment context, String CurNickId, String tid) {
        // Reply form of the NICK_LIST picker: isPost false, the thread id, and pk "1".
        Intent it = getIntent(context.getActivity(), XsIntent.Mine.NICK_LIST);
        it.putExtra("CurNickId", CurNickId);
        it.putExtra("isPost", false);
        it.putExtra("returnValue", true);
        it.putExtra("tid", tid);
        it.putExtra("pk", "1");
        context.startActivityForResult(it, 1004);
    }

    /**
     * 选择马甲昵称，结果（TNickListResult）回到请求码 4
     */
    public static void myNickNameVirsualSkip(Activity context) {
        // No extras are sent, so the picker shows its default list.
        Intent it = getIntent(context, XsIntent.Mine.NICK_LIST2);
        context.startActivityForResult(it, 4);
    }

    //昵称回显跳转
    public static void nickNameSkipX(Context context) {
        // Opens NICK_LIST with no extras and no result, so nothing comes back to the caller.
        Intent localIntent = getIntent(context, XsIntent.Mine.NICK_LIST);
        context.startActivity(localIntent);
    }

    /**
     * 切换昵称
     *
     * @param context
     * @param circleId
     */
    public static void circleNickListSkip(Activity context, String circleId) {
        // Started without a result code; circleId selects whose nickname list is shown.
        Intent it = getIntent(context, XsIntent.Mine.CIRCLE_NICK_LIST);
        it.putExtra("circleId", circleId);
        context.startActivity(it);
    }

    /**
     * Shared by both download manager starters so they resolve the same route.
     */
    public static Intent getDownLoadManagerIntent(Context context) {
        return getIntent(context, XsIntent.Mine.DOWNLOAD_MANGER);
    }

    /**
     * Starts the download manager without hide_title, so its default title state applies.
     */
    public static void downLoadManagerActivitySkip(Context context) {
        Intent localIntent = getDownLoadManagerIntent(context);
        context.startActivity(localIntent);
    }

    public static void uploadVideoListActivitySkip(Context context, String maskId) {
        // Visitors are sent to login instead. maskId is only added when non-empty, so the screen
        // can use its own default otherwise.
        if (UserInfo.isVisitor()) {
            customerLoginSkipVisitor(context);
        } else {
            Intent localIntent = getIntent(context, XsIntent.Video.VIDEO_UploadVideoListActivity);
            if (!TextUtils.isEmpty(maskId)) {
                localIntent.putExtra("maskId", maskId);
            }
            context.startActivity(localIntent);
        }
    }

    /**
     * Opens the video history screen with no extras.
     */
    public static void videoHistoryActivitySkip(Context context) {
        startActivity(context, XsIntent.Video.VideoHistoryActivity);
    }

    /**
     * hide_title lets the video flow hide the download manager's title bar.
     */
    public static void downLoadManagerActivityForVideoSkip(Context context, boolean hide_title) {
        Intent localIntent = getDownLoadManagerIntent(context);
        localIntent.putExtra("hide_title", hide_title);
        context.startActivity(localIntent);
    }

    public static void collectsActivitySkip(Context context, String type) {
        // Visitors go to login; the else branch runs only for logged-in users, and "current_type"
        // selects the opening tab.
        if (UserInfo.isVisitor()) {
            customerLoginSkipVisitor(context);
            return;
        } else {
            Intent localIntent = getIntent(context, XsIntent.Mine.COLLECTS);
            localIntent.putExtra("current_type", type);
            context.startActivity(localIntent);
        }
    }

    /**
     * Same visitor check, with no tab given, so the screen picks its default.
     */
    public static void collectsActivitySkip(Context context) {
        if (UserInfo.isVisitor()) {
            customerLoginSkipVisitor(context);
            return;
        } else {
            Intent localIntent = getIntent(context, XsIntent.Mine.COLLECTS);
            context.startActivity(localIntent);
        }
    }

    /**
     * Bare paper detail intent; the paperCardDetailSkip overloads fill it.
     */
    public static Intent getPaperCardDetailIntent(Context context) {
        return getIntent(context, XsIntent.Paper.PAPER_DETAIL);
    }

    /**
     * Returns the paper content intent without extras.
     */
    public static Intent getPaperIntent(Context context) {
        return getIntent(context, XsIntent.Paper.PAPER_PAPER_CONTENT);
    }

    /**
     * Shortest form: online mode, with no pid or id list.
     */
    public static void paperCardDetailSkip(Context context, String sortId, int infoId, int cateId) {
        paperCardDetailSkip(context, sortId, infoId, cateId, false);
    }

    /**
     * pid comes before cateId in this signature but after it in the overload it calls, so the
     * arguments are reordered, not passed straight through.
     */
    public static void paperCardDetailSkip(Context context, String sortId, int infoId, String pid, int cateId) {
        paperCardDetailSkip(context, sortId, infoId, cateId, pid, false);
    }

    /**
     * Like videoPlaySkipByUrl, ThreadParams decides which screen the URL opens.
     */
    public static void paperDetailSkipByUrl(Context context, String url) {
        new ThreadParams().setUrl(url).open(context);
    }

    /**
     * infoIDs passes the whole article id list, which the detail screen can use to page through
     * neighbouring articles.
     */
    public static void paperCardDetailSkip(Context context, String sortId, int infoId, int cateId, boolean isOffLine, ArrayList<String> infoIDs) {
        Intent localIntent = getPaperCardDetailIntent(context);
        localIntent.putExtra("sortId", sortId);
        localIntent.putExtra("infoId", infoId);
        localIntent.putExtra("cateId", cateId);
        localIntent.putExtra("isOffline", isOffLine);
        localIntent.putExtra("infoIDs", infoIDs);
        context.startActivity(localIntent);
    }

    /**
     * Base form that every shorter overload passes through with isOffLine false.
     */
    public static void paperCardDetailSkip(Context context, String sortId, int infoId, int cateId, boolean isOffLine) {
        Intent localIntent = getPaperCardDetailIntent(context);
        localIntent.putExtra("sortId", sortId);
        localIntent.putExtra("infoId", infoId);
        localIntent.putExtra("cateId", cateId);
        localIntent.putExtra("isOffline", isOffLine);
        context.startActivity(localIntent);
    }

    /**
     * Adds pid to the base extras.
     */
    public static void paperCardDetailSkip(Context context, String sortId, int infoId, int cateId, String pid, boolean isOffLine) {
        Intent localIntent = getPaperCardDetailIntent(context);
        localIntent.putExtra("sortId", sortId);
        localIntent.putExtra("infoId", infoId);
        localIntent.putExtra("cateId", cateId);
        localIntent.putExtra("pid", pid);
        localIntent.putExtra("isOffline", isOffLine);
        context.startActivity(localIntent);
    }

    /**
     * fromWhere and draftid let the detail screen open from a draft; no pid is sent.
     */
    public static void paperCardDetailSkip(Context context, String sortId, int infoId, int cateId, boolean isOffLine, int fromWhere, int draftid) {
        Intent localIntent = getPaperCardDetailIntent(context);
        localIntent.putExtra("cateId", cateId);
        localIntent.putExtra("sortId", sortId);
        localIntent.putExtra("infoId", infoId);
        localIntent.putExtra("isOffline", isOffLine);
        localIntent.putExtra("fromWhere", fromWhere);
        localIntent.putExtra("draftid", draftid);
        context.startActivity(localIntent);
    }

    /**
     * Takes the same ids as the detail overloads but opens the comment list screen instead.
     */
    public static void paperCommentDetailsSkip(Context context, String sortId, int infoId, int fromWhere, int draftid) {
        Intent localIntent = getIntent(context, XsIntent.Paper.MORE_COMMENT_DETAIL);
        localIntent.putExtra("sortId", sortId);
        localIntent.putExtra("infoId", infoId);
        localIntent.putExtra("fromWhere", fromWhere);
        localIntent.putExtra("draftid", draftid);
        context.startActivity(localIntent);
    }

    /**
     * Bare comment list intent.
     */
    public static Intent getMoreCommentDetailsIntent(Context context) {
        return getIntent(context, XsIntent.Paper.MORE_COMMENT_DETAIL);
    }

    /**
     * The journal screen needs both a list parameter and a one-entry papers result. catgId becomes
     * a String by concatenation, so 12 becomes "12". getCates() must return a mutable list, since
     * the single entry is added to it.
     */
    public static void paperJournalSkip(Context context, String sortId, int catgId) {
        Intent localIntent = getPaperJournalIntent(context);
        PaperListIntentBean param = new PaperListIntentBean();
        param.setSortId(sortId);
        param.setSortName(PaperInfoManager.getBoardBlockName(sortId));
        param.setCateId(catgId + "");
        LastNewsPapersResult newsPaper = new LastNewsPapersResult();
        LastNewsPaperResult lastNewsPaperResult = new LastNewsPaperResult();
        lastNewsPaperResult.setCateId(catgId);
        lastNewsPaperResult.setCateName("1");//自定义数据
        newsPaper.getCates().add(lastNewsPaperResult);
        localIntent.putExtra("paperSkipParam", param);
        localIntent.putExtra("newsPaper", newsPaper);
        context.startActivity(localIntent);
    }

    /**
     * Bare journal intent; paperJournalSkip adds the two parcelled objects.
     */
    public static Intent getPaperJournalIntent(Context context) {
        return getIntent(context, XsIntent.Paper.PAPER_JOURNA);
    }

    public static void circleHomeSkip(Context context, String gid, String gName, String plid) {
        // When the circle square H5 switch is on, gid is appended unencoded to a relative path
        // that UrlManager.getMAPPUrl completes; for gid "42" the path is "m/circle/home?gid=42".
        // gName and plid are used only on the native branch.
        if (ConfigInfoManager.Companion.isOpenCircleSquareH5()) {
            String url = UrlManager.getMAPPUrl("m/circle/home?gid=" + gid);
            ShowWebActivity.start(context, url);
        } else {
            Intent localIntent = getIntent(context, XsIntent.Circle.CIRCLE_CONTENT);
            localIntent.putExtra("gid", gid);
            localIntent.putExtra("gName", gName);
            localIntent.putExtra("plid", plid);
            context.startActivity(localIntent);
        }
    }

    /**
     * Returns the enroll screen intent; the caller adds the activity data.
     */
    public static Intent getCircleActivityIntent(Context context) {
        return getIntent(context, XsIntent.Circle.CIRCLE_ACTIVITY_ENROLL);
    }

    /**
     * index picks the page the circle screen opens on.
     */
    public static void circleSkip(Context context, int index) {
        Intent intent = getIntent(context, XsIntent.Circle.CIRCLE);
        intent.putExtra("index", index);
        context.startActivity(intent);
    }

    /**
     * Opens the audio selector without a result; startActivityForResult with audioPath is the
     * result form.
     */
    public static void audioSelectSkip(Context context) {
        Intent intent = getIntent(context, XsIntent.Public.SelectAudioActivity);
        context.startActivity(intent);
    }

    public static Intent getPhotoPagerIntent(Context context) {
        return getIntent(context, XsIntent.Public.CIRCLE_PHOTO);
    }

    public static Intent getCircleContentListIntent(Context context) {
        return getIntent(context, XsIntent.Circle.CIRCLE_CONTENT);
    }

    public static void CircleRecommendFragmentSkip(Context context) {
        // SmallHelper.getFragment loads the fragment from the "circle" module. Only its canonical
        // class name is passed on, and the host screen creates its own instance from that name, so
        // this one is discarded. getFragment must return non-null here.
        Fragment fragment = SmallHelper.getFragment(context,"circle", "CircleRecommendFragment", "", null);
        Bundle bundle = new Bundle();
        appFragmentActivitySkip(context, fragment.getClass().getCanonicalName(), bundle);
    }

    /**
     * Unlike getCardDetailIntent, the caller supplies threadType.
     */
    public static Intent getCircleDetailIntent(Context context, String tid, String gid, String pk, String threadType) {
        return NewCardDetailActivity.getIntent(context, tid, gid, pk, threadType);
    }

    /**
     * card_type tells the posting screen what kind of post to compose.
     */
    public static Intent getCirclePostThreadIntent(Context context, int cardType) {
        Intent intent = getIntent(context, XsIntent.Circle.POST_THREAD);
        intent.putExtra("card_type", cardType);
        return intent;
    }

    public static Intent getCircleImageListTwoIntent(Context context) {
        return getIntent(context, XsIntent.Circle.IMAGE_LIST);
    }

    /**
     * Opens one album: gid names the circle and albumId the album.
     */
    public static void circleImageListTwoSkip(Context context, String gid, String albumId) {
        Intent intent = getIntent(context, XsIntent.Circle.IMAGE_LIST);
        intent.putExtra("gid", gid);
        intent.putExtra("albumId", albumId);
        context.startActivity(intent);
    }

    /**
     * Returns the content detail intent without extras.
     */
    public static Intent getCircleContentDetailIntent(Context context) {
        return getIntent(context, XsIntent.Circle.CONTENT_DETAIL);
    }


    /**
     * Same keys as the native branch of circleHomeSkip but without plid, and it ignores the H5
     * switch.
     */
    public static void circleContentListSkip(Context context, String gid, String gName) {
        Intent intent = getIntent(context, XsIntent.Circle.CIRCLE_CONTENT);
        intent.putExtra("gid", gid);
        intent.putExtra("gName", gName);
        context.startActivity(intent);
    }

    /**
     * Opens a circle's album list; gName is shown by the screen.
     */
    public static void circlePhotoAlbumActivitySkip(Context context, String gid, String gName) {
        Intent intent = getIntent(context, XsIntent.Circle.PHOTO_ALBUM);
        intent.putExtra("gid", gid);
        intent.putExtra("gName", gName);
        context.startActivity(intent);
    }

    /**
     * Returns the make-directory intent without extras.
     */
    public static Intent getCircleMakDirectoryIntent(Context context) {
        return getIntent(context, XsIntent.Circle.MAKE_DIR);
    }

    public static void friendSpaceSkip(Context context, String mMaskId) {
        // Visitors are redirected to login and nothing else runs. An empty maskId means the
        // current user's own space, taken from NickInfo.getMaskId().
        if (UserInfo.isVisitor()) {
            customerLoginSkipVisitor(context);
            return;
        }
        if (TextUtils.isEmpty(mMaskId)) {
            mMaskId = NickInfo.getMaskId();
        }
        Intent localIntent = getIntent(context, XsIntent.News.FRIEND_SPACE);
        localIntent.putExtra("maskId", mMaskId);
        if (!(context instanceof Activity))
            localIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(localIntent);
    }

    /**
     * Returns null for visitors instead of redirecting, so callers must check for null before
     * starting it.
     */
    public static Intent friendSpaceIntent(Context context, String mMaskId) {
        if (UserInfo.isVisitor()) {
            return null;
        }
        if (TextUtils.isEmpty(mMaskId)) {
            mMaskId = NickInfo.getMaskId();
        }
        Intent localIntent = getIntent(context, XsIntent.News.FRIEND_SPACE);
        localIntent.putExtra("maskId", mMaskId);
        if (!(context instanceof Activity))
            localIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return localIntent;
    }

    /**
     * Returns the message screen intent with no partner set.
     */
    public static Intent newsIntent(Context ctx) {
        return getIntent(ctx, XsIntent.News.NEWS);
    }

    /**
     * Passes maskId as given, with no fallback to the user's own id.
     */
    public static void openNews(Context context, String maskId) {
        Intent it = getIntent(context, XsIntent.News.NEWS);
        it.putExtra("maskId", maskId);
        context.startActivity(it);
    }

    public static void SpacedynamicSkip(Context context, String maskId) {
        startActivity(context, XsIntent.News.DYNAMIC);
    }

    public static void spacedSkip(Context context, String maskId) {
        // Only an alias of friendSpaceSkip, so the same visitor and empty-id rules apply.
        friendSpaceSkip(context, maskId);
    }

    public static void SpaceNewsSkip(Context context, String maskId) {
        // An empty id or the user's own id opens the message screen; any other id opens that
        // user's space through friendSpaceSkip.
        if (TextUtils.isEmpty(maskId) || NickInfo.getMaskId().equals(maskId)) {
            context.startActivity(getIntent(context, XsIntent.News.NEWS));
        } else {
            friendSpaceSkip(context, maskId);
        }
    }

    /**
     * Like the other Space helpers, an empty maskId falls back to the logged-in user's own id.
     */
    public static void SpaceSignSkip(Context context, String maskId) {
        if (TextUtils.isEmpty(maskId)) {
            maskId = NickInfo.getMaskId();
        }
        Intent localIntent = getIntent(context, XsIntent.News.FRIEND_SPACE_SIGN);
        localIntent.putExtra("maskId", maskId);
        context.startActivity(localIntent);
    }

    /**
     * Opens the space message board for maskId, defaulting to the user's own.
     */
    public static void SpaceMessageSkip(Context context, String maskId) {
        if (TextUtils.isEmpty(maskId)) {
            maskId = NickInfo.getMaskId();
        }
        Intent localIntent = getIntent(context, XsIntent.News.FRIEND_SPACE_MESSAGE);
        localIntent.putExtra("maskId", maskId);
        context.startActivity(localIntent);
    }

    /**
     * Opens the user's own posts; no id is passed, so the screen uses the current user.
     */
    public static void SpaceMyPostSkip(Context context) {
        Intent localIntent = getIntent(context, XsIntent.Mine.MINETHEME);
        context.startActivity(localIntent);
    }

    /**
     * Same as SpaceMyPostSkip but for the user's replies.
     */
    public static void SpaceMyReplySkip(Context context) {
        Intent localIntent = getIntent(context, XsIntent.Mine.MINEREPLY);
        context.startActivity(localIntent);
    }

    public static void feedbackSkip(Context context) {
        // Visitors get the plain feedback form; logged-in users get their list of earlier
        // suggestions.
        if (UserInfo.isVisitor()) {
            startActivity(context, XsIntent.Mine.MINEFEEDBACK);
        } else {
            startActivity(context, XsIntent.Mine.MINESUGGESTIONLIST);
        }
    }

    /**
     * Forum tab of a user's space, with the usual own-id default.
     */
    public static void SpaceBBsSkip(Context context, String maskId) {
        if (TextUtils.isEmpty(maskId)) {
            maskId = NickInfo.getMaskId();
        }
        Intent localIntent = getIntent(context, XsIntent.News.FRIEND_SPACE_BBS);
        localIntent.putExtra("maskId", maskId);
        context.startActivity(localIntent);
    }

    /**
     * Circle tab of a user's space, with the usual own-id default.
     */
    public static void SpaceCircleSkip(Context context, String maskId) {
        if (TextUtils.isEmpty(maskId)) {
            maskId = NickInfo.getMaskId();
        }
        Intent localIntent = getIntent(context, XsIntent.News.FRIEND_SPACE_CIRCLE);
        localIntent.putExtra("maskId", maskId);
        context.startActivity(localIntent);
    }

    /**
     * Opens the add-user screen with no extras.
     */
    public static void AddUserSkip(Context context) {
        startActivity(context, XsIntent.Mine.ADD_USER);
    }

    public static void AddService(Context context) {
        startActivity(context, XsIntent.Mine.ADD_SERVICE);
    }

    /**
     * Photo albums of maskId, defaulting to the user's own.
     */
    public static void FriendSpacePhotos(Context context, String maskId) {
        if (TextUtils.isEmpty(maskId)) {
            maskId = NickInfo.getMaskId();
        }
        Intent localIntent = getIntent(context, XsIntent.Mine.FRIEND_SPACE_PHOTO);
        localIntent.putExtra("maskId", maskId);
        context.startActivity(localIntent);
    }

    /**
     * Overload that returns the bare albums intent instead of starting it.
     */
    public static Intent FriendSpacePhotos(Context context) {
        return getIntent(context, XsIntent.Mine.FRIEND_SPACE_PHOTO);
    }

    /**
     * Starts the album detail screen directly instead of returning an intent. maskId is sent as
     * given, without the own-id default.
     */
    public static void getFriendSpacePhotosDetailIntent(Context context, String mMaskId, String mAlbumId, String albumname) {
        Intent localIntent = getIntent(context, XsIntent.Mine.FRIEND_SPACE_PHOTO_DETAIL);
        localIntent.putExtra("maskId", mMaskId);
        localIntent.putExtra("albumid", mAlbumId);
        localIntent.putExtra("name", albumname);
        context.startActivity(localIntent);
    }

    /**
     * Medal center for maskId; an empty id means the user's own medals.
     */
    public static void medalCenterSkip(Context context, String maskId) {
        if (TextUtils.isEmpty(maskId)) {
            maskId = NickInfo.getMaskId();
        }
        Intent localIntent = getIntent(context, XsIntent.Mine.MEDAL_CENTER);
        localIntent.putExtra("maskId", maskId);
        context.startActivity(localIntent);
    }

    /**
     * An empty medal id falls back to the medal center. Passing "" there makes it use the user's
     * own maskId.
     */
    public static void medalDetailActivitySkip(Context context, String id) {
        if (TextUtils.isEmpty(id)) {
            medalCenterSkip(context, "");
        } else {
            Intent localIntent = getIntent(context, XsIntent.Mine.MedalDetailActivity);
            localIntent.putExtra("id", id);
            context.startActivity(localIntent);
        }
    }

    /**
     * Opens search with no board id and no suggested text.
     */
    public static void searchSkip(Context context, String type) {
        searchSkip(context, type, "", "");
    }

    /**
     * type must be non-null, since both the switch and equals dereference it.
     */
    public static void searchSkip(Context context, String type, String id, String defalutStrig) {
        // A call that comes while onSearch is set does nothing at all, which stops a double tap
        // from opening two search screens.
        if (isOnSearch()) {
        } else {
            if (ConfigInfoManager.Companion.isOpenSearchPageH5()) {
                String url = ConfigInfoManager.Companion.getSearchPageUrl();
                // Only the five listed types are appended as a query; for "forum" the result is
                // the base URL plus "?type=forum". Any other type opens the base search page.
                switch (type) {
                    case "group":
                    case "forum":
                    case "paper":
                    case "video":
                    case "space":
                        url += "?type=" + type;
                        break;
                    default:
                        break;
                }
                ShowWebActivity.start(context, url);
            } else {
                Intent localIntent = getIntent(context, XsIntent.Search.SEARCH_MAIN);
                localIntent.putExtra("typeName", type);
                localIntent.putExtra("boardId", id);
                localIntent.putExtra("recommendContent", defalutStrig);
                // The video search starts in a new task; only this type gets the flag.
                if (type.equals("video"))
                    localIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // id is also copied under the key the target board type expects: "forumId" for
                // forum, "sortId" for paper. Other types send it only as "boardId".
                if (type.equals("forum"))
                    localIntent.putExtra("forumId", id);
                else if (type.equals("paper"))
                    localIntent.putExtra("sortId", id);
                context.startActivity(localIntent);
            }

        }
    }

    /**
     * Returns false and arms the flag on the first call, then true until
     * ContextManager.doSomeDelayedTime runs the reset 400 units later. For calls at 0, 100 and 450
     * with that delay, the first and third are accepted and the second is dropped.
     */
    private static boolean isOnSearch() {
        if (onSearch) {
            return true;
        } else {
            onSearch = true;
            ContextManager.doSomeDelayedTime(new Runnable() {
                @Override
                public void run() {
                    onSearch = false;
                }
            }, 400);
            return false;
        }
    }

    /**
     * Starts an XsIntent route with no extras; used by the many no-argument helpers above.
     */
    public static void startActivity(Context context, XsIntent intent) {
        context.startActivity(getIntent(context, intent));
    }

    /**
     * Result form for an Activity caller; requestCode comes back to its onActivityResult.
     */
    public static void startActivityForResult(Activity context, XsIntent intent, int requestCode) {
        context.startActivityForResult(getIntent(context, intent), requestCode);
    }

    /**
     * The Fragment must be attached, since getActivity supplies the Context. The result is
     * delivered to the fragment.
     */
    public static void startActivityForResult(Fragment context, XsIntent intent, int requestCode) {
        context.startActivityForResult(getIntent(context.getActivity(), intent), requestCode);
    }

    /**
     * Same as the previous overload, plus the currently selected audio path under "selectedAudio".
     */
    public static void startActivityForResult(Fragment context, XsIntent intent, int requestCode, String audioPath) {
        Intent it = getIntent(context.getActivity(), intent);
        it.putExtra("selectedAudio", audioPath);
        context.startActivityForResult(it, requestCode);
    }

    public static Intent getIntent(Context context, XsIntent intent) {
        // With Small routing on, the plugin framework resolves intent.uri. Otherwise an explicit
        // ComponentName is built from the caller's package and intent.className, so className must
        // name an activity declared in this app's package.
        return AppConfigs.isOpenSmallDo ? Small.getIntentOfUri(intent.uri, context) : new Intent().setComponent(new ComponentName(context.getPackageName(), intent.className));
    }

    /**
     * The caller's values are renamed into the bundle's keys: title becomes "fileName", fileName
     * becomes "fileExtension", and isCache becomes "needencrypt". The bundle is nested under
     * "bundle".
     */
    public static Intent getOnlineAccessoriesIntent(Context context, String url, String title, String filesize, String downSrcId, String fileName, boolean isCache) {
        Bundle bundle = new Bundle();
        bundle.putString("fileUrl", url);
        bundle.putString("fileName", title);
        bundle.putString("fileSize", filesize);
        bundle.putString("fileId", downSrcId);
        bundle.putString("fileExtension", fileName);
        bundle.putBoolean("needencrypt", isCache);
        Intent it = ActivitySkipUtils.getIntent(context, XsIntent.More.MORE_ONLINE_ACCESSORIES);
        it.putExtra("bundle", bundle);
        return it;
    }

    public static void startVideoPlayActivity(Context context, File file) {
        // Only an existing regular file is played; a null path, a missing file or a directory does
        // nothing, with no error. The File is passed as a Serializable extra.
        if (file != null && file.exists() && file.isFile()) {
            Intent intent = new Intent(context, SmallVideoPlayActivity.class);
            intent.putExtra("key_video_file_path", file);
            context.startActivity(intent);
        }
    }

    /**
     * Opens the public user square with no extras.
     */
    public static void pubUserSquareSkip(Context context) {
        Intent it = getIntent(context, XsIntent.More.PUB_USER_SQUARE);
        context.startActivity(it);
    }

    /**
     * Opens the settings screen with no extras.
     */
    public static void startMineSettingActivity(Context context) {
        Intent intent = getIntent(context, XsIntent.Mine.MINE_SETTING);
        context.startActivity(intent);
    }

    /**
     * Opens the admin screen; no role is checked here.
     */
    public static void startAdministratorActivity(Context context) {
        Intent intent = getIntent(context, XsIntent.Mine.ADMIN_ACTIVITY);
        context.startActivity(intent);
    }

    /**
     * Opens the draft box with no extras.
     */
    public static void startMineDraftActivity(Context context) {
        Intent intent = getIntent(context, XsIntent.Mine.MINE_DRAFT);
        context.startActivity(intent);
    }

    public static void startQrCodeCaptureActivityForResult(Activity context) {
        //跳转二维码扫描中心页面
        Intent intent = getIntent(context, XsIntent.Mine.QR_CODE_ACTIVITY);
        // The scan result returns to the Activity under request code 1300.
        context.startActivityForResult(intent, 1300);
    }

    public static void startHistoryActivity(Context context) {
        // Opens the browsing history screen with no extras.
        Intent intent = getIntent(context, XsIntent.Mine.HISTORY);
        context.startActivity(intent);
    }

}
