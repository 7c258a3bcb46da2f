/*
 * Carries one category entry of a newspaper listing: category id and name, publish date, cover
 * image URL, share link, image, summary and title, year, editor and a status string. Every setter
 * and getter passes its value through VOUtil.get. year and emptyData are also public, so callers
 * can read or write them without that call.
 */
package com.huawei.it.xinsheng.lib.publics.publics.bean;

import com.huawei.it.xinsheng.lib.publics.publics.xsutils.VOUtil;

import z.td.component.bean.base.BaseBean;

/** 报刊末端类-入口清单-2 */
public class LastNewsPaperResult extends BaseBean {

	private static final long serialVersionUID = 8614220483072402415L;

	/**
	 * Stored as an int, so a category id that was never set reads as 0.
	 */
	private int cateId;
	private String cateName;
	private String publishDate;
	private String imgUrl;
	private String shareUrl;
	private String shareImg;
	private String shareSummry;
	private String shareTitle;
	/**
	 * Starts at "-1" rather than null, so a bean whose status was never set still reports that
	 * value through getStatus.
	 */
	private String status = "-1";
	public String year;
	/**
	 * No accessor or method here touches this flag. It stays false until a caller assigns the
	 * public field directly.
	 */
	public boolean emptyData;//判断是否为空数据
	private String editor;

	public int getCateId() {
		return VOUtil.get(cateId);
	}

	public void setCateId(int cateId) {
		this.cateId = VOUtil.get(cateId);
	}

	public void setCateName(String cateName) {
		this.cateName = VOUtil.get(cateName);
	}

	public String getCateName() {
		return VOUtil.get(cateName);
	}

	public void setPublishDate(String publishDate) {
		this.publishDate = VOUtil.get(publishDate);
	}

	public String getPublishDate() {
		return VOUtil.get(publishDate);
	}

	public void setImgUrl(String imgUrl) {
		this.imgUrl = VOUtil.get(imgUrl);
	}

	public String getImgUrl() {
		return VOUtil.get(imgUrl);
	}

	public String getShareImg() {
		return VOUtil.get(shareImg);
	}

	public void setShareImg(String shareImg) {
		this.shareImg = VOUtil.get(shareImg);
	}

	public String getShareSummry() {
		return VOUtil.get(shareSummry);
	}

	public void setShareSummry(String shareSummry) {
		this.shareSummry = VOUtil.get(shareSummry);
	}

	public String getShareTitle() {
		return VOUtil.get(shareTitle);
	}

	public void setShareTitle(String shareTitle) {
		this.shareTitle = VOUtil.get(shareTitle);
	}

	public String getYear() {
		return VOUtil.get(year);
	}

	public void setYear(String year) {
		this.year = VOUtil.get(year);
	}
	public String getShareUrl() {
		return VOUtil.get(shareUrl);
	}
	public void setShareUrl(String shareUrl) {
		this.shareUrl = VOUtil.get(shareUrl);
	}

	public String getEditor() {
		return VOUtil.get(editor);
	}

	public void setEditor(String editor) {
		this.editor = VOUtil.get(editor);
	}

	public String getStatus() {
		return VOUtil.get(status);
	}

	public void setStatus(String status) {
		this.status = VOUtil.get(status);
	}
}
