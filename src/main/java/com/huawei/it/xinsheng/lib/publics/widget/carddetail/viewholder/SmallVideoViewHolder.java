/*
 * Plays a short muted video inside a card list item, downloading it first when no local copy
 * exists. prepare registers a scroll listener on the parent RecyclerView, a local broadcast
 * receiver and a 200 ms countdown loop; unBind undoes all three and releases the player. After
 * onBind, and again whenever scrolling stops, a delayed task starts playback if the player is
 * fully inside the list and the device is on Wi-Fi. Starting playback broadcasts a timestamp so
 * other registered holders pause their own players.
 */
package com.huawei.it.xinsheng.lib.publics.widget.carddetail.viewholder;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.app.smallvideo.view.TexturePlayer;
import com.huawei.it.xinsheng.lib.publics.publics.config.FilePath;
import com.huawei.it.xinsheng.lib.publics.publics.manager.download.DownloadTask;
import com.huawei.it.xinsheng.lib.publics.publics.manager.download.XsDownloader;
import com.huawei.it.xinsheng.lib.publics.publics.xsutils.ActivitySkipUtils;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BaseCardViewHolder;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BaseView;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.CardVideoBean;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.partdefinition.SmallVideoPartDefinition;
import com.huawei.it.xinsheng.lib.publics.widget.scale.ScaleFrameLayout;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

import z.td.component.constant.Broadcast;
import z.td.component.holder.base.XShowView;
import z.td.component.manager.image.engine.ImageEngine;
import z.td.component.protocol.publics.callback.impl.ZBaseCallImpl;
import z.td.component.utils.NetUtils;
import z.td.component.utils.TimeUtils;

public class SmallVideoViewHolder extends BaseCardViewHolder<SmallVideoPartDefinition> implements View.OnClickListener {

    /**
     * Action and extra key of the local broadcast announcing that a video has started; the extra
     * carries the sender's start time in milliseconds.
     */
    private static final String ACTION_ANOTHER_VIDEO_PLAY = "action_another_video_play";
    private static final String KEY_TIMESTAMP = "key_timestamp";
    private final XShowView mXShowView;
    private ImageView mIvPlayIcon;
    private ImageView mIvCapture;
    private TextView mTvRemainTime;
    private TexturePlayer mPlayer;
    /**
     * Tap times on the player, read by isDoubleClick; cleared only when a double tap is
     * recognised.
     */
    private final List<Long> mHitTimes = new ArrayList<>(2);
    private ScaleFrameLayout mScaleFrameLayout;
    private CardVideoBean mVideoBean;
    private File mVideoPath;
    private String mVideoSaveDir;
    /**
     * Time of this holder's last broadcast, used by the receiver to skip its own message; 0 until
     * this holder first starts a video.
     */
    private long mBroadcastTimestamp;

    /**
     * The parent passed to the constructor; supplies scroll events and the visible area checked by
     * isVideoPlayerViewFullDisplay.
     */
    private final RecyclerView mRecyclerView;

    private TexturePlayer.OnVideoPlayListener mOnVideoPlayListener = new TexturePlayer.OnVideoPlayListener() {
        @Override
        public void onCompletion() {

            // At the end of the video the countdown shows zero and the cover and play icon return,
            // so the user can start it again.
            mTvRemainTime.setText(getRemainText(0));
            updatePlayStateUI(false);
        }
    };

    private Runnable mUpdateRemainTimeRunnable = new Runnable() {
        @Override
        public void run() {
            int position = mPlayer.getVideoCurrentPosition();
            int duration = mPlayer.getVideoDuration();
            // Until playback reports a position and a duration, the label keeps its previous text.
            if(position > 0 && duration > 0) {

                // Rounds the remaining milliseconds up to whole seconds: duration 10000 and
                // position 8500 leave 1500 ms, not a multiple of 1000, so 2 s is shown; exactly
                // 2000 ms left also shows 2 s.
                int sec = ((duration - position) % 1000 == 0) ? (duration - position) / 1000 : (duration - position) / 1000 + 1;
                mTvRemainTime.setText(getRemainText(sec));
            }
            // Reposts itself every 200 ms whatever the play state, so the loop runs from prepare
            // until removeUpdateRemainTimeRunnable cancels it in unBind.
            mTvRemainTime.postDelayed(mUpdateRemainTimeRunnable, 200);
        }
    };

