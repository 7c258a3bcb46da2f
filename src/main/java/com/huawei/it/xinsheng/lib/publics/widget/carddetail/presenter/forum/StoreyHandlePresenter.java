/*
 * Acts as presenter for one floor of a forum thread detail list. It builds that floor's popup
 * action menu, sends replies, plain likes and pk-style likes, runs admin delete and hot-comment
 * actions, and shows or hides a translated Chinese copy of the floor. Network callbacks update
 * counters on the shared footer bean, then tell the view and broadcast the change. List edits go
 * straight into the view adapter's data list, at indices found from mView.getPositionZ() by
 * scanning to the nearest TYPE_HEADER row. The view must therefore give a positionZ that matches
 * the current list.
 */
package com.huawei.it.xinsheng.lib.publics.widget.carddetail.presenter.forum;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;

import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.bbs.bean.MedalResult;
import com.huawei.it.xinsheng.lib.publics.publics.base.dialog.simple.QueryDialog;
import com.huawei.it.xinsheng.lib.publics.publics.config.GuestUtil;
import com.huawei.it.xinsheng.lib.publics.publics.config.NickInfo;
import com.huawei.it.xinsheng.lib.publics.publics.config.UserInfo;
import com.huawei.it.xinsheng.lib.publics.publics.manager.db.bean.Nick;
import com.huawei.it.xinsheng.lib.publics.publics.manager.text.ContentHandleManager;
import com.huawei.it.xinsheng.lib.publics.publics.xsutils.ActivitySkipUtils;
import com.huawei.it.xinsheng.lib.publics.publics.xsutils.IntegralManager;
import com.huawei.it.xinsheng.lib.publics.publics.xsutils.XsIntent;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.CardDataUtil;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.ThreadSource;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.ThreadType;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.ViewHolderType;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BasePartDefinition;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BaseView;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.CardContentBean;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.CardFooterBean;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.CardHeaderBean;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.CardInfoBean;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.CardMenuItem;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.CardTranslateHandleBean;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.CommentTranslateBean;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.NickexposureBean;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.contract.StoreyHandleContract;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.interfaces.ICardFooter;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.interfaces.ICardMenuItem;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.model.CardRequest;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.model.ManagerRequest;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.model.ParseCardData;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.partdefinition.CardCommentPartDefinition;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.partdefinition.CardTranslatePariDefinition;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.partdefinition.CommentDetailPartDefinition;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.partdefinition.CommentPartDefinition;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.partdefinition.CommentTranslatePartdefinition;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.partdefinition.FooterPartDefinition;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.popupwindow.StoreyHandlePopup;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.presenter.CardStoreyHandleHelper;
import com.huawei.it.xinsheng.lib.publics.widget.dialog.DeleteDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import z.td.component.constant.Broadcast;
import z.td.component.manager.ContextManager;
import z.td.component.manager.toast.ToastEngine;
import z.td.component.protocol.publics.callback.impl.ZBaseCallImpl;
import z.td.component.utils.LogUtil;
import z.td.component.utils.ResourceUtil;
import z.td.component.utils.StringUtil;

// 处理底部评论上下 楼栋上面的逻辑,Z5是楼栋
public class StoreyHandlePresenter implements StoreyHandleContract.Presenter, StoreyHandlePopup.OnItemClickListener {
    /**
     * Footer bean of this floor. The menu reads its lock, admin and translation flags; like
     * callbacks change istips, tipscount and the pk counters; the translation toggles change
     * isShowChinese.
     */
    private CardFooterBean mDataBean;
    private StoreyHandleContract.View mView;
    /**
     * Rebuilt by initStoreyMenu. onItemClick looks up an entry by popup position and dispatches on
     * its display name, so names must equal the resource strings compared there.
     */
    private List<ICardMenuItem> mPopupMenuDatas;
    /**
     * Places a newly posted reply into the adapter list and returns the row to scroll to; see
     * commentSuccess.
     */
    private CardStoreyHandleHelper mCardStoreyHandleHelper;
    /**
     * Null until the first translation response; after that it caches the translated content rows.
     * Showing again reinserts them without a request, and its size tells hideChineseContent how
     * many rows to remove.
     */
    private List<BasePartDefinition> mChineseList;
    /**
     * Comment translations from the same response, kept so a later show can reinsert them by cid.
     */
    private JSONArray commentArray;
    /**
     * Set by praiseHandlePk before the like request. It is sent with that request, and
     * onRespSuccess branches on "1", "2" or anything else.
     */
    private String pk;
    /**
     * In-flight guard for replies: a second commentHandle call is dropped until either callback
     * clears it.
     */
    private boolean isCommonRequst;

    /**
     * No-op; translation is driven by the show/hide Chinese menu items instead.
     */
    @Override
    public void translateClick() {

    }

    /**
     * mView is assigned before initStoreyMenu because building the menu reads isViewOnlyAuthor.
     * The menu is built here and rebuilt each time it is shown, so its entries reflect the lock,
     * admin and translation state at that time.
     */
    public StoreyHandlePresenter(StoreyHandleContract.View view, CardFooterBean footerBean) {
        mDataBean = footerBean;
        mView = view;
        // Registers this presenter with the view before the menu is built.
        mView.setPresenter(this);
        mPopupMenuDatas = new ArrayList<>();
        mCardStoreyHandleHelper = new CardStoreyHandleHelper();
        initStoreyMenu();
    }

