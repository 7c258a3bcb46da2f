/*
 * Presents the detail page of a forum thread that carries a two-sided PK vote. It builds a forum
 * PKDetailModel, then fills the title and both opinion buttons once the first request completes.
 * Votes, replies, the more-menu and admin actions are routed to network requests. The chosen side
 * lives in mPkYesOrNo, which setPkYesOrNo writes and both choosePk and the reply intent read, so
 * it must be set before voting or replying. Section data from BbsCache (parentId, mFid, areName)
 * is filled by firstRequestWork and reused by startReplyGo and goToList. Request callbacks update
 * the shared CardInfoBean in place, then hide progress and refresh the view.
 */
package com.huawei.it.xinsheng.lib.publics.widget.carddetail.presenter.pkcard;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;

import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.app.cache.BbsCache;
import com.huawei.it.xinsheng.lib.publics.app.hotspot.bean.ModuleInfo;
import com.huawei.it.xinsheng.lib.publics.app.mark.ui.MarkManageActivity;
import com.huawei.it.xinsheng.lib.publics.app.publics.BanInfoManager;
import com.huawei.it.xinsheng.lib.publics.app.publics.ConfigInfoManager;
import com.huawei.it.xinsheng.lib.publics.app.publics.ModuleManager;
import com.huawei.it.xinsheng.lib.publics.bbs.bean.BbsSectionBean;
import com.huawei.it.xinsheng.lib.publics.bbs.bean.SkipAdminRecommendParam;
import com.huawei.it.xinsheng.lib.publics.bbs.bl.BbsAuthority;
import com.huawei.it.xinsheng.lib.publics.publics.base.AppPublicsManager;
import com.huawei.it.xinsheng.lib.publics.publics.config.FontMode;
import com.huawei.it.xinsheng.lib.publics.publics.config.ForumInfo;
import com.huawei.it.xinsheng.lib.publics.publics.config.GuestUtil;
import com.huawei.it.xinsheng.lib.publics.publics.config.NickInfo;
import com.huawei.it.xinsheng.lib.publics.publics.config.UrlManager;
import com.huawei.it.xinsheng.lib.publics.publics.config.UserInfo;
import com.huawei.it.xinsheng.lib.publics.publics.dialog.FontSettingDialog;
import com.huawei.it.xinsheng.lib.publics.publics.history.HistoryType;
import com.huawei.it.xinsheng.lib.publics.publics.manager.share.interfacez.ShareType;
import com.huawei.it.xinsheng.lib.publics.publics.manager.text.ContentHandleManager;
import com.huawei.it.xinsheng.lib.publics.publics.xsutils.ActivitySkipUtils;
import com.huawei.it.xinsheng.lib.publics.publics.xsutils.XsPage;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.CardDataUtil;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.NewCardDetailActivity;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.ThreadSource;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.ViewHolderType;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BaseCardModel;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BasePartDefinition;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.CardInfoBean;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.CardMenuItem;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.HistoreyDatabean;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.PKHostBean;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.PersonalResult;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.ThreadParams;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.contract.CardDetailContract;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.interfaces.ICardMenuItem;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.model.CardRequest;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.model.ManagerRequest;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.model.PKDetailModel;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.partdefinition.HeaderPartDefinition;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.popupwindow.MoreMenuPopup;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.presenter.BaseCardDetailPresenter;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.presenter.CardMoreMenuHelper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import z.td.component.constant.Broadcast;
import z.td.component.manager.ContextManager;
import z.td.component.manager.text.HtmlCompat;
import z.td.component.manager.toast.ToastEngine;
import z.td.component.protocol.publics.callback.impl.ZBaseCallImpl;
import z.td.component.utils.ResourceUtil;

/**
 * Adds PK voting, section-aware navigation and a role-dependent more-menu to the base card
 * presenter; the paging hooks at the end are overridden with empty bodies.
 */
public class PKDetailPresenter extends BaseCardDetailPresenter {

    /**
     * Selected side: "1" makes choosePk call chooseYes and "2" makes it call chooseNo, and any
     * other value makes choosePk do nothing. The same string is passed into the reply intent, and
     * it starts as "1".
     */
    private String mPkYesOrNo = "1";
    private CardMoreMenuHelper mMoreMenuHelper = new CardMoreMenuHelper();
    /**
     * Display name of the thread's section, filled by initImportantData; when the parent section
     * is an admin section it holds the parent's name instead.
     */
    protected String areName;
    /**
     * Parent section id from the cache, 0 until a section is found; any value above 0 replaces the
     * thread fid in the reply permission check and in list navigation.
     */
    protected int parentId;
    /**
     * Fid of the cached section, only set when the lookup succeeds; it decides whether the thread
     * is flagged as HR.
     */
    private String mFid;
    /**
     * Reused across menu openings: productMenuData clears and refills it each time, so no stale
     * items remain from a previous state.
     */
    private List<ICardMenuItem> mMenuItems = new ArrayList<>(10);

    public PKDetailPresenter(Context context, String tokenId, CardDetailContract.View view,
                             ThreadParams threadParams) {
        super(context, tokenId, view, threadParams);
        // All card requests from this presenter use the "forum" module.
        mRequestCardParameter.setMod("forum");
    }

    @Override
    protected BaseCardModel createMode(Context context) {
        return new PKDetailModel(context, ThreadSource.FORUM.value);
    }

