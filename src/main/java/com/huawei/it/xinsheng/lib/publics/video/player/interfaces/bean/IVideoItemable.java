/*
 * Gives a video item's info id and an int video type, on top of BaseBeanAble.
 */
package com.huawei.it.xinsheng.lib.publics.video.player.interfaces.bean;

import z.td.component.bean.zinterface.base.BaseBeanAble;

/**
 * Description: IVideoItemable
 */

public interface IVideoItemable extends BaseBeanAble {
    String zgetVideoInfoId();
    int zgetVideoType();
}
