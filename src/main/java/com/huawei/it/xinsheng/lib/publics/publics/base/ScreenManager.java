/*
 * Reads the default display's metrics once and derives portrait and landscape sizes, halved
 * content widths and side paddings from them. Dialogs, popups, WebViews and plain views use these
 * values to lay themselves out. init must run before any size getter, because every derived field
 * stays 0 until it does. The getters choose a value from AppBaseActivity.isLandScape and the
 * multi-window state. The set* dialog methods size a window and also record it in static fields,
 * so resetScreen can later re-apply the layout to what is still showing; onDismiss clears those
 * records.
 */
package com.huawei.it.xinsheng.lib.publics.publics.base;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.drawable.ColorDrawable;
import android.support.annotation.NonNull;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.PopupWindow;

import com.huawei.it.xinsheng.lib.publics.publics.xsutils.DeviceType;
import com.huawei.it.xinsheng.lib.widget.slidingfinishlayout.Utils;

import java.lang.reflect.Field;

import z.td.component.manager.ContextManager;
import z.td.component.utils.LogUtil;

public abstract class ScreenManager {
    private final static String TAG = ScreenManager.class.getName();
    /**
     * Also serves as the init marker: while it is 0 no metric has been read, and getDensity
     * returns 0.
     */
    private static float density;
    private static int widthPixels;
    private static int heightPixels;
    private static int portraitWidthPixels;
    private static int portraitHeightPixels;
    private static double widthInches;
    private static double heightInches;
    private static float ratio;
    /**
     * The last dialog, dialog fragment and popup handed to this class, kept as shared static state
     * for resetScreen; each is cleared only by its matching onDismiss or by being replaced.
     */
    private static AppBaseDialog curDialog;
    private static AppBaseDialogFragment curDialogFragment;
    private static PopupWindow curPopupWindow;
    private static int portraitContentWidthPixels;
    private static int portraitPadding;
    private static int landScapePadding;
    private static int landScapeContentWidthPixels;
    private static int landScapeHeightPixels;
    private static int landScapeWidthPixels;
    private static int navigationBarHeight;
    private static int statusHeight;

    /**
     * Both flags are evaluated once when the class loads, so they never follow a later
     * configuration change.
     */
    private static boolean isMateX = DeviceType.HW_MATE_X.match();
    private static boolean isPad = (ContextManager.getAppContext().getResources().getConfiguration().screenLayout &
            Configuration.SCREENLAYOUT_SIZE_MASK) >=
            Configuration.SCREENLAYOUT_SIZE_LARGE;

    public static boolean isPad(@NonNull Context context) {
        if(isPad && !isMateX){
            return true;
        }
        return false;
    }

    /**
     * 是否处于fold临时态
     *
     */
    /** Whether the screen is in landscape now. */
    public static boolean isLandScape(@NonNull Context context) {
        return context.getResources().getConfiguration().orientation == android.content.res.Configuration.ORIENTATION_LANDSCAPE;
    }

    public static boolean isInMagicWindow(@NonNull Context context) {
        // A substring match on the Configuration's text form, true when either marker appears
        // anywhere in it.
        String configuration = context.getResources().getConfiguration().toString();
        return configuration.contains("hwMultiwindow-magic") || configuration.contains("hw-magic-windows");
    }

