/*
 * Serializable holder for one theme: an id, a display name, a list of child themes and a flag that
 * marks it as the current theme. The two-row theme popup reads only the name and the flag. It uses
 * them to label a second-row item and to decide whether that item starts highlighted.
 */
package com.huawei.it.xinsheng.lib.publics.widget.popupwindow;

import java.io.Serializable;
import java.util.ArrayList;

public class BaseThemeResult implements Serializable {

    /**
     * A fixed serial version id keeps serialized instances readable as long as the field layout
     * stays compatible.
     */
    private static final long serialVersionUID = 8141166979448201373L;
    /**
     * 主题ID
     */
    public String themeId;
    /**
     * 主题名称
     */
    public String themeName;
    /**
     * 子主题
     */
    public ArrayList<BaseThemeResult> subThemes = new ArrayList<BaseThemeResult>(0);
    /**
     * 是否是当前主题
     */
    public boolean isCurrentTheme;

    /**
     * Leaves id and name null, clears the current-theme flag and starts subThemes as an empty
     * list.
     */
    public BaseThemeResult() {
        super();
    }

    /**
     * @param themeId   主题ID
     * @param themeName 主题名称
     */
    public BaseThemeResult(String themeId, String themeName) {
        super();
        this.themeId = themeId;
        this.themeName = themeName;
    }

    public String getThemeName() {
        return themeName;
    }

    public boolean isCurrentTheme() {
        return isCurrentTheme;
    }

    /**
     * @param isCurrentTheme 是否是当前主题
     */
    public void setCurrentTheme(boolean isCurrentTheme) {
        this.isCurrentTheme = isCurrentTheme;
    }

    /**
     * @param themeName 主题名称
     */
    public void setThemeName(String themeName) {
        this.themeName = themeName;
    }

    /**
     * @param themeId 主题ID
     */
    public void setThemeId(String themeId) {
        this.themeId = themeId;
    }

    public String getThemeId() {
        return themeId;
    }

}
