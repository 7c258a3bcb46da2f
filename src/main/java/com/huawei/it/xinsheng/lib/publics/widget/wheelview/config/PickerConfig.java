/*
 * Collects the settings of one picker in plain fields with getters and setters. Each field's
 * initializer copies the matching DefaultConfig constant or INSTANCE label, so a new config starts
 * from the defaults as they are when it is made. DataWheelAdapter reads the wheel text size and
 * both wheel colors from here when it has a config, and falls back to DefaultConfig otherwise.
 */
package com.huawei.it.xinsheng.lib.publics.widget.wheelview.config;

import com.huawei.it.xinsheng.lib.publics.widget.wheelview.data.Type;
import com.huawei.it.xinsheng.lib.publics.widget.wheelview.listener.OnDataSetListener;
import com.huawei.it.xinsheng.lib.publics.widget.wheelview.listener.OnUpdateChangeListener;

/**
 * Settings of one picker dialog, filled by DataPickerDialog.Builder. Starts from
 * {@link DefaultConfig}.
 */
public class PickerConfig {

    private Type mType = Type.ALL;
    private int themeColor = DefaultConfig.COLOR;
    /**
     * Copied once here, so later setters on DefaultConfig.INSTANCE don't reach this config.
     */
    private String mCancelString = DefaultConfig.INSTANCE.getCANCEL();
    private String mSureString = DefaultConfig.INSTANCE.getSURE();
    private String mTitleString = DefaultConfig.INSTANCE.getTITLE();
    private int toolBarTVColor = DefaultConfig.TOOLBAR_TV_COLOR;
    private int wheelTVNormalColor = DefaultConfig.TV_NORMAL_COLOR;
    private int wheelTVSelectorColor = DefaultConfig.TV_SELECTOR_COLOR;
    private int mWheelTVSize = DefaultConfig.TV_SIZE;
    private boolean cyclic = DefaultConfig.CYCLIC;
    /**
     * Unit labels start empty unless DefaultConfig.INSTANCE was given text before this config was
     * made.
     */
    private String mYear = DefaultConfig.INSTANCE.getYEAR();
    private String mMonth = DefaultConfig.INSTANCE.getMONTH();
    private String mDay = DefaultConfig.INSTANCE.getDAY();
    private String mHour = DefaultConfig.INSTANCE.getHOUR();
    private String mMinute = DefaultConfig.INSTANCE.getMINUTE();
    /** One update listener per wheel, index 0 for the first wheel. */
    private final OnUpdateChangeListener[] mWheelChangedListeners = new OnUpdateChangeListener[5];
    private OnDataSetListener mCallBack2;

    public Type getMType() {
        return mType;
    }

    public void setMType(Type mType) {
        this.mType = mType;
    }

    public int getThemeColor() {
        return themeColor;
    }

    public void setThemeColor(int themeColor) {
        this.themeColor = themeColor;
    }

    public String getMCancelString() {
        return mCancelString;
    }

    public void setMCancelString(String mCancelString) {
        this.mCancelString = mCancelString;
    }

    public String getMSureString() {
        return mSureString;
    }

    public void setMSureString(String mSureString) {
        this.mSureString = mSureString;
    }

    public String getMTitleString() {
        return mTitleString;
    }

    public void setMTitleString(String mTitleString) {
        this.mTitleString = mTitleString;
    }

    public int getToolBarTVColor() {
        return toolBarTVColor;
    }

    public void setToolBarTVColor(int toolBarTVColor) {
        this.toolBarTVColor = toolBarTVColor;
    }

    public int getMWheelTVNormalColor() {
        return wheelTVNormalColor;
    }

    /**
     * Read back through getMWheelTVNormalColor; DataWheelAdapter.getTextColor returns it for wheel
     * rows.
     */
    public void setWheelTVNormalColor(int wheelTVNormalColor) {
        this.wheelTVNormalColor = wheelTVNormalColor;
    }

    public int getMWheelTVSelectorColor() {
        return wheelTVSelectorColor;
    }

    /**
     * Read back through getMWheelTVSelectorColor; DataWheelAdapter.getSelectedTextColor returns
     * it.
     */
    public void setWheelTVSelectorColor(int wheelTVSelectorColor) {
        this.wheelTVSelectorColor = wheelTVSelectorColor;
    }

    public int getMWheelTVSize() {
        return mWheelTVSize;
    }

    /**
     * DataWheelAdapter.getTextSize returns this value as it is; no unit conversion happens here.
     */
    public void setMWheelTVSize(int mWheelTVSize) {
        this.mWheelTVSize = mWheelTVSize;
    }

    public boolean getCyclic() {
        return cyclic;
    }

    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
    }

    public String getMYear() {
        return mYear;
    }

    public void setMYear(String mYear) {
        this.mYear = mYear;
    }

    public String getMMonth() {
        return mMonth;
    }

    public void setMMonth(String mMonth) {
        this.mMonth = mMonth;
    }

    public String getMDay() {
        return mDay;
    }

    public void setMDay(String mDay) {
        this.mDay = mDay;
    }

    public String getMHour() {
        return mHour;
    }

    public void setMHour(String mHour) {
        this.mHour = mHour;
    }

    public String getMMinute() {
        return mMinute;
    }

    public void setMMinute(String mMinute) {
        this.mMinute = mMinute;
    }

    /**
     * Returns the array itself, so callers register a listener by writing into a slot; there is no
     * setter, and the length stays 5, so only slots 0 to 4 exist.
     */
    public OnUpdateChangeListener[] getMWheelChangedListeners() {
        return mWheelChangedListeners;
    }

    public OnDataSetListener getMCallBack2() {
        return mCallBack2;
    }

    /**
     * Stored as given; null is accepted here.
     */
    public void setMCallBack2(OnDataSetListener mCallBack2) {
        this.mCallBack2 = mCallBack2;
    }
}
