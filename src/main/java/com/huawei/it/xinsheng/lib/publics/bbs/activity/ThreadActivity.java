/*
 * Launch point and screen for writing an ordinary thread of types such as normal, poll, debate and
 * video, built on AnswerActivity with a ThreadFragment as its form. The static fields curFid,
 * curClassId and isHomePage hold the section and class last reported through setModule or
 * setFidClassId, and the argument-less post uses them to choose a section and a thread type. Every
 * post entry first sends visitors to login and stops banned users. It then builds an Intent
 * through a getIntent overload, which adds card_type, fid, tclass, draft or share extras to a bare
 * ThreadActivity intent.
 */
package com.huawei.it.xinsheng.lib.publics.bbs.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.app.cache.BbsCache;
import com.huawei.it.xinsheng.lib.publics.app.hotspot.bean.ModuleInfo;
import com.huawei.it.xinsheng.lib.publics.app.publics.BanInfoManager;
import com.huawei.it.xinsheng.lib.publics.bbs.bean.BbsSectionBean;
import com.huawei.it.xinsheng.lib.publics.bbs.bl.BbsThreadType;
import com.huawei.it.xinsheng.lib.publics.bbs.bl.BbsThreadUtils;
import com.huawei.it.xinsheng.lib.publics.publics.base.AppBaseFragment;
import com.huawei.it.xinsheng.lib.publics.publics.bean.FromShareDataBean;
import com.huawei.it.xinsheng.lib.publics.publics.config.UserInfo;
import com.huawei.it.xinsheng.lib.publics.publics.xsutils.ActivitySkipUtils;

import java.util.List;

import z.td.component.manager.toast.ToastEngine;
import z.td.component.utils.ResourceUtil;

public class ThreadActivity extends AnswerActivity {

    private static final String CARD_TYPE = "card_type";
    /**
     * These static fields are shared by all callers for the life of the process. curFid and
     * curClassId start null and isHomePage starts true.
     */
    private static String curFid;//当前fid
    private static String curClassId;//当前typeId
    private static boolean isHomePage = true;

    /**
     * 设置在首页发帖
     */
    public static void setHomePage(boolean isHome) {
        // When false, post(Context) ignores the stored fid and class and falls back to the first
        // section.
        isHomePage = isHome;
    }

    /**
     * 设置发帖模块id和类型id
     */
    private static void setCurFid(String fid, String typeId) {
        curFid = fid;
        curClassId = typeId;
    }

    /**
     * 设置当前类型id
     */
    public static void setCurClassID(String typeId) {
        // Changes only the class and keeps the stored fid.
        curClassId = typeId;
    }

    /**
     * <p>描述：设置fid和typeId，并设为首页发帖
     * typeId可为""，表示没有typeId
     * 非版块、视频类型时，fid = "";typeId = "";</p>
     *
     * @param fid fid
     */

    public static void setFidClassId(String type, String fid, String typeId) {
        // Always marks home-page posting, so the next post(Context) uses what is stored here. For
        // example, "forum" stores fid and typeId, "video" stores the video section id with class
        // "", and "group" or any unknown type stores "" for both.
        setHomePage(true);
        if ("forum".equals(type)) {
            setCurFid(fid, typeId);
        } else {
            switch (type) {
                case "video":
                    setCurFid(BbsSectionBean.Companion.getVIDEO_ID(), "");
                    break;
                case "index":
                case "group":
                case "paper":
                default:
                    // 其他情况, 考虑没有模块id
                    setCurFid("", "");
                    break;
            }
        }
    }

    /**
     * <p>描述：APP上报模块信息给发帖所需要的数据</p>
     */
    public static void setModule(ModuleInfo appModuleInfo) {
        // param.data is used as the fid and param.cate as the class id.
        ModuleInfo.Param param = appModuleInfo.getParam();
        setFidClassId(appModuleInfo.getType(), param.data, param.cate);
    }

    /**
     * 发帖
     */
    public static void post(Context context) {
        if (isVisitor(context) || checkBanned(context)) {
            return;
        }
        // Off the home page, both values become "", which forces the first-section fallback below.
        String fid = isHomePage ? curFid : "";
        String typeId = isHomePage ? curClassId : "";
        //没有发帖权限则提示；fid为空或不存在时取第一个版块
        if (!BbsCache.getPost().isAvailable()) {
            ToastEngine.$(R.string.you_have_no_right_to_post);
        } else {
            // For example, an fid of "" or one missing from the cached section list is replaced by
            // the first section's fid.
            if (TextUtils.isEmpty(fid) || !BbsCache.getPost().isExist(fid)) {
                fid = BbsCache.getPost().getFirstSection().getFid();
            }
            // The first type allowed for this section and class becomes card_type. typeId goes on
            // as tclass and is left out when empty.
            List<BbsThreadType> types = BbsThreadUtils.getThreadTypes(fid, typeId);
            post(types.get(0), context, fid, typeId);
        }
    }

    public static void postNormal(Context context) {
        post(BbsThreadType.NORMAL, context);
    }

    /**
     * 从草稿箱过来发布
     */
    public static void postNormal(Context context, int draftId) {
        post(BbsThreadType.NORMAL, context, draftId);
    }

    public static void postNormal(Context context, String fid, String typeId) {
        post(BbsThreadType.NORMAL, context, fid, typeId);
    }

    /**
     * 通过分享过来(网页、资讯)发布普通帖
     */
    public static void postNormal(Context context, FromShareDataBean share) {
        post(BbsThreadType.NORMAL, context, share);
    }

