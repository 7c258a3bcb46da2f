// Stands for the host video plug-in's audio player holder, made by name through Small
// ("video/AudioPlayerOperateHolder", constructor (Context)). A plain player that lets the floating
// audio player run: a play/pause button and the two hook views ("hook_view_1" previous,
// "hook_view_2" next) that the owner wires; it keeps the data's address, the play state and the
// position and tells the registered player views. It decodes nothing.
package com.huawei.it.xinsheng.app.video;

import android.content.Context;
import android.graphics.Rect;
import android.view.SurfaceView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.it.xinsheng.lib.publics.video.player.interfaces.IMediaPlayer;
import com.huawei.it.xinsheng.lib.publics.video.player.interfaces.IVideoPlayerOperate;
import com.huawei.it.xinsheng.lib.publics.video.player.interfaces.IVideoPlayerView;
import com.huawei.it.xinsheng.lib.publics.video.player.interfaces.bean.IVideoPlayerInfoable;

import java.util.ArrayList;
import java.util.List;

import z.td.component.holder.base.BaseHolder;

public class AudioPlayerOperateHolder extends BaseHolder<IVideoPlayerInfoable> implements IMediaPlayer {
    private final Operate operate = new Operate();
    private TextView playButton;

    public AudioPlayerOperateHolder(Context context) {
        super(context);
    }

    @Override
    protected View initView() {
        LinearLayout bar = new LinearLayout(mContext);
        TextView previous = new TextView(mContext);
        previous.setTag("hook_view_1");
        previous.setText("|<");
        previous.setVisibility(View.GONE);
        playButton = new TextView(mContext);
        playButton.setText(">");
        playButton.setOnClickListener(v -> operate.togglePlay());
        TextView next = new TextView(mContext);
        next.setTag("hook_view_2");
        next.setText(">|");
        next.setVisibility(View.GONE);
        bar.addView(previous);
        bar.addView(playButton);
        bar.addView(next);
        return bar;
    }

    @Override
    protected void refreshView() {
        operate.createVideoPlayer(mContext, getData());
    }

    @Override
    public IVideoPlayerOperate getIVideoPlayerOperate() {
        return operate;
    }

    /** The player state: the item, whether it plays, its position in ms. */
    private final class Operate implements IVideoPlayerOperate {
        private final List<IVideoPlayerView> views = new ArrayList<>();
        private IVideoPlayerInfoable info;
        private boolean created, prepared, playing, fullScreen;
        private int position;

        @Override
        public void createVideoPlayer(Context context, IVideoPlayerInfoable playerInfo) {
            stopPlay();
            info = playerInfo;
            position = playerInfo == null ? 0 : (int) playerInfo.zgetBookMarkTime();
            prepare();
        }

        @Override
        public void prepare() {
            prepared = info != null && info.zgetPlayUrl() != null && !info.zgetPlayUrl().isEmpty();
            for (IVideoPlayerView v : new ArrayList<>(views)) v.onStartPrepare();
            if (prepared) {
                for (IVideoPlayerView v : new ArrayList<>(views)) v.onPrepared();
                if (info.isAutoPlay()) startPlay();
            }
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
            playButton.setText("||");
            for (IVideoPlayerView v : new ArrayList<>(views)) v.onStart();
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
            for (IVideoPlayerView v : new ArrayList<>(views)) v.onCreate();
        }

        @Override
        public void destroy() {
            created = false;
            for (IVideoPlayerView v : new ArrayList<>(views)) v.onDestroy();
            views.clear();
        }

        @Override
        public void release() {
            stopPlay();
            prepared = false;
            for (IVideoPlayerView v : new ArrayList<>(views)) v.onRelease();
        }

        @Override
        public void fullScreen() {
            fullScreen = true;
            for (IVideoPlayerView v : new ArrayList<>(views)) v.onFullScreen();
        }

        @Override
        public void smallScreen() {
            fullScreen = false;
            for (IVideoPlayerView v : new ArrayList<>(views)) v.onSmallScreen();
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
            for (IVideoPlayerView v : new ArrayList<>(views)) v.onToggleScreen();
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
            playButton.setText(">");
            for (IVideoPlayerView v : new ArrayList<>(views)) v.onPause();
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
            for (IVideoPlayerView v : new ArrayList<>(views)) v.onSeekComplete();
            resume(resume);
        }

        @Override
        public void togglePlay() {
            if (playing) pausePlay(); else startPlay();
            for (IVideoPlayerView v : new ArrayList<>(views)) v.onTogglePlay();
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
}
