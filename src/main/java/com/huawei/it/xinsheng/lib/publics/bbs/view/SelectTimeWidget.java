/*
 * Lets the user pick an expiry of one week, one month, or a custom date from a dialog, then
 * reports that choice to callers. A click unchecks all three radio buttons and checks one by id.
 * Week and month take effect at once. The custom button opens one lazily built dialog that edits
 * the shared xsDate. The custom type and the remembered checked id change only when that dialog
 * reports a selection. Cancelling the dialog re-checks the last remembered button.
 */
package com.huawei.it.xinsheng.lib.publics.bbs.view;

import android.content.Context;
import android.content.DialogInterface;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.bbs.view.vote.DateSelectDialog;
import com.huawei.it.xinsheng.lib.publics.bbs.view.vote.XsDate;
import com.huawei.it.xinsheng.lib.publics.publics.config.ModeInfo;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import z.td.component.utils.ResourceUtil;

public class SelectTimeWidget extends LinearLayout implements View.OnClickListener {
    /**
     * Codes kept in expire_type and returned as they are by getExpireType; 0 is the value
     * isSelfDefined tests for.
     */
    private final static int EXPIRE_DEFINE = 0;
    private final static int EXPIRE_WEEK = 7;
    private final static int EXPIRE_MONTH = 30;

    private RadioButton rbWeek;
    private RadioButton rbMonth;
    private RadioButton rbDefine;

    /**
     * Last committed button. It moves to rb_define only after the dialog's onSelected fires, so
     * cancelling can restore it.
     */
    private int curCheckId = R.id.rb_week;

    /**
     * Built on the first custom click and reused, so its two listeners are attached only once.
     */
    private DateSelectDialog dateSelectDialog;
    /**
     * Shared with the dialog, which edits it. onSelected reads it back for the label, and
     * getExpireTime reads it too.
     */
    private XsDate xsDate = new XsDate(5);

    /**
     * Defaults to week, matching curCheckId's default of rb_week.
     */
    private int expire_type = EXPIRE_WEEK;

    public SelectTimeWidget(Context context) {
        super(context);
        initView(context);
    }

    public SelectTimeWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public SelectTimeWidget(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    private void initView(Context context) {
        ResourceUtil.inflate(context, ModeInfo.isDay() ? R.layout.select_time : R.layout.select_time_night, this);
        
        rbWeek = findViewById(R.id.rb_week);
        rbWeek.setOnClickListener(this);
        rbMonth = findViewById(R.id.rb_month);
        rbMonth.setOnClickListener(this);
        rbDefine = findViewById(R.id.rb_define);
        rbDefine.setOnClickListener(this);

        
    }

    /**
     * Clears all three buttons and then checks the one with resId, so only that one ends up
     * checked.
     */
    private void setChecked(int resId) {
        rbWeek.setChecked(false);
        rbMonth.setChecked(false);
        rbDefine.setChecked(false);
        RadioButton rb = findViewById(resId);
        rb.setChecked(true);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        // Reports the click to the analytics SDK before handling it.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
        if (view.getId() == R.id.rb_week) {
            curCheckId = R.id.rb_week;
            setChecked(curCheckId);
            expire_type = EXPIRE_WEEK;
        } else if (view.getId() == R.id.rb_month) {
            curCheckId = R.id.rb_month;
            setChecked(curCheckId);
            expire_type = EXPIRE_MONTH;
        } else if (view.getId() == R.id.rb_define) {
            // Checks the custom button at once but leaves curCheckId and expire_type unchanged
            // until the dialog confirms.
            setChecked(R.id.rb_define);
            showDateSelectDialog();
        }
    }

    private void showDateSelectDialog() {
        if (dateSelectDialog == null) {
            dateSelectDialog = new DateSelectDialog(getContext(), R.style.MyBackDialog, xsDate);
            dateSelectDialog.setListener(new DateSelectDialog.OnSelectedListener() {
                @Override
                public void onSelected() {
                    curCheckId = R.id.rb_define;
                    expire_type = EXPIRE_DEFINE;
                    // Labels the custom button with the chosen date as XsDate formats it.
                    rbDefine.setText(xsDate.toString());
                }
            });
            dateSelectDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialogInterface) {
                    // For example, if week was committed and the user taps custom then cancels,
                    // week is checked again and expire_type stays 7.
                    dateSelectDialog.dismiss();
                    setChecked(curCheckId);
                }
            });
        }
        // Each custom click shows the same dialog again, and xsDate still holds the previously
        // chosen date.
        dateSelectDialog.show();
    }

    public int getExpireType() {
        return expire_type;
    }

    /**
     * True only after a custom date is confirmed. A later week or month click turns it back off.
     */
    public boolean isSelfDefined() {
        return expire_type == EXPIRE_DEFINE;
    }

    /**
     * Reads xsDate whatever the type, so it gives the last dialog date, or its initial value, even
     * while week or month is selected.
     */
    public long getExpireTime() {
        return xsDate.toSeconds();
    }
}
