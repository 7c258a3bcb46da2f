/*
 * Handles option taps on one vote card. It flips the isSelected flags on the options of a
 * CardVoteItemBean, asks the view to redraw them, then restyles the submit button. Both select
 * handlers do nothing when the lock field is "1". Otherwise each ends in refreshSubmitBtn, which
 * is given the result of a scan over every vote in mDataBean.extra.votes. The constructor calls
 * setView before any tap can arrive, since mView is used without a null check.
 */
package com.huawei.it.xinsheng.lib.publics.widget.carddetail.presenter.forum;

import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BaseView;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.CardVoteBean;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.CardVoteItemBean;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.contract.VoteContract;

import java.util.List;

import z.td.component.manager.ContextManager;
import z.td.component.utils.ResourceUtil;

public class VotePresenter implements VoteContract.Presenter {

    private VoteContract.View mView;
    private CardVoteItemBean mDataBean;

    @Override
    public void onSingleSelect(int index) {
        // A lock value of "1" leaves the flags, the view and the button untouched.
        if ("1".equals(mDataBean.extra.extra.getIslock())) {
            return;
        }
        // Tapping the selected option clears it, leaving none selected. Tapping another option
        // clears all options first, so at most one stays selected.
        if (mDataBean.options.get(index).isSelected) {
            mDataBean.options.get(index).isSelected = false;
        } else {
            clearSelected();
            mDataBean.options.get(index).isSelected = true;
        }
        mView.updateOptions();
        refreshSubmitBtn(isCheckedVoteItem());
    }

    private void refreshSubmitBtn(boolean isCheckedVoteItem) {
        if (isCheckedVoteItem) {
            // Colour and drawable are reloaded only on the change from disabled to enabled, while
            // the disabled branch rewrites them every time.
            if (!mDataBean.extra.isCanVote) {
                mDataBean.extra.isCanVote = true;
                mDataBean.extra.textColor = ResourceUtil.getColor(R.color.white_dark);
                mDataBean.extra.backgroundDrawable = ResourceUtil.getDrawable(R.drawable.login_button_selector_orange);
            }
            mView.setBtnVoteSubmit(isCheckedVoteItem);
        } else {
            mDataBean.extra.isCanVote = false;
            mDataBean.extra.textColor = ResourceUtil.getColor(R.color.gray_dark);
            mDataBean.extra.backgroundDrawable = ResourceUtil.getDrawable(R.drawable.bg_round_rect_gray);
            mView.setBtnVoteSubmit(isCheckedVoteItem);
        }
    }

    public VotePresenter(BaseView view, CardVoteItemBean dataBean) {
        setView(view);
        this.mDataBean = dataBean;
    }

    @Override
    public void onMultipleSelect(int index) {
        if ("1".equals(mDataBean.extra.extra.getIslock())) {
            return;
        }
        // The count is taken before the toggle, and the later increment or decrement is never read
        // again.
        int hasSelectedSize = getHasSelectedSize();
        if (mDataBean.options.get(index).isSelected) {
            mDataBean.options.get(index).isSelected = false;
            mView.updateOptions();
            hasSelectedSize--;
        } else if (mDataBean.max.equals("" + hasSelectedSize)) {
            mView.showTip(ContextManager.getAppContext().getString(R.string.card_vote_max_selected, mDataBean.max));
        } else {
            mDataBean.options.get(index).isSelected = true;
            hasSelectedSize++;
            mView.updateOptions();
        }
        refreshSubmitBtn(isCheckedVoteItem());
    }

    private void clearSelected() {
        int size = mDataBean.options.size();
        for (int i = 0; i < size; i++) {
            mDataBean.options.get(i).isSelected = false;
        }
    }

    private int getHasSelectedSize() {
        int selectedSize = 0;
        int size = mDataBean.options.size();
        for (int i = 0; i < size; i++) {
            if (mDataBean.options.get(i).isSelected) {
                selectedSize++;
            }
        }
        return selectedSize;
    }

    private boolean isCheckedVoteItem() {
        boolean isCheckItem = false;
        // The button state comes from any selected option across all these votes, not just this
        // item's options.
        List<CardVoteItemBean> vote = mDataBean.extra.votes;
        for (CardVoteItemBean item : vote) {
            int size = item.options.size();
            for (int i = 0; i < size; i++) {
                if (item.options.get(i).isSelected) {
                    isCheckItem = true;
                    break;
                }
            }
            if (isCheckItem) {
                break;
            }
        }
        return isCheckItem;
    }

    @Override
    public void start() {

    }

    @Override
    public void setView(BaseView view) {
        // Throws ClassCastException if the view does not implement VoteContract.View. Registering
        // this presenter back links the two both ways.
        mView = (VoteContract.View) view;
        mView.setPresenter(this);
    }

}
