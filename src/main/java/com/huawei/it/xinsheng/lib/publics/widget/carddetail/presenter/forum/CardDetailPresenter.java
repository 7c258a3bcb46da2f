/*
 * Drives the forum post detail screen on top of BaseCardDetailPresenter, reading and changing the
 * loaded post through mModel.getCardInfor(). On the first request it looks up the post's section
 * in BbsCache to set parentId, areName and mFid, then shows the title and reply count. goToList
 * relies on that lookup, so firstRequestWork must run before it. Each call to showMoreMenu
 * rebuilds the menu from the post's flags (lock, share, hide, collection, praise, expiry) and the
 * user's role (guest, admin switch, author). Each menu action sends a request through CardRequest
 * or ManagerRequest, and its callback writes the result back into the same CardInfoBean before
 * redrawing, refreshing or broadcasting.
 */
package com.huawei.it.xinsheng.lib.publics.widget.carddetail.presenter.forum;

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
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.ViewHolderType;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BaseCardModel;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BasePartDefinition;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.CardInfoBean;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.CardMenuItem;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.HistoreyDatabean;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.PersonalResult;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.ThreadParams;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.contract.CardDetailContract;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.interfaces.ICardMenuItem;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.model.CardDetailModel;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.model.CardRequest;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.model.ManagerRequest;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.partdefinition.ContentPartDefinition;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.partdefinition.HeaderPartDefinition;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.popupwindow.MoreMenuPopup;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.presenter.BaseCardDetailPresenter;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.presenter.CardMoreMenuHelper;
import com.huawei.it.xinsheng.lib.publics.widget.picselect.PhotoBean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import z.td.component.constant.Broadcast;
import z.td.component.manager.text.HtmlCompat;
import z.td.component.manager.toast.ToastEngine;
import z.td.component.protocol.publics.callback.impl.ZBaseCallImpl;
import z.td.component.utils.ResourceUtil;

/**
 *<pre>
 *  Description:详情页面的业务实现类
 *
 * </pre>
 */

public class CardDetailPresenter extends BaseCardDetailPresenter {
    /**
     * Passed as the "weekend_photos" extra when startReply opens the reply screen.
     */
    private ArrayList<PhotoBean> photos = null;
    /**
     * Parent section id of the post's section, copied from BbsCache in initImportantData. It stays
     * 0 until then, and goToList reads 0 as "no parent" and uses the post's own fid.
     */
    protected int parentId;

    /**
     * Section name used for the title and the list screen. When the parent section counts as admin
     * it holds the parent section's name instead.
     */
    protected String areName;

    /**
     * Builds each CardMenuItem for the more-menu from the flags passed in.
     */
    private CardMoreMenuHelper mMoreMenuHelper = new CardMoreMenuHelper();
    /**
     * Cleared and refilled by productMenuData each time the menu opens, so items never pile up
     * across openings. The 10 is only an initial capacity.
     */
    private List<ICardMenuItem> mMenuItems = new ArrayList<>(10);
    /**
     * Fid of the cached section found for the post. It is set only when BbsCache has that section.
     */
    private String mFid;

    public CardDetailPresenter(Context context, String tokenId, CardDetailContract.View view, ThreadParams threadParams) {
        super(context, tokenId, view, threadParams);
    }

    /**
     * Returns a CardDetailModel built on the given context as this presenter's BaseCardModel.
     */
    @Override
    protected BaseCardModel createMode(Context context) {
        return new CardDetailModel(context);
    }

    @Override
    protected void firstRequestWork() {
        // Section data must be resolved first because the title below prefers areName.
        initImportantData();
        String title = areName;
        // Falls back to the board name when the section was not cached or its name is empty.
        if (TextUtils.isEmpty(title))
            title = mModel.getCardInfor().getBoardName();
        //设置主题
        mView.setTitle(title, mModel.getCardInfor().getBoardLogo());
        //设置回复数量
        mView.setReplyCount(mModel.getCardInfor().getReplycount());
    }


    @Override
    public void recycler() {
        // Runs the base teardown, then saves the reading position as forum browsing history.
        super.recycler();
        //添加到历史记录
        insertHistory();
    }

    /**
     * 记录访问的帖子
     */
    private void insertHistory() {
        // Nothing is saved when no post was loaded.
        if (mModel.getCardInfor() != null) {
            String pid = getFirstVisiblePid();
            HistoreyDatabean history;
            // In inverted order a blank bean is used, so only the pid and the order flag are
            // stored. In normal order the view's first visible item bean is used, and if that is
            // null nothing is saved.
            if (isInvertOrder)
                history = new HistoreyDatabean();
            else
                history = mView.getFirstVisibleItemIndex();
            if (history != null) {
                history.setPid(pid);
                history.setInvertOrder(isInvertOrder);
                //把用户操作信息封装
                PersonalResult bean = PersonalResult.create(mRequestCardParameter.getTid(), mModel.getCardInfor(), history);
                //保存
                HistoryType.FORUM.setBrowser(bean);
            }
        }
    }

