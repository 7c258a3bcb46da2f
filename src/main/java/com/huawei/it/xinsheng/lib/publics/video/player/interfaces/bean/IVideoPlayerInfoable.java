/*
 * Holds what a player needs to start: play url, auto-play and audio-only flags, a writable
 * bookmark time, whether operations are allowed, and whether the source is on demand or live.
 */
package com.huawei.it.xinsheng.lib.publics.video.player.interfaces.bean;

import z.td.component.bean.zinterface.base.BaseBeanAble;

/**
 * Description: IVideoPlayerInfoable
 */

public interface IVideoPlayerInfoable extends BaseBeanAble {
    String zgetPlayUrl();
    boolean isAutoPlay();
    void setAutoPlay(boolean autoPlay);
    boolean isOnlyAudio();
    long zgetBookMarkTime();
    void zsetBookMarkTime(long time);
    boolean canOperate();
    //来源于点播还是直播
    int zgetVideoSourceType();

}