    @Override
    protected void firstRequestWork() {
        // Must run first, because areName read on the next line is only filled here.
        initImportantData();
        // The title prefers the section name and falls back to the board name from the card;
        // goToList uses the opposite preference.
        String title = areName;
        if(TextUtils.isEmpty(title)) {
            title = mModel.getCardInfor().getBoardName();
        }
        mView.setTitle(title,mModel.getCardInfor().getBoardLogo());
        // Opinion 1 gets a leading space and opinion 2 a trailing one, padding each button label
        // on its outer side.
        mView.setPkButtonValue(" " + mModel.getCardInfor().getpKHostBean().getOpinion1(),
                mModel.getCardInfor().getpKHostBean().getOpinion2() + " ");
    }

    private void initImportantData() {
        // Looks the thread's fid up in the section cache; when nothing is found, parentId, mFid
        // and areName keep their earlier values.
        BbsSectionBean section = BbsCache.getAll().getSectionById(mModel.getCardInfor().getFid());
        if (section != null) {
            parentId = section.getParent_id();
            mFid = section.getFid();
            areName = section.getName();
            // For a section under an admin parent, the parent's name replaces the section's own
            // name as the area title.
            if (ConfigInfoManager.Companion.isAdmin(parentId)) {
                areName = BbsCache.getAll().getSectionNameById("" + parentId);
            }
        }
        // An admin fid marks the card as HR in the model and also stores an "isHR" temp flag in
        // AppPublicsManager for other screens to read.
        if (ConfigInfoManager.Companion.isAdmin(mFid)) {
            mModel.getCardInfor().setHR(true);
            AppPublicsManager.get().addTempData("isHR", new Boolean(true));
        }
    }

    @Override
    public void startReply(Activity context, Fragment fragment) {
        // Guests are sent to login and banned users get a toast; either case stops the reply
        // before the lock check.
        if (GuestUtil.ifGuestGoToLogin(context) || BanInfoManager.checkBannedAndToast(context)) {
            return;
        }
        // A card whose islock is "1" cannot be replied to; the toast explains why and nothing else
        // happens.
        if ("1".equals(mModel.getCardInfor().getIslock())) {
            ToastEngine.$(R.string.card_lock_cant_reply);
            return;
        }

        startReplyGo(context, fragment);
    }

    /**
     * Saves the current reading position as a forum browsing-history entry, keyed by the thread
     * tid and holding the pid of the header above the first visible row.
     */
    private void insertHistorey() {
        if (mModel.getCardInfor() == null) {
            return;
        }
        String pid = getFirstVisiblePid();
        HistoreyDatabean item;
        boolean isInvertOrder;
        // In inverted order a fresh HistoreyDatabean is used; otherwise the view supplies the bean
        // for its first visible item.
        if (this.isInvertOrder) {
            isInvertOrder = true;
            item = new HistoreyDatabean();
        } else {
            isInvertOrder = false;
            item = mView.getFirstVisibleItemIndex();
        }
        // The view may return no item, in which case nothing is recorded.
        if (item == null) {
            return;
        }
        item.setPid(pid);
        item.setInvertOrder(isInvertOrder);
        // PersonalResult bundles tid, card info and the position bean into one history record.
        HistoryType.FORUM.setBrowser(PersonalResult.create(mRequestCardParameter.getTid(), mModel.getCardInfor(), item));
    }

    @Override
    public void recycler() {
        // History is written after the base recycle, so the model's card info and the view's
        // adapter data must still be readable at that point.
        super.recycler();
        insertHistorey();
    }

    /**
     * Walks backwards from the first visible position to the nearest header row and returns that
     * header's pid. For example, with first visible 7 and a header at 4, it returns the pid at 4.
     * Positions 0 and below are never examined, so "" comes back when no header lies in positions
     * 1 to first.
     */
    private String getFirstVisiblePid() {
        HeaderPartDefinition definition;
        String pid = "";
        List<BasePartDefinition> datas = mView.getCardAdapter().getData();
        int fisrt = mView.getFirstVisiblePosition();
        for (int i = fisrt; i > 0; i--) {
            BasePartDefinition partDefinition = datas.get(i);
            if (partDefinition.getViewType() == ViewHolderType.TYPE_HEADER) {
                definition = (HeaderPartDefinition) partDefinition;
                pid = definition.data.getPid();
                break;
            }
        }
        return pid;
    }

    /**
     * Checks reply permission against the section, then opens the PK reply screen through the
     * fragment.
     */
    private void startReplyGo(Activity context, Fragment fragment) {
        String fid = mModel.getCardInfor().getFid();
        // A positive parentId overrides the thread fid for the permission check. For example,
        // parentId 12 checks section "12" instead of the card's own fid.
        if (parentId > 0) {
            fid = parentId + "";
        }
        if (!BbsAuthority.REPLY.isAllowable(fid, mModel.getCardInfor().getTclass())) {
            ToastEngine.$(R.string.card_no_reply_card);
            return;
        }
        CardInfoBean info = mModel.getCardInfor();
        // The intent carries the card, the currently selected side and whether the user has
        // already voted, so the reply screen knows the vote state.
        Intent intent = ActivitySkipUtils.getBBSReplyPkCardIntent(context,
                info,
                mPkYesOrNo,
                info.getpKHostBean().getHasChoose());

        // Started from the fragment with request code 200, so the result is delivered to that
        // fragment's onActivityResult.
        fragment.startActivityForResult(intent, 200);
    }

