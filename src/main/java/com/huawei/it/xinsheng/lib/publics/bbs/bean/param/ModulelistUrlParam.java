/*
 * Holds the filters for listing a board's posts: board fid, tclass, ordering and search-type
 * codes, and two last-time strings. Values are stored as given, with no range checks.
 */
package com.huawei.it.xinsheng.lib.publics.bbs.bean.param;

public class ModulelistUrlParam {
	private String fid;
	private String tclass;
	
	/**
	 * 1.置顶帖在前<br>
	 * 2.普通帖在前<br>
	 * 3.可采集的帖子排在前面
	 */
	private int orderby;
	/**
	 * 小版本
	 * 1:抢鲜帖
	 * 2:热帖
	 * 3:精华
	 */
	private int searchtype;
	private String lastTidcTime;
	private String lastTidrTime;
	
	public void setFid(String fid) {
		this.fid = fid;
	}
	public void setTclass(String tclass) {
		this.tclass = tclass;
	}
	/**
	 * Any int is accepted; the field doc lists codes 1 to 3, and the unset default 0 is none of
	 * them.
	 */
	public void setOrderby(int orderby) {
		this.orderby = orderby;
	}
	/**
	 * Same as orderby: 1 to 3 are documented, nothing rejects other values, and unset means 0.
	 */
	public void setSearchtype(int searchtype) {
		this.searchtype = searchtype;
	}
	public void setLastTidcTime(String lastTidcTime) {
		this.lastTidcTime = lastTidcTime;
	}
	public void setLastTidrTime(String lastTidrTime) {
		this.lastTidrTime = lastTidrTime;
	}
	public String getFid() {
		return fid;
	}
	public String getTclass() {
		return tclass;
	}
	public int getOrderby() {
		return orderby;
	}
	public int getSearchtype() {
		return searchtype;
	}
	public String getLastTidcTime() {
		return lastTidcTime;
	}
	public String getLastTidrTime() {
		return lastTidrTime;
	}
	

}
