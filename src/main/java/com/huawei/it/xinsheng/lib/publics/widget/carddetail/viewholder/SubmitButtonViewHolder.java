/*
 * Shows a submit button in a card detail list and also serves as the card detail contract's view
 * for a presenter. onBind copies the text, colour and background from the bound ISubmitButton, and
 * a tap calls the presenter's submit only when that data allows voting. The presenter reaches back
 * through this holder to show or hide loading, show toasts and read the adapter position, context
 * and card adapter; the remaining contract methods do nothing or return fixed values.
 */
package com.huawei.it.xinsheng.lib.publics.widget.carddetail.viewholder;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.publics.xsutils.IntegralManager;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.CardDetailAdapter;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.RequestCardParameter;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BaseCardViewHolder;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BasePartDefinition;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BaseView;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.HistoreyDatabean;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.contract.CardDetailContract;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.interfaces.ISubmitButton;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.partdefinition.SubmitButtonPartDefinition;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class SubmitButtonViewHolder extends BaseCardViewHolder<SubmitButtonPartDefinition>
        implements View.OnClickListener, CardDetailContract.View {

    /**
     * Bound button data read by onClick, so onBind must run before the first tap.
     */
    private ISubmitButton mData;
    /**
     * Supplied through setPresenter; it must be set before a tap on a votable button, because
     * onClick calls it directly.
     */
    private CardDetailContract.Presenter mPresenter;

    public SubmitButtonViewHolder(Context context, ViewGroup parent) {
        super(context, parent, R.layout.item_card_submit_button);
    }

    @Override
    public BaseView getView() {
        // Returns itself, so the view the presenter works with is this holder.
        return this;
    }

    @Override
    public void prepare() {
        setOnClickListener(R.id.btn_submit, this);
    }

    @Override
    public void onBind(SubmitButtonPartDefinition submit) {
        mData = submit.data;
        setText(R.id.btn_submit, mData.getBtnValue());
        setTextColor(R.id.btn_submit, mData.getTextColor());
        setBackgroundDrawable(R.id.btn_submit, mData.getBackgroundDrawable());
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        // When isCanVote is false the tap is only tracked and nothing is submitted.
        if (mData.isCanVote()) {
            mPresenter.submit();
        }
    }

    @Override
    public int getPositionz() {
        // Gives the presenter this holder's current adapter position.
        return getAdapterPosition();
    }

    @Override
    public void showProgress() {
        // Progress requests from the presenter map onto the holder's own startLoading and
        // endLoading.
        startLoading();
    }

    @Override
    public void hideRequestProgress() {
        endLoading();
    }

    @Override
    public void showLoadMoreView() {

    }

    @Override
    public void showLoadPreView() {

    }

    @Override
    public void setRefresh(boolean refresh) {

    }

    @Override
    public void hideEndView() {

    }

    @Override
    public void showEmptyView() {

    }

    @Override
    public void setTitle(String title, int faceId) {

    }

    @Override
    public void setTitle(String title, String faceUrl) {

    }

    @Override
    public void setReplyCount(String replyCount) {

    }

    @Override
    public void setPkButtonValue(String yesValue, String noValue) {

    }

    @Override
    public void showEndTip() {

    }

    @Override
    public void clearData() {

    }

    @Override
    public void setEnableRefresh(boolean enable) {

    }

    @Override
    public void setEnableLoardMore(boolean enable) {

    }

    @Override
    public void notifyDataSetChanged() {

    }

    @Override
    public void requestNotifyDataSetChangedPre() {

    }

    @Override
    public void onCommentSucces() {

    }

    @Override
    public void scrollToEnd() {

    }

    @Override
    public void scrollToPosotion(int index, int offSet) {

    }

    @Override
    public void scrollOffset(int index) {

    }

    @Override
    public CardDetailAdapter getCardAdapter() {
        // Returns the adapter field inherited from the base holder.
        return eCardDetailAdapter;
    }

    @Override
    public HistoreyDatabean getFirstVisibleItemIndex() {
        // Fixed answers: no history item, first visible position 0, and never reported as
        // destroyed.
        return null;
    }

    @Override
    public int getFirstVisiblePosition() {
        return 0;
    }

    @Override
    public boolean isDestory() {
        return false;
    }

    @Override
    public void goToTop() {

    }

    @Override
    public void goToBottom() {

    }

    @Override
    public void quickScrollViewTop() {

    }

    @Override
    public void quickScrollViewBottom() {

    }

    @Override
    public void scrollViewCid() {

    }

    @Override
    public void scrollViewToCid(int pid) {

    }

    @Override
    public void showCommentDialog() {

    }

    @Override
    public void setReplyButtonState(boolean state) {

    }

    @Override
    public void setBtnVoteFinish() {

    }

    @Override
    public void setBtnVoted() {

    }

    @Override
    public void setBtnVoteInit() {

    }

    @Override
    public void initViewAfterReq(RequestCardParameter requestCardParameter) {

    }

    @Override
    public void showWatermark() {

    }

    @Override
    public void showTip(String msg) {
        // Tips and toasts both go through IntegralManager.toast, so the user sees them the same
        // way.
        IntegralManager.toast(msg);
    }

    @Override
    public void showToast(String msg) {
        IntegralManager.toast(msg);
    }

    /**
     * Unlike showProgress, this request shows nothing.
     */
    @Override
    public void showRequestProgress() {

    }

    @Override
    public Context getContext() {
        return context;
    }

    @Override
    public void addData(BasePartDefinition basePartDefinition) {

    }

    @Override
    public void setPresenter(CardDetailContract.Presenter presenter) {
        // Stores the presenter used by onClick; a later call replaces the previous one.
        mPresenter = presenter;
    }
}