    /**
     * Sends a vote for side 1 with the thread tid and visitor id. On success it increments the yes
     * count, marks the vote as cast, recomputes both percentages, refreshes the list and then runs
     * the caller's runnable. On error it only hides progress and shows the server message, and the
     * runnable is not run.
     */
    private void chooseYes(String visitorId, final Runnable runnable) {
        final PKHostBean pkHost = mModel.getCardInfor().getpKHostBean();
        mView.showProgress();
        // Uses the application context rather than an activity, so the request does not hold the
        // page's context.
        CardRequest.pkChoose(ContextManager.getAppContext(), pkHost.tid, 1, 0, visitorId, new ZBaseCallImpl<JSONObject>() {
            @Override
            public void onErrorResponse(int errorCode, @NonNull String errorMsg) {
                super.onErrorResponse(errorCode, errorMsg);
                mView.hideRequestProgress();
                mView.showToast(errorMsg);
            }

            @Override
            public void onResponseClass(@NonNull JSONObject response) {
                super.onResponseClass(response);
                //更新和比例
                pkHost.setPkYesCount(CardDataUtil.StringNumberAddOne(pkHost.getPkYesCount()));
                //更新是否已选标签
                pkHost.setHasChoose("1");
                //更新百分比
                updatePercent();
                // Progress is hidden only after the counts and percentages are updated, so the
                // refreshed list shows the new numbers.
                mView.hideRequestProgress();
                mView.notifyDataSetChanged();
                runnable.run();
            }
        });
    }

    /**
     * Mirror of chooseYes for side 2. The request sends option 2, and on success only the no count
     * is incremented before the shared percentage update. Errors skip the runnable in the same
     * way.
     */
    private void chooseNo(String visitorId, final Runnable runnable) {
        final PKHostBean pkHost = mModel.getCardInfor().getpKHostBean();
        mView.showProgress();
        CardRequest.pkChoose(ContextManager.getAppContext(), pkHost.tid, 2, 0, visitorId, new ZBaseCallImpl<JSONObject>() {
            @Override
            public void onErrorResponse(int errorCode, @NonNull String errorMsg) {
                super.onErrorResponse(errorCode, errorMsg);
                mView.hideRequestProgress();
                mView.showToast(errorMsg);
            }

            @Override
            public void onResponseClass(@NonNull JSONObject response) {
                super.onResponseClass(response);
                //更新和比例
                pkHost.setPkNoCount(CardDataUtil.StringNumberAddOne(pkHost.getPkNoCount()));
                //更新是否已选标签
                pkHost.setHasChoose("1");
                //更新百分比
                updatePercent();
                mView.hideRequestProgress();
                mView.notifyDataSetChanged();
                runnable.run();
            }
        });
    }

    @Override
    public void goToList(View view) {
        // Stores the board name as the current area in ForumInfo before navigating to the list.
        ForumInfo.setAreaInfo(mModel.getCardInfor().getBoardName());
        // The title here prefers the board name and falls back to areName, the reverse of
        // firstRequestWork.
        String title = mModel.getCardInfor().getBoardName();
        if(TextUtils.isEmpty(title)) {
            title = areName;
        }
        // The section id passed to the list page is the parent's whenever parentId is positive,
        // matching the rule in startReplyGo.
        String banId = mModel.getCardInfor().getFid();
        if (parentId > 0) {
            banId = parentId + "";
        }
        // Builds a forum-list module entry from the title, section id and parent id, and lets
        // ModuleManager open it.
        ModuleInfo moduleInfo = XsPage.FORUM_LIST.toModuleInfo(title, banId, parentId);
        ModuleManager.skip(view.getContext(), moduleInfo);
    }

    @Override
    public void SpikChapter(String pid) {

    }

    @Override
    public void showMoreMenu(final Activity activity, View targetView) {
        // Rebuilds the items right before showing, so lock, share, hide and collection labels
        // reflect the card's current state.
        productMenuData(activity);

        MoreMenuPopup.show(activity, mMenuItems, new MoreMenuPopup.OnMenuClickListener() {
            @Override
            public void onChangeFontSizeClick(int fontSizePosition) {
                // The popup's font size change is forwarded to FontMode by position.
                FontMode.notify(fontSizePosition);
            }
        });
    }

    @Override
    public void choosePk(String vistorId, final Runnable runnable) {
        // Dispatches on the side stored by setPkYesOrNo; any value other than "1" or "2" sends no
        // request and never runs the runnable.
        if ("1".equals(mPkYesOrNo)) {
            chooseYes(vistorId, runnable);
        } else if ("2".equals(mPkYesOrNo)) {
            chooseNo(vistorId, runnable);
        }
    }

    /**
     * Derives whole-number percentages from the string vote counts and stores them back as
     * strings. The no percent is truncated and the yes percent is the remainder, so the two
     * normally sum to 100. For example, no=1 and yes=2 give total 3, no 33 and yes 67.
     */
    private void updatePercent() {
        PKHostBean mHost = mModel.getCardInfor().getpKHostBean();
        int pkNo = CardDataUtil.StringToInteger(mHost.getPkNoCount());
        int pkYes = CardDataUtil.StringToInteger(mHost.getPkYesCount());
        int total = pkNo + pkYes;
        int pkNoPercent = (int) ((pkNo * 1.0f / total) * 100);
        int pkYesPercent = 100 - pkNoPercent;
        // When the no share truncates to 0, yes is computed from its own ratio instead of 100
        // minus 0. For example, no=0 and yes=4 give yes 100, while no=1 and yes=199 give no 0 and
        // yes 99.
        if (pkNoPercent == 0) {
            pkYesPercent = (int) ((pkYes * 1.0f / total) * 100);
        }
        mHost.setPkYesPercent(pkYesPercent + "");
        mHost.setPkNoPercent(pkNoPercent + "");
    }

