/*
 * Collects the parameters of one video playback into a PlayerParams object and hands it to the
 * UvmosManager singleton for scoring once every required parameter has been seen. setVideoUrl
 * opens a session, and until it gets a non-empty URL every other method returns without effect.
 * Each setter and notify call records its value and sets one or more bits in mParamState. When the
 * bits reach FULL_STATE_MASK the params are submitted, and later changes, stall resumes and
 * throughput updates submit them again. All public methods are synchronized on the tracker, so
 * player callbacks from different threads update one consistent session.
 */
package com.huawei.it.xinsheng.lib.publics.publics.manager.UvmosSdk;

import android.util.Log;

import com.huawei.uvmos.bean.PlayerParams;
import com.huawei.uvmos.bean.UvMOSScore;
import com.huawei.uvmos.manage.UvmosManager;

import java.util.List;

/**
 * 跟踪记录播放器信息，并通知获取UvMos信息子项和总分。
 */
public class PlayerTracker implements PlayerParams.ParamsChangeMode {
    private static final String TAG = "PlayerTracker";

    /**
     * The session being tracked; null until a non-empty URL is set, which turns every recorder
     * method into a no-op.
     */
    private PlayerParams mVideoParams;
    /**
     * Used as the player ID of each new session; nothing in this class changes it, so every
     * session gets 0.
     */
    private int count = 0;
    /**
     * One bit per required parameter; the nine masks are disjoint and together add up to
     * FULL_STATE_MASK, 0x1FF.
     */
    private static final int URL_STATE_MASK = 0x01;
    private static final int PLAYER_STATE_MASK = 0x02;
    private static final int START_PLAY_STATE_MASK = 0x04;
    private static final int FIRST_FRAME_STATE_MASK = 0x08;
    private static final int BITRATE_STATE_MASK = 0x10;
    private static final int FRAME_RATE_STATE_MASK = 0x20;
    private static final int CODEC_STATE_MASK = 0x40;
    private static final int WIDTH_STATE_MASK = 0x80;
    private static final int HEIGHT_STATE_MASK = 0x100;
    private static final int FULL_STATE_MASK = 0x1FF;

    /**
     * Bitwise union of the masks recorded for the current session, reset to 0 whenever setVideoUrl
     * starts a new one.
     */
    private int mParamState = 0;
    public UvMOSScore uvMOSScore;
    public boolean isFirstFrame = false;
    public boolean isUpResult = false;

    /**
     * 获取播放器参数
     * @return
     */
    public synchronized PlayerParams getPlayerParams() {
        return mVideoParams;
    }

    /**
     * 设置视频地址
     * @param url
     */
    public synchronized void setVideoUrl(String url) {
        Log.d(TAG, "setVideoUrl, url=" + url);
        // A new session starts when the URL is empty, when none exists, or when it differs from
        // the tracked one; repeating the same URL keeps all recorded values and state bits.
        if (Utils.isStringEmpty(url) || mVideoParams == null
                || !url.equals(mVideoParams.getVideoUrl())) {
            // The pending stall and the bits are cleared first, so an empty URL leaves the tracker
            // idle with nothing carried over.
            mVideoParams = null;
            mTempStallingRecord = null;
            mParamState = 0;
            if (!Utils.isStringEmpty(url)) {
                mVideoParams = new PlayerParams();
                mVideoParams.setPlayerID(count);
                mVideoParams.setVideoUrl(url);
                setStateMask(URL_STATE_MASK);
            }
        }
    }

    /**
     * 记录使用的播放器类型
     * @param playerName
     */
    public synchronized void setPlayerName(String playerName) {
        Log.d(TAG, "1 setPlayerName type = " + playerName);
        // Null, empty or repeated names are ignored, so the bit is set and a resubmission can
        // happen only on a real change.
        if (mVideoParams == null || Utils.isStringEmpty(playerName)
                || playerName.equals(mVideoParams.getPlayerName())) {
            return;
        }
        Log.d(TAG, "2 setPlayerName type = " + playerName);
        mVideoParams.setPlayerName(playerName);
        setStateMask(PLAYER_STATE_MASK);
    }

    /**
     * 播放开始时间
     */
    public synchronized void notifyStartPlay() {
        Log.d(TAG, "zz-notifyStartPlay");
        if (mVideoParams != null) {
            Log.d(TAG, "notifyStartPlay params not null");
            long curTime = System.currentTimeMillis();
                Log.d(TAG, "zz-startPlay  " + curTime);
                mVideoParams.setStartPlayTime(curTime);
                // A second call overwrites the start time and, once all bits are set, submits
                // again.
                setStateMask(START_PLAY_STATE_MASK);
        }
    }

    /**
     * 播放首帧时间
     */
    public synchronized void notifyFirstFrame() {
        Log.d(TAG, "zz-notifyFirstFrame");
        if (mVideoParams != null) {
            long curTime = System.currentTimeMillis();

                Log.d(TAG, "zz-firstFrame " + curTime);
                mVideoParams.setFirstFrameTime(curTime + 100); //首帧延时添加100D因子
                setStateMask(FIRST_FRAME_STATE_MASK);
        }
    }

    /**
     * 记录卡顿开始
     */
    public synchronized void notifyStallingStart() {
        if (mVideoParams != null) {
            // Both times start at now, so the record has zero duration until it is resumed. It is
            // appended at once, and change mode 1 marks an open stall. Nothing is submitted here.
            mTempStallingRecord = new PlayerParams.StallingTime();
            mTempStallingRecord.setStallingHappenTime(System.currentTimeMillis());
            mTempStallingRecord.setStallingRestoreTime(System.currentTimeMillis());
            mVideoParams.addStallingRecord(mTempStallingRecord);
            mVideoParams.setParamsChangeMode(1);
        }
    }

