package com.huawei.it.xinsheng.lib.publics.bbs.bean;

/**
 * <p>媒体数据，视频和音频</p>
 */
public class MediaBean {
}
