/*
 * Drives the detail screen of a crowdfunding forum thread on top of BaseCardDetailPresenter,
 * filling its hooks with a CrownFundingCardDetailModel, title and button-state setup, history
 * saving and page-flip events. User actions such as reply, post an idea, reward, quote, report and
 * the many more-menu items either launch screens or send requests. The request callbacks write
 * their results back into the CardInfoBean held by mModel and then ask mView to redraw. Displayed
 * rows live in the adapter list from mView.getCardAdapter().getData(), which deleteIdea,
 * gradeIdeaFinish and updateAwardData edit in place, while the model's idea pid list is kept in
 * step and announced by local broadcast. Results from screens started with request codes 210, 211
 * and 212 are handled in onActivityResult, and every other code goes to the superclass.
 */
package com.huawei.it.xinsheng.lib.publics.widget.carddetail.presenter.forum.crownfunding;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.app.hotspot.bean.AppModuleInfoBean;
import com.huawei.it.xinsheng.lib.publics.app.mark.ui.MarkManageActivity;
import com.huawei.it.xinsheng.lib.publics.app.publics.AppModuleInfoManager;
import com.huawei.it.xinsheng.lib.publics.app.publics.BbsInfoManager;
import com.huawei.it.xinsheng.lib.publics.app.publics.ConfigInfoManager;
import com.huawei.it.xinsheng.lib.publics.bbs.bean.ForumHeadClassResult;
import com.huawei.it.xinsheng.lib.publics.bbs.bean.SkipAdminRecommendParam;
import com.huawei.it.xinsheng.lib.publics.bbs.bl.BbsAuthority;
import com.huawei.it.xinsheng.lib.publics.publics.base.AppPublicsManager;
import com.huawei.it.xinsheng.lib.publics.publics.config.FontMode;
import com.huawei.it.xinsheng.lib.publics.publics.config.ForumInfo;
import com.huawei.it.xinsheng.lib.publics.publics.config.GuestUtil;
import com.huawei.it.xinsheng.lib.publics.publics.config.ModeInfo;
import com.huawei.it.xinsheng.lib.publics.publics.config.NickInfo;
import com.huawei.it.xinsheng.lib.publics.publics.config.UrlController;
import com.huawei.it.xinsheng.lib.publics.publics.config.UserInfo;
import com.huawei.it.xinsheng.lib.publics.publics.dialog.FontSettingDialog;
import com.huawei.it.xinsheng.lib.publics.publics.manager.hwa.HwaManager;
import com.huawei.it.xinsheng.lib.publics.publics.manager.text.ContentHandleManager;
import com.huawei.it.xinsheng.lib.publics.publics.xsutils.ActivitySkipUtils;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.CardDataUtil;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.NewCardDetailActivity;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BaseCardModel;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BasePartDefinition;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.AwardDataBean;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.AwardTimeBean;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.CardHeaderBean;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.CardInfoBean;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.CardMenuItem;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.ExpireDataBean;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.HistoreyDatabean;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.IdeaItemBean;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.PersonalResult;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.SkipCardDetailBundle;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.contract.CardDetailContract;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.interfaces.ICardMenuItem;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.model.CardRequest;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.model.CrownFundingCardDetailModel;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.model.ManagerRequest;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.partdefinition.AwardTimePartDef;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.partdefinition.HeaderPartDefinition;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.partdefinition.IdeaItemPartdefinition;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.popupwindow.MoreMenuPopup;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.presenter.BaseCardDetailPresenter;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.presenter.CardMoreMenuHelper;
import com.huawei.it.xinsheng.lib.publics.widget.dialog.DeleteDialog;
import com.huawei.it.xinsheng.lib.publics.widget.ideadetail.IdeaDetailActivity;
import com.huawei.it.xinsheng.lib.publics.widget.picselect.PhotoBean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import z.td.component.manager.ContextManager;
import z.td.component.manager.toast.ToastEngine;
import z.td.component.protocol.publics.callback.impl.ZBaseCallImpl;
import z.td.component.utils.LogUtil;
import z.td.component.utils.ResourceUtil;

/**
 * Fields used here but not declared here, such as mModel, mView, mRequestCardParameter,
 * mCardDetailBundle, mCardDetailDataHelper, isInvertOrder, isMoreData and tType, come from
 * BaseCardDetailPresenter, so their setup order is decided there.
 */
public class CrownFundingDetailPresenter extends BaseCardDetailPresenter {
    /**
     * Board title for the screen header, filled by initImportantData from the cached forum head
     * list. When it is still empty, firstRequestWork falls back to the board name from the card
     * info.
     */
    protected String areName;
    /**
     * Parent board id of the thread's forum, 0 until initImportantData finds a matching forum
     * head. A value above 0 replaces the thread fid in the reply permission check and in the list
     * navigation of goToList.
     */
    protected int parentId;
    /**
     * Fid of the matched forum head. It stays null when no head matches, and then the admin-board
     * comparison in initImportantData is false by the equals contract.
     */
    private String mFid;
    /**
     * Sent unchanged as the "weekend_photos" extra of the reply screen started by startReply.
     */
    private ArrayList<PhotoBean> photos;
    private CardMoreMenuHelper mMoreMenuHelper = new CardMoreMenuHelper();
    /**
     * Rebuilt by productMenuData each time the menu opens. Popup clicks index into it by position,
     * so its order must match the order the items were added.
     */
    private List<ICardMenuItem> mMenuItems = new ArrayList<>(10);

    public CrownFundingDetailPresenter(Context context, String tokId, CardDetailContract.View view, SkipCardDetailBundle
            cardDetailBundle, int tType) {
        super(context, tokId, view, cardDetailBundle, tType);
        // The view parameter becomes "1" when the bundle's crowdfunding list flag is "1", and "2"
        // for any other value. The flag must not be null, because equals is called on it.
        mRequestCardParameter.setView(mCardDetailBundle.getCrownFundingList().equals("1") ? "1" : "2");
    }

    @Override
    protected BaseCardModel createMode(Context context) {
        return new CrownFundingCardDetailModel(context);
    }

    @Override
    protected void firstRequestWork() {
        doHwaOnRequested();
        initImportantData();
        String boardTitle = areName;
        if (TextUtils.isEmpty(boardTitle)) {
            boardTitle = mModel.getCardInfor().getBoardName();
        }
        mView.setTitle(boardTitle, mModel.getCardInfor().getBoardLogo());

        // An expire status of "2" switches the view to its idea-post button variant.
        // handleFinishJob sets that same status after a successful finish.
        ExpireDataBean expireDataBean = mModel.getCardInfor().getExpireDataBean();
        if (expireDataBean != null && "2".equals(expireDataBean.getExpire_status())) {
            mView.setIdeaPostButton();
        }
    }