    public static void init(@NonNull Context context) {
        // The negated comparison lets only a call made while density is still 0 (or NaN) read the
        // display; later calls return at once, even after rotation.
        if (!(density > 0)) {
            LogUtil.$_sys_time("ScreenManager_initx","1");
            WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            DisplayMetrics dm = new DisplayMetrics();
            wm.getDefaultDisplay().getMetrics(dm);
            density = dm.density;
            widthPixels = dm.widthPixels;
            heightPixels = dm.heightPixels;
            // In multi-window mode one axis is doubled: the height when
            // AppBaseActivity.isLandScape is set, otherwise the width. For example, 1080x1170 in
            // portrait becomes 2160x1170.
            if (AppBaseActivity.isMultiWindowMode(context)) {
                if (AppBaseActivity.isLandScape) {
                    heightPixels = 2 * heightPixels;
                } else {
                    widthPixels = 2 * widthPixels;
                }
            }
            LogUtil.i("AppBaseActivity","widthPixels: "+widthPixels +" ： "+heightPixels);
            widthInches = widthPixels / dm.xdpi;
            heightInches = heightPixels / dm.ydpi;

            // Normalises to portrait so that the longer side becomes the height. When the display
            // reads wider than tall, the navigation bar height is added to the short side, so
            // 2340x1080 with a 126 px bar gives 1206x2340.
            if(widthPixels > heightPixels){
                portraitHeightPixels = widthPixels;
                portraitWidthPixels = heightPixels + getNavigationBarHeight(context);
            }else{
                portraitHeightPixels = heightPixels;
                portraitWidthPixels = widthPixels;
            }
            ratio = 1.0f * portraitWidthPixels / portraitHeightPixels;
            // Each value halves the one before it, using integer division. For a 1080x2340
            // portrait the content width is 540 and the padding 270. The landscape values swap the
            // axes to 2340x1080, with content width 1170 and padding 585.
            portraitContentWidthPixels = portraitWidthPixels / 2;
            portraitPadding = portraitContentWidthPixels / 2;
            landScapeHeightPixels = portraitWidthPixels;
            landScapeWidthPixels = portraitHeightPixels;
            landScapeContentWidthPixels = landScapeWidthPixels / 2;
            landScapePadding = landScapeContentWidthPixels / 2;
            LogUtil.i("AppBaseActivity","landScapePadding: "+landScapePadding);
            LogUtil.$_sys_time("ScreenManager_initx","2");
        }
    }

    /**
     * 是否宽屏幕
     *
     */
    public static boolean isWideScreen() {
        return widthInches > 3;
    }


    /**
     * 是否方屏
     *
     */
    public static boolean isSquare() {
        return false;
    }

    public static void setOrientation(@NonNull Activity activity,
                                      int orientation) {
        Utils.convertActivityFromTranslucent(activity);
        activity.setRequestedOrientation(orientation);
    }


    /**
     * Order matters here. Re-bottoming the fragment's dialog replaces curDialog with that dialog,
     * or with null if it is not an AppBaseDialog, so the next check acts on that dialog and not on
     * an earlier standalone one. A showing popup is dismissed, not resized.
     */
    public static void resetScreen() {
        if (curDialogFragment != null) {
            Dialog dialog = curDialogFragment.getDialog();
            if (dialog != null && dialog.isShowing()) {
                setBottom(curDialogFragment);
            }
        }
        if (curDialog != null && curDialog.isShowing()) {
            curDialog.resetScreen();
        }
        if(curPopupWindow!=null && curPopupWindow.isShowing()){
            curPopupWindow.dismiss();
        }
    }

    /**
     * Only records the popup so resetScreen can dismiss it; no view padding changes here.
     */
    public static void setPadding(PopupWindow popupWindow) {
        curPopupWindow = popupWindow;
    }

    private static void setPaddingLR(View root, int left, int right) {
        root.setPadding(left, 0, right, 0);
    }

    public static void setPaddingLR(@NonNull ViewGroup viewGroup) {
        viewGroup.setVerticalScrollBarEnabled(false);
        // Padding is applied inside the page. The pixel value is divided by density into CSS
        // pixels, so 585 px at density 3 gives 195px. The trailing void 0 keeps the javascript:
        // URL from replacing the page with its result.
        if (viewGroup instanceof WebView) {
            WebView webView = (WebView) viewGroup;
            int padding = getPadding(webView.getContext(), 0);
            padding = (int) (padding / density);
            webView.loadUrl("javascript:document.body.style.paddingLeft=\"" + padding + "px\"; void 0");
            webView.loadUrl("javascript:document.body.style.paddingRight=\"" + padding + "px\"; void 0");
        } else {
            int padding = getPadding(viewGroup.getContext(), 0);
            LogUtil.i(TAG,"padding: "+padding);
            setPaddingLR(viewGroup, padding, padding);
        }
    }


