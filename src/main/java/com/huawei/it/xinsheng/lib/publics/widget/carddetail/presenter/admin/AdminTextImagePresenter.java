/*
 * Audits a single attachment or body image of a post. singleHandle maps the status to an action,
 * sends a type-1 request carrying the attachment id, and on success passes the returned audit log
 * and status to the view, then hides progress and shows the tip. The presenter can work on its
 * own, registering itself as the view's presenter, or as a delegate of AdminAttachPresenter that
 * only keeps the view for its callbacks.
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
 * 帖子正文（包含文字和图片） 【管理员权限】Presenter
 */
public class AdminTextImagePresenter implements AdminVerifyAttachContract.TextImagePresenter {

    private AdminVerifyAttachContract.View mView;

    /**
     * @param view :View
     * @param isAttachPresenter 为 true 时将自身注册为 View 的 Presenter
     */
    public AdminTextImagePresenter(AdminVerifyAttachContract.View view,
                                   boolean isAttachPresenter) {
        // With false, the view's registered presenter is left as it was, but callbacks still reach
        // the view through mView.
        if (isAttachPresenter) {
            setView(view);
        } else {
            mView = view;
        }
    }

    /**
     * 单个附件审核
     *
     * @param tid 帖子标识
     * @param pid Pid
     * @param status 审核状态
     * @param attachId 附件标识
     */
    @Override
    public void singleHandle(String tid, String pid, String status, String attachId) {
        mView.showProgress();
        String doing = parseStatusParames(status);
        ManagerRequest.requestManagerAppendix(ContextManager.getAppContext(), tid, pid,
                attachId, 1, doing, new ZBaseCallImpl<JSONObject>() {
                    @Override
                    public void onResponseClass(@NonNull JSONObject response) {
                        super.onResponseClass(response);
                        // The tip falls back to this text when "desc" is missing. The audit log
                        // and status fall back to empty strings, unlike the batch defaults
                        // "adminer" and "0".
                        String desc = response.optString("desc", "hancle sucesss");
                        JSONObject data = response.optJSONObject("data");
                        String audiLog = data.optString("auditLog", "");
                        String status = data.optString("status", "");
                        // The view updates its audit state before progress is hidden and the tip
                        // is shown. On error only the hide and the tip happen.
                        mView.verifySuccess(audiLog, status);
                        mView.hideProgress();
                        mView.showTip(desc);
                    }

                    @Override
                    public void onErrorResponse(int code, @NonNull String msg) {
                        super.onErrorResponse(code, msg);
                        mView.hideProgress();
                        mView.showTip(msg);
                    }
                });
    }

    /**
     * Same mapping as the batch presenter: "0" gives "setup", and anything else, null included,
     * gives "cancel".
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

    @Override
    public void start() {

    }
}
