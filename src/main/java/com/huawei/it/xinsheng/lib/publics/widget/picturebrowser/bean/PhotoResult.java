/*
 * Serializable value object for one photo: its name, high- and low-resolution addresses, id,
 * status, times, download value and size. valueOf builds a new instance from one JSON shape, while
 * initData overwrites four fields on an existing instance from a second shape with different key
 * names. Every setter and getter routes its value through VOUtil.get, so a value is handled that
 * way on the way in and again on the way out.
 */
package com.huawei.it.xinsheng.lib.publics.widget.picturebrowser.bean;

import com.huawei.it.xinsheng.lib.publics.publics.xsutils.VOUtil;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

import z.td.component.utils.TimeFormat;

public class PhotoResult implements Serializable {

	/**
	 * Fixed so that serialized copies stay readable as long as the field layout is kept
	 * compatible.
	 */
	private static final long serialVersionUID = 6939041819720190558L;

	/** 照片名 */
	private String photoName;

	/** 高清图 */
	private String hdPhotoUrl;

	/** 缩略图 */
	private String ldPhotoUrl;

	/** 照片id */
	private String photoId;

	/** 信息状态 */
	private String status;

	/** 时间id */
	private long timeId;

	/** 时间字符串 */
	private String time;

	/** 下载图 */
	private String download;

	/** 创建时间 */
	private String createTime;
	
	/** 照片大小 */
	private String size;

	public String getPhotoName() {
		return VOUtil.get(photoName);
	}

	public void setPhotoName(String photoName) {
		this.photoName = VOUtil.get(photoName);
	}

	public String getHdPhotoUrl() {
		return VOUtil.get(hdPhotoUrl);
	}

	public void setHdPhotoUrl(String hdPhotoUrl) {
		this.hdPhotoUrl = VOUtil.get(hdPhotoUrl);
	}

	public String getLdPhotoUrl() {
		return VOUtil.get(ldPhotoUrl);
	}

	public void setLdPhotoUrl(String ldPhotoUrl) {
		this.ldPhotoUrl = VOUtil.get(ldPhotoUrl);
	}

	public String getPhotoId() {
		return VOUtil.get(photoId);
	}

	public void setPhotoId(String photoId) {
		this.photoId = VOUtil.get(photoId);
	}

	public String getStatus() {
		return VOUtil.get(status);
	}

	public void setStatus(String status) {
		this.status = VOUtil.get(status);
	}

	public String getTime() {
		return VOUtil.get(time);
	}

	public void setTime(String time) {
		this.time = VOUtil.get(time);
	}

	public long getTimeId() {
		return VOUtil.get(timeId);
	}

	public void setTimeId(long timeId) {
		this.timeId = VOUtil.get(timeId);
	}

	public String getDownload() {
		return VOUtil.get(download);
	}

	public void setDownload(String download) {
		this.download = VOUtil.get(download);
	}

	public String getSize() {
		return VOUtil.get(size);
	}

	public void setSize(String size) {
		this.size = VOUtil.get(size);
	}

	public String getCreateTime() {
		return VOUtil.get(createTime);
	}

	public void setCreateTime(String createTime) {
		this.createTime = VOUtil.get(createTime);
	}

	/**
	 * Uses optString throughout, so a missing key gives an empty string instead of an exception,
	 * and every field is filled even from an empty object.
	 */
	public static PhotoResult valueOf(JSONObject jo) {
		PhotoResult obj = new PhotoResult();
		String timeStr = jo.optString("cTime");
		// cTime carries only a date, so a time of day is appended to make the full pattern
		// TimeFormat expects; the photo is dated to midnight of that day.
		String dateString = timeStr + " 00:00:00";
		long timeId = TimeFormat.yyyy_MM_dd_HH_mm_ss.toLong(dateString);

		obj.setStatus(jo.optString("status"));
		obj.setHdPhotoUrl(jo.optString("imgsrc"));
		obj.setLdPhotoUrl(jo.optString("imgsrcL"));
		obj.setPhotoId(jo.optString("id"));
		obj.setPhotoName(jo.optString("name"));
		obj.setTimeId(timeId);
		// time keeps the raw cTime text, while timeId holds the parsed number computed above, so
		// both forms of the same moment are available.
		obj.setTime(jo.optString("cTime"));
		obj.setDownload(jo.optString("download"));
		obj.setSize(jo.optString("size"));
		obj.setCreateTime(jo.optString("createTime"));
		return obj;
	}

	/**
	 * Uses getString, so any of the four keys being absent throws JSONException; keys set before
	 * the failing one stay updated, and the other fields are left untouched.
	 */
	public void initData(JSONObject photoJo) throws JSONException {
		setLdPhotoUrl(photoJo.getString("photoThumb"));
		setHdPhotoUrl(photoJo.getString("photoSelf"));
		setStatus(photoJo.getString("status"));
		setPhotoId(photoJo.getString("photoId"));
	}
}