    /**
     * Fills mMenuItems in display order: items open to everyone come first (collect, share, night
     * mode, report), then admin-only items, with font size setting placed between the admin items.
     * The card's islock, is_share and hide flags pick which of each paired lock, share and guest
     * item is shown.
     */
    private void productMenuData(final Activity activity) {
        mMenuItems.clear();
        // True when the card is locked (islock "1"); it is handed to the collection and share item
        // producers.
        boolean defaultIsAvailable = "1".equals(mModel.getCardInfor().getIslock());
        ICardMenuItem item;
        /*------------------------- 所有人都有的功能 start-------------------------*/
        /**
         * 收藏
         */
        item = mMoreMenuHelper.produceCollectionItem(
                mModel.getCardInfor().getHaveCollection(),
                defaultIsAvailable,
                new CardMenuItem.OnItemClickListener() {
                    @Override
                    public void onItemClick(String itemText) {
                        // Collection handling checks for guests on click rather than when the menu
                        // is built.
                        handleCollection(activity, mModel.getCardInfor());
                    }
                });
        mMenuItems.add(item);

        /**
         * 分享
         */
        if ("1".equals(mModel.getCardInfor().getIs_share())) {
            item = mMoreMenuHelper.produceShareItem(defaultIsAvailable, new CardMenuItem.OnItemClickListener() {
                @Override
                public void onItemClick(String itemText) {
                    // The user share item only appears when the card's is_share flag is "1".
                    mCardDetailDataHelper.handleShare(activity, mModel.getCardInfor(), ShareType.FORUM);
                }
            });
            mMenuItems.add(item);
        }

        /**
         * 日夜间模式切换
         */
        item = mMoreMenuHelper.produceNightModeItem(new CardMenuItem.OnItemClickListener() {
            @Override
            public void onItemClick(String itemText) {
                //进行日夜模式切换
                handleNightMode(activity, mModel.getCardInfor());
            }
        });
        // The night mode handler casts the activity to NewCardDetailActivity, so this menu must
        // only be shown from that activity.
        mMenuItems.add(item);

        /**
         * 帖子举报
         * 非HR版块：按马甲名比较，不是自己的帖子显示
         * HR版块：按用户名比较，不是自己的帖子显示
         */
        boolean canReport;
        // For normal sections, report is offered only when the card author's mask name differs
        // from the current user's mask name.
        if (!mModel.getCardInfor().getMaskName().equals(NickInfo.getMaskName())) {
            //非当前人发的帖子
            canReport = true;
        } else {
            canReport = false;
        }
        // For HR cards the mask-name result is overridden by a case-insensitive compare against
        // the login user name. For example, author "Li" and user "li" hide the report item.
        if (mModel.getCardInfor().isHR()) {
            //HR版块
            if (!mModel.getCardInfor().getMaskName().toLowerCase().equals(UserInfo.getUserName().toLowerCase())) {
                canReport = true;
            } else {
                canReport = false;
            }
        }
        if (canReport) {
            item = mMoreMenuHelper.produceReportItem(new CardMenuItem.OnItemClickListener() {
                @Override
                public void onItemClick(String itemText) {
                    // Guests who tap report go to login instead of the report screen.
                    if (GuestUtil.ifGuestGoToLogin(activity)) return;
                    //举报功能
                    Intent bbsInformIntent = ActivitySkipUtils.getBBSInformIntent(activity, mRequestCardParameter.getTid(), "", "",
                            mModel.getCardInfor().getFid(), NickInfo.getMaskId(), mModel.getCardInfor().getCardTopic().getMaskId());
                    // The thread-level report passes an empty pid, unlike handleReport, which
                    // sends the topic pid.
                    activity.startActivity(bbsInformIntent);
                }
            });

            mMenuItems.add(item);
        }
        /*------------------------- 所有人都有的功能 end-------------------------*/

        /*------------------------- 管理员才有的功能 start-------------------------*/
        boolean isAdminFlag = false;
        /**
         * 判断当前是否是管理员 只有是管理员的时候才有下面的操作
         *
         * 加上开关,UserInfo.getOpenAdminSwitch()
         *
         */
        if (UserInfo.isAdmin(false) && UserInfo.getOpenAdminSwitch()) {
            // Admin items need both the admin role and the admin switch being on; either one alone
            // hides all admin items.
            isAdminFlag = true;
        }
        if (isAdminFlag) {
            /**
             * 推荐此文
             */
            item = mMoreMenuHelper.produceAdminRecommendItem(new CardMenuItem.OnItemClickListener() {
                @Override
                public void onItemClick(String itemText) {
                    handleAdminRecommend(activity, mModel.getCardInfor());
                }
            });
            mMenuItems.add(item);
        }

        /**
         * 管理员删除与普通用户删除
         */
        boolean canDelete = BbsAuthority.DELETE.isAllowable(mModel.getCardInfor().getFid(), mModel.getCardInfor().getTclass()) &&
                String.valueOf(UserInfo.getUserId()).equals(mModel.getCardInfor().getCardTopic().getUid());
        // Delete is offered to admins, or to users who have delete authority for the card's fid
        // and tclass and whose user id equals the topic's uid.
        if (isAdminFlag || canDelete) {
            // Copied into a final local so the click listener records whether the delete was
            // offered through the admin path.
            final boolean deleteAsAdmin = isAdminFlag;
            item = mMoreMenuHelper.produceAdminDeleteCardItem(new CardMenuItem.OnItemClickListener() {
                @Override
                public void onItemClick(String itemText) {
                    deleteCard(activity, deleteAsAdmin);
                }
            });
            mMenuItems.add(item);
        }

        /**
         * 关闭论坛帖子
         */
        if (isAdminFlag && !"1".equals(mModel.getCardInfor().getIslock())) {
            // Exactly one of the lock and unlock items appears, chosen by whether islock is "1".
            item = mMoreMenuHelper.produceLockCardItem(new CardMenuItem.OnItemClickListener() {
                @Override
                public void onItemClick(String itemText) {
                    handleAdminLock(activity, mModel.getCardInfor(), "setup");
                }
            });
            mMenuItems.add(item);
        }

        /**
         * 取消论坛帖子关闭
         */
        if (isAdminFlag && "1".equals(mModel.getCardInfor().getIslock())) {
            item = mMoreMenuHelper.produceNotLockCardItem(new CardMenuItem.OnItemClickListener() {
                @Override
                public void onItemClick(String itemText) {
                    handleAdminLock(activity, mModel.getCardInfor(), "cancel");
                }
            });
            mMenuItems.add(item);
        }

        /**
         * 访客可见
         */
        if (isAdminFlag && "1".equals(mModel.getCardInfor().getHide())) {
            // A hidden card (hide "1") offers making it visible to guests, which sends "cancel";
            // otherwise the item sends "setup" to hide it.
            item = mMoreMenuHelper.produceGuestVisibleItem(new CardMenuItem.OnItemClickListener() {
                @Override
                public void onItemClick(String itemText) {
                    handleAdminGuest(activity, mModel.getCardInfor(), "cancel");
                }
            });
            mMenuItems.add(item);
        }

        /**
         * 访客不可见
         */
        if (isAdminFlag && !"1".equals(mModel.getCardInfor().getHide())) {
            item = mMoreMenuHelper.produceGuestNotVisibleItem(new CardMenuItem.OnItemClickListener() {
                @Override
                public void onItemClick(String itemText) {
                    handleAdminGuest(activity, mModel.getCardInfor(), "setup");
                }
            });
            mMenuItems.add(item);
        }

        /**
         * 非分享
         */
        if (isAdminFlag && !"1".equals(mModel.getCardInfor().getIs_share())) {
            // Admin share items are the inverse of is_share: an unshared card offers "setup" and a
            // shared one offers "cancel".
            item = mMoreMenuHelper.produceAdminShareItem(new CardMenuItem.OnItemClickListener() {
                @Override
                public void onItemClick(String itemText) {
                    handleAdminShare(activity, mModel.getCardInfor(), "setup");
                }
            });
            mMenuItems.add(item);
        }

        /**
         * 分享
         */
        if (isAdminFlag && "1".equals(mModel.getCardInfor().getIs_share())) {
            item = mMoreMenuHelper.produceAdminNotShareItem(new CardMenuItem.OnItemClickListener() {
                @Override
                public void onItemClick(String itemText) {
                    handleAdminShare(activity, mModel.getCardInfor(), "cancel");
                }
            });
            mMenuItems.add(item);
        }

        /**
         * 热门评论设置
         */
        if (isAdminFlag) {
            // The current nohot value lets the item producer show the matching label; the click
            // toggles it in handleAdminSetHotComments.
            item = mMoreMenuHelper.produceAdminSetHotComments(mModel.getCardInfor().getNohot(), new CardMenuItem.OnItemClickListener() {
                @Override
                public void onItemClick(String itemText) {
                    handleAdminSetHotComments(mModel.getCardInfor());
                }
            });
            mMenuItems.add(item);
        }

        /**
         * 24热榜设置
         */
        if (isAdminFlag) {
            // The current disableTop value lets the item producer show the matching 24-hour
            // ranking label.
            item = mMoreMenuHelper.produceAdminSet24HourRanking(mModel.getCardInfor().getDisableTop(),
                    new CardMenuItem.OnItemClickListener() {
                        @Override
                        public void onItemClick(String itemText) {
                            handleAdminSet24HourRanking(mModel.getCardInfor());
                        }
                    });
            mMenuItems.add(item);
        }

        /**
         * 只看巡检地址
         */
        if (isAdminFlag) {
            item = mMoreMenuHelper.produceAdminSetPatrol(new CardMenuItem.OnItemClickListener() {
                @Override
                public void onItemClick(String itemText) {
                    //只看巡检地址
                    if (itemText.equals(ResourceUtil.getString(R.string.card_menu_view_patrol))) {
                        handleAdminPatrol();
                    } else if (itemText.equals(ResourceUtil.getString(R.string.card_menu_view_patrol_close))) {
                        handleAdminPatrolClose();
                    }
                }
            });
            mMenuItems.add(item);
        }

        /**
         * 字体设置
         */
        CardMenuItem.OnItemClickListener fontListener = new CardMenuItem.OnItemClickListener() {
            @Override
            public void onItemClick(String itemText) {
                // Opens the font dialog on click; this entry is added for every user.
                FontSettingDialog fontSettingDialog = new FontSettingDialog(activity);
                fontSettingDialog.show();
            }
        };
        item = mMoreMenuHelper.produceFontSizeSetting(fontListener);
        mMenuItems.add(item);

        /**
         * 标签管理
         */
        if (isAdminFlag) {
            item = mMoreMenuHelper.produceSetLabelItem(new CardMenuItem.OnItemClickListener() {
                @Override
                public void onItemClick(String itemText) {
                    CardInfoBean cardInfor = mModel.getCardInfor();
                    // A card with a non-empty gid belongs to a group, so label management opens in
                    // group mode; otherwise it opens in forum mode.
                    if (!TextUtils.isEmpty(cardInfor.getGid())) {
                        MarkManageActivity.startFromGroup(activity, cardInfor.getTid());
                    } else {
                        MarkManageActivity.startFromForum(activity, cardInfor.getTid());
                    }
                }
            });
            mMenuItems.add(item);
        }
        /*------------------------- 管理员才有的功能 end-------------------------*/
    }