    private String getFirstVisiblePid() {
        // Empty string is returned when no header is found.
        String pid = "";
        List<BasePartDefinition> list = mView.getCardAdapter().getData();
        int firstVisibleIndex = mView.getFirstVisiblePosition();
        // Walks backwards from the first visible row to find the nearest header row above it;
        // index 0 is never checked because the loop stops at i > 0. Example: first visible 5 with
        // a header at 3 gives that header's pid, while first visible 0 gives "".
        for (int i = firstVisibleIndex; i > 0; i--) {
            BasePartDefinition partDefinition = list.get(i);
            if (partDefinition.getViewType() == ViewHolderType.TYPE_HEADER) { //标题栏
                HeaderPartDefinition headerPartDefinition = (HeaderPartDefinition) partDefinition;
                pid = headerPartDefinition.data.getPid();
                break;
            }
        }
        return pid;
    }

    private void initImportantData() {
        // Looks up the section by the post's fid; a null result leaves parentId, areName and mFid
        // unchanged.
        BbsSectionBean bean = BbsCache.getAll().getSectionById(mModel.getCardInfor().getFid());
        if (bean != null) {
            parentId = bean.getParent_id();
            areName = bean.getName();
            mFid = bean.getFid();
            // When the parent section is an admin section, the display name becomes the parent's
            // name, looked up by the parent id turned into a string.
            if (ConfigInfoManager.Companion.isAdmin(parentId)) {
                BbsCache instance = BbsCache.getAll();
                areName = instance.getSectionNameById("" + parentId);
            }
        }

        // Runs whether or not the section was found. A match marks the post as HR, which later
        // changes the report rule in productMenuData, and also stores a global "isHR" flag.
        if (ConfigInfoManager.Companion.isAdmin(mFid)) {
            mModel.getCardInfor().setHR(true);
            AppPublicsManager.get().addTempData("isHR", new Boolean(true));
        }


    }

    @Override
    public void startReply(Activity context, Fragment fragment) {
        //是gues就跳转去登录
        if (GuestUtil.ifGuestGoToLogin(context)) {
            return;
        }

        //否则看看自己有没有被加干预名单
        if (BanInfoManager.checkBannedAndToast(context)) {
            return;
        }

        // An islock value of "1" means the post is locked.
        if ("1".equals(mModel.getCardInfor().getIslock())) {
            ToastEngine.$(R.string.card_lock_cant_reply);
        } else {
            String fid = mModel.getCardInfor().getFid();
            // Reply permission is checked against both the section fid and the post's tclass.
            if(!BbsAuthority.REPLY.isAllowable(fid,mModel.getCardInfor().getTclass())){
                ToastEngine.$(R.string.card_no_reply_card);
                return;
            }
            CardInfoBean cardInfoBean = mModel.getCardInfor();
            Intent intent =  ActivitySkipUtils.getBBSReplyCardIntent(context,cardInfoBean , null);
            // Marks the reply as coming from this screen and attaches photos.
            intent.putExtra("weekend", "1");
            intent.putExtra("weekend_photos", photos);
            // Started from the fragment so the result code 200 comes back to the fragment. The
            // quote item in the menu uses the same code but starts from the activity.
            fragment.startActivityForResult(intent, 200);
        }
    }

    @Override
    public void goToList(View view) {
        // The global area info always gets the board name, even when the list title below is
        // replaced.
        ForumInfo.setAreaInfo(mModel.getCardInfor().getBoardName());
        String areaName = mModel.getCardInfor().getBoardName();
        // For a post under an admin parent section, the list is titled with the parent's name held
        // in areName.
        if (ConfigInfoManager.Companion.isAdmin(parentId)) {
            areaName = areName;
        }
        String Id = mModel.getCardInfor().getFid();
        // A positive parentId opens the parent section's list instead of the post's own section.
        // Example: parentId 12 gives id "12", and 0 keeps the post's fid.
        if (parentId > 0) {
            Id = parentId + "";
        }
        ModuleInfo info = XsPage.FORUM_LIST.toModuleInfo(areaName, Id, parentId);
        ModuleManager.skip(view.getContext(), info);
    }


    /**
     * Empty body, so the runnable passed in is not run by this presenter.
     */
    @Override
    public void choosePk(String mId, Runnable runnable) {

    }

    @Override
    public void showMoreMenu(Activity context, View view) {
        //处理数据
        productMenuData(context);
        MoreMenuPopup.show(context, mMenuItems, new MoreMenuPopup.OnMenuClickListener() {
            @Override
            public void onChangeFontSizeClick(int fontIndex) {
                // A font size picked in the popup is forwarded to FontMode.
                FontMode.notify(fontIndex);
            }
        });

    }

