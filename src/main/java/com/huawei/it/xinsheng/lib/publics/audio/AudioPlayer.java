/*
 * Drives a single MediaPlayer through a playlist, tracking the current item, its index, a playback
 * status and the position in milliseconds. openAudio sets the data source and starts prepareAsync;
 * onPrepared then starts playback, reads the duration and notifies listeners, and onCompletion
 * advances to the next list item through openAudio again. While status is STARTED, AudioHandler
 * polls the position every 1000 ms; startRefresh and stopRefresh bracket play, pause and stop.
 * Progress listeners belong to the instance, while status listeners sit in a static list shared by
 * every instance. AudioPlayerManager creates and owns the instance.
 */
package com.huawei.it.xinsheng.lib.publics.audio;

import android.content.Context;
import android.media.MediaPlayer;
import android.media.PlaybackParams;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;

import com.huawei.it.xinsheng.lib.publics.audio.bean.AudioBean;
import com.huawei.it.xinsheng.lib.publics.publics.config.DiskLogUtils;
import com.huawei.it.xinsheng.lib.publics.publics.manager.sensors.SensorsHelper;
import com.huawei.it.xinsheng.lib.publics.widget.web.ShowWebActivity;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import z.td.component.manager.toast.ToastEngine;
import z.td.component.utils.LogUtil;

public class AudioPlayer implements MediaPlayer.OnPreparedListener, MediaPlayer.OnErrorListener, MediaPlayer.OnCompletionListener, MediaPlayer.OnBufferingUpdateListener, MediaPlayer.OnSeekCompleteListener {
    private static final String TAG = "AudioPlayer";

    /**
     * Message code used only for the self-repeating position poll.
     */
    private static final int REFRESH = 101;
    /**
     * The first setDataSource call skips stop/reset because the freshly constructed player is
     * already idle.
     */
    private boolean isFirstPlay = true;

    private List<AudioBean> audioList = new ArrayList<>();

    /**
     * Position of curAudio within audioList; playNext advances from it.
     */
    private int index = 0;
    /**
     * Both values are in milliseconds; duration stays at 10000 until onPrepared replaces it with
     * the real length.
     */
    private int position = 0, duration = 10000;

    private Status status = Status.PREPARED;

    private AudioBean curAudio;

    private List<OnProgressListener> progressListeners = new ArrayList<>();
    /**
     * Being static, registrations outlive one AudioPlayer and keep receiving updates from the next
     * one the manager creates.
     */
    private static List<OnStatusChangedListener> statusListeners = new ArrayList<>();
    private MediaPlayer mediaPlayer;
    private AudioHandler audioHandler;

    AudioPlayer() {
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setOnErrorListener(this);
        mediaPlayer.setOnCompletionListener(this);
        mediaPlayer.setOnPreparedListener(this);
        mediaPlayer.setOnSeekCompleteListener(this);
        mediaPlayer.setOnBufferingUpdateListener(this);
        // A no-argument Handler binds to the Looper of the constructing thread, so REFRESH
        // messages are handled there.
        audioHandler = new AudioHandler();
    }

    public enum Status {
        PREPARED(0),            // 播放器创建，初始化阶段
        STARTED(1),        // 开始播放阶段
        PAUSED(2),        // 暂停播放阶段
        STOPPED(3),        // 停止播放阶段
        COMPLETED(4);        // 播放完毕阶段

        public int status;

        Status(int status) {
            this.status = status;
        }
    }


    /**
     * The progress value is a position in milliseconds, as MediaPlayer.seekTo expects.
     */
    void seekTo(int progress) {
        mediaPlayer.seekTo(progress);
    }

    /**
     * 是否有音频
     *
     * @return
     */
    boolean hasAudio() {
        return curAudio != null;
    }

    /**
     * 打开文章
     */
    void openArticle(Context context) {
        // curAudio must be non-null; hasAudio reports whether it is.
        ShowWebActivity.start(context, curAudio.articleUrl);
    }

    /**
     * 播放器状态
     *
     * @return
     */
    Status getPlayerStatus() {
        return status;
    }

    /**
     * 获取播放链接
     *
     * @return
     */
    String getPlayUrl() {
        return curAudio == null ? "" : curAudio.voiceUrl;
    }

    /**
     * 设置播放列表
     */
    void setAudioList(List<AudioBean> audioList) {
        this.audioList.clear();
        if (audioList != null) {
            this.audioList.addAll(audioList);
        }
    }

