/*
 * Drives the detail screen of a circle post on top of BaseCardDetailPresenter, with
 * CircleDetailModel as the model and the card bean from mModel.getCardInfor() as the shared state.
 * Request callbacks for collecting, praising, joining and enrollment change that bean in place and
 * then tell the view to redraw. Replies go out with request code 200 and enrollment with 300, and
 * onActivityResult handles the 300 case here. tvActivityEnroll is set in handleJoinView and reused
 * by every later enrollment refresh. When the screen is recycled, the reading position is saved as
 * circle browsing history.
 */
package com.huawei.it.xinsheng.lib.publics.widget.carddetail.presenter.circle;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.app.hotspot.bean.ModuleInfo;
import com.huawei.it.xinsheng.lib.publics.app.publics.BanInfoManager;
import com.huawei.it.xinsheng.lib.publics.app.publics.CircleInfoManager;
import com.huawei.it.xinsheng.lib.publics.app.publics.ModuleManager;
import com.huawei.it.xinsheng.lib.publics.bbs.bean.SkipAdminRecommendParam;
import com.huawei.it.xinsheng.lib.publics.cirle.bean.CircleInfoBean;
import com.huawei.it.xinsheng.lib.publics.cirle.bean.CirclePopedomsResult;
import com.huawei.it.xinsheng.lib.publics.publics.base.AppPublicsManager;
import com.huawei.it.xinsheng.lib.publics.publics.base.dialog.simple.QueryDialog;
import com.huawei.it.xinsheng.lib.publics.publics.config.FontMode;
import com.huawei.it.xinsheng.lib.publics.publics.config.GuestUtil;
import com.huawei.it.xinsheng.lib.publics.publics.config.NickInfo;
import com.huawei.it.xinsheng.lib.publics.publics.config.UrlManager;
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
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.ActivityCardBean;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.CardInfoBean;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.CardMenuItem;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.HistoreyDatabean;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.PersonalResult;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.ThreadParams;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.contract.CardDetailContract;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.interfaces.ICardMenuItem;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.model.CardRequest;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.model.CircleDetailModel;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.partdefinition.ContentPartDefinition;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.partdefinition.HeaderPartDefinition;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.popupwindow.MoreMenuPopup;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.presenter.BaseCardDetailPresenter;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.presenter.CardMoreMenuHelper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import z.td.component.constant.Broadcast;
import z.td.component.manager.text.HtmlCompat;
import z.td.component.manager.toast.ToastEngine;
import z.td.component.protocol.publics.callback.impl.ZBaseCallImpl;
import z.td.component.utils.JsonUtil;
import z.td.component.utils.ResourceUtil;

public class CircleDetailPresenter extends BaseCardDetailPresenter {
    /**
     * Builds the individual more-menu entries; this presenter only decides which entries to add
     * and what each click does.
     */
    private CardMoreMenuHelper mMoreMenuHelper = new CardMoreMenuHelper();
    /**
     * Reused for every menu display and cleared before each rebuild, so entries never pile up
     * across displays.
     */
    private List<ICardMenuItem> mMenuItems = new ArrayList<>(10);
    /**
     * Holds the enrollment button passed to handleJoinView, so that result and request callbacks
     * can later refresh its look without a view reference of their own.
     */
    private TextView tvActivityEnroll;

    public CircleDetailPresenter(Context context, String tokenId, CardDetailContract.View uiImpl, ThreadParams mThreadParams) {
        super(context, tokenId, uiImpl, mThreadParams);
    }

    /**
     * Supplies the circle-specific model that this presenter reads as mModel.
     */
    @Override
    protected BaseCardModel createMode(Context context) {
        return new CircleDetailModel(context);
    }

