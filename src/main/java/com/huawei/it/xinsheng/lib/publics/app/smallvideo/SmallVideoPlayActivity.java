/*
 * Plays one recorded video file, received as a File extra, in a TexturePlayer with looping off.
 * Playback starts when the player reports its texture created. Tapping the centre toggles play and
 * pause, the volume icon toggles mute, and back finishes the activity. While playing, one runnable
 * reposts itself every 100 ms to update the progress bar and remaining time, and another hides the
 * play icon 2 s after play starts. mNeedResumePlay carries the playing state across pause and
 * resume, and onDestroy stops both runnables, detaches listeners and releases the player.
 */
package com.huawei.it.xinsheng.lib.publics.app.smallvideo;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.app.smallvideo.view.TexturePlayer;
import com.huawei.it.xinsheng.lib.publics.app.smallvideo.view.XsProgressBar;
import com.huawei.it.xinsheng.lib.publics.publics.base.AppBaseActivity;
import com.huawei.it.xinsheng.lib.publics.publics.xsutils.StatusBarUtil;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.io.File;
import java.util.Formatter;
import java.util.Locale;

import z.td.component.utils.ResourceUtil;

/**
 * 播放小视频页面
 */
public class SmallVideoPlayActivity extends AppBaseActivity implements View.OnClickListener {
    /**
     * The extra is read with getSerializableExtra and cast to File, so callers must put a File
     * object rather than a path string.
     */
    public static final String KEY_VIDEO_FILE_PATH = "key_video_file_path";
    private View mRootLayout;
    private ViewGroup mCenterLayout;
    private TexturePlayer mPlayer;
    private ImageView mPlayIcon;
    private ImageView mVolumeIcon;
    private XsProgressBar mProgressBar;
    private TextView mRemainTimeText;
    /**
     * Set in onDestroy so that an update already queued does not run or reschedule itself
     * afterwards.
     */
    private boolean mDestroyed = false;
    /**
     * True only when onPause stopped a video that was playing. It is cleared by onResume and by
     * completion.
     */
    private boolean mNeedResumePlay;

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_small_video_play;
    }

    @Override
    protected void initContentView(Bundle savedInstanceState) {
        super.initContentView(savedInstanceState);
        mRootLayout = findViewById(R.id.rootView);
        mCenterLayout = (ViewGroup) findViewById(R.id.center_layout);
        mProgressBar = (XsProgressBar) findViewById(R.id.progress_bar);
        mRemainTimeText = (TextView) findViewById(R.id.remain_time);
        mPlayer = (TexturePlayer) findViewById(R.id.video_player);
        mPlayIcon = (ImageView) findViewById(R.id.iv_play);
        mVolumeIcon = (ImageView) findViewById(R.id.iv_volume);
        mVolumeIcon.setOnClickListener(this);
        View backIcon = findViewById(R.id.iv_back);
        backIcon.setOnClickListener(this);
        mCenterLayout.setOnClickListener(this);
        // Looping is off so that onCompletion's end-of-video handling applies.
        mPlayer.setLooping(false);
        mPlayer.setKeepVideoAspectRatio(true);
    }

    @Override
    protected boolean initSysStatusBar(boolean mIsDay) {
        StatusBarUtil.setColor(this, ResourceUtil.getColor(R.color.pl_color22));
        return true;
    }

    @Override
    protected void initViewData() {
        Intent intent = getIntent();
        if (intent != null) {
            // With no intent or no file extra, no video is handed to the player.
            File file = (File) intent.getSerializableExtra(KEY_VIDEO_FILE_PATH);
            if (file != null) {
                mPlayer.setVideoFilePath(file);
            }
        }
    }

    @Override
    protected void initViewListener() {
        super.initViewListener();
        mPlayer.setOnTexturePlayerListener(new TexturePlayer.OnTexturePlayerListener() {
            @Override
            public void onTexturePlayerCreated() {
                //首次播放视频
                play();
                // play() would leave the icon showing for 2 s; hiding it here means the first
                // automatic start shows no icon at all.
                mPlayIcon.setVisibility(View.GONE);
            }

            @Override
            public void onTexturePlayerDestroyed() {
            }
        });
        mPlayer.setOnVideoPlayListener(new TexturePlayer.OnVideoPlayListener() {
            @Override
            public void onCompletion() {
                // 视频播放结束
                if (!mPlayer.isLooping()) {
                    mNeedResumePlay = false;
                    mPlayer.removeCallbacks(mUpdatePlayPositionRunnable);
                    mPlayIcon.removeCallbacks(mAutoHidePlayIconRunnable);
                    mPlayIcon.setImageResource(R.drawable.ic_small_video_play_icon);
                    mPlayIcon.setVisibility(View.VISIBLE);
                    setRemainTimeText(getRemainTimeText(0));
                    mProgressBar.setProgress(mProgressBar.getMax());
                }
            }
        });
    }

    @Override
    protected boolean isShowActionBar() {
        return false;
    }

    @Override
    protected void initDayOrNight(boolean mIsDay) {
        mRootLayout.setBackgroundColor(getResources().getColor(R.color.pl_color22));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 暂停时正在播放的视频，页面重新显示后自动继续播放
        if (mNeedResumePlay && !mPlayer.isPlaying()) {
            play();
            mNeedResumePlay = false;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Records the flag only when the video was playing at pause time.
        if (mPlayer.isPlaying()) {
            pause();
            mNeedResumePlay = true; // 下次页面显示需要自动播放
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        int id = v.getId();
        if (id == R.id.iv_back) {
            handleFinish();
        } else if (id == R.id.iv_volume) {
            switchMute();
        } else if (id == R.id.center_layout) {
            // Tapping the centre area toggles playback through the same play and pause helpers
            // used elsewhere.
            if (mPlayer.isPlaying()) {
                pause();
            } else {
                play();
            }
        }
    }

    /**
     * Each runnable is removed before it is posted again. Without that, every tap on play would
     * start another 100 ms update loop alongside the old one.
     */
    private void play() {
        mPlayer.play();
        mPlayIcon.setImageResource(R.drawable.ic_small_video_pause_icon);
        mPlayIcon.removeCallbacks(mAutoHidePlayIconRunnable);
        mPlayIcon.postDelayed(mAutoHidePlayIconRunnable, 2000);
        mPlayer.removeCallbacks(mUpdatePlayPositionRunnable);
        mPlayer.post(mUpdatePlayPositionRunnable);
    }

    /**
     * Removing the hide task keeps the play icon visible for as long as the video is paused.
     */
    private void pause() {
        mPlayer.pause();
        mPlayIcon.setVisibility(View.VISIBLE);
        mPlayIcon.setImageResource(R.drawable.ic_small_video_play_icon);
        mPlayer.removeCallbacks(mUpdatePlayPositionRunnable);
        mPlayIcon.removeCallbacks(mAutoHidePlayIconRunnable);
    }

    private void handleFinish() {
        finish();
    }

    // 切换静音状态
    private void switchMute() {
        if (mPlayer.isMute()) {
            mPlayer.setMute(false);
            mVolumeIcon.setImageResource(R.drawable.ic_video_play_volume_normal);
        } else {
            mPlayer.setMute(true);
            mVolumeIcon.setImageResource(R.drawable.ic_video_play_volume_mute);
        }
    }

    /**
     * Converts milliseconds to mm:ss, or to hh:mm:ss from one hour up. For example, 65000 ms is 65
     * s, giving "01:05". 3725000 ms is 3725 s, which is 1 h, 2 min and 5 s, giving "01:02:05".
     */
    private String getRemainTimeText(int duration) {
        int totalSeconds = duration / 1000;
        int seconds = totalSeconds % 60;
        int minutes = (totalSeconds / 60) % 60;
        int hours = totalSeconds / 3600;
        String text;
        if (hours == 0) {
            text = new Formatter(Locale.getDefault()).format("%02d:%02d", minutes, seconds).toString();
        } else {
            text = new Formatter(Locale.getDefault()).format("%02d:%02d:%02d", hours, minutes, seconds).toString();
        }
        return text;
    }

    private void setRemainTimeText(String text) {
        mRemainTimeText.setText(text);
    }

    // 定时更新播放进度
    private Runnable mUpdatePlayPositionRunnable = new Runnable() {
        @Override
        public void run() {
            if (!mDestroyed) {
                int currentPosition = mPlayer.getVideoCurrentPosition();
                int totalDuration = mPlayer.getVideoDuration();
                // The position or duration can read 0 early in playback. Those ticks skip the
                // update but still reschedule.
                if (currentPosition > 0 && totalDuration > 0) { // 动态获取值有可能是0
                    // 更新播放进度
                    mProgressBar.setMax(totalDuration);
                    mProgressBar.setProgress(currentPosition);
                    // 更新剩余时间
                    int remainSeconds;
                    // Remaining time is rounded up to whole seconds, so the display reaches 00:00
                    // only at the end. For example, 1500 ms left gives 2 s and "00:02", while
                    // exactly 2000 ms gives 2 s.
                    int remainDuration = (totalDuration - currentPosition);
                    if (remainDuration % 1000 == 0) {
                        remainSeconds = remainDuration / 1000;
                    } else {
                        remainSeconds = (remainDuration / 1000) + 1;
                    }
                    String text = getRemainTimeText(remainSeconds * 1000);
                    setRemainTimeText(text);
                }
                // 继续定时更新
                mPlayer.postDelayed(mUpdatePlayPositionRunnable, 100);
            }
        }
    };

    // 隐藏播放图标延时任务
    private Runnable mAutoHidePlayIconRunnable = new Runnable() {
        @Override
        public void run() {
            mPlayIcon.setVisibility(View.GONE);
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The flag is set before the callbacks are removed so that an update already running does
        // not post itself again.
        mDestroyed = true;
        mPlayer.removeCallbacks(mUpdatePlayPositionRunnable);
        mPlayIcon.removeCallbacks(mAutoHidePlayIconRunnable);
        mPlayer.setOnTexturePlayerListener(null);
        mPlayer.setOnVideoPlayListener(null);
        // The player is released only after both listeners are detached, so no callback reaches
        // the destroyed activity.
        mPlayer.release();
    }
}
