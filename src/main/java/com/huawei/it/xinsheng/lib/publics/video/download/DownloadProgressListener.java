/*
 * Callbacks for a download: connection errors, finishes and pauses per thread ID, plus downloaded
 * sizes.
 */
package com.huawei.it.xinsheng.lib.publics.video.download;

public interface DownloadProgressListener {

    public abstract void onConnectExcep(int threadId);

    public abstract void onDownloadSize(int size);

    public abstract void onDownLoadFinish(int threadId);

    public abstract void onDownloadPaush(int threadId);
}