    /**
     * Runs after the first card data arrives and sets up the title, the ordering mode and the
     * reply count from the loaded card info.
     */
    @Override
    protected void firstRequestWork() {
        // A true-name post sets the app-wide temporary flag "isHR" to true; the flag is never
        // cleared here.
        if ("1".equals(mModel.getCardInfor().getIsTrueName())) {
            AppPublicsManager.get().addTempData("isHR", new Boolean(true));
        }
        doHwaOnRequested();
        if (mModel.getCardInfor() != null) {
            mView.setTitle(mModel.getCardInfor().getGroupName(), mModel.getCardInfor().getLogoSmall());
        }
        // A post with question info is shown in inverted order with load-more disabled, and
        // insertHistorey later records that mode.
        if (mModel.getCardInfor().getCardQuestionInfor() != null) {
            isInvertOrder = true;
            mView.setEnableLoardMore(false);
        }
        mView.setReplyCount(mModel.getCardInfor().getReplycount());
    }

    /**
     * Lets the base class recycle first, then saves the reading position as history.
     */
    @Override
    public void recycler() {
        super.recycler();
        insertHistorey();
    }

    private void doHwaOnRequested() {

    }

    @Override
    protected void doLoadPreDatasHwa() {

    }

    @Override
    protected void doLoadMoreDatasHwa() {

    }

    /**
     * Saves where the user stopped reading under the circle history type, keyed by the request's
     * tid.
     */
    private void insertHistorey() {
        if (mModel.getCardInfor() != null) {
            String pid = getFirstVisiblePid();
            HistoreyDatabean historeyDatabean;
            // In inverted order a fresh empty bean is used instead of the view's first visible
            // item index, so only the pid and the order flag are stored.
            if (isInvertOrder) {
                historeyDatabean = new HistoreyDatabean();
            } else {
                historeyDatabean = mView.getFirstVisibleItemIndex();
            }
            // If the view returns no bean for the normal order, no history is written.
            if (historeyDatabean != null) {
                historeyDatabean.setPid(pid);
                historeyDatabean.setInvertOrder(isInvertOrder); //是否是倒序
                HistoryType.CIRCLE.setBrowser(PersonalResult.create(mRequestCardParameter.getTid(), mModel.getCardInfor(), historeyDatabean));
            }
        }
    }

    /**
     * Finds the pid of the nearest card header at or above the first visible row, so history
     * points to the post the user was reading.
     */
    private String getFirstVisiblePid() {
        List<BasePartDefinition> data = mView.getCardAdapter().getData();
        String pid = "";
        int position = mView.getFirstVisiblePosition();
        // Walks backward from the first visible position down to index 1 and stops at the first
        // header. If none is found, the empty pid is returned.
        for (int i = position; i > 0; i--) {
            BasePartDefinition partDefinition;
            partDefinition = data.get(i);

            // view type 1: card header
            if (partDefinition.getViewType() == ViewHolderType.TYPE_HEADER) {
                HeaderPartDefinition headerPartDefinition = (HeaderPartDefinition) partDefinition;
                pid = headerPartDefinition.data.getPid();
                break;
            }
        }
        return pid;
    }

    /**
     * Opens the reply screen for the whole post. Guests are sent to login and banned users get a
     * toast; both return early.
     */
    @Override
    public void startReply(Activity activity, Fragment fragment) {
        if (GuestUtil.ifGuestGoToLogin(activity) || BanInfoManager.checkBannedAndToast(activity)) {
            return;
        }
        // A lock flag of "1" blocks replying with a toast.
        if ("1".equals(mModel.getCardInfor().getIslock())) {
            ToastEngine.$(R.string.card_lock_cant_reply);
            return;
        }
        CardInfoBean cardInfo = mModel.getCardInfor();
        Intent replyIntent = ActivitySkipUtils.getCircleReplyCardIntent(activity, cardInfo, null);
        // Passes true-name status to the reply screen as a boolean extra.
        replyIntent.putExtra("isTrueName", "1".equals(cardInfo.getIsTrueName()));
        // Starts through the fragment with request code 200, so the fragment receives the result;
        // the base class handles that code.
        fragment.startActivityForResult(replyIntent, 200);
    }

