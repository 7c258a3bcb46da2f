package com.huawei.it.xinsheng.lib.publics.widget.dialog;

import android.app.Activity;
import android.app.Dialog;

public class DialogUtil {
    /**
     * Shows the dialog only if it is not already showing and, when its context is an Activity,
     * that Activity is not finishing.
     */
    public static void showDialogSafe(Dialog dialog) {
        if (null != dialog && !dialog.isShowing()) {
            if (!(dialog.getContext() instanceof Activity)
                    || !((Activity) dialog.getContext()).isFinishing()) {
                dialog.show();
            }
        }
    }
    /**
     * cancel() also runs the dialog's cancel listener before dismissing, unlike dismissDialogSafe.
     */
    public static void closeDialogSafe(Dialog dialog){
        if(null != dialog && dialog.isShowing()){
            dialog.cancel();
        }
    }

    public static void dismissDialogSafe(Dialog dialog){
        if(null != dialog && dialog.isShowing()){
            dialog.dismiss();
        }
    }
}
