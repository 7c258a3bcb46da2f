/*
 * Backs the host-choice part of a PK card: chooseYes and chooseNo each post one vote for the
 * thread, and on success they update the shared PKHostBean in place and redraw the adapter. Both
 * skip everything when the card is locked, and only show a toast when the bean already records a
 * choice. After a successful vote, updatePercent rebuilds both percentage strings from the new
 * counts.
 */
package com.huawei.it.xinsheng.lib.publics.widget.carddetail.presenter.circlepkcard;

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
 * PK标准卡片 - 主持人选择
 */

public class CirclePKHostPresenter implements PKHostContract.Presenter {

    /**
     * Cast from the BaseView passed to setView, so any other view type throws ClassCastException
     * there.
     */
    private PKHostContract.View mView;
    /**
     * Shared with the adapter that renders the card, so the setters in the success callbacks
     * change what notifyDataSetChanged draws.
     */
    private PKHostBean mDataBean;

    public CirclePKHostPresenter(BaseView view, PKHostBean dataBean) {
        mDataBean = dataBean;
        setView(view);
    }

    @Override
    public void start() {

    }

    @Override
    public void chooseYes() {

        // Islock "1" means locked, and a locked card ignores the tap with no feedback.
        if (!"1".equals(mDataBean.extra.getIslock())) {
            // HasChoose becomes "1" only after a successful vote, so a failed request leaves the
            // user free to try again.
            if ("1".equals(mDataBean.getHasChoose())) {
                ToastEngine.$(R.string.card_dont_operation_again);
            } else {
                mView.showProgress();

                // Option 1 is the yes side; chooseNo sends 2 with the same other arguments.
                CardRequest.pkChoose(ContextManager.getAppContext(), mDataBean.tid, 1, 0, "", new ZBaseCallImpl<JSONObject>() {

                    @Override
                    public void onErrorResponse(int errorCode, @NonNull String msg) {
                        super.onErrorResponse(errorCode, msg);
                        mView.hideProgress();
                        mView.showTip(msg);
                    }

                    @Override
                    public void onResponseClass(@NonNull JSONObject t) {
                        super.onResponseClass(t);
                        // Counts are kept as strings, so the helper increments the text value
                        // before the percentages are rebuilt from it.
                        mDataBean.setPkYesCount(CardDataUtil.StringNumberAddOne(mDataBean.getPkYesCount()));
                        mDataBean.setHasChoose("1");
                        updatePercent();
                        mView.hideProgress();
                        mView.getAdapter().notifyDataSetChanged();
                    }
                });
            }
        }
    }

    @Override
    public void chooseNo() {
        if (!"1".equals(mDataBean.extra.getIslock())) {

            if ("1".equals(mDataBean.getHasChoose())) {
                ToastEngine.$(R.string.card_dont_operation_again);
            } else {
                mView.showProgress();

                CardRequest.pkChoose(ContextManager.getAppContext(), mDataBean.tid, 2, 0, "", new ZBaseCallImpl<JSONObject>() {

                    @Override
                    public void onErrorResponse(int errorCode, @NonNull String msg) {
                        super.onErrorResponse(errorCode, msg);
                        mView.hideProgress();
                        mView.showTip(msg);
                    }

                    @Override
                    public void onResponseClass(@NonNull JSONObject t) {
                        super.onResponseClass(t);
                        mDataBean.setPkNoCount(CardDataUtil.StringNumberAddOne(mDataBean.getPkNoCount()));
                        mDataBean.setHasChoose("1");
                        updatePercent();
                        mView.hideProgress();
                        mView.getAdapter().notifyDataSetChanged();
                    }
                });
            }
        }
    }

    /**
     * 刷新数据显示
     */
    private void updatePercent() {
        int yes = CardDataUtil.StringToInteger(mDataBean.getPkYesCount());
        int no = CardDataUtil.StringToInteger(mDataBean.getPkNoCount());
        int sum = no + yes;
        // Float division then truncation: yes 1 and no 2 give noPercent (int)66.67 = 66 and
        // yesPercent 34, so the truncated remainder goes to yes.
        int noPercent = (int) (no * 1f / sum * 100);
        int yesPercent = 100 - noPercent;

        // When no truncates to zero, yes is computed directly instead of as 100 minus 0: yes 200
        // and no 1 give yesPercent (int)99.5 = 99, while yes 5 and no 0 give 100.
        if (noPercent == 0) {
            yesPercent = (int) (yes * 1f / sum * 100);
        }

        mDataBean.setPkNoPercent("" + noPercent);
        mDataBean.setPkYesPercent("" + yesPercent);
    }

    @Override
    public void setView(BaseView view) {
        mView = (PKHostContract.View) view;
        mView.setPresenter(this);
    }
}