    /**
     * For a 1080x2340 screen, multi-window returns 1170 in landscape and 1080 in portrait;
     * otherwise it returns 1080 in landscape and 2340 in portrait.
     */
    public static int getHeight(@NonNull Context context) {
        if (AppBaseActivity.isMultiWindowMode(context)) {
            return AppBaseActivity.isLandScape ? portraitHeightPixels / 2 : landScapeHeightPixels;
        } else {
            return AppBaseActivity.isLandScape ? landScapeHeightPixels : portraitHeightPixels;
        }
    }

    /**
     * For a 1080x2340 screen: multi-window landscape gives 1080, and multi-window portrait gives
     * 540 when isMateX matched, else 1170. Outside multi-window, landscape gives 1170 and portrait
     * gives 1080, since isSquare returns false.
     */
    public static int getWidth(@NonNull Context context) {
        if (AppBaseActivity.isMultiWindowMode(context)) {
            return AppBaseActivity.isLandScape ? portraitWidthPixels : (isMateX ? portraitContentWidthPixels: landScapeContentWidthPixels);
        } else {
            return AppBaseActivity.isLandScape ? landScapeContentWidthPixels : (isSquare() ? portraitContentWidthPixels :portraitWidthPixels);
        }
    }

    private static int getRelativeWidth(@NonNull Context context) {
        // -1 equals ViewGroup.LayoutParams.MATCH_PARENT, so the window spans the full width unless
        // the app is in landscape outside multi-window mode, where it narrows to the landscape
        // content width.
        int width = -1;
        if (!AppBaseActivity.isMultiWindowMode(context)) {
            if (AppBaseActivity.isLandScape) {
                width = landScapeContentWidthPixels;
            } else if (isSquare()) {
                width = portraitContentWidthPixels;
            }
        }
        return width;
    }

    /**
     * Unlike getWidth, outside multi-window this gives the full width for the orientation (2340 or
     * 1080), not a content width.
     */
    public static int getScreenWidth(@NonNull Context context) {
        return AppBaseActivity.isMultiWindowMode(context) ? getWidth(context) : (AppBaseActivity.isLandScape ? landScapeWidthPixels : portraitWidthPixels);
    }

    public static void setFullScreen(@NonNull AppBaseDialog dialog) {
        curDialog = dialog;
        Window window = dialog.getWindow();
        if (window != null) {
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
            layoutParams.width = getRelativeWidth(dialog.getContext());
            window.setGravity(Gravity.CENTER_HORIZONTAL);
            window.setAttributes(layoutParams);
        }
    }

    public static void setRight(@NonNull AppBaseDialog dialog) {
        curDialog = dialog;
        Window window = dialog.getWindow();
        if (window != null) {
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.dimAmount = 0.3f;
            layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
            // The cast truncates 90 percent of getWidth. In landscape the side padding is added to
            // the width and then set as right padding on the decor view, so the content keeps the
            // 90 percent. On a pad in landscape: 1053 + 585 = 1638.
            layoutParams.width = (int) (getWidth(dialog.getContext()) * 0.9);
            if (AppBaseActivity.isLandScape) {
                layoutParams.width += getPadding(dialog.getContext(), 0);
            }
            window.setAttributes(layoutParams);
            window.setGravity(Gravity.RIGHT);
            dialog.setCanceledOnTouchOutside(true);
            int padding = getPadding(dialog.getContext(), 0);
            setPaddingLR(dialog.getWindow().getDecorView(), 0, padding);
        }
    }

    public static void setBottom(@NonNull AppBaseDialogFragment fragment) {
        curDialogFragment = fragment;
        // The fragment's dialog must already exist, because its window is read straight away.
        setBottom(fragment.getDialog());
    }