    //访客可见
    private void handleAdminGuest(final Activity context, final CardInfoBean mCardInfor, final String doWhat) {
        // Sets guest visibility through the server. Only a success updates the local flag: "setup"
        // stores hide "1" and any other action stores "0", then the list refreshes so the next
        // menu shows the opposite item.
        mView.showProgress();
        ManagerRequest.requestForumGuestHideManager(context,
                mCardInfor.getTid(), doWhat, new ZBaseCallImpl<JSONObject>() {
                    @Override
                    public void onResponseClass(@NonNull JSONObject response) {
                        super.onResponseClass(response);
                        mView.hideRequestProgress();
                        mCardInfor.setHide("setup".equals(doWhat) ? "1" : "0");
                        ToastEngine.$(R.string.card_handle_success);
                        mView.notifyDataSetChanged();
                    }

                    @Override
                    public void onErrorResponse(int errorCode, @NonNull String errorMsg) {
                        super.onErrorResponse(errorCode, errorMsg);
                        mView.hideRequestProgress();
                        ToastEngine.$(errorMsg);
                    }
                });
    }

    //帖子关闭
    private void handleAdminLock(final Activity context, final CardInfoBean mCardInfor, final String doWhat) {
        // Locks or unlocks the thread; on success "setup" stores islock "1" and anything else "0".
        // The list is not refreshed here, and the next productMenuData call reads the new value.
        mView.showProgress();
        ManagerRequest.requestForumLockCardManager(context,
                mCardInfor.getTid(), doWhat, new ZBaseCallImpl<JSONObject>() {
                    @Override
                    public void onErrorResponse(int errorCode, @NonNull String errorMsg) {
                        super.onErrorResponse(errorCode, errorMsg);
                        mView.hideRequestProgress();
                        ToastEngine.$(errorMsg);
                    }

                    @Override
                    public void onResponseClass(@NonNull JSONObject response) {
                        super.onResponseClass(response);
                        mView.hideRequestProgress();
                        if ("setup".equals(doWhat)) {
                            mCardInfor.setIslock("1");
                        } else {
                            mCardInfor.setIslock("0");
                        }
                        ToastEngine.$(R.string.card_handle_success);
                    }
                });
    }

