package com.huawei.it.xinsheng.lib.publics.video.bean.param;

/**
 * Base of the video request parameter beans (comment list, comment, related videos).
 */
public class VideoBaseUrlParam {

    public VideoBaseUrlParam() {
    }
}
