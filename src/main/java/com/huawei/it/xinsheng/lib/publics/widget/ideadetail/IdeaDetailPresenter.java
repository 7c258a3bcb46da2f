/*
 * Drives the detail screen of one idea card: it supplies the idea model, sets the screen title
 * after the first load, and decides whether a reply may start from the lock flag and the reply
 * authority. It also builds the more-menu and sends praise, admin-delete and second-level comment
 * requests whose callbacks update the card header bean and refresh the view. mMenuItems is rebuilt
 * on each menu open, and popup clicks are resolved by position in it. isCommonRequest keeps a
 * second comment from being sent while one is still pending.
 */
package com.huawei.it.xinsheng.lib.publics.widget.ideadetail;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.app.mark.ui.MarkManageActivity;
import com.huawei.it.xinsheng.lib.publics.bbs.bean.MedalResult;
import com.huawei.it.xinsheng.lib.publics.bbs.bl.BbsAuthority;
import com.huawei.it.xinsheng.lib.publics.publics.config.FontMode;
import com.huawei.it.xinsheng.lib.publics.publics.config.GuestUtil;
import com.huawei.it.xinsheng.lib.publics.publics.config.ModeInfo;
import com.huawei.it.xinsheng.lib.publics.publics.config.NickInfo;
import com.huawei.it.xinsheng.lib.publics.publics.config.UserInfo;
import com.huawei.it.xinsheng.lib.publics.publics.dialog.FontSettingDialog;
import com.huawei.it.xinsheng.lib.publics.publics.manager.db.bean.Nick;
import com.huawei.it.xinsheng.lib.publics.publics.xsutils.ActivitySkipUtils;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.CardDataUtil;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.ViewHolderType;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BaseCardModel;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BasePartDefinition;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.CardHeaderBean;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.CardInfoBean;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.CardMenuItem;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.NickexposureBean;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.SkipCardDetailBundle;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.contract.CardDetailContract;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.interfaces.ICardMenuItem;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.model.CardRequest;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.model.ManagerRequest;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.model.ParseCardData;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.popupwindow.MoreMenuPopup;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.presenter.BaseCardDetailPresenter;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.presenter.CardMoreMenuHelper;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.presenter.IdeaCommentHelper;
import com.huawei.it.xinsheng.lib.publics.widget.dialog.DeleteDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

import z.td.component.manager.ContextManager;
import z.td.component.manager.toast.ToastEngine;
import z.td.component.protocol.publics.callback.impl.ZBaseCallImpl;
import z.td.component.utils.ResourceUtil;

/**
 * 新声
 */
public class IdeaDetailPresenter extends BaseCardDetailPresenter {
    //更多菜单操作工具
    private CardMoreMenuHelper mMoreMenuHelper = new CardMoreMenuHelper();
    /**
     * Menu entries in display order; a popup click's menuId is an index into this list, so it must
     * be filled by productMenuData before the popup is shown.
     */
    private List<ICardMenuItem> mMenuItems = new ArrayList<>(10);
    /**
     * Zero by default, which keeps the card's own fid for the reply check; for example parentId 35
     * makes startReply check authority against "35" instead.
     */
    protected int parentId;//大于0时，回复权限按此id代替fid判断
    /**
     * Created lazily on the first successful comment whose adapter data contains a header row,
     * then reused.
     */
    private IdeaCommentHelper mIdeaCommentHelper;
    /**
     * True from the moment a comment request is sent until its success or error callback runs; a
     * second commentHandle call in that window returns without sending.
     */
    private boolean isCommonRequest;

    //新声构造方法
    public IdeaDetailPresenter(Context context,
                               String tokenId,
                               String ideaPid,
                               CardDetailContract.View view,
                               SkipCardDetailBundle cardDetailBundle,
                               int cardType) {
        // All construction is delegated to the base presenter, which is expected to call
        // createMode for the model used here.
        super(context, tokenId, ideaPid, view, cardDetailBundle, cardType);
    }

    /**
     * 创建Mode
     *
     * @param context
     * @return 返回新声的Model IdeaDetailModel
     */
    @Override
    protected BaseCardModel createMode(Context context) {
        // Every card lookup in this presenter goes through this model's getCardInfor().
        return new IdeaDetailModel(context);
    }

    /**
     * 首次请求卡片的后续工作Hook
     */
    @Override
    protected void firstRequestWork() {
        doHwaOnRequested();
        // The title string resource is formatted with the card's title, and the second argument is
        // passed as empty.
        mView.setTitle(ResourceUtil.getString(R.string.idea_follor_desc, mModel.getCardInfor().getTitle()), "");
    }

