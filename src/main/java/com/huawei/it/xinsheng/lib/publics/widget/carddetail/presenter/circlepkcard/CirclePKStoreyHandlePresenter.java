/*
 * Presenter for one storey of a circle PK (debate) card: it builds the storey's popup menu, sends
 * comment replies and yes/no or plain likes, deletes the storey as admin, and shows or hides a
 * Chinese translation. All of these work on the adapter list the view exposes, using the index
 * from getPositionZ and the header rows as bounds for the storey's rows. Network results come back
 * through ZBaseCallImpl callbacks. Those callbacks update the shared CardFooterBean counters and
 * flags, change the list, then call notifyDataSetChanged. The translated rows are cached in
 * mChineseList and commentArray after the first request, so later show/hide toggles reuse them
 * without a new request.
 */
package com.huawei.it.xinsheng.lib.publics.widget.carddetail.presenter.circlepkcard;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;

import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.bbs.bean.MedalResult;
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
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BaseCardBean;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BasePartDefinition;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BaseView;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.CardContentBean;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.CardFooterBean;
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

/**
 * 卡片相关操作的逻辑定义<br>
 * 1.点赞于取消赞<br>
 * 2.评论功能<br>
 * 3.删除楼层<br>
 * 4.弹出楼层菜单功能<br>
 */

public class CirclePKStoreyHandlePresenter implements StoreyHandleContract.Presenter, StoreyHandlePopup.OnItemClickListener {
    /**
     * Bound view; replaced by setView, which also registers this presenter with the new view.
     */
    private StoreyHandleContract.View mView;
    /**
     * Footer data of this storey; its extra fields hold the like counters, istips state, pid, the
     * author's mask and the card info.
     */
    private final CardFooterBean mDataBean;
    /**
     * Menu entries; cleared and rebuilt by initStoreyMenu each time the menu is shown.
     */
    private List<ICardMenuItem> mPopupMenuDatas;
    private CardStoreyHandleHelper mCardStoreyHandleHelper;
    /**
     * Set while a comment request is in flight so a second commentHandle call is ignored; both
     * response callbacks reset it.
     */
    private boolean isCommonRequst;
    /**
     * Side chosen by praiseHandlePk ("1" or "2"; any other value means a plain like); it is sent
     * with every like request and read again in onRespSuccess.
     */
    private String pk;
    /**
     * Cached translated body rows, with a translate header row at index 0; null until the first
     * translation request succeeds.
     */
    private List<BasePartDefinition> mChineseList;
    /**
     * Cached "comment" array from the translation response, reused when the translation is shown
     * again.
     */
    private JSONArray commentArray;

    public CirclePKStoreyHandlePresenter(@NonNull StoreyHandleContract.View view, @NonNull CardFooterBean dataBean) {
        this.mView = view;
        this.mDataBean = dataBean;
        // The view is told about its presenter before the menu is built.
        mView.setPresenter(this);
        mPopupMenuDatas = new ArrayList<>();
        mCardStoreyHandleHelper = new CardStoreyHandleHelper();
        // Builds the menu once here so canShowStoreyMenu has an answer before showStoreyMenu is
        // first called.
        initStoreyMenu();
    }

    @Override
    public boolean canShowStoreyMenu() {
        // Reflects the menu as it was last built, in the constructor or in the last
        // showStoreyMenu.
        return mPopupMenuDatas.size() > 0;
    }

    /**
     * 初始化楼层菜单内容
     */
    private void initStoreyMenu() {
        // Clearing first keeps repeated calls from adding duplicate entries.
        mPopupMenuDatas.clear();
        // The translate entry only appears when the card has sync_translation "1". Its label
        // toggles on isShowChinese, and onItemClick matches the label text to decide between
        // showing and hiding.
        if ("1".equals(mDataBean.extra.sync_translation)) {
            CardMenuItem translate;
            if (mDataBean.isShowChinese) {
                translate = new CardMenuItem(R.drawable.icon_card_menu_translate_tip, ResourceUtil.getString(R.string.card_menu_hide_chinese_content));
            } else {
                translate = new CardMenuItem(R.drawable.icon_card_menu_translate_tip, ResourceUtil.getString(R.string.card_menu_show_chinese_content));
            }
            mPopupMenuDatas.add(translate);
        }
        // Report entry appears for an admin with the admin switch on, or for anyone whose current
        // mask is not the storey author's mask.
        if ((UserInfo.isAdmin(false) && UserInfo.getOpenAdminSwitch()) ||
                !NickInfo.getMaskId().equals(mDataBean.getMaskId())) {
            mPopupMenuDatas.add(new CardMenuItem(R.drawable.icon_card_menu_report, ResourceUtil.getString(R.string.card_report_abuse)));
        }
    }

