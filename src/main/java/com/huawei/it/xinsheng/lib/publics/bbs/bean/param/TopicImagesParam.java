/*
 * Collects query values for paging through a topic's or attachment's images and turns some of them
 * into a URL query fragment. Setters fill the fields; getLargeImageResultObjectParam reads
 * imageId, tid, direction, rowCount and type, adds the current admin flag from UserInfo, and
 * appends each as an &key=value pair. mode and action are stored but not written into that
 * fragment.
 */
package com.huawei.it.xinsheng.lib.publics.bbs.bean.param;

import android.content.Context;

import com.huawei.it.xinsheng.lib.publics.publics.config.UserInfo;

public class TopicImagesParam {

	/**
	 * 帖子图片Id
	 */
	private String imageId;

	/**
	 * 帖子id
	 */
	private String tid;

	/**
	 * <br>
	 * 0表示:帖子图片<br>
	 * 1表示:个人图片<br>
	 * 2表示:附件图片
	 * <p>
	 * 默认0
	 */
	private String direction;
	/**
	 * 第一次进入,传0;<br>
	 * 查询,上一个,下一个要传rowCount
	 */
	private String rowCount;
	private String mode;
	/**
	 * 获取类型<br>
	 * 1.帖子所有图片<br>
	 * 2.附件所有图片
	 */
	private String action;
	private int type;

	public void setImageId(String imageId) {
		this.imageId = imageId;
	}

	public void setTid(String tid) {
		this.tid = tid;
	}

	public void setDirection(String direction) {
		this.direction = direction;
	}

	public void setRowCount(String rowCount) {
		this.rowCount = rowCount;
	}

	public void setMode(String mode) {
		this.mode = mode;
	}

	public void setAction(String action) {
		this.action = action;
	}

	public void setType(int type) {
		this.type = type;
	}

	public String getImageId() {
		return imageId;
	}

	public String getTid() {
		return tid;
	}

	public String getDirection() {
		return direction;
	}

	public String getRowCount() {
		return rowCount;
	}

	public String getMode() {
		return mode;
	}

	public String getAction() {
		return action;
	}

	public int getType() {
		return type;
	}

	/**
	 * 默认参数
	 * 
	 * @param context
	 * @return
	 */
	public StringBuffer getLargeImageResultObjectParam(Context context) {
		// Each pair starts with '&', so the result is meant to follow existing query text. Values
		// are concatenated without encoding, and a null field prints as "null". Example: imageId
		// "5", tid "7", direction "0", rowCount "0", type 1, non-admin gives
		// "&attachid=5&tid=7&way=0&rowCount=0&type=1&isAdmin=0".
		StringBuffer params = new StringBuffer();
		params.append("&attachid=" + getImageId());
		params.append("&tid=" + getTid());
		// direction is sent under the key "way".
		params.append("&way=" + getDirection());
		params.append("&rowCount=" + getRowCount());
		params.append("&type=" + getType());
		boolean admin = UserInfo.isAdmin(false);
		// The admin flag is sent as "1" or "0" rather than true or false.
		String isAdmin = admin ? "1" : "0";
		params.append("&isAdmin=" + isAdmin);
		return params;
	}
}
