package com.huawei.it.xinsheng.lib.publics.publics.base;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.PopupWindow;

/**
 * Base of the app's popups. It is shown only while its activity is alive, is registered with
 * ScreenManager (which closes it on a screen change) and can dim the activity behind it.
 */
public class BasePopupWindow extends PopupWindow {

    /** Alpha of the activity window while a dimming popup is shown. */
    private static final float DIM_ALPHA = 0.5f;

    private Context context;
    private boolean isDim;

    public BasePopupWindow(Context context) {
        super(context);
        this.context = context;
    }

    public BasePopupWindow(int width, int height) {
        super(width, height);
    }

    public BasePopupWindow(View contentView) {
        super(contentView);
        this.context = contentView == null ? null : contentView.getContext();
    }

    public BasePopupWindow(View contentView, int width, int height) {
        super(contentView, width, height);
        this.context = contentView == null ? null : contentView.getContext();
    }

    private Context getBaseContext() {
        if (context == null && getContentView() != null) {
            context = getContentView().getContext();
        }
        return context;
    }

    protected View inflate(int layoutId) {
        return LayoutInflater.from(getBaseContext()).inflate(layoutId, null);
    }

    /** Dims the activity behind the popup while it is shown. */
    protected void setDim() {
        isDim = true;
    }

    /** Whether the popup's activity can show it (it is neither finishing nor destroyed). */
    protected boolean isActivityShow() {
        Activity activity = findActivity(getBaseContext());
        return activity != null && !activity.isFinishing() && !activity.isDestroyed();
    }

    @Override
    public void showAsDropDown(View anchor, int xoff, int yoff) {
        if (!isActivityShow()) {
            return;
        }
        super.showAsDropDown(anchor, xoff, yoff);
        onShown();
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        if (!isActivityShow()) {
            return;
        }
        super.showAtLocation(parent, gravity, x, y);
        onShown();
    }

    private void onShown() {
        ScreenManager.setPadding(this);
        if (isDim) {
            setWindowAlpha(DIM_ALPHA);
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
        ScreenManager.onDismiss(this);
        if (isDim) {
            setWindowAlpha(1f);
        }
    }

    private void setWindowAlpha(float alpha) {
        Activity activity = findActivity(getBaseContext());
        if (activity == null) {
            return;
        }
        Window window = activity.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.alpha = alpha;
        window.setAttributes(lp);
    }

    private static Activity findActivity(Context context) {
        Context c = context;
        while (c instanceof ContextWrapper) {
            if (c instanceof Activity) {
                return (Activity) c;
            }
            c = ((ContextWrapper) c).getBaseContext();
        }
        return null;
    }
}
