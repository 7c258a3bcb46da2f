/*
 * Drives the detail screen of a two-sided vote thread inside a group: it extends the shared
 * card-detail presenter, builds a PKDetailModel, and after the first load pushes the group title
 * and the two opinion labels to the view. The chosen side lives in mPkYesOrNo, set through
 * setPkYesOrNo and read both when a reply screen is opened and when choosePk sends a vote. A
 * successful vote bumps the matching count, recomputes both percentages and refreshes the view
 * before running the caller's callback. showMoreMenu rebuilds the shared menu list from the
 * current card info on every call, and recycler saves the reading position to the circle browsing
 * history.
 */
package com.huawei.it.xinsheng.lib.publics.widget.carddetail.presenter.circlepkcard;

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
import com.huawei.it.xinsheng.lib.publics.app.publics.BanInfoManager;
import com.huawei.it.xinsheng.lib.publics.app.publics.ConfigInfoManager;
import com.huawei.it.xinsheng.lib.publics.app.publics.ModuleManager;
import com.huawei.it.xinsheng.lib.publics.bbs.bean.BbsSectionBean;
import com.huawei.it.xinsheng.lib.publics.bbs.bean.SkipAdminRecommendParam;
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

import z.td.component.manager.ContextManager;
import z.td.component.manager.text.HtmlCompat;
import z.td.component.manager.toast.ToastEngine;
import z.td.component.protocol.publics.callback.impl.ZBaseCallImpl;
import z.td.component.utils.ResourceUtil;

/**
 * Presenter for group vote threads; every request result is applied to the CardInfoBean held by
 * mModel and then shown through mView.
 */
public class CirclePKDetailPresenter extends BaseCardDetailPresenter {
    /**
     * Side the user is voting for; choosePk only acts on "1" or "2", so any other value sends no
     * vote at all.
     */
    private String mPkYesOrNo = "1";
    private String mFid;
    /**
     * Parent section id, taken from the cached section only when initImportantData finds one;
     * otherwise it keeps its old value, 0 at first.
     */
    protected int parentId;
    private CardMoreMenuHelper mMoreMenuHelper = new CardMoreMenuHelper();
    /**
     * Reused across menu openings; productMenuData clears it before refilling, so items never pile
     * up.
     */
    private List<ICardMenuItem> mMenuItems = new ArrayList<>(10);

    /**
     * The base presenter is built first, then the request parameter is switched to the "Group" mod
     * for every later request.
     */
    public CirclePKDetailPresenter(Context mContext, String mTid, CardDetailContract.View mView,
                                   ThreadParams params) {
        super(mContext, mTid, mView, params);
        mRequestCardParameter.setMod("Group");
    }

    /**
     * initImportantData runs before the view is updated so the admin flag is on the card before
     * anything reads it; opinion1 gets a leading space and opinion2 a trailing one to pad the two
     * button labels.
     */
    @Override
    protected void firstRequestWork() {
        initImportantData();
        mView.setTitle(mModel.getCardInfor().getGroupName(), mModel.getCardInfor().getLogoSmall());
        mView.setPkButtonValue(" " + mModel.getCardInfor().getpKHostBean().getOpinion1(),
                mModel.getCardInfor().getpKHostBean().getOpinion2() + " ");
    }

    @Override
    protected BaseCardModel createMode(Context context) {
        return new PKDetailModel(context, ThreadSource.GROUP.value);
    }

    /**
     * Looks up the card's section in BbsCache; if none is found, mFid keeps its previous value
     * (null on the first call) and the admin check below runs on that. An admin gets the card
     * marked as HR and an "isHR" flag stored in the shared temp data.
     */
    private void initImportantData() {
        BbsSectionBean item = BbsCache.getAll().getSectionById(
                mModel.getCardInfor().getFid());
        if (item != null) {
            parentId = item.getParent_id();
            mFid = item.getFid();
        }
        if (ConfigInfoManager.Companion.isAdmin(mFid)) {
            mModel.getCardInfor().setHR(true);
            AppPublicsManager.get().addTempData("isHR", new Boolean(true));
        }
    }

    /**
     * Empty: this screen does not page forward.
     */
    @Override
    protected void doLoadMoreDatasHwa() {
    }

