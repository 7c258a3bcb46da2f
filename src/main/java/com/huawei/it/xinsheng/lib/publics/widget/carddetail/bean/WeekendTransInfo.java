package com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean;

/**
 * Carries, while a thread is parsed, whether it is a weekend-activity thread and its summary.
 */
public class WeekendTransInfo {

    private boolean isWeekend;
    private String summary;

    public boolean isWeekend() {
        return isWeekend;
    }

    public void setWeekend(boolean weekend) {
        isWeekend = weekend;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }
}
