/*
 * Mutable holder for deleting a reply by pid, carrying the action string, an int reason code and a
 * description. The field set matches RequestDeleteTopicParam, with pid in place of tid.
 */
package com.huawei.it.xinsheng.lib.publics.bbs.bean.param;

public class DeletePidUrlParam {
	private String pid;
	private String doing;
	/**
	 * Defaults to 0 until setMoneyType is called.
	 */
	private int moneyType;
	private String desc;
	
	public String getPid() {
		return pid;
	}
	public String getDoing() {
		return doing;
	}
	public int getMoneyType() {
		return moneyType;
	}
	public String getDesc() {
		return desc;
	}
	public void setPid(String pid) {
		this.pid = pid;
	}
	public void setDoing(String doing) {
		this.doing = doing;
	}
	public void setMoneyType(int moneyType) {
		this.moneyType = moneyType;
	}
	public void setDesc(String desc) {
		this.desc = desc;
	}
	

}