    /**
     * Empty: this screen does not page backward.
     */
    @Override
    protected void doLoadPreDatasHwa() {
    }
    /**
     * Saves where the user stopped reading; with inverted order a fresh bean is used instead of
     * the view's first visible item, and a null bean from the view means nothing is saved.
     */
    private void insertHistorey() {
        if (mModel.getCardInfor() != null){
            String pid = getFirstVisiblePid();
            HistoreyDatabean historeyDatabean;
            if (isInvertOrder) {
                historeyDatabean = new HistoreyDatabean();
            } else {
                historeyDatabean = mView.getFirstVisibleItemIndex();
            }
            if (historeyDatabean != null) {
                historeyDatabean.setPid(pid);
                historeyDatabean.setInvertOrder(isInvertOrder);
                HistoryType
                    .CIRCLE
                    .setBrowser(
                        PersonalResult.create(
                            mRequestCardParameter.getTid(), mModel.getCardInfor(), historeyDatabean
                        )
                    );
            }
        }
    }

    /**
     * Walks back from the first visible row to the nearest header row and returns that header's
     * pid. Example: first visible is 5 and the header is at 3, so rows 5, 4 and 3 are checked and
     * 3's pid is returned. Index 0 is never checked, and "" is returned when no header is found.
     */
    private String getFirstVisiblePid() {
        List<BasePartDefinition> mDatas = mView.getCardAdapter().getData();
        int fistVisible = mView.getFirstVisiblePosition();
        String Pid = "";
        for (int i = fistVisible; i > 0; i--) {
            BasePartDefinition basePartDefinition = mDatas.get(i);
            if (basePartDefinition.getViewType() == ViewHolderType.TYPE_HEADER) {
                Pid = ((HeaderPartDefinition) basePartDefinition).data.getPid();
                break;
            }
        }
        return Pid;
    }

    /**
     * History is written after the base cleanup and reads the adapter data and scroll position, so
     * both must still be available here.
     */
    @Override
    public void recycler() {
        super.recycler();
        insertHistorey();
    }

    /**
     * The chosen side is passed both to the intent helper and as the "PkYesOrNo" extra; launching
     * from the fragment with request code 200 sends the result back to that fragment.
     */
    private void startReplyGo(Activity mActivity, Fragment fragment) {
        final CardInfoBean cardInfoBean = mModel.getCardInfor();
        Intent intent = ActivitySkipUtils.getCircleReplyCardIntent(mActivity,
                cardInfoBean, mPkYesOrNo, cardInfoBean.getpKHostBean().getHasChoose(),
                "1".equals(cardInfoBean.getIsTrueName()));
        intent.putExtra("PkYesOrNo", mPkYesOrNo);
        fragment.startActivityForResult(intent, 200);
    }

    /**
     * Checks run in order: guest login, ban, then lock state ("1" means locked); any failing check
     * stops before the reply screen opens.
     */
    @Override
    public void startReply(Activity mActivity, Fragment fragment) {
        //判断游客登录
        if (GuestUtil.ifGuestGoToLogin(mActivity)) return;

        //判断是否是禁言用户
        if (BanInfoManager.checkBannedAndToast(mActivity)) return;

        if ("1".equals(mModel.getCardInfor().getIslock())) {
            ToastEngine.$(R.string.card_lock_cant_reply);
            return;
        }
        startReplyGo(mActivity, fragment);
    }

    /**
     * 点击A按钮
     */
    private void chooseYes(String maskId, final Runnable mRunnable) {
        // Sends choice 1; only on success is the yes count raised by one, hasChoose set to "1",
        // percentages recomputed and mRunnable run. On error only a toast is shown and mRunnable
        // is not run.
        final PKHostBean pkHostBean = mModel.getCardInfor().getpKHostBean();
        mView.showProgress();
        CardRequest.pkChoose(ContextManager.getAppContext(), pkHostBean.tid,
                1, 0, maskId, new ZBaseCallImpl<JSONObject>() {
                    @Override
                    public void onResponseClass(@NonNull JSONObject response) {
                        super.onResponseClass(response);
                        pkHostBean.setPkYesCount(
                                CardDataUtil.StringNumberAddOne(pkHostBean.getPkYesCount())
                        );
                        pkHostBean.setHasChoose("1");
                        updatePercent();
                        mView.hideRequestProgress();
                        mView.notifyDataSetChanged();

                        mRunnable.run();
                    }

                    @Override
                    public void onErrorResponse(int errorCode, @NonNull String errorInfo) {
                        super.onErrorResponse(errorCode, errorInfo);
                        mView.hideRequestProgress();
                        mView.showToast(errorInfo);
                    }
                });
    }

