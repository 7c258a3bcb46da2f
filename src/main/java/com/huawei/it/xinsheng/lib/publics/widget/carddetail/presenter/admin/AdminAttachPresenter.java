/*
 * Drives admin moderation of a post's attachments, both files and images. It registers itself as
 * the presenter of the given view. It hands single-attachment audits to an AdminTextImagePresenter
 * that shares the same view, and it deletes attachments itself through ManagerRequest.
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
 * 帖子附件（包含文件和图片） 【管理员权限】Presenter
 */
public class AdminAttachPresenter implements AdminVerifyAttachContract.AttachPresenter {

    private AdminVerifyAttachContract.View mView;
    private AdminTextImagePresenter mImagePresenter;

    public AdminAttachPresenter(BaseView view) {
        setView(view);
        // Passing false means the delegate only stores the view and does not call setPresenter, so
        // this object stays the view's registered presenter. The line must come after setView
        // because it reads mView.
        mImagePresenter = new AdminTextImagePresenter(mView, false);
    }

    @Override
    public void start() {

    }

    @Override
    public void singleHandle(String tid, String pid, String status, String attachId) {
        mImagePresenter.singleHandle(tid, pid, status, attachId);
    }

    @Override
    public void deleteHandle(String tid, String pid, String attachId) {
        // Progress is shown before the request, and both callbacks hide it again.
        mView.showProgress();
        ManagerRequest.reqDeleteAppendixF(ContextManager.getAppContext(),
                attachId, tid, pid, new ZBaseCallImpl<JSONObject>() {
                    @Override
                    public void onResponseClass(@NonNull JSONObject response) {
                        super.onResponseClass(response);
                        // A response without "desc" shows "delete success". deleteSuccess is
                        // called on every successful response, whatever its content.
                        String desc = response.optString("desc", "delete success");
                        mView.showTip(desc);
                        mView.deleteSuccess();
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

    @Override
    public void setView(BaseView view) {
        mView = (AdminVerifyAttachContract.View) view;
        mView.setPresenter(this);
    }
}