    /**
     * Request code 300 comes from startEnroll. Every other code goes to the base class.
     */
    @Override
    public void onActivityResult(Activity activity, Intent data, int requestCode) {
        if (requestCode == 300) {
            ActivityCardBean activityCardBean = mModel.getCardInfor().getActivityCardBean();
            activityCardBean.setSigned("1");
            // Stores the server's head count as a string. A missing PeopleNum extra becomes "0".
            activityCardBean.setNum_entry(data.getIntExtra("PeopleNum", 0) + "");
            // The full check compares strings. For example, full_entry "20" with PeopleNum 20
            // gives num_entry "20", the two match, and status becomes "2", which hides the enroll
            // button.
            if (!TextUtils.isEmpty(activityCardBean.getFull_entry()) && activityCardBean.getNum_entry().equals(activityCardBean.getFull_entry())) {
                activityCardBean.setStatus("2");//已满员
            }
            mView.getCardAdapter().notifyDataSetChanged();
            // Redraws the enroll button from the updated bean. This needs tvActivityEnroll to have
            // been set by handleJoinView.
            handleActivityEnroll();
        } else {
            super.onActivityResult(activity, data, requestCode);
        }
    }

    /**
     * Opens the circle's content list, built from the card's group name and gid.
     */
    @Override
    public void goToList(View v) {
        ModuleInfo appModel = XsPage.GROUP_CONTENT.toModuleInfo(mModel.getCardInfor().getGroupName(), mModel.getCardInfor().getGid());
        ModuleManager.skip(v.getContext(), appModel);
    }

    @Override
    public void choosePk(String maskId, Runnable runnable) {

    }

    /**
     * Jumps to a chapter by pid, scrolling if that post is already loaded and reloading around it
     * if not.
     */
    @Override
    public void SpikChapter(String pid) {
        List<BasePartDefinition> data = mView.getCardAdapter().getData();
        for (int i = 0; i < data.size(); i++) {
            BasePartDefinition basePartDefinition = data.get(i);
            // view type 2: card content
            if (basePartDefinition.getViewType() == ViewHolderType.TYPE_CONTENT) {
                // Only content rows carry a post pid, so other view types are skipped before the
                // cast.
                if (pid.equals(((ContentPartDefinition) basePartDefinition).data.getPid())) {
                    mView.scrollViewToCid(i);
                    return;
                }
            }
        }
        if (data.size() == 0) {
        }
        // Not found locally: the cached book items are cleared and the target pid becomes the
        // serialized, first and last pid, so the reload starts at that post.
        mRequestCardParameter.cleanBookItemCacheData();
        mRequestCardParameter.setSerializedPid(pid);
        mRequestCardParameter.setBookCurrFirstPid(pid);
        mRequestCardParameter.setBookCurrLastPid(pid);
        // Refreshes with false as the argument; the base class decides how the new data replaces
        // the list.
        refreshDatas(false);
    }


    /**
     * Rebuilds the menu entries from the current card state each time, so lock, collection and
     * praise states are always current when the popup opens.
     */
    @Override
    public void showMoreMenu(final Activity activity, View view) {
        mMenuItems.clear();
        productMenuData(activity);
        MoreMenuPopup.show(activity, mMenuItems, new MoreMenuPopup.OnMenuClickListener() {
            @Override
            public void onChangeFontSizeClick(int position) {
                // Font-size changes from the popup are passed straight to FontMode, which updates
                // the text size.
                FontMode.notify(position);
            }
        });
    }

