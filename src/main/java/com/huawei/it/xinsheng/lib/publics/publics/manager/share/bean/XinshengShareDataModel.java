/*
 * Carries the fields of one share action: title, summary, article id, web and image links, several
 * ids, extra business data and one boolean flag. Each string field starts as "" and the flag as
 * false. Every setter and getter passes its value through VOUtil.get, so values are normalized
 * both when they are stored and when they are read. Callers fill the object through the setters
 * and read it back through the getters; the class keeps no other state.
 */
package com.huawei.it.xinsheng.lib.publics.publics.manager.share.bean;

import com.huawei.it.xinsheng.lib.publics.publics.xsutils.VOUtil;

import z.td.component.bean.base.BaseBean;

/**
 * 信声分享对象
 */
public class XinshengShareDataModel extends BaseBean {

	/**
	 * Fixes the serialized form's version so stored or passed instances stay compatible while the
	 * fields are unchanged.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * 分享 标题
	 */
	private String shareTitle = "";
	/**
	 * 分享 简介（无简介，则为空）
	 */
	private String shareSummary = "";
	/**
	 * 分享 文章ID
	 */
	private String shareInfoId = "";
	/**
	 * 分享 网页链接
	 */
	private String shareWebUrl = "";
	/**
	 * 分享 图片链接（无图片，则为空）
	 */
	private String shareImgUrl = "";

	/**
	 * 分享 栏目Id
	 */
	private String shareSortId = "";
	/**
	 * 分享 分类Id
	 */
	private String shareCateId = "";

	/**
	 * 分享 首页PageId
	 */
	private String sharePageId = "";

	/**
	 * 分享 UserId
	 */
	private String shareUserId = "";

	/**
	 * 分享  其他，业务要二次封装的信息
	 */
	private String shareXsData = "";

	/**
	 * 分享标记 isShareEnChange
	 */
	private boolean isShareEnChange = false;

	/**
	 * Holds extra information that a business feature packs in for its own second-stage handling.
	 */
	public String getShareXsData() {
		return VOUtil.get(shareXsData);
	}

	public void setShareXsData(String shareXsData) {
		this.shareXsData = VOUtil.get(shareXsData);
	}

	public String getShareTitle() {
		return VOUtil.get(shareTitle);
	}

	public void setShareTitle(String shareTitle) {
		this.shareTitle = VOUtil.get(shareTitle);
	}

	public String getShareSummary() {
		return VOUtil.get(shareSummary);
	}

	public void setShareSummary(String shareSummary) {
		this.shareSummary = VOUtil.get(shareSummary);
	}

	public String getShareInfoId() {
		return VOUtil.get(shareInfoId);
	}

	public void setShareInfoId(String shareInfoId) {
		this.shareInfoId = VOUtil.get(shareInfoId);
	}

	public String getShareWebUrl() {
		return VOUtil.get(shareWebUrl);
	}

	public void setShareWebUrl(String shareWebUrl) {
		this.shareWebUrl = VOUtil.get(shareWebUrl);
	}

	public String getShareImgUrl() {
		return VOUtil.get(shareImgUrl);
	}

	public void setShareImgUrl(String shareImgUrl) {
		this.shareImgUrl = VOUtil.get(shareImgUrl);
	}

	public String getShareSortId() {
		return VOUtil.get(shareSortId);
	}

	public void setShareSortId(String shareSortId) {
		this.shareSortId = VOUtil.get(shareSortId);
	}

	public String getShareCateId() {
		return VOUtil.get(shareCateId);
	}

	public void setShareCateId(String shareCateId) {
		this.shareCateId = VOUtil.get(shareCateId);
	}

	public String getSharePageId() {
		return VOUtil.get(sharePageId);
	}

	public void setSharePageId(String sharePageId) {
		this.sharePageId = VOUtil.get(sharePageId);
	}

	public String getShareUserId() {
		return VOUtil.get(shareUserId);
	}

	public void setShareUserId(String shareUserId) {
		this.shareUserId = VOUtil.get(shareUserId);
	}

	/**
	 * The flag goes through the same VOUtil.get call as the strings, here in its boolean form.
	 */
	public boolean isShareEnChange() {
		return VOUtil.get(isShareEnChange);
	}

	/**
	 * The setter is named without the "is" prefix, yet it writes the isShareEnChange field.
	 */
	public void setShareEnChange(boolean shareEnChange) {
		isShareEnChange = VOUtil.get(shareEnChange);
	}
}