    /**
     * 子类可以实现该方法释放相关资源
     */
    @Override
    public void recycler() {
        // Nothing extra is released here; only the base presenter's cleanup runs.
        super.recycler();
    }

    @Override
    protected void doLoadMoreDatasHwa() {

    }

    private void doHwaOnRequested() {

    }

    /**
     * 回复帖子
     *
     * @param activity
     */
    @Override
    public void startReply(Activity activity, Fragment fragment) {
        // 若是游客竟然登陆
        if (GuestUtil.ifGuestGoToLogin(activity)) return;
        // 被换置的卡片不允许回复
        if ("1".equals(mModel.getCardInfor().getIslock())) {
            // An islock value of "1" blocks the reply with a toast, and no authority check or
            // navigation follows.
            ToastEngine.$(R.string.card_lock_cant_reply);
        } else {
            // This fid feeds only the authority check; the reply intent below still gets the
            // card's own fid.
            String fid = mModel.getCardInfor().getFid();
            // Only a positive parentId replaces the fid; zero or a negative value leaves it
            // unchanged.
            if (parentId > 0) {
                fid = parentId + "";
            }
            //判断能否回复
            if (!BbsAuthority.REPLY.isAllowable(fid, mModel.getCardInfor().getTclass())) {
                // Denied authority ends here with a short toast and no navigation.
                Toast.makeText(activity, ResourceUtil.getString(R.string.card_no_reply_card), Toast.LENGTH_SHORT).show();
            }
            //跳转去回复
            else {
                CardInfoBean cardInfor = mModel.getCardInfor();
                Intent intent = ActivitySkipUtils.getBBSReplyCardIntent(activity, cardInfor.getTid(),
                        cardInfor.getTitle(), cardInfor.getFid(), cardInfor.getTclass(), cardInfor.isRealNameReply(), null);
                // Started from the fragment with request code 200, so the fragment's
                // onActivityResult receives the reply result.
                fragment.startActivityForResult(intent, 200);
            }
        }
    }

    @Override
    public void goToList(View v) {

    }

    //设置PK标示
    @Override
    public void choosePk(String maskId, Runnable runnable) {

    }

    @Override
    public void SpikChapter(String pid) {

    }

    //弹出更多菜单
    @Override
    public void showMoreMenu(final Activity activity, View anchor) {
        // The menu is rebuilt on each open so the praise state, ownership and admin switch are
        // read at that moment.
        productMenuData(activity);
        boolean isDay = ModeInfo.isDay();
        // The popup receives 1 for day mode and 2 for night mode.
        int mode = isDay ? 1 : 2;
        MoreMenuPopup.show(activity, anchor, mMenuItems, mode, new MoreMenuPopup.OnMenuClickListener() {
            public void onMenuItemClick(int menuId) {
                // Bounds and null checks stop a stale or out-of-range menuId from throwing; the
                // item's own listener then handles the click with its name.
                if (mModel.getCardInfor() != null && menuId < mMenuItems.size() && mMenuItems.get(menuId) != null) {
                    mMenuItems.get(menuId).getItemClickListener().onItemClick(mMenuItems.get(menuId).getName());
                }
            }

            @Override
            public void onChangeFontSizeClick(int nightMode) {
                // The mode value reported by the popup is forwarded unchanged to FontMode.notify.
                FontMode.notify(nightMode);
            }
        });
    }

