/*
 * Asks the server whether a newer app version exists, then either opens AppUpdateActivity directly
 * or first asks the user in a dialog. Both request paths treat update code "0" as no update. No
 * update, a cancelled optional update and a failed request all go to the single IAppUpdateListener
 * callback. Two public static flags are shared state: isShowUpdateDialog is raised while the
 * prompt is open, and both flags are set when the user answers it.
 */
package com.huawei.it.xinsheng.lib.publics.app.appupdate;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.view.Gravity;

import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.app.appupdate.bean.VersionInfoBean;
import com.huawei.it.xinsheng.lib.publics.publics.base.AppPublicsManager;
import com.huawei.it.xinsheng.lib.publics.publics.base.dialog.simple.QueryDialog;
import com.huawei.it.xinsheng.lib.publics.publics.permission.XsPermission;
import com.huawei.it.xinsheng.lib.publics.publics.xsutils.ActivitySkipUtils;
import com.huawei.it.xinsheng.lib.publics.widget.dialog.DialogUtil;
import com.huawei.it.xinsheng.lib.publics.widget.dialog.ProgressDialog;

import z.td.component.manager.toast.ToastEngine;
import z.td.component.protocol.publics.callback.impl.ZBaseCallImpl;

public class AppUpdateControl {
    public interface IAppUpdateListener {
        void onNotNeedOrUserCancelUpdate();
    }

    /**
     * Set to true when the user cancels the update dialog, or once the confirm path passes the
     * storage check; nothing here sets it back to false.
     */
    public static boolean isUserSureAppUpdate = false;

    /**
     * True from the moment showUpdateDialog opens until the user answers it.
     */
    public static boolean isShowUpdateDialog = false;

    /**
     * 获取版本信息，有新版本时直接进入更新页，无需用户确认
     * @param activity activity
     * @param iAppUpdateListener 更新监听
     */
    public static void requestVersionDataNoSure(final Activity activity, final IAppUpdateListener iAppUpdateListener) {
        // Created before the request so onRequestPre and onRequestAfter can show and close the
        // same dialog around the call.
        final ProgressDialog progressDialog = ProgressDialog.create(activity);
        AppUpdateRequest.reqAppVersionInfo(activity, new ZBaseCallImpl<VersionInfoBean.VersionInfoWapper>() {
            @Override
            public void onResponseClass(@NonNull VersionInfoBean.VersionInfoWapper response) {
                super.onResponseClass(response);
                // Replies that arrive after the activity began finishing are dropped: no screen is
                // opened and the listener is not called.
                if (activity.isFinishing()) {
                    return;
                }

                String updateCode = response.update;
                VersionInfoBean ver = response.result;
                // Any code other than "0", null included, opens the update screen without asking.
                if (!"0".equals(updateCode)) {
                    ActivitySkipUtils.appUpdateSkip(activity, AppUpdateActivity.UPDATE_TYPE.TYPE_UPDATE_APP, ver);
                } else {
                    if (iAppUpdateListener != null) {
                        iAppUpdateListener.onNotNeedOrUserCancelUpdate();
                    }
                }
            }


            @Override
            public void onErrorResponse(int code, @NonNull String msg) {
                super.onErrorResponse(code, msg);
                // Unlike requestVersionData, this path also shows failures as a toast.
                ToastEngine.$(msg);
                if (iAppUpdateListener != null) {
                    iAppUpdateListener.onNotNeedOrUserCancelUpdate();
                }
            }

            @Override
            public void onRequestPre() {
                super.onRequestPre();
                DialogUtil.showDialogSafe(progressDialog);
            }

            @Override
            public void onRequestAfter() {
                super.onRequestAfter();
                DialogUtil.closeDialogSafe(progressDialog);
            }
        });
    }

    /**
     * 获取版本信息，有新版本时弹窗由用户确认，updateCode 为 "2" 时强制更新
     * @param activity activity
     * @param iAppUpdateListener 更新监听
     */
    public static void requestVersionData(final Activity activity, final IAppUpdateListener iAppUpdateListener) {
        AppUpdateRequest.reqAppVersionInfo(activity, new ZBaseCallImpl<VersionInfoBean.VersionInfoWapper>() {
            @Override
            public void onResponseClass(@NonNull VersionInfoBean.VersionInfoWapper response) {
                super.onResponseClass(response);
                if (activity.isFinishing()) {
                    return;
                }

                String updateCode = response.update;
                VersionInfoBean ver = response.result;
                // Example: "2" gives type 0 (forced), while "1" or any other non-"0" value gives
                // type 1 (optional).
                if ("0".equals(updateCode)) {
                    if (iAppUpdateListener != null) {
                        iAppUpdateListener.onNotNeedOrUserCancelUpdate();
                    }
                } else if ("2".equals(updateCode)) {
                    //强制更新
                    showUpdateDialog(activity, iAppUpdateListener, ver, 0);
                } else {
                    //有新版本
                    showUpdateDialog(activity, iAppUpdateListener, ver, 1);
                }
            }

            @Override
            public void onErrorResponse(int code, @NonNull String msg) {
                super.onErrorResponse(code, msg);
                if (iAppUpdateListener != null) {
                    iAppUpdateListener.onNotNeedOrUserCancelUpdate();
                }
            }
        });
    }

    private static void showUpdateDialog(final Activity activity, final IAppUpdateListener iAppUpdateListener, final VersionInfoBean ver, final int type) {
        isShowUpdateDialog = true;

        // Type 0 picks the forced text and any other type the optional text; the server's content
        // becomes the dialog body.
        String query = activity.getString(type == 0 ? R.string.upgrad_must : R.string.upgrad_confirm);
        new QueryDialog(activity, query, ver.content)
                .setHintGravity(Gravity.LEFT)
                .setRightBtn(R.string.dialog_btn_update)
                .setOnQueryListener(new QueryDialog.OnQueryListener() {
                    @Override
                    public void onCancel() {
                        // Cancelling a forced update closes the whole app, while cancelling an
                        // optional one lets the caller continue through the listener.
                        if (type == 0) {
                            //强制更新，直接关闭
                            activity.finish();
                            AppPublicsManager.get().exitAllActivity();
                        } else if (iAppUpdateListener != null) {
                            iAppUpdateListener.onNotNeedOrUserCancelUpdate();
                        }
                        isUserSureAppUpdate = true;
                        isShowUpdateDialog = false;
                    }

                    @Override
                    public void onConfirm() {
                        // Storage permission is checked before opening the update screen; the
                        // flags change only inside the runnable, and this path never calls the
                        // listener.
                        XsPermission.checkStorage(activity, new Runnable() {
                            @Override
                            public void run() {
                                ActivitySkipUtils.appUpdateSkip(activity, AppUpdateActivity.UPDATE_TYPE.TYPE_UPDATE_APP, ver);
                                activity.finish();
                                isUserSureAppUpdate = true;
                                isShowUpdateDialog = false;
                            }
                        });
                    }
                })
                .show();
    }
}
