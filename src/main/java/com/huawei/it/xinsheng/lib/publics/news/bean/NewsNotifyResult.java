/*
 * Holds one notification record as a Serializable object. Every String field starts as an empty
 * string and source starts as a new SourceBean, so a fresh instance has no null fields. The ints
 * code and datasize start at 0. Each getter and setter passes its value through VOUtil.get, on
 * reads as well as writes. None of the setters depend on each other.
 */
package com.huawei.it.xinsheng.lib.publics.news.bean;

import com.huawei.it.xinsheng.lib.publics.publics.xsutils.VOUtil;

import java.io.Serializable;

/**
 * The class body is indented one extra level, but it is a normal top-level public class.
 */
public class NewsNotifyResult implements Serializable {
		private int code;
		private String app = "";
		private String cTime = "";
		private String faceurl = "";
		private String gid = "";
		private String info = "";
		private String maskId = "";
		private String maskName = "";
		private String notifyId = "";
		private String plid = "";
		private String type = "";
		private String uid = "";
		private int datasize;

		/**
		 * Created eagerly, so getSource has an object to return even when the response has no
		 * source.
		 */
		private SourceBean source = new SourceBean();

		public int getCode() {
			return VOUtil.get(code);
		}

		public void setCode(int code) {
			this.code = VOUtil.get(code);
		}

		public String getApp() {
			return VOUtil.get(app);
		}

		public void setApp(String app) {
			this.app = VOUtil.get(app);
		}

		public String getcTime() {
			return VOUtil.get(cTime);
		}

		public void setcTime(String cTime) {
			this.cTime = VOUtil.get(cTime);
		}

		public String getFaceurl() {
			return VOUtil.get(faceurl);
		}

		public void setFaceurl(String faceurl) {
			this.faceurl = VOUtil.get(faceurl);
		}

		public String getGid() {
			return VOUtil.get(gid);
		}

		public void setGid(String gid) {
			this.gid = VOUtil.get(gid);
		}

		public String getInfo() {
			return VOUtil.get(info);
		}

		public void setInfo(String info) {
			this.info = VOUtil.get(info);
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

		public String getNotifyId() {
			return VOUtil.get(notifyId);
		}

		public void setNotifyId(String notifyId) {
			this.notifyId = VOUtil.get(notifyId);
		}

		public String getPlid() {
			return VOUtil.get(plid);
		}

		public void setPlid(String plid) {
			this.plid = VOUtil.get(plid);
		}

		public String getType() {
			return VOUtil.get(type);
		}

		public void setType(String type) {
			this.type = VOUtil.get(type);
		}

		public String getUid() {
			return VOUtil.get(uid);
		}

		public void setUid(String uid) {
			this.uid = VOUtil.get(uid);
		}

		public int getDatasize() {
			return VOUtil.get(datasize);
		}

		public void setDatasize(int datasize) {
			this.datasize = VOUtil.get(datasize);
		}

		public SourceBean getSource() {
			// The same VOUtil.get routing is used for the nested object as for the strings and
			// ints.
			return VOUtil.get(source);
		}

		public void setSource(SourceBean source) {
			this.source = VOUtil.get(source);
		}

	}
