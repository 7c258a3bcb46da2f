/*
 * Carries one topic entry for a forum list, with every instance field a public String except the
 * attachment list. Callers can read fields directly or through getter and setter pairs. sync_type,
 * sortTime and trueUserName have no accessors, so code that needs them must use the field itself.
 * The hide and sync_type fields default to "-1" and attach to an empty list, so a new instance
 * yields no null for these until a setter or a direct assignment replaces them.
 */
package com.huawei.it.xinsheng.lib.publics.bbs.bean;

import java.util.ArrayList;
import java.util.List;

import z.td.component.bean.base.BaseBean;

public class ModuleMyTopicResult extends BaseBean {

    /**
     * Public, static and final, so all instances share it, and getSerialversionuid also returns
     * it.
     */
    public static final long serialVersionUID = -469906075872439769L;
    public String tid;
    public String title;
    public String sign;
    public String status;
    public String maskId;
    public String cTime;
    public String maskName;
    public String rTime;//回复时间
    public String viewCount;
    public String isPubUser;
    
    public String replyCount;
    public String content;
    public String lastRtime;
    public String boardName;
    public String lastTidrTime;
    public String tclassName;
    public String lastTidcTime;
    public String trueUserName;
    public String lastPost;
    /**
     * Defaults to "-1", so an unset value reads as a non-null string rather than null.
     */
    public String hide = "-1";
    /**
     * Defaults to "-1", which isCircleCard treats as not a circle card, since only the exact
     * string "2" counts.
     */
    public String sync_type = "-1";

    
    public String is_share;//是否分享
    
    public String sortTime;

    /**
     * Compares with the constant first, so a null sync_type returns false instead of throwing; for
     * example, "2" gives true, while "-1" or "02" gives false.
     */
    public boolean isCircleCard(){
    	return "2".equals(sync_type);
    }
    
    public String getTid() {
        return tid;
    }

    public void setTid(String tid) {
        this.tid = tid;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getMaskId() {
        return maskId;
    }

    public String getLastPost() {
		return lastPost;
	}

	public void setLastPost(String lastPost) {
		this.lastPost = lastPost;
	}

	public void setMaskId(String maskId) {
        this.maskId = maskId;
    }

    public String getcTime() {
        return cTime;
    }

    public void setcTime(String cTime) {
        this.cTime = cTime;
    }

    public String getMaskName() {
        return maskName;
    }

    public void setMaskName(String maskName) {
        this.maskName = maskName;
    }

    public String getrTime() {
        return rTime;
    }

    public void setrTime(String rTime) {
        this.rTime = rTime;
    }

    public String getViewCount() {
        return viewCount;
    }

    public void setViewCount(String viewCount) {
        this.viewCount = viewCount;
    }

    public String getReplyCount() {
        return replyCount;
    }

    public void setReplyCount(String replyCount) {
        this.replyCount = replyCount;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getLastRtime() {
        return lastRtime;
    }

    public void setLastRtime(String lastRtime) {
        this.lastRtime = lastRtime;
    }

    public String getBoardName() {
        return boardName;
    }

    public void setBoardName(String boardName) {
        this.boardName = boardName;
    }

    public String getLastTidrTime() {
        return lastTidrTime;
    }

    public void setLastTidrTime(String lastTidrTime) {
        this.lastTidrTime = lastTidrTime;
    }

    public String getTclassName() {
        return tclassName;
    }

    public void setTclassName(String tclassName) {
        this.tclassName = tclassName;
    }

    public String getLastTidcTime() {
        return lastTidcTime;
    }

    public void setLastTidcTime(String lastTidcTime) {
        this.lastTidcTime = lastTidcTime;
    }

    public String getIsPubUser() {
        return isPubUser;
    }

    public void setIsPubUser(String isPubUser) {
        this.isPubUser = isPubUser;
    }

	public String getIs_share() {
		return is_share;
	}

	public void setIs_share(String is_share) {
		this.is_share = is_share;
	}

	public String getHide() {
		return hide;
	}

	public void setHide(String hide) {
		this.hide = hide;
	}
	/**
	 * Starts as an empty list with zero initial capacity; setAttach swaps the reference, so
	 * passing null there replaces this default with null.
	 */
	public List<AttachResult> attach = new ArrayList<AttachResult>(0);

	/**
	 * Returns the list itself, so changes the caller makes alter this bean's attachments.
	 */
	public List<AttachResult> getAttach() {
		return attach;
	}

	public void setAttach(List<AttachResult> attach) {
		this.attach = attach;
	}

	/**
	 * Static accessor for serialVersionUID that works without an instance.
	 */
	public static long getSerialversionuid() {
		return serialVersionUID;
	}
    
}