    /**
     * Adds the entries in a fixed order: view author, collect, share, praise, sort, night mode,
     * quote, font size. Share and sort are conditional. Each click listener reads
     * mModel.getCardInfor() at click time rather than capturing the bean.
     */
    private void productMenuData(final Activity activity) {
        mMenuItems.clear();
        boolean isLock = "1".equals(mModel.getCardInfor().getIslock()); //锁定状态
        //只看帖主
        mMenuItems.add(mMoreMenuHelper.produceViewAuthoryItem(isLock, new CardMenuItem.OnItemClickListener() {
            @Override
            public void onItemClick(String name) {
                if (name.equals(ResourceUtil.getString(R.string.card_menu_view_post))) {
                    handleViewAuthorOnly(activity, mModel.getCardInfor());
                } else if (name.equals(ResourceUtil.getString(R.string.card_menu_view_all))) {
                    handleViewAll(activity, mModel.getCardInfor());
                }
            }
        }));
        //收藏
        mMenuItems.add(mMoreMenuHelper.produceCollectionItem(mModel.getCardInfor().getHaveCollection(), isLock, new CardMenuItem.OnItemClickListener() {
            @Override
            public void onItemClick(String name) {
                handleCollection(activity, mModel.getCardInfor());
            }
        }));
        //分享
        if ("1".equals(mModel.getCardInfor().getIs_share())) {
            mMenuItems.add(mMoreMenuHelper.produceShareItem(isLock, new CardMenuItem.OnItemClickListener() {
                @Override
                public void onItemClick(String name) {
                    mCardDetailDataHelper.handleShare(activity, mModel.getCardInfor(), ShareType.CIRCLE);
                }
            }));
        }
        //赞
        mMenuItems.add(mMoreMenuHelper.producePraiseItem(mModel.getCardInfor().getIstips(), isLock, new CardMenuItem.OnItemClickListener() {
            @Override
            public void onItemClick(String name) {
                handlePraise(activity, mModel.getCardInfor());
            }
        }));
        //正序倒序
        if (mRequestCardParameter.getIsAuthor() == 0) {//非作者
            CardMenuItem.OnItemClickListener listener = new CardMenuItem.OnItemClickListener() {
                @Override
                public void onItemClick(String name) {
                    handleOrder(activity, mModel.getCardInfor());
                }
            };
            mMenuItems.add(mMoreMenuHelper.produceSortItem(isInvertOrder, listener));
        }
        mMenuItems.add(mMoreMenuHelper.produceNightModeItem(new CardMenuItem.OnItemClickListener() {
            @Override
            public void onItemClick(String name) {
                handleNightMode(activity, mModel.getCardInfor());
            }
        }));
        // The quote entry opens the reply screen prefilled with getAdduction text and starts it
        // from the activity with request code 200, unlike startReply, which uses the fragment.
        mMenuItems.add(mMoreMenuHelper.produceQuoteItem(isLock, new CardMenuItem.OnItemClickListener() {
            @Override
            public void onItemClick(String name) {
                CardInfoBean cardInfo = mModel.getCardInfor();
                if (!GuestUtil.ifGuestGoToLogin(activity)) {
                    Intent replyIntent = ActivitySkipUtils.getCircleReplyCardIntent(activity, cardInfo, getAdduction(activity));
                    activity.startActivityForResult(replyIntent, 200);
                }
            }
        }));
        mMenuItems.add(mMoreMenuHelper.produceFontSizeSetting(new CardMenuItem.OnItemClickListener() {
            @Override
            public void onItemClick(String name) {
                new FontSettingDialog(activity).show();
            }
        }));
    }

    /**
     * Builds quote text: a mark from CardDataUtil for the author's mask name and the topic time,
     * followed by at most 300 characters of the topic's plain text.
     */
    public String getAdduction(Context context) {
        StringBuilder result = new StringBuilder();
        String content = mModel.getCardInfor().getCardTopic().getContent();
        // Splits the topic HTML into typed media items, using the current font size for span
        // rendering.
        List<ContentHandleManager.TextMediaDataBean> textMediaDataBeen = ContentHandleManager.handleXsContentAll(context, content, new HtmlCompat.SimpleSpanDataGetter() {
            @Override
            public Bundle getArgument() {
                Bundle bundle = new Bundle();
                bundle.putFloat("textSize", FontMode.getFontMode().getTextFontSize());
                return bundle;
            }
        });
        for (ContentHandleManager.TextMediaDataBean textMediaDataBean : textMediaDataBeen) {
            // only text items (type 0) are quoted
            if (textMediaDataBean.type != 0) {
                continue;
            }
            String s = textMediaDataBean.data.toString();
            int start = 0;
            int end = 300;
            int length = s.length();
            // A short item is appended whole, and a longer one contributes only its first 300
            // characters.
            if (length < end) {
                result.append(s);
            } else {
                result.append(s, start, end);
            }

            // An item over 300 characters already fills the quote, so the loop stops. Shorter
            // items keep adding, and the cut at the end trims the total. For example, items of 200
            // and 150 characters build 350, which is cut to 300.
            if (s.length() > 300) {
                break;
            }
        }
        // Caps the combined text at 300 characters even when several short items were appended.
        int end = Math.min(result.length(), 300);
        return CardDataUtil.getAdductionMark("1", mModel.getCardInfor().getMaskName(), mModel.getCardInfor().getCardTopic().getcTime()) + result.substring(0, end);

    }