    /**
     * 点击B按钮
     */
    private void chooseNo(String maskId, final Runnable mRunnable) {
        // Mirror of chooseYes with choice 2, raising the no count instead.
        final PKHostBean pkHostBean = mModel.getCardInfor().getpKHostBean();
        mView.showProgress();
        CardRequest.pkChoose(ContextManager.getAppContext(), pkHostBean.tid,
                2, 0, maskId, new ZBaseCallImpl<JSONObject>() {
                    @Override
                    public void onErrorResponse(int errorCode, @NonNull String errorInfo) {
                        super.onErrorResponse(errorCode, errorInfo);
                        mView.hideRequestProgress();
                        mView.showToast(errorInfo);
                    }

                    @Override
                    public void onResponseClass(@NonNull JSONObject response) {
                        super.onResponseClass(response);
                        pkHostBean.setPkNoCount(
                                CardDataUtil.StringNumberAddOne(pkHostBean.getPkNoCount())
                        );
                        pkHostBean.setHasChoose("1");
                        updatePercent();
                        mView.hideRequestProgress();
                        mView.notifyDataSetChanged();
                        mRunnable.run();
                    }
                });
    }

    /**
     * 更新百分比数据
     */
    private void updatePercent() {
        // Derives whole-number percentages from the two string counts. Example: no=3, yes=1 gives
        // count 4, p1=(int)75.0=75 and p2=100-75=25.
        PKHostBean pkHostBean = mModel.getCardInfor().getpKHostBean();

        int intPkCount = CardDataUtil.StringToInteger(pkHostBean.getPkNoCount());
        int intVoteCount = CardDataUtil.StringToInteger(pkHostBean.getPkYesCount());

        int count = intPkCount + intVoteCount;

        int p1 = (int) (1.0f * intPkCount / count * 100);
        int p2 = 100 - p1;

        //p1值为0，重新计算p2
        if (p1 == 0) {
            p2 = (int) (1.0f * intVoteCount / count * 100);
        }

        // p2 is the yes share and p1 the no share, so they are stored crosswise to their
        // computation order.
        pkHostBean.setPkYesPercent("" + p2);
        pkHostBean.setPkNoPercent("" + p1);
    }

    /**
     * Stores the board name in ForumInfo before leaving, then opens the group content page built
     * from the group name and gid.
     */
    @Override
    public void goToList(View view) {
        ForumInfo.setAreaInfo(mModel.getCardInfor().getBoardName());
        ModuleInfo module = XsPage.GROUP_CONTENT
                .toModuleInfo(mModel.getCardInfor().getGroupName(), mModel.getCardInfor().getGid());
        ModuleManager.skip(view.getContext(), module);
    }

    /**
     * Dispatches on the side stored by setPkYesOrNo; the callback is handed on unchanged.
     */
    @Override
    public void choosePk(String maskId, Runnable mRunnable) {
        if ("1".equals(mPkYesOrNo)) {
            chooseYes(maskId, mRunnable);
        } else if ("2".equals(mPkYesOrNo)) {
            chooseNo(maskId, mRunnable);
        }
    }

    @Override
    public void SpikChapter(String cirleName) {
    }

    /**
     * Menu data is rebuilt on every call so lock, share and collection states are current; the
     * font option click passes the chosen type to FontMode.
     */
    @Override
    public void showMoreMenu(final Activity activity, View mView) {
        productMenuData(activity);

        MoreMenuPopup.show(activity, mMenuItems, new MoreMenuPopup.OnMenuClickListener() {
            @Override
            public void onChangeFontSizeClick(int type) {
                FontMode.notify(type);
            }
        });
    }

