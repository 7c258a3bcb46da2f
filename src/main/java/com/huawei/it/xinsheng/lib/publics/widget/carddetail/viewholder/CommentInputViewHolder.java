/*
 * Binds the "write a comment" row of a card detail list and opens the comment dialog when the row
 * is tapped. onBind shows the current user's mask icon and stores the ICommentInput; onClick sends
 * guests to login and blocks locked threads before clickComment opens the dialog. The dialog's
 * text goes to the presenter set through setPresenter. mCurrentPosition is set on click and reset
 * to -1 when commentSuccess or commentfailed runs, and getPositionZ then falls back to the adapter
 * position.
 */
package com.huawei.it.xinsheng.lib.publics.widget.carddetail.viewholder;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.view.ViewGroup;

import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.publics.base.ScreenManager;
import com.huawei.it.xinsheng.lib.publics.publics.config.GuestUtil;
import com.huawei.it.xinsheng.lib.publics.publics.config.NickInfo;
import com.huawei.it.xinsheng.lib.publics.publics.config.UserInfo;
import com.huawei.it.xinsheng.lib.publics.publics.manager.db.bean.Nick;
import com.huawei.it.xinsheng.lib.publics.publics.xsutils.IntegralManager;
import com.huawei.it.xinsheng.lib.publics.widget.cardCommentinput.CardCommentDialog;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.CardDetailAdapter;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BaseCardViewHolder;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BasePresenter;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BaseView;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.contract.CommentContract;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.interfaces.ICommentInput;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.partdefinition.CommentInputPartDefinition;
import com.huawei.it.xinsheng.lib.publics.widget.roundview.RoundView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import z.td.component.manager.image.engine.ImageEngine;
import z.td.component.manager.toast.ToastEngine;

public class CommentInputViewHolder extends BaseCardViewHolder<CommentInputPartDefinition> implements View.OnClickListener, CommentContract.View {

    private CommentContract.Presenter mPresenter;
    /**
     * Holds 0 until the first click, then the clicked layout position, then -1 after the presenter
     * reports the result.
     */
    private int mCurrentPosition;
    private ICommentInput mData;

    public CommentInputViewHolder(Context context, ViewGroup parent) {
        super(context, parent, R.layout.item_card_comment);
    }

    @Override
    public void prepare() {
        // The whole row is the click target; there are no separate child listeners.
        convertView.setOnClickListener(this);
    }

    @Override
    public void onBind(CommentInputPartDefinition data) {
        RoundView civFace = retrieveView(R.id.civ_face);
        // For visitors the avatar is left as it was, so no user icon is loaded.
        if (!UserInfo.isVisitor()) {
            civFace.setType(0);
            ImageEngine.get().displayImage(context, civFace, NickInfo.getMaskIcon(), R.drawable.default_protrait_icon_new, R.drawable.default_protrait_icon_new);
        }
        hideProgress();
        // onClick reads mData, so this must have run before the row is tapped.
        mData = data.data;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        if (GuestUtil.ifGuestGoToLogin(context)) {
            return;
        }
        // "1".equals tolerates a null lock value, which counts as unlocked.
        if ("1".equals(mData.getIsLock())) {
            ToastEngine.$(R.string.card_lock_cant_reply);
        } else {
            clickComment();
        }
    }

    private void clickComment() {
        // Saved so getPositionZ can report which row started the comment while the presenter
        // handles it.
        mCurrentPosition = getLayoutPosition();
        CardCommentDialog.show((Activity) context,
                mData.getGid(), mData.getTid(), mData.isRealNameReply(), new CardCommentDialog.OnCommentListener() {
                    @Override
                    public void onComment(String commentContent, Nick cardNick) {
                        if (mPresenter != null) {
                            mPresenter.commentHandle(commentContent, cardNick);
                        }
                    }
                });
    }

    @Override
    public BaseView getView() {
        return this;
    }

    @Override
    public CardDetailAdapter getAdapater() {
        return eCardDetailAdapter;
    }


    /**
     * 没有记录的评论位置时返回当前适配器位置
     *
     * @return
     */
    @Override
    public int getPositionZ() {
        // For example, after a success or failure has set -1 it returns getAdapterPosition();
        // after a click it returns the clicked layout position.
        return mCurrentPosition != -1 ? mCurrentPosition : getAdapterPosition();
    }

    @Override
    public void commentSuccess(String val) {
        mCurrentPosition = -1;
        IntegralManager.toast();
    }

    @Override
    public void commentfailed(String val) {
        mCurrentPosition = -1;
    }

    @Override
    public void hideProgress() {
        endLoading();
    }

    @Override
    public void setPresenter(BasePresenter presenter) {
        mPresenter = (CommentContract.Presenter) presenter;
    }


    /**
     * 吐司展示错误提示
     *
     * @param val 提示消息
     */
    @Override
    public void showTip(String val) {
        IntegralManager.toast(val);
    }

    @Override
    public void showProgress() {
        startLoading();
    }

    @Override
    public void scrollToCenter(int position) {
        // Both layout managers place the item's start edge half a screen height from the top; with
        // a 1920px screen the offset is 960px. Other layout managers are ignored.
        if (eRecyclerView.getLayoutManager() instanceof LinearLayoutManager) {
            LinearLayoutManager layoutManager = (LinearLayoutManager) eRecyclerView.getLayoutManager();
            layoutManager.scrollToPositionWithOffset(position, ScreenManager.getHeight(context) / 2);
        } else if (eRecyclerView.getLayoutManager() instanceof StaggeredGridLayoutManager) {
            StaggeredGridLayoutManager layoutManager = (StaggeredGridLayoutManager) eRecyclerView.getLayoutManager();
            layoutManager.scrollToPositionWithOffset(position, ScreenManager.getHeight(context) / 2);

        }
    }

    @Override
    public Context getContext() {
        return context;
    }

    @Override
    public void unBind() {
        super.unBind();
    }

}
