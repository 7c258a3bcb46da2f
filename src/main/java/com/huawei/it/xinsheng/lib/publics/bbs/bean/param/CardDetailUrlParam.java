/*
 * Plain carrier of the values for a post-detail reply query (topic, page, page size, author
 * filter, jump pid, browse flag), stored exactly as set with no checks. pageNum is kept as a
 * string while rowCount is an int.
 */
package com.huawei.it.xinsheng.lib.publics.bbs.bean.param;

public class CardDetailUrlParam {
	/**
	 * 帖子id<br>
	 * 可选参数：有tid则取dz帖子回复，没有则取dz最新回复
	 */
	private String tid;
	/**
	 * 当前页
	 */
	private String pageNum;
	/**
	 * 每页多少条
	 */
	private int rowCount;
	/**
	 * 按照楼主全部回复或全部回复显示 0代表楼主回复 1代表全部回复
	 */
	private int author;
	/**
	 * 跳转分页按此id
	 */
	private String pid;
	
	/**
	 * 1表示是我访问
	 */
	private String isBrowse;
	
	public void setTid(String tid) {
		this.tid = tid;
	}
	public void setPageNum(String pageNum) {
		this.pageNum = pageNum;
	}
	public void setRowCount(int rowCount) {
		this.rowCount = rowCount;
	}
	/**
	 * An unset author stays 0, which the field doc defines as poster-only replies, so a caller
	 * wanting all replies must set 1.
	 */
	public void setAuthor(int author) {
		this.author = author;
	}
	public void setPid(String pid) {
		this.pid = pid;
	}
	public void setIsBrowse(String isBrowse) {
		this.isBrowse = isBrowse;
	}
	public String getTid() {
		return tid;
	}
	public String getPageNum() {
		return pageNum;
	}
	public int getRowCount() {
		return rowCount;
	}
	public int getAuthor() {
		return author;
	}
	public String getPid() {
		return pid;
	}
	public String getIsBrowse() {
		return isBrowse;
	}
}
