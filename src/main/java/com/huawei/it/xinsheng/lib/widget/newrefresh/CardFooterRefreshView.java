/*
 * Builds a footer from a small spinner and a hint text and switches them for each refresh state.
 * The two pull states hide the spinner and change the hint, and refreshing shows the spinner with
 * a loading text.
 */
package com.huawei.it.xinsheng.lib.widget.newrefresh;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.huawei.it.xinsheng.lib.widget.newrefresh.interfaces.IRefreshStatus;

/**
 * Footer of an XSRefreshLayout: a hint while pulled up, a spinner while loading more.
 */
public class CardFooterRefreshView extends LinearLayout implements IRefreshStatus {

    private final ProgressBar mProgress;
    private final TextView mText;

    public CardFooterRefreshView(Context context) {
        this(context, null);
    }

    public CardFooterRefreshView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        // 12 dp of padding above and below, scaled by screen density.
        int pad = (int) (12 * getResources().getDisplayMetrics().density);
        setPadding(0, pad, 0, pad);
        mProgress = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
        mText = new TextView(context);
        mText.setTextColor(Color.GRAY);
        mText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        addView(mProgress);
        addView(mText);
        // Starts in the pull state, so a hint is shown before any state call arrives.
        pullToRefresh();
    }

    @Override
    public View toView() {
        // The footer is its own view, so callers can add the returned view directly.
        return this;
    }

    @Override
    public void pullToRefresh() {
        mProgress.setVisibility(GONE);
        mText.setText("上拉加载更多");
    }

    @Override
    public void releaseToRefresh() {
        mProgress.setVisibility(GONE);
        mText.setText("松开加载更多");
    }

    @Override
    public void refreshing() {
        mProgress.setVisibility(VISIBLE);
        mText.setText("正在加载...");
    }
}
