/*
 * Maps the contact list response: result wraps a list of ContactData entries, each with an
 * optional Lastsign. The STATUS constants give the follow status codes "1" and "0". ContactData
 * also carries fields filled in by the client: sortLetters, isFirst and the avatar box URLs.
 * Through ZSerachable these let the list be searched by mask name, sorted by letter, and marked
 * with group heads.
 */
package com.huawei.it.xinsheng.lib.publics.news.bean;

import com.huawei.it.xinsheng.lib.publics.mine.listener.ZSerachable;

import java.util.List;

import z.td.component.bean.base.BaseBean;

/**
 * 通讯录bean
 */
public class ContactBean extends BaseBean {

	/** 已关注 */
	public static String STATUS_FOLLOW = "1";
	/** 未关注 */
	public static String STATUS_NO_FOLLOW = "0";

	/**
	 * May be absent if the response lacks it; nothing here creates a default.
	 */
	public ContactResult result;


	public static class ContactResult extends BaseBean {
		public List<ContactData> data;
	}

	
	public static class ContactData extends BaseBean implements ZSerachable {
		public String followstate;
		public String userName;
		public int uid;
		public String faceurl;
		public String followcount;
		public String followedcount;
		public String maskName;
		public String maskId;
		public Lastsign lastsign;
		/** 是否为实名制用户标识,为1标识为实名制用户,为0标注为非实名制 */
		public String isTrueName;
		
		/**
		 * 1: 已关注 <br>
		 * 0: 未关注  
		 */
		public String status;

		// 端自己添加的字段
		public String sortLetters; // 显示拼音的首字母
		public boolean isFirst;// 是否为第一个
		public String smallAvatarBoxUrl;
		public String bigAvatarBoxUrl;

		@Override
		public String getSerachStr() {
			return maskName;
		}

		@Override
		public boolean isFirst() {
			return isFirst;
		}

		@Override
		public void setFirst(boolean isFrist) {
			this.isFirst = isFrist;
		}

		@Override
		public String getSortLetters() {
			return sortLetters;
		}

		@Override
		public void setSortLetters(String sortLetters) {
			this.sortLetters = sortLetters;
		}

	}

	/**
	 * Plain holder of a content text, an id and a time string, all kept as strings.
	 */
	public static class Lastsign extends BaseBean {
		public String content;
		public String sign_id;
		public String cTime;
	}
}
