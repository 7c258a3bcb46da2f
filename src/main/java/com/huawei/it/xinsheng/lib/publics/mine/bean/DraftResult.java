/*
 * Holds one saved draft post as a plain data object: title, content, attachment, picture, video
 * and camera paths, forum and board placement, mask identity, timestamps and type flags. Most
 * values are text, and only id and paperId are ints. Nearly every getter and setter passes its
 * value through VOUtil.get on both read and write, so whatever that helper does applies twice. The
 * exceptions are conceal's setter and the ext, ext2 and videoAttachPath accessors, which store and
 * return the raw value. No accessor depends on another, so they can be called in any order.
 */
package com.huawei.it.xinsheng.lib.publics.mine.bean;

import com.huawei.it.xinsheng.lib.publics.publics.xsutils.VOUtil;

/**
 * 草稿箱的数据类
 */
public class DraftResult {

	/**
	 * Numeric draft id. The int overload of VOUtil.get is applied to it in both accessors.
	 */
	private int id;
	/**
	 * Text id kept separately from the numeric id; no accessor links the two.
	 */
	private String tid;

	private String title;
	private String hide;
	private String conceal;
	private String share;
	private String content;
	private String attach_path;
	private String pic_path;
	private String videoAttachPath;
	private String camera_path;
	private String gid;
	private String fid;
	private String tclass;
	private String forumTclass;
	private String forumId;
	private String forumClassName;
	private String forumName;
	private String pkYesOrNo;
	private String hasChoose;

	private String maskId;
	private String template;
	private String boardName;
	private String tclassName;
	/**
	 * Second int field; like id, it defaults to 0 until setPaperId is called.
	 */
	private int paperId;
	private String ext;

	/**
	 * ext2's accessors appear before its field declaration. Java allows this, and unlike most
	 * fields here they skip VOUtil.get.
	 */
	public String getExt2() {
		return ext2;
	}

	public void setExt2(String ext2) {
		this.ext2 = ext2;
	}

	private String ext2;
	private String uid;

	private String maskName;

	private String cTime;

	/**
	 * Starts as an empty string, so getType has a non-null input even if setType is never called.
	 * Every other String field starts as null.
	 */
	private String type = "";

	private String markType;

	public int getId() {
		return VOUtil.get(id);
	}

	public void setId(int id) {
		this.id = VOUtil.get(id);
	}

	public String getTid() {
		return VOUtil.get(tid);
	}

	public void setTid(String tid) {
		this.tid = VOUtil.get(tid);
	}

	public String getTitle() {
		return VOUtil.get(title);
	}

	public void setTitle(String title) {
		this.title = VOUtil.get(title);
	}

	public String getHide() {
		return VOUtil.get(hide);
	}

	public void setHide(String hide) {
		this.hide = VOUtil.get(hide);
	}

	public String getConceal() {
		return VOUtil.get(conceal);
	}

	public void setConceal(String conceal) {
		// Stores the argument as given, while getConceal still applies VOUtil.get when the value
		// is read back.
		this.conceal = conceal;
	}

	public String getShare() {
		return VOUtil.get(share);
	}

	public void setShare(String share) {
		this.share = VOUtil.get(share);
	}

	public String getContent() {
		return VOUtil.get(content);
	}

	public void setContent(String content) {
		this.content = VOUtil.get(content);
	}

	public String getAttach_path() {
		return VOUtil.get(attach_path);
	}

	public void setAttach_path(String attach_path) {
		this.attach_path = VOUtil.get(attach_path);
	}

	public String getPic_path() {
		return VOUtil.get(pic_path);
	}

	public void setPic_path(String pic_path) {
		this.pic_path = VOUtil.get(pic_path);
	}

	public String getVideoAttachPath() {
		// The video path is read and written without VOUtil.get, so a null stored here comes back
		// as null.
		return videoAttachPath;
	}

	public void setVideoAttachPath(String videoAttachPath) {
		this.videoAttachPath = videoAttachPath;
	}

	public String getCamera_path() {
		return VOUtil.get(camera_path);
	}

	public void setCamera_path(String camera_path) {
		this.camera_path = VOUtil.get(camera_path);
	}

	public String getGid() {
		return VOUtil.get(gid);
	}

