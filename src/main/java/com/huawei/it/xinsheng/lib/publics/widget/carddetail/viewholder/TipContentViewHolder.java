/*
 * Shows one reply row of a question-and-answer card: onBind fills the tip and content text and
 * sets the row's margins from the item's host flag. A click anywhere on the row is forwarded to
 * the presenter's start(). The presenter calls back through the contract view methods to show a
 * toast, start or end the loading indicator, and scroll the list. The presenter must be supplied
 * through setPresenter; until then, clicks do nothing.
 */
package com.huawei.it.xinsheng.lib.publics.widget.carddetail.viewholder;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.view.ViewGroup;

import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.publics.base.ScreenManager;
import com.huawei.it.xinsheng.lib.publics.publics.xsutils.IntegralManager;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.CardDetailAdapter;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BaseCardViewHolder;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BasePresenter;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BaseView;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.contract.QuestionAndAnswerContract;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.interfaces.ITipContent;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.partdefinition.TipContentPartdefinition;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import z.td.component.utils.ResourceUtil;

/**
 * 问答-回复
 */
public class TipContentViewHolder extends BaseCardViewHolder<TipContentPartdefinition> implements QuestionAndAnswerContract.View, View.OnClickListener {


    /**
     * Stays null until setPresenter runs, which is why onClick checks it before use.
     */
    private QuestionAndAnswerContract.Presenter mPresenter;

    public TipContentViewHolder(Context context, ViewGroup root) {
        super(context, root, R.layout.item_card_tip_content);
    }

    @Override
    public BaseView getView() {
        return this;
    }

    @Override
    public void prepare() {
        super.prepare();
        // The listener goes on the whole row, not on a child view, so any tap on the item triggers
        // the presenter.
        convertView.setOnClickListener(this);
    }

    @Override
    public void onBind(TipContentPartdefinition data) {
        ITipContent tipContent = data.data;
        setText(R.id.tv_tip, tipContent.getTip());
        setText(R.id.tv_content, tipContent.getContent());
        // The layout params are changed in place. Both branches set both margins because recycled
        // holders keep the values from their last bind. A host reply gets left 0 and bottom
        // spacing_small. A non-host reply gets left card_marging_left and bottom 0.
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) convertView.getLayoutParams();
        if (tipContent.isHost()) {
            params.leftMargin = 0;
            params.bottomMargin = (int) ResourceUtil.getDimension(R.dimen.spacing_small);
        } else {
            params.leftMargin = (int) ResourceUtil.getDimension(R.dimen.card_marging_left);
            params.bottomMargin = 0;
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        if (mPresenter != null) {
            mPresenter.start();
        }
    }

    @Override
    public void showTip(String tip) {
        IntegralManager.toast(tip);
    }

    @Override
    public CardDetailAdapter getAdapater() {
        return eCardDetailAdapter;
    }

    @Override
    public int getPositionZ() {
        return getAdapterPosition();
    }

    @Override
    public Context getContext() {
        return context;
    }

    @Override
    public void setPresenter(BasePresenter presenter) {
        // Only a QuestionAndAnswerContract.Presenter fits here; any other BasePresenter makes this
        // cast throw ClassCastException.
        this.mPresenter = (QuestionAndAnswerContract.Presenter) presenter;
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
    public void scrollToCenter(int position) {
        // The offset is half the screen height. On a 1920-pixel screen the target item starts 960
        // pixels below the list's top edge. Layout managers other than these two are ignored, so
        // no scroll happens.
        if (eRecyclerView.getLayoutManager() instanceof LinearLayoutManager) {
            LinearLayoutManager mLayoutManager = (LinearLayoutManager) eRecyclerView.getLayoutManager();
            mLayoutManager.scrollToPositionWithOffset(position, ScreenManager.getHeight(context) / 2);
        } else if (eRecyclerView.getLayoutManager() instanceof StaggeredGridLayoutManager) {
            StaggeredGridLayoutManager mLayoutManager = (StaggeredGridLayoutManager) eRecyclerView.getLayoutManager();
            mLayoutManager.scrollToPositionWithOffset(position, ScreenManager.getHeight(context) / 2);
        }
    }
}