    @Override
    public void showStoreyMenu(View anchorView) {
        // Rebuilt just before showing so the translate label matches the current isShowChinese
        // state.
        initStoreyMenu();
        StoreyHandlePopup.show(anchorView, mPopupMenuDatas, this);
    }

    @Override
    public void commentHandle(String toMaskId, String toMaskName, Nick nickListResult, String fid, String tid, String pid, String parentId, String inputValue) {
        // Drops the call entirely while a previous comment is still pending; no progress or tip is
        // shown for the ignored call.
        if (!isCommonRequst) {
            isCommonRequst = true;
            mView.showProgress();
            Map<String, String> postMap = new HashMap<>();
            postMap.put("toMaskId", toMaskId);
            postMap.put("toMaskName", toMaskName);
            postMap.put("fid", fid);
            postMap.put("pid", pid);
            postMap.put("parentId", parentId);
            // Posted with type "0" and the URL-encoded input; the posting identity (mask name, id,
            // pk side) comes from the chosen Nick.
            postMap.put("type", "0");
            postMap.put("tid", tid);
            postMap.put("content", StringUtil.encodeURL(inputValue));
            postMap.put("maskName", nickListResult.getMaskName());
            postMap.put("pk", nickListResult.getPkYesOrNo());
            postMap.put("maskId", nickListResult.getMaskId());
            CardRequest.reqCircleCommentReply(ContextManager.getAppContext(), postMap, new ZBaseCallImpl<JSONObject>() {
                @Override
                public void onResponseClass(@NonNull JSONObject response) {
                    super.onResponseClass(response);
                    isCommonRequst = false;
                    // On success the response's medalRecord and usedMaskList arrays are parsed.
                    // The returned cid is stored on the Nick, and commentSuccess receives the
                    // response's "result" string as its last argument.
                    if (mDataBean != null) {
                        JSONArray usedMaskListArray = response.optJSONArray("medalRecord");
                        List<MedalResult> medalRecordResults = ParseCardData.parseMedalRecord(usedMaskListArray);

                        JSONArray usedMaskListArray1 = response.optJSONArray("usedMaskList");
                        List<NickexposureBean.NickData> nickDatas = ParseCardData.parserUsedMaskListDataContent(usedMaskListArray1);
                        String cid = response.optString("cid", "");
                        nickListResult.setCid(cid);
                        commentSuccess(nickDatas, medalRecordResults, response.optString("result", ""), nickListResult);
                    }
                    // Progress is hidden and the view notified even when mDataBean is null;
                    // IntegralManager.toast runs after every successful reply.
                    mView.hideProgress();
                    mView.commentSuccess(response.optString("desc", ""));
                    IntegralManager.toast();
                }

                @Override
                public void onErrorResponse(int code, @NonNull String msg) {
                    super.onErrorResponse(code, msg);
                    // Resetting the guard first lets the user retry right after a failure.
                    isCommonRequst = false;
                    mView.showTip(msg);
                    mView.hideProgress();
                    mView.commentfailed(msg);
                }

            });
        }
    }

    @Override
    public void deleteFloorBuilding(String marksParam, String marksExtraParam) {
    }

