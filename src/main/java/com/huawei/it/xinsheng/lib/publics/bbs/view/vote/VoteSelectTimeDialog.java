/*
 * Bottom dialog for picking a vote duration on three wheels: days 0–6, hours 0–23 and minutes
 * 0–59. The constructor builds the wheel labels, and onCreate picks the day or night layout,
 * positions the wheels at the given duration and wires the buttons. Confirm rejects an all-zero
 * choice with a toast; otherwise it hands a new TimeDuration to the listener and dismisses.
 * TimeDuration converts to and from seconds and builds a display label.
 */
package com.huawei.it.xinsheng.lib.publics.bbs.view.vote;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.publics.base.dialog.BottomDialog;
import com.huawei.it.xinsheng.lib.publics.publics.config.ModeInfo;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

import z.td.component.manager.toast.ToastEngine;
import z.td.component.utils.ResourceUtil;

/**
 * 添加投票时，选择时长dialog
 */
public class VoteSelectTimeDialog extends BottomDialog implements View.OnClickListener {
    private Context context;
    
    private Button btn_cancel;
    private Button btn_confirm;
    private TimeDuration duration;

    private WheelView day_wheel;
    private WheelView hour_wheel;
    private WheelView min_wheel;

    private List<String> dayItems = new ArrayList<>();
    private List<String> hourItems = new ArrayList<>();
    private List<String> minItems = new ArrayList<>();

    private OnSelectedListener onSelectedListener;

    /**
     * duration is read in onCreate to preselect the wheels, and the listener receives the
     * confirmed value.
     */
    public VoteSelectTimeDialog(Context context, int themeResId, TimeDuration duration, OnSelectedListener onSelectedListener) {
        super(context, themeResId);
        this.onSelectedListener = onSelectedListener;
        this.context = context;
        this.duration = duration;
        initData();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initContentView();
        initViewData();
        registerListener();
    }

    /**
     * Item i is labeled String.valueOf(i), so a wheel's index equals its value; confirm relies on
     * this when it reads getCurrentItem as the day, hour and minute.
     */
    public void initData() {
        final int days = 7;
        final int hours = 24;
        final int mins = 60;

        for (int i = 0; i < days; i++) {
            dayItems.add(String.valueOf(i));
        }
        for (int i = 0; i < hours; i++) {
            hourItems.add(String.valueOf(i));
        }
        for (int i = 0; i < mins; i++) {
            minItems.add(String.valueOf(i));
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        final int i = v.getId();
        if (i == R.id.btn_cancel) {
            dismiss();
        } else if (i == R.id.btn_confirm) {
            final int day = day_wheel.getCurrentItem();
            final int hour = hour_wheel.getCurrentItem();
            final int min = min_wheel.getCurrentItem();
            // A zero-length duration shows a toast and leaves the dialog open.
            if (day == 0 && hour == 0 && min == 0) {
                ToastEngine.$(R.string.poll_length_cannot_be_zero);
            } else {
                onSelectedListener.onSelected(new TimeDuration(day, hour, min));
                dismiss();
            }

        }
    }

    /**
     * Each wheel shows 5 rows and is not cyclic, so scrolling stops at 0 and at the last value
     * instead of wrapping.
     */
    private void initViewData() {
        btn_cancel = findViewById(R.id.btn_cancel);
        btn_confirm = findViewById(R.id.btn_confirm);

        day_wheel = findViewById(R.id.day_wheel);
        day_wheel.setAdapter(new HRServiceWheelAdapter(dayItems));
        day_wheel.setVisibleItems(5);
        day_wheel.setCyclic(false);
        day_wheel.setCurrentItem(duration.day);
        hour_wheel = findViewById(R.id.hour_wheel);
        hour_wheel.setAdapter(new HRServiceWheelAdapter(hourItems));
        hour_wheel.setVisibleItems(5);
        hour_wheel.setCyclic(false);
        hour_wheel.setCurrentItem(duration.hour);
        min_wheel = findViewById(R.id.min_wheel);
        min_wheel.setAdapter(new HRServiceWheelAdapter(minItems));
        min_wheel.setVisibleItems(5);
        min_wheel.setCyclic(false);
        min_wheel.setCurrentItem(duration.min);
    }



    private void registerListener() {
        btn_confirm.setOnClickListener(this);
        btn_cancel.setOnClickListener(this);
    }

    private void initContentView() {
        // ModeInfo.isDay picks between the day and night layouts; both must define the same view
        // IDs for initViewData.
        setContentView(ModeInfo.isDay() ? R.layout.vote_select_time : R.layout.vote_select_time_night);
    }


    public interface OnSelectedListener {
        void onSelected(TimeDuration duration);
    }
    /**
     * Immutable day, hour and minute parts of a duration.
     */
    public static class TimeDuration {
        public final int day;
        private final int hour;
        private final int min;

        public TimeDuration(int day, int hour, int min) {
            this.day = day;
            this.hour = hour;
            this.min = min;
        }

        public int toSecond() {
            // Uses int arithmetic: 1 day, 2 hours and 3 minutes give ((24 + 2) * 60 + 3) * 60 =
            // 93780 seconds.
            return (((day * 24 + hour) * 60 + min) * 60);
        }

        @Override
        public String toString() {
            // Zero parts are left out and each part is followed by a space, so the result ends in
            // a space, and an all-zero duration gives "".
            StringBuilder sb = new StringBuilder();
            if (day != 0) {
                sb.append(day ).append(ResourceUtil.getString(R.string.days)).append(" ");
            }
            if (hour != 0) {
                sb.append(hour).append(ResourceUtil.getString(R.string.hr)).append(" ");
            }
            if (min != 0) {
                sb.append(min).append(ResourceUtil.getString(R.string.min)).append(" ");
            }
            return sb.toString();
        }

        public static TimeDuration valueOf(long second) {
            // Leftover seconds are dropped. For example, 93780 seconds gives min 1563, hour 26 and
            // day 1, then reduces to 3 minutes and 2 hours.
            int min = (int) (second / 60);
            int hour = min / 60;
            int day = (hour) / 24;
            min %= 60;
            hour %= 24;
            return new TimeDuration(day, hour, min);
        }
    }
}
