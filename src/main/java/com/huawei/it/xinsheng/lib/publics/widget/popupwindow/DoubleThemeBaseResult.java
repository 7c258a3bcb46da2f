/*
 * Data for one first-row entry of the two-row theme popup. It holds a section id and a name shown
 * in the first row. It also holds the themes shown in the second row when the entry is picked, and
 * a checked flag. The popup uses the flag to decide which entry starts highlighted and whose
 * themes are shown when it opens.
 */
package com.huawei.it.xinsheng.lib.publics.widget.popupwindow;

import java.util.ArrayList;
import java.util.List;

public class DoubleThemeBaseResult {
    private String sFid;
    private String sName;// 名字
    /**
     * Starts as an empty list, so the getter returns non-null unless a caller stores null.
     */
    private List<BaseThemeResult> sendThemeResults = new ArrayList<>();// 该展位的主题列表
    private boolean isChecked;// 是否被选中

    public String getsFid() {
        return sFid;
    }

    /**
     * @param sFid 板块id
     */
    public void setsFid(String sFid) {
        this.sFid = sFid;
    }

    public String getsName() {
        return sName;
    }

    /**
     * @param sName 板块名
     */
    public void setsName(String sName) {
        this.sName = sName;
    }

    public List<BaseThemeResult> getSendThemeResults() {
        return sendThemeResults;
    }

    /**
     * @param sendThemeResults 板块内主题list
     */
    public void setSendThemeResults(List<BaseThemeResult> sendThemeResults) {
        this.sendThemeResults = sendThemeResults;
    }

    public boolean isChecked() {
        return isChecked;
    }

    /**
     * @param isChecked true 已被选中
     */
    public void setChecked(boolean isChecked) {
        this.isChecked = isChecked;
    }
}
