// Part of the stand-in for the host video plug-in (see VideoPlayerHolder4HWPlayer): the player state
// that its holders share. It keeps the item, whether it is prepared and playing, the position and the
// screen mode, and tells the registered player views. It decodes nothing.
package com.huawei.it.xinsheng.app.video;

import android.content.Context;
import android.graphics.Rect;
import android.view.SurfaceView;

import com.huawei.it.xinsheng.lib.publics.video.player.interfaces.IVideoPlayerOperate;
import com.huawei.it.xinsheng.lib.publics.video.player.interfaces.IVideoPlayerView;
import com.huawei.it.xinsheng.lib.publics.video.player.interfaces.bean.IVideoPlayerInfoable;

import java.util.ArrayList;
import java.util.List;

class PlainPlayerOperate implements IVideoPlayerOperate {
    private final List<IVideoPlayerView> views = new ArrayList<>();
    private IVideoPlayerInfoable info;
    private boolean created, prepared, playing, fullScreen;
    private int position;

    /** Drops the old item and holds this one, at its bookmark, until prepare. */
    void hold(IVideoPlayerInfoable playerInfo) {
        stopPlay();
        prepared = false;
        info = playerInfo;
        position = playerInfo == null ? 0 : (int) playerInfo.zgetBookMarkTime();
    }

    /** Told when the item turns out to have no address; the video player reports it as an error. */
    void onNoAddress() {
    }

    /** Told after playing starts or pauses. */
    void onPlayingChanged() {
    }

    /** Whether release keeps the played position as the item's bookmark and lets the item go. */
    boolean keepsBookmarkOnRelease() {
        return true;
    }

    List<IVideoPlayerView> views() {
        return new ArrayList<>(views);
    }

    @Override
    public void createVideoPlayer(Context context, IVideoPlayerInfoable playerInfo) {
        hold(playerInfo);
        prepare();
    }

    /** Prepared when the item has an address; an item that plays by itself then starts. */
    @Override
    public void prepare() {
        prepared = info != null && info.zgetPlayUrl() != null && !info.zgetPlayUrl().isEmpty();
        for (IVideoPlayerView v : views()) v.onStartPrepare();
        if (!prepared) {
            onNoAddress();
            return;
        }
        for (IVideoPlayerView v : views()) v.onPrepared();
        if (info.isAutoPlay()) startPlay();
    }

    @Override
    public void setPath() {
        prepare();
    }

    @Override
    public void cancelPlayTimer() {
    }

    @Override
    public void startPlay() {
        if (!prepared || playing) return;
        playing = true;
        onPlayingChanged();
        for (IVideoPlayerView v : views()) v.onStart();
    }

    @Override
    public void stopPlay() {
        pausePlay();
        position = 0;
    }

    @Override
    public boolean isPrepared() {
        return prepared;
    }

    @Override
    public void create() {
        created = true;
        for (IVideoPlayerView v : views()) v.onCreate();
    }

    @Override
    public void destroy() {
        created = false;
        for (IVideoPlayerView v : views()) v.onDestroy();
        views.clear();
    }

    @Override
    public void release() {
        boolean keep = keepsBookmarkOnRelease();
        if (keep && playing && info != null) info.zsetBookMarkTime(position);
        stopPlay();
        prepared = false;
        if (keep) info = null;
        for (IVideoPlayerView v : views()) v.onRelease();
    }

    @Override
    public void fullScreen() {
        fullScreen = true;
        for (IVideoPlayerView v : views()) v.onFullScreen();
    }

    @Override
    public void smallScreen() {
        fullScreen = false;
        for (IVideoPlayerView v : views()) v.onSmallScreen();
    }

    @Override
    public void cleanVideoPlayerView() {
        views.clear();
    }

    @Override
    public boolean isFullScreen() {
        return fullScreen;
    }

    @Override
    public void addVideoPlayerView(IVideoPlayerView view) {
        if (!views.contains(view)) views.add(view);
    }

    @Override
    public void unregeditVideoPlayerView(IVideoPlayerView view) {
        views.remove(view);
    }

    @Override
    public void toggleScreen() {
        if (fullScreen) smallScreen(); else fullScreen();
        for (IVideoPlayerView v : views()) v.onToggleScreen();
    }

    @Override
    public void startPlayTimer() {
    }

    @Override
    public boolean isPlaying() {
        return playing;
    }

    @Override
    public void pausePlay() {
        if (!playing) return;
        playing = false;
        onPlayingChanged();
        for (IVideoPlayerView v : views()) v.onPause();
    }

    @Override
    public void resume(int mode) {
        if (mode == VIDEO_TYPE_CHANGESTATE_PLAY) startPlay();
        else if (mode == VIDEO_TYPE_CHANGESTATE_PAUSE) pausePlay();
    }

    @Override
    public void suspend() {
        pausePlay();
    }

    @Override
    public void seekTo(int time, int resume) {
        position = Math.max(0, time);
        for (IVideoPlayerView v : views()) v.onSeekComplete();
        resume(resume);
    }

    @Override
    public void togglePlay() {
        if (playing) pausePlay(); else startPlay();
        for (IVideoPlayerView v : views()) v.onTogglePlay();
    }

    @Override
    public int getDuration() {
        return 0;
    }

    @Override
    public int getCurrentPosition() {
        return position;
    }

    @Override
    public boolean setDisplay(SurfaceView surfaceV) {
        return false;
    }

    @Override
    public boolean isPlayerWorking() {
        return created && prepared;
    }

    @Override
    public IVideoPlayerInfoable getIVideoPlayerInfoable() {
        return info;
    }

    @Override
    public void setPlayerSurfaceSize(Rect rect) {
    }

    @Override
    public long getNetSpeed() {
        return 0;
    }

    @Override
    public float getFrameRate() {
        return 0;
    }

    @Override
    public long getBitRate() {
        return 0;
    }
}
