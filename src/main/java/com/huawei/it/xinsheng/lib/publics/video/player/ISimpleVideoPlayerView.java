/*
 * Implements every IVideoPlayerView callback with an empty body, so subclasses override only the
 * events they need. The two boolean callbacks return false unless they are overridden.
 */
package com.huawei.it.xinsheng.lib.publics.video.player;

import com.huawei.it.xinsheng.lib.publics.video.player.interfaces.IVideoPlayerView;
import com.huawei.works.welive.WeLive;

/**
 * IVideoPlayerView 的空实现，子类按需覆写
 */
public class ISimpleVideoPlayerView implements IVideoPlayerView {


    @Override
    public void onCreate() {

    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void onStartPrepare() {

    }

    @Override
    public void onPrepared() {

    }

    @Override
    public void onStart() {

    }

    @Override
    public void onBufferingUpdate(int percent) {
    }

    @Override
    public void onPlayerInfo(WeLive.Info info, int arg1, Object o) {
    }

    @Override
    public void onPause() {

    }

    @Override
    public void onTogglePlay() {

    }

    @Override
    public void onCompletion() {

    }

    @Override
    public void onRelease() {

    }

    @Override
    public void onSeekComplete() {

    }

    @Override
    public void onVideoSizeChanged(int width, int height) {

    }

    @Override
    public void onFullScreen() {

    }

    @Override
    public void onSmallScreen() {

    }

    @Override
    public void onToggleScreen() {

    }

    @Override
    public void onPlayProgress(int current, int duration) {

    }

    /**
     * Returns false for every what and extra value.
     */
    @Override
    public boolean onInfo(int what, String extra) {
        return false;
    }

    /**
     * Returns false for every what and extra value, the same as onInfo.
     */
    @Override
    public boolean onError(int what, String extra) {
        return false;
    }
}
