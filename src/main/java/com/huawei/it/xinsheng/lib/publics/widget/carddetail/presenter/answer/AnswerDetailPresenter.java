/*
 * Drives the detail screen for an answer-type post on top of the shared card-detail presenter. It
 * supplies an answer model, reports analytics after the first load, and saves the reading position
 * when the screen is recycled. It also rebuilds the "more" popup menu on each open, choosing items
 * from the post's lock, share and hide flags and from whether admin mode is on. Admin and
 * collection actions send a request and, only after the server replies with success, change the
 * same CardInfoBean in place and refresh the view. Most paths read mModel.getCardInfor() without a
 * null check, so they expect the first request to have loaded it.
 */
package com.huawei.it.xinsheng.lib.publics.widget.carddetail.presenter.answer;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.View;

import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.app.hotspot.bean.AppModuleInfoBean;
import com.huawei.it.xinsheng.lib.publics.app.mark.ui.MarkManageActivity;
import com.huawei.it.xinsheng.lib.publics.app.publics.AppModuleInfoManager;
import com.huawei.it.xinsheng.lib.publics.publics.base.AppPublicsManager;
import com.huawei.it.xinsheng.lib.publics.publics.config.FontMode;
import com.huawei.it.xinsheng.lib.publics.publics.config.GuestUtil;
import com.huawei.it.xinsheng.lib.publics.publics.config.ModeInfo;
import com.huawei.it.xinsheng.lib.publics.publics.config.NickInfo;
import com.huawei.it.xinsheng.lib.publics.publics.config.UserInfo;
import com.huawei.it.xinsheng.lib.publics.publics.dialog.FontSettingDialog;
import com.huawei.it.xinsheng.lib.publics.publics.manager.hwa.HwaManager;
import com.huawei.it.xinsheng.lib.publics.publics.xsutils.ActivitySkipUtils;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.CardDataUtil;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.NewCardDetailActivity;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BaseCardModel;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BasePartDefinition;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.CardInfoBean;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.CardMenuItem;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.HistoreyDatabean;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.PersonalResult;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.SkipCardDetailBundle;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.contract.CardDetailContract;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.interfaces.ICardMenuItem;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.model.AnswerDetailModel;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.model.CardRequest;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.model.ManagerRequest;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.partdefinition.HeaderPartDefinition;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.popupwindow.MoreMenuPopup;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.presenter.BaseCardDetailPresenter;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.presenter.CardMoreMenuHelper;
import com.huawei.it.xinsheng.lib.publics.widget.dialog.DeleteDialog;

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
 * <回答详情主页面业务处理层>
 *
 */

public class AnswerDetailPresenter extends BaseCardDetailPresenter {

    //点赞、收藏类型（计算类型信息）
    private String type;

    /**
     * Builds each individual menu item. mMenuItems holds the items of the popup shown most
     * recently and is rebuilt on every showMoreMenu call, so a click position always indexes the
     * latest list.
     */
    private CardMoreMenuHelper mMoreMenuHelper;
    private List<ICardMenuItem> mMenuItems;

    /**
     * The base class stores the context, token, view and skip bundle, and this constructor then
     * sets the request's isDesc flag to 1 before any request is made. At most nine menu items can
     * be produced (collection, share, night mode, delete, one of lock/unlock, one of hide/unhide,
     * one of admin share/unshare, font, label), so an initial capacity of 10 avoids any resizing.
     */
    public AnswerDetailPresenter(Context context, String tokenId, CardDetailContract.View view, SkipCardDetailBundle skipBundle) {
        super(context, tokenId, view, skipBundle);
        mRequestCardParameter.setIsDesc(1);

        mMoreMenuHelper = new CardMoreMenuHelper();
        mMenuItems = new ArrayList<>(10);
    }

    /**
     * Factory hook that gives the base presenter the answer-specific model, whose card info every
     * other method here reads.
     */
    @Override
    protected BaseCardModel createMode(Context context) {
        return new AnswerDetailModel(context);
    }