    private void sendBroadCast(String istips, int pk, int pkProtoss) {
        // Only footers flagged as a comment (detail card) broadcast, so other footer holders can
        // sync the like state for the same pid.
        if (mDataBean.getIsComment()) {// 判断是否处于详情卡片
            Intent intent = new Intent();
            intent.putExtra("istips", istips);
            intent.putExtra("pid", mDataBean.getPid());
            // The pk extra is always 1 at every call site; yesOrNo carries the side: 1 yes, 2 no,
            // 0 plain like.
            intent.putExtra("pk", pk);
            intent.putExtra("yesOrNo", pkProtoss);
            Broadcast.FOOTER_VIEW_HOLDER_PRAISE.send(intent);
        }
    }


    /**
     * 请求成功之后响应
     */
    private void onRespSuccess(@NonNull JSONObject response) {
        // likeStatus "1" from the server counts as a new like only when the local istips is still
        // "0". Any other combination is handled as a cancel and decrements the counter.
        String likeStatus = response.optString("likeStatus");
        // Yes side example: pkTipsYes 4 and istips "0" with likeStatus "1" gives 5 and istips "1";
        // any other case gives 3 and istips "0".
        if ("1".equals(pk)) {
            if ("1".equals(likeStatus) && "0".equals(mDataBean.extra.istips)) {
                mDataBean.extra.pkTipsYes = (CardDataUtil.StringToInteger(mDataBean.getPkTipsYes()) + 1);
                mDataBean.extra.istips = "1";
                mView.praiseSuccessPk("1");
                sendBroadCast("1", 1, 1);
            } else {
                mDataBean.extra.pkTipsYes = (CardDataUtil.StringToInteger(mDataBean.getPkTipsYes()) - 1);
                mDataBean.extra.istips = "0";
                mView.cancelPraisePkSuccess("1");
                sendBroadCast("0", 1, 1);
            }
        } else if ("2".equals(pk)) {
            // No side uses istips "2" to mark the user's vote, so "1" means yes, "2" means no and
            // "0" means no vote.
            if ("0".equals(mDataBean.extra.istips) && "1".equals(likeStatus)) {
                mDataBean.extra.pkTipsNO = (CardDataUtil.StringToInteger(mDataBean.getPkTipsNo()) + 1);
                mDataBean.extra.istips = "2";
                mView.praiseSuccessPk("2");
                sendBroadCast("2", 1, 2);
            } else {
                mDataBean.extra.istips = "0";
                mDataBean.extra.pkTipsNO = (CardDataUtil.StringToInteger(mDataBean.getPkTipsNo()) - 1);
                mView.cancelPraisePkSuccess("2");
                sendBroadCast("0", 1, 2);
            }
        } else {
            // Plain like keeps tipscount as a string; e.g. "7" becomes "8" on like or "6" on
            // cancel.
            if ("1".equals(likeStatus) && "0".equals(mDataBean.extra.istips)) {
                mDataBean.extra.istips = "1";
                mDataBean.extra.tipscount = (CardDataUtil.StringToInteger(mDataBean.extra.tipscount) + 1) + "";
                mView.praiseSuccess();
                sendBroadCast("1", 1, 0);
            } else {
                mDataBean.extra.istips = "0";
                mDataBean.extra.tipscount = (CardDataUtil.StringToInteger(mDataBean.extra.tipscount) - 1) + "";
                mView.cancelPraiseSuccess();
                sendBroadCast("0", 1, 0);
            }
        }
    }

    @Override
    public void praiseHandle(String tid, String pid, String istips, boolean isAnswerCard) {
        // The request uses the pk field rather than a parameter, so the side must be set by
        // praiseHandlePk beforehand; the no-argument praiseHandle sends whatever value the field
        // holds.
        CardRequest.reqCircleClickALike(tid, NickInfo.getMaskId(), pid, pk, new ZBaseCallImpl<JSONObject>() {
            @Override
            public void onResponseClass(@NonNull JSONObject response) {
                super.onResponseClass(response);
                // All counter and state changes happen in onRespSuccess, after the server answers;
                // errors only show a tip and leave the bean untouched.
                onRespSuccess(response);
            }

            @Override
            public void onErrorResponse(int code, @NonNull String msg) {
                super.onErrorResponse(code, msg);
                mView.showTip(msg);
            }


        });
    }


