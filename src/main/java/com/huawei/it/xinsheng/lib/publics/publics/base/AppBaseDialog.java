/*
 * Dialog base that binds itself to its host AppBaseActivity. On construction it registers a
 * lifecycle callback that closes the dialog when the activity is about to be destroyed. Attach and
 * detach from the window re-register or unregister that callback, with lifeCycleRegistered keeping
 * the pair in step. show only goes ahead while the activity reports isShow, and dismiss reports to
 * ScreenManager.
 */
package com.huawei.it.xinsheng.lib.publics.publics.base;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.publics.xsutils.ActivityUtils;
import com.huawei.it.xinsheng.lib.publics.widget.dialog.DialogUtil;

import z.td.component.base.ISimpleLifeCycle;
import z.td.component.manager.ContextManager;
import z.td.component.utils.ResourceUtil;

public class AppBaseDialog extends Dialog {
    /**
     * Host resolved from the constructor context; every use checks it for null first.
     */
    private AppBaseActivity appBaseActivity;
    private ISimpleLifeCycle iLifeCycleAble;
    /**
     * True while iLifeCycleAble is registered with the host.
     */
    private boolean lifeCycleRegistered;

    public AppBaseDialog(@NonNull Context context) {
        // The single-context constructor applies custom_alert_dialog_style as the default theme.
        super(context, R.style.custom_alert_dialog_style);
        init(context);
    }

    public AppBaseDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        init(context);
    }

    protected AppBaseDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        init(context);
    }

    /**
     * Hook that returns true by default; this class does not read it.
     */
    public boolean isPaddingLR() {
        return true;
    }

    private void init(Context mContext) {
        appBaseActivity = AppBaseActivity.valueOf(mContext);
        // The callback is created only once, so the same instance is later registered and
        // unregistered.
        if (iLifeCycleAble == null) {
            // close the dialog when the host activity is about to be destroyed
            iLifeCycleAble = new ISimpleLifeCycle() {
                @Override
                public void onDestroyPre() {
                    super.onDestroyPre();
                    DialogUtil.closeDialogSafe(AppBaseDialog.this);
                    // The callback unregisters itself 233 ms later, not inside onDestroyPre
                    // itself.
                    ContextManager.doSomeDelayedTime(new Runnable() {
                        @Override
                        public void run() {
                            appBaseActivity.unRegisterLifeCycle(iLifeCycleAble);
                        }
                    }, 233L);
                }

            };
        }
        // Without an AppBaseActivity host nothing is registered and the flag stays false.
        if (appBaseActivity != null) {
            appBaseActivity.registerLifeCycle(iLifeCycleAble);
            lifeCycleRegistered = true;
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Register again when the dialog is shown after an earlier detach.
        if (appBaseActivity != null && iLifeCycleAble != null && !lifeCycleRegistered) {
            appBaseActivity.registerLifeCycle(iLifeCycleAble);
            lifeCycleRegistered = true;
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Detaching unregisters the callback. The flag keeps a second detach from unregistering
        // again.
        if (appBaseActivity != null && iLifeCycleAble != null && lifeCycleRegistered) {
            appBaseActivity.unRegisterLifeCycle(iLifeCycleAble);
            lifeCycleRegistered = false;
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // resetScreen, empty here, runs for subclasses only while the host is not destroyed.
        if (!ActivityUtils.isActivityDestroyed(appBaseActivity)) {
            resetScreen();
        }
    }

    public void resetScreen() {
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // ScreenManager is told after the dialog has been dismissed.
        ScreenManager.onDismiss(this);
    }

    protected boolean canShow() {
        return appBaseActivity != null && appBaseActivity.isShow();
    }

    @Override
    public void show() {
        // A call while the host is hidden, or while the dialog is already showing, is ignored.
        if (canShow() && !isShowing()) {
            super.show();
        }
    }

    public void showSafe(Context mContext) {
        // The context arguments are not used; DialogUtil does the work.
        DialogUtil.showDialogSafe(this);
    }
    public void closeSafe(Context mContext) {
        DialogUtil.closeDialogSafe(this);
    }

    protected View inflate(int layoutId) {
        // Layouts are inflated with the host activity, not the dialog's own context.
        return ResourceUtil.inflate(appBaseActivity, layoutId);
    }
}