    @Override
    protected void onParseWorkFinish() {
        mView.setReplyButtonState("1".equals(mModel.getCardInfor().getIslock()));
        ExpireDataBean expireDataBean = mModel.getCardInfor().getExpireDataBean();

        if (expireDataBean != null) {
            mView.setPostIdeaButtonState("2".equals(expireDataBean.getExpire_status
                    ()) || "1".equals
                    (mModel.getCardInfor().getIslock()));
        } else {
            mView.setPostIdeaButtonState("1".equals
                    (mModel.getCardInfor().getIslock()));
        }
    }

    /**
     * Performs a linear search of the cached forum head list for the head whose fid equals the
     * thread's fid; the first match wins. Each head's fid must be non-null, since equals is called
     * on it.
     */
    private void initImportantData() {
        List<ForumHeadClassResult> forumHeads = BbsInfoManager.get().getForumHeadList(ContextManager.getAppContext());
        ForumHeadClassResult findModel = null;
        for (ForumHeadClassResult head : forumHeads) {
            if (head.getFid().equals(mModel.getCardInfor().getFid())) {
                findModel = head;
                break;
            }
        }
        if (findModel != null) {
            parentId = findModel.getParent_id();
            mFid = findModel.getFid();
            areName = findModel.getName();
            // When the parent id is the admin board, the header title switches from the forum's
            // own name to the parent board's title, looked up by the parent id turned into a
            // string.
            if (ConfigInfoManager.getAdminBoardId().equals(parentId)) {
                areName = BbsInfoManager.get().getBoardTitleByFid("" + parentId);
            }
        }
        // A thread whose forum is the admin board is flagged as HR on the card info and in the
        // shared temp data. productMenuData reads this flag when it decides whether to show the
        // report item.
        if (ConfigInfoManager.getAdminBoardId().equals(mFid)) {
            mModel.getCardInfor().setHR(true);
            AppPublicsManager.get().addTempData("isHR", new Boolean(true));
        }
    }


    /* **************************************************************** */
    /* 记录历史数据*/
    /* **************************************************************** */

    @Override
    public void recycler() {
        super.recycler();
        insertHistorey();
    }

    /**
     * Saves the thread to the reading history with the pid of the header row nearest the top of
     * the screen. In inverted order a fresh HistoreyDatabean is used; otherwise the view supplies
     * one for the first visible item. When the view returns null, nothing is stored, and a
     * JSONException from the insert is only logged.
     */
    private void insertHistorey() {
        if (mModel.getCardInfor() != null) {
            PersonalResult presult = new PersonalResult();
            try {
                String fristPid = getFirstVisiblePid();
                HistoreyDatabean historeyDatabean;
                if (isInvertOrder) {
                    historeyDatabean = new HistoreyDatabean();
                } else {
                    historeyDatabean = mView.getFirstVisibleItemIndex();
                }
                if (historeyDatabean != null) {
                    historeyDatabean.setPid(fristPid);
                    historeyDatabean.setInvertOrder(isInvertOrder);
                    presult.insertHistorey(mRequestCardParameter.getTid(), "0", mModel.getCardInfor(), historeyDatabean);
                }
            } catch (JSONException e) {
                LogUtil.e("exception", e.getMessage());
            }
        }
    }

    /**
     * Walks backwards from the first visible position down to index 1 and returns the pid of the
     * first row whose view type is 1; index 0 is not examined. For example, rows [a, header(pid
     * P), idea, idea] with first visible position 3 check 3, 2 and 1 and return P. When the
     * position is 0 or no such row is found, the result is "".
     */
    private String getFirstVisiblePid() {
        List<BasePartDefinition> data = mView.getCardAdapter().getData();
        String pid = "";
        int pos = mView.getFirstVisiblePosition();
        for (int i = pos; i > 0; i--) {
            BasePartDefinition baseModule = data.get(i);
            if (baseModule.getViewType() == 1) {
                pid = ((HeaderPartDefinition) baseModule).data.getPid();
                break;
            }
        }
        return pid;
    }

    private void doHwaOnRequested() {
        // Registers the thread id, fid, tclass and crowdfunding type under the carddeta_f_tok id
        // with HwaManager, and then calls performPv on that id.
        HwaManager.get().changeData(R.id.carddeta_f_tok, mRequestCardParameter.getTid(), true,
                ResourceUtil.getString(R.string.module_f_tag), mModel.getCardInfor().getFid(),
                ResourceUtil.getString(R.string.cate_fm_tag), mModel.getCardInfor().getTclass(),
                ResourceUtil.getString(R.string.ttype_key), ResourceUtil.getString(R.string.ttype_crownfunding));
        HwaManager.get().performPv(R.id.carddeta_f_tok);
    }


    @Override
    public void startReply(Activity act, Fragment fragment) {
        if (!GuestUtil.ifGuestGoToLogin(act)) {
            if ("1".equals(mModel.getCardInfor().getIslock())) {
                return;
            }
            String fid = mModel.getCardInfor().getFid();
            // The permission check uses the parent board id when one was found, but the reply
            // screen itself still receives the thread's own fid.
            if (parentId > 0) {
                fid = "" + parentId;
            }
            if (!BbsAuthority.REPLY.isAllowable(fid, mModel.getCardInfor().getTclass())) {
                Toast.makeText(act, ResourceUtil.getString(R.string.card_no_reply_card), Toast.LENGTH_SHORT).show();
                return;
            }

            CardInfoBean cardInfoBean = mModel.getCardInfor();
            Intent intentPost = ActivitySkipUtils.getBBSReplyCardIntent(act, cardInfoBean.getTid()
                    , cardInfoBean.getTitle(), cardInfoBean.getFid(), cardInfoBean.getTclass(),
                    cardInfoBean.isRealNameReply(), null);
            intentPost.putExtra("weekend", "1");
            intentPost.putExtra("weekend_photos", photos);
            // The reply screen is started from the fragment with request code 200, so its result
            // is delivered to the fragment.
            fragment.startActivityForResult(intentPost, 200);
            HwaManager.get().performEvent(R.id.carddeta_f_tok, R.string.creply_eve, "");
        }
    }

