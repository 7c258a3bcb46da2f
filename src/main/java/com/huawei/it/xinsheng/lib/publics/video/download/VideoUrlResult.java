/*
 * Holds one video download address; both the setter and the getter pass the value through
 * VOUtil.get.
 */
package com.huawei.it.xinsheng.lib.publics.video.download;

import com.huawei.it.xinsheng.lib.publics.publics.xsutils.VOUtil;

public class VideoUrlResult {

    private String converUrl; //视频下载地址

    public String getConverUrl() {
        return VOUtil.get(converUrl);
    }

    public void setConverUrl(String converUrl) {
        this.converUrl = VOUtil.get(converUrl);
    }
}
