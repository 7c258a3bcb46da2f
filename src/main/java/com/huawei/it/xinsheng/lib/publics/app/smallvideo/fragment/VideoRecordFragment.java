/*
 * Drives video recording from the RecordButton's start, finish and idle callbacks through
 * VideoRecorder, with a countdown capped at MAX_RECORD_TIME. A long enough clip opens
 * VideoPlayFragment with the recorded file and its directory. The recorder is prepared on each
 * resume and released on each pause, and delayed runnables are removed on pause. mCanStartRecord
 * blocks a new recording from the moment one starts until 750 ms after the button reports idle.
 * Clips shorter than MIN_RECORD_TIME are deleted with a toast instead of being previewed.
 */
package com.huawei.it.xinsheng.lib.publics.app.smallvideo.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.app.smallvideo.util.VideoRecorder;
import com.huawei.it.xinsheng.lib.publics.app.smallvideo.view.CountDownTextView;
import com.huawei.it.xinsheng.lib.publics.app.smallvideo.view.RecordButton;

import java.io.File;

import z.td.component.manager.toast.ToastEngine;

public class VideoRecordFragment extends BaseFragment implements View.OnClickListener {
    public static final String TAG = VideoRecordFragment.class.getSimpleName();
    /**
     * 10000 ms, passed both to the button as its maximum and to the countdown.
     */
    private static final int MAX_RECORD_TIME = 10 * 1000;
    /**
     * Clips under 1500 ms are discarded in onRecordIdle.
     */
    private static final int MIN_RECORD_TIME = 1500;
    private View mOperationLayout;
    private ImageView mSwitchCamera;
    private CountDownTextView mCountDownText;
    private RecordButton mRecordButton;
    private TextView mHintText;

    private VideoRecorder mVideoRecorder;

    /**
     * Cleared when a recording starts and set again by mStartNextRecordDelayRunnable or onResume.
     * Start events while it is false are ignored.
     */
    private boolean mCanStartRecord = true;

    private RecordButton.OnRecordListener mOnRecordListener = new RecordButton.OnRecordListener() {
        @Override
        public void onRecordStart() {
            if (mCanStartRecord) {
                mCanStartRecord = false;
                mRecordButton.setRecordDisabled(true);
                mVideoRecorder.startRecord();
                // The hint hides after 200 ms while the countdown fades in and the camera switch
                // fades out over the same 200 ms. Switching cameras is disabled during recording.
                mHintText.postDelayed(mHideHintTextRunnable, 200);
                mCountDownText.setVisibility(View.VISIBLE);
                mCountDownText.startAnimation(getAlphaAnimation(0, 1, 200));
                mCountDownText.start(MAX_RECORD_TIME, 1000);
                mSwitchCamera.setEnabled(false);
                mSwitchCamera.startAnimation(getAlphaAnimation(1, 0, 200));
            }
        }

        @Override
        public void onRecordFinish() {
            mVideoRecorder.stopRecord();
            mCountDownText.stop();
            mCountDownText.startAnimation(getAlphaAnimation(1, 0, 200));
        }

        @Override
        public void onRecordIdle() {
            // The re-enable runnable is posted before the duration check, so it is scheduled on
            // both branches. If the play screen opens, onPause removes it and onResume resets the
            // same state.
            mRecordButton.postDelayed(mStartNextRecordDelayRunnable, 750);

            // Example: a 1200 ms clip is below 1500, so its file is deleted and the user stays on
            // this screen.
            if (mVideoRecorder.getLastRecordDuration() < MIN_RECORD_TIME) {
                ToastEngine.$(getResources().getString(R.string.recording_time_too_short));
                File videoFile = mVideoRecorder.getVideoFilePath();
                if (videoFile != null && videoFile.exists()) {
                    videoFile.delete();
                }
            } else {
                startFragment(VideoPlayFragment.TAG);
            }
        }
    };

    private Runnable mHideHintTextRunnable = new Runnable() {
        @Override
        public void run() {
            mHintText.setVisibility(View.GONE);
        }
    };

