/*
 * Builds the recorder screen in code: a full-screen SurfaceView handed to VideoRecorder, a close
 * icon, a camera switch and a bottom bar with the RecordButton. The button's listener drives
 * recording: start locks the controls and starts the recorder, finish stops it, and idle unlocks
 * them and either drops the clip or passes it on. The recorder is prepared in onResume and
 * released in onPause, so it is held only while the fragment is in front. mIsFrontCamera follows
 * each switch and is passed to the next step.
 */
package com.huawei.it.xinsheng.lib.publics.app.smallvideo.fragment;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.app.smallvideo.util.Constants;
import com.huawei.it.xinsheng.lib.publics.app.smallvideo.util.VideoRecorder;
import com.huawei.it.xinsheng.lib.publics.app.smallvideo.util.VideoUtils;
import com.huawei.it.xinsheng.lib.publics.app.smallvideo.view.RecordButton;

import java.io.File;

import z.td.component.manager.toast.ToastEngine;

/**
 * First step of SmallVideoActivity: camera preview with a press-and-hold record button
 * (1.5 s to 10 s) and a camera switch. A long enough clip opens VideoPlayFragmentKt with the
 * video file, the path of its cover picture and the height of the bottom bar; a short one is
 * deleted. Recording runs on the platform camera and MediaRecorder through VideoRecorder.
 */
public class MediaRecorderFragment extends BaseFragment implements View.OnClickListener {
    public static final String TAG = MediaRecorderFragment.class.getSimpleName();

    /**
     * Given to the RecordButton as its longest press, in milliseconds.
     */
    private static final int MAX_RECORD_TIME = 10 * 1000;
    /**
     * Clips shorter than this many milliseconds are rejected in onRecordIdle.
     */
    private static final int MIN_RECORD_TIME = 1500;
    private static final int BOTTOM_LAYOUT_HEIGHT_DP = 160;
    private static final int RECORD_BUTTON_SIZE_DP = 90;
    private static final int ICON_SIZE_DP = 44;

    private VideoRecorder mVideoRecorder;
    private RecordButton mRecordButton;
    private ImageView mCancel;
    private TextView mSwitchCamera;
    private View mBottomLayout;
    /**
     * Blocks a second start until the button is idle again or the fragment resumes.
     */
    private boolean mCanStartRecord = true;
    /**
     * Flipped on each switch here and sent on, so the next step knows which camera was last
     * chosen.
     */
    private boolean mIsFrontCamera;

    public static MediaRecorderFragment newMediaRecorderFragment() {
        return new MediaRecorderFragment();
    }

    private final RecordButton.OnRecordListener mOnRecordListener = new RecordButton.OnRecordListener() {
        @Override
        public void onRecordStart() {
            if (mCanStartRecord) {
                mCanStartRecord = false;
                // Switching camera or leaving is disabled while recording, so the camera cannot
                // change mid-record.
                mRecordButton.setRecordDisabled(true);
                mSwitchCamera.setEnabled(false);
                mCancel.setEnabled(false);
                mVideoRecorder.startRecord();
            }
        }

        @Override
        public void onRecordFinish() {
            // Stopping is left to the recorder; the result is checked once the button reports
            // idle.
            mVideoRecorder.stopRecord();
        }

        @Override
        public void onRecordIdle() {
            // Controls come back whatever the outcome, so a rejected clip can be recorded again at
            // once.
            mCanStartRecord = true;
            mRecordButton.setRecordDisabled(false);
            mSwitchCamera.setEnabled(true);
            mCancel.setEnabled(true);
            File videoFile = mVideoRecorder.getVideoFilePath();
            // A clip is rejected when it is too short or its file is missing; e.g. 1200 ms is
            // below 1500 and is rejected.
            if (mVideoRecorder.getLastRecordDuration() < MIN_RECORD_TIME || videoFile == null || !videoFile.exists()) {
                ToastEngine.$(getResources().getString(R.string.recording_time_too_short));
                // Only an existing file is deleted, so a null or missing file is skipped.
                if (videoFile != null && videoFile.exists()) {
                    videoFile.delete();
                }
            } else {
                gotoVideoPlayFragment(videoFile);
            }
        }
    };

