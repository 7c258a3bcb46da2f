/*
 * Shows one row summarizing an admin's batch of attachments: the attachment count, and a button
 * whose label switches between batch verify and batch cancel based on the status string. A click
 * sends the thread id, the header's pid and the current status to the presenter. When the
 * presenter reports success through verifySuccess, the row stores the new status and relabels
 * itself. It then copies the audit log and status into the admin attach rows directly below it in
 * the shared adapter list and asks the adapter to redraw them. onBind must run and setPresenter
 * must be called before the button is pressed.
 */
package com.huawei.it.xinsheng.lib.publics.widget.carddetail.viewholder;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.publics.xsutils.IntegralManager;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.ViewHolderType;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BaseCardViewHolder;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BasePartDefinition;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BasePresenter;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BaseView;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.CardAdminVerifyAttachBean;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.CardHeaderBean;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.contract.AdminVerifyAttachContract;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.partdefinition.AdminAttachPartDefinition;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.partdefinition.AdminBatchAttachPartDefinition;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.presenter.admin.AdminBatchAttachPresenter;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

import z.td.component.utils.ResourceUtil;

/**
 * <p>
 * 管理批量附件
 */
public class AdminBatchAttachViewHolder extends BaseCardViewHolder<AdminBatchAttachPartDefinition>
        implements AdminVerifyAttachContract.View, View.OnClickListener {
    private AdminBatchAttachPresenter mPresenter;
    /**
     * Bean of the bound item; its status is overwritten on success, so the label and the next
     * click both follow the latest state.
     */
    private CardAdminVerifyAttachBean mData;

    public AdminBatchAttachViewHolder(Context context, ViewGroup parent) {
        super(context, parent, R.layout.item_card_admin_batch_attach);
    }

    @Override
    public void prepare() {
        setOnClickListener(R.id.btn_batch_verify, this);
    }

    @Override
    public void onBind(AdminBatchAttachPartDefinition batchAttach) {
        mData = batchAttach.data;
        refreshView(batchAttach.data.getAttachCount(), batchAttach.data.getStatus());
    }

    @Override
    public BaseView getView() {
        return this;
    }

    private void refreshView(int attachCount, String status) {
        setText(R.id.tv_number, context.getResources().getString(R.string.card_attach_count, attachCount));
        // Status "0" shows the batch-verify label; any other value, including null, shows the
        // cancel label.
        setText(R.id.btn_batch_verify, "0".equals(status) ? ResourceUtil.getString(R.string.card_batch_verify) :
                ResourceUtil.getString(R.string.card_batch_cancel));
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
        // extra is cast to CardHeaderBean, so the bean must carry a header there or the cast
        // throws; the new status comes back through verifySuccess, not from this call.
        mPresenter.batchHandle(mData.getTid(), ((CardHeaderBean) mData.extra).pid, mData.getStatus());
    }

    @Override
    public void verifySuccess(String auditLog, String status) {
        // Status is saved before refreshView so the label and later clicks both reflect the
        // returned status.
        mData.setStatus(status);
        refreshView(mData.getAttachCount(), status);
        refreshAdapter(auditLog, status);
    }

    private void refreshAdapter(String auditLog, String status) {
        int adapterPosition = getAdapterPosition();
        // -1 means the holder no longer has an adapter position, so there are no following rows to
        // locate.
        if (-1 == adapterPosition) {
            return;
        }
        List<BasePartDefinition> data = eCardDetailAdapter.getData();
        int size = data.size();
        // Walks forward from the next row and stops at the first row of another type, so only the
        // unbroken run of attach rows is updated; e.g. at position 4 with rows 5 to 7 attach rows
        // and row 8 something else, rows 5, 6 and 7 get the new values.
        for (int i = adapterPosition + 1; i < size; i++) {
            BasePartDefinition basePartDefinition = data.get(i);
            // 36: view type of the admin attach items following this batch item
            if (basePartDefinition.getViewType() != ViewHolderType.TYPE_ADMIN_ATTACH) {
                break;
            }
            AdminAttachPartDefinition adminAttachPartDefinition = (AdminAttachPartDefinition) basePartDefinition;
            adminAttachPartDefinition.data.auditLog = auditLog;
            adminAttachPartDefinition.data.status = status;
        }
        // The redraw range is attachCount rows starting after this one, taken from the bean rather
        // than from how many rows the loop touched.
        eCardDetailAdapter.notifyItemRangeChanged(adapterPosition + 1, mData.getAttachCount());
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
    public void deleteSuccess() {
        if (-1 != getAdapterPosition()) {
            eCardDetailAdapter.remove(getAdapterPosition());
        }
    }

    @Override
    public void setPresenter(BasePresenter presenter) {
        // The cast requires an AdminBatchAttachPresenter; any other presenter type throws
        // ClassCastException.
        mPresenter = (AdminBatchAttachPresenter) presenter;
    }

    @Override
    public void hideProgress() {
        endLoading();
    }
}