    /**
     * 评论成功后的处理逻辑
     */
    private void commentSuccess(List<NickexposureBean.NickData> usedMaskListState, List<MedalResult> medalRecordResults, String cid, Nick nickListResult) {
        // The helper inserts the new comment into the adapter list at the comment position and
        // returns an index, which is then scrolled to the center after the list is refreshed.
        int index = mCardStoreyHandleHelper.commentSuccess(mView.getContext(), usedMaskListState, medalRecordResults,
                mView.getAdapater().getData(), mView.getCommentPosition(), mDataBean, nickListResult, cid);
        mView.getAdapater().notifyDataSetChanged();
        mView.scrollToCenter(index);
    }

    @Override
    public void commentHandle(String inputText, Nick nickListResult) {
        // A locked card ("1") only shows a toast and sends nothing.
        if ("1".equals(mDataBean.extra.extra.getIslock())) {
            ToastEngine.$(R.string.card_lock_cant_reply);
        } else {
            // The row at the comment position must hold an ICardFooter in its data; the reply is
            // addressed to that footer's mask and pid with parentId "0".
            int position = mView.getCommentPosition();
            BasePartDefinition data = mView.getAdapater().getData().get(position);
            ICardFooter cardFooter = (ICardFooter) data.data;
            commentHandle(cardFooter.getMaskId(), cardFooter.getMaskName(), nickListResult, mDataBean.extra.extra.getFid(), mDataBean.tid, cardFooter.getPid(), "0", inputText);
        }
    }

    @Override
    public void praiseHandlePk(String pk) {
        // Stores the side before the request so the response handler can read it back.
        this.pk = pk;
        praiseHandle(mDataBean.tid, mDataBean.extra.pid, mDataBean.extra.istips, false);
    }

    @Override
    public void praiseHandle() {
        praiseHandle(mDataBean.tid, mDataBean.extra.pid, mDataBean.extra.istips, false);
    }

    @Override
    public void start() {

    }

    @Override
    public void onItemClick(int position) {
        // Entries are matched by their localized label, so each label here must come from the same
        // string resource used when the entry was added.
        String name = mPopupMenuDatas.get(position).getName();
        if (name.equals(ResourceUtil.getString(R.string.str_adduction))) {
            // Continues only when ifGuestGoToLogin returns false.
            if (!GuestUtil.ifGuestGoToLogin(mView.getContext())) {
                String islock = mDataBean.extra.extra.getIslock();
                if ("1".equals(islock)) {
                    ToastEngine.$(R.string.card_lock_cant_reply);
                } else {
                    CardInfoBean cardInfo = mDataBean.extra.extra;
                    // The quoted text from getAdduction is passed to the reply screen, which is
                    // started for result with request code 200; the context must be an Activity
                    // for the cast.
                    Intent intent = ActivitySkipUtils.getBBSReplyCardIntent(mView.getContext(), mDataBean.tid, cardInfo.getTitle(),
                            cardInfo.getFid(), cardInfo.getTclass(), false, getAdduction());
                    ((Activity) mView.getContext()).startActivityForResult(intent, 200);
                }
            }
        } else if (name.equals(ResourceUtil.getString(R.string.card_menu_view_post))) {//只看该楼
            // Sending an empty pid switches back to showing all storeys.
            Broadcast.VIEW_ONLY_AUTHOR.send("pid", mDataBean.extra.pid);
        } else if (name.equals(ResourceUtil.getString(R.string.card_menu_view_all))) {//查看全部
            Broadcast.VIEW_ONLY_AUTHOR.send("pid", "");
        } else if (name.equals(ResourceUtil.getString(R.string.card_report_abuse))) {//举报投诉
            if (!GuestUtil.ifGuestGoToLogin(mView.getContext())) {
                // The report screen gets the thread, storey and floor ids, the forum id, the
                // reporter's current mask and the storey author's mask.
                Intent intent1 = ActivitySkipUtils.getBBSInformIntent(mView.getContext(), mDataBean.tid, mDataBean.extra.pid, mDataBean.extra.follor, mDataBean.extra.extra.getFid(), NickInfo.getMaskId(), mDataBean.extra.maskId);
                mView.getContext().startActivity(intent1);
            }
        } else if (name.equals(ResourceUtil.getString(R.string.card_menu_show_chinese_content))) {//显示中文翻译
            showChineseContent();
        } else if (name.equals(ResourceUtil.getString(R.string.card_menu_hide_chinese_content))) {//隐藏中文翻译
            hideChineseContent();
        } else if (name.equals(ResourceUtil.getString(R.string.card_menu_admin_delete))) {//管理员删除楼层
            // Only the dialog's result and msg reach the delete request; the score argument is not
            // passed on.
            DeleteDialog.SubmitListener listener = new DeleteDialog.SubmitListener() {
                @Override
                public void onSubmit(String result, String msg, String score) {
                    deleteStrore(result, msg);
                }
            };
            new DeleteDialog(mView.getContext(), listener).show();
        } else if (name.equals(ResourceUtil.getString(R.string.label_setting))) {//大楼标签设置
            openMarkManageActivity();
        }
    }


