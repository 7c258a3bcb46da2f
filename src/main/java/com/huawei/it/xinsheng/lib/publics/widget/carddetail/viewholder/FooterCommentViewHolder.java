/*
 * Binds the footer row under a comment in a card detail list: it shows the reply time and decides
 * whether the translate control and the delete icon appear, from the footer data and the current
 * user's admin state. Clicks on those controls go to a StoreyHandleContract presenter, which
 * setPresenter must inject before any click. The presenter then calls back into the view methods
 * here to show toasts and progress and to scroll the list. mCurrentPosition is shared between
 * getCommentPosition and the comment result callbacks, which reset it to -1.
 */
package com.huawei.it.xinsheng.lib.publics.widget.carddetail.viewholder;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.view.ViewGroup;

import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.publics.base.AppPublicsManager;
import com.huawei.it.xinsheng.lib.publics.publics.base.ScreenManager;
import com.huawei.it.xinsheng.lib.publics.publics.config.NickInfo;
import com.huawei.it.xinsheng.lib.publics.publics.config.UserInfo;
import com.huawei.it.xinsheng.lib.publics.publics.xsutils.IntegralManager;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.CardDetailAdapter;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.ThreadType;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BaseCardViewHolder;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BasePresenter;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BaseView;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.contract.StoreyHandleContract;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.interfaces.ICardFooter;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.partdefinition.FooterCommentPartDefinition;
import com.huawei.it.xinsheng.lib.publics.widget.dialog.DeleteDialog;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import z.td.component.utils.ResourceUtil;

public class FooterCommentViewHolder extends BaseCardViewHolder<FooterCommentPartDefinition> implements StoreyHandleContract.View, View.OnClickListener {
    private StoreyHandleContract.Presenter mPresenter;
    /**
     * -1 means no explicit position is held, so getCommentPosition falls back to the adapter
     * position.
     */
    private int mCurrentPosition = -1;

    public FooterCommentViewHolder(Context context, ViewGroup parent) {
        super(context, parent, R.layout.item_card_footer_comment);
    }

    @Override
    public void prepare() {
        // This holder is the listener for both controls, and onClick tells them apart by view id.
        setOnClickListener(R.id.ll_translate, FooterCommentViewHolder.this);
        setOnClickListener(R.id.iv_delete, FooterCommentViewHolder.this);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // The click is reported to the Sensors Data analytics SDK before it is handled.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        int id = v.getId();
        if (id == R.id.ll_translate) {
            mPresenter.translateClick();
        } else if (id == R.id.iv_delete) {
            // Deletion is not sent at once: the dialog gathers content and times, and only its
            // submit callback asks the presenter to delete the floor; the score argument is
            // ignored.
            DeleteDialog deleteDialog = new DeleteDialog(context, new DeleteDialog.SubmitListener() {
                @Override
                public void onSubmit(String Content, String times, String score) {
                    mPresenter.deleteFloorBuilding(Content, times);
                }
            });
            deleteDialog.show();
        }

    }

    @Override
    public void onBind(FooterCommentPartDefinition mCardFooter) {
        final ICardFooter footer = mCardFooter.data;
        setText(R.id.tv_reply_time, footer.getTime());

        // The delete icon is made visible only when the user is an admin, the admin switch is open
        // and the part definition allows it.
        if (UserInfo.isAdmin(false) && UserInfo.getOpenAdminSwitch() && mCardFooter.canShowDeleteIcon()) {
            setVisible(R.id.iv_delete, true);
        }


        // A non-reply or PK footer starts with translate hidden and shows it again only for a
        // reply that is a sync card. For example, a PK reply whose isSyncCard is true ends
        // visible, and a plain comment ends hidden. A non-PK reply follows isSyncCard directly.
        if (!footer.isReply() || footer.isPk()) {

            setVisible(R.id.ll_translate, false);

            if (footer.isReply()) {
                if (footer.isSyncCard()) {
                    setVisible(R.id.ll_translate, true);
                } else {
                    setVisible(R.id.ll_translate, false);
                }
            } else {
                // NickInfo.getMaskId() is the receiver of equals, so it must be non-null here; a
                // null footer mask id just gives false.
                if (NickInfo.getMaskId().equals(footer.getMaskId())) {
                    if (!(UserInfo.isAdmin(false) && UserInfo.getOpenAdminSwitch())
                            && !"1".equals(footer.getSync_translation())
                            // 不是辩论贴
                            && !ThreadType.DEBATE.match(footer.getTopicType())
                            // PK贴 自己的评论
                            && footer.isPk()) {
                    }
                }
            }

        } else {
            if (footer.isSyncCard()) {
                setVisible(R.id.ll_translate, true);
            } else {
                setVisible(R.id.ll_translate, false);
            }
        }
        // Margins, lock state and the loading indicator are settled after visibility, so a rebound
        // holder ends with its spinner stopped.
        setMarginLeft();
        updateView();
        hideProgress();
    }


