/*
 * Mutable holder for an appendix request: an Android Context plus tid, pid, aid, type and doing,
 * each set and read back unchanged. Nothing is checked or defaulted, so unset strings stay null
 * and type stays 0.
 */
package com.huawei.it.xinsheng.lib.publics.bbs.bean.param;

import android.content.Context;

public class AppendixUrlParam {
	/**
	 * The Context stays reachable for as long as this object is referenced.
	 */
	private Context context;
	private String tid;
	private String pid;
	private String aid;
	private int type;
	private String doing;
	
	public void setContext(Context context) {
		this.context = context;
	}
	public void setTid(String tid) {
		this.tid = tid;
	}
	public void setPid(String pid) {
		this.pid = pid;
	}
	public void setAid(String aid) {
		this.aid = aid;
	}
	public void setType(int type) {
		this.type = type;
	}
	public void setDoing(String doing) {
		this.doing = doing;
	}
	public Context getContext() {
		return context;
	}
	public String getTid() {
		return tid;
	}
	public String getPid() {
		return pid;
	}
	public String getAid() {
		return aid;
	}
	public int getType() {
		return type;
	}
	public String getDoing() {
		return doing;
	}
	
}
