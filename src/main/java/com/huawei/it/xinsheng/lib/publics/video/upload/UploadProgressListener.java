/*
 * Callback that receives a size and info for upload progress or a connection error.
 */
package com.huawei.it.xinsheng.lib.publics.video.upload;

public interface UploadProgressListener
{
    void onUploadSize(long size, String info);

    void onConnectExcep(long size, String info);
}
