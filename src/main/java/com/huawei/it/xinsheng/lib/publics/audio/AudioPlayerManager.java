/*
 * Exposes one lazily created AudioPlayer and one floating AudioPlayerWidget to the whole app
 * through static methods. Section playlists are cached by name in audioMap, and setSectionName
 * chooses which list openFromList hands to the player. open starts the audio and attaches the
 * widget to the given activity's content FrameLayout when no widget is held. attach and detach
 * move the widget between activities, and releasePlayer tears everything down so the next call
 * builds a fresh player.
 */
package com.huawei.it.xinsheng.lib.publics.audio;

import android.content.Context;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.support.v4.view.ViewCompat;
import android.widget.FrameLayout;

import com.huawei.it.xinsheng.lib.publics.audio.activity.AudioPlayerActivity;
import com.huawei.it.xinsheng.lib.publics.audio.bean.AudioBean;
import com.huawei.it.xinsheng.lib.publics.audio.view.AudioPlayerWidget;
import com.huawei.it.xinsheng.lib.publics.publics.base.AppBaseActivity;

import java.util.HashMap;
import java.util.List;

import z.td.component.utils.LogUtil;

public class AudioPlayerManager {
    private static final String TAG = "AudioPlayer";

    private static AudioPlayer audioPlayer = null;
    private static AudioPlayerWidget audioPlayerWidget = null;
    private static HashMap<String, List<AudioBean>> audioMap = new HashMap<>();
    private static String curSectionName = "";

    /**
     * Creates the player on first use, re-checking inside the class lock.
     */
    private static AudioPlayer getPlayer() {
        if (audioPlayer == null) {
            synchronized (AudioPlayerManager.class) {
                if (audioPlayer == null) {
                    audioPlayer = new AudioPlayer();
                }
            }
        }
        return audioPlayer;
    }

    public static void addOnProgressListener(AudioPlayer.OnProgressListener onProgressListener) {
        getPlayer().addOnProgressListener(onProgressListener);
    }

    public static void removeOnProgressListener(AudioPlayer.OnProgressListener onProgressListener) {
        getPlayer().removeOnProgressListener(onProgressListener);
    }

    public static void addOnStatusChangedListener(AudioPlayer.OnStatusChangedListener onStatusChangedListener) {
        getPlayer().addOnStatusChangedListener(onStatusChangedListener);
    }

    public static void removeOnStatusChangedListener(AudioPlayer.OnStatusChangedListener onStatusChangedListener) {
        getPlayer().removeOnStatusChangedListener(onStatusChangedListener);
    }

    public static void openFromList(Context context, AudioBean audioBean) {
        // An unregistered section name yields null, which setAudioList turns into an empty
        // playlist.
        getPlayer().setAudioList(audioMap.get(curSectionName));
        open(context, audioBean);
    }

    public static void open(Context context, AudioBean audioBean) {
        getPlayer().openAudio(audioBean);
        // A widget is attached only when none is currently held, so repeated opens reuse the
        // floating widget.
        if (audioPlayerWidget == null) {
            attach(AppBaseActivity.valueOf(context));
        }
    }

    public static void togglePlay() {
        getPlayer().toggle();
    }

    public static void releasePlayer(AppBaseActivity audioPlayerActivity) {
        detach(audioPlayerActivity);
        // The player is stopped before release, and the static field is cleared so getPlayer
        // builds a new instance later; status listeners survive because their list is static.
        getPlayer().stop();
        getPlayer().release();
        audioPlayer = null;
    }

    public static void openArticle(Context context) {
        getPlayer().openArticle(context);
    }

    public static void seekTo(int progress) {
        getPlayer().seekTo(progress);
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    public static void setSpeed(float speed) {
        getPlayer().setSpeed(speed);
    }

    public static AudioPlayer.Status getPlayerStatus() {
        return getPlayer().getPlayerStatus();
    }

    public static String getPlayUrl() {
        return getPlayer().getPlayUrl();
    }

    public static void attach(AppBaseActivity anchorActivity) {
        //播放页和登录页不显示悬浮播放器
        if (anchorActivity instanceof AudioPlayerActivity) {
            return;
        }
        // The exclusion matches any activity whose simple class name contains this text.
        if (anchorActivity.getClass().getSimpleName().contains("CustomerLoginActivity")) {
            return;
        }
        // A new widget is built each time audio exists, replacing the held reference; with no
        // audio, an existing widget may still be reattached below.
        if (getPlayer().hasAudio()) {
            audioPlayerWidget = new AudioPlayerWidget(anchorActivity);
        }
        // The attachment check keeps a widget from being added while it is already in a window.
        if (audioPlayerWidget != null && !ViewCompat.isAttachedToWindow(audioPlayerWidget)) {
            audioPlayerWidget.addTo(getContainer(anchorActivity));
        }
    }

    public static void detach(AppBaseActivity audioPlayerActivity) {
        if (audioPlayerWidget != null && ViewCompat.isAttachedToWindow(audioPlayerWidget)) {
            audioPlayerWidget.removeFrom(getContainer(audioPlayerActivity));
            // Clearing the reference lets the next open or attach create and place a new widget.
            audioPlayerWidget = null;
        }
    }

    private static FrameLayout getContainer(AppBaseActivity activity) {
        // android.R.id.content is the activity's root content FrameLayout, which hosts the
        // floating widget.
        return (FrameLayout) activity.getWindow().getDecorView().findViewById(android.R.id.content);
    }

    public static void setSectionName(String sectionName) {
        curSectionName = sectionName;
    }

    public static void setAudioList(String sectionName,List<AudioBean> tempAudioList) {
        // tempAudioList must be non-null because its size is logged. The map keeps the caller's
        // list itself, and the same section name overwrites the earlier list.
        LogUtil.d(TAG, "setAudioList: " + tempAudioList.size() + " " + sectionName);
        audioMap.put(sectionName, tempAudioList);
    }

}