    /**
     * 打开标签设置页面
     */
    private void openMarkManageActivity() {
        Context context = mView.getContext();
        String tid = mDataBean.tid;
        String source = mDataBean.getGid();
        // The gid only decides the source: empty gives "forum", anything else "group".
        source = TextUtils.isEmpty(source) ? "forum" : "group";
        String pid = mDataBean.getPid();
        String cid = "";
        Intent intent = ActivitySkipUtils.getIntent(context, XsIntent.Public.MARK_MANAGE_ACTIVITY);
        intent.putExtra("extra_source", source);
        intent.putExtra("extra_pid", pid);
        intent.putExtra("extra_tid", tid);
        // The mark screen is always opened with an empty cid, i.e. for the storey itself.
        intent.putExtra("extra_cid", cid);
        context.startActivity(intent);
    }

    /**
     * 删除楼层的具体实现逻辑
     */
    private void deleteStrore(String marksParam, String marksExtraParam) {
        mView.showProgress();
        // Admin delete of this storey's pid with the fixed "setUp", 0 and "" arguments, plus the
        // reason values from the dialog.
        ManagerRequest.requestManagerDeletePid(mView.getContext(), mDataBean.getPid(), "setUp", 0, "",
                marksParam, marksExtraParam, new ZBaseCallImpl<JSONObject>() {

                    @Override
                    public void onResponseClass(@NonNull JSONObject response) {
                        super.onResponseClass(response);
                        // The card's reply count is decremented before the local rows are removed,
                        // so the count and the list change together.
                        mDataBean.extra.extra.setReplycount(String.valueOf((Integer.parseInt(mDataBean.extra.extra.getReplycount()) - 1)));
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
                        // Hiding progress here, not in each branch, covers both success and
                        // failure.
                        mView.hideProgress();
                    }
                });
    }

    /**
     * 删除本地缓存数据
     */
    private void deleteLocalStoreData() {
        // Removes the storey's rows around getPositionZ: first upward through the nearest header,
        // then downward until the next header.
        List<BasePartDefinition> datas = mView.getAdapater().getData();
        int i;
        // Walks back from the row above getPositionZ and removes each row, including the header
        // that ends the walk; index 0 is never removed. After a break, i is the index where that
        // header was.
        for (i = mView.getPositionZ() - 1; i > 0; i--) {
            BasePartDefinition definition = datas.get(i);
            int viewType = definition.getViewType();
            datas.remove(i);
            if (ViewHolderType.TYPE_HEADER == viewType) {
                break;
            }
        }
        // count tracks removals so size - count is the current list size. Example: [H, H1, C, C,
        // F, X, H2] with getPositionZ 4 removes C, C and H1 (i = 1), then F and X, stopping at H2
        // and leaving [H, H2].
        int count = 0;
        for (int j = i, size = datas.size(); j < size - count; count++) {
            BasePartDefinition definition = datas.get(j);
            int viewType = definition.getViewType();
            if (viewType == ViewHolderType.TYPE_HEADER) {
                break;
            } else {
                datas.remove(j);
            }
        }
        mView.getAdapater().notifyDataSetChanged();
    }