    @Override
    public void SpikChapter(String pid) {
        // Scans the loaded rows for a content row with the given pid. A match scrolls to that row
        // and returns without any request.
        boolean isRequest = false;
        List<BasePartDefinition> datas = mView.getCardAdapter().getData();
        for (int i = 0; i < datas.size(); i++) {
            BasePartDefinition definition = datas.get(i);
            //当前页面有该pid
            if (definition.getViewType() == ViewHolderType.TYPE_CONTENT) { //内容栏
                if (pid.equals(((ContentPartDefinition) definition).data.getPid())) {
                    mView.scrollViewToCid(i);
                    return;
                }
            }
            // Set on every row that does not match, so any non-empty list without the pid leads to
            // a request.
            isRequest = true;
        }
        //没有做任何请求的时候
        if (datas.size() == 0)
            isRequest = true;

        //请求 并刷新至指定的标签
        if (isRequest) {
            // Old cached chapter data is dropped, and the serialized anchor and both current
            // bounds are set to the target pid before the reload.
            mRequestCardParameter.cleanBookItemCacheData();
            mRequestCardParameter.setIsSerialized(true);
            mRequestCardParameter.setSerializedPid(pid);
            mRequestCardParameter.setBookCurrFirstPid(pid);
            mRequestCardParameter.setBookCurrLastPid(pid);
            // Reloads with the parameters set above so the list starts at the requested pid.
            refreshDatas(false);
        }
    }