    private void initStoreyMenu() {
        // Clears first because this runs again on every showStoreyMenu, and appending would
        // duplicate entries.
        mPopupMenuDatas.clear();
        // The quote entry is always added, with a disabled icon when locked. So the list is never
        // empty once this has run.
        mPopupMenuDatas.add(new CardMenuItem(
                "1".equals(mDataBean.getIsLock())?R.drawable.icon_card_menu_quote_disable:R.drawable.icon_card_menu_quote,
                ResourceUtil.getString(R.string.str_adduction)));

        // The translation toggle appears only when sync_translation is "1". Its label flips with
        // isShowChinese, and onItemClick maps each label to show or hide.
        if ("1".equals(mDataBean.extra.sync_translation)) {
            if (mDataBean.isShowChinese) {
                mPopupMenuDatas.add(new CardMenuItem(R.drawable.icon_card_menu_translate_tip, ResourceUtil.getString(R.string.card_menu_hide_chinese_content)));
            } else {
                mPopupMenuDatas.add(new CardMenuItem(R.drawable.icon_card_menu_translate_tip, ResourceUtil.getString(R.string.card_menu_show_chinese_content)));
            }
        }

        // Only floors that are not comments get the author filter entry. Its label follows the
        // view's current filter, so one entry switches between "only author" and "view all".
        if (!mDataBean.isComment) {
            if (mView.isViewOnlyAuthor()) {
                mPopupMenuDatas.add(new CardMenuItem(
                        "1".equals(mDataBean.getIsLock()) ? R.drawable.icon_card_menu_view_author_disable : R.drawable.icon_card_menu_view_author, ResourceUtil.getString(R.string.card_menu_view_all)));
            } else {
                mPopupMenuDatas.add(new CardMenuItem(
                        "1".equals(mDataBean.getIsLock()) ? R.drawable.icon_card_menu_view_author_disable : R.drawable.icon_card_menu_view_author, ResourceUtil.getString(R.string.card_view_author_only)));
            }
        }

        // Report is offered to admins who have the admin switch on, or to anyone whose current
        // maskId differs from the floor's maskId. An ordinary user cannot report their own floor.
        if ((UserInfo.isAdmin(false) && UserInfo.getOpenAdminSwitch()) || !NickInfo.getMaskId().equals(mDataBean.getMaskId())) {
            mPopupMenuDatas.add(new CardMenuItem(R.drawable.icon_card_menu_report, ResourceUtil.getString(R.string.card_report_abuse)));
        }
        // Admin delete and hot-comment entries are hidden on comment-detail pages. The hot entry
        // is also hidden when nohot is "1", and its label is set or cancel according to isHot.
        if (!mDataBean.extra.isCommentDetail) {
            if (UserInfo.isAdmin(false) && UserInfo.getOpenAdminSwitch()) {
                mPopupMenuDatas.add(new CardMenuItem(R.drawable.icon_public_delete_default, ResourceUtil.getString(R.string.card_menu_admin_delete)));
            }
            if (UserInfo.isAdmin(false) && UserInfo.getOpenAdminSwitch() && !"1".equals(mDataBean.extra.extra.getNohot())) {
                mPopupMenuDatas.add(new CardMenuItem(R.drawable.icon_comment_hot_white, mDataBean.isHot ?
                        ResourceUtil.getString(R.string.card_menu_admin_cancel_popular_comments) :
                        ResourceUtil.getString(R.string.card_menu_admin_set_popular_comments)));
            }
        }
        // Label setting is offered only on forum-source threads, and only to admins with the
        // switch on.
        if (ThreadSource.FORUM.match(mDataBean.topicType) && UserInfo.isAdmin(false) && UserInfo.getOpenAdminSwitch()) {
            mPopupMenuDatas.add(new CardMenuItem(R.drawable.icon_comment_set_label_white, ResourceUtil.getString(R.string.label_setting)));
        }
    }

    /**
     * Fires only for comment floors and carries the floor pid. istips is the new state; pk is 0
     * for a plain like request and 1 for a pk request; yesOrNo is 0 plain, 1 for the yes side, 2
     * for the no side.
     */
    private void sendBroadCast(String istips, int pk, int yesOrNo) {
        if (mDataBean.getIsComment()) {
            Intent intent = new Intent();
            intent.putExtra("pid", mDataBean.getPid());
            intent.putExtra("istips", istips);
            intent.putExtra("pk", pk);
            intent.putExtra("yesOrNo", yesOrNo);
            Broadcast.FOOTER_VIEW_HOLDER_PRAISE.send(intent);
        }
    }

    @Override
    public boolean canShowStoreyMenu() {
        // The constructor always runs initStoreyMenu and that adds the quote entry, so this
        // returns true once the presenter exists.
        return mPopupMenuDatas.size() > 0;
    }