    /**
     * 解析评论中的翻译并插入
     */
    private void parseTranslateComment(JSONArray commentJSONArray, int position) throws JSONException {
        // Each element must be a JSONObject, otherwise the cast fails; an empty array does
        // nothing.
        int length = commentJSONArray.length();
        if (length > 0) {
            for (int i = 0; i < length; i++) {
                JSONObject jsonObject = (JSONObject) commentJSONArray.get(i);
                String content = jsonObject.optString("content", "");
                String cid = jsonObject.optString("cid", "");
                // Each comment translation is placed under its comment row by cid.
                insertTranslateContent(position, cid, content);
            }
        }
    }

    /**
     * 展示中文
     */
    private void showChineseContent() {
        // With a cached list the rows are re-inserted without a request, and the cached comment
        // translations are placed again.
        if (mChineseList != null) {
            int position = mView.getPositionZ();
            // The cached rows go in at getPositionZ, in front of the row that index held.
            mView.getAdapater().getData().addAll(position, mChineseList);
            if (commentArray != null) {
                try {
                    parseTranslateComment(commentArray, position);
                } catch (JSONException e) {
                    LogUtil.$_sys("---Exception------" + e.getMessage());
                }
            }
            mView.getAdapater().notifyDataSetChanged();
            mDataBean.isShowChinese = true;
        } else {
            mView.showProgress();
            // No cache yet: requests the translation of this storey with an empty argument and
            // type "2"; the result holds the body "content" and a "comment" array.
            CardRequest.reqForumTranslate(ContextManager.getAppContext(), mDataBean.tid, mDataBean.extra.pid, "", "2", new ZBaseCallImpl<JSONObject>() {
                @Override
                public void onResponseClass(@NonNull JSONObject response) {
                    super.onResponseClass(response);
                    mView.hideProgress();
                    JSONObject result = response.optJSONObject("result");
                    if (result != null) {
                        String content = result.optString("content", "");
                        // parseTranslateContent builds the cache, inserts it and returns the
                        // insert index that comment placement is based on.
                        int position = parseTranslateContent(content);
                        commentArray = result.optJSONArray("comment");
                        if (commentArray != null) {
                            try {
                                parseTranslateComment(commentArray, position);
                            } catch (JSONException e) {
                                LogUtil.$_sys("Exception: " + e.getMessage());
                            }
                        }
                        // isShowChinese is set only when the response has a result object; without
                        // it nothing changes apart from hiding progress.
                        mDataBean.isShowChinese = true;
                        mView.getAdapater().notifyDataSetChanged();
                    }
                }

                @Override
                public void onErrorResponse(int code, @NonNull String msg) {
                    super.onErrorResponse(code, msg);
                    mView.hideProgress();
                    mView.showTip(msg);
                }
            });
        }
    }

