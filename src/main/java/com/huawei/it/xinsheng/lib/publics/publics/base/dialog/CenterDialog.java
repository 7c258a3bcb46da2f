package com.huawei.it.xinsheng.lib.publics.publics.base.dialog;

import android.content.Context;
import android.support.annotation.NonNull;

import com.huawei.it.xinsheng.lib.publics.publics.base.AppBaseDialog;
import com.huawei.it.xinsheng.lib.publics.publics.base.ScreenManager;

/**
 * A dialog in the middle of the screen. resetScreen applies that layout again when
 * ScreenManager.resetScreen runs after a screen change.
 */
public class CenterDialog extends AppBaseDialog {
    public CenterDialog(@NonNull Context context) {
        super(context);
    }

    public CenterDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    public void resetScreen() {
        ScreenManager.setCenter(this);
    }
}
