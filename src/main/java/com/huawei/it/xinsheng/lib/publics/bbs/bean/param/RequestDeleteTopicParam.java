/*
 * Describes a moderation action on one topic: the tid, the doing verb, a reason code and a
 * free-text description, set and read back unchanged.
 */
package com.huawei.it.xinsheng.lib.publics.bbs.bean.param;

public class RequestDeleteTopicParam {
	/**
	 * 帖子标识：tid
	 */
	private String tid;
	/**
	 * 操作:“toRevert”:恢复,“toDelete”：从回收站中彻底删除 <br>
	 * “delete”:删除、“praise”:赞、“ truncate”:截断<br>
	 * 、“close as  trash”:关闭并进入回收站、“invisible”、隐藏<br>
	 * “notice”:置顶、“close”:关闭,open::解除
	 */
	private String doing;
	/**
	 * 删除的原因回收站回复类型,取值: 1表示：通报批评 2表示:广告信息 9表示:非法信息 10表示：同一问题重复提问<br>
	 * 101表示：其他
	 * 
	 */
	private int moneyType;
	/**
	 * 说明:删除或废稿等操作说明
	 */
	private String desc;

	public void setTid(String tid) {
		this.tid = tid;
	}

	public void setDoing(String doing) {
		this.doing = doing;
	}

	/**
	 * The field doc lists the codes 1, 2, 9, 10 and 101; other values pass through, and an unset
	 * code stays 0.
	 */
	public void setMoneyType(int moneyType) {
		this.moneyType = moneyType;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public String getTid() {
		return tid;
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

}