    /**
     * Runs once the first request succeeds. The analytics call and the title both dereference the
     * loaded card info, so they need that data to be present.
     */
    @Override
    protected void firstRequestWork() {
        doHwaOnRequested();
        mView.setTitle(mModel.getCardInfor().getBoardName(), mModel.getCardInfor().getBoardLogo());
    }

    /**
     * The base cleanup runs first and the reading history is saved afterwards. insertHistorey
     * still queries the view's adapter and scroll positions, so the view must still answer those
     * calls at this point.
     */
    @Override
    public void recycler() {
        super.recycler();
        insertHistorey();
    }

    /**
     * 插入阅读历史
     */
    private void insertHistorey() {
        // If no card was ever loaded there is nothing to record, and no history is written.
        if (null != mModel.getCardInfor()) {
            PersonalResult historey = new PersonalResult();
            try {
                // The pid is looked up in both orderings, because it is stored on whichever bean
                // is chosen below.
                String pid = getFirstVisiblePid();
                HistoreyDatabean hisBean = null;
                // In inverted order a blank bean is used, so only the pid and the order flag are
                // saved. Otherwise the view supplies a bean describing the first visible item; if
                // it returns null, no history is written.
                if (isInvertOrder) {
                    hisBean = new HistoreyDatabean();
                } else {
                    hisBean = mView.getFirstVisibleItemIndex();
                }
                if (hisBean != null) {
                    hisBean.setPid(pid);
                    hisBean.setInvertOrder(isInvertOrder);
                    historey.insertHistorey(mRequestCardParameter.getTid(),
                            "0",
                            mModel.getCardInfor(),
                            hisBean);
                }
            } catch (JSONException e) {
                // A JSON failure while building the history entry is only logged, so recycling
                // still completes.
                LogUtil.e("exception", e.getMessage());
            }

        }
    }

    /**
     * 获取当前可见item的pid字段
     *
     * @return
     */
    private String getFirstVisiblePid() {
        //获取存放item的数据集
        List<BasePartDefinition> data = mView.getCardAdapter().getData();
        //第一次可见item的下标
        int firstVisiblePosition = mView.getFirstVisiblePosition();

        // Stays empty when no header item is found, for example when the first visible position is
        // 0 or less, or when no item above it has view type 1.
        String pid = "";
        //从当前可见到第0个item查找离自己最近的回复item
        for (int i = firstVisiblePosition; i > 0; i--) {

            BasePartDefinition partDefinition = data.get(i);

            //找到回复item
            if (partDefinition.getViewType() == 1) {
                HeaderPartDefinition headerPartDefinition = (HeaderPartDefinition) partDefinition;
                pid = headerPartDefinition.data.getPid();
                break;
            }
        }

        return pid;
    }

    /**
     * 首次请求成功执行
     */
    private void doHwaOnRequested() {
        // Attaches the tid and a flat array of alternating key/value pairs to the page token:
        // module tag → fid, category tag → tclass, and type key → answer type. This data has to be
        // set before performPv so that the page view carries it.
        HwaManager.get().changeData(R.id.carddeta_f_tok, mRequestCardParameter.getTid(), true,
                new String[]{ResourceUtil.getString(R.string.module_f_tag), mModel.getCardInfor().getFid(),
                        ResourceUtil.getString(R.string.cate_fm_tag), mModel.getCardInfor().getTclass(),
                        ResourceUtil.getString(R.string.ttype_key), ResourceUtil.getString(R.string.ttype_answer)});

        HwaManager.get().performPv(R.id.carddeta_f_tok);

    }

