/*
 * Base bottom dialog that fixes the setup order for subclasses and adds an optional night-mode
 * dimming layer. onCreate grabs the window manager, then runs the subclass hooks in a set
 * sequence. The night check comes after the views exist and before size, data and listeners. In
 * night mode a translucent view is added to the window manager as its own overlay window. onStop
 * removes it and onStart puts it back, so the layer follows each hide and show.
 */
package com.huawei.it.xinsheng.lib.publics.publics.dialog;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.huawei.it.xinsheng.lib.publics.publics.base.dialog.BottomDialog;
import com.huawei.it.xinsheng.lib.publics.publics.xsutils.WindowManagerUtil;

/**
 * 自定义Dialog的公共方法
 */
public abstract class XSAbstractDialog extends BottomDialog {
    /**
     * 日间模式
     */
    public static final int DAY_MODE = 0x00000011;
    /**
     * 夜间模式
     */
    public static final int NIGHT_MODE = 0x00000012;

    private WindowManager mWindowManager;
    private View mNightView;

    /**
     * Read in onCreate and again in onStart, so a change made after creation applies at the next
     * start.
     */
    private int disMode = DAY_MODE;

    public XSAbstractDialog(Context context) {
        this(context, 0);
        disMode = DAY_MODE;
    }

    public XSAbstractDialog(Context context, int theme) {
        super(context, theme);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The window manager must be fetched first, because the night check below may add the
        // overlay through it.
        getWindowParams();
        initDialogView();
        estimateNight();
        initDialogSizeAndLocation();
        initDialogData();
        registerListener();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // On the first show, the overlay added in onCreate is still attached, so nothing is added.
        // After onStop has cleared mNightView, the next start adds it again.
        if (getDisMode() == NIGHT_MODE && mNightView == null) {
            addNight();
        }
    }

    @Override
    protected void onStop() {
        // The overlay window is removed before the base class stops the dialog.
        delNight();
        super.onStop();
    }

    /**
     * 获取Window管理类,进行添加遮罩层
     */
    private void getWindowParams() {
        mWindowManager = getWindow().getWindowManager();
    }

    /**
     * 夜间模式判断，这里默认是日间模式
     */
    protected void estimateNight() {
        // Day mode also calls delNight, so switching back from night removes any overlay still
        // attached.
        if (getDisMode() == NIGHT_MODE) {
            initNightContentView();
            addNight();
        } else {
            initDayContentView();
            delNight();
        }
    }

    /**
     * 删除遮罩层
     */
    private void delNight() {
        try {
            // Clearing mNightView after removal is what lets onStart add the overlay again later.
            // Failures while removing are ignored.
            if (mWindowManager != null && mNightView != null) {
                mWindowManager.removeView(mNightView);
                mNightView = null;
            }
        } catch (Exception e) {
        }
    }

    /**
     * 添加遮罩层
     */
    private void addNight() {
        // Full-screen overlay window that takes neither focus nor touches, so input reaches the
        // dialog beneath. The translucent pixel format lets the tint show over the content.
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT,
                WindowManagerUtil.floatWindowType(),
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE |
                        WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, PixelFormat.TRANSLUCENT);
        lp.gravity = Gravity.BOTTOM;
        // Anchored to the bottom edge with a 10-pixel offset.
        lp.y = 10;
        // An existing view is reused rather than recreated.
        if (mNightView == null) {
            mNightView = new TextView(getContext());
            mNightView.setBackgroundColor(0x55000000);
        }
        try {
            // Errors when adding are ignored, leaving the dialog shown without the tint.
            mWindowManager.addView(mNightView, lp);
        } catch (Exception e) {
        }
    }

    /**
     * 夜间模式下content view
     */
    protected void initNightContentView() {

    }

    /**
     * 日间模式下content view
     */
    protected void initDayContentView() {

    }


    public int getDisMode() {
        return disMode;
    }

    /**
     * 设置Dialog显示模式
     *
     * @param disMode 显示模式
     */
    public void setDisMode(int disMode) {
        this.disMode = disMode;
    }


    /**
     * 初始化Dialog View
     */
    protected abstract void initDialogView();

    /**
     * 设置Dialog的尺寸和位置
     */
    protected abstract void initDialogSizeAndLocation();

    /**
     * 初始化Dialog数据
     */
    protected abstract void initDialogData();

    /**
     * 初始化监听参数
     */
    protected abstract void registerListener();


}
