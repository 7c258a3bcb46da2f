package com.huawei.it.xinsheng.lib.publics.video.model;

/**
 * Receives model results; msgFlag is the tag given to the request.
 */
public interface BussMessageResponse {
    /**
     *请求回调
     * @param msgFlag 请求标识
     * @param data    返回数据
     * @param status
     */
    public void onMessageResponse(String msgFlag, String data, int status);
}