    @Override
    public void commentHandle(String toMaskId, String toMaskName, Nick nick, String fid, String tid, String pid, String type, String value) {
        // Silently ignores the call while a previous reply is still pending.
        if (!isCommonRequst) {
            isCommonRequst = true;
            mView.showProgress();
            // Request fields: type is always "0", parentId carries the type argument, pk comes
            // from the chosen nick's getPkYesOrNo, and the reply text is passed through
            // StringUtil.encodeURL.
            Map<String, String> map = new HashMap<>();
            map.put("type", "0");
            map.put("toMaskId", toMaskId);
            map.put("toMaskName", toMaskName);
            map.put("fid", fid);
            map.put("tid", tid);
            map.put("pid", pid);
            map.put("content", StringUtil.encodeURL(value));
            map.put("maskId", nick.getMaskId());
            map.put("maskName", nick.getMaskName());
            map.put("pk", nick.getPkYesOrNo());
            map.put("parentId", type);
            CardRequest.reqCommentReply(ContextManager.getAppContext(),  map, new ZBaseCallImpl<JSONObject>(){
                @Override
                public void onErrorResponse(int code, @NonNull String msg) {
                    super.onErrorResponse(code, msg);
                    // Both callbacks clear the guard themselves, because this callback has no
                    // common after-request hook.
                    isCommonRequst = false;
                    mView.showTip(msg);
                    mView.commentfailed(msg);
                    mView.hideProgress();
                }

                @Override
                public void onResponseClass(@NonNull JSONObject json) {
                    super.onResponseClass(json);
                    isCommonRequst = false;
                    // The server cid is set on the nick before the helper runs, so the row it
                    // inserts carries the new comment's id.
                    if (mDataBean != null) {
                        // 勋章数据
                        List<MedalResult> medalRecord = ParseCardData.parseMedalRecord(json.optJSONArray("medalRecord"));
                        // 掩码数据
                        List<NickexposureBean.NickData> usedMaskList = ParseCardData.parserUsedMaskListDataContent(json.optJSONArray("usedMaskList"));

                        nick.setCid(json.optString("cid", ""));
                        commentSuccess(usedMaskList, medalRecord, json.optString("desc", ""), nick);
                    }
                    // The view is told of success and progress is hidden even when mDataBean is
                    // null, in which case no row is inserted.
                    mView.commentSuccess(json.optString("desc", ""));
                    mView.hideProgress();
                    IntegralManager.toast();
                }
            });
        }
    }

    @Override
    public void deleteFloorBuilding(String reason, String updateInfo) {

    }

    /**
     * The helper inserts the reply into the adapter data near getCommentPosition and returns its
     * index. The list is refreshed before scrolling so that index is already laid out.
     */
    private void commentSuccess(List<NickexposureBean.NickData> maskList, List<MedalResult> medalList, String msg, Nick nick) {
        int position = mCardStoreyHandleHelper.commentSuccess(mView.getContext(), maskList, medalList, mView.getAdapater().getData(), mView.getCommentPosition(), mDataBean, nick, msg);
        mView.getAdapater().notifyDataSetChanged();
        mView.scrollToCenter(position);
    }


    @Override
    public void praiseHandle(String tid, String pid, String type, boolean isCommentMore) {
        // An empty fourth argument makes this a plain like; requestPraisPk sends the pk field in
        // that slot instead.
        CardRequest.reqForumClickALike(tid, NickInfo.getMaskId(), pid, "", new ZBaseCallImpl<JSONObject>(){
            @Override
            public void onResponseClass(@NonNull JSONObject json) {
                super.onResponseClass(json);
                String likeStatus = json.optString("likeStatus"); // 0是取消点赞，1是点赞
                // Counted as a new like only when the bean was not liked ("0") and the server
                // reports likeStatus "1". Every other combination is applied as an unlike.
                // Example: tipscount "5", istips "0", likeStatus "1" gives istips "1" and
                // tipscount "6".
                if ("0".equals(mDataBean.extra.istips) && "1".equals(likeStatus)) {
                    mDataBean.extra.istips = "1";
                    mDataBean.extra.tipscount = "" + (CardDataUtil.StringToInteger(mDataBean.extra.tipscount) + 1);
                    mView.praiseSuccess();
                    sendBroadCast("1",0,0);
                } else {
                    mDataBean.extra.istips = "0";
                    mDataBean.extra.tipscount = "" + (CardDataUtil.StringToInteger(mDataBean.extra.tipscount) - 1);
                    mView.cancelPraiseSuccess();
                    sendBroadCast("0",0,0);
                }
            }

            @Override
            public void onErrorResponse(int code, @NonNull String msg) {
                super.onErrorResponse(code, msg);
                mView.showTip(msg);
            }
        });
    }