    /**
     * Guests are sent to login and nothing else happens. Locked posts only show a toast. Otherwise
     * the answer editor opens with null quoted content.
     */
    @Override
    public void startReply(Activity activity, Fragment mContext) {
        //游客转登录
        if (GuestUtil.ifGuestGoToLogin(activity)) {
            return;
        }

        //锁帖子时点击
        if ("1".equals(mModel.getCardInfor().getIslock())) {
            // Lock state is read from the live card info, so a lock or unlock done by an admin
            // earlier in the session already applies here.
            ToastEngine.$(R.string.card_lock_cant_reply);
            return;
        }

        CardInfoBean cardInfo = mModel.getCardInfor();

        Intent intent = ActivitySkipUtils.getBBSAnswerIntent(activity, cardInfo.getTid(),
                cardInfo.getTitle(), cardInfo.getFid(), cardInfo.getTclass(), cardInfo.isRealNameReply(), null);
        // Started through the fragment with request code 200, so the fragment's onActivityResult
        // receives the result.
        mContext.startActivityForResult(intent, 200);
    }

    /**
     * Opens the forum list module for the board of the current post, identified by its fid and
     * labelled with the board name.
     */
    @Override
    public void goToList(View v) {

        AppModuleInfoBean appModuleInfoBean =
                new AppModuleInfoBean(
                        mModel.getCardInfor().getBoardName(),
                        "forum",
                        "forum_list",
                        mModel.getCardInfor().getFid()
                );

        AppModuleInfoManager.skipAppModuleByData(v.getContext(), appModuleInfoBean);
    }

    /**
     * Answer details have no PK choice, so this is a no-op and onRefresh is never run.
     */
    @Override
    public void choosePk(String maskId, final Runnable onRefresh) {
        // Do nothing
    }

    /**
     * Chapter skipping does not apply to answers and is ignored.
     */
    @Override
    public void SpikChapter(String pid) {
        // Do nothing
    }

    /**
     * 展开更多菜单栏
     *
     * @param activity
     */
    @Override
    public void showMoreMenu(final Activity activity, View anchor) {
        //收藏、分享、夜间模式、管理员操作、字号、标签
        productMenuData(activity);

        // Passes 1 in day mode and 2 in night mode as the popup's currentSize argument.
        boolean isDay = ModeInfo.isDay();
        int  currentSize =  isDay ? 1 : 2;
        MoreMenuPopup.show(activity, anchor, mMenuItems, currentSize, new MoreMenuPopup.OnMenuClickListener() {
            @Override
            public void onMenuItemClick(int position) {
                // Clicks are ignored until both the card info and its topic are loaded. The
                // position is bounds-checked against the list that was built just before the popup
                // opened.
                if (mModel.getCardInfor() != null && mModel.getCardInfor().getCardTopic() != null) {
                    if (position < mMenuItems.size() && mMenuItems.get(position) != null) {
                        mMenuItems.get(position).getItemClickListener().onItemClick(position);
                    }
                }
            }

            @Override
            public void onChangeFontSizeClick(int position) {
                // A font size choice is forwarded to FontMode together with the popup's position
                // index.
                FontMode.notify(position);
            }
        });

    }

