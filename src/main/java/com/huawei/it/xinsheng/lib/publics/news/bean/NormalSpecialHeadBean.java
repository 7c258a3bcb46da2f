/*
 * Carries the header data of a special topic page: name, top URL, image URL, introduction, view
 * and reply counts and a time value. All of them are strings. Every getter and setter passes its
 * value through VOUtil.get on both read and write. Counts and time are kept as text, so any
 * arithmetic or formatting has to parse them first.
 */
package com.huawei.it.xinsheng.lib.publics.news.bean;

import com.huawei.it.xinsheng.lib.publics.publics.xsutils.VOUtil;

import z.td.component.bean.base.BaseBean;

/**
 * 专题头部数据
 */
public class NormalSpecialHeadBean extends BaseBean{
	
	private String name;
	private String top_url;
	/**
	 * The count is held as text, so a response value such as "12" stays "12" until a caller parses
	 * it.
	 */
	private String viewCount; // 浏览量
	private String replyCount; // 留言数量
	/**
	 * Kept as an unparsed string, in whatever format the response supplies.
	 */
	private String mTime; // 时间
	private String img_url; // 专题的图片url
	private String introduction; // 简介
	public String getTop_url() {
		return VOUtil.get(top_url);
	}
	public void setTop_url(String top_url) {
		this.top_url = VOUtil.get(top_url);
	}
	public String getReplyCount() {
		return VOUtil.get(replyCount);
	}
	public void setReplyCount(String replyCount) {
		this.replyCount = VOUtil.get(replyCount);
	}
	public String getImg_url() {
		return VOUtil.get(img_url);
	}
	public void setImg_url(String img_url) {
		this.img_url = VOUtil.get(img_url);
	}
	public String getName() {
		return VOUtil.get(name);
	}
	public void setName(String name) {
		this.name = VOUtil.get(name);
	}
	public String getViewCount() {
		return VOUtil.get(viewCount);
	}
	public void setViewCount(String viewCount) {
		this.viewCount = VOUtil.get(viewCount);
	}
	public String getmTime() {
		return VOUtil.get(mTime);
	}
	public void setmTime(String mTime) {
		this.mTime = VOUtil.get(mTime);
	}
	public String getIntroduction() {
		return VOUtil.get(introduction);
	}
	public void setIntroduction(String introduction) {
		this.introduction = VOUtil.get(introduction);
	}
	
}