    @Override
    public void commentHandle(String value, Nick nick) {
        // A locked floor refuses replies with a toast and sends nothing.
        if ("1".equals(mDataBean.extra.extra.getIslock())) { //若已加锁
            ToastEngine.$(R.string.card_lock_cant_reply);
        } else {
            int position = mView.getCommentPosition();
            List<BasePartDefinition> datas = mView.getAdapater().getData();
            // Clamps a comment position past the end to the last index; for example, 8 rows and
            // position 10 use index 7.
            if (mView.getAdapater().getData().size() <= position) {
                position = mView.getAdapater().getData().size() - 1;
            }
            BasePartDefinition bean = datas.get(position);
            // Only a footer row at that position gives the reply target. Its maskId, maskName and
            // pid are used, with parentId "0".
            if (bean instanceof FooterPartDefinition) {
                ICardFooter footerBean = (ICardFooter) bean.data;
                commentHandle(footerBean.getMaskId(), footerBean.getMaskName(), nick, mDataBean.extra.extra.getFid(), mDataBean.tid, footerBean.getPid(), "0", value);
            } else {
                ToastEngine.$(R.string.mjet_feedback_failure);
            }
        }
    }

    @Override
    public void praiseHandle() {
        // Likes this floor's own post through its tid and pid.
        praiseHandle(mDataBean.tid, mDataBean.extra.pid, mDataBean.extra.istips, false);
    }

    @Override
    public void praiseHandlePk(String pk) {
        // Stored before the request because requestPraisPk sends the field and onRespSuccess later
        // branches on it.
        this.pk = pk;
        praiseHandlePk(mDataBean.tid, mDataBean.extra.pid, mDataBean.extra.istips, false);
    }


    @Override
    public void start() {
        // do nothing
    }

    @Override
    public void showStoreyMenu(View v) {
        // Rebuilt right before showing so labels and icons match the current lock, admin, filter
        // and translation state.
        initStoreyMenu();
        StoreyHandlePopup.show(v, mPopupMenuDatas, this);
    }

    @Override
    public void onItemClick(int position) {
        // Dispatch is by display name, not position, because the set of entries and their labels
        // change between builds.
        String name = mPopupMenuDatas.get(position).getName();
        if (name.equals(ResourceUtil.getString(R.string.str_adduction))) { //引用
                // Guests are sent to login. A locked floor does nothing, even though the quote
                // entry is still listed with a disabled icon.
                if (!GuestUtil.ifGuestGoToLogin(mView.getContext()) && !"1".equals(mDataBean.extra.extra.getIslock())) {
                    CardInfoBean cardInfoBean = mDataBean.extra.extra;
                    // Opens the reply screen with request code 200, passing the quoted text built
                    // by getAdduction. This needs the view's context to be an Activity.
                    Intent intent = ActivitySkipUtils.getBBSReplyCardIntent(mView.getContext(), cardInfoBean, getAdduction());
                    ((Activity) mView.getContext()).startActivityForResult(intent, 200);
                }
        } else if (name.equals(ResourceUtil.getString(R.string.card_view_author_only))) {
            // Broadcasts this floor's pid to filter the thread to its author; "view all"
            // broadcasts an empty pid. Both are ignored while locked.
            if (!"1".equals(mDataBean.getIsLock())) {
                Broadcast.VIEW_ONLY_AUTHOR.send("pid", mDataBean.extra.pid);
            }
        } else if (name.equals(ResourceUtil.getString(R.string.card_menu_view_all))) {
            if (!"1".equals(mDataBean.getIsLock())) {
                Broadcast.VIEW_ONLY_AUTHOR.send("pid", "");
            }
        } else if (name.equals(ResourceUtil.getString(R.string.card_report_abuse))) {
            // Guests are sent to login. Otherwise the report screen gets the thread, floor, floor
            // number, forum id, the reporter's maskId and the floor author's maskId.
            if (!GuestUtil.ifGuestGoToLogin(mView.getContext())) {
                Intent intent = ActivitySkipUtils.getBBSInformIntent(mView.getContext(), mDataBean.tid, mDataBean.extra.pid, mDataBean.extra.follor, mDataBean.extra.extra.getFid(), NickInfo.getMaskId(), mDataBean.extra.maskId);
                mView.getContext().startActivity(intent);
            }
        } else if(name.equals(ResourceUtil.getString(R.string.card_menu_show_chinese_content))){
            showChineseContent();
        }else if(name.equals(ResourceUtil.getString(R.string.card_menu_hide_chinese_content))){
            hideChineseContent();
        }  else  if(name.equals(ResourceUtil.getString(R.string.card_menu_admin_delete))){
            // The admin delete dialog passes the entered content and message on to deleteStrore.
            DeleteDialog.SubmitListener listener = new DeleteDialog.SubmitListener() {
                @Override
                public void onSubmit(String content, String message, String subFriendlyScore) {
                    deleteStrore(content,message);
                }
            };
            new DeleteDialog(mView.getContext(), listener).show();
        }else if(name.equals(ResourceUtil.getString(R.string.card_menu_admin_cancel_popular_comments)) ||
                name.equals(ResourceUtil.getString(R.string.card_menu_admin_set_popular_comments))) {
            // Set and cancel share one dialog; the direction is chosen from isHot there.
            showCommentDialog();
        } else if (name.equals(ResourceUtil.getString(R.string.label_setting))) {
            openMarkManageActivity();
        }
    }

