package com.huawei.it.xinsheng.lib.publics.app.smallvideorecord2.model;

import com.huawei.it.xinsheng.lib.publics.app.smallvideorecord2.config.BaseMediaBitrateConfig;

/**
 * 自动编码
 */

public class AutoVBRMode extends BaseMediaBitrateConfig {
    /**
     * Mode 3 without an argument keeps the base class's crfSize.
     */
    public AutoVBRMode() {
        this.mode = 3;
    }

    /**
     * auto vbr mode with crf
     * @param crf The range of the quantizer scale is 0-51
     */
    public AutoVBRMode(int crf) {
        // The range is 0 to 51 inclusive; the check throws before any field is set.
        if (crf < 0 || crf > 51) {
            throw new IllegalArgumentException("crfSize 在0~51之间");
        }
        this.crfSize = crf;
        this.mode = 3;
    }
}