    //生成更多菜单
    private void productMenuData(final Activity activity) {
        // Clearing first stops repeated menu opens from adding the same entries again.
        mMenuItems.clear();
        boolean isDay = ModeInfo.isDay();//判断是夜间模式还是白天模式

        //点赞
        mMenuItems.add(mMoreMenuHelper.producePraiseItem(mModel.getCardInfor().getIdeaCardHeaderBean().istips, isLock(), new CardMenuItem.OnItemClickListener() {
            @Override
            public void onItemClick(String name) {
                // Lock state is checked again at click time, so a card locked after the menu was
                // built does not send a praise request.
                if (!isLock()) {
                    handlePraise(activity, mModel.getCardInfor());
                }
            }
        }));

        //白天/夜间模式
        mMenuItems.add(mMoreMenuHelper.produceNightModeItem(new CardMenuItem.OnItemClickListener() {
            @Override
            public void onItemClick(String name) {
                handleNightMode(activity, mModel.getCardInfor());
            }
        }));

        //举报
        boolean flag = (!NickInfo.getMaskId().equals(mModel.getCardInfor().getIdeaCardHeaderBean().getMaskId()));
        // Report is offered only when the current nick's mask differs from the card author's mask,
        // so a user's own card shows no report entry.
        if (flag) {
            mMenuItems.add(mMoreMenuHelper.produceReportItem(new CardMenuItem.OnItemClickListener() {
                @Override
                public void onItemClick(String name) {
                    // 若是游客竟然登陆
                    if (GuestUtil.ifGuestGoToLogin(activity)) return;
                    // The report screen receives the thread id, the header's pid and floor, the
                    // forum id, and both the reporter's and the author's mask ids.
                    Intent intent = ActivitySkipUtils.getBBSInformIntent(activity, mRequestCardParameter.getTid(),
                            mModel.getCardInfor().getIdeaCardHeaderBean().pid, mModel.getCardInfor().getIdeaCardHeaderBean().follor, mModel.getCardInfor().getFid(),
                            NickInfo.getMaskId(), mModel.getCardInfor().getIdeaCardHeaderBean().maskId);
                    activity.startActivity(intent);
                }
            }));
        }

        // Both admin-only entries, delete and set label, depend on this flag; with it false and an
        // own card the menu has three entries, and with it true and another user's card it has
        // six.
        boolean aBoolean = UserInfo.isAdmin(false) && UserInfo.getOpenAdminSwitch();
        //添加删除菜单
        if (aBoolean) {
            mMenuItems.add(mMoreMenuHelper.produceAdminDeleteCardItem(new CardMenuItem.OnItemClickListener() {
                @Override
                public void onItemClick(String name) {

                    DeleteDialog.SubmitListener submitListener = new DeleteDialog.SubmitListener() {
                        @Override
                        public void onSubmit(String auditOrgExe, String deleteMessage, String subFriendlyScore) {
                            // Only the audit organisation and delete message from the dialog are
                            // passed on to the delete request.
                            deleteStore(activity, mModel.getCardInfor().getIdeaCardHeaderBean(), auditOrgExe, deleteMessage);
                        }
                    };
                    DeleteDialog deleteDialog = new DeleteDialog(activity, submitListener);
                    deleteDialog.show();
                }
            }));
        }

        //字体设置
        mMenuItems.add(mMoreMenuHelper.produceFontSizeSetting(new CardMenuItem.OnItemClickListener() {
            @Override
            public void onItemClick(String name) {
                new FontSettingDialog(activity).show();
            }
        }));

        //设置标签
        if (aBoolean) {
            mMenuItems.add(mMoreMenuHelper.produceSetLabelItem(new CardMenuItem.OnItemClickListener() {
                @Override
                public void onItemClick(String name) {
                    CardInfoBean cardInfoBean = mModel.getCardInfor();
                    // A card with a non-empty group id opens label management for the group;
                    // otherwise it opens label management for the forum.
                    if (!TextUtils.isEmpty(cardInfoBean.getGid())) {
                        MarkManageActivity.startFromGroup(activity, cardInfoBean.getTid());
                    } else {
                        MarkManageActivity.startFromForum(activity, cardInfoBean.getTid());
                    }
                }
            }));
        }
    }

    /**
     * 删除新声
     *
     * @param activity
     * @param cardHeaderBean
     * @param auditOrgExe
     */
    private void deleteStore(final Activity activity, final CardHeaderBean cardHeaderBean, String auditOrgExe, String deleteMessage) {
        // The progress shown here is hidden in onRequestAfter instead of in the success and error
        // branches.
        mView.showProgress();
        // Deletion is keyed by the header's pid; the other literal arguments are passed as they
        // stand.
        ManagerRequest.requestManagerDeletePid(activity, cardHeaderBean.getPid(), "setUp", 0, "", auditOrgExe, deleteMessage, new ZBaseCallImpl<JSONObject>() {
            @Override
            public void onResponseClass(@NonNull JSONObject jsonObj) {
                super.onResponseClass(jsonObj);
                ToastEngine.$(ResourceUtil.getString(R.string.card_menu_admin_delete_success));
                //删除成功之后发送广播
                Intent intent = new Intent("action_move_idea_finish");
                intent.putExtra("arg_move_idea_pid", cardHeaderBean.pid);
                LocalBroadcastManager.getInstance(activity).sendBroadcast(intent);
            }

            @Override
            public void onErrorResponse(int errCode, @NonNull String mess) {
                super.onErrorResponse(errCode, mess);
                // The server's error message is shown as it is.
                ToastEngine.$(mess);
            }

            @Override
            public void onRequestAfter() {
                super.onRequestAfter();
                mView.hideRequestProgress();
            }
        });
    }

