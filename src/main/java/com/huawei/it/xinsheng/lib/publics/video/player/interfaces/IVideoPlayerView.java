/*
 * Callbacks a view gets about a player's lifecycle and playback: creation, start, preparation,
 * pause, completion, seek completion, screen-mode changes, buffering percent, progress with buffer
 * position, video size and errors or info. onError and onInfo return a boolean to the caller.
 */
package com.huawei.it.xinsheng.lib.publics.video.player.interfaces;

import com.huawei.works.welive.WeLive;

public interface IVideoPlayerView {

    void onCreate();

    void onStart();

    void onStartPrepare();

    void onPrepared();

    void onFullScreen();

    void onSmallScreen();

    void onRelease();

    void onDestroy();

    void onPause();

    void onSeekComplete();

    void onCompletion();

    void onTogglePlay();

    void onToggleScreen();

    boolean onError(int what, String extra);

    void onBufferingUpdate(int percent);

    void onPlayerInfo(WeLive.Info info, int extraValue, Object extraMsg);

    boolean onInfo(int percent, String extra);

    void onVideoSizeChanged(int width, int height);

    void onPlayProgress(int current, int bufferPos);
}