    /**
     * 从草稿箱过来发布投票
     */
    public static void postPoll(Context context, int draftId) {
        post(BbsThreadType.POLL, context, draftId);
    }

    /**
     * 从草稿箱过来发布辩论
     */
    public static void postDebate(Context context, int draftId) {
        post(BbsThreadType.DEBATE, context, draftId);
    }

    /**
     * 从草稿箱过来发布视频
     */
    public static void postVideo(Context context, int draftId) {
        post(BbsThreadType.VIDEO, context, draftId);
    }

    /**
     * 发布视频帖
     */
    public static void postVideo(Context context) {
        post(BbsThreadType.VIDEO, context);
    }

    /**
     * 通过分享过来(视频)发布
     */
    public static void postVideo(Context context, FromShareDataBean share) {
        post(BbsThreadType.VIDEO, context, share);
    }

    /**
     * 发帖
     */
    private static void post(BbsThreadType threadType, Context context) {
        if (isVisitor(context) || checkBanned(context)) {
            return;
        }
        context.startActivity(getIntent(threadType, context));
    }

    /**
     * 带版块和类型详情的发帖
     *
     * @param fid     版块id
     * @param tclass  类型
     */
    public static void post(BbsThreadType threadType, Context context,
                            String fid, String tclass) {
        // fid and tclass are attached only when they are non-empty.
        if (isVisitor(context) || checkBanned(context)) {
            return;
        }
        context.startActivity(getIntent(threadType, context, fid, tclass));
    }

    /**
     * <p>描述：从草稿箱过来发布帖子的界面</p>
     *
     * @param context 上下文
     * @param draftId 草稿id，可以从数据库直接获取data
     */
    public static void post(Context context, int draftId) {
        if (isVisitor(context) || checkBanned(context)) {
            return;
        }
        // Unlike the typed draft overload, this intent has no card_type and carries only the draft
        // flag and id.
        context.startActivity(getIntent(context, draftId));
    }

    /**
     * <p>描述：从草稿箱过来发布帖子的界面</p>
     *
     * @param type    草稿箱类型
     * @param context 上下文
     * @param draftId 草稿id，可以从数据库直接获取data
     */
    private static void post(BbsThreadType type, Context context, int draftId) {
        if (isVisitor(context) || checkBanned(context)) {
            return;
        }
        context.startActivity(getIntent(type, context, draftId));
    }

    private static void post(BbsThreadType threadType, Context context, FromShareDataBean share) {
        if (isVisitor(context) || checkBanned(context)) {
            return;
        }
        context.startActivity(getIntent(threadType, context, share));
    }

    /**
     * 自定义话题发帖
     */
    public static void postTopic(Context context, String topicName) {
        if (isVisitor(context) || checkBanned(context)) {
            return;
        }
        // A normal-type intent with the topic name added under the extra "topic".
        Intent intent = getIntent(BbsThreadType.NORMAL, context);
        intent.putExtra("topic", topicName);
        context.startActivity(intent);
    }

    private static Intent getIntent(Context context) {
        return new Intent(context, ThreadActivity.class);
    }

    private static Intent getIntent(BbsThreadType type, Context context) {
        Intent intent = new Intent(context, ThreadActivity.class);
        intent.putExtra(CARD_TYPE, type.getType());
        return intent;
    }

    private static Intent getIntent(BbsThreadType type, Context context, String fid) {
        Intent intent = getIntent(type, context);
        // An empty or null fid leaves the extra out entirely, so the receiver finds no "fid" key
        // at all.
        if (!TextUtils.isEmpty(fid)) {
            intent.putExtra("fid", fid);
        }
        return intent;
    }

    private static Intent getIntent(BbsThreadType type, Context context, String fid, String tclass) {
        Intent intent = getIntent(type, context, fid);
        if (!TextUtils.isEmpty(tclass)) {
            intent.putExtra("tclass", tclass);
        }
        return intent;
    }

    private static Intent getIntent(Context context, int draftId) {
        Intent intent = getIntent(context);
        intent.putExtra("from_draft_box", true);
        intent.putExtra("draftId", draftId);
        return intent;
    }

    private static Intent getIntent(BbsThreadType type, Context context, int draftId) {
        Intent intent = getIntent(type, context);
        intent.putExtra("from_draft_box", true);
        intent.putExtra("draftId", draftId);
        return intent;
    }

    private static Intent getIntent(BbsThreadType type, Context context, FromShareDataBean share) {
        Intent intent = getIntent(type, context);
        // The whole share bean travels as a single extra, "share_data".
        intent.putExtra("share_data", share);
        return intent;
    }

    //是否是游客
    private static boolean isVisitor(Context context) {
        // A visitor is redirected to the visitor login and true is returned, so the calling post
        // method stops.
        if (UserInfo.isVisitor()) {
            ActivitySkipUtils.customerLoginSkipVisitor(context);
            return true;
        }
        return false;
    }

    /**
     * 检查是否禁言
     */
    private static boolean checkBanned(Context context) {
        // A true result makes every post entry return without launching.
        return BanInfoManager.checkBannedAndToast(context);
    }

    @Override
    protected AppBaseFragment getFragment() {
        // A new ThreadFragment each time. AnswerActivity recognises this type and sends its right
        // button to post and the back key to handleBackEvent.
        return new ThreadFragment();
    }

    @Override
    protected String getAnswerTitle() {
        return ResourceUtil.getString(R.string.post_card);
    }

    @Override
    protected String getRightText() {
        return getString(R.string.confirm_publish);
    }
}
