/*
 * Runs the footer row of a card-detail list, shared by thread posts and replies: it shows the post
 * time, praise and reply counts, pk support/against counts, and the menu, comment and translate
 * buttons. Taps go through onClick to a StoreyHandleContract presenter installed by setPresenter.
 * The presenter answers through the success and failure callbacks, which redraw through
 * updateView. A broadcast receiver created in prepare and removed in unBind adjusts the bound
 * bean's counts when a praise broadcast names its pid. setPresenter must run before onBind and
 * before any tap, since both dereference mPresenter without a null check.
 */
package com.huawei.it.xinsheng.lib.publics.widget.carddetail.viewholder;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.app.publics.BanInfoManager;
import com.huawei.it.xinsheng.lib.publics.publics.base.AppPublicsManager;
import com.huawei.it.xinsheng.lib.publics.publics.base.ScreenManager;
import com.huawei.it.xinsheng.lib.publics.publics.config.GuestUtil;
import com.huawei.it.xinsheng.lib.publics.publics.config.NickInfo;
import com.huawei.it.xinsheng.lib.publics.publics.config.UserInfo;
import com.huawei.it.xinsheng.lib.publics.publics.manager.db.bean.Nick;
import com.huawei.it.xinsheng.lib.publics.publics.xsutils.IntegralManager;
import com.huawei.it.xinsheng.lib.publics.publics.xsutils.XsViewUtil;
import com.huawei.it.xinsheng.lib.publics.widget.cardCommentinput.CardCommentDialog;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.CardDataUtil;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.CardDetailAdapter;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.ThreadType;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BaseCardViewHolder;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BasePresenter;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BaseView;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.CardFooterBean;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.ReplyFooterBean;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.contract.StoreyHandleContract;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.interfaces.ICardFooter;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.partdefinition.FooterPartDefinition;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import z.td.component.constant.Broadcast;
import z.td.component.utils.ResourceUtil;
import z.td.component.utils.StringUtil;

/**
 * Thread 主题帖 footer  回复 footer  共用
 */
public class FooterViewHolder extends BaseCardViewHolder<FooterPartDefinition> implements StoreyHandleContract.View, View.OnClickListener {

    /**
     * Bean bound by the latest onBind. The click handlers, the receiver and every redraw read it,
     * and the receiver casts it to CardFooterBean or ReplyFooterBean to write counts back.
     */
    private ICardFooter mCardFooter;
    /**
     * Installed by setPresenter. Only the comment callback guards against null; onBind and onClick
     * call it directly.
     */
    private StoreyHandleContract.Presenter mPresenter;
    /**
     * Adapter position captured when the comment dialog opens, or -1 when none is pending;
     * getCommentPosition falls back to the live adapter position on -1.
     */
    private int mCurrentPosition = -1;
    /**
     * Set true when the comment dialog opens on a reply, and cleared again by that dialog's
     * dismiss listener.
     */
    private boolean isReply;
    /**
     * 用于点赞广播的接收，逻辑较简单，直接写在了holder中
     */
    private BroadcastReceiver praiseReceiver;
    /**
     * Single space prefixed to every count text so the number sits apart from its icon.
     */
    private String space = " ";

    public FooterViewHolder(Context context, ViewGroup parent) {
        super(context, parent, R.layout.item_card_footer);
    }

