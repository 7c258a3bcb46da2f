/*
 * Shows a patrol card footer with its creation time and a delete button. Tapping delete opens a
 * DeleteDialog. On submit, the dialog asks the presenter to delete either a floor or a floor
 * building. onBind stores the bean that isStorey reads later, so the choice follows the item most
 * recently bound to this holder.
 */
package com.huawei.it.xinsheng.lib.publics.widget.carddetail.viewholder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.publics.xsutils.IntegralManager;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.CardDetailAdapter;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BaseCardViewHolder;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BasePresenter;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BaseView;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.PatrolFooterBean;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.contract.PatrolContract;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.partdefinition.PatrolFooterPartDefinition;
import com.huawei.it.xinsheng.lib.publics.widget.dialog.DeleteDialog;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class PatrolFooterViewholder extends BaseCardViewHolder<PatrolFooterPartDefinition> implements PatrolContract.View, View.OnClickListener {
    private PatrolContract.Presenter mPresenter;
    /**
     * Kept from onBind so the delete branch can check the bound item's cid when the dialog is
     * submitted.
     */
    private PatrolFooterBean data;

    public PatrolFooterViewholder(Context context, ViewGroup parent) {
        super(context, parent, R.layout.item_card_patrol_footer);
    }

    @Override
    public BaseView getView() {
        return this;
    }

    @Override
    public void prepare() {
        // The delete button is wired once in prepare. onBind only refreshes the text.
        setOnClickListener(R.id.delete, this);
    }

    @Override
    public void onBind(PatrolFooterPartDefinition patrolFooterPartDefinition) {
        data = patrolFooterPartDefinition.data;
        setText(R.id.tv_time, data.getCreateTime());
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
        DeleteDialog.SubmitListener listener = new DeleteDialog.SubmitListener() {
            @Override
            public void onSubmit(String reason, String deleteMessage, String subFriendlyScore) {
                // isStorey is evaluated when the dialog is submitted, not when it opens. The
                // subFriendlyScore argument is not passed on.
                if (isStorey()) {
                    mPresenter.deleteFloor(reason, deleteMessage);
                } else {
                    mPresenter.deleteFloorBuilding(reason, deleteMessage);
                }
            }
        };

        new DeleteDialog(context, listener).show();
    }

    @Override
    public void setPresenter(BasePresenter presenter) {
        mPresenter = (PatrolContract.Presenter) presenter;
    }


    @Override
    public void showProgress() {
        startLoading();
    }

    @Override
    public void hideProgress() {
        endLoading();
    }

    /**
     * The presenter receives the holder position from getPosition.
     */
    @Override
    public int getPositionZ() {
        return getPosition();
    }

    @Override
    public void showTip(String msg) {
        IntegralManager.toast(msg);
    }

    @Override
    public CardDetailAdapter getAdapater() {
        return eCardDetailAdapter;
    }

    @Override
    public Context getContext() {
        return context;
    }

    /**
     * Returns true when no bean is bound or its cid is empty. For example, a cid of "" routes to
     * deleteFloor, and a cid of "88" routes to deleteFloorBuilding.
     */
    private boolean isStorey() {
        return data != null ? TextUtils.isEmpty(data.getCid()) : true;
    }
}
