/*
 * Places views directly in the application's WindowManager as floating windows and lets the user
 * drag them. Adding or removing a view goes through the application context's WindowManager,
 * optionally after a float-window permission check; failures are logged and returned as false.
 * setMoveAble installs a touch listener that rewrites the view's WindowManager.LayoutParams x/y on
 * each move and pushes them with updateViewLayout. So the view must already be attached with
 * WindowManager.LayoutParams, and a tap without a drag is forwarded to the click listener.
 */
package com.huawei.it.xinsheng.lib.publics.publics.xsutils;

import android.content.Context;
import android.os.Build;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import com.huawei.it.xinsheng.lib.publics.publics.base.ScreenManager;

import z.td.component.utils.LogUtil;
import z.td.component.utils.ResourceUtil;

public final class WindowManagerUtil {

    /**
     * API 26 and later use TYPE_APPLICATION_OVERLAY for overlay windows; older levels use
     * TYPE_TOAST.
     */
    public static int floatWindowType() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                : WindowManager.LayoutParams.TYPE_TOAST;
    }

    public static boolean addViewToAppWindow(Context context, View view, WindowManager.LayoutParams layoutParams) {
        return addViewToAppWindow(context, false, view, layoutParams);
    }

    /**
     * Returns false if a requested permission check fails, if no WindowManager is available, or if
     * addView throws; returns true only once the view has been added.
     */
    public static boolean addViewToAppWindow(Context context, boolean checkPermission, View view, WindowManager.LayoutParams layoutParams) {
        if (checkPermission && !PermissionUtils.isFloatWindowOpAllowed(context)) {
            return false;
        }
        try {
            WindowManager windowManager = (WindowManager) context.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
            if (windowManager != null) {
                windowManager.addView(view, layoutParams);
                return true;
            }
        } catch (Exception ex) {
            LogUtil.$_sys("---Exception---" + ex.getMessage());
        }
        return false;
    }

    public static boolean removeViewFromAppWindow(Context context, View view) {
        try {
            WindowManager windowManager = (WindowManager) context.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
            if (windowManager != null) {
                windowManager.removeView(view);
                return true;
            }
        } catch (Exception ex) {
            LogUtil.$_sys("---Exception---" + ex.getMessage());
        }
        return false;
    }

    /**
     * 设置Window层可以移动
     */
    public static void setMoveAble(Context context, View view, boolean isMove, View.OnClickListener onClickListener) {
        setMoveAble(context, view, isMove, onClickListener, null);
    }

    /**
     * Passing isMove false clears the view's touch listener, which also removes any drag handler
     * installed earlier. The extra onTouchListener sees each event first, but its return value is
     * ignored and every event is consumed here.
     */
    public static void setMoveAble(Context context, View view, boolean isMove, View.OnClickListener onClickListener, View.OnTouchListener onTouchListener) {
        if (isMove) {
            view.setOnTouchListener(new View.OnTouchListener() {
                // Per-listener drag state: the touch offset inside the view and whether the
                // current gesture has moved.
                float downX = 0, downY = 0;
                boolean isMoveS = false;

                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (onTouchListener != null) {
                        onTouchListener.onTouch(v, event);
                    }
                    // The view must have been added through a WindowManager, since its params are
                    // cast to WindowManager.LayoutParams.
                    final WindowManager.LayoutParams params = (WindowManager.LayoutParams) v.getLayoutParams();

                    // x is measured from the right edge of the screen
                    final int totalX = ResourceUtil.getScreenDispalyWidth(context) - (int) (event.getRawX() + downX);
                    // totalY keeps the view's top under the finger, measured below the status bar.
                    final int totalY = (int) (event.getRawY() - downY - ScreenManager.getStatusHeight(context));
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            int[] location = new int[2];
                            v.getLocationOnScreen(location);
                            // downX is the distance from the touch point to the view's right edge.
                            // For example, width 200, left at 800 and rawX 850 give 200 - 50 =
                            // 150. A later rawX of 900 on a 1080-wide screen then puts x at 1080 -
                            // 1050 = 30.
                            downX = v.getWidth() - (event.getRawX() - location[0]);
                            downY = event.getRawY() - location[1];
                            isMoveS = false;
                            break;
                        case MotionEvent.ACTION_CANCEL:
                        case MotionEvent.ACTION_UP:
                            // A gesture counts as a click only if it ends within 30 px of the last
                            // placed position and no single move step exceeded 5 px.
                            if (Math.abs(params.x - totalX) < 30 && Math.abs(params.y - totalY) < 30) {
                                if (!isMoveS && onClickListener != null) {
                                    onClickListener.onClick(v);
                                }
                            }
                            break;
                        case MotionEvent.ACTION_MOVE:
                            // params still hold the previous move's position here, so this
                            // compares one step at a time, not the total drag distance.
                            if (Math.abs(params.x - totalX) > 5 || Math.abs(params.y - totalY) > 5) {
                                isMoveS = true;
                            }
                            params.x = totalX;
                            params.y = totalY;

                            WindowManager windowManager = (WindowManager) context.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
                            windowManager.updateViewLayout(v, params);
                            break;
                    }
                    return true;
                }
            });
        } else {
            view.setOnTouchListener(null);
        }
    }

    /**
     * 手动更新View的位置
     */
    public static void updateViewLayout(Context context, View view) {
        WindowManager windowManager = (WindowManager) context.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
        // Re-applies the view's current layout params, for example after its x or y was changed in
        // code.
        windowManager.updateViewLayout(view, view.getLayoutParams());
    }
}