    //设置分享
    private void handleAdminShare(final Activity context, final CardInfoBean mCardInfor, final String doWhat) {
        // Toggles whether the thread may be shared. The local is_share flag is changed only after
        // the server succeeds, which then decides both the user share item and the admin share
        // item.
        mView.showProgress();
        ManagerRequest.requestForumShareManager(context,
                mCardInfor.getTid(), doWhat, new ZBaseCallImpl<JSONObject>() {
                    @Override
                    public void onErrorResponse(int errorCode, @NonNull String errorMsg) {
                        super.onErrorResponse(errorCode, errorMsg);
                        mView.hideRequestProgress();
                        ToastEngine.$(errorMsg);
                    }

                    @Override
                    public void onResponseClass(@NonNull JSONObject response) {
                        super.onResponseClass(response);
                        mView.hideRequestProgress();
                        if ("setup".equals(doWhat)) {
                            mCardInfor.setIs_share("1");
                        } else {
                            mCardInfor.setIs_share("0");
                        }
                        ToastEngine.$(R.string.card_handle_success);
                        mView.notifyDataSetChanged();
                    }
                });
    }

    //设置热门评论
    private void handleAdminSetHotComments(final CardInfoBean mCardInfor) {
        // Toggles hot comments: a current nohot of "1" sends "0" and any other value sends "1".
        // The stored value is whatever the response's nohot says, defaulting to "0", and that also
        // chooses the toast before everything is reloaded.
        mView.showProgress();
        CardRequest.reqAdminSetHotComments(mCardInfor.getTid(),
                "1".equals(mCardInfor.getNohot()) ? "0" : "1",
                new ZBaseCallImpl<JSONObject>() {
                    @Override
                    public void onResponseClass(@NonNull JSONObject response) {
                        super.onResponseClass(response);
                        String nohot = response.optString("nohot", "0");
                        mCardInfor.setNohot(nohot);
                        //提示文案
                        if ("0".equals(nohot)) {
                            mView.showToast(ResourceUtil.getString(R.string.cancel_hot_comments_scuccess));
                        } else {
                            mView.showToast(ResourceUtil.getString(R.string.hot_comments_scuccess));
                        }
                        refreshDatasAll();
                    }

                    @Override
                    public void onErrorResponse(int errorCode, @NonNull String errorMsg) {
                        super.onErrorResponse(errorCode, errorMsg);
                        mView.showToast(errorMsg);
                    }

                    @Override
                    public void onRequestAfter() {
                        super.onRequestAfter();
                        // onRequestAfter hides progress for both success and error, so the other
                        // callbacks here do not hide it themselves.
                        mView.hideRequestProgress();
                    }
                }
        );
    }

