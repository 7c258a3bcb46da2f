/*
 * Drives the popup menu and user actions for one floor of a PK card detail list, acting as
 * presenter between a StoreyHandleContract view and the floor's CardFooterBean. The menu is built
 * from the floor's translation flag and the user's admin state, and a tapped item is dispatched by
 * comparing its label text. Replies, likes, admin deletes and translations go through CardRequest
 * or ManagerRequest callbacks. Those callbacks then edit the adapter's shared list of part
 * definitions around the index given by getPositionZ and call notifyDataSetChanged. Translated
 * content is fetched once and cached, so later show and hide calls only insert or remove rows.
 */
package com.huawei.it.xinsheng.lib.publics.widget.carddetail.presenter.pkcard;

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
 * PK卡片楼层操作
 */
public class PKStoreyHandlePresenter implements StoreyHandleContract.Presenter, StoreyHandlePopup.OnItemClickListener {

    private StoreyHandleContract.View mView; //接口
    private final CardFooterBean mDataBean; //每层的数据
    private List<ICardMenuItem> mPopupMenuDatas; //每层的菜单
    private CardStoreyHandleHelper mCardStoreyHandleHelper; //工具类
    /**
     * Set while a reply request is in flight. commentHandle returns at once while it is true, and
     * both callbacks clear it, so a second tap cannot send a duplicate reply.
     */
    private boolean isCommonRequst;
    /**
     * PK side chosen by the last praiseHandlePk call. In praiseHandle, "1" and "2" pick the two
     * vote counters, and any other value, including null before the first call, uses the plain
     * like count. It is never cleared, so later calls keep the last side.
     */
    private String pk;
    /**
     * Kept alongside mChineseList so comment translations can be matched again on a later show.
     */
    private JSONArray commentArray; //翻译评论
    /**
     * Built on the first translation fetch and kept after hiding, so showing again re-inserts this
     * same list, with its leading translate bar, without a network call. insertTranslateContent
     * and hideChineseContent also use its size to locate rows.
     */
    private List<BasePartDefinition> mChineseList; //翻译内容

    /**
     * Registers itself with the view and builds the menu at once, so canShowStoreyMenu has an
     * answer before the first showStoreyMenu call.
     */
    public PKStoreyHandlePresenter(StoreyHandleContract.View view, CardFooterBean dataBean) {
        this.mDataBean = dataBean;
        this.mView = view;
        mView.setPresenter(this);
        mPopupMenuDatas = new ArrayList<>();
        mCardStoreyHandleHelper = new CardStoreyHandleHelper();
        initStoreyMenu();
    }

    /**
     * 初始化楼层菜单
     */
    private void initStoreyMenu() {
        // The menu is rebuilt each time it is shown, so the show or hide label reflects
        // isShowChinese at that moment.
        mPopupMenuDatas.clear();
        //显示中文内容
        if ("1".equals(mDataBean.extra.sync_translation)) {
            // Only floors flagged "1" for sync translation get this item. Its label flips with
            // isShowChinese, and onItemClick uses that exact label text to choose between show and
            // hide.
            if (mDataBean.isShowChinese) {
                mPopupMenuDatas.add(new CardMenuItem(R.drawable.icon_card_menu_translate_tip,ResourceUtil.getString(R.string.card_menu_hide_chinese_content)));
            }else {
                mPopupMenuDatas.add(new CardMenuItem(R.drawable.icon_card_menu_translate_tip,ResourceUtil.getString(R.string.card_menu_show_chinese_content)));
            }
        }
        //举报
        if ((UserInfo.isAdmin(false) && UserInfo.getOpenAdminSwitch()) || !NickInfo.getMaskId().equals(mDataBean.getMaskId())) {
            // Report appears for an admin whose admin switch is on, or for any floor written under
            // a mask other than the current user's. A non-admin therefore never sees it on their
            // own floor.
            mPopupMenuDatas.add(new CardMenuItem(R.drawable.icon_card_menu_report, ResourceUtil.getString(R.string.card_report_abuse)));
        }
        //删除楼层
        if (UserInfo.isAdmin(false) && UserInfo.getOpenAdminSwitch() ) {
            // Deletion needs both the admin role and the admin switch. Choosing it opens
            // DeleteDialog, which then calls deleteStrore.
            mPopupMenuDatas.add(new CardMenuItem(R.drawable.icon_public_delete_default, ResourceUtil.getString(R.string.card_menu_admin_delete)));
        }
        //设置标签 -----此标签仅 FORUM类型帖子  且 仅管理员
        if (ThreadSource.FORUM.match(mDataBean.topicType) && UserInfo.isAdmin(false) && UserInfo.getOpenAdminSwitch()) {
            mPopupMenuDatas.add(new CardMenuItem(R.drawable.icon_comment_set_label_white, ResourceUtil.getString(R.string.label_setting)));
        }

    }