    @Override
    public void prepare() {
        // All six clickable areas share this holder as listener, so onClick tells them apart by
        // view id.
        setOnClickListener(R.id.ll_menu, this);
        setOnClickListener(R.id.ll_praise, this);
        setOnClickListener(R.id.ll_comment, this);
        setOnClickListener(R.id.ll_translate, this);

        setOnClickListener(R.id.tv_standby, this);
        setOnClickListener(R.id.tv_against, this);


        // Receiver that patches counts locally so an already-shown footer reflects a praise made
        // elsewhere without rebinding.
        praiseReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Missing int extras default to -1, which later matches no branch and leaves the
                // counts untouched.
                String pid = intent.getStringExtra("pid");
                String istips = intent.getStringExtra("istips");
                int pk = intent.getIntExtra("pk", -1);
                int yesOrNo = intent.getIntExtra("yesOrNo", -1);
                // Footers flagged as comments ignore the broadcast entirely.
                if (mCardFooter.getIsComment())
                    return;
                // Only the footer whose pid equals the broadcast pid reacts; an empty or missing
                // pid matches nothing.
                if (!TextUtils.isEmpty(pid) && pid.equals(mCardFooter.getPid())) {
                    if (mCardFooter instanceof CardFooterBean) {
                        cardFooter(pk, yesOrNo, istips);

                    } else if (mCardFooter instanceof ReplyFooterBean) {
                        replyFooter(pk, yesOrNo, istips);

                    }
                }

            }
        };
        Broadcast.FOOTER_VIEW_HOLDER_PRAISE.registerReceiver(praiseReceiver);

    }

    /**
     * Applies one broadcast to a reply bean. For example, with tipsCount "5" and istips "1", the
     * count becomes "6"; any other istips gives "4". istips is stored first, even when pk is -1
     * and nothing is recounted or redrawn.
     */
    private void replyFooter(int pk, int yesOrNo, String istips) {
        ((ReplyFooterBean) mCardFooter).extra.istips = istips;
        // pk 0 is a plain praise: tipsCount is parsed, moved by one and written back as a string.
        if (-1 != pk && pk == 0) { //普通点赞按钮
            if ("1".equals(istips)) {
                ((ReplyFooterBean) mCardFooter).extra.tipsCount = CardDataUtil.StringToInteger(((ReplyFooterBean) mCardFooter).extra.tipsCount) + 1 + "";
            } else {
                ((ReplyFooterBean) mCardFooter).extra.tipsCount = CardDataUtil.StringToInteger(((ReplyFooterBean) mCardFooter).extra.tipsCount) - 1 + "";
            }
            updateView();
        } else if (-1 != pk && pk == 1) { //是pk
            // For a pk broadcast, yesOrNo 1 adjusts the support count and 2 the against count;
            // other values change no count but still redraw.
            if (-1 != yesOrNo && 1 == yesOrNo) {//点赞了
                if ("1".equals(istips)) {
                    ((ReplyFooterBean) mCardFooter).extra.pkTipsYes = CardDataUtil.StringToInteger(mCardFooter.getPkTipsYes()) + 1;
                } else {
                    ((ReplyFooterBean) mCardFooter).extra.pkTipsYes = CardDataUtil.StringToInteger(mCardFooter.getPkTipsYes()) - 1;
                }
            } else if (-1 != yesOrNo && 2 == yesOrNo) {//点踩了
                if ("1".equals(istips)) {
                    ((ReplyFooterBean) mCardFooter).extra.pkTipsNO = CardDataUtil.StringToInteger(mCardFooter.getPkTipsNo()) + 1;
                } else {
                    ((ReplyFooterBean) mCardFooter).extra.pkTipsNO = CardDataUtil.StringToInteger(mCardFooter.getPkTipsNo()) - 1;
                }
            }

            updateView();
        }
    }

    /**
     * Same flow as replyFooter for a thread bean, whose plain praise count field is tipscount.
     */
    private void cardFooter(int pk, int yesOrNo, String istips) {
        ((CardFooterBean) mCardFooter).extra.istips = istips;
        if (-1 != pk && pk == 0) { //普通点赞按钮
            if ("1".equals(istips)) {
                ((CardFooterBean) mCardFooter).extra.tipscount = CardDataUtil.StringToInteger(((CardFooterBean) mCardFooter).extra.tipscount) + 1 + "";
            } else {
                ((CardFooterBean) mCardFooter).extra.tipscount = CardDataUtil.StringToInteger(((CardFooterBean) mCardFooter).extra.tipscount) - 1 + "";
            }
            updateView();
        } else if (-1 != pk && pk == 1) { //是pk
            if (-1 != yesOrNo && 1 == yesOrNo) {//点赞了
                if ("1".equals(istips)) {
                    ((CardFooterBean) mCardFooter).extra.pkTipsYes = CardDataUtil.StringToInteger(mCardFooter.getPkTipsYes()) + 1;
                } else {
                    ((CardFooterBean) mCardFooter).extra.pkTipsYes = CardDataUtil.StringToInteger(mCardFooter.getPkTipsYes()) - 1;
                }
            } else if (-1 != yesOrNo && 2 == yesOrNo) {//点踩了
                if ("2".equals(istips)) {
                    ((CardFooterBean) mCardFooter).extra.pkTipsNO = CardDataUtil.StringToInteger(mCardFooter.getPkTipsNo()) + 1;
                } else {
                    ((CardFooterBean) mCardFooter).extra.pkTipsNO = CardDataUtil.StringToInteger(mCardFooter.getPkTipsNo()) - 1;
                }
            }

            updateView();
        }
    }

    /**
     * Each tap is reported to the Sensors Data tracker first, then dispatched by view id.
     */
    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        if (v.getId() == R.id.ll_menu) {
            mPresenter.showStoreyMenu(v);

        } else if (v.getId() == R.id.ll_praise) {
            // Praise guards run in order: a locked card ignores the tap, a guest is sent to login
            // instead, and a tap during the fast-double-click window is dropped.
            if (!"1".equals(mCardFooter.getIsLock())) {
                if (!GuestUtil.ifGuestGoToLogin(context)) {
                    if (XsViewUtil.isFastDoubleClick())
                        return;
                    mPresenter.praiseHandle();
                }
            }


        } else if (v.getId() == R.id.ll_comment) {
            if (!GuestUtil.ifGuestGoToLogin(context)) {
                // "-1" means no pk side is preselected in the dialog.
                clickComment("-1");
            }

        } else if (v.getId() == R.id.ll_translate) {
            // Menu and translate taps reach the presenter with no lock, guest or double-click
            // guard.
            mPresenter.translateClick();

        } else if (v.getId() == R.id.tv_standby) {
            if (!"1".equals(mCardFooter.getIsLock())) {
                if (!GuestUtil.ifGuestGoToLogin(context)) {
                    if (XsViewUtil.isFastDoubleClick())
                        return;
                    // "1" is sent for support here and "2" for against below; the presenter's
                    // praiseSuccessPk callback uses the same "1" to pick its message.
                    mPresenter.praiseHandlePk("1");
                }
            }


        } else if (v.getId() == R.id.tv_against) {
            if (!"1".equals(mCardFooter.getIsLock())) {
                if (!GuestUtil.ifGuestGoToLogin(context)) {
                    if (XsViewUtil.isFastDoubleClick())
                        return;
                    mPresenter.praiseHandlePk("2");
                }
            }

        }

    }


    /**
     * pk状态下点击残生的自动跳转到是PK状态下对应的选项
     *
     * @param pkYesOrNo
     */
    private void clickComment(String pkYesOrNo) {
        // A banned user gets a toast from the check and no dialog; a locked card also opens
        // nothing.
        if (!BanInfoManager.checkBannedAndToast(context)) {
            if (!"1".equals(mCardFooter.getIsLock())) {
                if (mCardFooter.isReply())
                    isReply = true;
                // Position is recorded before the dialog opens so getCommentPosition can report
                // this row even if the list shifts while the user types.
                mCurrentPosition = getLayoutPosition();
                // The entered text and chosen nick are handed to the presenter, whose
                // commentSuccess or commentfailed later clears mCurrentPosition.
                final CardCommentDialog cardCommentDialog = CardCommentDialog.show((Activity) context, mCardFooter.getGid(), mCardFooter.getTid(), mCardFooter.isRealNameReply(), TextUtils.isEmpty("") ? "" : "@", new CardCommentDialog.OnCommentListener() {
                    @Override
                    public void onComment(String content, Nick nick) {
                        if (mPresenter != null)
                            mPresenter.commentHandle(content, nick);

                    }
                });
                // isReply stays true while a reply's comment dialog is open.
                if (mCardFooter.isReply()) { //回复的回复在对话框关闭后重置状态
                    // The dismiss listener is only attached for replies, the only case that sets
                    // isReply.
                    cardCommentDialog.setonDismissListener(new CardCommentDialog.OnDismissListener() {
                        @Override
                        public void initDismiss() {
                            isReply = false;
                        }
                    });
                }
                // The pk preselection is applied from the dialog's initFinish callback instead of
                // immediately after show.
                cardCommentDialog.setONLifeListener(new CardCommentDialog.OnLifeListener() {
                    @Override
                    public void initFinish() {
                        cardCommentDialog.setPKState(pkYesOrNo);
                    }
                });
            }
        }
    }

    @Override
    public void onBind(FooterPartDefinition footer) {
        // Visibility is rebuilt on every bind because holders are reused across rows. ll_menu's
        // final visibility comes from the presenter's canShowStoreyMenu call after the branches,
        // which replaces the menu choices made inside them.
        mCardFooter = footer.data;
        setText(R.id.tv_reply_time, mCardFooter.getTime());

        // A plain reply shows only praise and, for synced cards, translate; the pk row is hidden.
        if (mCardFooter.isReply() && !mCardFooter.isPk()) { //普通回复的回复
            setVisible(R.id.ll_menu, false);
            setVisible(R.id.ll_pk_footer, false);
            setVisible(R.id.ll_praise, true);
            if (mCardFooter.isSyncCard())//翻译
                setVisible(R.id.ll_translate, true);
            else
                setVisible(R.id.ll_translate, false);

        } else { //主题帖或pk回复
            // Translate starts hidden and is shown again only for a synced reply; a thread post
            // never shows it.
            setVisible(R.id.ll_translate, false);
            if (mCardFooter.isReply()) {
                setVisible(R.id.ll_menu, false);
                if (mCardFooter.isSyncCard())//翻译
                    setVisible(R.id.ll_translate, true);
                else
                    setVisible(R.id.ll_translate, false);

            } else {
                setVisible(R.id.ll_menu, true);
                //首条辩论匿名自己发的不能够删除
                if (NickInfo.getMaskId().equals(mCardFooter.getMaskId())) {
                    // The author's own first debate or pk post hides the menu unless the user is
                    // an admin with the admin switch on, or the post is a sync translation.
                    if ((!UserInfo.isAdmin(false) || !UserInfo.getOpenAdminSwitch()) && !"1".equals(mCardFooter.getSync_translation())) {
                        if (ThreadType.DEBATE.match(mCardFooter.getTopicType()) || mCardFooter.isPk()) {
                            setVisible(R.id.ll_menu, false);
                        }
                    }
                }
            }
            // Debate threads and pk posts swap the praise button for the support/against row;
            // others show praise and comment.
            if (ThreadType.DEBATE.match(mCardFooter.getTopicType()) || mCardFooter.isPk()) {
                setVisible(R.id.ll_praise, false);
                setVisible(R.id.ll_comment, true);

                setVisible(R.id.ll_pk_footer, true);
                setPkPraiseStatus();

                // updateView at the end of onBind rewrites these two texts with the spaced,
                // formatted values.
                setText(R.id.tv_standby, mCardFooter.getPkTipsYes());
                setText(R.id.tv_against, mCardFooter.getPkTipsNo());
            } else {
                setVisible(R.id.ll_pk_footer, false);
                setVisible(R.id.ll_praise, true);
                setVisible(R.id.ll_comment, true);
            }
        }

        //显示楼层操作菜单
        setVisible(R.id.ll_menu, mPresenter.canShowStoreyMenu());

        setMarginLeft();

        updateView();

        // Ends any loading indicator left over from an earlier binding of this holder.
        hideProgress();
    }


    /**
     * Both margins are set on each bind so a reused holder does not keep margins from another row.
     */
    private void setMarginLeft() {
        ViewGroup.MarginLayoutParams mLayoutParams = (ViewGroup.MarginLayoutParams) convertView.getLayoutParams();
        mLayoutParams.leftMargin = (int) ResourceUtil.getDimension(R.dimen.card_marging_left);
        mLayoutParams.rightMargin = 0;
    }

    /**
     * Each icon switches to its disabled drawable while the card is locked, and back when it is
     * not.
     */
    private void setLockState() {
        //评论
        setBackgroundRes(R.id.iv_comment, isCardLock() ? R.drawable.icon_common_comment_handle_disable : R.drawable.icon_common_comment_handle);
        //点赞
        setBackgroundRes(R.id.iv_praise, isCardLock() ? R.drawable.icon_common_praise_handle_disable : R.drawable.icon_common_praise_handle);
        //点赞后
        setBackgroundRes(R.id.iv_praised, isCardLock() ? R.drawable.icon_common_praise_handle_over_disable : R.drawable.icon_common_praise_handle_over);
    }

    /**
     * Only the exact string "1" counts as locked; null or any other value is unlocked.
     */
    private boolean isCardLock() {
        return "1".equals(mCardFooter.getIsLock());
    }

    /**
     * getPrasie "1" marks support chosen and "2" against chosen, each giving that side its
     * distinct icon; any other value, null included, shows the neutral pair. Every choice uses the
     * disabled variant when locked.
     */
    private void setPkPraiseStatus() {
        if ("1".equals(mCardFooter.getPrasie())) { //说明在pk中已点赞
            setDrawableLeft(R.id.tv_standby, ResourceUtil.getDrawable(isCardLock() ? R.drawable.pk_icon_standby_label_disable : R.drawable.pk_icon_standby_label));
            setDrawableLeft(R.id.tv_against, ResourceUtil.getDrawable(isCardLock() ? R.drawable.icon_pk_against_labeled_normal_disable : R.drawable.icon_pk_against_labeled_normal));
        } else if ("2".equals(mCardFooter.getPrasie())) {
            setDrawableLeft(R.id.tv_standby, ResourceUtil.getDrawable(isCardLock() ? R.drawable.pk_icon_standby_labeled_normal_disable : R.drawable.pk_icon_standby_labeled_normal));
            setDrawableLeft(R.id.tv_against, ResourceUtil.getDrawable(isCardLock() ? R.drawable.icon_pk_against_label_disable : R.drawable.icon_pk_against_label));
        } else {
            setDrawableLeft(R.id.tv_standby, ResourceUtil.getDrawable(isCardLock() ? R.drawable.pk_icon_standby_labeled_normal_disable : R.drawable.pk_icon_standby_labeled_normal));
            setDrawableLeft(R.id.tv_against, ResourceUtil.getDrawable(isCardLock() ? R.drawable.icon_pk_against_labeled_normal_disable : R.drawable.icon_pk_against_labeled_normal));
        }
    }

    /**
     * Redraws everything that the praise, pk and comment callbacks and the receiver can change,
     * all from the current bean.
     */
    private void updateView() {

        setLockState();

        // Counts pass through StringUtil.formatNumber2Kilo before display; the reply count is
        // turned into a string first.
        setText(R.id.tv_praise, space + StringUtil.formatNumber2Kilo(mCardFooter.getPraiseCount()));
        setText(R.id.tv_comment, space + StringUtil.formatNumber2Kilo(mCardFooter.getReplyCount() + ""));

        setPkPraiseStatus();


        setText(R.id.tv_standby, space + StringUtil.formatNumber2Kilo(mCardFooter.getPkTipsYes() + ""));
        setText(R.id.tv_against, space + StringUtil.formatNumber2Kilo(mCardFooter.getPkTipsNo() + ""));

        //刷新点赞状态

        if (!mCardFooter.isPk()) {
            // The praised and unpraised icons are swapped only for non-pk footers; pk footers show
            // their state through setPkPraiseStatus.
            if (mCardFooter.isPrasie()) {
                setVisible(R.id.iv_praise, false);
                setVisible(R.id.iv_praised, true);
            } else {
                setVisible(R.id.iv_praise, true);
                setVisible(R.id.iv_praised, false);
            }
        }

    }

    @Override
    public BaseView getView() {
        return this;
    }

    @Override
    public CardDetailAdapter getAdapater() {
        return eCardDetailAdapter;
    }

    @Override
    public int getPositionZ() {
        return getPosition();
    }

    /**
     * Prefers the position captured by clickComment, so a result arriving after the list moved
     * still targets the row the dialog was opened from.
     */
    @Override
    public int getCommentPosition() {
        return mCurrentPosition != -1 ? mCurrentPosition : getAdapterPosition();
    }

    /**
     * Redraws from the bean, so the counts the presenter holds at this point are what appear.
     */
    @Override
    public void praiseSuccess() {

        IntegralManager.toast(R.string.card_praise_success);
        updateView();
    }

    @Override
    public void cancelPraiseSuccess() {
        IntegralManager.toast(R.string.card_cancel_praise_success);
        updateView();

    }

    /**
     * Status "1" picks the support message; every other status picks the against message.
     */
    @Override
    public void praiseSuccessPk(String status) {
        IntegralManager.toast("1".equals(status) ? R.string.has_top : R.string.has_stepon);
        updateView();

    }

    @Override
    public void cancelPraisePkSuccess(String status) {
        IntegralManager.toast("1".equals(status) ? R.string.cancel_top : R.string.cancel_stepon);
        updateView();

    }

    /**
     * Clearing the captured position after the redraw makes later lookups use the live adapter
     * position again.
     */
    @Override
    public void commentSuccess(String commentValue) {
        updateView();
        mCurrentPosition = -1;
        IntegralManager.toast();
    }

    @Override
    public void commentfailed(String msg) {
        mCurrentPosition = -1;
    }

    @Override
    public void showTip(String msg) {
        IntegralManager.toast(msg);
    }

    /**
     * The cast throws ClassCastException if the presenter does not implement
     * StoreyHandleContract.Presenter.
     */
    @Override
    public void setPresenter(BasePresenter presenter) {
        mPresenter = (StoreyHandleContract.Presenter) presenter;
    }

    @Override
    public void showProgress() {
        startLoading();
    }

    @Override
    public void hideProgress() {
        endLoading();
    }

    @Override
    public Context getContext() {
        return context;
    }

    /**
     * Reads the view-author-only flag from the app-wide temporary data under "view_author_only".
     */
    @Override
    public boolean isViewOnlyAuthor() {
        return (boolean) AppPublicsManager.get().getTempData("view_author_only");
    }

    /**
     * The offset is half the screen height. On a 1920 px tall screen, the item's top lands 960 px
     * below the list's start edge. Other layout managers are ignored.
     */
    @Override
    public void scrollToCenter(int position) {
        //将指定位置滚动到屏幕中间
        if (eRecyclerView.getLayoutManager() instanceof LinearLayoutManager) {
            LinearLayoutManager layoutManager = (LinearLayoutManager) eRecyclerView.getLayoutManager();
            layoutManager.scrollToPositionWithOffset(position, ScreenManager.getHeight(context) / 2);
        } else if (eRecyclerView.getLayoutManager() instanceof StaggeredGridLayoutManager) {
            StaggeredGridLayoutManager layoutManager = (StaggeredGridLayoutManager) eRecyclerView.getLayoutManager();
            layoutManager.scrollToPositionWithOffset(position, ScreenManager.getHeight(context) / 2);
        }

    }

    /**
     * 取消订阅
     */
    @Override
    public void unBind() {
        super.unBind();
        // prepare registers a new receiver on every attach, so every detach removes it, whatever
        // the footer and whether a comment dialog is open.
        Broadcast.unregisterReceiver(praiseReceiver);
    }

}
