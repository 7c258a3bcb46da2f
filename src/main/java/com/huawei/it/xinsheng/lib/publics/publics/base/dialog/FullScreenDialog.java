package com.huawei.it.xinsheng.lib.publics.publics.base.dialog;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.huawei.it.xinsheng.lib.publics.publics.base.AppBaseDialog;
import com.huawei.it.xinsheng.lib.publics.publics.base.ScreenManager;

/**
 * A dialog filling the screen. resetScreen applies that layout again when ScreenManager.resetScreen
 * runs after a screen change. startLoading / endLoading show and hide a spinner over its content.
 */
public class FullScreenDialog extends AppBaseDialog {

    private ProgressBar loadingView;

    public FullScreenDialog(@NonNull Context context) {
        super(context);
    }

    public FullScreenDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    public void resetScreen() {
        ScreenManager.setFullScreen(this);
    }

    /** Shows a spinner in the middle of the dialog until endLoading. */
    protected void startLoading() {
        if (getWindow() == null) {
            return;
        }
        if (loadingView == null) {
            loadingView = new ProgressBar(getContext());
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
            ((ViewGroup) getWindow().getDecorView()).addView(loadingView, lp);
        }
        loadingView.setVisibility(View.VISIBLE);
        loadingView.bringToFront();
    }

    protected void endLoading() {
        if (loadingView != null) {
            loadingView.setVisibility(View.GONE);
        }
    }
}