    public void praiseHandlePk(String tid, String pid, String type, boolean isCommentMore) {
        // Entry point for pk likes once the pk field has been set.
        requestPraisPk(tid, pid, type, isCommentMore);
    }


    private void showCommentDialog(){
        // The dialog title states the action that isHot implies: cancel when already hot, set
        // otherwise.
        int title = mDataBean.isHot ? R.string.card_menu_admin_cancel_popular_comments_dialog : R.string.card_menu_admin_set_popular_comments_dialog;
        QueryDialog.Companion.show(mView.getContext(), title, new QueryDialog.OnQueryListener() {
            @Override
            public void onConfirm() {
                setHotComment();
            }
        });
    }

    private void setHotComment(){
        mView.showProgress();
        // Sends "0" to cancel when the floor is hot and "1" to set. isHot is not flipped here; on
        // success only VIEW_SET_HOT_COMMENT is broadcast.
        ManagerRequest.requestSetHotComment(mView.getContext(), mDataBean.getPid(), mDataBean.isHot ? "0" : "1", new ZBaseCallImpl<JSONObject>(){

            @Override
            public void onResponseClass(@NonNull JSONObject json) {
                super.onResponseClass(json);
                Broadcast.VIEW_SET_HOT_COMMENT.send();
            }

            @Override
            public void onErrorResponse(int code, @NonNull String msg) {
                super.onErrorResponse(code, msg);
            }

            @Override
            public void onRequestAfter() {
                super.onRequestAfter();
                // Progress is hidden in onRequestAfter rather than in each outcome callback.
                mView.hideProgress();
            }
        });
    }

    private void openMarkManageActivity() {
        Context context = mView.getContext();
        String tid = mDataBean.tid;
        // The source is "forum" when the floor has no gid and "group" otherwise. The cid sent is
        // always empty.
        String extra_source = TextUtils.isEmpty(mDataBean.getGid()) ? "forum" : "group";
        String pid = mDataBean.getPid();
        String cid = "";
        Intent intent = ActivitySkipUtils.getIntent(context, XsIntent.Public.MARK_MANAGE_ACTIVITY);
        intent.putExtra("extra_source", extra_source);
        intent.putExtra("extra_tid", tid);
        intent.putExtra("extra_pid", pid);
        intent.putExtra("extra_cid", cid);
        context.startActivity(intent);
    }



    private void onRespSuccess(@NonNull JSONObject json) {
        String likeStatus = json.optString("likeStatus"); // 0是取消点赞，1是点赞

        // pk "1" is the yes side, pk "2" the no side, and any other value, including null, is a
        // plain like.
        if ("1".equals(pk)) {

            // A new yes vote needs istips "0" and likeStatus "1". It then sets istips "1" and
            // raises pkTipsYes by one; any other combination lowers it by one and resets istips to
            // "0".
            if (mDataBean.extra.istips.equals("0") && "1".equals(likeStatus)) {
                mDataBean.extra.istips = "1";
                mDataBean.extra.pkTipsYes = CardDataUtil.StringToInteger(mDataBean.getPkTipsYes()) + 1;
                mView.praiseSuccessPk("1");
                sendBroadCast("1",1,1);
            } else {
                mDataBean.extra.pkTipsYes = CardDataUtil.StringToInteger(mDataBean.getPkTipsYes()) - 1;
                mDataBean.extra.istips = "0";
                mView.cancelPraisePkSuccess("1");
                sendBroadCast("0",1,1);
            }
        } else if ("2".equals(pk)) {
            // Like the yes branch, but a new no vote stores istips "2" and changes pkTipsNO.
            // Example: pkTipsNo 3, istips "0", likeStatus "1" gives pkTipsNO 4 and broadcast ("2",
            // 1, 2).
            if (mDataBean.extra.istips.equals("0") && "1".equals(likeStatus)) {
                mDataBean.extra.istips = "2";
                mDataBean.extra.pkTipsNO = CardDataUtil.StringToInteger(mDataBean.getPkTipsNo()) + 1;
                mView.praiseSuccessPk("2");
                sendBroadCast("2",1,2);
            } else {
                mDataBean.extra.istips = "0";
                mDataBean.extra.pkTipsNO = CardDataUtil.StringToInteger(mDataBean.getPkTipsNo()) - 1;
                mView.cancelPraisePkSuccess("2");
                sendBroadCast("0",1,2);
            }
        } else {
            // Same counting as praiseHandle, except the broadcast marks it as coming from a pk
            // request (pk flag 1, yesOrNo 0).
            if (mDataBean.extra.istips.equals("0") && "1".equals(likeStatus)) {
                mDataBean.extra.istips = "1";
                mDataBean.extra.tipscount = "" + (CardDataUtil.StringToInteger(mDataBean.extra.tipscount) + 1);
                mView.praiseSuccess();
                sendBroadCast("1",1,0);
            } else {
                mDataBean.extra.istips = "0";
                mDataBean.extra.tipscount = "" + (CardDataUtil.StringToInteger(mDataBean.extra.tipscount) - 1);
                mView.cancelPraiseSuccess();
                sendBroadCast("0",1,0);
            }
        }


    }