    /**
     * Items are added in this order: collection, share (only when is_share is "1"), night mode,
     * report (when allowed) and font size. The lock flag, "1" meaning locked, is passed to the
     * collection and share items.
     */
    private void productMenuData(final Activity activity) {
        mMenuItems.clear();
        boolean isLock = "1".equals(mModel.getCardInfor().getIslock());
        //收藏
        mMenuItems.add(mMoreMenuHelper.produceCollectionItem(
                mModel.getCardInfor().getHaveCollection(),
                isLock,
                new CardMenuItem.OnItemClickListener() {
                    @Override
                    public void onItemClick(@NonNull String itemName) {
                        handleCollection(activity, mModel.getCardInfor());
                    }
                })
        );

        //贴子分享
        if ("1".equals(mModel.getCardInfor().getIs_share())) {
            mMenuItems.add(mMoreMenuHelper.produceShareItem(
                    isLock,
                    new CardMenuItem.OnItemClickListener() {
                        @Override
                        public void onItemClick(@NonNull String itemName) {
                            mCardDetailDataHelper
                                    .handleShare(activity, mModel.getCardInfor(), ShareType.FORUM);
                        }
                    })
            );
        }

        //帖子夜间模式
        mMenuItems.add(mMoreMenuHelper.produceNightModeItem(
                new CardMenuItem.OnItemClickListener() {
                    @Override
                    public void onItemClick(@NonNull String name) {
                        handleNightMode(activity, mModel.getCardInfor());
                    }
                })
        );

        //举报
        boolean isShowReport;
        // The report item is hidden when the card's mask name equals the user's own mask name. For
        // an HR card that result is replaced by a case-insensitive comparison with the user name,
        // e.g. "Admin" against "admin" hides it.
        String mIsHR = mModel.getCardInfor().getMaskName();
        if (!mIsHR.equals((NickInfo.getMaskName()))) {
            isShowReport = true;
        } else {
            isShowReport = false;
        }
        if (mModel.getCardInfor().isHR()) {
            if (!mIsHR.toLowerCase().equals(UserInfo.getUserName().toLowerCase())) {
                isShowReport = true;
            } else {
                isShowReport = false;
            }
        }
        if (isShowReport) {
            mMenuItems.add(mMoreMenuHelper.produceReportItem(new CardMenuItem.OnItemClickListener() {
                @Override
                public void onItemClick(String name) {
                    // Guests are sent to login instead; otherwise the report screen gets the
                    // thread id, section id, the user's own mask id and the topic author's mask
                    // id.
                    if (!GuestUtil.ifGuestGoToLogin(activity)) {
                        Intent inform =
                            ActivitySkipUtils.getBBSInformIntent(
                                activity, mRequestCardParameter.getTid(), "", "",
                                mModel.getCardInfor().getFid(), NickInfo.getMaskId(),
                                mModel.getCardInfor().getCardTopic().getMaskId());
                        activity.startActivity(inform);
                    }
                }
            }));
        }

        //字体设置
        mMenuItems.add(mMoreMenuHelper.produceFontSizeSetting(
                new CardMenuItem.OnItemClickListener() {
                    @Override
                    public void onItemClick(String itemName) {
                        new FontSettingDialog(activity).show();
                    }
                }));

    }

    /**
     * 管理板块访客
     */
    private void handleAdminGuest(final Activity activity, final CardInfoBean cardInfor, final String doingStr) {
        // On success the card's hide flag becomes "1" for "setup" and "0" for any other action,
        // and the content area is refreshed; on error the message is shown with a trailing space.
        mView.showProgress();
        ManagerRequest.requestForumGuestHideManager(
                activity, cardInfor.getTid(), doingStr, new ZBaseCallImpl<JSONObject>() {
                    @Override
                    public void onResponseClass(@NonNull JSONObject response) {
                        super.onResponseClass(response);
                        mView.hideRequestProgress();
                        cardInfor.setHide("setup".equals(doingStr) ? "1" : "0");
                        /*内容显示区刷新*/
                        ToastEngine.$(R.string.card_handle_success);
                        mView.notifyDataSetChanged();
                    }

                    @Override
                    public void onErrorResponse(int errorCode, @NonNull String errorInfo) {
                        super.onErrorResponse(errorCode, errorInfo);
                        mView.hideRequestProgress();
                        ToastEngine.$(errorInfo + " ");
                    }
                });

    }

