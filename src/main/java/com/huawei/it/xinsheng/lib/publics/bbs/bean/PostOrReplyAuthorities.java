/*
 * Holds the posting limits for a forum section: attachment size, count and allowed extensions,
 * maximum title length, and flags for attachments, hidden posts and shared posts. The public
 * constructor fills in platform-wide defaults through the private one. Setters then overwrite
 * single values, each passed through VOUtil.get.
 */
package com.huawei.it.xinsheng.lib.publics.bbs.bean;

import android.text.TextUtils;

import com.huawei.it.xinsheng.lib.publics.publics.xsutils.VOUtil;

/**
 * 板块发帖权限
 * 
 */
public class PostOrReplyAuthorities {
	/**版块id*/
	private String fid;
	/**版块允许上传的最大文件体积大小*/
	private long attach_maxSize;
	/**版块允许上传的附件个数*/
	private int attach_maxNum;
	/**版本允许上传的文件后辍名，逗号分割*/
	private String attach_allowType;
	/**版块允许发帖的标题最大长度 */
	private int titleLength;
	/**是否允许为帖子添加附件*/
	private int allow_post_attach;
	/**版块允许发隐藏帖*/
	private int allow_post_hide;
	/**版块允许发共享贴*/
	private int allow_post_share = 0;
	
	/**
	 * Sets six of the fields. fid stays null, and allow_post_share keeps the 0 from its field
	 * initializer, which runs before this body.
	 */
	private PostOrReplyAuthorities(long attach_maxSize, int attach_maxNum,
			String attach_allowType, int titleLength, int allow_post_attach,
			int allow_post_hide) {
		this.attach_maxSize = attach_maxSize;
		this.attach_maxNum = attach_maxNum;
		this.attach_allowType = attach_allowType;
		this.titleLength = titleLength;
		this.allow_post_attach = allow_post_attach;
		this.allow_post_hide = allow_post_hide;
	}

	/**
	 * 默认的发贴 权限:平台的发贴权限
	 */
	public PostOrReplyAuthorities() {
		// 104857600 is 100 × 1024 × 1024 bytes. attach_maxNum starts at 0 and titleLength at
		// 51200.
		this(104857600, // 100M
				0, 
				"jpg,png,doc,docx,mp4,xls,xlsx,pdf,flv,txt,ppt,pptx,mp3", 
				51200,
				1, // 1 允许 
				1);// 1 允许 
	}

	/**
	 * No constructor sets fid, so until setFid runs this passes a null field to VOUtil.get.
	 */
	public String getFid() {
		return VOUtil.get(fid);
	}

	public void setFid(String fid) {
		this.fid = VOUtil.get(fid);
	}

	public long getAttach_maxSize() {
		return VOUtil.get(attach_maxSize);
	}

	public void setAttach_maxSize(long attach_maxSize) {
		this.attach_maxSize = VOUtil.get(attach_maxSize);
	}

	public int getAttach_maxNum() {
		return VOUtil.get(attach_maxNum);
	}

	public void setAttach_maxNum(int attach_maxNum) {
		this.attach_maxNum = VOUtil.get(attach_maxNum);
	}

	public String getAttach_allowType() {
		return VOUtil.get(attach_allowType);
	}

	public void setAttach_allowType(String attach_allowType) {
		// TextUtils.isEmpty treats both null and a zero-length string as empty, so either becomes
		// "" before it reaches VOUtil.get. Any other value, even a single space, is passed on as
		// given.
		this.attach_allowType = VOUtil.get(TextUtils.isEmpty(attach_allowType) ? "" : attach_allowType);
	}

	public int getTitleLength() {
		return VOUtil.get(titleLength);
	}

	public void setTitleLength(int titleLength) {
		this.titleLength = VOUtil.get(titleLength);
	}

	public int getAllow_post_attach() {
		return VOUtil.get(allow_post_attach);
	}

	public void setAllow_post_attach(int allow_post_attach) {
		this.allow_post_attach = VOUtil.get(allow_post_attach);
	}

	public int getAllow_post_hide() {
		return VOUtil.get(allow_post_hide);
	}

	public void setAllow_post_hide(int allow_post_hide) {
		this.allow_post_hide = VOUtil.get(allow_post_hide);
	}

	/**
	 * Starts at 0 from the field initializer, and neither constructor changes it.
	 */
	public int getAllow_post_share() {
		return VOUtil.get(allow_post_share);
	}

	public void setAllow_post_share(int allow_post_share) {
		this.allow_post_share = VOUtil.get(allow_post_share);
	}
}