    /**
     * Rebuilds the menu before showing it. The popup reports taps back through onItemClick with an
     * index into mPopupMenuDatas.
     */
    @Override
    public void showStoreyMenu(View anchor) {
        initStoreyMenu();
        StoreyHandlePopup.show(anchor, mPopupMenuDatas, this);
    }

    @Override
    public boolean canShowStoreyMenu() {
        // Reads the list as last built, either in the constructor or by the last showStoreyMenu
        // call.
        return mPopupMenuDatas.size() > 0;
    }

    @Override
    public void commentHandle(String toMaskId, String toMaskName, Nick nickListResult, String fid, String tid, String pid, String parentId, String content) {
        // Guard against overlapping reply requests; see isCommonRequst.
        if (isCommonRequst) {
            return;
        }
        isCommonRequst = true;
        mView.showProgress();
        Map<String, String> params = new HashMap<>();
        params.put("toMaskId", toMaskId);
        params.put("toMaskName", toMaskName);
        params.put("fid", fid);
        params.put("tid", tid);
        params.put("pid", pid);
        params.put("parentId", parentId);
        params.put("type", "0");
        // Only the content is URL-encoded; ids and mask names are sent as given. The reply is
        // posted under the mask chosen in nickListResult, whose pk value is sent too.
        params.put("content", StringUtil.encodeURL(content));
        params.put("maskId", nickListResult.getMaskId());
        params.put("maskName", nickListResult.getMaskName());
        params.put("pk", nickListResult.getPkYesOrNo());
        CardRequest.reqCommentReply(ContextManager.getAppContext(), params, new ZBaseCallImpl<JSONObject>() {
            @Override
            public void onResponseClass(@NonNull JSONObject responseInfo) {
                super.onResponseClass(responseInfo);
                isCommonRequst = false;
                if (mDataBean != null) {
                    // The response carries new medal records and the list of used masks, which the
                    // helper turns into a new comment row. The server's cid is stored on
                    // nickListResult before it is passed to commentSuccess.
                    List<MedalResult> medalRecords = ParseCardData.parseMedalRecord(responseInfo.optJSONArray("medalRecord"));
                    List<NickexposureBean.NickData> NickexposureBean = ParseCardData.parserUsedMaskListDataContent(responseInfo.optJSONArray("usedMaskList"));
                    nickListResult.setCid(responseInfo.optString("cid", ""));
                    commentSuccess(NickexposureBean, medalRecords, responseInfo.optString("desc", ""), nickListResult);
                }
                // The view is told of success and progress is hidden even when the list was not
                // updated.
                mView.commentSuccess(responseInfo.optString("desc", ""));
                mView.hideProgress();
                IntegralManager.toast();
            }

            @Override
            public void onErrorResponse(int code, @NonNull String message) {
                super.onErrorResponse(code, message);
                // Clearing the flag on error lets the user send again.
                isCommonRequst = false;
                mView.showTip(message);
                mView.commentfailed(message);
                mView.hideProgress();
            }
        });
    }

    @Override
    public void deleteFloorBuilding(String pdeletePid, String detailreason) {
    }

    /**
     * Tells other listeners about a like change on this floor. istips is the new state, while pk
     * and yesOrNo describe which counter moved. Nothing is sent unless the floor bean reports
     * getIsComment true.
     */
    private void sendBroadCast(String istips,int pk,int yesOrNo) {
        if (mDataBean.getIsComment()) {
            Intent intent = new Intent();
            intent.putExtra("pid", mDataBean.getPid());
            intent.putExtra("istips", istips);
            intent.putExtra("pk",pk);
            intent.putExtra("yesOrNo",yesOrNo);
            Broadcast.FOOTER_VIEW_HOLDER_PRAISE.send(intent);
        }
    }


