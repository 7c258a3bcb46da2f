/*
 * Title bar variant that never shows the progress bar. Whatever mode is passed to initDayOrNight,
 * it shows only the title and right button with fixed light styling: a white background, a search
 * icon on the right button and dark grey title text.
 */
package com.huawei.it.xinsheng.lib.publics.widget.web;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.Nullable;
import android.util.AttributeSet;

import com.huawei.it.xinsheng.lib.publics.R;

/**
 * FindTitleBar
 */
public class FindTitleBar extends BaseTitleBar {

    public FindTitleBar(Context context) {
        super(context);
    }

    public FindTitleBar(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public FindTitleBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Left empty, so callers that show progress while loading leave this bar unchanged.
     */
    @Override
    public void showProgressBar() {
        // 去除progressBar
    }

    @Override
    public void initDayOrNight(boolean isDay) {
        mBtnLeft.setVisibility(GONE);
        mBtnRight.setVisibility(VISIBLE);
        mBtnRightTwo.setVisibility(GONE);
        mProgressBar.setVisibility(GONE);
        setBackgroundResource(R.color.white);
        mBtnRight.setBackgroundResource(R.drawable.icon_common_search_132x132_gray);
        mTvTitle.setTextColor(Color.parseColor("#333333"));

    }
}
