/*
 * Bean for one board entry carrying an id, a board id and name, a display state, a position, a
 * time, a type and an owner user id, with every getter and setter passing its value through
 * VOUtil.get. create builds a fresh entry by first resetting fields with initParam and then
 * filling type, user and state with initData, so that call order decides which values win.
 */
package com.huawei.it.xinsheng.lib.publics.publics.config;

import com.huawei.it.xinsheng.lib.publics.publics.xsutils.VOUtil;

import z.td.component.bean.base.BaseBean;

public class TBoardBlockResult extends BaseBean {

	private static final long serialVersionUID = 1652698453832628079L;
	
	/**
	 * Values for nState; 0 is also what initParam resets it to.
	 */
	public final static int STATE_USHOW = 1;
	public final static int STATE_SHOW = 0;
	
	public final static String TYPE_FROUM_BOLCK = "1";
	public final static String TYPE_DISMODE = "2";
	public final static String TYPE_FONTSIZE = "3";
	public final static String TYPE_IMGSHOWSETTING = "4";

	private int id;
	private String fid = "";
	private String fName = "";
	private int nState;
	private int nPosition;
	private String fTime;

	private String fType;

	private String fUid;

	public int getId() {
		return VOUtil.get(id);
	}

	public void setId(int id) {
		this.id = VOUtil.get(id);
	}

	public String getFid() {
		return VOUtil.get(fid);
	}

	public void setFid(String fid) {
		this.fid = VOUtil.get(fid);
	}

	public String getfName() {
		return VOUtil.get(fName);
	}

	public void setfName(String fName) {
		this.fName = VOUtil.get(fName);
	}

	public int getnState() {
		return VOUtil.get(nState);
	}

	public void setnState(int nState) {
		this.nState = VOUtil.get(nState);
	}

	public int getnPosition() {
		return VOUtil.get(nPosition);
	}

	public void setnPosition(int nPosition) {
		this.nPosition = VOUtil.get(nPosition);
	}

	public String getfTime() {
		return VOUtil.get(fTime);
	}

	public void setfTime(String fTime) {
		this.fTime = VOUtil.get(fTime);
	}

	public String getfType() {
		return VOUtil.get(fType);
	}

	public void setfType(String fType) {
		this.fType = VOUtil.get(fType);
	}

	public String getfUid() {
		return VOUtil.get(fUid);
	}

	public void setfUid(String fUid) {
		this.fUid = VOUtil.get(fUid);
	}

	/**
	 * Leaves id untouched; fUid starts as "0" but create overwrites it right after through
	 * initData.
	 */
	public void initParam() {
		fid = "";
		fName = "";
		fTime = "";
		fType = "";
		fUid = "0";
		nPosition = 0;
		nState = 0;
	}

	@Override
	public boolean equals(Object o) {
		return o != null ? (o instanceof TBoardBlockResult) ? 
				(((TBoardBlockResult) o).fid.equals(this.fid) && 
						((TBoardBlockResult) o).fName.equals(this.fName)) : 
					super.equals(o)  : false;
	}

	public void initData(String type, String uid, int defaultState) {
		setfType(type);
		setfUid(uid);
		setnState(defaultState);
	}

	public static TBoardBlockResult create(String type, int defaultState) {
		TBoardBlockResult result = new TBoardBlockResult();
		result.initParam();
		// The current user id is turned into a string by concatenation before it is stored.
		result.initData(type, "" + UserInfo.getUserId(), defaultState);
		return result;
	}

}