    private void commentSuccess(List<NickexposureBean.NickData> NickexposureBean, List<MedalResult> medalRecords, String desc, Nick nickListResult) {
        // The helper inserts the new reply into the adapter data near the comment position and
        // returns the index to scroll to. The list is refreshed before scrolling so that row
        // exists.
        int position = mCardStoreyHandleHelper.commentSuccess(mView.getContext(), NickexposureBean, medalRecords, mView.getAdapater().getData(), mView.getCommentPosition(), mDataBean, nickListResult, desc);
        mView.getAdapater().notifyDataSetChanged();
        mView.scrollToCenter(position);
    }

    /**
     * Sends a like toggle and updates the floor's counters from the reply. The request uses the
     * current user's mask and the pk field, not the istips argument. The reply's likeStatus,
     * together with the local istips, decides whether the change counts as a like or an unlike.
     */
    @Override
    public void praiseHandle(String tid, String tipid, String istips, boolean isAnswerCard) {
        CardRequest.reqForumClickALike(tid, NickInfo.getMaskId(), tipid, pk, new ZBaseCallImpl<JSONObject>() {
            @Override
            public void onResponseClass(@NonNull JSONObject responseInfo) {
                super.onResponseClass(responseInfo);
                String likeStatus = responseInfo.optString("likeStatus");
                // Each branch toggles. Only when the floor was not liked ("0") and the server
                // reports likeStatus "1" is a like counted. Every other combination is treated as
                // an unlike: it resets istips to "0" and takes one off. Example: pk "1", istips
                // "0", pkTipsYes "5" and likeStatus "1" give istips "1", pkTipsYes 6 and a
                // broadcast of ("1",1,1).
                if ("1".equals(pk)) {
                        if ("0".equals(mDataBean.extra.istips) && "1".equals(likeStatus)) {
                            mDataBean.extra.istips  = "1";
                            mDataBean.extra.pkTipsYes = CardDataUtil.StringToInteger(mDataBean.getPkTipsYes()) + 1;
                            mView.praiseSuccessPk("1");
                            sendBroadCast("1",1,1);
                        } else {
                            mDataBean.extra.istips = "0";
                            mDataBean.extra.pkTipsYes = CardDataUtil.StringToInteger(mDataBean.getPkTipsYes()) -1;
                            mView.cancelPraisePkSuccess("1");
                            sendBroadCast("0",1,1);
                        }
                } else if ("2".equals(pk)) {
                        if ("0".equals(mDataBean.extra.istips) && "1".equals(likeStatus)) {
                            mDataBean.extra.istips  = "2";
                            mDataBean.extra.pkTipsNO = CardDataUtil.StringToInteger(mDataBean.getPkTipsNo()) + 1;
                            mView.praiseSuccessPk("2");
                            sendBroadCast("2",1,2);
                        } else {
                            mDataBean.extra.istips = "0";
                            mDataBean.extra.pkTipsNO = CardDataUtil.StringToInteger(mDataBean.getPkTipsNo()) -1;
                            mView.cancelPraisePkSuccess("2");
                            sendBroadCast("0",1,2);
                        }
                } else {
                    if ("0".equals(mDataBean.extra.istips) && "1".equals(likeStatus)) {
                        mDataBean.extra.istips = "1";
                        mDataBean.extra.tipscount = (CardDataUtil.StringToInteger(mDataBean.extra.tipscount) + 1)+"";
                        mView.praiseSuccess();
                        sendBroadCast("1",1,0);
                    } else {
                        mDataBean.extra.istips = "0";
                        mDataBean.extra.tipscount = (CardDataUtil.StringToInteger(mDataBean.extra.tipscount) - 1)+"";
                        mView.cancelPraiseSuccess();
                        sendBroadCast("0",0,0);
                    }
                }
            }

            @Override
            public void onErrorResponse(int code, @NonNull String message) {
                // Failures leave istips and every counter unchanged; only the base callback runs.
                super.onErrorResponse(code, message);
            }
        });
    }