    //点赞/取消点赞
    private void handlePraise(Activity activity, final CardInfoBean cardInfor) {
        // 若是游客竟然登陆
        if (GuestUtil.ifGuestGoToLogin(activity)) return;
        // The header bean is captured and changed in place, so adapter rows that hold the same
        // bean show the new praise state after notifyDataSetChanged.
        final CardHeaderBean ideaCardHeaderBean = cardInfor.getIdeaCardHeaderBean();
        // The same request is used to praise and to remove a praise; the branch below uses the
        // local istips value, not the response body, to decide which one happened.
        CardRequest.reqForumClickALike(cardInfor.getTid(), NickInfo.getMaskId(), ideaCardHeaderBean.pid, "", new ZBaseCallImpl<JSONObject>() {
            @Override
            public void onResponseClass(@NonNull JSONObject jsonObj) {
                super.onResponseClass(jsonObj);
                // 点赞成功 取消切换    tips(赞)tipscount（次数）
                if ("0".equals(ideaCardHeaderBean.istips)) {
                    ideaCardHeaderBean.istips = "1";
                    // The extra copy is kept in step with istips so both hold the same praise
                    // flag.
                    ideaCardHeaderBean.extra.setIstips("1");
                    // An empty count becomes "1"; otherwise it is parsed and increased, so "4"
                    // becomes "5".
                    if (TextUtils.isEmpty(ideaCardHeaderBean.tipscount)) {
                        ideaCardHeaderBean.tipscount = "1";
                    } else {
                        ideaCardHeaderBean.tipscount = "" + (CardDataUtil.StringToInteger(ideaCardHeaderBean.tipscount) + 1);
                    }
                    mView.showToast(ResourceUtil.getString(R.string.card_praise_success));
                } else {
                    ideaCardHeaderBean.istips = "0";
                    ideaCardHeaderBean.extra.setIstips("0");
                    // The count is decreased by one, so "5" becomes "4".
                    ideaCardHeaderBean.tipscount = "" + (CardDataUtil.StringToInteger(ideaCardHeaderBean.tipscount) - 1);
                    mView.showToast(ResourceUtil.getString(R.string.card_cancel_praise_success));
                }
                // The view is refreshed only on success; on error the bean is left unchanged.
                mView.notifyDataSetChanged();
            }

            @Override
            public void onErrorResponse(int errCode, @NonNull String mess) {
                super.onErrorResponse(errCode, mess);
                mView.showToast(mess);
            }
        });
    }

    //切换白天/黑夜模式
    private void handleNightMode(Activity activity, CardInfoBean cardInfor) {
        ((IdeaDetailActivity) activity).changeDayNightMode();
    }

    /**
     * 加载上一页数据
     */
    @Override
    protected void doLoadPreDatasHwa() {

    }

    //--------------------------------------------------------回复处理的功能

    /**
     * @return 判断新声是不是被换置
     */
    public boolean isLock() {
        // A card counts as locked only when islock is exactly "1".
        return "1".equals(mModel.getCardInfor().getIslock());
    }

    public String getTid() {
        return mModel.getCardInfor().getTid();
    }

    public boolean isRealNameReply() {
        return mModel.getCardInfor().isRealNameReply();
    }

    /**
     * 二级评论
     */
    public void commentHandle(String commentValue, Nick nickListResult) {
        // Locked cards are refused before any request is built.
        if (isLock()) {
            ToastEngine.$(R.string.card_lock_cant_reply);
            return;
        }
        CardHeaderBean ideaCardHeaderBean = mModel.getCardInfor().getIdeaCardHeaderBean();
        // Without a header bean nothing is sent, and the caller gets no feedback.
        if (ideaCardHeaderBean != null) {
            // The comment is addressed to the header's author and pid, with "0" as the parent id;
            // this String parameter hides the int field of the same name inside the private
            // overload.
            commentHandle(ideaCardHeaderBean.getMaskId(), ideaCardHeaderBean.getMaskName(), nickListResult,
                    mModel.getCardInfor().getFid(), mModel.getCardInfor().getTid(),
                    ideaCardHeaderBean.getPid(), "0", commentValue);
        }
    }