    private Runnable mStartNextRecordDelayRunnable = new Runnable() {
        @Override
        public void run() {
            mCanStartRecord = true;
            mRecordButton.setRecordDisabled(false);
            mSwitchCamera.clearAnimation();
            mSwitchCamera.setEnabled(true);
        }
    };

    @Override
    protected View initContentView(Bundle savedInstanceState) {
        return inflate(R.layout.fragment_video_record);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // operate layout
        mOperationLayout = view.findViewById(R.id.rl_operation_layout);

        // video view
        mVideoRecorder = new VideoRecorder((SurfaceView) view.findViewById(R.id.surface_view));

        mHintText = (TextView) view.findViewById(R.id.tv_hint);

        // switch camera
        mSwitchCamera = (ImageView) view.findViewById(R.id.iv_switch_camera);

        // count down text
        mCountDownText = (CountDownTextView) view.findViewById(R.id.cd_count_down);

        // record button
        mRecordButton = (RecordButton) view.findViewById(R.id.rb_record_button);
        mRecordButton.setOnRecordListener(mOnRecordListener);
        mRecordButton.setMaxDuration(MAX_RECORD_TIME);

        // cancel
        view.findViewById(R.id.iv_cancel).setOnClickListener(this);
        // play
        view.findViewById(R.id.iv_play_list).setOnClickListener(this);

        mSwitchCamera.setOnClickListener(this);

        // The operation controls stay invisible and disabled for 600 ms after the view is created,
        // then fade in over 500 ms.
        mOperationLayout.setEnabled(false);
        mOperationLayout.setVisibility(View.INVISIBLE);
        mOperationLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                mOperationLayout.setVisibility(View.VISIBLE);
                mOperationLayout.setEnabled(true);
                AlphaAnimation animation = new AlphaAnimation(0, 1);
                animation.setDuration(500);
                mOperationLayout.startAnimation(animation);
                mOperationLayout.requestLayout();
            }
        }, 600);

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_cancel) {
            // Goes through the activity's back press rather than finishing the activity directly.
            getActivity().onBackPressed();
        } else if (id == R.id.iv_play_list) {
            startFragment(VideoListFragment.TAG);
        } else if (id == R.id.iv_switch_camera) {
            mVideoRecorder.switchCamera();
        }
    }

    /**
     * Writes the argument keys that VideoPlayFragment reads in onViewCreated. The values are
     * whatever the recorder reports as its current file and directory.
     */
    private void startFragment(String toFragment) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("key_video_file_path", mVideoRecorder.getVideoFilePath());
        bundle.putSerializable("key_video_file_dir", mVideoRecorder.getVideoFilesDir());
        startFragment(toFragment, bundle);
    }

    private Animation getAlphaAnimation(float fromAlpha, float toAlpha, int duration) {
        AlphaAnimation animation = new AlphaAnimation(fromAlpha, toAlpha);
        animation.setDuration(duration);
        // fillAfter keeps the end alpha, so the camera switch stays faded out until clearAnimation
        // runs in the delayed runnable or in onResume.
        animation.setFillAfter(true);
        return animation;
    }

    @Override
    public void onResume() {
        super.onResume();
        mCanStartRecord = true;
        mRecordButton.setRecordDisabled(false);
        // Each resume prepares the recorder again because onPause releases it.
        mVideoRecorder.prepare();
        mSwitchCamera.clearAnimation();
        mSwitchCamera.setEnabled(true);
        mCountDownText.clearAnimation();
        mCountDownText.setVisibility(View.GONE);
        mHintText.setVisibility(View.VISIBLE);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pending runnables are removed so they cannot change views or flags after pause. onResume
        // restores the same state itself.
        mHintText.removeCallbacks(mHideHintTextRunnable);
        mRecordButton.removeCallbacks(mStartNextRecordDelayRunnable);
        mVideoRecorder.release();
    }

    @Override
    public boolean handleBackPressed() {
        getActivity().setResult(Activity.RESULT_CANCELED);
        getActivity().finish();
        return true;
    }
}