    @Override
    public void commentHandle(String desc, Nick nickListResult) {
        // Replying is refused on a locked thread (islock "1") before anything is read from the
        // list.
        if ("1".equals(mDataBean.extra.extra.getIslock())) {
            ToastEngine.$(R.string.card_lock_cant_reply);
            return;
        }
        int position = mView.getCommentPosition();
        // The row at the view's comment position names the reply target, and nothing is sent if
        // its data is not an ICardFooter. The reply goes to that row's mask and pid with parentId
        // "0".
        BasePartDefinition basePartDefinition = mView.getAdapater().getData().get(position);
        if (basePartDefinition.data instanceof ICardFooter) {
            ICardFooter target = (ICardFooter) basePartDefinition.data;
            commentHandle(target.getMaskId(), target.getMaskName(), nickListResult, mDataBean.extra.extra.getFid(), mDataBean.tid, target.getPid(), "0", desc);
        }

    }

    @Override
    public void praiseHandle() {
        // Runs the like flow with whatever pk was last set; see pk.
        praiseHandle(mDataBean.tid, mDataBean.extra.pid, mDataBean.extra.istips, false);
    }

    @Override
    public void start() {
    }


    @Override
    public void praiseHandlePk(String flag) {
        // Stores the side before the request, because the callback reads the field, not a
        // parameter.
        pk = flag;
        praiseHandle(mDataBean.tid, mDataBean.extra.pid, mDataBean.extra.istips, false);
    }

    @Override
    public void onItemClick(int position) {
        // Items are told apart by their localized label text, so each label checked here must come
        // from the same string resource used when the menu was built.
        String name = mPopupMenuDatas.get(position).getName();
        if (name.equals(ResourceUtil.getString(R.string.str_adduction))) {
            // Guests are sent to login and the action stops.
            if (GuestUtil.ifGuestGoToLogin(mView.getContext())) {
                return;
            }
            if ("1".equals(mDataBean.extra.extra.getIslock())) {
                ToastEngine.$(R.string.card_lock_cant_reply);
                return;
            }
            CardInfoBean extra = mDataBean.extra.extra;
            // The reply screen receives the thread info and a quote built by getAdduction. It is
            // started for result with request code 200, and the cast on the next line needs the
            // view's context to be an Activity.
            Intent intent = ActivitySkipUtils.getBBSReplyCardIntent(mView.getContext(), extra, getAdduction());
            ((Activity) mView.getContext()).startActivityForResult(intent, 200);
        } else if (name.equals(ResourceUtil.getString(R.string.card_menu_view_post))) {//查看楼主
            // Sends this floor's pid on VIEW_ONLY_AUTHOR; the next branch sends an empty pid on
            // the same broadcast.
            Broadcast.VIEW_ONLY_AUTHOR.send("pid", mDataBean.extra.pid);
        } else if (name.equals(ResourceUtil.getString(R.string.card_menu_view_all))) {//查看所有
            Broadcast.VIEW_ONLY_AUTHOR.send("pid", "");
        } else if (name.equals(ResourceUtil.getString(R.string.card_report_abuse))) {//举报
            if (GuestUtil.ifGuestGoToLogin(mView.getContext())) {
                return;
            }
            // The report screen gets tid, pid, follor, fid, the current user's mask and the floor
            // author's mask.
            Intent intent = ActivitySkipUtils.getBBSInformIntent(mView.getContext(), mDataBean.tid, mDataBean.extra.pid,
                    mDataBean.extra.follor, mDataBean.extra.extra.getFid(), NickInfo.getMaskId(), mDataBean.extra.maskId);
            mView.getContext().startActivity(intent);
        } else if (name.equals(ResourceUtil.getString(R.string.card_menu_show_chinese_content))) { //显示中文内容
            showChineseContent();
        } else if (name.equals(ResourceUtil.getString(R.string.card_menu_hide_chinese_content))) {//隐藏中文内容
            hideChineseContent();
        } else if (name.equals(ResourceUtil.getString(R.string.card_menu_admin_delete))) {   //删除楼层
            // The band value from the dialog is not passed on; only the reason and the detail
            // reach deleteStrore.
            DeleteDialog.SubmitListener listener = new DeleteDialog.SubmitListener() {
                @Override
                public void onSubmit(String reason, String detailReason, String band) {
                    deleteStrore(reason,detailReason);
                }
            };
            new DeleteDialog(mView.getContext(), listener).show();
        } else if (name.equals(ResourceUtil.getString(R.string.label_setting))) { //标签设置
            openMarkManageActivity();
        }
    }

