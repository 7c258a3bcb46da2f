/*
 * Title bar that inflates a shared layout holding a title, three buttons and a progress bar, and
 * routes button taps to an optional OnBtnClickListener. showOnlyTitle switches to a title-only
 * look and sets a flag that later stops showProgressBar from showing the bar. Subclasses read the
 * protected views and that flag to apply their own styling in initDayOrNight, which does nothing
 * here.
 */
package com.huawei.it.xinsheng.lib.publics.widget.web;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.huawei.it.xinsheng.lib.publics.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * BaseTitleBar
 */
public class BaseTitleBar extends FrameLayout {

    protected TextView mTvTitle;
    protected Button mBtnLeft;
    protected Button mBtnRight;
    protected Button mBtnRightTwo;
    protected ProgressBar mProgressBar;
    protected boolean showOnlyTitle; //显示精简标题

    public BaseTitleBar(Context context) {
        super(context);
        init(context);
    }

    public BaseTitleBar(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public BaseTitleBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    protected void init(Context context) {
        // Inflated with no parent and then added, so the layout's root view receives this
        // FrameLayout's default layout params.
        View view = LayoutInflater.from(context).inflate(R.layout.layout_web_title_bar, null, false);
        addView(view);
        mTvTitle = view.findViewById(R.id.tv_title);
        mBtnLeft = view.findViewById(R.id.btn_left);
        mBtnRight = view.findViewById(R.id.btn_right);
        mBtnRightTwo = view.findViewById(R.id.btn_right_two);
        mProgressBar = view.findViewById(R.id.pb_progress);

        // One shared listener serves all three buttons and tells them apart by identity.
        mBtnLeft.setOnClickListener(mOnClickListener);
        mBtnRight.setOnClickListener(mOnClickListener);
        mBtnRightTwo.setOnClickListener(mOnClickListener);
    }

    public void setTitle(String title) {
        mTvTitle.setText(title);
    }

    public void showProgressBar() {
        // Once title-only mode is set, the bar stays hidden here; hideProgressBar has no such
        // check.
        if(!showOnlyTitle){
            mProgressBar.setVisibility(VISIBLE);

        }
    }

    public void hideProgressBar() {
        mProgressBar.setVisibility(GONE);
    }

    public void showOnlyTitle() {
        showOnlyTitle = true;
        mTvTitle.setVisibility(VISIBLE);
        mTvTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP,18);
        mBtnLeft.setVisibility(GONE);
        mBtnRight.setVisibility(GONE);
        mBtnRightTwo.setVisibility(GONE);
        mProgressBar.setVisibility(GONE);
    }

    public void initDayOrNight(boolean isDay){

    }

    private OnClickListener mOnClickListener = new OnClickListener() {
        @Override
        @SensorsDataInstrumented
        public void onClick(View v) {
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            // With no listener set, taps are only tracked.
            if (mListener != null) {
                if (v == mBtnLeft) {
                    mListener.onLeftBtnClick();
                } else if (v == mBtnRight) {
                    mListener.onRightBtnClick();
                } else if (v == mBtnRightTwo) {
                    mListener.onRightBtn2Click();
                }
            }
        }
    };

    private OnBtnClickListener mListener;


    /**
     * A class with empty methods rather than an interface, so callers override only the buttons
     * they care about.
     */
    public static class OnBtnClickListener {
        public void onLeftBtnClick() {
        }

        public void onRightBtnClick() {
        }

        public void onRightBtn2Click() {
        }
    }

    /**
     * Replaces any earlier listener; passing null turns the callbacks off.
     */
    public void initViewListener(OnBtnClickListener listener) {
        this.mListener = listener;
    }


}