    @Override
    protected View initContentView(Bundle savedInstanceState) {
        FrameLayout root = new FrameLayout(getActivity());
        root.setBackgroundColor(Color.BLACK);

        SurfaceView surfaceView = new SurfaceView(getActivity());
        root.addView(surfaceView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // The recorder draws its preview into this surface.
        mVideoRecorder = new VideoRecorder(surfaceView);

        mCancel = new ImageView(getActivity());
        mCancel.setImageResource(R.drawable.icon_common_close);
        mCancel.setScaleType(ImageView.ScaleType.CENTER);
        mCancel.setOnClickListener(this);
        FrameLayout.LayoutParams cancelParams = new FrameLayout.LayoutParams(dp2px(ICON_SIZE_DP), dp2px(ICON_SIZE_DP), Gravity.TOP | Gravity.START);
        cancelParams.setMargins(dp2px(8), dp2px(8), dp2px(8), dp2px(8));
        root.addView(mCancel, cancelParams);

        FrameLayout bottomLayout = new FrameLayout(getActivity());
        mBottomLayout = bottomLayout;
        // Bottom bar pinned to the bottom; its laid-out height is passed on to the next step.
        root.addView(bottomLayout, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp2px(BOTTOM_LAYOUT_HEIGHT_DP), Gravity.BOTTOM));

        mRecordButton = new RecordButton(getActivity());
        mRecordButton.setOnRecordListener(mOnRecordListener);
        // The button ends a press at this limit.
        mRecordButton.setMaxDuration(MAX_RECORD_TIME);
        bottomLayout.addView(mRecordButton, new FrameLayout.LayoutParams(dp2px(RECORD_BUTTON_SIZE_DP), dp2px(RECORD_BUTTON_SIZE_DP), Gravity.CENTER));

        // Switching between the back (0) and front (1) camera; the same id is passed on in
        // Constants.KEY_IS_FRONT_CAMERA when the play step comes back here.
        mSwitchCamera = new TextView(getActivity());
        mSwitchCamera.setText("\u21c4");
        mSwitchCamera.setTextColor(Color.WHITE);
        mSwitchCamera.setTextSize(24);
        mSwitchCamera.setGravity(Gravity.CENTER);
        mSwitchCamera.setOnClickListener(this);
        FrameLayout.LayoutParams switchParams = new FrameLayout.LayoutParams(dp2px(ICON_SIZE_DP), dp2px(ICON_SIZE_DP), Gravity.TOP | Gravity.END);
        switchParams.setMargins(dp2px(8), dp2px(8), dp2px(8), dp2px(8));
        root.addView(mSwitchCamera, switchParams);

        Bundle args = getArguments();
        // Without arguments or the flag, the recorder keeps its default camera.
        if (args != null && args.getBoolean(Constants.KEY_IS_FRONT_CAMERA, false)) {
            mVideoRecorder.setCameraFacing(VideoRecorder.CAMERA_FACING_FRONT);
            mIsFrontCamera = true;
        }
        return root;
    }

    /**
     * Rounds dp to pixels, e.g. density 2.625 gives 44 * 2.625 + 0.5 = 116 px.
     */
    private int dp2px(int dp) {
        return (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
    }

    @Override
    public void onClick(View v) {
        // The close icon leaves the recorder the same way Back does.
        if (v == mCancel) {
            handleBackPressed();
        } else if (v == mSwitchCamera) {
            mVideoRecorder.switchCamera();
            mIsFrontCamera = !mIsFrontCamera;
        }
    }

    private void gotoVideoPlayFragment(File videoFile) {
        Bundle bundle = new Bundle();
        bundle.putSerializable(Constants.KEY_VIDEO_FILE_PATH, videoFile);
        bundle.putSerializable(Constants.KEY_VIDEO_FILE_DIR, mVideoRecorder.getVideoFilesDir());
        bundle.putSerializable(Constants.KEY_VIDEO_CAPTURE_FILE_PATH, VideoUtils.getCapturePathFromVideoPath(videoFile));
        // Read when the clip is done, so the bar has a real measured height.
        bundle.putInt(Constants.KEY_BOTTOM_LAYOUT_HEIGHT, mBottomLayout.getHeight());
        bundle.putBoolean(Constants.KEY_IS_FRONT_CAMERA, mIsFrontCamera);
        startFragment(VideoPlayFragmentKt.getTAG(), bundle);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-arms recording when the user comes back, e.g. from the play step.
        mCanStartRecord = true;
        mRecordButton.setRecordDisabled(false);
        // Paired with release in onPause, so the camera is acquired again each time the fragment
        // resumes.
        mVideoRecorder.prepare();
    }

    @Override
    public void onPause() {
        super.onPause();
        mVideoRecorder.release();
    }

    /**
     * Back leaves the recorder: the activity finishes with RESULT_CANCELED.
     */
    @Override
    public boolean handleBackPressed() {
        // When the fragment is detached there is no activity, and nothing is finished.
        Activity activity = getActivity();
        if (activity != null) {
            activity.setResult(Activity.RESULT_CANCELED);
            activity.finish();
        }
        // True tells the caller Back was handled here.
        return true;
    }
}