    /**
     * 打开  标签管理页面
     */
    private void openMarkManageActivity(){
        Context context = mView.getContext();
        String tid = mDataBean.tid;
        // Floors with a non-empty gid are sent as "group", all others as "forum".
        String source = !TextUtils.isEmpty(mDataBean.getGid()) ? "group" : "forum";

        String pid = mDataBean.getPid();

        Intent intent = ActivitySkipUtils.getIntent(context, XsIntent.Public.MARK_MANAGE_ACTIVITY);
        intent.putExtra("extra_tid",tid);
        intent.putExtra("extra_source",source);
        intent.putExtra("extra_pid",pid);
        // The cid is sent empty, so only the thread and floor are identified to the mark page.
        intent.putExtra("extra_cid","");

        context.startActivity(intent);
    }


    /**
     * 删除楼层
     */
    private void deleteStrore(String deleteReason,String deleteDetailReason) {
        mView.showProgress();//显示加载
        // Deletes the floor by pid with the "setUp" action. Progress is hidden in onRequestAfter
        // instead of in each result branch.
        ManagerRequest.requestManagerDeletePid(mView.getContext(), mDataBean.getPid(), "setUp",0, "",deleteReason, deleteDetailReason,
                new ZBaseCallImpl<JSONObject>() {
                    @Override
                    public void onRequestAfter() {
                        super.onRequestAfter();
                        mView.hideProgress();//取消加载
                    }

                    @Override
                    public void onResponseClass(@NonNull JSONObject responseInfo) {
                        // On success, the thread reply count drops by this floor's own replies
                        // plus one for the floor itself; for example, 20 with 3 replies becomes
                        // 16. Integer.parseInt throws if the stored count is not a number.
                        super.onResponseClass(responseInfo);
                        //数值-删除楼层和回复数
                        mDataBean.extra.extra.setReplycount(String.valueOf(Integer.parseInt(mDataBean.extra.extra.getReplycount()) - mDataBean.getReplyCount() - 1));
                        // Rows are removed locally instead of reloading the list.
                        deleteLocalStoreData();//删除本地缓存数据
                        mView.showTip(ResourceUtil.getString(R.string.card_menu_admin_delete_success));//提示删除成功
                    }

                    @Override
                    public void onErrorResponse(int code, @NonNull String message) {
                        super.onErrorResponse(code, message);
                        mView.showTip(message);
                    }
                });
    }

    /**
     * 删除本地卡片数据-界面局部刷新
     */
    private void deleteLocalStoreData() {
        // Removes this floor's rows around positionZ in two passes, editing the adapter's list in
        // place.
        List<BasePartDefinition> data = mView.getAdapater().getData();
        int positionZ = mView.getPositionZ();
        // The first pass walks back from the row above positionZ, removing each row and stopping
        // after it removes one of view type 1; it never reaches index 0. Example: rows [X, type1,
        // C, C, F] with positionZ 4 lose indexes 3, 2 and 1, leaving position at 1.
        int position = positionZ - 1; //回复楼到 自己之间的数据全部删除
        for (; position > 0; position--) {
            BasePartDefinition basePartDefinition = data.get(position);
            int type = basePartDefinition.getViewType();
            data.remove(position);
            if (type == 1) {
                break;
            }
        }
        // The second pass removes forward from that same index until the next type 1 row or the
        // end. size minus removeWidget is the list's current size, so the bound tracks each
        // removal. Continuing the example, F is removed and the following type 1 row stops the
        // loop.
        int removeWidget = 0;
        int size = data.size();
        while (position < size - removeWidget) {
            BasePartDefinition basePartDefinition = data.get(position);
            int type = basePartDefinition.getViewType();
            if (type == 1) {
                break;
            }
            data.remove(position);
            removeWidget++;
        }
        // When the removal ran to the end of the list, the row just above is removed as well.
        if (position == data.size()) data.remove(position - 1);  //防止 没有 标题 或者 底部
        mView.getAdapater().notifyDataSetChanged();
    }