    public static void setBottom(@NonNull Dialog dialog) {
        // Passing a plain Dialog clears curDialog, so a previously tracked AppBaseDialog is no
        // longer reset.
        if (dialog instanceof AppBaseDialog) {
            curDialog = (AppBaseDialog) dialog;
        } else {
            curDialog = null;
        }
        Window window = dialog.getWindow();
        if (window != null) {
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.dimAmount = 0.3f;
            layoutParams.width = getRelativeWidth(dialog.getContext());
            window.setAttributes(layoutParams);
            window.setGravity(Gravity.CENTER | Gravity.BOTTOM);
            // 0x000000 has zero alpha, so the window background is fully transparent.
            window.setBackgroundDrawable(new ColorDrawable(0x000000));
            dialog.setCanceledOnTouchOutside(true);
        }

    }

    public static void setCenter(@NonNull AppBaseDialog dialog) {
        curDialog = dialog;
        Window window = dialog.getWindow();
        if (window != null) {
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.dimAmount = 0.3f;
            layoutParams.width = getWidth(dialog.getContext()) * 3 / 4;
            layoutParams.gravity = Gravity.CENTER;
            window.setAttributes(layoutParams);
        }
    }


    public static void onDismiss(@NonNull AppBaseDialog dialog) {
        // The identity check stops an older dialog's dismissal from clearing a newer tracked one;
        // the other two onDismiss overloads follow the same rule.
        if (curDialog == dialog) {
            curDialog = null;
        }
    }

    public static void onDismiss(@NonNull AppBaseDialogFragment fragment) {
        if (curDialogFragment == fragment) {
            curDialogFragment = null;
        }
    }

    public static void onDismiss(@NonNull PopupWindow popupWindow) {
        if (curPopupWindow == popupWindow) {
            curPopupWindow = null;
        }
    }

    /**
     * 获取NavigationBar高度
     *
     * @param context
     */
    public static int getNavigationBarHeight(@NonNull Context context) {
        // A value of 0 means not yet found, so the lookup repeats on each call until a non-zero
        // height is cached. The code tests only that the config_showNavigationBar resource exists.
        if (navigationBarHeight==0) {
            int rid = context.getResources().getIdentifier("config_showNavigationBar", "bool", "android");
            if (rid > 0) {
                int resourceId = context.getResources().getIdentifier("navigation_bar_height", "dimen", "android");
                navigationBarHeight = context.getResources().getDimensionPixelSize(resourceId);
                LogUtil.i("AppBaseActivity","navigationBarHeight: "+navigationBarHeight);
            }
        }
        return DeviceType.HW_M5.match() ? 0 : navigationBarHeight;
    }


    /**
     * 获取status_bar_height值
     *
     * @param context
     */
    public  static int getStatusHeight(@NonNull Context context) {
        // Looks up the framework's internal status_bar_height resource id by reflection and
        // converts it to pixels. Any exception leaves the value at 0, so the next call tries
        // again.
        if(statusHeight==0){
            try {
                Class<?> c = Class.forName("com.android.internal.R$dimen");
                Object o = c.newInstance();
                Field field = c.getField("status_bar_height");
                int height = Integer.parseInt(field.get(o).toString());
                statusHeight = context.getResources().getDimensionPixelSize(height);

            } catch (Exception e) {
            }
        }
        return statusHeight;
    }

    public static float getDensity(@NonNull Context context) {
        return density;

    }

    public static int getPadding(@NonNull Context context, int pxPadding) {
        int padding = 0;
        // The default result is the argument scaled by density, so 10 at density 3 gives 30. In
        // multi-window mode that value is kept. A pad in landscape gets landScapePadding instead.
        // Because isSquare returns false, every other case keeps the scaled value, so an argument
        // of 0 gives 0 on phones.
        padding = (int) (pxPadding * getDensity(context));
        if (!AppBaseActivity.isMultiWindowMode(context)) {
            if (!isPad(context)) {
                if (isSquare()) {
                    padding = portraitPadding;
                }
            } else {
                if (AppBaseActivity.isLandScape) {
                    padding = landScapePadding;
                } else if (isSquare()) {
                    padding = portraitPadding;
                }
            }
        }
        return padding;
    }

}
