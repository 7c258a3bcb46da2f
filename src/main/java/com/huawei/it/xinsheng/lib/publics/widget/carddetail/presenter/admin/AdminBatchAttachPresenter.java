/*
 * Sends one audit request that covers all attachments of a post, identified by tid and pid. It
 * then passes the audit log and status returned by the server to the view and shows the server's
 * tip. In setView the constructor casts the view to AdminVerifyAttachContract.View and registers
 * this object as its presenter, so a view of another type fails at construction with a
 * ClassCastException.
 */
package com.huawei.it.xinsheng.lib.publics.widget.carddetail.presenter.admin;

import android.support.annotation.NonNull;

import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BaseView;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.contract.AdminVerifyAttachContract;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.model.ManagerRequest;

import org.json.JSONObject;

import z.td.component.manager.ContextManager;
import z.td.component.protocol.publics.callback.impl.ZBaseCallImpl;

/**
 * 批量审核附件 【管理员权限】Presenter
 */
public class AdminBatchAttachPresenter implements AdminVerifyAttachContract.BatchAttachPresenter {

    private AdminVerifyAttachContract.View mView;

    public AdminBatchAttachPresenter(BaseView view) {
        setView(view);
    }

    @Override
    public void start() {

    }

    @Override
    public void batchHandle(String tid, String pid, String status) {
        mView.showProgress();
        String doing = parseStatusParames(status);
        // An empty attachment id and the type value 2 set this request apart from the single-item
        // request in AdminTextImagePresenter, which sends an attachment id and 1.
        ManagerRequest.requestManagerAppendix(ContextManager.getAppContext(),
                tid, pid, "", 2, doing, new ZBaseCallImpl<JSONObject>() {
                    @Override
                    public void onResponseClass(@NonNull JSONObject response) {
                        super.onResponseClass(response);
                        JSONObject data = response.optJSONObject("data");
                        // When the keys are missing, "adminer" and "0" are passed on as the audit
                        // log and status.
                        String auditLog = data.optString("auditLog", "adminer");
                        String status = data.optString("status", "0");
                        mView.verifySuccess(auditLog, status);
                        String desc = response.optString("desc", "handle success");
                        mView.showTip(desc);
                        mView.hideProgress();
                    }

                    @Override
                    public void onErrorResponse(int code, @NonNull String msg) {
                        super.onErrorResponse(code, msg);
                        mView.showTip(msg);
                        mView.hideProgress();
                    }
                });
    }

    /**
     * Turns the current status into the action to send: "0" gives "setup", and any other value,
     * including null, gives "cancel", because "0".equals(null) is false.
     */
    private String parseStatusParames(String status) {
        String doing;
        if ("0".equals(status)) {
            doing = "setup";
        } else {
            doing = "cancel";
        }
        return doing;
    }

    @Override
    public void setView(BaseView view) {
        mView = (AdminVerifyAttachContract.View) view;
        mView.setPresenter(this);
    }
}