    /**
     * 播放新的音频 如果是当前的音频就切换播放状态
     *
     * @param audioBean
     */
    void openAudio(AudioBean audioBean) {
        // A non-null bean equal to the current one toggles play/pause instead of reloading its
        // source.
        if (audioBean.equals(curAudio)) {
            toggle();
        } else {
            curAudio = audioBean;
            // curAudio is replaced before this check, so with an empty URL the MediaPlayer keeps
            // its previous source.
            if (TextUtils.isEmpty(audioBean.voiceUrl)) {
                ToastEngine.$("音频地址为空！");
            } else {
                setDataSource(audioBean.voiceUrl);
                prepare();
                // With list [A,B,C], opening B sets index to 1, so completion plays C next. A bean
                // that is not in a non-empty list leaves index unchanged, and an empty list gets
                // the bean as its single entry at index 0.
                if (!audioList.isEmpty()) {
                    for (int i = 0; i < audioList.size(); i++) {
                        if (audioBean.equals(audioList.get(i))) {
                            index = i;
                            return;
                        }
                    }
                    return;
                }
                audioList.add(audioBean);
                index = 0;
            }
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    void setSpeed(float speed) {
        mediaPlayer.setPlaybackParams(new PlaybackParams().setSpeed(speed));
    }

    private void setDataSource(String path) {
        try {
            if (isFirstPlay) {

            } else {
                // stop and reset return a used player to the idle state that setDataSource
                // requires.
                mediaPlayer.stop();
                mediaPlayer.reset();
            }
            mediaPlayer.setDataSource(path);
            isFirstPlay = false;
        } catch (IOException ex) {
            mediaPlayer.reset();
            DiskLogUtils.write(ex);
        }
    }

    private void prepare() {
        try {
            // Preparation runs asynchronously, and playback begins only in onPrepared.
            mediaPlayer.prepareAsync();
        } catch (IllegalStateException ex) {
            mediaPlayer.reset();
            DiskLogUtils.write(ex);
        }
    }

    /**
     * 下一曲
     */
    private void playNext() {
        // After the last item completes nothing further is opened, so status stays COMPLETED.
        if (index < audioList.size() - 1) {
            index++;
            AudioBean nextAudio = audioList.get(index);
            openAudio(nextAudio);
        }
    }

    /**
     * 切换播放状态
     */
    void toggle() {
        // The choice follows the MediaPlayer's real state, not the status field.
        boolean isPlaying = mediaPlayer.isPlaying();
        if (isPlaying) {
            pause();
        } else {
            play();
        }

        // isPlaying holds the state before the toggle, so a player that was playing is now PAUSED.
        status = isPlaying ? Status.PAUSED : Status.STARTED;
        onStatusChanged();
    }

    private void play() {
        startRefresh();
        mediaPlayer.start();
        SensorsHelper.Companion.audioPlayStart();
    }

    private void pause() {
        stopRefresh();
        mediaPlayer.pause();
        // The position is sent in whole seconds (65400 ms gives 65) and is the last polled value,
        // up to about a second old.
        SensorsHelper.Companion.audioPlayEnd(position / 1000);
    }

    /**
     * 停止播放
     */
    void stop() {
        stopRefresh();
        mediaPlayer.stop();

        status = Status.STOPPED;
        onStatusChanged();
        SensorsHelper.Companion.audioPlayEnd(position / 1000);
    }

    /**
     * 释放播放器
     */
    void release() {
        stopRefresh();
        mediaPlayer.release();
        // The instance must not be used afterwards; AudioPlayerManager drops its reference right
        // after calling this.
        mediaPlayer = null;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        play();
        // The poll queued by play() only repeats while status is STARTED, which is set here.
        status = Status.STARTED;
        duration = mediaPlayer.getDuration();
        onInit();
        onStatusChanged();
        SensorsHelper.Companion.audioContentPlay(curAudio.title);
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        status = Status.COMPLETED;
        // The position is reset and pushed to listeners so progress displays return to zero before
        // the next item opens.
        position = 0;
        onStatusChanged();
        onProgress();
        playNext();
    }

    @Override
    public void onSeekComplete(MediaPlayer mp) {

    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        LogUtil.d(TAG, "onError what: " + what);
        // Returning false makes MediaPlayer call onCompletion, so an error also advances to the
        // next item.
        return false;
    }

    @Override
    public void onBufferingUpdate(MediaPlayer mp, int percent) {
    }

    class AudioHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case REFRESH:
                    // The poll re-posts itself only while the player exists and status is STARTED;
                    // stopRefresh also removes the pending message.
                    if (mediaPlayer != null && status == Status.STARTED) {
                        position = mediaPlayer.getCurrentPosition();
                        onProgress();
                        audioHandler.sendEmptyMessageDelayed(REFRESH, 1000);
                    }
                    break;
            }
        }
    }

    private void startRefresh() {
        audioHandler.sendEmptyMessage(REFRESH);
    }

    private void stopRefresh() {
        audioHandler.removeMessages(REFRESH);
    }

    public interface OnProgressListener {
        void onProgress(int progress, int duration);

        void onInit(String title, int duration);
    }

    /**
     * A new listener receives the current position and title at once instead of waiting for the
     * next one-second tick.
     */
    void addOnProgressListener(OnProgressListener onProgressListener) {
        progressListeners.add(onProgressListener);
        if (mediaPlayer != null) {
            onProgress();
        }
        onInit();
    }

    void removeOnProgressListener(OnProgressListener onProgressListener) {
        progressListeners.remove(onProgressListener);
    }

    private void onProgress() {
        for (OnProgressListener onProgressListener : progressListeners) {
            onProgressListener.onProgress(position, duration);
        }
    }


    /**
     * Nothing is sent while no audio has been opened.
     */
    private void onInit() {
        if (curAudio != null) {
            for (OnProgressListener onProgressListener : progressListeners) {
                onProgressListener.onInit(curAudio.title, duration);
            }
        }
    }

    public interface OnStatusChangedListener {
        void onStatusChanged(Status status, String voiceUrl);
    }

    void addOnStatusChangedListener(OnStatusChangedListener onStatusChangedListener) {
        statusListeners.add(onStatusChangedListener);

    }

    void removeOnStatusChangedListener(OnStatusChangedListener onStatusChangedListener) {
        statusListeners.remove(onStatusChangedListener);
    }

    /**
     * voiceUrl lets each listener tell whether the change concerns the item it displays.
     */
    private void onStatusChanged() {
        if (curAudio != null) {
            for (OnStatusChangedListener onStatusChangedListener : statusListeners) {
                onStatusChangedListener.onStatusChanged(status, curAudio.voiceUrl);
            }
        }
    }
}