    /**
     * 插入翻译内容
     */
    private void insertTranslateContent(int position, String cid, String content) {
        // The size is read once, before any insert; the method returns right after inserting, so
        // the stale size is never used past that point.
        int currentSize = mView.getAdapater().getData().size();
        List<BasePartDefinition> list = mView.getAdapater().getData();
        // Skips the translated body rows and the row that was at position. Example: position 5 and
        // 3 cached rows fill 5 to 7, the original row moves to 8, and the search starts at 9.
        int realPosition = position + 1 + mChineseList.size();
        for (int i = realPosition; i < currentSize; i++) {
            BasePartDefinition basePartDefinition = list.get(i);
            // A header ends the search, so only comments of this storey are matched; a cid with no
            // match inserts nothing.
            if (basePartDefinition.getViewType() == ViewHolderType.TYPE_HEADER) {
                break;
            } else if (basePartDefinition.getViewType() == ViewHolderType.TYPE_COMMENT) {
                CommentPartDefinition definition = (CommentPartDefinition) basePartDefinition;
                if (definition.data.getCid().equals(cid)) {
                    CommentTranslateBean bean = new CommentTranslateBean();
                    bean.cnContent = content;
                    bean.pkYesOrNo = mDataBean.pkYesOrNo;
                    bean.spannable = ContentHandleManager.handleXsContentAtFaceUrl(mView.getContext(), content);
                    CardTranslateHandleBean cardTranslateHandleBean = getCardTranslateHandleBean(definition.data.getEnContent(), content, "3", cid);
                    // A match gets two rows right after it: the translate header row and the
                    // translated comment text.
                    list.add(i + 1, new CardTranslatePariDefinition(cardTranslateHandleBean));
                    list.add(i + 2, new CommentTranslatePartdefinition(bean));
                    return;
                }
            } else if (basePartDefinition.getViewType() == ViewHolderType.TYPE_CARD_COMMENT) {//card 评论
                CardCommentPartDefinition definition = (CardCommentPartDefinition) basePartDefinition;
                if (definition.data.getCid().equals(cid)) {
                    CommentTranslateBean bean = new CommentTranslateBean();
                    bean.cnContent = content;
                    bean.pkYesOrNo = mDataBean.pkYesOrNo;
                    bean.spannable = ContentHandleManager.handleXsContentAtFaceUrl(mView.getContext(), content);
                    CardTranslateHandleBean cardTranslateHandleBean = getCardTranslateHandleBean(definition.data.getEnContent(), content, "3", cid);
                    CardTranslatePariDefinition cardTranslate = new CardTranslatePariDefinition(cardTranslateHandleBean);
                    list.add(i + 1, cardTranslate);
                    list.add(i + 2, new CommentTranslatePartdefinition(bean));
                    return;
                }
            } else if (basePartDefinition.getViewType() == ViewHolderType.TYPE_COMMENT_DETAIL) {//评论详情
                // Comment detail rows are handled the same way as the two comment types above.
                CommentDetailPartDefinition definition = (CommentDetailPartDefinition) basePartDefinition;
                if (definition.data.getCid().equals(cid)) {
                    CommentTranslateBean bean = new CommentTranslateBean();
                    bean.pkYesOrNo = mDataBean.pkYesOrNo;
                    bean.cnContent = content;
                    bean.spannable = ContentHandleManager.handleXsContentAtFaceUrl(mView.getContext(), content);
                    CardTranslateHandleBean cardTranslateHandleBean = getCardTranslateHandleBean(definition.data.getEnContent(), content, "3", cid);
                    list.add(i + 1, new CardTranslatePariDefinition(cardTranslateHandleBean));
                    list.add(i + 2, new CommentTranslatePartdefinition(bean));
                    return;
                }
            }
        }
    }

    /**
     * 构建解析CardTranslateHandleBean的方法
     */
    private CardTranslateHandleBean getCardTranslateHandleBean(String enContent, String content, String sytpe, String cid) {
        // Type "2" is used for the storey body and "3" for comments; the body uses an empty cid.
        CardTranslateHandleBean cardTranslateBean = new CardTranslateHandleBean();
        cardTranslateBean.cnContent = content;
        cardTranslateBean.enContent = enContent;
        cardTranslateBean.tid = mDataBean.tid;
        cardTranslateBean.pid = mDataBean.extra.pid;
        cardTranslateBean.cid = cid;
        cardTranslateBean.type = sytpe;
        // pkYesOrNo here comes from the extra bean, while the comment translate beans take
        // mDataBean.pkYesOrNo.
        cardTranslateBean.pkYesOrNo = mDataBean.extra.pkYesOrNo;
        return cardTranslateBean;
    }

