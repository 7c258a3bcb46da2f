/*
 * Describes where a pushed message came from: the category, title, content, ids and sync type.
 * Like PushMsgBean, each accessor passes its value through VOUtil.get on write and on read.
 * isCircleCard tells circle-card sources apart by their sync type.
 */
package com.huawei.it.xinsheng.lib.publics.news.bean;

import com.huawei.it.xinsheng.lib.publics.publics.xsutils.VOUtil;

import z.td.component.bean.base.BaseBean;

public class PushMsgSource extends BaseBean {

	private static final long serialVersionUID = 1L;
	private String sourceCateId;
	private String sourceCate;
	private String content;
	private String sourceTitle;
	private String sourceId;
	private String sign;
	private String fid;
	private String tid;
	/**
	 * Defaults to "-1", so isCircleCard is false until a sync type is set.
	 */
	private String sync_type="-1";
	public String getSourceCateId() {
		return VOUtil.get(sourceCateId);
	}
	public void setSourceCateId(String sourceCateId) {
		this.sourceCateId = VOUtil.get(sourceCateId);
	}
	public String getSourceCate() {
		return VOUtil.get(sourceCate);
	}
	public void setSourceCate(String sourceCate) {
		this.sourceCate = VOUtil.get(sourceCate);
	}
	public String getContent() {
		return VOUtil.get(content);
	}
	public void setContent(String content) {
		this.content = VOUtil.get(content);
	}
	public String getSourceTitle() {
		return VOUtil.get(sourceTitle);
	}
	public void setSourceTitle(String sourceTitle) {
		this.sourceTitle = VOUtil.get(sourceTitle);
	}
	public String getSourceId() {
		return VOUtil.get(sourceId);
	}
	public void setSourceId(String sourceId) {
		this.sourceId = VOUtil.get(sourceId);
	}
	public String getSign() {
		return VOUtil.get(sign);
	}
	public void setSign(String sign) {
		this.sign = VOUtil.get(sign);
	}
	public String getFid() {
		return VOUtil.get(fid);
	}
	public void setFid(String fid) {
		this.fid = VOUtil.get(fid);
	}
	public String getTid() {
		return VOUtil.get(tid);
	}
	public void setTid(String tid) {
		this.tid = VOUtil.get(tid);
	}
	
	public String getSync_type() {
	    return VOUtil.get(sync_type);
	}
	public void setSync_type(String sync_type) {
	    this.sync_type = VOUtil.get(sync_type);
	}
	
	/**
	 * Reads the field directly, not through the getter. The literal sits on the left of equals, so
	 * a null field gives false. Only exactly "2" counts: the default "-1" or any other value
	 * returns false.
	 */
	public boolean isCircleCard()
	{
	    return "2".equals( sync_type );
	}
}