    private void requestPraisPk(String tid, String pid, String type, boolean isCommentMore) {
        // Unlike praiseHandle, this sends the stored pk field. Its error callback shows no tip.
        CardRequest.reqForumClickALike(tid, NickInfo.getMaskId(), pid, pk, new ZBaseCallImpl<JSONObject>(){
            @Override
            public void onResponseClass(@NonNull JSONObject json) {
                super.onResponseClass(json);
                onRespSuccess(json);
            }

            @Override
            public void onErrorResponse(int code, @NonNull String msg) {
                super.onErrorResponse(code, msg);
            }
        });

    }

    private void deleteLocalStoreData() {
        // Removes this floor's rows from the adapter list after an admin delete, working outward
        // from positionZ.
        List<BasePartDefinition> datas = mView.getAdapater().getData();
        int position = mView.getPositionZ();
        int positionZ = position - 1;
        // Walks backward from the row above positionZ, removing each row up to and including the
        // nearest TYPE_HEADER; index 0 is never reached. Example: header at 1, rows 2 and 3,
        // positionZ 4. This removes 3, 2 and 1 and stops with positionZ 1, which now holds the old
        // positionZ row.
        for (; positionZ > 0; positionZ--) {
            BasePartDefinition bean = datas.get(positionZ);
            int viewType = bean.getViewType();
            datas.remove(positionZ);
            if (ViewHolderType.TYPE_HEADER == viewType) {
                break;
            }
        }
        int size = datas.size();

        int n = 0;
        int positionB = positionZ;
        // Removes forward from there. size stays fixed while n counts iterations, so size - n
        // follows the shrinking list. It stops at a TYPE_HEADER row (the next floor) or at a
        // TYPE_COMMENT_CLASS row, where a row of view type 11 just above it is also removed.
        for (; positionB < size - n; n++) {
            BasePartDefinition listModuleData = datas.get(positionB);
            int viewType = listModuleData.getViewType();
            if (viewType == ViewHolderType.TYPE_COMMENT_CLASS) {
                BasePartDefinition bean = datas.get(positionB - 1);
                int type = bean.getViewType();
                if (type == 11) {
                    datas.remove(positionB - 1);
                }
                break;
            } else if (viewType == ViewHolderType.TYPE_HEADER) {
                break;
            } else {
                datas.remove(positionB);
            }
        }
        // When the removed rows ran to the end of the list and the new last row is not a footer,
        // that last row is removed too.
        if (positionZ == datas.size() && datas.get(positionZ - 1).getViewType() != ViewHolderType.TYPE_FOOTER) {
            datas.remove(positionZ - 1);
        }
        mView.getAdapater().notifyDataSetChanged();
    }



    private void deleteStrore(String content, String message) {
        mView.showProgress();
        // Pid-level admin delete; the "setUp", 0 and "" arguments are fixed for this call.
        ManagerRequest.requestManagerDeletePid(mView.getContext(), mDataBean.getPid(), "setUp", 0, "", content, message, new ZBaseCallImpl<JSONObject>(){

            @Override
            public void onResponseClass(@NonNull JSONObject json) {
                super.onResponseClass(json);
                CardInfoBean cardInfoBean = mDataBean.extra.extra;
                // The thread reply count drops by this floor's own replies plus one for the floor
                // itself. Example: "20" with getReplyCount 3 becomes "16". Integer.parseInt needs
                // replycount to be a decimal integer string.
                cardInfoBean.setReplycount(String.valueOf(Integer.parseInt(cardInfoBean.getReplycount()) - mDataBean.getReplyCount() - 1));
                deleteLocalStoreData();
                mView.showTip(ResourceUtil.getString(R.string.card_menu_admin_delete_success));
            }

            @Override
            public void onErrorResponse(int code, @NonNull String msg) {
                super.onErrorResponse(code, msg);
                mView.showTip(msg);
            }

            @Override
            public void onRequestAfter() {
                super.onRequestAfter();
                // Progress is hidden after the request whichever way it ended.
                mView.hideProgress();
            }
        });

    }

    private void showChineseContent(){
        // After the first successful fetch, the cached rows are reinserted at positionZ, before
        // the English rows, and the cached comment translations are matched again, with no network
        // call.
        if(mChineseList != null){
            // 插入英文之前
            int position = mView.getPositionZ();
            mView.getAdapater().getData().addAll(position,mChineseList);
            if(commentArray != null){
                try {
                    parseTranslateComment(commentArray,position);
                } catch (JSONException e) {
                    // A JSONException stops the remaining comments; any translated rows already
                    // inserted stay.
                    LogUtil.$_sys("---Exception---"+e.getMessage());
                }
            }
            mView.getAdapater().notifyDataSetChanged();
            mDataBean.isShowChinese = true;
        }else {
            mView.showProgress();
            // First show fetches the translation with type "2" and an empty third argument.
            // isShowChinese is set only if the response has a result object.
            CardRequest.reqForumTranslate(ContextManager.getAppContext(), mDataBean.tid, mDataBean.extra.pid, "", "2", new ZBaseCallImpl<JSONObject>(){

                @Override
                public void onErrorResponse(int code, @NonNull String msg) {
                    super.onErrorResponse(code, msg);
                    mView.hideProgress();
                    mView.showTip(msg);
                }

                @Override
                public void onResponseClass(@NonNull JSONObject json) {
                    super.onResponseClass(json);
                    mView.hideProgress();
                    JSONObject result = json.optJSONObject("result");
                    if(result != null){
                        String content = result.optString("content","");
                        // 插入content和comment
                        int index = parseTranslateContent(content);

                        // Cached so a later show after a hide can reinsert comment translations
                        // without fetching.
                        commentArray = result.optJSONArray("comment");

                        if(commentArray != null){
                            try {
                                parseTranslateComment(commentArray,index);
                            } catch (JSONException e) {
                                LogUtil.$_sys("---Exception---"+e.getMessage());
                            }
                        }
                        mDataBean.isShowChinese = true;

                        mView.getAdapater().notifyDataSetChanged();

                    }
                }
            });
        }


    }

