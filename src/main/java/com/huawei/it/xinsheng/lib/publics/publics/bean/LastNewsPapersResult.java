/*
 * Groups a newspaper listing: the category entries in cates, a sort id, a selected year, and a
 * comma-separated years string that convertYear expands into yearList. Both lists start empty and
 * have no setters here.
 */
package com.huawei.it.xinsheng.lib.publics.publics.bean;

import com.huawei.it.xinsheng.lib.publics.publics.xsutils.VOUtil;
import com.huawei.it.xinsheng.lib.publics.widget.popupwindow.BaseThemeResult;

import java.util.ArrayList;

import z.td.component.bean.base.BaseBean;

/** 报刊末端类入口清单-1 */
public class LastNewsPapersResult extends BaseBean {

	private static final long serialVersionUID = -780151167958848672L;
	private ArrayList<BaseThemeResult> yearList = new ArrayList<>();
	private ArrayList<LastNewsPaperResult> cates = new ArrayList<>();
	private int sortId;
	private String year;
	private String years;

	public ArrayList<BaseThemeResult> getYearList() {
		return VOUtil.get(yearList);
	}

	public ArrayList<LastNewsPaperResult> getCates() {
		return VOUtil.get(cates);
	}

	public int getSortId() {
		return VOUtil.get(sortId);
	}

	public void setSortId(int sortId) {
		this.sortId = VOUtil.get(sortId);
	}

	public String getYear() {
		return VOUtil.get(year);
	}

	public void setYear(String year) {
		this.year = VOUtil.get(year);
	}

	public String getYears() {
		return VOUtil.get(years);
	}

	public void setYears(String years) {
		this.years = VOUtil.get(years);
	}

	/**
	 * Splits years on commas and appends one entry per piece, using the piece as both the theme id
	 * and the theme name. For example, "2019,2020" adds two entries. The list is not cleared
	 * first, so a second call appends the same years again.
	 */
	public ArrayList<BaseThemeResult> convertYear() {
		String[] yearStringArray = getYears().split(",");
		for (String specialId : yearStringArray) {
			BaseThemeResult baseThemeResult = new BaseThemeResult();
			baseThemeResult.setThemeId(specialId);
			baseThemeResult.setThemeName(specialId);
			yearList.add(baseThemeResult);
		}
		return yearList;
	}
}