    //设置24热榜
    private void handleAdminSet24HourRanking(final CardInfoBean mCardInfor) {
        // Toggles 24-hour ranking: disableTop "1" sends "cancel" and anything else sends "setup".
        // The new value comes from response data.disableTop, and when data is missing the local
        // value stays unchanged.
        mView.showProgress();
        CardRequest.reqAdminSet24Hour(mCardInfor.getTid(),
                "1".equals(mCardInfor.getDisableTop()) ? "cancel" : "setup",
                new ZBaseCallImpl<JSONObject>() {
                    @Override
                    public void onResponseClass(@NonNull JSONObject response) {
                        super.onResponseClass(response);
                        JSONObject data = response.optJSONObject("data");
                        if (data != null) {
                            String disableTop = data.optString("disableTop", "0");
                            mCardInfor.setDisableTop(disableTop);
                        }
                        mView.showToast(ResourceUtil.getString(R.string.card_handle_success));
                        refreshDatasAll();
                    }

                    @Override
                    public void onErrorResponse(int errorCode, @NonNull String errorMsg) {
                        super.onErrorResponse(errorCode, errorMsg);
                        mView.showToast(errorMsg);
                    }

                    @Override
                    public void onRequestAfter() {
                        super.onRequestAfter();
                        mView.hideRequestProgress();
                    }
                }
        );
    }

    /**
     * 获取分享的正文
     */
    public String getAdduction(Context context) {
        // Builds the share summary: it splits the topic content into segments and keeps only text
        // segments. Each segment adds at most 300 characters, and the whole result is cut to 300
        // and prefixed with a mark built from "1", the author's mask name and the topic's creation
        // time.
        StringBuilder adductionData = new StringBuilder();
        String content = mModel.getCardInfor().getCardTopic().getContent();
        List<ContentHandleManager.TextMediaDataBean> mTextMediaBeans = ContentHandleManager.handleXsContentAll(context,
                content, new HtmlCompat.SimpleSpanDataGetter() {
                    @Override
                    public Bundle getArgument() {
                        Bundle bundle = new Bundle();
                        // The parser receives the current text font size through this bundle.
                        bundle.putFloat("textSize", FontMode.getFontMode().getTextFontSize());
                        return bundle;
                    }
                });
        for (ContentHandleManager.TextMediaDataBean textMediaDataBean : mTextMediaBeans) {
            // 只取文本类型
            if (textMediaDataBean.type != 0) continue;
            String text = textMediaDataBean.data.toString();
            int length = text.length();
            // Segments shorter than 300 are appended whole and longer ones are cut to their first
            // 300 characters. For example, segments of 200 and 250 characters join to 450 and are
            // then cut to 300.
            if (length < 300) {
                adductionData.append(text);
            } else {
                adductionData.append(text, 0, 300);
            }
            // A segment longer than 300 stops the loop because the total is already full; a
            // segment of exactly 300 does not stop it, but the final cut still caps the result.
            if (text.length() > 300) {
                break;
            }
        }
        String allText = adductionData.toString();
        int allLength = allText.length();
        // Math.min keeps substring within range when the collected text is shorter than 300.
        int minLength = Math.min(allLength, 300);
        adductionData = new StringBuilder(allText.substring(0, minLength));
        String mark = CardDataUtil.getAdductionMark("1", mModel.getCardInfor().getMaskName(),
                mModel.getCardInfor().getCardTopic().getcTime());
        return mark + adductionData.toString();
    }

    //推荐此文
    private void handleAdminRecommend(final Activity context, final CardInfoBean mCardInfor) {
        // Packs the card's tid, board name, class name, title, reply and view counts, type
        // "forum", detail URL, section list URL and raw topic content, then opens the admin
        // recommend screen with them.
        SkipAdminRecommendParam skipAdminRecommendParam = new SkipAdminRecommendParam();
        skipAdminRecommendParam.setTid(mCardInfor.getTid());
        skipAdminRecommendParam.setCategory(mCardInfor.getBoardName());
        skipAdminRecommendParam.setTclassName(mCardInfor.getTclassName());
        skipAdminRecommendParam.setTitle(mCardInfor.getTitle());
        skipAdminRecommendParam.setReplyCount(mCardInfor.getReplycount());
        skipAdminRecommendParam.setType("forum");
        skipAdminRecommendParam.setViewCount(mCardInfor.getViewCount());
        String mIntrodution = UrlManager.phpUrlNoUser("forum", "Detail", "index", "id", mCardInfor.getTid());
        String mCateLink = UrlManager.phpUrlForum("List", "index", "class", mCardInfor.getFid());
        String mShareDescribe = mCardInfor.getCardTopic().getContent();
        skipAdminRecommendParam.setCateLink(mCateLink);
        skipAdminRecommendParam.setUrl(mIntrodution);
        skipAdminRecommendParam.setDesc(mShareDescribe);
        ActivitySkipUtils.recommendArticleSkip(context, skipAdminRecommendParam);
    }

    //切换排序
    private void handleOrder(final Activity context, final CardInfoBean mCardInfor) {
        // Marks the current data for clearing before changeOrder, so the reordered list does not
        // mix with rows already loaded.
        mRequestCardParameter.setClearData(true);
        changeOrder(1, false);
    }