    @Override
    public void startAddMyIdea(Activity activity, Fragment fragment, boolean showToast) {
        if (!GuestUtil.ifGuestGoToLogin(activity)) {
            if ("1".equals(mModel.getCardInfor().getIslock())) {
                if (showToast) {
                    ToastEngine.$(R.string.card_lock_cant_post_idea);
                }
                return;
            }
            CardInfoBean cardInfoBean = mModel.getCardInfor();
            //我的创意
            Intent intentPost = ActivitySkipUtils.getBBSIdeaIntent(activity, cardInfoBean.getTid(), cardInfoBean.getTitle(),
                    cardInfoBean.getFid(), cardInfoBean.getTclass(), cardInfoBean.isRealNameReply());
            // Started from the activity with request code 210. onActivityResult handles that code
            // by switching to the idea list or reloading its last data.
            activity.startActivityForResult(intentPost, 210);
        }
    }

    @Override
    public void startReward(Activity activity, Fragment fragment) {
        if (!GuestUtil.ifGuestGoToLogin(activity)) {
            CardInfoBean cardInfoBean = mModel.getCardInfor();
            //打赏
            Intent intentPost = ActivitySkipUtils.getBBSAwardIntent(activity, cardInfoBean.getTid(), cardInfoBean.getTitle(),
                    cardInfoBean.getFid(), cardInfoBean.getTclass(), cardInfoBean.getHostPid());
            activity.startActivityForResult(intentPost, 211);
        }
    }

    @Override
    public void deleteIdea(Activity activity, Fragment fragment, String ideaPid) {
        if (!TextUtils.isEmpty(ideaPid) && isCrowfundingIdeaList()) {
            List<BasePartDefinition> dataList = mView.getCardAdapter().getData();
            int position = getPosition4Pid(dataList, ideaPid);
            if (position != -1) {
                dataList.remove(position);
                mModel.getCardInfor().setIdeaCount(CardDataUtil.StringNumberRemainOne(mModel.getCardInfor().getIdeaCount
                        ()));
                mView.notifyDataSetChanged();
                if (mModel instanceof CrownFundingCardDetailModel) {
                    ((CrownFundingCardDetailModel) mModel).removeIdeaPid(ideaPid);
                }
            }
        }
    }

    @Override
    public void gradeIdeaFinish(Activity activity, Fragment fragment, String ideaPid, int grade) {
        if (!TextUtils.isEmpty(ideaPid) && isCrowfundingIdeaList()) {
            List<BasePartDefinition> dataList = mView.getCardAdapter().getData();
            int position = getPosition4Pid(dataList, ideaPid);
            if (position != -1) {
                IdeaItemPartdefinition partDefinition = (IdeaItemPartdefinition) dataList.get(position);
                partDefinition.data.setStar(grade);
                if (isMoreThanOneIdea(dataList)) {
                    // The row is removed before the target index is computed, so the index is
                    // relative to the list without it. The pid list is re-sorted before the row is
                    // inserted back, because setideaPidListSort reads the row that currently sits
                    // at the target index.
                    dataList.remove(position);
                    int insertPosition = getInsertIdeaPosition(dataList, partDefinition.data);
                    setideaPidListSort(ideaPid, insertPosition, dataList);
                    dataList.add(insertPosition, partDefinition);
                    mView.notifyDataSetChanged();
                }
            }
        }
    }

    /**
     * Moves ideaPid in the model's pid list so it sits directly before the pid of the idea row at
     * insertPosition. For an index equal to the list size, the last row is read instead. The
     * updated list is stored back and sent with an "action_refresh_viewpage" local broadcast.
     */
    private void setideaPidListSort(String ideaPid, int insertPosition, List<BasePartDefinition> dataList) {
        if (mModel instanceof CrownFundingCardDetailModel) {
            ArrayList<String> ideaPidList = ((CrownFundingCardDetailModel) mModel).getIdeaPidList();
            int oldPosition;
            if (insertPosition >= dataList.size()) {
                insertPosition = insertPosition - 1;
            }
            // The row at this index is cast to IdeaItemBean, so it must be an idea row.
            String insertIdeaPid = ((IdeaItemBean) dataList.get(insertPosition).data).getPid();
            ideaPidList.remove(ideaPid);
            oldPosition = ideaPidList.indexOf(insertIdeaPid);
            ideaPidList.add(oldPosition, ideaPid);
            ((CrownFundingCardDetailModel) mModel).setIdeaPidList(ideaPidList);

            Intent intent = new Intent("action_refresh_viewpage");
            intent.putStringArrayListExtra("ideaPidList", ideaPidList);
            LocalBroadcastManager.getInstance(ContextManager.getAppContext()).sendBroadcast(intent);
        }
    }

    /**
     * Scans from the end of the list down to index 1, checking only rows of view type 171, which
     * hold IdeaItemBean data. It returns the index whose pid equals ideaPid, or -1 when there is
     * none.
     */
    private int getPosition4Pid(List<BasePartDefinition> dataList, String ideaPid) {
        for (int i = dataList.size() - 1; i > 0; i--) {
            BasePartDefinition partDefinition = dataList.get(i);
            if (partDefinition.getViewType() == 171) {
                if (ideaPid.equals(((IdeaItemBean) partDefinition.data).getPid())) {
                    return i;
                }
            }
        }
        return -1;
    }

    /**
     * Returns the index of the first idea row that the given idea should come before. That is a
     * row with a lower star count, or one with an equal star count and a timestamp no later than
     * the given idea's, so ideas are ordered by stars and then by timestamp, both descending. For
     * example, idea rows with stars 5, 3 (t=10), 3 (t=5) and a graded idea with 3 stars and t=20
     * give the index of the 3-star t=10 row. When no row qualifies, the list size is returned,
     * which appends the idea.
     */
    private int getInsertIdeaPosition(List<BasePartDefinition> dataList, IdeaItemBean ideaItemBean) {
        for (int i = 0; i < dataList.size(); i++) {
            BasePartDefinition partDefinition = dataList.get(i);
            if (partDefinition.getViewType() == 171) {
                IdeaItemBean existIdea = (IdeaItemBean) dataList.get(i).data;
                if (ideaItemBean.getStar() > existIdea.getStar()) {
                    return i;
                }
                if ((ideaItemBean.getStar() == existIdea.getStar()
                        && ideaItemBean.getcTimestamp() >= existIdea.getcTimestamp())) {
                    return i;
                }
            }
        }
        return dataList.size();
    }

    /**
     * Returns true only when the list has at least three rows and the second-to-last row is an
     * idea row of view type 171. No other rows are inspected.
     */
    private boolean isMoreThanOneIdea(List<BasePartDefinition> dataList) {
        int size = dataList.size();
        if (size - 2 > 0) {
            BasePartDefinition partDefinition = dataList.get(size - 2);
            if (partDefinition.getViewType() == 171) {
                return true;
            }
        }
        return false;
    }


