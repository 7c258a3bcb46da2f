/*
 * A serializable holder for a theme's index, name and id. Every getter and setter passes its value
 * through VOUtil.get in both directions.
 */
package com.huawei.it.xinsheng.lib.publics.widget.popupwindow;

import com.huawei.it.xinsheng.lib.publics.publics.xsutils.VOUtil;

import java.io.Serializable;

public class ThemeResult implements Serializable {
	/**
	 * Changing this id makes previously serialized instances fail to deserialize.
	 */
	private static final long serialVersionUID = 8141166979448201374L;
	private int index;
	private String themeName;    //主题名称 
	private String themeId;
	
	public ThemeResult() {
	}
	
	/**
	 * The constructor goes through the setters, so VOUtil.get also applies here.
	 */
	public ThemeResult(String themeName, String themeId) {
		this.setThemeName(themeName);
		this.setThemeId(themeId);
	}
	
	public int getIndex() {
		return VOUtil.get(index);
	}

	public void setIndex(int index) {
		this.index = VOUtil.get(index);
	}

	public String getThemeName() {
		return VOUtil.get(themeName);
	}

	public void setThemeName(String themeName) {
		this.themeName = VOUtil.get(themeName);
	}

	public String getThemeId() {
		return VOUtil.get(themeId);
	}

	public void setThemeId(String themeId) {
		this.themeId = VOUtil.get(themeId);
	}
}