    //收藏
    private void handleCollection(final Activity context, final CardInfoBean mCardInfor) {
        // Guests are sent to login. Otherwise the server's haveCollection reply, defaulting to
        // "0", sets the flag and picks the added or removed toast.
        if (GuestUtil.ifGuestGoToLogin(context)) return;
        CardRequest.reqAddCollection(
                mCardInfor.getTid(), NickInfo.getMaskId(), "forum", new ZBaseCallImpl<JSONObject>() {
                    @Override
                    public void onResponseClass(@NonNull JSONObject response) {
                        super.onResponseClass(response);
                        String haveCollection = response.optString("haveCollection", "0");
                        mCardInfor.setHaveCollection(haveCollection);
                        //提示文案
                        if (haveCollection.equals("0")) {
                            mView.showToast(ResourceUtil.getString(R.string.cancel_collection_scuccess));//取消收藏成功
                        } else {
                            mView.showToast(ResourceUtil.getString(R.string.collection_scuccess));//收藏成功
                        }
                        mView.notifyDataSetChanged();
                    }

                    @Override
                    public void onErrorResponse(int errorCode, @NonNull String errorMsg) {
                        super.onErrorResponse(errorCode, errorMsg);
                        mView.showToast(errorMsg);
                    }
                }
        );
    }

    //查看作者所有贴
    private void handleViewAuthorOnly(final Activity context, final CardInfoBean mCardInfor) {
        // Sets a temp flag for the receiving page and broadcasts the topic pid so listeners switch
        // to the author's posts only.
        AppPublicsManager.get().addTempData("view_author_only", true); //页面获取temp
        Broadcast.VIEW_ONLY_AUTHOR.send("pid", mCardInfor.getCardTopic().getPid()); //广播通知
    }

    /**
     * 点赞
     */
    private void handlePraise(final Activity context, final CardInfoBean mCardInfor) {
        // Guests go to login. A card whose istips is "1" only gets a toast; otherwise a like
        // request is sent, and on success istips becomes "1" and the like count grows by one.
        if (GuestUtil.ifGuestGoToLogin(context)) return;

        if (mCardInfor.getIstips().equals("1")) {
            mView.showToast(ResourceUtil.getString(R.string.has_praise));//已点赞
        } else {
            CardRequest.reqForumClickALike(mCardInfor.getTid(), NickInfo.getMaskId(), "", "", new ZBaseCallImpl<JSONObject>() {
                @Override
                public void onResponseClass(@NonNull JSONObject response) {
                    super.onResponseClass(response);
                    mCardInfor.setIstips("1");
                    // An empty ding becomes "1"; otherwise the count is parsed and increased. For
                    // example, "5" becomes "6".
                    if (TextUtils.isEmpty(mCardInfor.getDing())) {
                        mCardInfor.setDing("1");
                    } else {
                        String ding = CardDataUtil.StringToInteger(mCardInfor.getDing()) + 1 + "";
                        mCardInfor.setDing(ding);
                    }
                    mView.showToast(ResourceUtil.getString(R.string.card_praise_success));//点赞成功
                    mView.notifyDataSetChanged();
                }

                @Override
                public void onErrorResponse(int errorCode, @NonNull String errorMsg) {
                    super.onErrorResponse(errorCode, errorMsg);
                    mView.showToast(errorMsg);
                }
            });
        }
    }

    //查看全部的帖子
    private void handleViewAll(final Activity context, final CardInfoBean mCardInfor) {
        // Clears the author-only temp flag and broadcasts an empty pid, which listeners treat as
        // showing every post.
        AppPublicsManager.get().addTempData("view_author_only", false);  //获取数据
        Broadcast.VIEW_ONLY_AUTHOR.send("pid", "");  //通知修改
    }

    //举报
    private void handleReport(final Activity context, final CardInfoBean mCardInfor) {
        // Reports the topic post, passing its pid and author mask id together with the reporter's
        // mask id.
        Intent intent = ActivitySkipUtils.getBBSInformIntent(context, mCardInfor.getTid(),
                mCardInfor.getCardTopic().getPid(), "", mCardInfor.getFid(), NickInfo.getMaskId(),
                mCardInfor.getCardTopic().getMaskId());
        context.startActivity(intent);
    }

    //进行日夜模式切换
    private void handleNightMode(final Activity context, final CardInfoBean mCardInfor) {
        ((NewCardDetailActivity) context).changeDayNightMode();
    }

    //只看巡检地址
    private void handleAdminPatrol() {
        // Turns patrol-only view on: the temp flag is stored first, then the broadcast carries
        // adminCheck "1"; handleAdminPatrolClose sends "0".
        AppPublicsManager.get().addTempData("view_patrol_only", true);
        Broadcast.VIEW_ONLY_PATROL.send("adminCheck", String.valueOf(1));
    }

    private void handleAdminPatrolClose() {
        AppPublicsManager.get().addTempData("view_patrol_only", false);
        Broadcast.VIEW_ONLY_PATROL.send("adminCheck", String.valueOf(0));
    }

    // ----------------------------------  以下请求列表数据的接口该卡片不需要 hwa ---------------
    @Override
    protected void doLoadPreDatasHwa() {

    }

    /**
     * Loading earlier or more pages is a no-op for this card, so only the initial request fills
     * it.
     */
    @Override
    protected void doLoadMoreDatasHwa() {

    }

    /**
     * Stores the side that choosePk and the reply intent will use; the value is not checked here.
     */
    @Override
    public void setPkYesOrNo(String pkYesOrNo) {
        mPkYesOrNo = pkYesOrNo;
    }

    @Override
    public String getPkYesOrNo() {
        return mPkYesOrNo;
    }
}
