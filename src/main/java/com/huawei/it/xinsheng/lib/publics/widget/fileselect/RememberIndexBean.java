/*
 * Holds a directory path together with an integer index.
 */
package com.huawei.it.xinsheng.lib.publics.widget.fileselect;

public class RememberIndexBean {
	public String dir;
	public int index;

	public RememberIndexBean(String dir, int index) {
		this.dir = dir;
		this.index = index;
	}

	/**
	 * Two beans count as equal when their dirs match, whatever their index values.
	 */
	public boolean equals(Object o) {
		return ((RememberIndexBean) o).dir.equals(dir);
	}

	public int hashCode() {
		return dir.hashCode();
	}
}