    private void showChineseContent() {
        // A cached translation is re-inserted at positionZ, and the cached comment translations
        // are matched again after it, with no request.
        if (mChineseList != null) {
            int position = mView.getPositionZ();
            mView.getAdapater().getData().addAll(position, mChineseList);
            if (null != commentArray) {
                try {
                    parseTranslateComment(commentArray, position);
                } catch (JSONException e) {
                    LogUtil.$_sys("------Exception--------" + e.getMessage());
                }
            }
            mView.getAdapater().notifyDataSetChanged();
            // The flag is set only after the rows are in place, so the next menu build offers the
            // hide label.
            mDataBean.isShowChinese = true;
        } else {
            mView.showProgress();
            // Fetches this floor's translation with type "2" and an empty cid. The result holds
            // the content text and an optional comment array.
            CardRequest.reqForumTranslate(ContextManager.getAppContext(), mDataBean.tid, mDataBean.extra.pid, "", "2", new ZBaseCallImpl<JSONObject>() {
                @Override
                public void onResponseClass(@NonNull JSONObject responseInfo) {
                    super.onResponseClass(responseInfo);
                    mView.hideProgress();
                    // A missing result object leaves the list and the flag unchanged, with
                    // progress already hidden.
                    JSONObject result = responseInfo.optJSONObject("result");
                    if (result != null) {
                        commentArray = result.optJSONArray("comment");
                        String content = result.optString("content", "");
                        // The translated floor rows are cached and inserted first, because comment
                        // matching starts its search after that block.
                        int position = parseTranslateContent(content);
                        if (commentArray != null) {
                            try {
                                parseTranslateComment(commentArray, position);
                            } catch (JSONException e) {
                                LogUtil.$_sys("---Exception--------" + e.getMessage());
                            }
                        }
                        mDataBean.isShowChinese = true;
                        mView.getAdapater().notifyDataSetChanged();
                    }
                }

                @Override
                public void onErrorResponse(int code, @NonNull String message) {
                    super.onErrorResponse(code, message);
                    mView.hideProgress();
                    mView.showTip(message);
                }
            });
        }
    }

    /**
     * 插入评论
     */
    private void parseTranslateComment(JSONArray commentArray, int position) throws JSONException {
        // Each entry must be a JSON object: get throws JSONException past the end, and the cast
        // fails for other values. Each cid is matched separately by insertTranslateContent.
        int length = commentArray.length();
        if (length > 0) {
            for (int i = 0; i < length; i++) {
                JSONObject commentObj = (JSONObject) commentArray.get(i);
                String content = commentObj.optString("content", "");
                String cid = commentObj.optString("cid", "");
                insertTranslateContent(position, cid, content);
            }
        }
    }

