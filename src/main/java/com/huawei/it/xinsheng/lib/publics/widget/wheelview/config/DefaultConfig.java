/*
 * Holds fixed defaults as constants and the label strings on the single INSTANCE, which only this
 * class can construct. PickerConfig reads the labels from INSTANCE when it is created, so label
 * changes reach pickers configured afterwards, not ones already built.
 */
package com.huawei.it.xinsheng.lib.publics.widget.wheelview.config;

/**
 * Defaults of the picker: theme and text colors, wheel text size and the labels, which the dialog
 * replaces with localized strings through {@link #INSTANCE}.
 */
public class DefaultConfig {

    public static final DefaultConfig INSTANCE = new DefaultConfig();

    public static final int COLOR = 0xFFE60012;
    public static final int TOOLBAR_TV_COLOR = 0xFFFFFFFF;
    public static final int TV_NORMAL_COLOR = 0xFF999999;
    public static final int TV_SELECTOR_COLOR = 0xFF404040;
    /**
     * DataWheelAdapter falls back to this text size when it has no config.
     */
    public static final int TV_SIZE = 12;
    public static final boolean CYCLIC = true;

    /**
     * Only cancel and confirm have non-empty defaults; the title and unit labels stay empty until
     * set.
     */
    private String CANCEL = "Cancel";
    private String SURE = "Sure";
    private String TITLE = "";
    private String YEAR = "";
    private String MONTH = "";
    private String DAY = "";
    private String HOUR = "";
    private String MINUTE = "";

    private DefaultConfig() {
    }

    public String getCANCEL() {
        return CANCEL;
    }

    public void setCANCEL(String CANCEL) {
        this.CANCEL = CANCEL;
    }

    public String getSURE() {
        return SURE;
    }

    public void setSURE(String SURE) {
        this.SURE = SURE;
    }

    public String getTITLE() {
        return TITLE;
    }

    public void setTITLE(String TITLE) {
        this.TITLE = TITLE;
    }

    public String getYEAR() {
        return YEAR;
    }

    public void setYEAR(String YEAR) {
        this.YEAR = YEAR;
    }

    public String getMONTH() {
        return MONTH;
    }

    public void setMONTH(String MONTH) {
        this.MONTH = MONTH;
    }

    public String getDAY() {
        return DAY;
    }

    public void setDAY(String DAY) {
        this.DAY = DAY;
    }

    public String getHOUR() {
        return HOUR;
    }

    public void setHOUR(String HOUR) {
        this.HOUR = HOUR;
    }

    public String getMINUTE() {
        return MINUTE;
    }

    public void setMINUTE(String MINUTE) {
        this.MINUTE = MINUTE;
    }
}
