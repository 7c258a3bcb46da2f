/*
 * Binds a two-sided vote card. It sets the two opinion texts, shows the PK bar, and fills the bar
 * with each side's vote count and share. Taps on the bar's left and right ends are passed to the
 * presenter as chooseYes and chooseNo. The tap handlers dereference mPresenter, so setPresenter
 * must run before the user can tap the bar. Toasts go through IntegralManager, and loading and the
 * adapter come from the base holder.
 */
package com.huawei.it.xinsheng.lib.publics.widget.carddetail.viewholder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.publics.xsutils.IntegralManager;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.CardDataUtil;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.CardDetailAdapter;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BaseCardViewHolder;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BasePresenter;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BaseView;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.PKHostBean;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.contract.PKHostContract;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.partdefinition.PKHostCardPartdefinition;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.view.PkTextView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/***
 * 主持人 PK賽投票卡
 */

public class PKHostViewHolder extends BaseCardViewHolder<PKHostCardPartdefinition> implements PKHostContract.View, View.OnClickListener {
    /**
     * Assigned through setPresenter; the two ends of the PK bar choose a side through it.
     */
    private PKHostContract.Presenter mPresenter;

    public PKHostViewHolder(Context context, ViewGroup parent) {
        super(context, parent, R.layout.item_card_pk_host);
    }

    @Override
    public BaseView getView() {
        return this;
    }

    @Override
    public void prepare() {
        super.prepare();
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @Override
    public void onBind(PKHostCardPartdefinition pkHostCard) {

        PKHostBean data = pkHostCard.data;

        setText(R.id.tv_yes_opinion, data.getOpinion1());
        setText(R.id.tv_no_opinion, data.getOpinion2());

        PkTextView pkTextView = retrieveView(R.id.tv_pk);

        pkTextView.setVisibility(View.VISIBLE);
        pkTextView.setClickable(true);
        // A new listener is set on every bind and replaces the previous one, so taps always act
        // through whatever presenter is current.
        pkTextView.setOnItemClickListener(new PkTextView.OnItemClickListener() {
            @Override
            public void onClickLeft(View view) {
                mPresenter.chooseYes();
            }

            @Override
            public void onClickRight(View view) {
                mPresenter.chooseNo();
            }
        });

        String pkYesCount = data.getPkYesCount();
        // A null or empty count is shown as "0" rather than passed to the bar.
        pkYesCount = TextUtils.isEmpty(pkYesCount) ? "0" : pkYesCount;
        pkTextView.setaNumbers(pkYesCount);

        // The percent field is read as a whole number out of 100 and turned into a fraction; for
        // example "35" gives 0.35, and bPercent then defaults to 0.65.
        float aPercent = CardDataUtil.StringToInteger(data.getPkYesPercent()) * 1.0f / 100;
        float bPercent = 1 - aPercent;

        // When the yes share is exactly 0, the no share is read from its own field instead of
        // being forced to 1. A card with a no percent of "0" therefore shows 0 on both sides.
        if (aPercent == 0) {
            bPercent = CardDataUtil.StringToInteger(data.getPkNoPercent()) * 1.0f / 100;
        }

        pkTextView.setaPercent(aPercent);

        String pkNoCount = data.getPkNoCount();
        pkNoCount = TextUtils.isEmpty(pkNoCount) ? "0" : pkNoCount;
        pkTextView.setbNumbers(pkNoCount);

        pkTextView.setbPercent(bPercent);
    }

    @Override
    public void showTip(String msg) {
        IntegralManager.toast(msg);
    }

    @Override
    public void showProgress() {
        startLoading();
    }

    @Override
    public CardDetailAdapter getAdapter() {
        return eCardDetailAdapter;
    }

    @Override
    public void hideProgress() {
        endLoading();
    }

    @Override
    public void setPresenter(BasePresenter presenter) {
        mPresenter = (PKHostContract.Presenter) presenter;
    }
}
