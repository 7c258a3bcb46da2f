/*
 * Offers one-week, two-week and one-month expiry buttons and keeps the selected code in
 * expire_type. Both a click and setValue uncheck all three buttons and check the matching one, so
 * the checked button and the stored code change together. setValue lets callers restore a saved
 * code, and getValue returns the code as stored.
 */
package com.huawei.it.xinsheng.lib.publics.bbs.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.publics.config.ModeInfo;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import z.td.component.utils.ResourceUtil;

public class SelectTimeWidget2 extends LinearLayout implements View.OnClickListener {
    private final static int EXPIRE_ONE_WEEK = 7;
    private final static int EXPIRE_TWO_WEEK = 14;
    private final static int EXPIRE_ONE_MONTH = 30;

    private RadioButton rbWeek;
    private RadioButton rbTwoWeek;
    private RadioButton rbMonth;

    /**
     * Defaults to the one-week code. initView checks no button itself.
     */
    private int expire_type = EXPIRE_ONE_WEEK;

    public SelectTimeWidget2(Context context) {
        super(context);
        initView(context);
    }

    public SelectTimeWidget2(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public SelectTimeWidget2(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    private void initView(Context context) {
        ResourceUtil.inflate(context, ModeInfo.isDay() ? R.layout.hrservice_select_time : R.layout.hrservice_select_time_night, this);
        
        rbWeek = findViewById(R.id.rb_week);
        rbWeek.setOnClickListener(this);
        rbTwoWeek = findViewById(R.id.rb_twoweek);
        rbTwoWeek.setOnClickListener(this);
        rbMonth = findViewById(R.id.rb_month);
        rbMonth.setOnClickListener(this);

        
    }

    /**
     * Unchecks every button first, so only the button with resId stays checked.
     */
    private void setChecked(int resId) {
        rbWeek.setChecked(false);
        rbTwoWeek.setChecked(false);
        rbMonth.setChecked(false);
        RadioButton rb = findViewById(resId);
        rb.setChecked(true);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        // Reports the click to the analytics SDK before handling it.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
        if (view.getId() == R.id.rb_week) {
            setChecked(R.id.rb_week);
            expire_type = EXPIRE_ONE_WEEK;
        } else if (view.getId() == R.id.rb_twoweek) {
            setChecked(R.id.rb_twoweek);
            expire_type = EXPIRE_TWO_WEEK;
        } else if (view.getId() == R.id.rb_month) {
            setChecked(R.id.rb_month);
            expire_type = EXPIRE_ONE_MONTH;
        }
    }

    /**
     * Stores value before matching it. A code other than 7, 14 or 30 is kept and returned by
     * getValue, while the buttons stay as they were. For example, setValue(14) checks rb_twoweek,
     * and setValue(10) changes no button.
     */
    public void setValue(int value) {
        expire_type = value;
        if (value == EXPIRE_ONE_WEEK) {
            setChecked(R.id.rb_week);
        } else if (value == EXPIRE_TWO_WEEK) {
            setChecked(R.id.rb_twoweek);
        } else if (value == EXPIRE_ONE_MONTH) {
            setChecked(R.id.rb_month);
        }
    }

    public int getValue() {
        return expire_type;
    }
}
