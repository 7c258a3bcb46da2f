/*
 * Shows a full-width pledge dialog at the top of the screen. Its single radio button shows the
 * promise resource text followed by the caller's text. Checking it dismisses the dialog. Outside
 * taps do nothing, and Back dismisses the dialog and also finishes the fragment's activity.
 * initView must run before initData and initViewListener, because both use mPromise.
 */
package com.huawei.it.xinsheng.lib.publics.bbs.activity;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.RadioButton;

import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.publics.config.ModeInfo;

import z.td.component.utils.ResourceUtil;

/**
 * 承诺弹框
 */
public class PromiseDialog extends Dialog {
    private String promise;
    private RadioButton mPromise;
    private Fragment fragment;

    private PromiseDialog(Context context, Fragment fragment, String promise) {
        super(context, R.style.MyBackDialog);
        this.promise = promise;
        this.fragment = fragment;
    }

    public static void show(Context context, Fragment fragment, String promise) {
        new PromiseDialog(context, fragment, promise).show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ModeInfo.isDay() ? R.layout.dialog_promise : R.layout.dialog_promist_night);
        setLayout();
        initView();
        initData();
        initViewListener();
    }

    private void initViewListener() {
        // Any check change dismisses the dialog; a user cannot uncheck a radio button by tapping
        // it, so the first tap closes it.
        mPromise.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                dismiss();
            }
        });
    }

    private void initData() {
        // Plain string concatenation, so a null promise would show as the text "null".
        String promiseTxt = ResourceUtil.getString(R.string.promise) + promise;
        mPromise.setText(promiseTxt);
    }

    private void initView() {
        mPromise = (RadioButton) findViewById(R.id.radio_promise);
    }

    private void setLayout() {
        Window windowLp = getWindow();
        WindowManager.LayoutParams wp = windowLp.getAttributes();
        DisplayMetrics dm = getContext().getResources().getDisplayMetrics();
        windowLp.setGravity(Gravity.TOP);
        // Outside touches are ignored, which leaves only checking the button or pressing Back to
        // close the dialog.
        setCanceledOnTouchOutside(false);
        wp.width = dm.widthPixels;
        wp.alpha = 0.9f;
        windowLp.setAttributes(wp);
    }

    @Override
    public void onBackPressed() {
        dismiss();
        // The fragment must still be attached, since Back here leaves the whole screen by
        // finishing its activity.
        fragment.getActivity().finish();
    }
}