    /**
     * 推荐文章
     */
    private void handleAdminRecommend(Activity activity, CardInfoBean cardInfor) {
        SkipAdminRecommendParam param = new SkipAdminRecommendParam();
        param.setTid(cardInfor.getTid());
        param.setCategory("圈子-" + cardInfor.getGroupName());
        param.setTitle(cardInfor.getTitle());
        param.setReplyCount(cardInfor.getReplycount());
        param.setType("circle");
        String url = UrlManager.phpUrlNoUser("group", "Bbs", "detail", "tid", cardInfor.getTid());
        String cateLink = UrlManager.phpUrl("group", "index", "plug", "plid", "0", "gid", cardInfor.getGid());
        String content = cardInfor.getCardTopic().getContent();
        param.setCateLink(cateLink);
        param.setUrl(url);
        param.setDesc(content);
        ActivitySkipUtils.recommendArticleSkip(activity, param);
    }

    /**
     * 正序倒序切换
     */
    private void handleOrder(Activity activity, CardInfoBean mCardinfor) {
        mRequestCardParameter.setClearData(true);
        changeOrder(1, false);
    }

    /**
     * Collects or uncollects the post and trusts the server's haveCollection value, which defaults
     * to "0" when missing, for the new state.
     */
    private void handleCollection(Activity activity, final CardInfoBean mCardinfor) {
        if (GuestUtil.ifGuestGoToLogin(activity)) {
            return;
        }
        CardRequest.reqAddCollection(mCardinfor.getTid(), NickInfo.getMaskId(), "group", new ZBaseCallImpl<JSONObject>() {
            @Override
            public void onResponseClass(@NonNull JSONObject response) {
                super.onResponseClass(response);
                String haveCollection = response.optString("haveCollection", "0");
                mCardinfor.setHaveCollection(haveCollection);
                int id;
                // "0" means the post is now uncollected and any other value means collected, which
                // picks the toast text.
                if ("0".equals(haveCollection)) {
                    id = R.string.cancel_collection_scuccess;
                } else {
                    id = R.string.collection_scuccess;
                }
                mView.showToast(ResourceUtil.getString(id));
                mView.notifyDataSetChanged();
            }

            @Override
            public void onErrorResponse(int code, @NonNull String msg) {
                super.onErrorResponse(code, msg);
                mView.showToast(msg);
            }
        });
    }

