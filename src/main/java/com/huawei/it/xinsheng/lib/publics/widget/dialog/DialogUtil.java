/*
 * Static helpers that show, cancel or dismiss a dialog only when the dialog's state allows it,
 * plus factories for UploadProgressDialog. Every helper ignores a null dialog.
 */
package com.huawei.it.xinsheng.lib.publics.widget.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;

public class DialogUtil {
    public static void showDialogSafe(Dialog dialog) {
        // Shows the dialog only if it is not already showing and its context is not a finishing
        // Activity; any non-Activity context passes.
        if (null != dialog && !dialog.isShowing()) {
            if (!(dialog.getContext() instanceof Activity)
                    || !((Activity) dialog.getContext()).isFinishing()) {
                dialog.show();
            }
        }
    }
    public static void closeDialogSafe(Dialog dialog){
        if(null != dialog && dialog.isShowing()){
            // Unlike the dismiss used by dismissDialogSafe, cancel also fires the dialog's cancel
            // listener.
            dialog.cancel();
        }
    }

    /**
     * Like showDialogSafe(Dialog), checking the given context instead of the dialog's.
     */
    public static void showDialogSafe(Context context, Dialog dialog) {
        if (null != dialog && !dialog.isShowing()) {
            if (!(context instanceof Activity) || !((Activity) context).isFinishing()) {
                dialog.show();
            }
        }
    }

    /**
     * Same as closeDialogSafe(Dialog); the context is not needed.
     */
    public static void closeDialogSafe(Context context, Dialog dialog) {
        closeDialogSafe(dialog);
    }

    /**
     * Progress dialog for a request; cancelable 1 lets back cancel it, 0 does not.
     */
    public static UploadProgressDialog createProgressDialog(Context context, int cancelable) {
        UploadProgressDialog dialog = new UploadProgressDialog(context);
        // Any value other than 1, such as 2, also makes the dialog non-cancelable.
        dialog.setCancelable(cancelable == 1);
        return dialog;
    }

    public static UploadProgressDialog createProgressDialog(Context context, String message, int cancelable) {
        UploadProgressDialog dialog = createProgressDialog(context, cancelable);
        // The message is set after the shared factory has already set cancelability.
        dialog.setMessage(message);
        return dialog;
    }

    public static void dismissDialogSafe(Dialog dialog){
        if(null != dialog && dialog.isShowing()){
            dialog.dismiss();
        }
    }
}