    /**
     * 插入评论
     */
    private void insertTranslateContent(int positionStart, String cid, String content) {
        int size = mView.getAdapater().getData().size();
        List<BasePartDefinition> data = mView.getAdapater().getData();
        // The search starts one row past the block of mChineseList.size() rows inserted at
        // positionStart. With the block at index 10 and 4 rows long, scanning begins at 15.
        // mChineseList must already be set.
        positionStart = positionStart + 1 + mChineseList.size();
        // size is read before inserting, which holds because the method returns right after its
        // two inserts.
        for (; positionStart < size; positionStart++) {
            BasePartDefinition basePartDefinition = data.get(positionStart);
            // A header row ends this floor's rows, so a cid not found before it gets no
            // translation.
            if (ViewHolderType.TYPE_HEADER == basePartDefinition.getViewType()) {
                break;
            }
            // On the first comment row whose cid matches, a translate bar of type "3" and the
            // translated comment are placed directly below it, and the method returns, so only
            // that first match is used.
            if (basePartDefinition.getViewType() == ViewHolderType.TYPE_COMMENT) {
                CommentPartDefinition commentPartdefinition = (CommentPartDefinition) basePartDefinition;
                if (cid.equals(commentPartdefinition.data.getCid())) {
                    CommentTranslateBean commentTranslate = new CommentTranslateBean();
                    commentTranslate.pkYesOrNo = mDataBean.pkYesOrNo;
                    commentTranslate.cnContent = content;
                    commentTranslate.spannable = ContentHandleManager.handleXsContentAtFaceUrl(mView.getContext(), content);
                    CardTranslateHandleBean mTranslateBean = getCardTranslateHandleBean(commentPartdefinition.data.getEnContent(), content, "3", cid);
                    data.add(positionStart + 1, new CardTranslatePariDefinition(mTranslateBean));
                    data.add(positionStart + 2, new CommentTranslatePartdefinition(commentTranslate));
                    return;
                }
            }
            // The same insertion for card comment rows.
            if (basePartDefinition.getViewType() == ViewHolderType.TYPE_CARD_COMMENT) {
                CardCommentPartDefinition commentPartdefinition = (CardCommentPartDefinition) basePartDefinition;
                if (cid.equals(commentPartdefinition.data.getCid())) {
                    CommentTranslateBean commentTranslate = new CommentTranslateBean();
                    commentTranslate.pkYesOrNo = mDataBean.pkYesOrNo;
                    commentTranslate.cnContent = content;
                    commentTranslate.spannable = ContentHandleManager.handleXsContentAtFaceUrl(mView.getContext(), content);
                    CardTranslateHandleBean mTranslateBean = getCardTranslateHandleBean(commentPartdefinition.data.getEnContent(), content, "3", cid);
                    data.add(positionStart + 1, new CardTranslatePariDefinition(mTranslateBean));
                    data.add(positionStart + 2, new CommentTranslatePartdefinition(commentTranslate));
                    return;
                }
            }
            // The same insertion for comment detail rows.
            if (basePartDefinition.getViewType() == ViewHolderType.TYPE_COMMENT_DETAIL) {
                CommentDetailPartDefinition commentPartdefinition = (CommentDetailPartDefinition) basePartDefinition;
                if (cid.equals(commentPartdefinition.data.getCid())) {
                    CommentTranslateBean commentTranslate = new CommentTranslateBean();
                    commentTranslate.pkYesOrNo = mDataBean.pkYesOrNo;
                    commentTranslate.cnContent = content;
                    commentTranslate.spannable = ContentHandleManager.handleXsContentAtFaceUrl(mView.getContext(), content);
                    CardTranslateHandleBean mTranslateBean = getCardTranslateHandleBean(commentPartdefinition.data.getEnContent(), content, "3", cid);
                    data.add(positionStart + 1, new CardTranslatePariDefinition(mTranslateBean));
                    data.add(positionStart + 2, new CommentTranslatePartdefinition(commentTranslate));
                    return;
                }
            }
        }
    }

    /**
     * 翻译内容
     */
    private int parseTranslateContent(String content) {
        // The flag is set here as well as by the caller, before the rows are parsed.
        mDataBean.isShowChinese = true;
        Bundle bundle = new Bundle();
        bundle.putString("content", content);
        bundle.putString("tid", mDataBean.tid);
        bundle.putString("topic_type", ThreadType.NORMAL.value); // 普通帖子
        bundle.putString("sync_type", ThreadSource.FORUM.value);
        bundle.putBoolean("isHost", false);
        bundle.putBoolean("isTranslage", true);
        // The bundle makes the parser treat the text as normal forum content, with isHost false
        // and isTranslage true.
        mChineseList = ParseCardData.parseCardContent(mView.getContext(), (BaseCardBean) mDataBean.extra, null, bundle);

        CardTranslateHandleBean mTranslateBean = getCardTranslateHandleBean(mDataBean.extra.content, content, "2", "");
        // A translate bar of type "2" with no cid heads the list. It stays in the cached list, so
        // re-showing brings it back and hiding counts it in the size.
        mChineseList.add(0, new CardTranslatePariDefinition(mTranslateBean));
        int position = mView.getPositionZ();
        // The block goes in at positionZ, pushing the row there down by the block's length. The
        // index is returned so comment matching can start after the block.
        mView.getAdapater().getData().addAll(position, mChineseList);
        return position;
    }


    /**
     * 构建翻译数据
     */
    private CardTranslateHandleBean getCardTranslateHandleBean(String enContent, String result, String type, String cid) {
        // The callers here use type "2" for floor content and "3" for comments. tid, pid and the
        // PK flag always come from this floor.
        CardTranslateHandleBean mTranslateBean = new CardTranslateHandleBean();
        mTranslateBean.cnContent = result;
        mTranslateBean.enContent = enContent;
        mTranslateBean.tid = mDataBean.tid;
        mTranslateBean.pid = mDataBean.extra.pid;
        mTranslateBean.cid = cid;
        mTranslateBean.type = type;
        mTranslateBean.pkYesOrNo = mDataBean.extra.pkYesOrNo;
        return mTranslateBean;
    }