    /**
     * 记录卡顿恢复
     */
    public synchronized void notifyStallingResume() {
        if (mVideoParams != null) {
            // Only a stall opened by notifyStallingStart is closed; without one, or after it was
            // already closed, the call does nothing.
            if (mTempStallingRecord != null && mTempStallingRecord.getStallingHappenTime() > 0) {
                mTempStallingRecord.setStallingRestoreTime(System.currentTimeMillis());
                List<PlayerParams.StallingTime> stallingTimeList = mVideoParams.getStallingRecordList();
                // Writes the pending record back into the last slot of the list, which is where
                // notifyStallingStart appended it.
                stallingTimeList.set(stallingTimeList.size() - 1, mTempStallingRecord);
                // update params change mode
                mVideoParams.setParamsChangeMode(2);
                // Clearing the pending record stops a second resume from closing the same stall
                // twice.
                mTempStallingRecord = null;
                // 参数齐全时触发结果上报
                if (mParamState == FULL_STATE_MASK) {
                    notifyPlayerParamsChanged();
                }
            }
        }
    }

    /**
     * 播放停止时间
     */
    public synchronized void notifyStopPlay() {
        Log.d(TAG, "notifyStopPlay");
        if (mVideoParams != null) {
            Log.d(TAG, "notifyStopPlay params not null");
            mVideoParams.setStopPlayTime(System.currentTimeMillis());
            // Sets all bits at once, so stopping submits the params even if some values were never
            // reported.
            setStateMask(FULL_STATE_MASK);
        }
    }

    /**
     * 记录视频码率值
     * @param videobitrate
     */
    public synchronized void setVideoBitrate(long videobitrate) {
        Log.d(TAG, "setVideoBitrate videobitrate = " + videobitrate);
        // Non-positive or unchanged bitrates are dropped; frame rate and throughput below follow
        // the same rule.
        if (mVideoParams == null || videobitrate <= 0 ||  mVideoParams.getVideoBitrate() == videobitrate) {
            return;
        }
        mVideoParams.setVideoBitrate(videobitrate);
        setStateMask(BITRATE_STATE_MASK);
    }

    /**
     * 记录视频编码类型
     * @param codecType
     */
    public synchronized void setVideoCodecType(String codecType) {
        Log.d(TAG, "setVideoCodecType type = " + codecType);
        if (mVideoParams == null || Utils.isStringEmpty(codecType) || codecType.equals(mVideoParams.getCodecType())) {
            return;
        }
        mVideoParams.setCodecType(codecType);
        setStateMask(CODEC_STATE_MASK);
    }

    /**
     * 记录视频帧率
     * @param framerate
     */
    public synchronized void setVideoFrameRate(int framerate) {
        Log.d(TAG, "1 setVideoFrameRate, framerate=" + framerate);
        if (mVideoParams == null || framerate <= 0 ||  framerate == mVideoParams.getFrameRate()) {
            return;
        }
        Log.d(TAG, "2 setVideoFrameRate, framerate=" + framerate);
        mVideoParams.setFrameRate(framerate);
        setStateMask(FRAME_RATE_STATE_MASK);
    }

    /**
     * 记录视频宽高
     * @param with
     * @param height
     */
    public synchronized void setVideoWidthAndHeight(int with, int height) {
        if (mVideoParams == null || with <= 0 || height <= 0) {
            return;
        }

        // Width and height are compared and stored as a pair, and both bits are set together. For
        // example, 1280x720 after 1280x720 is ignored, but 1280x720 after 1920x1080 sets 0x180.
        if(with == mVideoParams.getVideoWith() && height == mVideoParams.getVideoHeight())
            return;

        Log.d(TAG, "setVideoWidthAndHeight width = " + with + " , height = " + height);
        mVideoParams.setVideoWith(with);
        mVideoParams.setVideoHeight(height);
        setStateMask(WIDTH_STATE_MASK | HEIGHT_STATE_MASK);
    }

    /**
     * 记录视频吞吐量
     * @param throughput
     */
    public synchronized void setVideoThroughput(long throughput) {
        Log.d(TAG, "1 setVideoThroughput, throughput=" + throughput);
        if (mVideoParams == null || throughput <= 0 || throughput == mVideoParams.getThroughput()) {
            return;
        }
        Log.d(TAG, "2 setVideoThroughput = " + throughput);
        mVideoParams.setThroughput(throughput);
        // Throughput has no state bit, so it never completes the set; it only resubmits a session
        // that is already full.
        if (mParamState == FULL_STATE_MASK) {
            notifyPlayerParamsChanged();
        }
    }

    /**
     * Called only from synchronized methods. The test is equality after OR-ing, so every call made
     * after all nine bits are set submits again. For example, URL through codec give 0x7F, and
     * width/height then add 0x180 to reach 0x1FF and submit.
     */
    private void setStateMask(int mask) {
        mParamState |= mask;
        Log.d(TAG, "mask=" + mask + ", mParamState=" + mParamState);
        if (mParamState == FULL_STATE_MASK) {
            notifyPlayerParamsChanged();
        }
    }

    private synchronized void notifyPlayerParamsChanged() {
        Log.d(TAG, "do notifyPlayerParamsChanged.");
        // Hands the current session object itself to the manager; no copy is made here.
        UvmosManager.getInstance().addUvmosParam(mVideoParams);
    }

    /**
     * The stall opened by notifyStallingStart and not yet resumed; null otherwise, and cleared
     * with each new session.
     */
    private PlayerParams.StallingTime mTempStallingRecord;
}
