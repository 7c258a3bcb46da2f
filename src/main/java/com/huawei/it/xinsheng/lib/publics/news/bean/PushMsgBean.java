/*
 * Data bean for a pushed notification: the sender's ids, name and face url, the app and type, the
 * time, the text, group and other ids, and a nested PushMsgSource. Each accessor passes its value
 * through VOUtil.get both when the value is stored and when it is read. The same rule holds for
 * the nested source object.
 */
package com.huawei.it.xinsheng.lib.publics.news.bean;

import com.huawei.it.xinsheng.lib.publics.publics.xsutils.VOUtil;

import z.td.component.bean.base.BaseBean;

public class PushMsgBean extends BaseBean {
	private static final long serialVersionUID = -1439559461986342814L;
	private String notifyId;
	private String uid;
	private String maskId;
	private String maskName;
	private String faceurl;
	private String app;
	private String type;
	/**
	 * The accessors for this field are named getcTime and setcTime, with a lowercase c after
	 * get/set.
	 */
	private String cTime;
	private String info;
	private String gid;
	private String plid;
	/**
	 * Nested object describing where the message came from; it goes through VOUtil.get just like
	 * the strings.
	 */
	private PushMsgSource source;
	public String getNotifyId() {
		return VOUtil.get(notifyId);
	}
	public void setNotifyId(String notifyId) {
		this.notifyId = VOUtil.get(notifyId);
	}
	public String getUid() {
		return VOUtil.get(uid);
	}
	public void setUid(String uid) {
		this.uid = VOUtil.get(uid);
	}
	public String getMaskId() {
		return VOUtil.get(maskId);
	}
	public void setMaskId(String maskId) {
		this.maskId = VOUtil.get(maskId);
	}
	public String getMaskName() {
		return VOUtil.get(maskName);
	}
	public void setMaskName(String maskName) {
		this.maskName = VOUtil.get(maskName);
	}
	public String getFaceurl() {
		return VOUtil.get(faceurl);
	}
	public void setFaceurl(String faceurl) {
		this.faceurl = VOUtil.get(faceurl);
	}
	
	public String getApp() {
		return VOUtil.get(app);
	}
	public void setApp(String app) {
		this.app = VOUtil.get(app);
	}
	public String getType() {
		return VOUtil.get(type);
	}
	public void setType(String type) {
		this.type = VOUtil.get(type);
	}
	public String getcTime() {
		return VOUtil.get(cTime);
	}
	public void setcTime(String cTime) {
		this.cTime = VOUtil.get(cTime);
	}
	public String getInfo() {
		return VOUtil.get(info);
	}
	public void setInfo(String info) {
		this.info = VOUtil.get(info);
	}
	public String getGid() {
		return VOUtil.get(gid);
	}
	public void setGid(String gid) {
		this.gid = VOUtil.get(gid);
	}
	public String getPlid() {
		return VOUtil.get(plid);
	}
	public void setPlid(String plid) {
		this.plid = VOUtil.get(plid);
	}
	public PushMsgSource getSource() {
		return VOUtil.get(source);
	}
	public void setSource(PushMsgSource source) {
		this.source = VOUtil.get(source);
	}
	
	
	
}