	public void setGid(String gid) {
		this.gid = VOUtil.get(gid);
	}

	public String getFid() {
		return VOUtil.get(fid);
	}

	public void setFid(String fid) {
		this.fid = VOUtil.get(fid);
	}

	public void setTemplate(String template) {
		this.template = VOUtil.get(template);
	}

	public String getMaskId() {
		return VOUtil.get(maskId);
	}

	public String getTclass() {
		return VOUtil.get(tclass);
	}

	public void setTclass(String tclass) {
		this.tclass = VOUtil.get(tclass);
	}

	public String getTemplate() {
		return VOUtil.get(template);
	}

	public void setMaskName(String maskName) {
		this.maskName = VOUtil.get(maskName);
	}

	public String getBoardName() {
		return VOUtil.get(boardName);
	}

	public void setMaskId(String maskId) {
		this.maskId = VOUtil.get(maskId);
	}

	public String getMaskName() {
		return VOUtil.get(maskName);
	}

	public void setBoardName(String boardName) {
		this.boardName = VOUtil.get(boardName);
	}

	public String getTclassName() {
		return VOUtil.get(tclassName);
	}

	public void setType(String type) {
		this.type = VOUtil.get(type);
	}

	public String getcTime() {
		return VOUtil.get(cTime);
	}

	public void setTclassName(String tclassName) {
		this.tclassName = VOUtil.get(tclassName);
	}

	public String getType() {
		return VOUtil.get(type);
	}

	public void setcTime(String cTime) {
		this.cTime = VOUtil.get(cTime);
	}

	public String getUid() {
		return VOUtil.get(uid);
	}

	public void setUid(String uid) {
		this.uid = VOUtil.get(uid);
	}

	public String getMarkType() {
		return VOUtil.get(markType);
	}

	public void setMarkType(String markType) {
		this.markType = VOUtil.get(markType);
	}

	public int getPaperId() {
		return VOUtil.get(paperId);
	}

	public void setPaperId(int paperId) {
		this.paperId = VOUtil.get(paperId);
	}

	public String getForumTclass() {
		return VOUtil.get(forumTclass);
	}

	public void setForumTclass(String forumTclass) {
		this.forumTclass = VOUtil.get(forumTclass);
	}

	public String getForumId() {
		return VOUtil.get(forumId);
	}

	public void setForumId(String forumId) {
		this.forumId = VOUtil.get(forumId);
	}

	public String getForumClassName() {
		return VOUtil.get(forumClassName);
	}

	public void setForumClassName(String forumClassName) {
		this.forumClassName = VOUtil.get(forumClassName);
	}

	public String getForumName() {
		return VOUtil.get(forumName);
	}

	public void setForumName(String forumName) {
		this.forumName = VOUtil.get(forumName);
	}

	public String getPkYesOrNo() {
		return VOUtil.get(pkYesOrNo);
	}

	public void setPkYesOrNo(String pkYesOrNo) {
		this.pkYesOrNo = VOUtil.get(pkYesOrNo);
	}

	public String getHasChoose() {
		return VOUtil.get(hasChoose);
	}

	public void setHasChoose(String hasChoose) {
		this.hasChoose = VOUtil.get(hasChoose);
	}

	public String getExt() {
		// ext is also read and written raw, unlike the neighbouring fields.
		return ext;
	}

	public void setExt(String ext) {
		this.ext = ext;
	}

	@Override
	public String toString() {
		// Reads the fields directly rather than through the getters, so values appear exactly as
		// stored. Only a subset is listed: share, gid, the forum fields, paperId, ext and others
		// are left out.
		return "DraftResult [id=" + id + ", tid=" + tid + ", title=" + title
				+ ", hide=" + hide + ", content=" + content + ", attach_path="
				+ attach_path + ", pic_path=" + pic_path + ", camera_path="
				+ camera_path + ", fid=" + fid + ", tclass=" + tclass
				+ ", maskId=" + maskId + ", maskName=" + maskName
				+ ", boardName=" + boardName + ", tclassName=" + tclassName
				+ ", type=" + type + ", cTime=" + cTime + ", uid=" + uid
				+ ", markType=" + markType + "]";
	}

}
