/*
 * Drives the action bar under the floor-host post on a card detail screen: author, praise, share,
 * collection, question, admin top/end/resend, invite and subscribe buttons. prepare wires every
 * button to this holder and registers an invite-success receiver, which unBind removes. onBind
 * reads the card info bean to set icons, counts and which buttons show, based on admin authority,
 * debate or book type, lock state and invite permission. Clicks go to the presenter, which calls
 * back the view methods here; those update the bean and redraw. Subscribing is the exception: it
 * is requested here directly through the network protocol.
 */
package com.huawei.it.xinsheng.lib.publics.widget.carddetail.viewholder;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.flexbox.AlignItems;
import com.google.android.flexbox.FlexboxLayout;
import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.app.publics.ConfigInfoManager;
import com.huawei.it.xinsheng.lib.publics.bbs.bl.BbsAuthority;
import com.huawei.it.xinsheng.lib.publics.publics.base.dialog.simple.QueryDialog;
import com.huawei.it.xinsheng.lib.publics.publics.config.DiskLogUtils;
import com.huawei.it.xinsheng.lib.publics.publics.config.Feature;
import com.huawei.it.xinsheng.lib.publics.publics.config.GuestUtil;
import com.huawei.it.xinsheng.lib.publics.publics.config.ParseUtils;
import com.huawei.it.xinsheng.lib.publics.publics.config.UrlManager;
import com.huawei.it.xinsheng.lib.publics.publics.config.UserInfo;
import com.huawei.it.xinsheng.lib.publics.publics.xsutils.ActivitySkipUtils;
import com.huawei.it.xinsheng.lib.publics.publics.xsutils.IntegralManager;
import com.huawei.it.xinsheng.lib.publics.publics.xsutils.XsViewUtil;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.CardDataUtil;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.CardDetailAdapter;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.ThreadType;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BaseCardViewHolder;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BasePresenter;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BaseView;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.CardFloorHostBean;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.CardHeaderBean;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.CardInfoBean;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.contract.FloorHostHandleContract;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.partdefinition.FloorHostHandlePartDefinition;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import org.json.JSONException;
import org.json.JSONObject;

import z.td.component.constant.Broadcast;
import z.td.component.manager.ContextManager;
import z.td.component.manager.toast.ToastEngine;
import z.td.component.protocol.ProtocolEngine;
import z.td.component.protocol.publics.callback.impl.ZBaseCallImpl;
import z.td.component.protocol.publics.protocol.IProtNetAble;
import z.td.component.utils.ResourceUtil;

/**
 * Serves both as the list item holder and as the contract view the presenter calls back; getView
 * returns this same object.
 */
public class FloorHostHandleViewHolder extends BaseCardViewHolder<FloorHostHandlePartDefinition> implements View.OnClickListener, FloorHostHandleContract.View {

    /**
     * Set through setPresenter; it must be set before clicks arrive, since every click branch
     * except add-question calls it directly.
     */
    private FloorHostHandleContract.Presenter mPresenter;
    private FlexboxLayout fl_contain;
    /**
     * Card info taken from the bound data in onBind; click handlers and presenter callbacks read
     * and update its collection, praise and subscription flags, keeping the shown state and the
     * bean in step.
     */
    private CardInfoBean mCardInfoBean;
    /**
     * Working copy of the invite count, parsed in onBind and raised by each invite-success
     * broadcast, then written back into the bean as text.
     */
    private int inviteCount;
    private CardFloorHostBean mData;
    /**
     * Created in prepare and released in unBind; set to null there so a second unBind does
     * nothing.
     */
    private BroadcastReceiver mReceiver;
    /**
     * Assigned in onBind and used by requestSubscription and its network callbacks, so subscribing
     * depends on a prior bind.
     */
    private ImageView iv_subscribe;

    public FloorHostHandleViewHolder(Context context, ViewGroup adapter) {
        super(context, adapter, R.layout.item_card_floor_host_handle);
    }


    @Override
    public void setPresenter(BasePresenter presenter) {
        // Unchecked cast: the presenter passed in must implement the floor-host contract or a
        // ClassCastException is thrown.
        mPresenter = (FloorHostHandleContract.Presenter) presenter;
    }

