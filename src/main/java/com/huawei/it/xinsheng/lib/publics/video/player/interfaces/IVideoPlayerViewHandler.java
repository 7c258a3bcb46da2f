package com.huawei.it.xinsheng.lib.publics.video.player.interfaces;

import android.view.View;

/**
 * Each handler receives the clicked previous or next button view.
 */
public interface IVideoPlayerViewHandler {
    /***
     * @param view
     * 要执行的上一个操作
     */
    void handlePrePlayButton(View view);

    /***
     * @param view
     * 要执行的下一个操作
     */
    void handleNextPlayButton(View view);
}
