/*
 * Declares one callback that receives download progress as an int size.
 */
package com.huawei.it.xinsheng.lib.publics.bbs.downloadaccessory;

public interface DownloadProgressListener {
	public void onDownloadSize(int size);
}
