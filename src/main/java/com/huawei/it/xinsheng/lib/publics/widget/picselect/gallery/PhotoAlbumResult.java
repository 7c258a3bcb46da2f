/*
 * Holds one photo album's name, its list of picture results and a checked flag.
 */
package com.huawei.it.xinsheng.lib.publics.widget.picselect.gallery;

import java.util.ArrayList;

public class PhotoAlbumResult {
	private String albumName;
	/**
	 * Starts as an empty list, so getPaths returns non-null unless setPaths is given null.
	 */
	private ArrayList<PictureResult> paths= new ArrayList<PictureResult>();
	private boolean isChecked = false;
	
	public String getAlbumName() {
		return albumName;
	}
	public void setAlbumName(String albumName) {
		this.albumName = albumName;
	}
	public ArrayList<PictureResult> getPaths() {
		return paths;
	}
	/**
	 * Stores the given list itself, so later changes to it show here.
	 */
	public void setPaths(ArrayList<PictureResult> paths) {
		this.paths = paths;
	}
	public boolean isChecked() {
		return isChecked;
	}
	public void setChecked(boolean isChecked) {
		this.isChecked = isChecked;
	}
}