    @Override
    public void prepare() {
        // All these views share this holder as listener; onClick tells them apart by view id.
        setOnClickListener(R.id.sv_view_author, this);
        setOnClickListener(R.id.tv_view_post, this);
        setOnClickListener(R.id.sv_praise, this);
        setOnClickListener(R.id.sv_share, this);
        setOnClickListener(R.id.sv_collection, this);
        setOnClickListener(R.id.ll_add_question, this);
        setOnClickListener(R.id.ll_view_reward, this);
        setOnClickListener(R.id.ll_view_top, this);
        setOnClickListener(R.id.ll_view_end, this);
        setOnClickListener(R.id.ll_view_Resend, this);
        setOnClickListener(R.id.ll_view_invite, this);
        setOnClickListener(R.id.iv_subscribe, this);

        // Each invite broadcast adds one, e.g. 3 becomes 4, stores "4" in the bean and redraws the
        // badge; it reads mCardInfoBean, so it relies on onBind having run.
        mReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                inviteCount++;
                mCardInfoBean.setInviteCount(inviteCount + "");
                displayInviteCount();
            }
        };
        // Paired with the unregister in unBind.
        Broadcast.INVITE_FRIEND_SUCCESS.registerReceiver(mReceiver);
    }

    @Override
    public void unBind() {
        super.unBind();
        if (mReceiver != null) {
            Broadcast.unregisterReceiver(mReceiver);
            mReceiver = null;
        }
    }

    @Override
    public BaseView getView() {
        return this;
    }

    @Override
    public void onBind(FloorHostHandlePartDefinition partDefinition) {
        // The bound data's extra holds the card info bean, which also carries the fid, class, lock
        // and expire fields read below.
        mCardInfoBean = (partDefinition.data.extra.extra);
        mData = partDefinition.data;


        fl_contain = retrieveView(R.id.fl_contain);
        fl_contain.setAlignItems(AlignItems.FLEX_START);

        // These set the normal icons first; setLockState runs later and overwrites them with
        // disabled ones.
        setAuthorState();
        setPraiseViewState();

        // A missing or non-numeric count falls back to 0, which hides the badge.
        inviteCount = ParseUtils.parseInt(mCardInfoBean.getInviteCount(), 0);
        displayInviteCount();

        setCollectionViewState();
        setTranslateState();
        setSubscribeState();


        ((ImageView) retrieveView(R.id.iv_view_invite)).setImageResource(R.drawable.icon_crowdfunding_invite);


        ImageView sv_share = retrieveView(R.id.sv_share);
        // Share looks enabled only for an is_share of exactly "1"; null or any other value gives
        // the disabled icon.
        if (!("1".equals(mData.extra.extra.getIs_share()))) {
            setBackgroundRes(R.id.sv_share, R.drawable.icon_common_share_gray_disable);
        } else {
            setBackgroundRes(R.id.sv_share, R.drawable.card_share_selector);
        }


        // For a board where the user is admin, the post, praise, question and share blocks are
        // hidden and only top, end and resend can show.
        if (ConfigInfoManager.Companion.isAdmin(mData.extra.extra.getFid())) {
            boolean closeExpireAuthority = BbsAuthority.CLOSE_OVERDUE.isAllowable(mData.extra.extra.getFid(), mData.extra.extra.getTclass());
            boolean refreshAuthority = BbsAuthority.SUPPORT.isAllowable(mData.extra.extra.getFid(), mData.extra.extra.getTclass());
            boolean replayAuthority = BbsAuthority.RESEND.isAllowable(mData.extra.extra.getFid(), mData.extra.extra.getTclass());
            // End is also open to an admin whose admin switch is on, not only to the card's
            // author.
            boolean closeSwitch = UserInfo.isAdmin(false) && UserInfo.getOpenAdminSwitch();
            // Expire status "1" allows top and end; any other value allows only resend, so top and
            // resend never show together.
            boolean expiretStatus = "1".equals((mData.extra.extra.getExpireDataBean()).getExpire_status());
            setVisible(R.id.ll_view_post, false);
            setVisible(R.id.ll_praise, false);
            setVisible(R.id.ll_add_question, false);
            setVisible(R.id.ll_view_share, false);
            // Example: the author of a card with expire status "1" and SUPPORT authority sees top;
            // with another status and RESEND authority the same author sees resend instead.
            setVisible(R.id.ll_view_top, String.valueOf(UserInfo.getUserId()).equals(mData.extra.uid) && expiretStatus && refreshAuthority);
            setVisible(R.id.ll_view_end, (closeSwitch || String.valueOf(UserInfo.getUserId()).equals(mData.extra.uid)) && expiretStatus && closeExpireAuthority);
            setVisible(R.id.ll_view_Resend, String.valueOf(UserInfo.getUserId()).equals(mData.extra.uid) && !expiretStatus && replayAuthority);
        } else if (ThreadType.DEBATE.match(mCardInfoBean.topicType)) {
            setVisible(R.id.ll_view_post, false);
            setVisible(R.id.ll_praise, false);
            setVisible(R.id.ll_add_question, false);
        } else {
            setVisible(R.id.ll_view_post, true);
            setVisible(R.id.ll_praise, true);
            setVisible(R.id.ll_add_question, false);
        }
        // Runs after the visibility branches so its disabled icons replace those set above; clicks
        // on a locked card are blocked separately in onClick.
        if (isCardLock()) {
            setLockState();
        }

        // An allow_invite of "0" hides the invite button and shows the first placeholder;
        // otherwise the second placeholder with the prompt is used until the invite hint is marked
        // displayed.
        if (mCardInfoBean.getAllow_invite().equals("0")) {
            setVisible(R.id.ll_view_invite_wrapper, false);
            setVisible(R.id.place_holder1, true);
            setVisible(R.id.place_holder2, false);
        } else {
            setVisible(R.id.ll_view_invite_wrapper, true);
            // The hint flag is keyed on user id joined with user name, the same key clickInvite
            // marks as displayed.
            if (!Feature.INVITE_FRIEND.getDisplayed(UserInfo.getUserId() + UserInfo.getUserName())) {
                setVisible(R.id.place_holder1, false);
                setVisible(R.id.place_holder2, true);
                setVisible(R.id.tv_invite_prompt, true);
            } else {
                setVisible(R.id.place_holder1, true);
                setVisible(R.id.place_holder2, false);
                setVisible(R.id.tv_invite_prompt, false);
            }
        }

        TextView tvSubscribe = retrieveView(R.id.tv_subscribe);
        iv_subscribe = retrieveView(R.id.iv_subscribe);
        // Book topics replace the post button with the subscribe block.
        if (mCardInfoBean.getTopicType().equals("book")) {
            setVisible(R.id.ll_view_post, false);
            setVisible(R.id.ll_view_subscribe, true);
        }
    }

    /**
     * Only swaps icons to their disabled forms; the praise icon keeps its praised or unpraised
     * color, matching istips.
     */
    private void setLockState() {
        setImageResource(R.id.sv_view_author, R.drawable.icon_card_view_floor_host_disable);
        setBackgroundRes(R.id.sv_share, R.drawable.icon_common_share_gray_disable);
        if ("1".equals(mCardInfoBean.getIstips())) {
            setImageResource(R.id.sv_praise, R.drawable.icon_common_praise_big_oriange_disable);
        } else {
            setImageResource(R.id.sv_praise, R.drawable.icon_common_praise_big_gray_disable);
        }
        setImageResource(R.id.iv_add_question, R.drawable.icon_forum_normal_ask_disable);
        setImageResource(R.id.iv_view_reward, R.drawable.icon_crowdfunding_reward_disable);
        setImageResource(R.id.iv_view_top, R.drawable.icon_top_normal_disable);
        setImageResource(R.id.iv_view_end, R.drawable.icon_end_normal_disable);
        setImageResource(R.id.iv_view_Resend, R.drawable.icon_resend_normal_disable);
        setImageResource(R.id.iv_view_invite, R.drawable.icon_invite_disable);
        setImageResource(R.id.iv_subscribe,R.drawable.icon_subscribe_disable);
    }

    /**
     * True only for an islock of exactly "1"; it is read from the bean on every click.
     */
    private boolean isCardLock() {
        boolean islock = "1".equals((mData.extra.extra.getIslock()));
        return islock;
    }

    private void setTranslateState() {
    }


    private void setAuthorState() {
        ImageView svAuthor = retrieveView(R.id.sv_view_author);
        // The button text comes precomputed on the bound data, and the bean sets the author icon
        // itself.
        setText(R.id.tv_view_post, mData.viewPostButtonValue);

        mData.setAuthorState(svAuthor);
    }


    private void setPraiseViewState() {
        ImageView svPraise = retrieveView(R.id.sv_praise);

        // The badge shows only for a non-empty count above zero, e.g. "12" shows 12, while "0" or
        // "" make it invisible, which still keeps its space.
        int ding = ParseUtils.parseInt(mCardInfoBean.getDing());

        if (!TextUtils.isEmpty(mCardInfoBean.getDing()) && ding > 0) {
            setVisible(R.id.tv_praise_number, true);
            setText(R.id.tv_praise_number, mCardInfoBean.getDing());
            final TextView textView = retrieveView(R.id.tv_praise_number);
            // Waits 50 ms so the badge has been measured; if it is taller than wide, e.g. 40 by
            // 30, the width becomes 40 so the background draws round.
            ContextManager.doSomeDelayedTime(new Runnable() {
                @Override
                public void run() {
                    int height = textView.getHeight();
                    int width = textView.getWidth();
                    if (height > width) {
                        textView.setWidth(height);// 如果原始文本宽度小于高度, 则手动设置成圆形大小.
                    }
                }
            }, 50);
        } else {
            retrieveView(R.id.tv_praise_number).setVisibility(View.INVISIBLE);
        }
        setText(R.id.tv_praise, ResourceUtil.getString(R.string.praise));

        // Praised icon when istips is "1", otherwise the unpraised one.
        if ("1".equals(mCardInfoBean.getIstips())) {
            svPraise.setImageResource(R.drawable.card_praise_focused);
        } else {
            svPraise.setImageResource(R.drawable.card_praise_pressed);
        }
    }

    /**
     * Same badge logic as the praise count, but driven by the inviteCount field instead of the
     * bean string.
     */
    private void displayInviteCount() {
        if (inviteCount > 0) {
            setVisible(R.id.tv_friend_count, true);
            setText(R.id.tv_friend_count, inviteCount + "");
            final TextView textView = retrieveView(R.id.tv_friend_count);
            ContextManager.doSomeDelayedTime(new Runnable() {
                @Override
                public void run() {
                    int height = textView.getHeight();
                    int width = textView.getWidth();
                    if (height > width) {
                        textView.setWidth(height);// 如果原始文本宽度小于高度, 则手动设置成圆形大小.
                    }
                }
            }, 50);
        } else {
            retrieveView(R.id.tv_friend_count).setVisibility(View.INVISIBLE);
        }
    }

    private void setCollectionViewState() {
        // Re-enables the button that onClick disables when a collection request is sent, so each
        // presenter callback that redraws here unlocks it.
        retrieveView(R.id.sv_collection).setEnabled(true);
        ImageView svCollection = retrieveView(R.id.sv_collection);
        if ("1".equals(mCardInfoBean.getHaveCollection())) {
            svCollection.setImageResource(R.drawable.icon_common_collect_oriange);
        } else {
            svCollection.setImageResource(R.drawable.icon_common_collect_gray);
        }
    }

    private void setSubscribeState(){
        ImageView iv_subscribe = retrieveView(R.id.iv_subscribe);
        if ("1".equals(mCardInfoBean.getSubscribed())) {
            setText(R.id.tv_subscribe, ResourceUtil.getString(R.string.subscribed));
            iv_subscribe.setImageResource(R.drawable.card_subscribed);
        } else {
            setText(R.id.tv_subscribe, ResourceUtil.getString(R.string.subscribe));
            iv_subscribe.setImageResource(R.drawable.card_subscribe);
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        // Each click is reported to the analytics helper before the lock check.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
        // A locked card ignores every click.
        if (!isCardLock()) {
            if (view.getId() == R.id.sv_view_author || view.getId() == R.id.tv_view_post) {
                mPresenter.viewFloorHost();// 点击楼主
            } else if (view.getId() == R.id.sv_share) {
                mPresenter.share();// 点击分享
            } else if (view.getId() == R.id.sv_praise) {
                /** 点赞不能连续点击 */
                if (!XsViewUtil.isFastDoubleClick() && !GuestUtil.ifGuestGoToLogin(context)) {
                    // Sent only if this is not a fast repeat tap and the user is not a guest, who
                    // is sent to login instead; the current istips value goes along with the tid.
                    mPresenter.praiseHandle(
                            mCardInfoBean.getTid(),
                            "",
                            mCardInfoBean.getIstips(), false
                    );// 点击赞
                }

            } else if (view.getId() == R.id.sv_collection) {
                if (!GuestUtil.ifGuestGoToLogin(context)) {
                    mPresenter.collectionHandle(mCardInfoBean.getTid());// 点击收藏
                    // Stays disabled until a presenter callback calls setCollectionViewState,
                    // which blocks repeated collection requests.
                    view.setEnabled(false);
                }
            } else if (view.getId() == R.id.ll_add_question) {
                if (mPresenter != null) {
                    mPresenter.addQuestion(view.getContext());
                }
            } else if (view.getId() == R.id.ll_view_top) {
                // Codes 1, 2 and 3 select top, end and resend in showDialog.
                showDialog(1);
            } else if (view.getId() == R.id.ll_view_end) {
                showDialog(2);
            } else if (view.getId() == R.id.ll_view_Resend) {
                showDialog(3);
            } else if (view.getId() == R.id.ll_view_invite) {
                clickInvite();// 点击邀请跳转到邀请好友的页面
            } else if (view.getId() == R.id.iv_subscribe) {
                // Guests are sent to login instead of subscribing.
                if (!GuestUtil.ifGuestGoToLogin(context)) {
                    requestSubscription();
                }
            }
        }

    }

    private void clickInvite() {
        // Opens the invite page; on the first invite for this user key it marks the hint displayed
        // and, 100 ms later, switches to the placeholder without the prompt.
        Intent intent = ActivitySkipUtils.inviteFriendIntent(context, mData.tid, mCardInfoBean.getAllow_invite(), mCardInfoBean.getType());
        context.startActivity(intent);
        if (!Feature.INVITE_FRIEND.getDisplayed(UserInfo.getUserId() + UserInfo.getUserName())) {
            Feature.INVITE_FRIEND.setDisplayed(UserInfo.getUserId() + UserInfo.getUserName());
            retrieveView(R.id.ll_view_invite).postDelayed(new Runnable() {
                @Override
                public void run() {

                    setVisible(R.id.place_holder1, true);
                    setVisible(R.id.place_holder2, false);
                    setVisible(R.id.tv_invite_prompt, false);
                }
            }, 100);

        }
    }


    /**
     * 收藏主题成功
     */
    @Override
    public void collectionSuccess() {
        // Redrawing also re-enables the collection button disabled at click time.
        mCardInfoBean.setHaveCollection("1");
        setCollectionViewState();
    }

    /**
     * 取消收藏成功
     */
    @Override
    public void cancelCollectionSuccess() {
        // Redrawing also re-enables the collection button disabled at click time.
        mCardInfoBean.setHaveCollection("0");
        setCollectionViewState();
    }

    /**
     * 点赞成功
     */
    @Override
    public void praiseSuccess() {
        // Marks praised and adds one to the count, e.g. "5" becomes "6"; an empty count starts at
        // "1".
        mCardInfoBean.setIstips("1");
        if (TextUtils.isEmpty(mCardInfoBean.getDing())) {
            mCardInfoBean.setDing("1");
        } else {
            mCardInfoBean.setDing((CardDataUtil.StringToInteger(mCardInfoBean.getDing()) + 1) + "");
        }
        setPraiseViewState();
        IntegralManager.toast(R.string.card_praise_success);
    }

    @Override
    public void cancelPraiseSuccess() {
        mCardInfoBean.setIstips("0");
        // Subtracts one from the stored count, e.g. "6" becomes "5"; from "1" it becomes "0" and
        // the badge hides on redraw.
        mCardInfoBean.setDing((CardDataUtil.StringToInteger(mCardInfoBean.getDing()) - 1) + "");
        setPraiseViewState();
        IntegralManager.toast(R.string.card_cancel_praise_success);
    }

    /**
     * 顶/踩成功的提示
     */
    @Override
    public void praiseSuccessPk(String stick) {
        // A stick of "1" picks the top message; any other value, null included, picks the step-on
        // message.
        IntegralManager.toast("1".equals(stick) ? R.string.has_top : R.string.has_stepon);
    }

    /**
     * 取消顶/踩成功
     */
    @Override
    public void cancelPraisePkSuccess(String stick) {
        IntegralManager.toast("1".equals(stick) ? R.string.cancel_top : R.string.cancel_stepon);
    }

    /**
     * 信息提示
     */
    @Override
    public void showTip(String msg) {
        IntegralManager.toast(msg);
    }

    /**
     * 在此隐藏progress
     */
    @Override
    public void hideProgress() {
        endLoading();
    }

    @Override
    public void skipCard() {
        // 延迟关闭Activity
        convertView.postDelayed(new Runnable() {
            @Override
            public void run() {
                ((Activity)context).finish();
            }
        }, 1000);

    }

    @Override
    public Context getContext() {
        return context;
    }

    @Override
    public CardDetailAdapter getAdapter() {
        return eCardDetailAdapter;
    }

    @Override
    public int getPosotionZ() {
        // This holder's adapter position, handed to the presenter through the contract.
        return getAdapterPosition();
    }

    /**
     * 显示progress
     */
    @Override
    public void showProgress() {
        startLoading();
    }

    private void showDialog(final int type) {
        // A type other than 1, 2 or 3 leaves the message unset, and confirming then calls nothing.
        String message = "";
        switch (type) {
            case 1:
                message = ResourceUtil.getString(R.string.is_card_top);
                break;
            case 2:
                message = ResourceUtil.getString(R.string.is_card_end);
                break;
            case 3:
                message = ResourceUtil.getString(R.string.is_card_resend);
                break;
            default:
                break;
        }
        // Only confirm triggers the presenter call with the card tid; cancel does nothing here.
        QueryDialog.Companion.show(context, message, new QueryDialog.OnQueryListener() {
            @Override
            public void onConfirm() {
                if (1 == type) {
                    mPresenter.setCardTop(context, mCardInfoBean.getTid());
                } else if (2 == type) {
                    mPresenter.CardEnd(context, mCardInfoBean.getTid());
                } else if (3 == type) {
                    mPresenter.CardResend(context, mCardInfoBean.getTid());
                }
            }
        });
    }

    private void requestSubscription() {
        // The button is disabled and the icon flipped to the requested state before the request,
        // e.g. an unsubscribed card shows the subscribed icon at once.
        iv_subscribe.setEnabled(false);
        if ("1".equals(mCardInfoBean.getSubscribed())) {
            iv_subscribe.setImageResource(R.drawable.card_subscribe);
        } else {
            iv_subscribe.setImageResource(R.drawable.card_subscribed);
        }
        IProtNetAble<String> protocol = ProtocolEngine.get().getNetProtocol(context);
        // The URL carries the card tid and does not depend on the current state, so the same
        // request serves subscribing and cancelling.
        String url = UrlManager.phpUrlMobile("forum", "subscription", "tid", mCardInfoBean.getTid());
        protocol.setReqUrl(url)
                .setListener(new ZBaseCallImpl<String>() {
                    @Override
                    public void onResponseClass(@NonNull String response) {
                        super.onResponseClass(response);
                        try {
                            JSONObject jo = new JSONObject(response);
                            // Only a code of "1" updates the bean; the desc text tells a cancel
                            // from a subscribe, and any other desc is treated as subscribed.
                            if (jo.getString("code").equals("1")) {
                                if (jo.getString("desc").equals("取消订阅成功")) {
                                    mCardInfoBean.setSubscribed("0");
                                    iv_subscribe.setImageResource(R.drawable.card_subscribe);
                                    setText(R.id.tv_subscribe, ResourceUtil.getString(R.string.subscribe));
                                    ToastEngine.$(ResourceUtil.getString(R.string.subscribe_cancel_success));
                                }else{
                                    mCardInfoBean.setSubscribed("1");
                                    iv_subscribe.setImageResource(R.drawable.card_subscribed);
                                    setText(R.id.tv_subscribe, ResourceUtil.getString(R.string.subscribed));
                                    ToastEngine.$(ResourceUtil.getString(R.string.subscribe_success));
                                }

                            }
                            // Re-enabled after any response that parses, whatever its code.
                            iv_subscribe.setEnabled(true);
                        } catch (JSONException e) {
                            DiskLogUtils.write(e);
                        }
                    }

                    @Override
                    public void onErrorResponse(int errCode, @NonNull String error) {
                        super.onErrorResponse(errCode, error);
                        // A rejected request or a network error re-enables the button and puts
                        // the icon back to the unchanged state.
                        setSubscribeState();
                        iv_subscribe.setEnabled(true);
                    }
                }).loadData();
    }
}