    /**
     * 后台分享
     */
    private void handleAdminShare(final Activity activity, final CardInfoBean cardInfor, final String doingStr) {
        // On success is_share becomes "1" only for "setup" and "0" otherwise, which decides
        // whether productMenuData offers the share item next time.
        mView.showProgress();
        ManagerRequest.requestForumShareManager(
                activity, cardInfor.getTid(), doingStr, new ZBaseCallImpl<JSONObject>() {
                    @Override
                    public void onErrorResponse(int errorCode, @NonNull String errorInfo) {
                        super.onErrorResponse(errorCode, errorInfo);
                        mView.hideRequestProgress();
                        ToastEngine.$(errorInfo);
                    }

                    @Override
                    public void onResponseClass(@NonNull JSONObject response) {
                        super.onResponseClass(response);
                        mView.hideRequestProgress();
                        if (doingStr.equals("setup")) {
                            cardInfor.setIs_share("1");
                        } else {
                            cardInfor.setIs_share("0");
                        }
                        ToastEngine.$(R.string.card_handle_success);
                        mView.notifyDataSetChanged();
                    }
                });
    }

    /**
     * 管理板块锁定/解锁帖子
     */
    private void handleAdminLock(final Activity activity, final CardInfoBean cardInfor, final String doingStr) {
        // On success only islock is changed and nothing is refreshed; the new state is read next
        // time the menu is built or a reply is started.
        mView.showProgress();
        ManagerRequest.requestForumLockCardManager(
                activity, cardInfor.getTid(), doingStr, new ZBaseCallImpl<JSONObject>() {
                    @Override
                    public void onErrorResponse(int errorCode, @NonNull String errorInfo) {
                        super.onErrorResponse(errorCode, errorInfo);
                        mView.hideRequestProgress();
                        ToastEngine.$(errorInfo);
                    }

                    @Override
                    public void onResponseClass(@NonNull JSONObject response) {
                        super.onResponseClass(response);
                        mView.hideRequestProgress();
                        if (doingStr.equals("setup")) {
                            cardInfor.setIslock("1");
                        } else {
                            cardInfor.setIslock("0");
                        }

                        ToastEngine.$(R.string.card_handle_success);
                    }
                });
    }

    public String getAdduction(Context mContext) {
        // Returns a quote prefix built from the author's mask name and topic time, followed by at
        // most 300 characters of the topic's text; text size from the current font mode is passed
        // to the content parser.
        String content = mModel.getCardInfor().getCardTopic().getContent();
        StringBuilder adduction = new StringBuilder();
        List<ContentHandleManager.TextMediaDataBean> textMediaDataBeen =
                ContentHandleManager.handleXsContentAll(
                        mContext, content,
                        new HtmlCompat.SimpleSpanDataGetter() {
                            @Override
                            public Bundle getArgument() {
                                Bundle bundle = new Bundle();
                                float textSiaz = FontMode.getFontMode().getTextFontSize();
                                bundle.putFloat("textSize", textSiaz);
                                return bundle;
                            }
                        }
                );

        // Collect up to 300 characters of plain text content
        for (ContentHandleManager.TextMediaDataBean textMediaDataBean : textMediaDataBeen) {
            if (textMediaDataBean.type != 0) {
                continue;
            }
            final String Dataitem = textMediaDataBean.data.toString();
            final int len = Dataitem.length();
            // Each segment adds at most 300 characters, and the loop stops only after a segment
            // longer than 300; one of exactly 300 is added whole and the loop continues.
            if (len < 300) {
                adduction.append(Dataitem);
            } else {
                adduction.append(Dataitem, 0, 300);
            }
            if (Dataitem.length() > 300) {
                break;
            }
        }

        // Several short segments can still pass 300 together. Example: segments of 200 and 250
        // give 450 characters, cut here to the first 300.
        int end = Math.min(adduction.length(), 300);
        final String prefix = CardDataUtil.getAdductionMark("1", mModel.getCardInfor().getMaskName()
                , mModel.getCardInfor().getCardTopic().getcTime());
        return prefix + adduction.substring(0, end);
    }

