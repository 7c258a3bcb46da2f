/*
 * Handles votes on a two-sided card for a contract view, keeping the counts and percentages in the
 * shared PKHostBean. The view is bound in both directions when the presenter is built. chooseYes
 * and chooseNo first refuse with a toast if the card is locked or a choice was already made.
 * Otherwise they show progress and send a choice request through CardRequest. On success the
 * callback updates the bean locally, recomputes both percentages with updatePercent and refreshes
 * the view's adapter. On failure it hides progress and shows the server message.
 */
package com.huawei.it.xinsheng.lib.publics.widget.carddetail.presenter.pkcard;

import android.support.annotation.NonNull;

import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.CardDataUtil;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BaseView;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.PKHostBean;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.contract.PKHostContract;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.model.CardRequest;

import org.json.JSONObject;

import z.td.component.manager.ContextManager;
import z.td.component.manager.toast.ToastEngine;
import z.td.component.protocol.publics.callback.impl.ZBaseCallImpl;

/**
 * className PKHostPresenter
 *
 * 对立的卡片 内容的功能类
 */
public class PKHostPresenter implements PKHostContract.Presenter {

    private PKHostBean mDataBean;
    private PKHostContract.View mView;

    /**
     * The bean is stored first and then setView binds the view, so the view's setPresenter sees a
     * fully built presenter.
     */
    public PKHostPresenter(BaseView view, PKHostBean dataBean) {
        mDataBean = dataBean;
        setView(view);
    }

    @Override
    public void chooseYes() {
        // The lock check comes before the already-chosen check, so a locked card always shows the
        // lock message even if the user has voted.
        if ("1".equals(mDataBean.extra.getIslock())) {
            ToastEngine.$(R.string.card_lock_cant_operate);
        } else if ("1".equals(mDataBean.getHasChoose())) {
            ToastEngine.$(R.string.card_dont_operation_again);
        } else {
            mView.showProgress();
            // Passes 1 as the chosen side here, while chooseNo passes 2; the remaining arguments
            // are the same fixed values in both.
            CardRequest.pkChoose(ContextManager.getAppContext(), mDataBean.tid, 1, 0, "", new ZBaseCallImpl<JSONObject>() {
                @Override
                public void onResponseClass(@NonNull JSONObject response) {
                    super.onResponseClass(response);
                    // The count is raised locally rather than read back from the response, and
                    // hasChoose set to "1" blocks any second vote on this bean.
                    mDataBean.setPkYesCount(CardDataUtil.StringNumberAddOne(mDataBean.getPkYesCount()));
                    mDataBean.setHasChoose("1");
                    updatePercent();
                    mView.hideProgress();
                    mView.getAdapter().notifyDataSetChanged();
                }

                @Override
                public void onErrorResponse(int errorcode, @NonNull String msg) {
                    // Nothing in the bean changes on error, so the lock and choice checks still
                    // allow another attempt.
                    super.onErrorResponse(errorcode, msg);
                    mView.hideProgress();
                    mView.showTip(msg);
                }
            });
        }
    }

    @Override
    public void chooseNo() {
        if ("1".equals(mDataBean.extra.getIslock())) {
            ToastEngine.$(R.string.card_lock_cant_operate);
        } else if ("1".equals(mDataBean.getHasChoose())) {
            ToastEngine.$(R.string.card_dont_operation_again);
        } else {
            mView.showProgress();
            CardRequest.pkChoose(ContextManager.getAppContext(), mDataBean.tid, 2, 0, "", new ZBaseCallImpl<JSONObject>() {
                @Override
                public void onResponseClass(@NonNull JSONObject response) {
                    super.onResponseClass(response);
                    mDataBean.setPkNoCount(CardDataUtil.StringNumberAddOne(mDataBean.getPkNoCount()));
                    mDataBean.setHasChoose("1");
                    updatePercent();
                    mView.hideProgress();
                    mView.getAdapter().notifyDataSetChanged();
                }

                @Override
                public void onErrorResponse(int code, @NonNull String msg) {
                    super.onErrorResponse(code, msg);
                    mView.hideProgress();
                    mView.showTip(msg);
                }
            });
        }
    }

    /**
     * method updatePercent
     * 本地计算显示的比例 因为整形的四舍五入问题，导致 加起来不为100
     */
    private void updatePercent() {
        // A is the "no" count and B is the "yes" count; the no share is truncated and yes takes
        // the remainder, so the two percentages add up to 100.
        int A = CardDataUtil.StringToInteger(mDataBean.getPkNoCount());
        int B = CardDataUtil.StringToInteger(mDataBean.getPkYesCount());

        int total = A + B;
        // Example: no=1, yes=2 gives total 3, btotal=(int)33.3=33 and atotal=67. This is only
        // called after a successful increment, so total is at least 1.
        int btotal = (int) (((A * 1.0F) / (total)) * 100);
        int atotal = 100 - btotal;
        // When the no share truncates to 0, the yes share is computed directly. For no=0 and yes=5
        // this gives 100 and 0.
        if (btotal == 0) {
            atotal = (int) (((B * 1.0F) / (total)) * 100);
        }
        mDataBean.setPkYesPercent(atotal + "");
        mDataBean.setPkNoPercent(btotal + "");
    }

    @Override
    public void start() {
    }

    @Override
    public void setView(BaseView view) {
        // Casting fails with ClassCastException if the BaseView does not implement
        // PKHostContract.View. setPresenter hands this presenter back to the view.
        mView = (PKHostContract.View) view;
        mView.setPresenter(this);
    }

}
