/*
 * Holds one circle permission entry parsed from JSON. valueOf builds a new instance, while
 * initData refills an existing one; both read only type, name and status.
 */
package com.huawei.it.xinsheng.lib.publics.cirle.bean;

import java.io.Serializable;

import org.json.JSONObject;

public class CirclePopedomsResult implements Serializable{

	private static final long serialVersionUID = 2645366780360480706L;

	public String type;

	public String name;
	public String status;
	/**
	 * circleNum and popedomShare are never read from JSON, so they stay 0 and null unless set.
	 */
	public int circleNum;
	public String popedomShare;

	public String getPopedomType() {
		return type;
	}

	public void setPopedomType(String type) {
		this.type = type;
	}

	public String getType() {
		return type;
	}

	public String getStatus() {
		return status;
	}

	public String getPopedomName() {
		return name;
	}

	public void setPopedomName(String name) {
		this.name = name;
	}

	/**
	 * Reads the same field as getStatus, just as getType and getPopedomType share type.
	 */
	public String getState() {
		return status;
	}

	public void setState(String status) {
		this.status = status;
	}

	public int getCircleNum() {
		return circleNum;
	}

	public void setCircleNum(int circleNum) {
		this.circleNum = circleNum;
	}

	public String getPopedomShare() {
		return popedomShare;
	}

	public void setPopedomShare(String popedomShare) {
		this.popedomShare = popedomShare;
	}

	public static CirclePopedomsResult valueOf(JSONObject jsonObject) {
		CirclePopedomsResult oResult = new CirclePopedomsResult();
		oResult.setPopedomType(jsonObject.optString("type", ""));
		oResult.setPopedomName(jsonObject.optString("name", ""));
		// A missing status yields "0", and a missing type or name yields "". For example,
		// {"type":"a"} gives type "a", name "", status "0".
		oResult.setState(jsonObject.optString("status", "0"));
		return oResult;
	}

	/**
	 * Uses valueOf's keys and defaults, but leaves circleNum and popedomShare untouched.
	 */
	public void initData(JSONObject jObj) {
		setPopedomType(jObj.optString("type", ""));
		setPopedomName(jObj.optString("name", ""));
		setState(jObj.optString("status", "0"));
	}
}