    /**
     * 生成菜单列表数据
     */
    private void productMenuData(final Activity activity) {

        // Clearing is required because the list is reused; without it, each open would append a
        // second copy of every item.
        mMenuItems.clear();

        boolean isOpenAdmin;
        boolean isDay = ModeInfo.isDay();

        // The lock state is captured once per build. The collection and share listeners test this
        // snapshot, so a lock change only affects them after the menu is built again.
        final boolean isLock = "1".equals(mModel.getCardInfor().getIslock());

        //收藏
        mMenuItems.add(mMoreMenuHelper.produceCollectionItem(mModel.getCardInfor().getHaveCollection(), isDay, isLock, new CardMenuItem.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                if (!isLock) {
                    handleCollection(activity, mModel.getCardInfor());
                }
            }
        }));

        //分享
        if ("1".equals(mModel.getCardInfor().getIs_share())) {
            // The share item is added only when is_share is "1", and a click does nothing while
            // the post is locked.
            mMenuItems.add(mMoreMenuHelper.produceShareItem(isDay, isLock, new CardMenuItem.OnItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    if (!isLock) {

                        mCardDetailDataHelper.handleShare(activity,
                                mModel.getCardInfor(), 17);
                    }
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

        /*
        isAdmin   是论坛  管理员
        getOpenAdminSwitch  是否已开启
         */
        isOpenAdmin = UserInfo.isAdmin(false) && UserInfo.getOpenAdminSwitch();

        //管理员删帖
        if (isOpenAdmin) {
            mMenuItems.add(mMoreMenuHelper.produceAdminDeleteCardItem(isDay, new CardMenuItem.OnItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    // The delete request is sent only when the dialog submits a reason. Dismissing
                    // the dialog sends nothing.
                    DeleteDialog.SubmitListener listener = new DeleteDialog.SubmitListener() {
                        @Override
                        public void onSubmit(String reason) {
                            handleAdminDeleteCard(activity, mModel.getCardInfor(), reason);
                        }
                    };
                    DeleteDialog dialog = new DeleteDialog(activity, listener);
                    dialog.show();
                }
            }));
        }

        //管理员锁定
        if (isOpenAdmin && !"1".equals(mModel.getCardInfor().getIslock())) {
            mMenuItems.add(mMoreMenuHelper.produceLockCardItem(isDay, new CardMenuItem.OnItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    handleAdminLock(activity, mModel.getCardInfor(), "setup");
                }
            }));
        }

        //管理员解锁
        if (isOpenAdmin && "1".equals(mModel.getCardInfor().getIslock())) {
            mMenuItems.add(mMoreMenuHelper.produceNotLockCardItem(isDay, new CardMenuItem.OnItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    handleAdminLock(activity, mModel.getCardInfor(), "cancel");
                }
            }));
        }

        //管理员恢复帖子权限
        if (isOpenAdmin && "1".equals(mModel.getCardInfor().getHide())) {
            mMenuItems.add(mMoreMenuHelper.produceGuestVisibleItem(isDay, new CardMenuItem.OnItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    handleAdminGuest(activity, mModel.getCardInfor(), "cancel");
                }
            }));
        }

        //管理员设置帖子游客不可见
        if (isOpenAdmin && !"1".equals(mModel.getCardInfor().getHide())) {
            mMenuItems.add(mMoreMenuHelper.produceGuestNotVisibleItem(isDay, new CardMenuItem.OnItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    handleAdminGuest(activity, mModel.getCardInfor(), "setup");
                }
            }));
        }

        //管理员转载
        if (isOpenAdmin && !"1".equals(mModel.getCardInfor().getIs_share())) {
            mMenuItems.add(mMoreMenuHelper.produceAdminShareItem(isDay, new CardMenuItem.OnItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    handleAdminShare(activity, mModel.getCardInfor(), "setup");
                }
            }));
        }

        //管理员禁止转载
        if (isOpenAdmin && "1".equals(mModel.getCardInfor().getIs_share())) {
            mMenuItems.add(mMoreMenuHelper.produceAdminNotShareItem(isDay, new CardMenuItem.OnItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    handleAdminShare(activity, mModel.getCardInfor(), "cancel");
                }
            }));
        }

        //字号设置
        mMenuItems.add(mMoreMenuHelper.produceFontSizeSetting(new CardMenuItem.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                FontSettingDialog dialog = new FontSettingDialog(activity);
                dialog.show();
            }
        }));

        //标签
        mMenuItems.add(mMoreMenuHelper.produceSetLabelItem(isDay, new CardMenuItem.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                CardInfoBean mCardInfor = mModel.getCardInfor();

                // A non-empty gid means the post belongs to a group, so the group label page
                // opens; otherwise the forum label page opens.
                if (!TextUtils.isEmpty(mCardInfor.getGid())) {//群组
                    MarkManageActivity.startFromGroup(activity, mCardInfor.getTid());
                } else {//论坛
                    MarkManageActivity.startFromForum(activity, mCardInfor.getTid());
                }
            }
        }));

    }

    /**
     * 管理员删帖
     *
     * @param activity  上下文
     * @param cardInfor 卡片信息
     * @param reason    删帖原因
     */
    private void handleAdminDeleteCard(final Activity activity, CardInfoBean cardInfor, String reason) {
        // Progress is shown before the request, and both callbacks hide it. On success the hosting
        // activity is finished because the post no longer exists. On error only the server's
        // message is shown and the screen stays open.
        mView.showProgress();
        // The delete always uses "setup" with fixed 0 and empty-string arguments; only the tid and
        // the reason vary.
        ManagerRequest.requestForumDeleteCard(activity, cardInfor.getTid(), "setup", 0, "", reason, new ZBaseCallImpl<JSONObject>() {
            @Override
            public void onResponseClass(@NonNull JSONObject response) {
                super.onResponseClass(response);
                mView.hideRequestProgress();
                ToastEngine.$(ResourceUtil.getString(R.string.card_menu_admin_delete_success));
                activity.finish();
            }

            @Override
            public void onErrorResponse(int errorId, @NonNull String message) {
                super.onErrorResponse(errorId, message);
                mView.hideRequestProgress();
                ToastEngine.$(message);
            }
        });
    }

    /**
     * 管理员设置帖子游客不可见
     *
     * @param activity  上下文
     * @param cardInfor 卡片信息
     * @param doing     属性值：setup为设置帖子游客不可见,cancel为恢复游客权限
     */
    private void handleAdminGuest(final Activity activity, final CardInfoBean cardInfor, final String doing) {
        mView.showProgress();
        ManagerRequest.requestForumGuestHideManager(activity, cardInfor.getTid(), doing, new ZBaseCallImpl<JSONObject>() {
            @Override
            public void onResponseClass(@NonNull JSONObject response) {
                super.onResponseClass(response);
                mView.hideRequestProgress();

                // The local flag changes only after the server reports success. Any value of doing
                // other than "setup" is treated as cancel and sets "0".
                if ("setup".equals(doing)) {
                    cardInfor.setHide("1");
                } else {
                    cardInfor.setHide("0");
                }
                ToastEngine.$(R.string.card_handle_success);

                //更新界面
                mView.notifyDataSetChanged();

            }

            @Override
            public void onErrorResponse(int errorId, @NonNull String message) {
                super.onErrorResponse(errorId, message);
                mView.hideRequestProgress();

                ToastEngine.$(message);

            }
        });
    }

    /**
     * 管理员锁帖
     *
     * @param activity  上下文
     * @param cardInfor 帖子信息
     * @param doing     属性值：setup为锁住,cancel解锁
     */
    private void handleAdminLock(final Activity activity, final CardInfoBean cardInfor, final String doing) {
        // Same flow as the guest and share handlers. Here the view is not refreshed; the new
        // islock value takes effect in startReply and the next time the menu is built.
        mView.showProgress();
        ManagerRequest.requestForumLockCardManager(activity, cardInfor.getTid(), doing, new ZBaseCallImpl<JSONObject>() {
            @Override
            public void onResponseClass(@NonNull JSONObject response) {
                super.onResponseClass(response);
                mView.hideRequestProgress();

                // Only "setup" locks the post; every other value unlocks it locally.
                if ("setup".equals(doing)) {
                    cardInfor.setIslock("1");
                } else {
                    cardInfor.setIslock("0");
                }

                ToastEngine.$(R.string.card_handle_success);

            }

            @Override
            public void onErrorResponse(int errorId, @NonNull String message) {
                super.onErrorResponse(errorId, message);
                mView.hideRequestProgress();
                ToastEngine.$(message);
            }
        });
    }


    /**
     * 管理员转载
     *
     * @param activity  上下文
     * @param cardInfor 帖子信息
     * @param doing     setup为允许转载,cancel为禁止转载
     */
    private void handleAdminShare(final Activity activity, final CardInfoBean cardInfor, final String doing) {
        // On success, is_share is updated in place, so the next menu build offers the opposite
        // admin item and shows or hides the regular share item accordingly.
        mView.showProgress();
        ManagerRequest.requestForumShareManager(activity, cardInfor.getTid(), doing, new ZBaseCallImpl<JSONObject>() {
            @Override
            public void onResponseClass(@NonNull JSONObject response) {
                super.onResponseClass(response);
                mView.hideRequestProgress();

                if ("setup".equals(doing)) {
                    cardInfor.setIs_share("1");
                } else {
                    cardInfor.setIs_share("0");
                }
                ToastEngine.$(R.string.card_handle_success);
                //更新界面
                mView.notifyDataSetChanged();
            }

            @Override
            public void onErrorResponse(int errorId, @NonNull String message) {
                super.onErrorResponse(errorId, message);
                mView.hideRequestProgress();
                ToastEngine.$(message);
            }
        });
    }

    /**
     * 处理升序、降序
     *
     * @param activity
     * @param mCardInfor
     */
    private void handleOrder(Activity activity, CardInfoBean mCardInfor) {
        mRequestCardParameter.setClearData(true);
    }

    /**
     * 收藏
     *
     * @param activity
     */
    private void handleCollection(Activity activity, final CardInfoBean mCardInfor) {
        //游客转登录
        if (GuestUtil.ifGuestGoToLogin(activity)) {
            return;
        }

        // The same request is sent whatever the current state, and the reply's haveCollection
        // decides the new state. optString defaults to "0", so a reply without the field is
        // treated as not collected and the cancel toast is shown.
        CardRequest.reqAddCollection(mCardInfor.getTid(), NickInfo.getMaskId(), getType(), new ZBaseCallImpl<JSONObject>() {
            @Override
            public void onResponseClass(@NonNull JSONObject response) {
                super.onResponseClass(response);

                //0未收藏，1收藏
                String haveCollection = response.optString("haveCollection", "0");
                mCardInfor.setHaveCollection(haveCollection);
                if ("0".equals(haveCollection)) {
                    mView.showToast(ResourceUtil.getString(R.string.cancel_collection_scuccess));
                } else {
                    mView.showToast(ResourceUtil.getString(R.string.collection_scuccess));
                }

                //刷新界面
                mView.notifyDataSetChanged();

            }

            @Override
            public void onErrorResponse(int errorId, @NonNull String message) {
                super.onErrorResponse(errorId, message);
                // On failure only the message is shown and the local collection state stays
                // unchanged.
                mView.showToast(message);
            }
        });
    }

    /**
     * 引用
     *
     * @param activity
     * @param mCardInfor
     */
    private void handleQuote(Activity activity, CardInfoBean mCardInfor) {

        //跳转到回复帖子界面进行引用
        Intent intent = ActivitySkipUtils.getBBSAnswerIntent(activity, mCardInfor.getTid(),
                mCardInfor.getTitle(),
                mCardInfor.getFid(),
                mCardInfor.getTclass(),
                mCardInfor.isRealNameReply(),
                mCardInfor.getCardTopic().getContent());
        activity.startActivity(intent);
    }

    /**
     * 点赞
     *
     * @param activity
     * @param mCardInfor
     */
    private void handlePraise(Activity activity, final CardInfoBean mCardInfor) {
        //游客转登录
        if (GuestUtil.ifGuestGoToLogin(activity)) {
            return;
        }


        if (mCardInfor.getIstips().equals("1")) {
            mView.showToast(ResourceUtil.getString(R.string.has_praise));
        } else {
            CardRequest.reqForumClickALike(mCardInfor.getTid(), NickInfo.getMaskId(), "", "", new ZBaseCallImpl<JSONObject>() {
                @Override
                public void onResponseClass(@NonNull JSONObject response) {
                    super.onResponseClass(response);
                    mCardInfor.setIstips("1");
                    if (TextUtils.isEmpty(mCardInfor.getDing())) {
                        mCardInfor.setDing("1");
                    } else {
                        mCardInfor.setDing("" + (CardDataUtil.StringToInteger(mCardInfor.getDing()) + 1));
                    }
                    mView.showToast(ResourceUtil.getString(R.string.card_praise_success));

                    //刷新界面
                    mView.notifyDataSetChanged();

                }

                @Override
                public void onErrorResponse(int errorId, @NonNull String message) {
                    super.onErrorResponse(errorId, message);
                    mView.showToast(message);
                }
            });

        }
    }

    /**
     * 只看作者
     *
     * @param activity
     * @param mCardInfor
     */
    private void handleViewAuthorOnly(Activity activity, CardInfoBean mCardInfor) {
        //暂时存储只看作者
        AppPublicsManager.get().addTempData("view_author_only", true);

        Intent intent = new Intent("view_only_author_action");
        intent.putExtra("pid", mCardInfor.getCardTopic().getPid());
        LocalBroadcastManager.getInstance(ContextManager.getAppContext()).sendBroadcast(intent);
    }

    /**
     * 查看全部
     *
     * @param activity
     * @param mCardInfor
     */
    private void handleViewAll(Activity activity, CardInfoBean mCardInfor) {
        //暂时存储查看全部
        AppPublicsManager.get().addTempData("view_author_only", false);

        Intent intent = new Intent("view_only_author_action");
        intent.putExtra("pid", "");
        LocalBroadcastManager.getInstance(ContextManager.getAppContext()).sendBroadcast(intent);
    }

    /**
     * 举报
     *
     * @param activity
     * @param mCardInfor
     */
    private void handleReport(Activity activity, CardInfoBean mCardInfor) {
        Intent intent = ActivitySkipUtils.getBBSInformIntent(activity, mCardInfor.getTid(),
                mCardInfor.getCardTopic().getPid(),
                mCardInfor.getFid(),
                NickInfo.getMaskId(),
                mCardInfor.getCardTopic().getMaskId());
        activity.startActivity(intent);
    }

    /**
     * 夜间模式
     *
     * @param activity
     * @param mCardInfor
     */
    private void handleNightMode(Activity activity, CardInfoBean mCardInfor) {

        ((NewCardDetailActivity) activity).changeDayNightMode();
    }

    /**
     * 加载之前的数据打点
     */
    @Override
    protected void doLoadPreDatasHwa() {
        // Loading earlier data reports the flip event with the down label. The empty array means
        // no extra key/value pairs are sent.
        HwaManager.get().performEvent(R.id.carddeta_f_tok, R.string.flip_eve, R.string.flip_eve_down, new String[0]);

    }

    /**
     * 上拉加载更多数据打点
     */
    @Override
    protected void doLoadMoreDatasHwa() {
        // Loading more data reports the same flip event with the up label.
        HwaManager.get().performEvent(R.id.carddeta_f_tok, R.string.flip_eve, R.string.flip_eve_up, new String[0]);
    }

    /**
     * 点赞、置顶、收藏、举报类型拼接
     *
     * @return
     */
    private String getType() {
        // Maps tType to the category sent with the collection request. 1 to 4 map to "forum" and
        // 11 to 14 map to "group". Any other value, for example 0 or 5, falls through to "forum".
        // Example: tType 12 matches the third test and returns "group".
        if (mModel.getCardInfor().tType == 1 || mModel.getCardInfor().tType == 3) {
            return "forum";
        } else if (mModel.getCardInfor().tType == 2 || mModel.getCardInfor().tType == 4) {
            return "forum";
        } else if (mModel.getCardInfor().tType == 11 || mModel.getCardInfor().tType == 14 || mModel.getCardInfor().tType == 13 || mModel.getCardInfor().tType == 12) {
            return "group";
        }

        return "forum";
    }


}