    /**
     * 后台推荐
     */
    private void handleAdminRecommend(final Activity activity, final CardInfoBean cardInfor) {
        // Fills the recommend screen's parameters with type "forum", a detail URL built from the
        // thread id, a category link built from the section id and the full, untruncated topic
        // content as the description.
        SkipAdminRecommendParam skipAdminRecommendParam = new SkipAdminRecommendParam();
        skipAdminRecommendParam.setTid(cardInfor.getTid());
        skipAdminRecommendParam.setCategory(cardInfor.getBoardName());
        skipAdminRecommendParam.setTclassName(cardInfor.getTclassName());
        skipAdminRecommendParam.setReplyCount(cardInfor.getReplycount());
        skipAdminRecommendParam.setType("forum");
        skipAdminRecommendParam.setViewCount(cardInfor.getViewCount());
        skipAdminRecommendParam.setTitle(cardInfor.getTitle());

        String url = UrlManager.phpUrlNoUser("forum", "Detail", "index",
                "id", cardInfor.getTid());
        String cateLink = UrlManager.phpUrlForum("List", "index", "class",
                cardInfor.getFid());

        String content = cardInfor.getCardTopic().getContent();

        skipAdminRecommendParam.setUrl(url);
        skipAdminRecommendParam.setCateLink(cateLink);
        skipAdminRecommendParam.setDesc(content);

        ActivitySkipUtils.recommendArticleSkip(activity, skipAdminRecommendParam);
    }

    /**
     * 收藏/取消收藏
     */
    private void handleCollection(final Activity activity, final CardInfoBean mCardInfor) {
        // Guests are sent to login. Otherwise the new state comes from the server's haveCollection
        // field; a missing field defaults to "0" and is reported as a cancelled collection. No
        // progress indicator is shown for this request.
        if (!GuestUtil.ifGuestGoToLogin(activity)) {
            CardRequest.reqAddCollection(mCardInfor.getTid(), NickInfo.getMaskId(),
                    "group", new ZBaseCallImpl<JSONObject>() {
                        @Override
                        public void onResponseClass(@NonNull JSONObject response) {
                            super.onResponseClass(response);
                            String collection = response.optString("haveCollection", "0");
                            mCardInfor.setHaveCollection(collection);
                            if ("0".equals(collection)) {
                                mView.showToast(ResourceUtil.
                                        getString(R.string.cancel_collection_scuccess));
                            } else {
                                mView.showToast(ResourceUtil.
                                        getString(R.string.collection_scuccess));
                            }
                            mView.notifyDataSetChanged();
                        }

                        @Override
                        public void onErrorResponse(int errorCode, @NonNull String errorInfo) {
                            super.onErrorResponse(errorCode, errorInfo);
                            mView.showToast(errorInfo);
                        }
                    });
        }
    }

    /**
     * 点赞
     */
    private void handlePraise(final Activity activity, final CardInfoBean mCardInfor) {
        // An Istips value of "1" means already praised, so only a toast is shown. On success
        // Istips becomes "1" and the ding count rises by one, an empty count becoming "1" and e.g.
        // "4" becoming "5".
        if (!GuestUtil.ifGuestGoToLogin(activity)) {
            if ("1".equals(mCardInfor.getIstips())) {
                mView.showToast(ResourceUtil.
                        getString(R.string.has_praise));
            } else {
                CardRequest.reqForumClickALike(mCardInfor.getTid(), NickInfo.getMaskId(),
                        "", "", new ZBaseCallImpl<JSONObject>() {
                            @Override
                            public void onErrorResponse(int errorCode, @NonNull String errorInfo) {
                                super.onErrorResponse(errorCode, errorInfo);
                                mView.showToast(errorInfo);
                            }

                            @Override
                            public void onResponseClass(@NonNull JSONObject response) {
                                super.onResponseClass(response);
                                mCardInfor.setIstips("1");
                                if (TextUtils.isEmpty(mCardInfor.getDing())) {
                                    mCardInfor.setDing("1");
                                } else {
                                    mCardInfor.setDing("" + (
                                            CardDataUtil.StringToInteger(mCardInfor.getDing()) + 1)
                                    );
                                }
                                mView.showToast(ResourceUtil.
                                        getString(R.string.card_praise_success));
                                mView.notifyDataSetChanged();
                            }
                        });
            }
        }
    }

    private void handleNightMode(Activity activity, CardInfoBean mCardInfor) {
        // The cast requires the menu to be opened from a NewCardDetailActivity; any other activity
        // throws ClassCastException here.
        NewCardDetailActivity detailActivity = (NewCardDetailActivity) activity;
        detailActivity.changeDayNightMode();
    }

    @Override
    public void setPkYesOrNo(String mPkYesOrNo) {
        this.mPkYesOrNo = mPkYesOrNo;
    }
}
