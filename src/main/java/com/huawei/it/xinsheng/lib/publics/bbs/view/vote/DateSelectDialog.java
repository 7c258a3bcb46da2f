/*
 * Shows a bottom dialog with five non-cyclic wheels for year, month, day, hour and minute. The
 * lists and starting positions come from the shared XsDate. Whenever the year, month, day or hour
 * wheel moves, onChanged asks XsDate to rebuild the lists below it and resets those wheels to
 * index 0. Confirm writes the five selected indices back into XsDate, notifies the
 * OnSelectedListener and dismisses. Cancel closes the dialog without touching XsDate.
 */
package com.huawei.it.xinsheng.lib.publics.bbs.view.vote;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.publics.base.dialog.BottomDialog;
import com.huawei.it.xinsheng.lib.publics.publics.config.ModeInfo;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

public class DateSelectDialog extends BottomDialog implements View.OnClickListener, WheelView.OnWheelChangedListener {
    /**
     * Rows shown at once on each wheel; setWheelData applies it every time a wheel is built or
     * rebuilt.
     */
    private static final int VISIBLE_NUMBER = 5;
    private WheelView yearWheel;
    private WheelView monthWheel;
    private WheelView dayWheel;
    private WheelView hourWheel;
    private WheelView minuteWheel;
    private OnSelectedListener mOnSelectedListener;
    private Context context;
    /**
     * Supplies the option lists and starting positions, and receives the chosen indices on
     * confirm; the caller reads the result from this same object after onSelected.
     */
    private XsDate xsDate;

    public DateSelectDialog(Context context, int themeResId, XsDate xsDate) {
        super(context, themeResId);
        this.context = context;
        this.xsDate = xsDate;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Both layouts must contain every id looked up in initContentView, or findViewById returns
        // null there.
        setContentView(ModeInfo.isDay() ? R.layout.select_date : R.layout.select_date_night);

        initContentView();
    }

    private void initContentView() {
        findViewById(R.id.btn_cancel).setOnClickListener(this);
        findViewById(R.id.btn_confirm).setOnClickListener(this);
        yearWheel = (WheelView) findViewById(R.id.year_wheel);
        monthWheel = (WheelView) findViewById(R.id.month_wheel);
        dayWheel = (WheelView) findViewById(R.id.day_wheel);
        hourWheel = (WheelView) findViewById(R.id.hour_wheel);
        minuteWheel = (WheelView) findViewById(R.id.min_wheel);

        // The year, month, day and hour wheels get the change listener so onChanged can cascade;
        // no wheel depends on the minute wheel, so it gets none.
        setWheelData(yearWheel, xsDate.years, xsDate.yearPos, true);
        setWheelData(monthWheel, xsDate.months, xsDate.monthPos, true);
        setWheelData(dayWheel, xsDate.days, xsDate.dayPos, true);
        setWheelData(hourWheel, xsDate.hours, xsDate.hourPos, true);
        setWheelData(minuteWheel, xsDate.minutes, xsDate.minutePos, false);
    }

    /**
     * The adapter is replaced wholesale, so one method serves both the first build and every
     * rebuild after a cascade. setCurrentItem comes last so the position indexes the new list.
     */
    private void setWheelData(WheelView wheelView, List<String> data, int pos, boolean setListener) {
        wheelView.setAdapter(new HRServiceWheelAdapter(data));
        wheelView.setVisibleItems(VISIBLE_NUMBER);
        wheelView.setCyclic(false);
        /* 手动调用的时候不需要重复设置监听 */
        if (setListener) {
            wheelView.addChangingListener(this);
        }
        wheelView.setCurrentItem(pos);
    }

    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {
        // Records the click for analytics before handling it.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        int id = v.getId();
        if (id == R.id.btn_cancel) {
            cancel();
        } else if (id == R.id.btn_confirm) {
            // Only indices are passed; XsDate turns them into actual date values.
            xsDate.setData(yearWheel.getCurrentItem(), monthWheel.getCurrentItem(),
                    dayWheel.getCurrentItem(), hourWheel.getCurrentItem(), minuteWheel.getCurrentItem());
            // The listener is called without a check, so setListener has to be called before the
            // user can press confirm.
            mOnSelectedListener.onSelected();
            dismiss();
        }
    }

    public void setListener(OnSelectedListener listener) {
        this.mOnSelectedListener = listener;
    }

    @Override
    public void onChanged(WheelView wheel, int oldValue, int newValue) {
        // Every index is read before any wheel is rebuilt, so the values reflect the user's
        // selection at the moment of the change.
        int year = yearWheel.getCurrentItem();
        int month = monthWheel.getCurrentItem();
        int day = dayWheel.getCurrentItem();
        int hour = hourWheel.getCurrentItem();
        // Example: turning the year wheel to index 3 rebuilds months for 3 and days for (3, 0),
        // with both wheels at 0. Hours are rebuilt only if needUpdateHours(3, 0, 0) says so, and
        // minutes likewise; otherwise those wheels keep their lists and positions.
        if (wheel == yearWheel) {
            xsDate.initMonths(year);
            setWheelData(monthWheel, xsDate.months, 0, true);
            xsDate.initDays(year, 0);
            setWheelData(dayWheel, xsDate.days, 0, true);
            if (xsDate.needUpdateHours(year, 0, 0)) {
                xsDate.initHours(year, 0, 0);
                setWheelData(hourWheel, xsDate.hours, 0, true);
            }
            if (xsDate.needUpdateMinutes(year, 0, 0, 0)) {
                xsDate.initMinutes(year, 0, 0, 0);
                setWheelData(minuteWheel, xsDate.minutes, 0, false);
            }
        } else if (wheel == monthWheel) {
            // The day wheel returns to 0 because its old index refers to the list for the previous
            // month. Lower wheels are again rebuilt only when XsDate asks.
            xsDate.initDays(year, month);
            setWheelData(dayWheel, xsDate.days, 0, true);
            if (xsDate.needUpdateHours(year, month, 0)) {
                xsDate.initHours(year, month, 0);
                setWheelData(hourWheel, xsDate.hours, 0, true);
            }
            if (xsDate.needUpdateMinutes(year, month, 0, 0)) {
                xsDate.initMinutes(year, month, 0, 0);
                setWheelData(minuteWheel, xsDate.minutes, 0, false);
            }
        } else if (wheel == dayWheel) {
            // A day change leaves year and month alone and may rebuild only the hour and minute
            // lists, each reset to 0.
            if (xsDate.needUpdateHours(year, month, day)) {
                xsDate.initHours(year, month, day);
                setWheelData(hourWheel, xsDate.hours, 0, true);
            }
            if (xsDate.needUpdateMinutes(year, month, day, 0)) {
                xsDate.initMinutes(year, month, day, 0);
                setWheelData(minuteWheel, xsDate.minutes, 0, false);
            }
        } else if (wheel == hourWheel) {
            // An hour change can affect only the minute list. Minute changes never reach here,
            // since that wheel has no listener.
            if (xsDate.needUpdateMinutes(year, month, day, hour)) {
                xsDate.initMinutes(year, month, day, hour);
                setWheelData(minuteWheel, xsDate.minutes, 0, false);
            }
        }
    }

    /**
     * Called after XsDate holds the confirmed indices and before the dialog is dismissed.
     */
    public interface OnSelectedListener {
        void onSelected();
    }
}