    /**
     * 解析翻译内容
     */
    private int parseTranslateContent(String content) {
        // The flag is set here as well as by the caller, so it is true as soon as the rows exist.
        mDataBean.isShowChinese = true;
        Bundle extra = new Bundle();
        extra.putString("tid", mDataBean.tid);
        extra.putBoolean("isHost", false);
        extra.putBoolean("isTranslage", true);
        extra.putString("content", content);
        // Parsed as a translated, non-host group thread of debate type with the translated text as
        // content.
        extra.putString("sync_type", ThreadSource.GROUP.value);
        extra.putString("topic_type", ThreadType.DEBATE.value);
        mChineseList = ParseCardData.parseCardContent(mView.getContext(), (BaseCardBean) mDataBean.extra, null, extra);
        CardTranslateHandleBean cardTranslateBean = getCardTranslateHandleBean(mDataBean.extra.content, content, "2", "");
        // The translate header row is kept at index 0 of the cache, so it is inserted and removed
        // together with the body rows.
        mChineseList.add(0, new CardTranslatePariDefinition(cardTranslateBean));
        int position = mView.getPositionZ();
        // The cache is inserted at getPositionZ, like the cached path in showChineseContent.
        mView.getAdapater().getData().addAll(position, mChineseList);
        return position;
    }

    /**
     * 隐藏中文翻译
     */
    private void hideChineseContent() {
        // Removes the cached row count from just above getPositionZ, then strips comment
        // translation rows below. Needs mChineseList to have been built.
        int chineseListSize = mChineseList.size();
        int posotionZ = mView.getPositionZ();
        if (posotionZ >= 0) {
            // Example: getPositionZ 8 and 3 cached rows removes indexes 7, 6 and 5 in that order;
            // going downward keeps the lower indexes valid, and index 0 is skipped.
            for (int i = posotionZ - 1; i >= posotionZ - chineseListSize; i--) {
                if (i > 0)
                    mView.getAdapater().getData().remove(i);
            }
            int position = posotionZ - chineseListSize;
            mDataBean.isShowChinese = false;
            // Removal of the comment translation rows starts where the body rows began.
            deleteTranslate(position);
            mView.getAdapater().notifyDataSetChanged();
        }
    }

    /**
     * 生成引用内容
     */
    public String getAdduction() {
        // Rebuilds the storey text by walking up from getPositionZ to the header; prepending each
        // content row keeps the top-to-bottom order.
        StringBuilder sb = new StringBuilder();
        int posotion = mView.getPositionZ();
        List<BasePartDefinition> datas = mView.getAdapater().getData();
        for (int i = posotion - 1; i > 0; i--) {
            BasePartDefinition basePartDefinition = datas.get(i);
            // Only content and host webview rows add text; other row types are skipped, and index
            // 0 is never read.
            if (basePartDefinition.getViewType() == ViewHolderType.TYPE_CONTENT || basePartDefinition.getViewType() == ViewHolderType.TYPE_CONTENT_WEBVIWHOST) {
                String str = ((CardContentBean) basePartDefinition.data).getSpannable().toString();
                sb.insert(0, str);
            } else if (basePartDefinition.getViewType() == ViewHolderType.TYPE_HEADER) {
                break;
            }
        }
        // The quote mark built from floor, author name and time goes in front of the collected
        // text.
        String adduction = CardDataUtil.getAdductionMark(mDataBean.extra.follor, mDataBean.extra.maskName, mDataBean.extra.cTime);
        return adduction + sb.toString();
    }

    @Override
    public void setView(BaseView view) {
        // The view must implement StoreyHandleContract.View or the cast fails.
        mView = (StoreyHandleContract.View) view;
        mView.setPresenter(this);
    }

    @Override
    public void translateClick() {

    }

    /**
     * 当隐藏中文的时候处理移除翻译内容
     */
    private void deleteTranslate(int position) {
        // size stays fixed while count tracks removals, so size - count is the live size; the walk
        // stops at the next header or the end of the list.
        int size = mView.getAdapater().getData().size();
        for (int i = position, count = 0; i < size - count; ) {
            BasePartDefinition basePartDefinition = mView.getAdapater().getData().get(i);
            if (basePartDefinition.getViewType() == ViewHolderType.TYPE_HEADER) {
                break;
            } else {
                if (isTranslateType(basePartDefinition.getViewType())) {
                    // After a removal the index is not advanced, because the next row has shifted
                    // into i.
                    mView.getAdapater().getData().remove(i);
                    count++;
                } else {
                    i++;
                }
            }
        }
    }

    private boolean isTranslateType(int type) {
        // View types 16 and 17 are the rows that count as translation rows here.
        return type == 17 || type == 16;
    }
}
