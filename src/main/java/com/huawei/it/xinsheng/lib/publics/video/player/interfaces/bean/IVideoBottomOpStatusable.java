/*
 * Reports whether a bottom control bar shows the screen toggle and accepts progress touches.
 */
package com.huawei.it.xinsheng.lib.publics.video.player.interfaces.bean;

/**
 * Description: IVideoBottomOpStatusable
 */

public interface IVideoBottomOpStatusable {
    boolean isShowToggleScreen();

    boolean canTouchProgress();
}
