/*
 * Holds sort and category identifiers and names, a publish date, an image URL, an offline flag, a
 * source string and an editor. Every getter and setter passes its value through VOUtil.get.
 */
package com.huawei.it.xinsheng.lib.publics.publics.bean;

import com.huawei.it.xinsheng.lib.publics.publics.xsutils.VOUtil;

import z.td.component.bean.base.BaseBean;

public class PaperListIntentBean extends BaseBean{
	

	private static final long serialVersionUID = 7081494214051023550L;
	/**
	 * Defaults differ by field. sortId starts at "0" and cateName at "Columns". sortName, cateId
	 * and publishDate start as empty strings. imgUrl, from and editor start as null, and isOffline
	 * starts as false until set.
	 */
	private String sortId = "0";
	private String sortName = "";
	private String cateId = "";
	private String cateName = "Columns";
	private String publishDate = "";
	private String imgUrl;
	private boolean isOffline;
	private String from;
	private String editor;

	public String getSortId() {
		return VOUtil.get(sortId);
	}
	public void setSortId(String sortId) {
		this.sortId = VOUtil.get(sortId);
	}
	public String getSortName() {
		return VOUtil.get(sortName);
	}
	public void setSortName(String sortName) {
		this.sortName = VOUtil.get(sortName);
	}
	public String getCateId() {
		return VOUtil.get(cateId);
	}
	public void setCateId(String cateId) {
		this.cateId = VOUtil.get(cateId);
	}

	/**
	 * Named isOffline and setOffline, the JavaBean form for a boolean property called offline,
	 * even though the field itself is named isOffline.
	 */
	public boolean isOffline() {
		return VOUtil.get(isOffline);
	}

	public void setOffline(boolean isOffline) {
		this.isOffline = VOUtil.get(isOffline);
	}

	public String getFrom() {
		return VOUtil.get(from);
	}

	public void setFrom(String from) {
		this.from = VOUtil.get(from);
	}

	public String getCateName() {
		return VOUtil.get(cateName);
	}

	public void setCateName(String cateName) {
		this.cateName = VOUtil.get(cateName);
	}

	public String getPublishDate() {
		return VOUtil.get(publishDate);
	}

	public void setPublishDate(String publishDate) {
		this.publishDate = VOUtil.get(publishDate);
	}

	public String getImgUrl() {
		return VOUtil.get(imgUrl);
	}

	public void setImgUrl(String imgUrl) {
		this.imgUrl = VOUtil.get(imgUrl);
	}

	public String getEditor() {
		return VOUtil.get(editor);
	}

	public void setEditor(String editor) {
		this.editor = VOUtil.get(editor);
	}
}