    /* **************************************************************** */
    /* 标题操作*/
    /* **************************************************************** */

    @Override
    public void goToList(View v) {
        ForumInfo.setAreaInfo(mModel.getCardInfor().getBoardName());

        String titleName = mModel.getCardInfor().getBoardName();
        if (ConfigInfoManager.getAdminBoardId().equals(parentId)) {
            titleName = areName;
        }
        String modelIdDetail = mModel.getCardInfor().getFid();
        if (parentId > 0) {
            modelIdDetail = "" + parentId;
        }
        AppModuleInfoBean moduleBean = new AppModuleInfoBean(
                titleName, "forum", "forum_list",
                modelIdDetail, parentId);
        AppModuleInfoManager.skipAppModuleByData(v.getContext(), moduleBean);
    }

    @Override
    public void choosePk(String pid, Runnable runnable) {
    }

    @Override
    public void SpikChapter(String defPid) {
    }

    /* **************************************************************** */
    /* 更多菜单操作*/
    /* **************************************************************** */

    @Override
    public void showMoreMenu(final Activity activity, View v) {
        productMenuData(activity);
        boolean isDay = ModeInfo.isDay();
        final int orientation = isDay ? Configuration.ORIENTATION_PORTRAIT
                : Configuration.ORIENTATION_LANDSCAPE;
        MoreMenuPopup.show(activity, v, mMenuItems, orientation, new MoreMenuPopup.OnMenuClickListener() {

            @Override
            public void onMenuItemClick(int position) {
                // Clicks are ignored while the card info or its topic is missing. An index outside
                // the current item list, or a null item, is skipped.
                if (mModel.getCardInfor() == null || mModel.getCardInfor().getCardTopic() == null) {
                    return;
                }
                if (position < mMenuItems.size() && mMenuItems.get(position) != null) {
                    mMenuItems.get(position).getItemClickListener().onItemClick(position);
                }
            }

            @Override
            public void onChangeFontSizeClick(int position) {
                //更改页面各个组件的字体大小
                FontMode.notify(position);
            }
        });
    }