    /**
     * 赞
     */
    private void handlePraise(final Activity activity, final CardInfoBean mCardinfor) {
        if (GuestUtil.ifGuestGoToLogin(activity)) {
            return;
        }
        CardRequest.reqCircleClickALike(mCardinfor.getTid(), NickInfo.getMaskId(), "", "", new ZBaseCallImpl<JSONObject>() {
            @Override
            public void onResponseClass(@NonNull JSONObject response) {
                super.onResponseClass(response);
                if ("0".equals(mCardinfor.getIstips())) {
                    mCardinfor.setIstips("1");
                    // An empty ding count counts as zero, so the first praise sets it to "1". For
                    // example, "5" becomes "6".
                    if (TextUtils.isEmpty(mCardinfor.getDing())) {
                        mCardinfor.setDing("1");
                    } else {
                        mCardinfor.setDing((CardDataUtil.StringToInteger(mCardinfor.getDing()) + 1) + "");
                    }
                    mView.showToast(ResourceUtil.getString(R.string.card_praise_success));
                } else {
                    mCardinfor.setIstips("0");
                    mCardinfor.setDing((CardDataUtil.StringToInteger(mCardinfor.getDing()) - 1) + "");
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
    }

    /**
     * Sets the author-only temp flag and broadcasts the topic pid; handleViewAll clears the flag
     * and broadcasts an empty pid.
     */
    private void handleViewAuthorOnly(Activity activity, final CardInfoBean mCardinfor) {
        AppPublicsManager.get().addTempData("view_author_only", true);
        Broadcast.VIEW_ONLY_AUTHOR.send("pid", mCardinfor.getCardTopic().getPid());
    }

    private void handleViewAll(Activity activity, final CardInfoBean mCardinfor) {
        AppPublicsManager.get().addTempData("view_author_only", false);
        Broadcast.VIEW_ONLY_AUTHOR.send("pid", "");
    }

    /**
     * Opens the report screen with the post tid, topic pid, fid, the current user's mask id and
     * the author's mask id.
     */
    private void handleReport(Activity activity, final CardInfoBean mCardinfor) {
        Intent bbsInformIntent = ActivitySkipUtils.getBBSInformIntent(activity, mCardinfor.getTid(), mCardinfor.getCardTopic().getPid(), "", mCardinfor.getFid(), NickInfo.getMaskId(), mCardinfor.getCardTopic().getMaskId());
        activity.startActivity(bbsInformIntent);
    }

    /**
     * Needs the hosting activity to be a NewCardDetailActivity, because the cast fails for any
     * other activity.
     */
    private void handleNightMode(Activity activity, CardInfoBean mCardinfor) {
        ((NewCardDetailActivity) activity).changeDayNightMode();
    }

    /**
     * 圈子加入与退出
     */
    private void handleJoinCircle(final View view, final Activity activity, final CardInfoBean mCardinfor) {
        if (GuestUtil.ifGuestGoToLogin(activity)) {
            return;
        }
        CardRequest.reqCircleJoin(activity, mCardinfor.getGid(), mCardinfor.getJoinGroup(), new ZBaseCallImpl<JSONObject>() {
            @Override
            public void onResponseClass(@NonNull JSONObject response) {
                super.onResponseClass(response);

                // "1" means joined: it becomes "0" with an exit toast, otherwise "1" with a join
                // toast, and the app-wide is_join_group flag records the result.
                if ("1".equals(mCardinfor.getJoinGroup())) {//已加入
                    mCardinfor.setJoinGroup("0");
                    mView.showToast(ResourceUtil.getString(R.string.xinsheng_exit_group_success));
                    AppPublicsManager.get().addTempData("is_join_group", false);
                } else {
                    mView.showToast(ResourceUtil.getString(R.string.xinsheng_join_group_success));
                    AppPublicsManager.get().addTempData("is_join_group", true);
                    mCardinfor.setJoinGroup("1");

                }
                // Announces the change, hides the join button and redraws the enroll button, which
                // needs tvActivityEnroll to be set.
                Broadcast.IN_OUT_CIRCLE.send();
                view.setVisibility(View.GONE);
                handleActivityEnroll();
                JSONObject result = response.optJSONObject("result");
                // Also updates the cached circle info for this gid, if any: its attention status
                // from result.status, defaulting to "2", and its permissions parsed from
                // result.popedoms.
                CircleInfoBean.CircleInfoWarpperBean circleInfo = CircleInfoManager.get().getCircleInfo(mCardinfor.getGid());
                if (circleInfo != null) {
                    CircleInfoBean circleInfoBean = circleInfo.getResult();

                    circleInfoBean.getInfo().setIsAttention(result.optString("status", "2"));
                    circleInfoBean.setPopedoms(JsonUtil.parseArray(result.optString("popedoms"), CirclePopedomsResult.class));
                }

            }

            @Override
            public void onErrorResponse(int code, @NonNull String msg) {
                super.onErrorResponse(code, msg);
                mView.showToast(msg);
            }
        });
    }

    /**
     * Shows the join button only when the card has no activity or the activity's status is "3".
     * joinGroup "0" shows a clickable join button and "2" shows the pending view.
     */
    @Override
    public void handleJoinView(final View view, TextView vActivityEnroll, View vPendingCircle) {
        if (mModel.getCardInfor().getActivityCardBean() == null || (mModel.getCardInfor().getActivityCardBean() != null && "3".equals(mModel.getCardInfor().getActivityCardBean().getStatus()))) {
            if ("0".equals(mModel.getCardInfor().getJoinGroup())) {
                view.setVisibility(View.VISIBLE);
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        handleJoinCircle(view, (Activity) view.getContext(), mModel.getCardInfor());
                    }
                });
            } else if ("2".equals(mModel.getCardInfor().getJoinGroup())) {
                vPendingCircle.setVisibility(View.VISIBLE);
            }
        }
        // Keeps the enroll view for later refreshes; it must be stored before handleActivityEnroll
        // runs.
        tvActivityEnroll = vActivityEnroll;
        handleActivityEnroll();
    }

    /**
     * Sets the enroll button's visibility, icon and click action from the lock flag and the
     * activity bean; it runs again after each enrollment change.
     */
    private void handleActivityEnroll() {
        // A locked post always hides the button, whatever its activity state.
        if ("1".equals(mModel.getCardInfor().getIslock())) {
            tvActivityEnroll.setVisibility(View.GONE);
        } else if (mModel.getCardInfor().getActivityCardBean() != null) {
            tvActivityEnroll.setVisibility(View.VISIBLE);
            final ActivityCardBean activityCardBean = mModel.getCardInfor().getActivityCardBean();
            // Checked in this order: status "3" hides the button, then signed "1" shows the cancel
            // icon, then status "2" hides it, and anything else shows the enroll icon. So a signed
            // user still sees cancel even on a full activity.
            if ("3".equals(activityCardBean.getStatus())) {//已取消无图标
                tvActivityEnroll.setVisibility(View.GONE);
            } else if ("1".equals(activityCardBean.getSigned())) {//已报名
                tvActivityEnroll.setBackgroundResource(R.drawable.icon_pzm_cancel_normal);
                tvActivityEnroll.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(final View v) {
                        // Canceling needs confirmation in a dialog before the request is sent.
                        QueryDialog.Companion.show(v.getContext(), R.string.card_cancel_enroll, new QueryDialog.OnQueryListener() {
                            @Override
                            public void onConfirm() {
                                cancleEnroll(v.getContext());
                            }
                        });
                    }
                });
            } else if ("2".equals(activityCardBean.getStatus())) {//已满员不显示
                tvActivityEnroll.setVisibility(View.GONE);
            } else {//未报名
                tvActivityEnroll.setBackgroundResource(R.drawable.icon_pzm_play_normal);
                tvActivityEnroll.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Guests are sent to login instead of enrolling.
                        if (!GuestUtil.ifGuestGoToLogin(tvActivityEnroll.getContext())) {
                            startEnroll((Activity) view.getContext());
                        }
                    }
                });
            }
        } else {
            tvActivityEnroll.setVisibility(View.GONE);
        }
    }

    /**
     * Opens the enrollment screen for this tid with request code 300, whose result
     * onActivityResult applies to the activity bean.
     */
    private void startEnroll(Activity activity) {
        Intent intent = ActivitySkipUtils.getCircleActivityIntent(activity);
        intent.putExtra("tid", mRequestCardParameter.getTid());
        activity.startActivityForResult(intent, 300);
    }

    /**
     * Cancels the enrollment with a progress indicator. On success it sets signed "3" and status
     * "1", takes the new head count from response.num (default 0) and redraws the list and the
     * button.
     */
    private void cancleEnroll(Context context) {
        mView.showProgress();
        CardRequest.reqCancelRegistration(context, mRequestCardParameter.getTid(), new ZBaseCallImpl<JSONObject>() {
            @Override
            public void onResponseClass(@NonNull JSONObject response) {
                super.onResponseClass(response);
                mView.hideRequestProgress();

                mModel.getCardInfor().getActivityCardBean().setSigned("3");
                mModel.getCardInfor().getActivityCardBean().setStatus("1");
                mModel.getCardInfor().getActivityCardBean().setNum_entry(response.optInt("num", 0) + "");
                mView.getCardAdapter().notifyDataSetChanged();
                handleActivityEnroll();
            }

            @Override
            public void onErrorResponse(int code, @NonNull String msg) {
                super.onErrorResponse(code, msg);
                // On failure the progress is hidden and the server message is shown, and the bean
                // is left unchanged.
                mView.hideRequestProgress();
                mView.showToast(msg);
            }
        });
    }
}