    private void setMarginLeft(){
        ViewGroup.MarginLayoutParams mLayoutParams = (ViewGroup.MarginLayoutParams) convertView.getLayoutParams();
        // The left margin comes from the card_marging_left dimension and the right margin is
        // cleared; both are written into the existing layout params object.
        mLayoutParams.leftMargin = ((int) ResourceUtil.getDimension(R.dimen.card_marging_left));
        mLayoutParams.rightMargin = 0;
    }
    private void setLockState() {
    }

    private void updateView() {
        setLockState();
    }

    @Override
    public CardDetailAdapter getAdapater() {
        return eCardDetailAdapter;
    }

    @Override
    public BaseView getView() {
        return this;
    }

    @Override
    public int getCommentPosition() {
        // 优先取不等于-1的mCurrentPosition，否则取适配器位置
        return mCurrentPosition != -1 ? mCurrentPosition : getAdapterPosition();
    }

    @Override
    public int getPositionZ() {
        return getPosition();
    }

    @Override
    public void cancelPraiseSuccess() {
        IntegralManager.toast(R.string.card_cancel_praise_success);
        updateView();
    }

    @Override
    public void praiseSuccess() {
        IntegralManager.toast( R.string.card_praise_success);
        updateView();
    }

    @Override
    public void praiseSuccessPk(String istop) {
        // Only the exact string "1" selects the top message; any other value, null included,
        // selects the step-on message.
        IntegralManager.toast("1".equals(istop) ? R.string.has_top : R.string.has_stepon);
        updateView();
    }

    @Override
    public void commentSuccess(String replyContent) {
        updateView();
        // Clearing the position after success, as commentfailed does after failure, makes the next
        // getCommentPosition use the adapter position again.
        mCurrentPosition = -1;
        IntegralManager.toast();
    }

    @Override
    public void cancelPraisePkSuccess(String istop) {
        IntegralManager.toast("1".equals(istop) ? R.string.cancel_top : R.string.cancel_stepon);
        updateView();
    }

    @Override
    public void showTip(String pkHasReplied) {
        IntegralManager.toast(pkHasReplied);
    }

    @Override
    public void commentfailed(String message) {
        mCurrentPosition = -1;
    }

    @Override
    public void hideProgress() {
        endLoading();
    }

    @Override
    public void showProgress() {
        startLoading();
    }

    @Override
    public Context getContext() {
        return this.context;
    }

    @Override
    public void setPresenter(BasePresenter presenter) {
        // The presenter must implement StoreyHandleContract.Presenter, or the cast throws
        // ClassCastException.
        this.mPresenter = (StoreyHandleContract.Presenter) presenter;
    }

    @Override
    public void scrollToCenter(int commentPosition) {
        // The offset is half the screen height, so on a 1920-pixel-tall screen the item's top
        // lands 960 pixels down. Any other layout manager is not scrolled.
        if (eRecyclerView.getLayoutManager() instanceof LinearLayoutManager) {
            LinearLayoutManager linearLayoutManager = (LinearLayoutManager) eRecyclerView.getLayoutManager();
            //将选中条目滚动到RecyclerView的中间
            linearLayoutManager.scrollToPositionWithOffset(commentPosition, ScreenManager.getHeight(context) / 2);
        } else if (eRecyclerView.getLayoutManager() instanceof StaggeredGridLayoutManager) {
            StaggeredGridLayoutManager staggeredGridLayoutManager = (StaggeredGridLayoutManager) eRecyclerView.getLayoutManager();
            staggeredGridLayoutManager.scrollToPositionWithOffset(commentPosition, ScreenManager.getHeight(context) / 2);
        }
    }

    @Override
    public boolean isViewOnlyAuthor() {
        // The "view_author_only" temp value must already be stored as a Boolean, since it is cast
        // and unboxed directly.
        return (Boolean) AppPublicsManager.get().getTempData("view_author_only");
    }

}