    /**
     * 二级评论具体实现
     *
     * @param toMaskId
     * @param toMaskName
     * @param nickListResult
     * @param fid
     * @param tid
     * @param pid
     * @param parentId
     * @param content
     */
    private void commentHandle(String toMaskId, String toMaskName, final Nick nickListResult,
                               String fid, String tid, String pid, String parentId, String content) {
        // Returning early here drops the new comment instead of queueing it.
        if (isCommonRequest) {
            return;
        }
        isCommonRequest = true;
        mView.showProgress();
        Map<String, String> params = new HashMap<>();
        params.put("toMaskId", toMaskId);
        params.put("toMaskName", toMaskName);
        params.put("fid", fid);
        params.put("tid", tid);
        params.put("pid", pid);
        params.put("parentId", parentId);
        params.put("type", "0");
        params.put("content", content);
        // The sending identity, maskId, maskName and pk, comes from the chosen Nick, not from
        // NickInfo.
        params.put("maskId", nickListResult.getMaskId());
        params.put("maskName", nickListResult.getMaskName());
        params.put("pk", nickListResult.getPkYesOrNo());
        // The application context is used for the request rather than an activity context.
        CardRequest.reqCommentReply(ContextManager.getAppContext(), params, new ZBaseCallImpl<JSONObject>() {

            @Override
            public void onResponseClass(@NonNull JSONObject jsonObj) {
                super.onResponseClass(jsonObj);
                // The flag is reset before the response is processed, so new comments are allowed
                // again even if later handling fails.
                isCommonRequest = false;
                // The new comment id is stored on the same Nick object that commentSuccess
                // receives.
                nickListResult.setCid(jsonObj.optString("cid", ""));
                List<MedalResult> medalResults = ParseCardData.parseMedalRecord(jsonObj.optJSONArray("medalRecord"));
                List<NickexposureBean.NickData> nickListResults = ParseCardData.parserUsedMaskListDataContent(jsonObj.optJSONArray("usedMaskList"));

                // The response's desc text is passed through as the message string; a missing key
                // gives an empty string.
                commentSuccess(mView.getContext(), nickListResults, medalResults, jsonObj.optString("desc", ""), nickListResult);
                mView.hideRequestProgress();
            }

            @Override
            public void onErrorResponse(int errCode, @NonNull String mess) {
                super.onErrorResponse(errCode, mess);
                // Resetting the flag on error allows the user to send again after the tip is
                // shown.
                isCommonRequest = false;
                mView.showTip(mess);
                mView.hideRequestProgress();
            }
        });
    }

    /**
     * 二级评论成功后处理
     *
     * @param activity
     * @param nickListResults
     * @param medalResults
     * @param str
     * @param nickListResult
     */
    private void commentSuccess(Context activity, List<NickexposureBean.NickData> nickListResults,
                                List<MedalResult> medalResults, String str, Nick nickListResult) {
        // The adapter's own list is used, so changes the helper makes to it appear after
        // notifyDataSetChanged.
        List<BasePartDefinition> cardDataList = mView.getCardAdapter().getData();
        CardHeaderBean ideaCardHeaderBean = null;
        int size = cardDataList.size();
        // Only the first header row is used; the loop stops at the first match.
        for (int i = 0; i < size; i++) {
            BasePartDefinition iCardPart = cardDataList.get(i);
            // 视图类型1为卡片头部
            if (iCardPart.getViewType() == ViewHolderType.TYPE_HEADER) {
                ideaCardHeaderBean = (CardHeaderBean) iCardPart.data;
                break;
            }
        }
        // If no header row exists, no update, refresh or scroll happens.
        if (ideaCardHeaderBean != null) {
            // The pre-change notification is sent before the helper changes the list, and
            // notifyDataSetChanged after it.
            mView.requestNotifyDataSetChangedPre();
            if (mIdeaCommentHelper == null) {
                mIdeaCommentHelper = new IdeaCommentHelper();
            }
            // The sort order flag from the request parameters is passed along with the header,
            // list, chosen nick, used-mask list, medal records and message.
            mIdeaCommentHelper.commentSuccess(activity, nickListResults, medalResults,
                    ideaCardHeaderBean,
                    cardDataList,
                    nickListResult,
                    str,
                    mRequestCardParameter.getIsDesc());
            mView.notifyDataSetChanged();
            // The list scrolls to its end after the refresh so the new comment is in view.
            mView.scrollToEnd();
        }
    }
}
