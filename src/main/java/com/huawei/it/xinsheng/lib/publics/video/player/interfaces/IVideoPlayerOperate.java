/*
 * Declares the operations a video player controller offers: creating it from a Context and play
 * info, preparing, playing, pausing, resuming, seeking, switching between full and small screen,
 * attaching a SurfaceView, and reporting position, duration, net speed, frame rate and bit rate.
 * Views implementing IVideoPlayerView are added to it and removed from it. The int constants name
 * the on-demand or live source type, the keep-scale or full-screen mode, and the play state to
 * switch to, where -1 keeps the previous one.
 */
package com.huawei.it.xinsheng.lib.publics.video.player.interfaces;

import android.content.Context;
import android.graphics.Rect;
import android.view.SurfaceView;

import com.huawei.it.xinsheng.lib.publics.video.player.interfaces.bean.IVideoPlayerInfoable;

public interface IVideoPlayerOperate {

    int VIDEO_TYPE_VOD = 0;
    int VIDEO_TYPE_LIVE = 1;


    //点播
    int VOD = 0;
    //直播
    int TV = 1;

    //不全屏
    int KEEP_SCALE = 0;
    //全屏
    int FULL_SCREEN = 1;

    void createVideoPlayer(Context context, IVideoPlayerInfoable playerInfo);

    void prepare();

    void setPath();

    void cancelPlayTimer();

    void startPlay();

    void stopPlay();

    boolean isPrepared();

    void create();

    void destroy();

    void release();

    void fullScreen();

    void smallScreen();

    void cleanVideoPlayerView();

    boolean isFullScreen();

    void addVideoPlayerView(IVideoPlayerView view);

    void unregeditVideoPlayerView(IVideoPlayerView view);

    void toggleScreen();

    void startPlayTimer();

    boolean isPlaying();

    void pausePlay();

    void resume(int mode);

    void suspend();

    void seekTo(int time, int resume);

    void togglePlay();

    int getDuration();

    int getCurrentPosition();

    boolean setDisplay(SurfaceView surfaceV);

    boolean isPlayerWorking();

    IVideoPlayerInfoable getIVideoPlayerInfoable();

    void setPlayerSurfaceSize(Rect rect);

    long getNetSpeed();

    float getFrameRate();

    long getBitRate();


    int VIDEO_TYPE_CHANGESTATE_KEEP = -1;//保持上一个状态
    int VIDEO_TYPE_CHANGESTATE_PAUSE = 0;//切换到暂停
    int VIDEO_TYPE_CHANGESTATE_PLAY = 1;//切换到播放

}