    private void parseTranslateComment(JSONArray jsonArray,int position ) throws JSONException {

        // Every comment uses the same block start position. Each search begins past the Chinese
        // block and matches by cid, so the order of comments in the array does not matter.
        int size = jsonArray.length();
        if(size > 0){
            for(int i = 0; i < size; i++){
                JSONObject json = (JSONObject) jsonArray.get(i);
                String cid = json.optString("cid", "");
                String cContent = json.optString("content", "");
                insertTranslateContent(position,cid,cContent);
            }

        }
    }

    /**
     * 在对应评论之后插入中文评论
     * @param position
     * @param cid
     * @param cContent
     */
   private void insertTranslateContent(int position,String cid, String cContent){
        // Searching starts one row past the English row that now follows the inserted Chinese
        // block (position + size of the block).
        int index = position;
        // size is read once before any insert; this is enough because the method returns right
        // after inserting.
        int size = mView.getAdapater().getData().size();
        List<BasePartDefinition> datas = mView.getAdapater().getData();
        int	positionZ = index + 1 + mChineseList.size();
        for (; positionZ < size; positionZ++) {
            BasePartDefinition listModuleData = datas.get(positionZ);
            int viewType = listModuleData.getViewType();

            // Stops at the next floor's header, so only comments of this floor are matched. A cid
            // with no match inserts nothing.
            if(viewType == ViewHolderType.TYPE_HEADER){
                break;
            }
            // Three comment row types can carry the cid; each inserts a handle row (type "3", with
            // the English and Chinese text) followed by the translated comment row, directly below
            // the match.
            if(ViewHolderType.TYPE_COMMENT == viewType){
                CommentPartDefinition cardData = (CommentPartDefinition) listModuleData;
                if(cid.equals(cardData.data.getCid())){
                    // 找到对应的评论
                    CommentTranslateBean data = new CommentTranslateBean();
                    data.spannable = ContentHandleManager.handleXsContentAtFaceUrl(mView.getContext(), cContent);
                    data.pkYesOrNo = mDataBean.pkYesOrNo;
                    data.cnContent = cContent;
                    CardTranslateHandleBean commonBean = getCardTranslateHandleBean(cardData.data.getEnContent(),cContent, "3",cid);
                    datas.add(positionZ+1, new CardTranslatePariDefinition(commonBean));
                    datas.add(positionZ+2, new CommentTranslatePartdefinition(data));
                    return;
                }
            }
            if(ViewHolderType.TYPE_CARD_COMMENT == viewType){
                CardCommentPartDefinition cardData = (CardCommentPartDefinition) listModuleData;
                if(cid.equals(cardData.data.getCid())){
                    // 找到对应的评论
                    CommentTranslateBean data = new CommentTranslateBean();
                    data.spannable = ContentHandleManager.handleXsContentAtFaceUrl(mView.getContext(), cContent);
                    data.pkYesOrNo = mDataBean.pkYesOrNo;
                    data.cnContent = cContent;
                    CardTranslateHandleBean commonBean = getCardTranslateHandleBean(cardData.data.getEnContent(),cContent, "3",cid);
                    datas.add(positionZ+1, new CardTranslatePariDefinition(commonBean));
                    datas.add(positionZ+2, new CommentTranslatePartdefinition(data));
                    return;
                }
            }
            if(listModuleData.getViewType() == ViewHolderType.TYPE_COMMENT_DETAIL){
                CommentDetailPartDefinition cardData = (CommentDetailPartDefinition) listModuleData;
                if(cid.equals(cardData.data.getCid())){
                    // 找到对应的评论
                    CommentTranslateBean data = new CommentTranslateBean();
                    data.cnContent = cContent;
                    data.pkYesOrNo = mDataBean.pkYesOrNo;
                    data.spannable = ContentHandleManager.handleXsContentAtFaceUrl(mView.getContext(), cContent);
                    CardTranslateHandleBean commonBean = getCardTranslateHandleBean(cardData.data.getEnContent(),cContent, "3",cid);
                    datas.add(positionZ+1, new CardTranslatePariDefinition(commonBean));
                    datas.add(positionZ+2, new CommentTranslatePartdefinition(data));
                    return;
                }
            }

        }

    }