    @NotNull
    private String getRemainText(int second) {
        // Formats seconds as a countdown, for example 2 becomes "- " followed by the TimeUtils
        // play-time text for 2000 ms.
        return "- " + TimeUtils.getPlayTime(second * 1000);
    }

    private void postUpdateRemainTimeRunnable() {
        // Removing first keeps a single copy of the loop queued when this is called again.
        mTvRemainTime.removeCallbacks(mUpdateRemainTimeRunnable);
        mTvRemainTime.post(mUpdateRemainTimeRunnable);
    }

    private void removeUpdateRemainTimeRunnable() {
        mTvRemainTime.removeCallbacks(mUpdateRemainTimeRunnable);
    }

    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            long timestamp = intent.getLongExtra(KEY_TIMESTAMP, -1);
            // Ignores broadcasts without a positive timestamp and the one this holder sent itself,
            // whose timestamp equals mBroadcastTimestamp.
            if (timestamp > 0 && timestamp != mBroadcastTimestamp) {
                // Only a playing video is paused; the cover image is shown again so the paused
                // item looks like an unplayed card.
                if (mPlayer.isPlaying()) {
                    mPlayer.pause();

                    updatePlayStateUI(false);
                    ImageEngine.get().displayImage(context, mIvCapture, mVideoBean.imgUrl);
                }

            }
        }
    };

    private void registerLocalBroadcastReceiver() {

        Broadcast.registerReceiver(mReceiver, ACTION_ANOTHER_VIDEO_PLAY);
    }

    private void unregisterLocalBroadcastReceiver() {
        Broadcast.unregisterReceiver(mReceiver);
    }

    private void notifyOtherPlayerPause() {
        Intent intent = new Intent(ACTION_ANOTHER_VIDEO_PLAY);
        // The timestamp is stored before sending so that this holder's own receiver recognises and
        // skips the broadcast.
        mBroadcastTimestamp = System.currentTimeMillis();
        intent.putExtra(KEY_TIMESTAMP, mBroadcastTimestamp);
        Broadcast.send2(intent);
    }

    private RecyclerView.OnScrollListener mOnScrollListener = new RecyclerView.OnScrollListener() {

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            // Idle restarts the 1 s auto-play countdown and dragging cancels it, so no video
            // starts while the user drags; the settling state leaves any pending countdown
            // untouched.
            switch (newState) {
                // 当不滚动时
                case RecyclerView.SCROLL_STATE_IDLE:
                    removeAutoPlayRunnable();
                    postAutoPlayRunnable();
                    break;
                // 当屏幕滚动且用户使用的触碰或手指还在屏幕上
                case RecyclerView.SCROLL_STATE_DRAGGING:
                    removeAutoPlayRunnable();
                    break;
            }
        }
    };

    private Runnable mAutoPlayRunnable = new Runnable() {
        @Override
        public void run() {
            // Auto-play needs both the player fully inside the list's bounds and a Wi-Fi
            // connection; a tap on the play icon calls playVideo without either check.
            if (isVideoPlayerViewFullDisplay() && NetUtils.isWifi(context)) {
                playVideo();
            }
        }
    };

    private void registerScrollListener() {
        if (mRecyclerView != null) {
            mRecyclerView.addOnScrollListener(mOnScrollListener);
        }
    }

    private void unregisterScrollListener() {
        if (mRecyclerView != null) {
            mRecyclerView.removeOnScrollListener(mOnScrollListener);
        }
    }

    public SmallVideoViewHolder(Context context, ViewGroup parent) {
        super(context, parent, R.layout.common_xs_emptylayout_linearlayout);
        // The parent must be a RecyclerView, otherwise this cast throws ClassCastException.
        mRecyclerView = (RecyclerView) parent;
        // The card content is inflated separately and wrapped in an XShowView added to the empty
        // root layout, so the loading and error states set in downloadAndPlay are shown through
        // that wrapper.
        View rootView = inflate(R.layout.item_card_small_video);

        mXShowView = new SmallVideoShowView(context, rootView);
        mXShowView.addSelf2View((ViewGroup) convertView);
        // Starts in the success state so the card content is visible before any download.
        mXShowView.setStateSuccess();

        mScaleFrameLayout = (ScaleFrameLayout) retrieveView(R.id.fl_contain);
        mScaleFrameLayout.setScaleValue(1f);
        mPlayer = (TexturePlayer) retrieveView(R.id.video_player);
        mPlayer.setOnClickListener(this);
        // Looping is off so onCompletion fires at the end and restores the cover and play icon.
        mPlayer.setLooping(false);
        mPlayer.setOnVideoPlayListener(mOnVideoPlayListener);
        mPlayer.setKeepVideoAspectRatio(true);

        mIvCapture = (ImageView) retrieveView(R.id.iv_video_bg);
        mIvPlayIcon = (ImageView) retrieveView(R.id.iv_video_play);
        mTvRemainTime = (TextView) retrieveView(R.id.tv_remain_time);
        mIvPlayIcon.setImageResource(R.drawable.ic_small_video_play_icon);
        mIvPlayIcon.setOnClickListener(this);

        // Downloads are saved to FilePath.IMAGE_PATH, the same directory onBind uses to build
        // mVideoPath.
        mVideoSaveDir = FilePath.IMAGE_PATH;
    }

    @Override
    public BaseView getView() {
        return null;
    }

    @Override
    public void prepare() {
        super.prepare();
        registerScrollListener();
        registerLocalBroadcastReceiver();
        // Starts the 200 ms countdown loop, which stays posted until unBind removes it.
        postUpdateRemainTimeRunnable();
        showVideoCapture();
    }

    @Override
    public void unBind() {
        super.unBind();
        removeUpdateRemainTimeRunnable();
        removeAutoPlayRunnable();
        unregisterScrollListener();
        unregisterLocalBroadcastReceiver();
        if(mPlayer != null) {
            // The player is released only here, when the holder is unbound.
            mPlayer.release();
        }
    }

    @Override
    public void onBind(SmallVideoPartDefinition partDefinition) {
        mVideoBean = partDefinition.data;
        // The local copy is looked up by the bean's name in the download directory, so a video
        // already on disk plays without a new download.
        mVideoPath = new File(FilePath.IMAGE_PATH, mVideoBean.name);
        showVideoCapture();
        // Each bind schedules auto-play 1 s later, subject to the visibility and Wi-Fi checks in
        // mAutoPlayRunnable.
        postAutoPlayRunnable();
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        if (v == mIvPlayIcon) {
            playVideo();
        } else if (v == mPlayer) {
            // A single tap on the player does nothing; a double tap opens full-screen playback,
            // but only when the video file is already on disk.
            if(isDoubleClick() && mVideoPath != null && mVideoPath.exists() && mVideoPath.isFile()) {
                // 双击，启动全屏播放
                ActivitySkipUtils.startVideoPlayActivity(context, mVideoPath);
            }
        }
    }

    private boolean isDoubleClick() {
        long current = System.currentTimeMillis();
        mHitTimes.add(current);
        int size = mHitTimes.size();
        boolean isDoubleClick = false;
        // Compares this tap with the one before it: taps at 1000 ms and 1300 ms differ by 300,
        // under 500, so this is a double tap and the history is cleared, making a third quick tap
        // start a new pair.
        if(size >= 2) {
            // 双击的时间间隔小于500ms，才会认为是双击操作
            if (current - mHitTimes.get(size - 2) < 500) {
                isDoubleClick = true;
                mHitTimes.clear();
            }
        }
        return isDoubleClick;
    }

    private void postAutoPlayRunnable() {
        mPlayer.removeCallbacks(mAutoPlayRunnable);
        // Cancelling first keeps one pending auto-play across repeated binds and idle events; it
        // fires 1000 ms after the latest call.
        mPlayer.postDelayed(mAutoPlayRunnable, 1000);
    }

    private void removeAutoPlayRunnable() {
        mPlayer.removeCallbacks(mAutoPlayRunnable);
    }

    private boolean isVideoPlayerViewFullDisplay() {
        boolean isFullDisplay;
        if(mPlayer != null && mRecyclerView != null) {
            int playerViewHeight = mPlayer.getMeasuredHeight();
            int containerHeight = mRecyclerView.getMeasuredHeight();
            int[] location = new int[2];
            mPlayer.getLocationOnScreen(location);
            int playerTopY = location[1];
            mRecyclerView.getLocationOnScreen(location);
            int containerTopY = location[1];
            // Full display means the player's top and bottom both lie inside the list: with the
            // list top at 200 and height 1000, a player at top 300 with height 400 ends at 700,
            // within 1200, so it counts; a player starting above 200 does not.
            isFullDisplay = playerTopY >= containerTopY && playerTopY + playerViewHeight <= containerTopY + containerHeight;
        } else {
            isFullDisplay = false;
        }
        return isFullDisplay;
    }

    private void updatePlayStateUI(boolean isPlaying) {
        // Playing hides the cover and play icon and shows the countdown; stopped reverses all
        // three.
        if(isPlaying) {
            mIvPlayIcon.setVisibility(View.GONE);
            mIvCapture.setVisibility(View.GONE);
            mTvRemainTime.setVisibility(View.VISIBLE);
        } else {
            mIvCapture.setVisibility(View.VISIBLE);
            mIvPlayIcon.setVisibility(View.VISIBLE);
            mTvRemainTime.setVisibility(View.GONE);
        }
    }

    private void playVideo() {
        // A local file plays straight away and muted; otherwise the video is downloaded and played
        // when the download returns.
        if (isVideoFileExists()) {
            mIvPlayIcon.setVisibility(View.GONE);
            mPlayer.setVideoFilePath(mVideoPath);
            mPlayer.setMute(true);
            mPlayer.play();
            updatePlayStateUI(true);
            // Other holders are told to pause only after this one has started playing.
            notifyOtherPlayerPause();
        } else {
            downloadAndPlay();
        }
    }

    private void downloadAndPlay() {
        mIvPlayIcon.setVisibility(View.GONE);
        // The wrapper shows its loading state while the download runs; the play icon stays hidden
        // until updatePlayStateUI or showVideoCapture restores it.
        mXShowView.setStateLoading(true);
        DownloadTask task = new DownloadTask(mVideoBean.playUrl, mVideoBean.name, mVideoSaveDir, false, false, new ZBaseCallImpl<File>(File.class) {
            @Override
            public void onResponseClass(@NonNull File file) {
                super.onResponseClass(file);
                // A response whose file is missing is treated as a failure and shows the error
                // state instead of playing.
                if(file.exists()) {
                    mPlayer.setVideoFilePath(file);
                    mPlayer.setMute(true);
                    mPlayer.play();

                    mXShowView.setStateSuccess();
                    updatePlayStateUI(true);
                    notifyOtherPlayerPause();
                } else {
                    mXShowView.setStateError("error");
                }
            }

            @Override
            public void onErrorResponse(int code, @NonNull String message) {
                super.onErrorResponse(code, message);
                mXShowView.setStateError(message);
            }
        });
        XsDownloader.INSTANCE.startDownload(context, task, null);
    }

    private boolean isVideoFileExists() {
        // A missing file or a directory at mVideoPath counts as absent, which sends playVideo to
        // the download path.
        return mVideoPath != null && mVideoPath.exists() && mVideoPath.isFile();
    }

    private void showVideoCapture() {
        updatePlayStateUI(false);
        ImageEngine.get().displayImage(context, mIvCapture, mVideoBean.imgUrl);
    }

    private class SmallVideoShowView extends XShowView {
        public SmallVideoShowView(@NotNull Context context, @NotNull View view) {
            super(context, view);
        }

        /**
         * Both retry callbacks go back through playVideo, which checks again for a local file
         * before downloading.
         */
        public void onEmptyRetry() {
            playVideo();
        }

        @Override
        public void onErrorRetry() {
            playVideo();
        }
    }
}
