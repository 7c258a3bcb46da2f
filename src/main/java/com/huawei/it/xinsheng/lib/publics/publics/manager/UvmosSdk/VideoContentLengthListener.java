package com.huawei.it.xinsheng.lib.publics.publics.manager.UvmosSdk;

/**
 * 当视频长度计算出来时回调给业务
 */
public interface VideoContentLengthListener {
    /**
     * 返回计算出来的视频长度
     */
    void notifyContentLength(int length);
}
