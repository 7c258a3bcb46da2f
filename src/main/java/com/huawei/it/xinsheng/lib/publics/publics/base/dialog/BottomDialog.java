package com.huawei.it.xinsheng.lib.publics.publics.base.dialog;

import android.content.Context;
import android.support.annotation.NonNull;

import com.huawei.it.xinsheng.lib.publics.publics.base.AppBaseDialog;
import com.huawei.it.xinsheng.lib.publics.publics.base.ScreenManager;

/**
 * A dialog pinned to the bottom edge. resetScreen applies that layout again when
 * ScreenManager.resetScreen runs after a screen change.
 */
public class BottomDialog extends AppBaseDialog {
    public BottomDialog(@NonNull Context context) {
        super(context);
    }

    public BottomDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    public void resetScreen() {
        ScreenManager.setBottom(this);
    }
}
