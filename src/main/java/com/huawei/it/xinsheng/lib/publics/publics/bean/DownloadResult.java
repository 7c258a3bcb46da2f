/*
 * Holds the fields of one download entry: a path, thread and position numbers, user and info
 * identifiers, a resource id and a video type. These fields can be filled in two ways. The setters
 * pass each value through VOUtil.get. The nested Builder writes the raw values straight into one
 * instance. Every getter also routes its value through VOUtil.get before returning it.
 */
package com.huawei.it.xinsheng.lib.publics.publics.bean;

import com.huawei.it.xinsheng.lib.publics.publics.xsutils.VOUtil;

public class DownloadResult {
	
	private String uid;
	public String getUid() {
		return VOUtil.get(uid);
	}
	public void setUid(String uid) {
		this.uid = VOUtil.get(uid);
	}
	private String downpath;
	private int threadid;
	private int position;
	private String nickID;
	private String infoID;
	public int getThreadid() {
		return VOUtil.get(threadid);
	}
	public void setThreadid(int threadid) {
		this.threadid = VOUtil.get(threadid);
	}
	public int getPosition() {
		return VOUtil.get(position);
	}
	public void setPosition(int position) {
		this.position = VOUtil.get(position);
	}
	public String getNickID() {
		return VOUtil.get(nickID);
	}

	public void setNickID(String nickID) {
		this.nickID = VOUtil.get(nickID);
	}

	public String getInfoID() {
		return VOUtil.get(infoID);
	}

	public void setInfoID(String infoID) {
		this.infoID = VOUtil.get(infoID);
	}

	public int getResourceid() {
		return VOUtil.get(resourceid);
	}
	public void setResourceid(int resourceid) {
		this.resourceid = VOUtil.get(resourceid);
	}
	public String getDownpath() {
		return VOUtil.get(downpath);
	}
	public void setDownpath(String downpath) {
		this.downpath = VOUtil.get(downpath);
	}
	/**
	 * The Builder has no method for resourceid, so an object made only through the Builder keeps
	 * the int default 0 here until setResourceid is called.
	 */
	private int resourceid;
	private int videoType;

	public void setVideoType(int videoType) {
		this.videoType = VOUtil.get(videoType);
	}

	public int getVideoType() {
		return VOUtil.get(videoType);
	}

	/**
	 * Every call changes the one mResult created with the Builder. build() therefore returns that
	 * same instance each time, and later builder calls change an object that was already returned.
	 */
	public static class Builder {
		private DownloadResult mResult = new DownloadResult();

		public Builder downpath(String downpath) {
			mResult.downpath = downpath;
			return this;
		}

		public Builder threadid(int threadid) {
			mResult.threadid = threadid;
			return this;
		}

		public Builder position(int position) {
			mResult.position = position;
			return this;
		}

		public Builder nickID(String nickID) {
			mResult.nickID = nickID;
			return this;
		}

		public Builder infoID(String infoID) {
			mResult.infoID = infoID;
			return this;
		}

		public Builder videoType(int videoType) {
			mResult.videoType = videoType;
			return this;
		}

		public Builder uid(String uid) {
			mResult.uid = uid;
			return this;
		}

		public DownloadResult build() {
			return mResult;
		}
	}

}
