/*
 * Holds the option lists and chosen indexes for a five-part date-time picker that starts at the
 * present minute, and turns the chosen indexes into epoch seconds or formatted text. Each list is
 * rebuilt from the indexes of the parts before it. When all earlier indexes are 0, meaning the
 * current year, month, day or hour, the list starts at the current value; otherwise it starts at
 * its lowest value. Parts must be refilled in the order year, month, day, hour, minute, since
 * initDays reads the months list. needUpdateHours and needUpdateMinutes tell whether a refill is
 * due, and setData records the picks.
 */
package com.huawei.it.xinsheng.lib.publics.bbs.view.vote;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import z.td.component.utils.TimeFormat;

public class XsDate {
    public List<String> years = new ArrayList();
    public List<String> months = new ArrayList();
    public List<String> days = new ArrayList();
    public List<String> hours = new ArrayList();
    public List<String> minutes = new ArrayList();
    public int yearPos = 0;
    public int monthPos = 0;
    public int dayPos = 0;
    public int hourPos = 0;
    public int minutePos = 0;

    private int curYear;
    private int curMonth;
    private int curDay;
    private int curHour;
    private int curMinute;

    /**
     * duration counts the years offered, the current one included, and must be at least 1 because
     * initDays reads years.get(0); all indexes start at 0, so the first selection is the present.
     */
    public XsDate(int duration) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(System.currentTimeMillis());
        curYear = c.get(Calendar.YEAR);
        curMonth = c.get(Calendar.MONTH) + 1;
        curDay = c.get(Calendar.DAY_OF_MONTH);
        curHour = c.get(Calendar.HOUR_OF_DAY);
        curMinute = c.get(Calendar.MINUTE);
        for (int i = 0; i < duration; i++)
            years.add(String.valueOf(curYear+i));
        initMonths(0);
        initDays(0, 0);
        initHours(0, 0, 0);
        initMinutes(0, 0, 0, 0);
    }

    public long toSeconds() {
        // Date's deprecated constructor takes years since 1900 and zero-based months.
        int year = Integer.parseInt(years.get(yearPos)) - 1900;
        int month = Integer.parseInt(months.get(monthPos)) - 1;
        int day = Integer.parseInt(days.get(dayPos));
        int hour = Integer.parseInt(hours.get(hourPos));
        int minute = Integer.parseInt(minutes.get(minutePos));
        Date date = new Date(year, month, day, hour, minute);
        // Rolling to the next minute and taking one second off gives the last second of the chosen
        // minute, e.g. 10:30 becomes 10:31:00 and then 10:30:59 in epoch seconds.
        date.setMinutes(minute + 1);
        return date.getTime() / 1000 - 1;
    }

    @Override
    public String toString() {
        int year = Integer.parseInt(years.get(yearPos)) - 1900;
        int month = Integer.parseInt(months.get(monthPos)) - 1;
        int day = Integer.parseInt(days.get(dayPos));
        int hour = Integer.parseInt(hours.get(hourPos));
        int minute = Integer.parseInt(minutes.get(minutePos));
        return TimeFormat.yyyy_MM_dd_HH_mm.toString(new Date(year, month, day, hour, minute));
    }

    public String toDateString() {
        int year = Integer.parseInt(years.get(yearPos)) - 1900;
        int month = Integer.parseInt(months.get(monthPos)) - 1;
        int day = Integer.parseInt(days.get(dayPos));
        return TimeFormat.yyyy_MM_dd.toString(new Date(year, month, day, 0, 0));
    }

    /**
     * Indexes are stored without checks; each must fit its list as last filled, or the to* methods
     * throw on get.
     */
    public void setData(int yearPosition, int monthPosition, int dayPosition, int hourPosition, int minutePosition) {
        this.dayPos = dayPosition;
        this.monthPos = monthPosition;
        this.yearPos = yearPosition;
        this.hourPos = hourPosition;
        this.minutePos = minutePosition;
    }

    public void initMonths(int yearPosition) {
        // Only the current year, at index 0, starts at the current month, e.g. month 5 gives 05 to
        // 12.
        int month = isCurYear(yearPosition) ? curMonth : 1;
        fillItems(months, month, 12);
    }

    public void initDays(int yearPosition, int monthPosition) {
        // Reads the months list, so initMonths for the same year index must run first.
        int year = Integer.parseInt(years.get(yearPosition));
        int month = Integer.parseInt(months.get(monthPosition));
        int dayNumber = getDayNumber(year, month);
        int day = isCurMonth(yearPosition, monthPosition) ? curDay : 1;
        fillItems(days, day, dayNumber);
    }

    public void initHours(int yearPosition, int monthPosition, int dayPosition) {
        int hour = isCurDay(yearPosition, monthPosition, dayPosition) ? curHour : 0;
        fillItems(hours, hour, 23);
    }

    public void initMinutes(int yearPosition, int monthPosition, int dayPosition, int hourPosition) {
        int minute = isCurHour(yearPosition, monthPosition, dayPosition, hourPosition) ? curMinute : 0;
        fillItems(minutes, minute, 59);
    }

    private void fillItems(List<String> list, int start, int end) {
        list.clear();
        // Both ends are inclusive and values are two digits, e.g. 7 to 9 gives 07, 08, 09.
        for (int i = start; i <= end; i++)
            list.add(String.format("%02d", i));
    }

    private int getDayNumber(int year, int month) {
        int dayNumber;
        if (month == 2)
            dayNumber = isLeapYear(year) ? 29 : 28;
        else
            dayNumber = isBigMonth(month) ? 31 : 30;
        return dayNumber;
    }

    private boolean isLeapYear(int year) {
        return (year % 4 == 0 && year % 100 != 0) || (year % 400 == 0);
    }

    private boolean isBigMonth(int month) {
        return month == 1 || month == 3 || month == 5 || month == 7 || month == 8 || month == 10 || month == 12;
    }

    private boolean isCurYear(int yearPosition) {
        return yearPosition == 0;
    }

    private boolean isCurMonth(int yearPosition, int monthPosition) {
        // Month index 0 is the current month only because the current year's list starts there;
        // the same holds for day and hour index 0 below.
        return isCurYear(yearPosition) && monthPosition == 0;
    }

    private boolean isCurDay(int yearPosition, int monthPosition, int dayPosition) {
        return isCurMonth(yearPosition, monthPosition) && dayPosition == 0;
    }

    public boolean needUpdateHours(int yearPosition, int monthPosition, int dayPosition) {
        // True when the hours list does not fit the chosen day: a full 24-entry list on the
        // current day, or a shortened list on any other day.
        return isCurDay(yearPosition, monthPosition, dayPosition) == (hours.size() == 24);
    }

    private boolean isCurHour(int yearPosition, int monthPosition, int dayPosition, int hourPosition) {
        return isCurDay(yearPosition, monthPosition, dayPosition) && hourPosition == 0;
    }

    public boolean needUpdateMinutes(int yearPosition, int monthPosition, int dayPosition, int hourPosition) {
        // The same test for minutes against a full 60-entry list.
        return isCurHour(yearPosition, monthPosition, dayPosition, hourPosition) == (minutes.size() == 60);
    }

}
