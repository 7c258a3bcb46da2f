/*
 * Wraps the system AudioManager for the music stream: it reads and sets that stream's volume and,
 * once registerReceiver is called, passes each volume-change broadcast to the listener given at
 * construction as the current and maximum volume. registerReceiver and unRegisterReceiver must be
 * called on the same instance, since they share the one receiver built in the constructor.
 */
package com.huawei.it.xinsheng.lib.publics.publics.system;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;

/**
 * 系统音量管理类
 *
 */
public class XsAudioManager {
    private final Context mContext;
    private final AudioManager mAudioManager;
    private BroadcastReceiver mReceiver;
    private final IOnSystemVolumeListener mIOnSystemVolumeListener;

    public XsAudioManager(Context context, IOnSystemVolumeListener iOnSystemVolumeListener) {
        this.mContext = context;
        this.mAudioManager = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);
        this.mIOnSystemVolumeListener = iOnSystemVolumeListener;
        mReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Both values are re-read from AudioManager on each broadcast rather than taken
                // from the intent.
                mIOnSystemVolumeListener.onVolumeChange(getStreamVolume(), getStreamMaxVolume());
            }
        };
    }

    public interface IOnSystemVolumeListener {
        void onVolumeChange(int nowVolume, int maxVolume);
    }

    /**
     * 注册广播监听系统音量变化
     */
    public void registerReceiver() {
        mContext.registerReceiver(mReceiver, new IntentFilter("android.media.VOLUME_CHANGED_ACTION"));
    }

    /**
     * 注销广播
     */
    public void unRegisterReceiver() {
        try {
            // Exceptions, such as the one Android throws when the receiver is not registered, are
            // ignored so this can be called more than once.
            mContext.unregisterReceiver(mReceiver);
        } catch (Exception e) {
        }
    }

    /**
     * 设置系统音量
     */
    public void setSystemVolume(int progress) {
        int maxVolume = mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        // Clamps the request into 0..max; with a max of 15, a progress of 20 sets 15 and -3 sets
        // 0. Flags of 0 request no volume panel.
        int currentVolume = Math.max(0, progress);
        currentVolume = Math.min(currentVolume, maxVolume);
        mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, currentVolume, 0);
    }

    //获取系统音量
    public int getStreamVolume() {
        return mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
    }

    //获取最大音量
    public int getStreamMaxVolume() {
        return mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
    }
}
