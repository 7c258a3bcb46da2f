/*
 * A bottom dialog with three wheels lets the user pick a year, month and day, and hands the choice
 * to the listener given at construction as one hyphen-joined string. The constructor builds the
 * three item lists from today's date. onCreate then loads the layout, binds each wheel to its list
 * and sets each wheel's start index. Turning the month wheel, or the year wheel while February is
 * shown, rebuilds the shared dateItems list and rebinds the day wheel, so the day count follows
 * the chosen month. Confirm reports the choice and asks the listener to close; Cancel only
 * dismisses.
 */
package com.huawei.it.xinsheng.lib.publics.bbs.view.vote;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.publics.base.dialog.BottomDialog;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class VoteSelectTimeWheelDialog extends BottomDialog implements View.OnClickListener, WheelView.OnWheelChangedListener{
    private List<String> yearItems = null;
    private List<String> monthItems = null;
    private List<String> dateItems = null;

    /**
     * Zero-based start indexes for the wheels; yPosition is never assigned, so the year wheel
     * starts at index 0, the current year.
     */
    private int mPosition, yPosition, dPosition;
    private Button btn_confirm,btn_cancel;
    private WheelView year_wheel, month_wheel, date_wheel;

    private VoteSelectTimeWheelListener pl;

    public VoteSelectTimeWheelDialog(Context context, int theme, VoteSelectTimeWheelListener pl){
        super(context, theme);
        this.pl = pl;
        initData();
    }

    /**
     * init data
     */
    public void initData() {
        yearItems = new ArrayList<String>();
        monthItems = new ArrayList<String>();
        dateItems = new ArrayList<String>();

        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(System.currentTimeMillis());
        int currentYear = calendar.get(Calendar.YEAR);
        int currentMonth = calendar.get(Calendar.MONTH) + 1;
        // Kept minus one because it is an index into dateItems, where day 1 sits at index 0; e.g.
        // the 15th gives index 14.
        int currentDay = calendar.get(Calendar.DAY_OF_MONTH) -1;
        dPosition = currentDay;

        // The current year and the four after it.
        for (int i = 0; i < 5; i++)
            yearItems.add(String.valueOf(currentYear + i));

        for (int i = 0; i < 12; i++) {
            monthItems.add(String.valueOf(i + 1));
            if (i + 1 == currentMonth) {
                mPosition = i;
            }
        }
        initDateData(currentYear, currentMonth);
    }

    private void initDateData(int currentYear, int currentMonth) {
        dateItems.clear();
        // The loop bound is exclusive, so a bound of 30 lists days 1 to 29 in a leap year and 29
        // lists 1 to 28 otherwise; e.g. 1900 divides by 100 but not 400, so it gets 28.
        if (currentMonth == 2) {
            boolean isLeapYear = ((currentYear%4==0&&currentYear%100!=0)||currentYear%400==0)?true:false;
            int day = 30;
            day = isLeapYear?day:(day-1);
            for (int i = 1; i < day; i++)
                dateItems.add(String.format("%02d",i));
        } else if (currentMonth ==1|| currentMonth ==3|| currentMonth ==5|| currentMonth ==7|| currentMonth ==8
                ||currentMonth==10||currentMonth==12){
            // 31-day months; the four months left fall to the else branch with 30 days.
            for (int i = 1; i < 32; i++) {
                dateItems.add(""+i);
            }
        }else{
            for (int i = 1; i < 31; i++){
                dateItems.add(""+i);
            }
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);

        initContentView();
        initViewData();
        registerListener();
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v){
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        int id = v.getId();
        if (id == R.id.btn_cancel) {
            dismiss();
        } else if (id == R.id.btn_confirm) {
            int forum_index = year_wheel.getCurrentItem();
            String forum_item = yearItems.get(forum_index);

            // Joins the three shown values with hyphens; February days carry a leading zero from
            // the format above, other months do not.
            pl.updateLayoutUI(forum_item+"-"+monthItems.get(month_wheel.getCurrentItem())
                              +"-"+dateItems.get(date_wheel.getCurrentItem()));
            pl.cancleLayoutWheelDialog();
            dismiss();
        }
    }

    private void initViewData(){
        btn_confirm = (Button) findViewById(R.id.btn_confirm);
        btn_cancel = (Button) findViewById(R.id.btn_cancel);

        year_wheel = (WheelView) findViewById(R.id.year_wheel);
        // The adapters wrap the lists built by initData, which the constructor has already run.
        year_wheel.setAdapter(new HRServiceWheelAdapter(yearItems));
        year_wheel.setVisibleItems(5);
        year_wheel.setCyclic(false);
        year_wheel.addChangingListener(this);
        year_wheel.setCurrentItem(yPosition);

        month_wheel = (WheelView) findViewById(R.id.month_wheel);
        month_wheel.setAdapter(new HRServiceWheelAdapter(monthItems));
        month_wheel.setVisibleItems(5);
        month_wheel.setCyclic(false);
        month_wheel.addChangingListener(this);
        month_wheel.setCurrentItem(mPosition);

        date_wheel = (WheelView) findViewById(R.id.date_wheel);
        date_wheel.setAdapter(new HRServiceWheelAdapter(dateItems));
        date_wheel.setVisibleItems(5);
        date_wheel.setCyclic(false);
        date_wheel.addChangingListener(this);
        date_wheel.setCurrentItem(dPosition);
    }

    private void updateDateData(int currentYear, int currentMonth){
        initDateData(currentYear, currentMonth);
        // Null until onCreate binds the wheels; before that only the list is rebuilt.
        if(date_wheel != null){
            // A new adapter picks up the list rebuilt in place; if the old day index is past the
            // new end, e.g. index 30 (day 31) after switching to month 4 with 30 days, it moves to
            // index 29.
            date_wheel.setAdapter(new HRServiceWheelAdapter(dateItems));
            if(date_wheel.getCurrentItem() >= dateItems.size()){
                date_wheel.setCurrentItem(dateItems.size() - 1);
            }
        }
    }

    private void registerListener(){
        btn_confirm.setOnClickListener(this);
        btn_cancel.setOnClickListener(this);
    }

    private void initContentView(){
        setContentView(R.layout.vote_select_time_layout_dialog);
    }

    @Override
    public void onChanged(WheelView wheel, int oldValue, int newValue){
        if(wheel == year_wheel){
            // Only February's length depends on the year, so for other months a year change needs
            // no rebuild.
            if(monthItems.get(month_wheel.getCurrentItem()).equals("2")){
                int yearCurrentPosition = Integer.parseInt(yearItems.get(year_wheel.getCurrentItem()));
                int str = Integer.parseInt((monthItems.get(month_wheel.getCurrentItem())));
                updateDateData(yearCurrentPosition, str);
            }
        }else if(wheel == month_wheel){
            int yearCurrentPosition = Integer.parseInt(yearItems.get(year_wheel.getCurrentItem()));
            int str = Integer.parseInt(monthItems.get(month_wheel.getCurrentItem()));
            updateDateData(yearCurrentPosition, str);
        }
    }

    public interface VoteSelectTimeWheelListener{
        void updateLayoutUI(String value);
        void cancleLayoutWheelDialog();
    }
}
