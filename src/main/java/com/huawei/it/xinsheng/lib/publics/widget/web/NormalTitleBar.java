/*
 * Title bar variant whose initDayOrNight switches the background, the back and right button
 * drawables and the title colour between day and night resources.
 */
package com.huawei.it.xinsheng.lib.publics.widget.web;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;

import com.huawei.it.xinsheng.lib.publics.R;

import z.td.component.utils.ResourceUtil;

/**
 * NormalTitleBar
 */
public class NormalTitleBar extends BaseTitleBar {


    public NormalTitleBar(Context context) {
        super(context);
    }

    public NormalTitleBar(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public NormalTitleBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
    @Override
    public void initDayOrNight(boolean isDay) {
        // Visibility is restored only outside title-only mode, so views hidden by showOnlyTitle
        // stay hidden; the colours below apply in both cases. The second right button gets no
        // drawable change here.
        if(!showOnlyTitle){
            mBtnLeft.setVisibility(VISIBLE);
            mBtnRight.setVisibility(VISIBLE);
            mBtnRightTwo.setVisibility(VISIBLE);
            mProgressBar.setVisibility(VISIBLE);
        }
        if(isDay){
            setBackgroundResource(R.color.white);
            mBtnLeft.setBackgroundResource(R.drawable.title_button_back_selector);
            mBtnRight.setBackgroundResource(R.drawable.my_news_detail_day_selector);
            mTvTitle.setTextColor(ResourceUtil.getColor(R.color.common_title));
        }else {
            setBackgroundResource(R.color.night);
            mBtnLeft.setBackgroundResource(R.drawable.title_button_back_night_selector);
            mBtnRight.setBackgroundResource(R.drawable.my_news_detail_night_selector);
            mTvTitle.setTextColor(ResourceUtil.getColor(R.color.common_title_night));
        }

    }
}