    private int parseTranslateContent(String content) {

        // The flag is set here too, before the rows are actually inserted.
        mDataBean.isShowChinese = true;
        // The bundle asks ParseCardData to parse the translated text as non-host, translated
        // content of a normal forum thread.
        Bundle bundle = new Bundle();
        bundle.putString("content", content);
        bundle.putBoolean("isHost", false);
        bundle.putBoolean("isTranslage", true);
        bundle.putString("tid", mDataBean.tid);
        bundle.putString("sync_type", ThreadSource.FORUM.value);
        bundle.putString("topic_type", ThreadType.NORMAL.value);
        mChineseList = ParseCardData.parseCardContent(mView.getContext(), mDataBean.extra, null, bundle);
        CardTranslateHandleBean commonBean = getCardTranslateHandleBean(mDataBean.extra.content,content, "2","");
        // A handle row of type "2" with an empty cid heads the block, so hide removes it together
        // with the content rows.
        mChineseList.add(0, new CardTranslatePariDefinition(commonBean));
        int position = mView.getPositionZ();
        // Inserted at positionZ, so the Chinese block sits directly above the floor's English
        // rows.
        mView.getAdapater().getData().addAll(position, mChineseList);
        return position;
    }

    @NonNull
    private CardTranslateHandleBean getCardTranslateHandleBean(String enContent, String content, String translateType, String cardId) {
        CardTranslateHandleBean commonBean = new CardTranslateHandleBean();
        commonBean.tid = mDataBean.tid;
        commonBean.pid = mDataBean.extra.pid;
        commonBean.cnContent = content;
        commonBean.enContent = enContent;
        commonBean.cid = cardId;
        commonBean.type = translateType;
        return commonBean;
    }

    /**
     * 删除翻译内容
     * @param cPosition
     */
    private void deleteTranslate(int cPosition) {

        // Removes translate handle and translated comment rows from cPosition up to the next
        // header. n counts removals so size - n stays equal to the list's current size, and
        // positionB moves on only past kept rows. Example: [Z, C1, T, TC, C2, H] removes T and TC
        // and stops at H.
        int positionB = cPosition;
        int size = mView.getAdapater().getData().size();
        int n = 0;
        while (positionB < size - n) {
            BasePartDefinition listModuleData = mView.getAdapater().getData().get(positionB);
            int viewType = listModuleData.getViewType();
            if (ViewHolderType.TYPE_HEADER == viewType) {
                break;
            }

            if(isTranslateType(viewType)){
                mView.getAdapater().getData().remove(positionB);
                n++;
            }else {
                positionB++;
            }
        }
    }

    private boolean isTranslateType(int viewType) {
        // Only these two view types are added by translation inserts, so only they are stripped.
        return viewType == ViewHolderType.TYPE_TRANSLATE_COMMENT || viewType == ViewHolderType.TYPE_TRANSLATE_HANDLE;
    }

    private void hideChineseContent(){
        // Requires mChineseList to be set, as it is after any successful showChineseContent.
        int posotionZ = mView.getPositionZ();// 英文索引
        if(posotionZ >= 0){
            int length = mChineseList.size();
            // 删除正常翻译文
            for(int i = posotionZ-1; i >= posotionZ-length; i--){
                if(i > 0){
                    mView.getAdapater().getData().remove(i);
                }

            }
            // 删除评论
            mDataBean.isShowChinese = false;
            // After that removal the English row sits at positionZ - length, and comment
            // translations are stripped from there to the next header.
            int position = posotionZ - length;
            deleteTranslate(position);
            mView.getAdapater().notifyDataSetChanged();
        }
    }

    public String getAdduction() {
        // Builds the quote text for the reply screen: the floor header mark followed by the
        // floor's text.
        StringBuilder sb = new StringBuilder();
        int cPosition = mView.getPositionZ();
        List<BasePartDefinition> datas = mView.getAdapater().getData();
        int positionB = cPosition - 1;
        // Walks back from the row above positionZ to the floor's header, prepending the text of
        // each content row so the result reads top to bottom.
        for (; positionB > 0; positionB--) {
            BasePartDefinition listModuleData = datas.get(positionB);
            if (listModuleData.getViewType() == ViewHolderType.TYPE_CONTENT || listModuleData.getViewType() == ViewHolderType.TYPE_CONTENT_WEBVIWHOST) {
                String spannable = ((CardContentBean) listModuleData.data).getSpannable().toString();
                sb.insert(0, spannable);
            } else if (listModuleData.getViewType() == ViewHolderType.TYPE_HEADER) {
                break;
            }
        }

        // The mark from CardDataUtil.getAdductionMark uses the floor number, author maskName and
        // cTime.
        return CardDataUtil.getAdductionMark(mDataBean.extra.follor, mDataBean.extra.maskName, mDataBean.extra.cTime) + sb.toString();
    }

    @Override
    public void setView(BaseView view) {
        // Replaces the view and registers with it again. The menu is not rebuilt here, but
        // showStoreyMenu rebuilds it before every display.
        mView = (StoreyHandleContract.View) view;
        mView.setPresenter(this);
    }
}
