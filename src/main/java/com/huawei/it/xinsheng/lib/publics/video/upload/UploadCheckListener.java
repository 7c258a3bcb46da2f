/*
 * Callback pair that reports whether an upload check passed or failed, with a reason.
 */
package com.huawei.it.xinsheng.lib.publics.video.upload;

public interface UploadCheckListener
{
    void checkSucceed();

    void checkFail(String reason);
}
