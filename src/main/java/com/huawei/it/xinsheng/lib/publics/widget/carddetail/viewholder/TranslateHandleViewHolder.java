/*
 * Draws the control strip under a translated question-and-answer post. onBind indents the strip
 * according to the item's type and picks which buttons are visible. Only a host who is not a
 * visitor gets the globe icon, plus either a lone "show Chinese" button or the hide and
 * better-translation pair. Every other user sees the hide and better-translation pair without the
 * globe. Each button click calls the matching presenter method, and the presenter reports back
 * through the toast, loading and position methods.
 */
package com.huawei.it.xinsheng.lib.publics.widget.carddetail.viewholder;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.publics.config.UserInfo;
import com.huawei.it.xinsheng.lib.publics.publics.xsutils.IntegralManager;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.CardDetailAdapter;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BaseCardViewHolder;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BaseView;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.contract.TranslateHandleContract;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.partdefinition.CardTranslatePariDefinition;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import z.td.component.utils.ResourceUtil;

/**
 * 问答-原文内容
 * 如果用户token id与主帖用户不一致就不显示显示中文
 */
public class TranslateHandleViewHolder extends BaseCardViewHolder<CardTranslatePariDefinition> implements View.OnClickListener, TranslateHandleContract.View {

    /**
     * onClick uses this without a null check, so setPresenter must be called before the buttons
     * can be tapped.
     */
    TranslateHandleContract.Presenter mPresenter;

    public TranslateHandleViewHolder(Context context, ViewGroup parent) {
        super(context, parent, R.layout.item_card_translate_handle);
    }

    @Override
    public BaseView getView() {
        return this;
    }

    @Override
    public void prepare() {
        setOnClickListener(R.id.tv_hide, this);
        setOnClickListener(R.id.tv_better, this);
        setOnClickListener(R.id.tv_show, this);
    }

    @Override
    public void onBind(CardTranslatePariDefinition data) {

        /*不同的中文内容边距不一样*/
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) convertView.getLayoutParams();
        // The type must be non-null because equals is called on it. "1" gives no indent, "2" gives
        // card_marging_left, and any other value gives card_translate_marging_left.
        if (data.data.type.equals("1")) {
            params.leftMargin = 0;
        }else if (data.data.type.equals("2")){
            params.leftMargin = (int) ResourceUtil.getDimension(R.dimen.card_marging_left);
        }else {
            params.leftMargin = (int) ResourceUtil.getDimension(R.dimen.card_translate_marging_left);
        }

        // Each path sets the visibility of all four controls, so a recycled holder never shows
        // buttons left over from an earlier item.
        if (data.data.isHost && !UserInfo.isVisitor()) {
            setVisible(R.id.iv_global, true);
            if (!data.data.isShow) {
                //只显示"显示中文"按钮
                setVisible(R.id.tv_show, true);
                setVisible(R.id.tv_hide, false);
                setVisible(R.id.tv_better, false);
                setVisible(R.id.v_line, false);
            } else {
                //显示中文时可点击隐藏
                showHandle();
            }
        } else {
            // This path is for a non-host or a visitor: they always get hide and
            // better-translation, whatever isShow holds.
            showHandle();
            setVisible(R.id.iv_global, false);
        }

    }

    /**
     * Shows the hide and better-translation buttons with their divider and hides the "show
     * Chinese" button. It is used when the translation is visible and on the non-host path.
     */
    private void showHandle() {
        setVisible(R.id.tv_show, false);
        setVisible(R.id.tv_hide, true);
        setVisible(R.id.tv_better, true);
        setVisible(R.id.v_line, true);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        // Clicks are told apart by view id. Only the three ids registered in prepare reach this
        // method, so any other id does nothing.
        if (v.getId() == R.id.tv_hide) {
            //隐藏中文
            mPresenter.hideChinese();

        } else if (v.getId() == R.id.tv_better) {
            //更好的翻译
            mPresenter.betterTranslate(context);
        } else if (v.getId() == R.id.tv_show) {
            //显示中文
            mPresenter.showChinese();
        }
    }

    @Override
    public void hideProgress() {
        endLoading();
    }

    @Override
    public void showTip(String str) {
        IntegralManager.toast(str);
    }

    @Override
    public Context getContext() {
        return context;
    }

    @Override
    public int getPositionZ() {
        return getAdapterPosition();
    }

    @Override
    public CardDetailAdapter getAdatpter() {
        return eCardDetailAdapter;
    }

    @Override
    public void setPresenter(TranslateHandleContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void showProgress() {
        startLoading();
    }
}