    /**
     * 隐藏
     */
    private void hideChineseContent() {
        // Nothing is done when positionZ is negative.
        int posotionZ = mView.getPositionZ();
        if (posotionZ >= 0) {
            int size = mChineseList.size();
            // Removes the mChineseList.size() rows directly above positionZ, going downward so
            // earlier indexes stay valid, and never touches index 0. Example: positionZ 14 and
            // size 4 remove 13, 12, 11 and 10. This matches the inserted block only if positionZ
            // has moved past that block since it was inserted.
            for (int i = posotionZ - 1; i >= posotionZ - size; i--) {
                if (i > 0)
                    mView.getAdapater().getData().remove(i);
            }
            // mChineseList and commentArray are kept, so the next show needs no request.
            mDataBean.isShowChinese = false;
            // With the block gone, positionZ - size is where the scan for comment translation rows
            // starts.
            deleteTranslate(posotionZ - size);
            mView.getAdapater().notifyDataSetChanged();
        }
    }

    private void deleteTranslate(int position) {
        int size = mView.getAdapater().getData().size();
        int removeWidget = 0;
        // Walks to the next header, removing translate bars and translated comments and stepping
        // past every other row. removeWidget keeps the bound equal to the current list size.
        while (position < size - removeWidget) {
            BasePartDefinition definition = mView.getAdapater().getData().get(position);
            int viewType = definition.getViewType();
            if (viewType == ViewHolderType.TYPE_HEADER) {  //因为评论 可能 跟自己内容间隔 所以得需要找到下一个层的标题 或者头
                break;
            }
            if (isTranslateType(viewType)) {
                mView.getAdapater().getData().remove(position);
                removeWidget++;
            } else {
                position++;
            }
        }
    }

    private boolean isTranslateType(int viewType) {
        // Only these two view types count as translation rows. The translated floor content is
        // removed by position in hideChineseContent instead.
        return viewType == ViewHolderType.TYPE_TRANSLATE_COMMENT || viewType == ViewHolderType.TYPE_TRANSLATE_HANDLE;
    }

    @Override
    public void setView(BaseView view) {
        // Replaces the view and registers this presenter with the new one.
        mView = (StoreyHandleContract.View) view;
        mView.setPresenter(this);
    }

    @Override
    public void translateClick() {

    }

    /**
     * 获取需要 被回复的人的摘要信息
     *
     * @return 摘要信息
     */
    public String getAdduction() {
        String bbsContent;
        StringBuilder sb = new StringBuilder();
        // 找到回复楼到 主楼之间一个有用的内容展示 进行拼接
        int position = mView.getPositionZ();
        List<BasePartDefinition> data = mView.getAdapater().getData();
        // Walks back from the row above positionZ to index 1, prepending the text of each content
        // row (web host or plain) so the quote keeps display order, and stops at the first header.
        // Example: rows [H, "a", "b", F] with positionZ 3 yield "ab".
        for (int i = position - 1; i > 0; i--) {
            BasePartDefinition basePartDefinition = data.get(i);
            if (basePartDefinition.getViewType() == ViewHolderType.TYPE_CONTENT_WEBVIWHOST || basePartDefinition.getViewType() == ViewHolderType.TYPE_CONTENT) {
                // Content rows carry CardContentBean data, whose spannable is read as plain text.
                String itemStr = ((CardContentBean) basePartDefinition.data).getSpannable().toString();
                sb.insert(0, itemStr);
            } else if (basePartDefinition.getViewType() == ViewHolderType.TYPE_HEADER) { //只要 拼接到 上一个标题停止即可
                break;
            }
        }
        // The quote starts with a mark built from the floor's follor, author mask name and cTime,
        // followed by the collected text.
        bbsContent = CardDataUtil.getAdductionMark(mDataBean.extra.follor, mDataBean.extra.maskName, mDataBean.extra.cTime);
        bbsContent += sb.toString();
        return bbsContent;
    }
}
