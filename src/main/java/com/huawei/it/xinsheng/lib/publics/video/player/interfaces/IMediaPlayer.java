package com.huawei.it.xinsheng.lib.publics.video.player.interfaces;

/**
 * 定义一个播放器操作接口，子对象必须实现
 */
public interface IMediaPlayer {

    /**
     * 获取播放对象
     */
    IVideoPlayerOperate getIVideoPlayerOperate();
}
