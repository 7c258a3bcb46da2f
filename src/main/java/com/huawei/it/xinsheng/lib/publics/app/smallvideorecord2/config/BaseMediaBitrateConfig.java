package com.huawei.it.xinsheng.lib.publics.app.smallvideorecord2.config;

/**
 * Video bit rate settings of the recorder: the encoding mode (3 = auto VBR, see AutoVBRMode) and
 * the quantizer scale (crf, 0-51) used by that mode.
 */
public class BaseMediaBitrateConfig {

    protected int mode;
    protected int crfSize;
}
