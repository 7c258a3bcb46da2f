/*
 * Collects the fields of a forum reply through chained setters. getForumReplyPostData then
 * combines them with the current user and device data into a string map of request parameters.
 * Each call builds a new map and a new time-stamped userKey, so two calls made at different
 * moments give different keys.
 */
package com.huawei.it.xinsheng.lib.publics.bbs.bean;

import android.content.Context;

import com.huawei.it.xinsheng.lib.publics.publics.config.SystemInfo;
import com.huawei.it.xinsheng.lib.publics.publics.config.UserInfo;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import md5.MD5;

import z.td.component.utils.AppUtil;
import z.td.component.utils.LogUtil;

public class ForumReplyPostDataParam {
	private String[] attachId;
	private String content;
	private String cardId;
	private String maskId;
	private String maskName;
	private String pk;

	public String getPk() {
		return pk;
	}

	/**
	 * Each setter returns this so calls can be chained, for example new
	 * ForumReplyPostDataParam().setCardId(id).setContent(text).
	 */
	public ForumReplyPostDataParam setPk(String pk) {
		this.pk = pk;
		return this;
	}

	public ForumReplyPostDataParam setContent(String content) {
		this.content = content;
		return this;
	}

	public ForumReplyPostDataParam setAttachId(String[] attachId) {
		this.attachId = attachId;
		return this;
	}

	public ForumReplyPostDataParam setCardId(String cardId) {
		this.cardId = cardId;
		return this;
	}

	public ForumReplyPostDataParam setMaskId(String maskId) {
		this.maskId = maskId;
		return this;
	}

	public ForumReplyPostDataParam setMaskName(String maskName) {
		this.maskName = maskName;
		return this;
	}

	public String getContent() {
		return content;
	}

	public String[] getAttachId() {
		return attachId;
	}

	public String getCardId() {
		return cardId;
	}

	public String getMaskId() {
		return maskId;
	}

	public String getMaskName() {
		return maskName;
	}

	/**
	 * 回帖
	 */
	public Map<String, String> getForumReplyPostData(Context context) {
		Map<String, String> ddata = new HashMap<String, String>();

		StringBuilder sb = new StringBuilder();
		// Joins the attachment ids with commas, and a null or empty array gives "". For example,
		// {"7","9"} becomes "7,9".
		for (int i = 0; getAttachId() != null && i < getAttachId().length; i++) {
			if (i == 0) {
				sb.append(getAttachId()[i]);
			} else {
				sb.append("," + getAttachId()[i]);
			}
		}

		// The same millisecond string goes into the key both as plain text and inside the hash.
		// With mills "12345", userKey becomes the stored key + "_12345_" + MD5 of "12345mobile".
		String mills = String.valueOf(System.currentTimeMillis());
		String str_md5 = mills + "mobile";
		String userKey = UserInfo.getUserKey() + "_" + mills + "_" + MD5.ToMD5(str_md5);
		ddata.put("version", "" + AppUtil.getVersionCode());
		ddata.put("userType", String.valueOf(UserInfo.getUserType()));
		ddata.put("uid", String.valueOf(UserInfo.getUserId(28)));
		ddata.put("userKey", userKey);
		try {
			// Content is URL-encoded as UTF-8; if encoding fails the exception is only logged, and
			// the map then has no "content" entry.
			ddata.put("content", URLEncoder.encode(getContent(), "utf-8"));
		} catch (UnsupportedEncodingException e) {
			LogUtil.$_sys("---Exception---"+e.getMessage());
		}
		// The device name is looked up with the mask id passed as its argument.
		ddata.put("mModel", SystemInfo.getDeviceName(getMaskId()));
		// Fields that were never set go in as null values, which HashMap accepts, so tid, maskId,
		// maskName or pk can be null entries.
		ddata.put("tid", getCardId());// 帖子ID
		ddata.put("attachId", sb.toString());// 上传附件所返回的附件id
		ddata.put("maskId", getMaskId());// 公开那层标识
		ddata.put("maskName", getMaskName());// 公开那层名称

		ddata.put("device", "4");
		ddata.put("pk", getPk()); //发送pk记录pid
		return ddata;
	}
}
