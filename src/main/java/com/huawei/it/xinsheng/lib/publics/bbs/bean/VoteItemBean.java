/*
 * Represents one vote option (text plus optional image and video references), created through the
 * static factories, and also keeps a static url-to-id map shared by every instance. hasUploaded,
 * save and getId all read or write that one map, so a caller can check a url, store its id once it
 * has one, and look the id up later.
 */
package com.huawei.it.xinsheng.lib.publics.bbs.bean;

import java.util.HashMap;
import java.util.Map;

import z.td.component.bean.base.BaseBean;

public class VoteItemBean extends BaseBean {

	/**
	 * 图片url对应的imgID map
	 */
	private static Map<String, String> map = new HashMap<String, String>();
	/**
	 * 投票标题
	 */
	private String txt;
	/**
	 * 图片uri
	 */
	private String imgUrl;
	/**
	 * 视频地址
	 */
	private String videoUrl;
	
	private String imgId;
	
	private String videoId;
	

	public String getImgId() {
		return imgId;
	}

	public void setImgId(String imgId) {
		this.imgId = imgId;
	}

	public String getVideoId() {
		return videoId;
	}

	public void setVideoId(String videoId) {
		this.videoId = videoId;
	}

	public VoteItemBean() {
	}

	public static VoteItemBean createTextOption(String txt) {
		return new VoteItemBean(txt);
	}

	/**
	 * The path argument goes into imgUrl, not the imgId field.
	 */
	public static VoteItemBean createImgOption(String txt, String path) {
		return new VoteItemBean(txt, path);
	}

	/**
	 * The arguments named imgId and videoId are stored in imgUrl and videoUrl, so getImgId and
	 * getVideoId still return null after this factory.
	 */
	public static VoteItemBean createAudioOption(String txt, String imgId, String videoId) {
		return new VoteItemBean(txt, imgId, videoId);
	}

	private VoteItemBean(String txt) {
		this.txt = txt;
	}

	private VoteItemBean(String txt, String imgId) {
		this.txt = txt;
		this.imgUrl = imgId;
	}

	private VoteItemBean(String txt, String imgId, String videoId) {
		this.txt = txt;
		this.imgUrl = imgId;
		this.videoUrl = videoId;
	}

	public String getTxt() {
		return txt;
	}

	public void setTxt(String txt) {
		this.txt = txt;
	}

	public String getImgUrl() {
		return imgUrl;
	}

	public void setImgUrl(String imgId) {
		this.imgUrl = imgId;
	}

	public String getVideoUrl() {
		return videoUrl;
	}

	public void setVideoUrl(String videoId) {
		this.videoUrl = videoId;
	}

	/**
	 * 判断当前已经上传过了
	 * 
	 * @param url
	 *            图片名称
	 * @return
	 */
	public static boolean hasUploaded(String url) {
		// Only a non-null stored value counts: an unknown url returns false, and so does a url
		// saved with a null id.
		Object o = map.get(url);
		return o != null;
	}

	/**
	 * 保存当前图片id,在内存中
	 * 
	 * @param url
	 *            图片名称
	 * @param id
	 *            图片对应imgId
	 */
	public static void save(String url, String id) {
		// Saving the same url again replaces the earlier id.
		map.put(url, id);
	}

	/**
	 * 获取当前的ID
	 * 
	 * @param url
	 *            图片名称
	 */
	public static String getId(String url) {
		return map.get(url);
	}
}