    /**
     * 准备更多菜单数据
     *
     * @param activityContext
     */
    private void productMenuData(final Activity activityContext) {
        // Cleared first so reopening the menu does not duplicate items.
        mMenuItems.clear();
        // The lock flag is passed to most item producers below.
        boolean isLock = "1".equals(mModel.getCardInfor().getIslock());
        //显示查看作者，查看全部选项
        mMenuItems.add(mMoreMenuHelper.produceViewAuthoryItem(isLock, new CardMenuItem.OnItemClickListener() {
            @Override
            public void onItemClick(String name) {
                CardInfoBean cardInfor = mModel.getCardInfor();
                // The same item carries either label, and the clicked label, compared with the
                // localized strings, decides between author-only and all posts.
                if (name.equals(ResourceUtil.getString(R.string.card_menu_view_post))) {
                    //查看作者
                    handleViewAuthorOnly(activityContext, cardInfor);
                } else if (name.equals(ResourceUtil.getString(R.string.card_menu_view_all))) {
                    //查看全部
                    handleViewAll(activityContext, cardInfor);
                }
            }
        }));

        //添加收藏
        mMenuItems.add(mMoreMenuHelper.produceCollectionItem(mModel.getCardInfor().getHaveCollection(), isLock, new CardMenuItem.OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull String name) {
                handleCollection(activityContext, mModel.getCardInfor());
            }
        }));

        //share
        String share = mModel.getCardInfor().getIs_share();
        // The share item appears only when the post's is_share is "1".
        if ("1".equals(share)) {
            mMenuItems.add(mMoreMenuHelper.produceShareItem(isLock, new CardMenuItem.OnItemClickListener() {
                @Override
                public void onItemClick(String name) {
                    mCardDetailDataHelper.handleShare(activityContext, mModel.getCardInfor(), ShareType.FORUM);
                }
            }));
        }

        //点赞
        mMenuItems.add(mMoreMenuHelper.producePraiseItem(mModel.getCardInfor().getIstips(), isLock, new CardMenuItem.OnItemClickListener() {
            @Override
            public void onItemClick(String name) {
                handlePraise(activityContext, mModel.getCardInfor());
            }
        }));

        // Sorting is offered only in the normal view, not in author-only or admin-check mode.
        if (mRequestCardParameter.getIsAuthor() == 0 && !mRequestCardParameter.getIsAdminCheck()) {
            //排序
            mMenuItems.add(mMoreMenuHelper.produceSortItem(isInvertOrder, new CardMenuItem.OnItemClickListener() {
                @Override
                public void onItemClick(String name) {
                    handleOrder(activityContext, mModel.getCardInfor());
                }
            }));
        }

        //夜间模式
        mMenuItems.add(mMoreMenuHelper.produceNightModeItem(new CardMenuItem.OnItemClickListener() {
            @Override
            public void onItemClick(String name) {
                handleNightMode(activityContext, mModel.getCardInfor());
            }
        }));

        //举报
        boolean isShowReport = true;
        //几种情况下屏蔽举报如下
        //1、自己发的帖子，自己举报自己
        if (mModel.getCardInfor().getMaskName().equals(NickInfo.getMaskName())) {
            isShowReport = false;
        }

        //2、hr的话，按用户名判断是否自己发的
        if (mModel.getCardInfor().isHR()) {
            //举报自己
            if (mModel.getCardInfor().getMaskName().toLowerCase().equals(UserInfo.getUserName().toLowerCase())) {
                isShowReport = false;
            } else {
                isShowReport = true;
            }
        }

        if (isShowReport) {
            mMenuItems.add(mMoreMenuHelper.produceReportItem(new CardMenuItem.OnItemClickListener() {
                @Override
                public void onItemClick(String name) {
                    // Guests are sent to login instead of reporting.
                    if (GuestUtil.ifGuestGoToLogin(activityContext)) {
                        return;
                    }
                    Intent intent;
                    // Reports against the host pid and the topic author's mask id, with the
                    // current user's mask id as reporter.
                    intent = ActivitySkipUtils.getBBSInformIntent(activityContext, mRequestCardParameter.getTid(),
                            mModel.getCardInfor().getHostPid(), "", mModel.getCardInfor().getFid(), NickInfo.getMaskId(),
                            mModel.getCardInfor().getCardTopic().getMaskId());
                    activityContext.startActivity(intent);
                }
            }));
        }

        //引用
        mMenuItems.add(mMoreMenuHelper.produceQuoteItem(isLock, new CardMenuItem.OnItemClickListener() {
            @Override
            public void onItemClick(String name) {
                CardInfoBean cardInfoBean = mModel.getCardInfor();
                // Guests are sent to login before quoting.
                if(GuestUtil.ifGuestGoToLogin(activityContext))return;
                // The quoted text from getAdduction is passed into the reply screen.
                Intent intent = ActivitySkipUtils.getBBSReplyCardIntent(activityContext, cardInfoBean, getAdduction(activityContext));
                activityContext.startActivityForResult(intent, 200);
            }
        }));

        //管理员开启了
        boolean isOpenAdmin = UserInfo.isAdmin(false) && UserInfo.getOpenAdminSwitch();
        if (isOpenAdmin) {
            //后台推荐
            mMenuItems.add(mMoreMenuHelper.produceAdminRecommendItem(new CardMenuItem.OnItemClickListener() {
                @Override
                public void onItemClick(@NonNull String name) {
                    handleAdminRecommend(activityContext, mModel.getCardInfor());
                }
            }));
        }

        //管理员删帖
        //自己删除自己的帖子，需要有删帖的权限
        //查看fid 这个区域是否有权限
        //查看是不是自己
        boolean isAuthority = BbsAuthority.DELETE.isAllowable(mModel.getCardInfor().getFid(), mModel.getCardInfor().getTclass());
        boolean isAuthor = false;
        if (isAuthority) {
            String uid = mModel.getCardInfor().getCardTopic().getUid();
            String userId = String.valueOf(UserInfo.getUserId());
            isAuthor = userId.equals(uid);
        }

        // Delete is shown to the author who has delete rights, or to any open admin.
        if ((isAuthority && isAuthor) || isOpenAdmin) {
            mMenuItems.add(mMoreMenuHelper.produceAdminDeleteCardItem(new CardMenuItem.OnItemClickListener() {
                @Override
                public void onItemClick(String name) {
                    // Passes the admin mode on so deleteCard can tell an admin delete from an
                    // author delete.
                    deleteCard(activityContext,isOpenAdmin);
                }
            }));
        }

        //管理员锁帖
        if (isOpenAdmin) {
            // Exactly one of lock or unlock is shown, chosen by the current islock value.
            if (!"1".equals(mModel.getCardInfor().getIslock())) {
                mMenuItems.add(mMoreMenuHelper.produceLockCardItem(new CardMenuItem.OnItemClickListener() {
                    @Override
                    public void onItemClick(String name) {
                        handleAdminLock(activityContext, mModel.getCardInfor(), "setup");
                    }
                }));
            }

            if ("1".equals(mModel.getCardInfor().getIslock())) {
                mMenuItems.add(mMoreMenuHelper.produceNotLockCardItem(new CardMenuItem.OnItemClickListener() {
                    @Override
                    public void onItemClick(String name) {
                        handleAdminLock(activityContext, mModel.getCardInfor(), "cancel");
                    }
                }));
            }

            //所有人可见
            if ("1".equals(mModel.getCardInfor().getHide())) {
                mMenuItems.add(mMoreMenuHelper.produceGuestVisibleItem(new CardMenuItem.OnItemClickListener() {
                    @Override
                    public void onItemClick(String name) {
                        handleAdminGuest(activityContext, mModel.getCardInfor(), "cancel");
                    }
                }));
            }

            // A post that is not hidden offers hiding, sent as "setup".
            if (!"1".equals(mModel.getCardInfor().getHide())) {
                mMenuItems.add(mMoreMenuHelper.produceGuestNotVisibleItem(new CardMenuItem.OnItemClickListener() {
                    @Override
                    public void onItemClick(String name) {
                        handleAdminGuest(activityContext, mModel.getCardInfor(), "setup");
                    }
                }));
            }

            //可分享
            if (!"1".equals(mModel.getCardInfor().getIs_share())) {
                mMenuItems.add(mMoreMenuHelper.produceAdminShareItem(new CardMenuItem.OnItemClickListener() {
                    @Override
                    public void onItemClick(String name) {
                        handleAdminShare(activityContext, mModel.getCardInfor(), "setup");
                    }
                }));
            }
            if ("1".equals(mModel.getCardInfor().getIs_share())) {
                mMenuItems.add(mMoreMenuHelper.produceAdminNotShareItem(new CardMenuItem.OnItemClickListener() {
                    @Override
                    public void onItemClick(String name) {
                        handleAdminShare(activityContext, mModel.getCardInfor(), "cancel");
                    }
                }));
            }
        }

        //完成招聘或者求职
        boolean isHost = (mModel.getCardInfor().getCardTopic() != null && mModel.getCardInfor().getCardTopic().getUid().equals(String.valueOf(UserInfo.getUserId())));
        //是否是人才区
        boolean isJob = mModel.isJob();
        //招聘或者求职
        boolean isTalentedPerson = mModel.isTalentedPerson();
        // An expire status of "2" marks a job post as already finished, the same value
        // handleFinishJob writes on success.
        boolean isFinished = false;
        String haveFinishRecommend = mModel.getCardInfor().getExpireDataBean().getExpire_status();
        if ("2".equals(haveFinishRecommend)) {
            isFinished = true;
        }
        // Finish is offered to an open admin or the post's host, in the job or talent area, and
        // only until the post is finished.
        if ((isOpenAdmin || isHost) && (isJob || isTalentedPerson) && !isFinished) {
            // "1" is passed for the job area and "2" otherwise.
            mMenuItems.add(mMoreMenuHelper.produceFinishRecommendItem(mModel.isJob() ? "1" : "2", new CardMenuItem.OnItemClickListener() {
                @Override
                public void onItemClick(String name) {
                    handleFinishJob(activityContext, mModel.getCardInfor());
                }
            }));
        }

        //后台管理员设置
        if (isOpenAdmin) {
            //设置热评
            mMenuItems.add(mMoreMenuHelper.produceAdminSetHotComments(mModel.getCardInfor().getNohot(), new CardMenuItem.OnItemClickListener() {
                @Override
                public void onItemClick(String name) {
                    // Toggles hot comments based on the post's current nohot value.
                    handleAdminSetHotComments(mModel.getCardInfor());
                }
            }));

            //24小时榜单（置顶帖）
            mMenuItems.add(mMoreMenuHelper.produceAdminSet24HourRanking(mModel.getCardInfor().getDisableTop(), new CardMenuItem.OnItemClickListener() {
                @Override
                public void onItemClick(String name) {
                    handleAdminSet24HourRanking(mModel.getCardInfor());
                }
            }));

            // One item carries both labels, and the clicked label decides whether patrol-only
            // viewing is turned on or off.
            mMenuItems.add(mMoreMenuHelper.produceAdminSetPatrol(new CardMenuItem.OnItemClickListener() {
                @Override
                public void onItemClick(String name) {
                    if (name.equals(ResourceUtil.getString(R.string.card_menu_view_patrol))) {
                        //只看巡查
                        handleAdminPatrol();
                    } else if (name.equals(ResourceUtil.getString(R.string.card_menu_view_patrol_close))) {
                        //关闭巡查
                        handleAdminPatrolClose();
                    }
                }
            }));
        }
        
        // 字体设置
        mMenuItems.add(mMoreMenuHelper.produceFontSizeSetting(new CardMenuItem.OnItemClickListener() {
            @Override
            public void onItemClick(String name) {
                //字号
                FontSettingDialog dialog = new FontSettingDialog(activityContext);
                dialog.show();
            }
        }));

        //设置标签
        if (isOpenAdmin) {
            final CardInfoBean infoBean = mModel.getCardInfor();
            //圈子帖不显示
            if (null == infoBean || !TextUtils.equals("circle", infoBean.getType())) {
                mMenuItems.add(mMoreMenuHelper.produceSetLabelItem(new CardMenuItem.OnItemClickListener() {
                    @Override
                    public void onItemClick(String name) {
                        CardInfoBean info = mModel.getCardInfor();
                        String gid = info.getGid();
                        // A non-empty gid opens label management for a group post, and otherwise
                        // for a forum post.
                        if (!TextUtils.isEmpty(gid)) { //是圈子推荐
                            MarkManageActivity.startFromGroup(activityContext, info.getTid());
                        } else { //论坛推荐
                            MarkManageActivity.startFromForum(activityContext, info.getTid());
                        }
                    }
                }));
            }
        }


    }


    /**
     * 处理访客
     */
    private void handleAdminGuest(final Activity activityContext, final CardInfoBean mCardInfor, final String doing) {
        // Progress is hidden in both the error and success callbacks.
        mView.showProgress();
        ManagerRequest.requestForumGuestHideManager(activityContext, mCardInfor.getTid(), doing, new ZBaseCallImpl<JSONObject>() {

            @Override
            public void onErrorResponse(int code, @NonNull String err) {
                super.onErrorResponse(code, err);
                mView.hideRequestProgress();
                ToastEngine.$(err);
            }

            @Override
            public void onResponseClass(@NonNull JSONObject response) {
                super.onResponseClass(response);
                mView.hideRequestProgress();
                // On success, "setup" stores hide "1" and any other value stores "0". The next
                // menu build then offers the opposite item.
                if ("setup".equals(doing)) {
                    mCardInfor.setHide("1");
                } else {
                    mCardInfor.setHide("0");
                }

                ToastEngine.$(R.string.card_handle_success);
                mView.notifyDataSetChanged();
            }
        });
    }


    private void handleAdminSetHotComments(final CardInfoBean mCardInfor) {
        mView.showProgress();
        // Sends "0" when nohot is currently "1", and "1" otherwise, to flip the setting.
        CardRequest.reqAdminSetHotComments(mCardInfor.getTid(),
                "1".equals(mCardInfor.getNohot()) ? "0" : "1", new ZBaseCallImpl<JSONObject>() {


                    @Override
                    public void onErrorResponse(int code, @NonNull String err) {
                        super.onErrorResponse(code, err);
                        mView.showToast(err);
                    }

                    @Override
                    public void onResponseClass(@NonNull JSONObject response) {
                        super.onResponseClass(response);
                        // The server's nohot value is stored, defaulting to "0", and it picks the
                        // toast text.
                        String no_hot = response.optString("nohot", "0");
                        mCardInfor.setNohot(no_hot);
                        if ("0".equals(no_hot)) {
                            mView.showToast(ResourceUtil.getString(R.string.cancel_hot_comments_scuccess));
                        } else {
                            mView.showToast(ResourceUtil.getString(R.string.hot_comments_scuccess));
                        }
                        // The whole list is reloaded so the comment display matches the new
                        // setting.
                        refreshDatasAll();
                    }

                    @Override
                    public void onRequestAfter() {
                        // Progress is hidden here instead of in each result branch.
                        super.onRequestAfter();
                        mView.hideRequestProgress();
                    }
                });
    }

    /**
     * 24小时榜单
     *
     * @param mCardInfor
     */
    private void handleAdminSet24HourRanking(final CardInfoBean mCardInfor) {
        mView.showProgress();
        // A disableTop value of "1" sends "cancel", and anything else sends "setup".
        CardRequest.reqAdminSet24Hour(mCardInfor.getTid(),
                "1".equals(mCardInfor.getDisableTop()) ? "cancel" : "setup", new ZBaseCallImpl<JSONObject>() {
                    @Override
                    public void onErrorResponse(int code, @NonNull String err) {
                        super.onErrorResponse(code, err);
                        mView.showToast(err);
                    }

                    @Override
                    public void onRequestAfter() {
                        super.onRequestAfter();
                        mView.hideRequestProgress();
                    }

                    @Override
                    public void onResponseClass(@NonNull JSONObject response) {
                        super.onResponseClass(response);
                        JSONObject data = response.optJSONObject("data");
                        // The local disableTop changes only when the response carries a data
                        // object.
                        if (data != null) {
                            String disableTop = data.optString("disableTop", "0");
                            mCardInfor.setDisableTop(disableTop);
                        }
                        mView.showToast(ResourceUtil.getString(R.string.card_handle_success));
                        refreshDatasAll();
                    }
                });
    }

    /**
     * 处理后台的锁帖
     */
    private void handleAdminLock(Activity activityContext, final CardInfoBean mCardInfor, final String doing) {
        mView.showProgress();
        ManagerRequest.requestForumLockCardManager(activityContext, mCardInfor.getTid(), doing, new ZBaseCallImpl<JSONObject>() {

            @Override
            public void onResponseClass(@NonNull JSONObject response) {
                super.onResponseClass(response);
                mView.hideRequestProgress();

                // On success the lock state is written locally and LOCK_CARD is broadcast, with no
                // adapter refresh here.
                if ("setup".equals(doing)) {
                    mCardInfor.setIslock("1");
                } else {
                    mCardInfor.setIslock("0");
                }

                ToastEngine.$(R.string.card_handle_success);
                Broadcast.LOCK_CARD.send();
            }

            @Override
            public void onErrorResponse(int code, @NonNull String err) {
                super.onErrorResponse(code, err);
                mView.hideRequestProgress();
                ToastEngine.$(err);
            }

        });
    }

    //可分享控制
    private void handleAdminShare(Activity activityContext, final CardInfoBean mCardInfor, final String doing) {
        mView.showProgress();
        ManagerRequest.requestForumShareManager(activityContext, mCardInfor.getTid(), doing, new ZBaseCallImpl<JSONObject>() {
            @Override
            public void onResponseClass(@NonNull JSONObject response) {
                super.onResponseClass(response);
                mView.hideRequestProgress();

                // A null action leaves is_share unchanged, but the success toast still shows.
                if (doing != null) {
                    if ("setup".equals(doing)) {
                        mCardInfor.setIs_share("1");
                    } else {
                        mCardInfor.setIs_share("0");
                    }
                }

                ToastEngine.$(R.string.card_handle_success);
                mView.notifyDataSetChanged();
            }

            @Override
            public void onErrorResponse(int code, @NonNull String err) {
                super.onErrorResponse(code, err);
                mView.hideRequestProgress();
                ToastEngine.$(err);
            }

        });
    }

    /**
     * 需要即将发送的数据格式:
     * source回复作者的原内容
     *
     */
    public String getAdduction(Context context) {
        // Builds a quote from the plain-text segments of the topic body, at most 300 characters,
        // prefixed by the quote mark for the topic's author and time.
        StringBuilder builder = new StringBuilder();
       //拿到原文内容
        String originalText = mModel.getCardInfor().getCardTopic().getContent();
        List<ContentHandleManager.TextMediaDataBean> list = ContentHandleManager.handleXsContentAll(context, originalText,
                new HtmlCompat.SimpleSpanDataGetter(){
                    @Override
                    public Bundle getArgument() {
                        // The content parser is given the current font size through this bundle.
                        Bundle bundle = new Bundle();
                        bundle.putFloat("textSize", FontMode.getFontMode().getTextFontSize());
                        return bundle;
                    }
                });
        for (ContentHandleManager.TextMediaDataBean bean : list) {
            // Segments whose type is not 0 are skipped, so only text goes into the quote.
            if (bean.type != 0) {
                continue;
            }
            String beanContent = bean.data.toString();
            int length = beanContent.length();
            // Each segment is cut to 300 characters. The loop stops after a segment longer than
            // 300, and a segment of exactly 300 is appended whole and the loop goes on.
            if(length < 300) {
                builder.append(beanContent);
            }else {
                builder.append(beanContent, 0, 300);
            }
            if (beanContent.length() > 300) {
                break;
            }
        }
        // The total is trimmed again to 300. Example: text segments of 120 and 250 characters give
        // 370, and only the first 300 are kept.
        int end = Math.min(builder.length(), 300);
        return CardDataUtil.getAdductionMark("1", mModel.getCardInfor().getMaskName(),
                mModel.getCardInfor().getCardTopic().getcTime()) + builder.substring(0, end);
    }

    /**
     * 管理员推荐帖子
     */
    private void handleAdminRecommend(Activity activityContext, final CardInfoBean mCardInfor) {
        // Copies the post's id, category, class, title, counts and raw topic content into the
        // recommend parameters.
        SkipAdminRecommendParam param = new SkipAdminRecommendParam();
        param.setTid(mCardInfor.getTid());
        param.setCategory(mCardInfor.getBoardName());
        param.setTclassName(mCardInfor.getTclassName());
        param.setTitle(mCardInfor.getTitle());
        param.setReplyCount(mCardInfor.getReplycount());
        param.setType("forum");
        param.setViewCount(mCardInfor.getViewCount());
        // The category link points to the forum list for the post's fid, and the url points to the
        // post detail page by tid.
        String cateLink = UrlManager.phpUrlForum("List", "index", "class", mCardInfor.getFid());
        String url = UrlManager.phpUrlNoUser("forum", "Detail", "index", "id", mCardInfor.getTid());
        String desc = mCardInfor.getCardTopic().getContent();
        param.setDesc(desc);
        param.setCateLink(cateLink);
        param.setUrl(url);
        ActivitySkipUtils.recommendArticleSkip(activityContext, param);
    }

    private void handleCollection(Activity activityContext, final CardInfoBean mCardInfor) {
        if (GuestUtil.ifGuestGoToLogin(activityContext)) {
            return;
        }

        // The same request serves adding and removing. The server's haveCollection, defaulting to
        // "0", decides the local flag and the toast.
        CardRequest.reqAddCollection(mCardInfor.getTid(), NickInfo.getMaskId(), "forum", new ZBaseCallImpl<JSONObject>() {

            @Override
            public void onResponseClass(@NonNull JSONObject response) {
                super.onResponseClass(response);
                String haveCollection = response.optString("haveCollection", "0");
                mCardInfor.setHaveCollection(haveCollection);
                if ("0".equals(haveCollection)) {
                    mView.showToast(ResourceUtil.getString(R.string.cancel_collection_scuccess));
                } else {
                    mView.showToast(ResourceUtil.getString(R.string.collection_scuccess));
                }
                mView.notifyDataSetChanged();
            }

            @Override
            public void onErrorResponse(int code, @NonNull String err) {
                super.onErrorResponse(code, err);
                mView.showToast(err);
            }
        });
    }

    private void handleOrder(Activity activityContext, final CardInfoBean mCardInfor) {
        // Asks for the current list to be cleared before changeOrder reloads in the other order.
        mRequestCardParameter.setClearData(true);
        changeOrder(1, false);
    }

    /**
     * 完成招聘或求职
     */
    private void handleFinishJob(Activity activityContext, final CardInfoBean mCardInfor) {
        if (GuestUtil.ifGuestGoToLogin(activityContext)) {
            return;
        }

        CardRequest.reqForumFinishRecommend(mCardInfor.getTid(), new ZBaseCallImpl<JSONObject>() {
            @Override
            public void onResponseClass(@NonNull JSONObject response) {
                super.onResponseClass(response);
                // A response code of "0" counts as failure and any other value as success.
                String haveFinishRecommend = response.optString("code", "0");
                if ("0".equals(haveFinishRecommend)) {
                    mView.showToast(ResourceUtil.getString(R.string.finish_recommend_fail));
                } else {
                    mView.showToast(ResourceUtil.getString(R.string.finish_recommend_success));
                    // Marking the post finished with "2" removes the finish item the next time the
                    // menu is built.
                    mCardInfor.getExpireDataBean().setExpire_status("2");
                }
                mView.notifyDataSetChanged();
            }

            @Override
            public void onErrorResponse(int code, @NonNull String err) {
                super.onErrorResponse(code, err);
                mView.showToast(err);
            }
        });
    }

    private void handlePraise(Activity activityContext, final CardInfoBean mCardInfor) {
        if (GuestUtil.ifGuestGoToLogin(activityContext)) {
            return;
        }
        CardRequest.reqForumClickALike(mCardInfor.getTid(), NickInfo.getMaskId(), "",
                "", new ZBaseCallImpl<JSONObject>() {
                    @Override
                    public void onResponseClass(@NonNull JSONObject response) {
                        super.onResponseClass(response);

                        // Praise state is flipped locally from the value held before the request,
                        // not from the response. The ding count moves with it. Example: ding ""
                        // becomes "1", "5" becomes "6", and on cancel "6" becomes "5".
                        if ("0".equals(mCardInfor.getIstips())) {
                            mCardInfor.setIstips("1");
                            //ding 有可能为空，所以做一个判断
                            if (TextUtils.isEmpty(mCardInfor.getDing())) {
                                mCardInfor.setDing("1");
                            } else {
                                mCardInfor.setDing("" + (CardDataUtil.StringToInteger(mCardInfor.getDing()) + 1));
                            }
                            mView.showToast(ResourceUtil.getString(R.string.card_praise_success));
                        } else {
                            mCardInfor.setIstips("0");
                            mCardInfor.setDing("" + (CardDataUtil.StringToInteger(mCardInfor.getDing()) - 1));
                            mView.showToast(ResourceUtil.getString(R.string.card_cancel_praise_success));
                        }
                        mView.notifyDataSetChanged();
                    }

                    @Override
                    public void onErrorResponse(int code, @NonNull String err) {
                        super.onErrorResponse(code, err);
                        mView.showToast(err);
                    }
                });
    }

    /**
     * Left empty, so no extra earlier-page loading happens here.
     */
    @Override
    protected void doLoadPreDatasHwa() {
    }

    /**
     * Left empty, so no extra later-page loading happens here.
     */
    @Override
    protected void doLoadMoreDatasHwa() {
    }

    private void handleAdminPatrol() {
        // Stores the patrol-only flag globally and broadcasts adminCheck "1".
        AppPublicsManager.get().addTempData("view_patrol_only", true);
        Broadcast.VIEW_ONLY_PATROL.send("adminCheck", String.valueOf(1));
    }


    private void handleAdminPatrolClose() {
        // Clears the patrol-only flag and broadcasts adminCheck "0".
        AppPublicsManager.get().addTempData("view_patrol_only", false);
        Broadcast.VIEW_ONLY_PATROL.send("adminCheck", String.valueOf(0));
    }

    //查看全部
    private void handleViewAll(Activity activityContext, CardInfoBean mCardInfor) {
        // Clears author-only viewing and broadcasts an empty pid for the full view.
        AppPublicsManager.get().addTempData("view_author_only", false);
        Broadcast.VIEW_ONLY_AUTHOR.send("pid", "");
    }

    //查看作者
    private void handleViewAuthorOnly(Activity activityContext, CardInfoBean mCardInfor) {
        // Broadcasts the topic's pid so the list shows only the author's posts.
        AppPublicsManager.get().addTempData("view_author_only", true);
        Broadcast.VIEW_ONLY_AUTHOR.send("pid", mCardInfor.getCardTopic().getPid());
    }

    private void handleReport(Activity activityContext, CardInfoBean mCardInfor) {
        // Opens the report screen for the topic post, using the topic's own pid and mask id.
        Intent intent;
        intent = ActivitySkipUtils.getBBSInformIntent(activityContext, mCardInfor.getTid(), mCardInfor.getCardTopic().getPid(), "",
                mCardInfor.getFid(), NickInfo.getMaskId(), mCardInfor.getCardTopic().getMaskId());
        activityContext.startActivity(intent);
    }

    /**
     * The context must be a NewCardDetailActivity, because the cast fails for any other activity.
     */
    private void handleNightMode(Activity activityContext, CardInfoBean mCardInfor) {
       ((NewCardDetailActivity) activityContext).changeDayNightMode();
    }
}
