/*
 * Serializable media item that describes a local image or attachment by its file path, with flags
 * for original size, selection, picture and attachment type.
 */
package com.huawei.it.xinsheng.lib.publics.widget.picselect;

import com.huawei.it.xinsheng.lib.publics.bbs.bean.MediaBean;

import java.io.File;
import java.io.Serializable;

public class PhotoBean extends MediaBean implements Serializable {
	private static final long serialVersionUID = -475935337993031626L;

	public PhotoBean() {
		super();
	}

	public PhotoBean(String path){
		this.path = path;
	}
	
	public PhotoBean(String path, boolean isOriginal, boolean isPicture,
			boolean isAttachFile) {
		super();
		this.path = path;
		this.isOriginal = isOriginal;
		this.isPicture = isPicture;
		this.isAttachFile = isAttachFile;
	}
	
	public String path;// 照片路径
	public boolean isOriginal;// 是否是原图
	public boolean isSelect = true;// 是否选中
	public boolean isPicture = true;
	public boolean isAttachFile;

	private int imageSize;

	public int getImageSize() {
		// Returns imageSize when it is positive; otherwise returns the file's length in whole
		// kilobytes, e.g. 3000 bytes gives 2.
		return  imageSize > 0 ? imageSize : calculatePictureSize() / 1024;
	}

	private int calculatePictureSize(){
		File file = new File(path); //读取图片估计占磁盘大小
		// File.length() is 0 for a missing file, so such a photo reports size 0.
		return (int) file.length();
	}
	
	/**
	 * Two PhotoBeans are equal when their paths match, so collection lookups find a photo by path;
	 * other objects use MediaBean's equals.
	 */
	@Override public boolean equals(Object o) {
		if(o != null && o instanceof PhotoBean){
			PhotoBean b = (PhotoBean) o;
			return b.path.equals(path);
		}
		return super.equals(o);
	}
}