    /**
     * Clears mMenuItems and adds items in a fixed order, with each item's click handler captured
     * here. isLock is read once, so the handlers act on the lock state as it was when the menu
     * opened, not when the item is clicked.
     */
    private void productMenuData(Activity activity) {
        mMenuItems.clear();
        boolean isDay = ModeInfo.isDay();
        final boolean isLock = "1"
                .equals(mModel.getCardInfor().getIslock());
        //只看楼主
        mMenuItems.add(mMoreMenuHelper.produceViewAuthoryItem(isDay, isLock, new CardMenuItem.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // A single item serves both modes, so the handler compares the item's current
                // label with the "view post" and "view all" strings to choose the action. A label
                // matching neither string does nothing.
                if (!isLock) {
                    String moreText = mMenuItems.get(position).getName();
                    if (moreText.equals(ResourceUtil.getString(R.string.card_menu_view_post))) {
                        handleViewAuthorOnly(activity, mModel.getCardInfor());
                        return;
                    }
                    if (moreText.equals(ResourceUtil.getString(R.string.card_menu_view_all))) {
                        handleViewAll(activity, mModel.getCardInfor());
                        return;
                    }
                }
            }
        }));
        //收藏
        mMenuItems.add(mMoreMenuHelper.produceCollectionItem(mModel.getCardInfor().getHaveCollection(), isDay, isLock,
                new CardMenuItem.OnItemClickListener() {
                    @Override
                    public void onItemClick(int position) {
                        if (!isLock) {
                            handleCollection(activity, mModel.getCardInfor());
                        }
                    }
                }));
        //分享
        if ("1".equals(mModel.getCardInfor()
                .getIs_share())) {
            mMenuItems.add(mMoreMenuHelper.produceShareItem(isDay, isLock, new CardMenuItem.OnItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    if (!isLock) {
                        mCardDetailDataHelper.handleShare(activity, mModel.getCardInfor(),
                                17);
                    }
                }
            }));
        }
        //点赞
        mMenuItems.add(mMoreMenuHelper.producePraiseItem(mModel.getCardInfor().getIstips(), isDay, isLock,
                new CardMenuItem.OnItemClickListener() {
                    @Override
                    public void onItemClick(int position) {
                        if (!isLock) {
                            handlePraise(activity, mModel.getCardInfor());
                        }
                    }
                }));
        //正序，倒序
        if (mRequestCardParameter.getIsAuthor() == 0 && !isCrowfundingIdeaList()) {
            mMenuItems.add(mMoreMenuHelper.produceSortItem(isDay, isInvertOrder, new CardMenuItem.OnItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    handleOrder(activity, mModel.getCardInfor());
                }
            }));
        }
        //夜间模式
        mMenuItems.add(mMoreMenuHelper.produceNightModeItem(isDay, new CardMenuItem.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                handleNightMode(activity, mModel.getCardInfor());
            }
        }));
        //举报
        boolean show = false;
        if (!mModel.getCardInfor().getMaskName().equals(NickInfo.getMaskName())) {
            show = true;
        }
        if (mModel.getCardInfor().isHR()) {
            if (!mModel.getCardInfor().getMaskName().toLowerCase().equals(UserInfo.getUserName().toLowerCase())) {
                show = true;
            } else {
                show = false;
            }
        }
        if (show) {
            mMenuItems.add(mMoreMenuHelper.produceReportItem(isDay, new CardMenuItem.OnItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    // Guests go to login first. The report screen gets an empty pid here, together
                    // with the thread id, fid, the user's mask id and the topic author's mask id.
                    if (!GuestUtil.ifGuestGoToLogin(activity)) {
                        Intent informIntent = ActivitySkipUtils.getBBSInformIntent(activity,
                                mRequestCardParameter.getTid(), "", mModel.getCardInfor().getFid(),
                                NickInfo.getMaskId(), mModel.getCardInfor().getCardTopic().getMaskId());
                        activity.startActivity(informIntent);
                    }
                }
            }));
        }
        //引用
        if (!isCrowfundingIdeaList()) {
            mMenuItems.add(mMoreMenuHelper.produceQuoteItem(isDay, isLock, new CardMenuItem.OnItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    CardInfoBean cardInfoBean = mModel.getCardInfor();
                    if (!isLock && !GuestUtil.ifGuestGoToLogin(activity)) {
                        Intent intentPost = ActivitySkipUtils.getBBSReplyCardIntent(activity, cardInfoBean.getTid()
                                , cardInfoBean.getTitle(), cardInfoBean.getFid(), cardInfoBean.getTclass(),
                                cardInfoBean.isRealNameReply(), getAdduction(activity));
                        activity.startActivityForResult(intentPost, 200);
                    }
                }
            }));
        }
        boolean isAdmin;

        // Admin items need both the admin role and the admin switch to be turned on.
        isAdmin = UserInfo.isAdmin(false) && UserInfo.getOpenAdminSwitch();

        //管理员推荐到社区
        if (isAdmin) {
            mMenuItems.add(mMoreMenuHelper.produceAdminRecommendItem(isDay, new CardMenuItem.OnItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    handleAdminRecommend(activity, mModel.getCardInfor());
                }
            }));
        }
        //管理员全文删除
        if (isAdmin) {
            mMenuItems.add(mMoreMenuHelper.produceAdminDeleteCardItem(isDay, new CardMenuItem.OnItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    DeleteDialog.SubmitListener submitListener = new DeleteDialog.SubmitListener() {
                        @Override
                        public void onSubmit(String reason) {
                            handleAdminDeleteCard(activity, mModel.getCardInfor(), reason);
                        }
                    };
                    DeleteDialog dialog = new DeleteDialog(activity, submitListener);
                    dialog.show();
                }
            }));
        }
        //管理员锁定贴子
        if (isAdmin && !"1".equals(mModel.getCardInfor().getIslock())) {
            mMenuItems.add(mMoreMenuHelper.produceLockCardItem(isDay, new CardMenuItem.OnItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    handleAdminLock(activity, mModel.getCardInfor(), "setup");
                }
            }));
        }
        //管理员取消锁定贴子
        if (isAdmin && "1".equals(mModel.getCardInfor().getIslock())) {
            mMenuItems.add(mMoreMenuHelper.produceNotLockCardItem(isDay, new CardMenuItem.OnItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    handleAdminLock(activity, mModel.getCardInfor(), "cancel");
                }
            }));
        }

        //管理员打开游客可见
        if (isAdmin && "1"
                .equals(mModel.getCardInfor().getHide())) {
            mMenuItems.add(mMoreMenuHelper.produceGuestVisibleItem(isDay, new CardMenuItem.OnItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    handleAdminGuest(activity, mModel.getCardInfor(), "cancel");
                }
            }));
        }
        //管理员打开游客不可见
        if (isAdmin && !"1"
                .equals(mModel.getCardInfor().getHide())) {
            mMenuItems.add(mMoreMenuHelper.produceGuestNotVisibleItem(isDay, new CardMenuItem.OnItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    handleAdminGuest(activity, mModel.getCardInfor(), "setup");
                }
            }));
        }
        //管理员允许分享
        if (isAdmin && !"1"
                .equals(mModel.getCardInfor().getIs_share())) {
            mMenuItems.add(mMoreMenuHelper.produceAdminShareItem(isDay, new CardMenuItem.OnItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    handleAdminShare(activity, mModel.getCardInfor(), "setup");
                }
            }));
        }
        //关闭分享
        if (isAdmin && "1"
                .equals(mModel.getCardInfor().getIs_share())) {
            mMenuItems.add(mMoreMenuHelper.produceAdminNotShareItem(isDay, new CardMenuItem.OnItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    handleAdminShare(activity, mModel.getCardInfor(), "cancel");
                }
            }));
        }

        //完成招聘/求职贴
        if ((isAdmin || mModel.getCardInfor().getCardTopic().getUid().equals("" + UserInfo.getUserId()))
                && (mModel.isJob() || mModel.isTalentedPerson()) && !mModel.getCardInfor().isFinishStationJob()) {
            mMenuItems.add(mMoreMenuHelper.produceFinishRecommendItem(isDay, mModel.isJob() ? "1" : "2", new CardMenuItem
                    .OnItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    handleFinishJob(activity, mModel.getCardInfor());
                }
            }));
        }

        if (isAdmin) {
            // The current nohot value is passed so the helper can build the matching set or cancel
            // item.
            mMenuItems.add(mMoreMenuHelper.produceAdminSetHotComments(mModel.getCardInfor().getNohot(), isDay, new
                    CardMenuItem
                            .OnItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    handleAdminSetHotComments(mModel.getCardInfor());
                }
            }));
        }

        // The font size item is added for every user, in both day and night modes.
        mMenuItems.add(mMoreMenuHelper.produceFontSizeSetting(new CardMenuItem.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                new FontSettingDialog(activity).show();
            }
        }));

        if (isAdmin) {
            mMenuItems.add(mMoreMenuHelper.produceSetLabelItem(isDay, new CardMenuItem.OnItemClickListener() {
                @Override
                public void onItemClick(int position) {

                    CardInfoBean mCardInfor = mModel.getCardInfor();
                    // A thread with a non-empty gid opens label management from the group entry,
                    // and any other thread from the forum entry.
                    if (!TextUtils.isEmpty(mCardInfor.getGid())) {
                        MarkManageActivity.startFromGroup(activity, mCardInfor.getTid());
                    } else {
                        MarkManageActivity.startFromForum(activity, mCardInfor.getTid());
                    }
                }
            }));
        }
    }


    /**
     * Shows progress and sends the guest-visibility change. On success "setup" stores hide "1" and
     * any other value stores "0", so the next menu build offers the opposite item. Progress is
     * hidden on both success and error, and errors show the server message.
     */
    private void handleAdminGuest(final Activity activity, final CardInfoBean mCardInfor, final String doing) {
        mView.showProgress();
        ManagerRequest.requestForumGuestHideManager(activity, mCardInfor.getTid(), doing,
                new ZBaseCallImpl<JSONObject>() {
                    @Override
                    public void onResponseClass(@NonNull JSONObject resp) {
                        super.onResponseClass(resp);
                        mView.hideRequestProgress();
                        if ("setup".equals(doing)) {
                            mCardInfor.setHide("1");
                        } else {
                            mCardInfor.setHide("0");
                        }
                        ToastEngine.$(R.string.card_handle_success);
                        mView.notifyDataSetChanged();
                    }

                    @Override
                    public void onErrorResponse(int code, @NonNull String msg) {
                        super.onErrorResponse(code, msg);
                        mView.hideRequestProgress();
                        ToastEngine.$(msg);
                    }
                });
    }

    /**
     * Sends "0" when nohot is currently "1", and "1" otherwise. The stored value comes from the
     * response's nohot field, defaulting to "0", and decides which toast is shown. Progress is
     * hidden in onRequestAfter, so it clears whatever the outcome, and a success reloads all data.
     */
    private void handleAdminSetHotComments(final CardInfoBean mCardInfor) {
        mView.showProgress();
        CardRequest.reqAdminSetHotComments(mCardInfor.getTid(), ("1".equals
                (mCardInfor.getNohot()) ? "0" : "1"),
                new
                        ZBaseCallImpl<JSONObject>() {
                    @Override
                    public void onResponseClass(@NonNull JSONObject path) {
                        super.onResponseClass(path);
                        String nohot = path.optString("nohot", "0");
                        mCardInfor.setNohot(nohot);

                        if ("0".equals(nohot)) {
                            mView.showToast(ResourceUtil.getString(R.string.cancel_hot_comments_scuccess));
                        } else {
                            mView.showToast(ResourceUtil.getString(R.string.hot_comments_scuccess));
                        }
                        refreshDatasAll();
                    }

                    @Override
                    public void onErrorResponse(int code, @NonNull String msg) {
                        super.onErrorResponse(code, msg);
                        mView.showToast(msg);
                    }

                    @Override
                    public void onRequestAfter() {
                        super.onRequestAfter();
                        mView.hideRequestProgress();
                    }
                });
    }

    /**
     * Sends the lock change and, on success, sets islock to "1" for "setup" or "0" otherwise. The
     * next menu build and the isLock checks then see the new state. No redraw is requested here.
     */
    private void handleAdminLock(final Activity activity, final CardInfoBean mCardInfor, final String doing) {
        mView.showProgress();
        ManagerRequest.requestForumLockCardManager(activity, mCardInfor.getTid(), doing,
                new ZBaseCallImpl<JSONObject>() {
                    @Override
                    public void onResponseClass(@NonNull JSONObject resp) {
                        super.onResponseClass(resp);
                        mView.hideRequestProgress();
                        if ("setup".equals(doing)) {
                            mCardInfor.setIslock("1");
                        } else {
                            mCardInfor.setIslock("0");
                        }
                        ToastEngine.$(R.string.card_handle_success);
                    }

                    @Override
                    public void onErrorResponse(int code, @NonNull String msg) {
                        super.onErrorResponse(code, msg);
                        mView.hideRequestProgress();
                        ToastEngine.$(msg);
                    }
                });
    }

    /**
     * Mirrors handleAdminGuest for sharing. Success stores is_share "1" for "setup" and "0"
     * otherwise, which also decides whether the share item appears next time.
     */
    private void handleAdminShare(final Activity activity, final CardInfoBean mCardInfor, final String doing) {
        mView.showProgress();
        ManagerRequest.requestForumShareManager(activity, mCardInfor.getTid(), doing,
                new ZBaseCallImpl<JSONObject>() {
                    @Override
                    public void onResponseClass(@NonNull JSONObject resp) {
                        super.onResponseClass(resp);
                        mView.hideRequestProgress();
                        if ("setup".equals(doing)) {
                            mCardInfor.setIs_share("1");
                        } else {
                            mCardInfor.setIs_share("0");
                        }
                        ToastEngine.$(R.string.card_handle_success);
                        mView.notifyDataSetChanged();
                    }

                    @Override
                    public void onErrorResponse(int code, @NonNull String msg) {
                        super.onErrorResponse(code, msg);
                        mView.hideRequestProgress();
                        ToastEngine.$(msg);
                    }
                });
    }

    /**
     * Builds the quote text: the mark from CardDataUtil.getAdductionMark for the author and time,
     * followed by at most 300 characters of the topic's text segments (type 0) joined in order.
     * The lambda supplies the current font size to the content parser.
     */
    public String getAdduction(Context context) {
        StringBuilder note = new StringBuilder();
        String mcontent = mModel.getCardInfor().getCardTopic().getContent();
        List<ContentHandleManager.TextMediaDataBean> list = ContentHandleManager.handleXsContentAll(context,
                mcontent,
                () -> {
                    Bundle bundle = new Bundle();
                    bundle.putFloat("textSize", FontMode.getFontMode().getTextFontSize());
                    return bundle;
                });
        for (ContentHandleManager.TextMediaDataBean itemBean : list) {
            // Each segment contributes at most its first 300 characters, and the loop stops only
            // after a segment longer than 300. For example, segments of 200 and 250 characters
            // join to 450, and the final cut keeps the first 300.
            if (itemBean.type == 0) {
                String itemData = itemBean.data.toString();
                int tempLength = itemData.length();
                if (tempLength < 300) {
                    note.append(itemData);
                } else {
                    note.append(itemData.substring(0, 300));
                }
                if (itemData.length() > 300) {
                    break;
                }
            }
        }
        int end = Math.min(note.length(), 300);
        return CardDataUtil.getAdductionMark("1",
                mModel.getCardInfor().getMaskName(), mModel.getCardInfor().getCardTopic().getcTime()) + note.substring
                (0, end);
    }

    /**
     * Admin full delete with the reason typed in DeleteDialog. On success it toasts and finishes
     * the activity; on failure it keeps the screen and shows the server message.
     */
    private void handleAdminDeleteCard(final Activity activity, final CardInfoBean mCardInfor, String reason) {

        mView.showProgress();

        ManagerRequest.requestForumDeleteCard(activity, mCardInfor.getTid(), "setup", 0, "",
                reason, new ZBaseCallImpl<JSONObject>() {
                    @Override
                    public void onResponseClass(@NonNull JSONObject resp) {
                        super.onResponseClass(resp);
                        mView.hideRequestProgress();

                        ToastEngine.$(ResourceUtil.getString(R.string.card_menu_admin_delete_success));
                        activity.finish();
                    }

                    @Override
                    public void onErrorResponse(int code, @NonNull String msg) {
                        super.onErrorResponse(code, msg);
                        mView.hideRequestProgress();

                        ToastEngine.$(msg);
                    }
                });
    }

    /**
     * Fills a recommendation parameter from the card info plus two built URLs, the thread detail
     * link and the forum list link for the fid. The raw topic content is used as the description
     * before the recommend screen is opened.
     */
    private void handleAdminRecommend(final Activity activity, final CardInfoBean mCardInfor) {

        SkipAdminRecommendParam param = new SkipAdminRecommendParam();
        param.setTid(mCardInfor.getTid());
        param.setCategory(mCardInfor.getBoardName());
        param.setTclassName(mCardInfor.getTclassName());
        param.setTitle(mCardInfor.getTitle());
        param.setReplyCount(mCardInfor.getReplycount());
        param.setType("froum");
        param.setViewCount(mCardInfor.getViewCount());
        String url = UrlController.getPHPUrlByFormatNoMustInfo("forum",
                "Detail", "index", "id",
                mCardInfor.getTid());
        String cateLink = UrlController.getPHPUrlByFormat("forum",
                "List", "index", "class",
                mCardInfor.getFid());
        String content = mCardInfor.getCardTopic().getContent();
        param.setCateLink(cateLink);
        param.setUrl(url);
        param.setDesc(content);
        ActivitySkipUtils.recommendArticleSkip(activity, param);
    }

    /**
     * Marks the current data for clearing before changeOrder reloads in the other order, so the
     * old rows are not kept.
     */
    private void handleOrder(Activity activity, CardInfoBean mCardInfor) {
        mRequestCardParameter.setClearData(true);
        changeOrder(1, false);
    }

    /**
     * Guests go to login. The new collection state comes from the response's haveCollection field,
     * defaulting to "0", and picks the toast; "0" means the collection was cancelled.
     */
    private void handleCollection(Activity activity, final CardInfoBean mCardInfor) {
        if (!GuestUtil.ifGuestGoToLogin(activity)) {
            CardRequest.reqAddCollection(mCardInfor.getTid(), NickInfo.getMaskId(), "forum",
                    new ZBaseCallImpl<JSONObject>() {
                        @Override
                        public void onResponseClass(@NonNull JSONObject path) {
                            super.onResponseClass(path);
                            String haveCollection = path.optString("haveCollection", "0");
                            mCardInfor.setHaveCollection(haveCollection);

                            if ("0".equals(haveCollection)) {
                                mView.showToast(ResourceUtil.getString(R.string.cancel_collection_scuccess));
                            } else {
                                mView.showToast(ResourceUtil.getString(R.string.collection_scuccess));
                            }
                            mView.notifyDataSetChanged();
                        }

                        @Override
                        public void onErrorResponse(int code, @NonNull String msg) {
                            super.onErrorResponse(code, msg);
                            mView.showToast(msg);
                        }
                    });
            // The event is recorded right after the request call, separately from its callback, so
            // it does not depend on the request's outcome.
            HwaManager.get().performEvent(R.id.carddeta_f_tok, R.string.ccollect_eve, "");
        }
    }

    /**
     * The response's "code" field decides the outcome: "0" (also the default) shows the failure
     * toast. Any other value sets expire status "2", which requires a non-null expire bean, so
     * later state checks treat the thread as finished.
     */
    private void handleFinishJob(Activity activity, final CardInfoBean mCardInfor) {
        if (!GuestUtil.ifGuestGoToLogin(activity)) {
            CardRequest.reqForumFinishRecommend(mCardInfor.getTid(),
                    new ZBaseCallImpl<JSONObject>() {
                        @Override
                        public void onResponseClass(@NonNull JSONObject path) {
                            super.onResponseClass(path);
                            String haveFinishRecommend = path.optString("code", "0");

                            if ("0".equals(haveFinishRecommend)) {
                                mView.showToast(ResourceUtil.getString(R.string.finish_recommend_fail));
                            } else {
                                mView.showToast(ResourceUtil.getString(R.string.finish_recommend_success));
                                mCardInfor.getExpireDataBean().setExpire_status("2");
                            }
                            mView.notifyDataSetChanged();
                        }

                        @Override
                        public void onErrorResponse(int code, @NonNull String msg) {
                            super.onErrorResponse(code, msg);
                            mView.showToast(msg);
                        }
                    });
        }
    }

    /**
     * The toggle direction comes from the local istips value, not from the response. Liking with
     * ding "4" stores "5" (an empty count becomes "1"), and unliking from "5" stores "4".
     */
    private void handlePraise(Activity activity, final CardInfoBean mCardInfor) {
        if (!GuestUtil.ifGuestGoToLogin(activity)) {
            CardRequest.reqForumClickALike(mCardInfor.getTid(), NickInfo.getMaskId(), "", "",
                    new ZBaseCallImpl<JSONObject>() {
                        @Override
                        public void onResponseClass(@NonNull JSONObject path) {
                            super.onResponseClass(path);
                            if ("0".equals(mCardInfor.getIstips())) {
                                mCardInfor.setIstips("1");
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
                        public void onErrorResponse(int code, @NonNull String msg) {
                            super.onErrorResponse(code, msg);
                            mView.showToast(msg);
                        }
                    });
            HwaManager.get().performEvent(R.id.carddeta_f_tok, R.string.cpraise_eve, "");
        }
    }


    /**
     * Stores the author-only flag in the shared temp data and broadcasts the topic's pid on
     * "view_only_author_action". handleViewAll sends the same action with an empty pid and a false
     * flag.
     */
    private void handleViewAuthorOnly(Activity activity, final CardInfoBean mCardInfor) {
        AppPublicsManager.get().addTempData("view_author_only", true);
        Intent intent = new Intent("view_only_author_action");
        intent.putExtra("pid", mCardInfor.getCardTopic().getPid());
        LocalBroadcastManager.getInstance(ContextManager.getAppContext()).sendBroadcast(intent);
        HwaManager.get().performEvent(R.id.carddeta_f_tok, R.string.conlyauthor_eve, R.string.conlyauthor_eve_author);

    }

    private void handleViewAll(Activity activity, final CardInfoBean mCardInfor) {
        AppPublicsManager.get().addTempData("view_author_only", false);
        Intent intent = new Intent("view_only_author_action");
        intent.putExtra("pid", "");
        LocalBroadcastManager.getInstance(ContextManager.getAppContext()).sendBroadcast(intent);
        HwaManager.get().performEvent(R.id.carddeta_f_tok, R.string.conlyauthor_eve, R.string.conlyauthor_eve_all);
    }


    /**
     * Passes the topic pid, whereas the report menu item builds its own intent with an empty pid.
     */
    private void handleReport(Activity activity, final CardInfoBean mCardInfor) {
        Intent informIntent = ActivitySkipUtils.getBBSInformIntent(activity, mCardInfor.getTid(),
                mCardInfor.getCardTopic().getPid(), mCardInfor.getFid(), NickInfo.getMaskId(),
                mCardInfor.getCardTopic().getMaskId());
        activity.startActivity(informIntent);
    }

    /**
     * The host activity must be a NewCardDetailActivity, or the cast throws.
     */
    private void handleNightMode(Activity activity, final CardInfoBean mCardInfor) {
        ((NewCardDetailActivity) activity).changeDayNightMode();
        HwaManager.get().performEvent(R.id.carddeta_f_tok, R.string.cdayornight_eve, R.string.cdayornight_eve_night);
    }


    @Override
    protected void doLoadPreDatasHwa() {
        // Loading earlier data records the flip event with the "down" value.
        HwaManager.get().performEvent(R.id.carddeta_f_tok, R.string.flip_eve, R.string.flip_eve_down);
    }

    @Override
    protected void doLoadMoreDatasHwa() {
        // Loading more data records the flip event with the "up" value.
        HwaManager.get().performEvent(R.id.carddeta_f_tok, R.string.flip_eve, R.string.flip_eve_up);
    }

    /**
     * Replaces the award rows inside the adapter list with the given entries. The scan stops at
     * the first row of view type 10 (tf); before that it records the last type-182 row (et), the
     * first type-185 row (ah), the first type-13 row (ft) and the first type-1 header bean.
     * Nothing happens unless both et and tf are found and a header bean exists.
     */
    public void updateAwardData(ArrayList<AwardDataBean> awardArr) {
        List<BasePartDefinition> data = mView.getCardAdapter().getData();
        int tf = -1;
        int et = -1;
        int ah = -1;
        int ft = -1;
        CardHeaderBean cardHeaderBean = null;
        for (int i = 0, size = data.size(); i < size; i++) {
            BasePartDefinition baseModule = data.get(i);
            int viewType = (baseModule).getViewType();
            if (182 == viewType) {
                et = i;
            }
            if (ah == -1 && 185 == viewType) {
                ah = i;
            }
            if (ft == -1 && 13 == viewType) {
                ft = i;
            }
            if (10 == viewType) {
                tf = i;
                break;
            }
            if (cardHeaderBean == null && 1 == viewType) {
                cardHeaderBean = ((CardHeaderBean) (baseModule).data);
            }
        }

        // Rows ah through ft-1, or through tf-1 when no type-13 row was seen, are removed from the
        // end backwards so the indices stay valid. For example, types [1, x, 182, 185, 185, 13,
        // 10] give et=2, ah=3, ft=5, tf=6, so rows 4 and 3 go and the new rows are inserted at 3.
        // With no type-185 row nothing is removed.
        if (et != -1 && tf != -1) {
            if (tf >= ah && cardHeaderBean != null) {
                if (ah != -1) {
                    int endPos = tf - 1;
                    if (ft != -1) {
                        endPos = ft - 1;
                    }
                    for (int i = endPos; i >= ah; i--) {
                        data.remove(i);
                    }
                }
                addAwardData(mView.getContext(), awardArr, et + 1, cardHeaderBean);
            }
        }
    }


    /**
     * Turns each award entry into an AwardTimePartDef through the model's content parser. Every
     * entry except the first gets top spacing. All rows are inserted at the index in one addAll,
     * followed by a single redraw.
     */
    private void addAwardData(Context context, ArrayList<AwardDataBean> awardArr, int index, CardHeaderBean
            cardHeaderBean) {
        List<BasePartDefinition> tempData = new ArrayList<>();
        for (int i = 0; i < awardArr.size(); i++) {
            AwardDataBean awardDataBean = awardArr.get(i);
            AwardTimeBean awardTimeBean = new AwardTimeBean(tType);
            awardTimeBean.setTime(awardDataBean.getTime());
            awardTimeBean.setSetTopSpace(i != 0);

            String content = awardDataBean.getData();

            awardTimeBean = CrownFundingCardDetailModel.parseFundingCardContent(context, cardHeaderBean, awardTimeBean,
                    null, content, mRequestCardParameter.getTid(), true, false, tType);
            tempData.add(new AwardTimePartDef(awardTimeBean));
        }
        mView.getCardAdapter().getData().addAll(index, tempData);
        mView.notifyDataSetChanged();
    }

    /**
     * Opens the new idea with a one-element pid list. In the idea list it uses request code 212,
     * so its return triggers readNewIdeaFinish; otherwise it opens without a result code.
     */
    public void postIdeaFinish(Activity activity, String ideaPid) {
        final ArrayList<String> ideaPidList = new ArrayList<>();
        ideaPidList.add(ideaPid);
        if (isCrowfundingIdeaList()) {
            IdeaDetailActivity.skip4NewIdea(activity, mModel.getCardInfor().getTid(), ideaPid, ideaPidList,
                    212, true);
        } else {
            IdeaDetailActivity.skip(activity, mModel.getCardInfor().getTid(), ideaPid, ideaPidList, -1, -1);
        }
    }

    /**
     * Refreshes the idea list's last page only when the idea list is shown and no more data
     * remains to load.
     */
    private void readNewIdeaFinish() {
        if (isCrowfundingIdeaList() && !isMoreData) {
            refreshCrowfundingIdeaLastPage(true);
        }
    }

    @Override
    public void onActivityResult(Activity activity, Intent data, int requestCode) {
        // After posting an idea outside the idea list, a local broadcast asks for a switch to list
        // "2", scrolled with value 2. Inside the idea list, reqLastData runs after a 233 ms delay.
        if (requestCode == 210) {
            // 刷新帖子，刷新到提交我的创意的位置
            if (!isCrowfundingIdeaList()) {
                Intent intent = new Intent("action_crowfunding_switch_list");
                intent.putExtra("arg_crowfunding_list", "2");
                intent.putExtra("idea_list_scroll", 2);
                LocalBroadcastManager.getInstance(ContextManager.getAppContext()).sendBroadcast(intent);
            } else {
                ContextManager.doSomeDelayedTime(new Runnable() {
                    @Override
                    public void run() {
                        reqLastData();
                    }
                }, 233);
            }

            return;
        }
        // The reward data is read inside a try, so a null intent or a value of another type leaves
        // awardArr null and the method returns. Progress is shown while the rows are rebuilt and
        // hidden after a fixed 1000 ms delay.
        if (requestCode == 211) {
            ArrayList<AwardDataBean> awardArr = null;
            try {
                awardArr = (ArrayList<AwardDataBean>) data.getSerializableExtra("arg_reward_data");

            } catch (Exception e) {
                e.printStackTrace();
            }
            if (awardArr == null || awardArr.size() <= 0) {
                return;
            }
            mView.showProgress();
            updateAwardData(awardArr);
            ContextManager.doSomeDelayedTime(new Runnable() {
                @Override
                public void run() {
                    mView.hideRequestProgress();
                }
            }, 1000);
            return;
        }
        // Runs readNewIdeaFinish after the same 233 ms delay used for code 210.
        if (requestCode == 212) {
            // 刷新帖子，刷新到提交我的创意的位置
            ContextManager.doSomeDelayedTime(new Runnable() {
                @Override
                public void run() {
                    readNewIdeaFinish();
                }
            }, 233);

            return;
        }
        super.onActivityResult(activity, data, requestCode);
    }
}
