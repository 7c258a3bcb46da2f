package com.huawei.it.xinsheng.lib.publics.widget.dialog;

import android.content.Context;

/**
 * Progress dialog shown while a post / reply / upload is being sent. Made by
 * DialogUtil.createProgressDialog; setMessage returns the dialog so it can be shown in one go.
 */
public class UploadProgressDialog extends ProgressDialog {

    public UploadProgressDialog(Context context) {
        super(context);
    }

    @Override
    public UploadProgressDialog setMessage(String message) {
        super.setMessage(message);
        return this;
    }

    @Override
    public UploadProgressDialog setMessage(int messageId) {
        super.setMessage(messageId);
        return this;
    }
}
