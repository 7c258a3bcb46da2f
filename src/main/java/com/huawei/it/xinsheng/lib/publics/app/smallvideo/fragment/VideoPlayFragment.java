/*
 * Runs the preview step for a recorded or chosen video. It reads the video file and its directory
 * from the arguments, hosts a VideoEditor, and returns the video plus a capture image to the
 * activity. Done reuses a capture file already derived from the video path, or extracts one with
 * VideoFrameLoader behind a progress dialog. handleTuneDone then finishes with RESULT_OK only when
 * the last known network is Wi-Fi. A connectivity receiver, registered from onResume to onPause,
 * keeps the network flags current. Back cancels a pending load and deletes the video when it came
 * from VideoRecordFragment.
 */
package com.huawei.it.xinsheng.lib.publics.app.smallvideo.fragment;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.app.smallvideo.util.VideoFrameLoader;
import com.huawei.it.xinsheng.lib.publics.app.smallvideo.util.VideoUtils;
import com.huawei.it.xinsheng.lib.publics.app.smallvideo.view.VideoEditor;

import java.io.File;

import z.td.component.manager.toast.ToastEngine;

public class VideoPlayFragment extends BaseFragment implements View.OnClickListener {
    public static final String TAG = VideoPlayFragment.class.getSimpleName();
    private View mVideoOperateLayout;
    private VideoEditor mVideoEditor;
    private File mVideoFileDir;
    private File mVideoFilePath;
    private File mVideoCaptureFilePath;
    private ConnectivityManager mConnectivityManager;
    /**
     * Refreshed on each resume and on connectivity broadcasts. mIsWifi only matters while this is
     * true; the disconnected paths leave mIsWifi unchanged.
     */
    private boolean mIsNetworkConnected;
    private boolean mIsWifi;
    /**
     * Prevents registering the receiver twice or unregistering one that is not registered.
     */
    private boolean mIsRegister;
    private ProgressDialog mProgressDialog;
    /**
     * Non-null only while a frame extraction started by Done may still be running. onPause and
     * back cancel it and clear this field.
     */
    private VideoFrameLoader mVideoFrameLoader;
    private View mDone;

    /**
     * Only CONNECTIVITY_ACTION triggers a refresh, even though the filter also subscribes to the
     * two Wi-Fi actions.
     */
    private BroadcastReceiver mNetworkReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (TextUtils.equals(intent.getAction(), ConnectivityManager.CONNECTIVITY_ACTION)) {
                updateNetworkState();
            }
        }
    };

    private VideoEditor.OnVideoEditListener mOnVideoEditListener = new VideoEditor.OnVideoEditListener() {
        @Override
        public void onEditCancel() {
            mVideoEditor.hide();
            mVideoOperateLayout.setVisibility(View.VISIBLE);
        }

        @Override
        public void onEditDone() {
            mVideoEditor.hide();
            mVideoOperateLayout.setVisibility(View.VISIBLE);
        }
    };

    private VideoFrameLoader.LoadVideoFrameCallback mLoadVideoFrameCallback = new VideoFrameLoader.LoadVideoFrameCallback() {
        @Override
        public void onLoadVideoFrameStart() {
            showProgressDialog();
        }

        @Override
        public void onLoadVideoFrameComplete(File videoFile, File videoCaptureFile) {
            // Stores the extracted capture before handleTuneDone, which puts it into the result
            // intent.
            mVideoCaptureFilePath = videoCaptureFile;
            hideProgressDialog();
            handleTuneDone();
        }

        @Override
        public void onLoadVideoFrameFailure() {
            hideProgressDialog();
            // Done was disabled at click time. Re-enabling it here lets the user retry.
            mDone.setEnabled(true);
        }
    };

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mConnectivityManager = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    @Override
    protected View initContentView(Bundle savedInstanceState) {
        return inflate(R.layout.fragment_video_play);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle bundle = getArguments();
        // Requires arguments. The keys match those written by VideoRecordFragment.startFragment.
        mVideoFileDir = (File) bundle.get("key_video_file_dir");
        mVideoFilePath = (File) bundle.get("key_video_file_path");
        mVideoOperateLayout = view.findViewById(R.id.video_operate_layout);
        mVideoEditor = new VideoEditor(view.findViewById(R.id.video_edit_layout));
        mVideoEditor.setVideoFilePath(mVideoFilePath);
        view.findViewById(R.id.iv_back).setOnClickListener(this);
        view.findViewById(R.id.iv_tune).setOnClickListener(this);
        mDone = view.findViewById(R.id.iv_done);
        mDone.setOnClickListener(this);
        view.findViewById(R.id.iv_tune).setEnabled(false);

    }

    @Override
    public void onResume() {
        super.onResume();
        // The editor listener is attached on resume and detached on pause, so edit callbacks only
        // arrive while the fragment is resumed.
        mVideoEditor.setOnVideoEditListener(mOnVideoEditListener);
        mVideoEditor.onResume();
        if (!mIsRegister) {
            getActivity().registerReceiver(mNetworkReceiver, getIntentFilter());
            mIsRegister = true;
        }
        // Refreshes immediately instead of waiting for the first broadcast, so the flags are valid
        // even if Done is tapped right away.
        updateNetworkState();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mIsRegister) {
            getActivity().unregisterReceiver(mNetworkReceiver);
            mIsRegister = false;
        }
        mVideoEditor.onPause();
        mVideoEditor.setOnVideoEditListener(null);
        hideProgressDialog();
        // Leaving mid-extraction cancels the loader and re-enables Done, so coming back allows a
        // fresh attempt.
        if (mVideoFrameLoader != null) {
            mVideoFrameLoader.cancel();
            mVideoFrameLoader = null;
            mDone.setEnabled(true);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_back) {
            deleteVideoFileIfNeed();
            gotoVideoRecordFragment();
        } else if (id == R.id.iv_tune) {
            mVideoEditor.show();
            mVideoOperateLayout.setVisibility(View.GONE);
        } else if (id == R.id.iv_done) {
            // Done stays disabled until either a result finishes the activity or a failure path
            // re-enables it. This blocks a second concurrent extraction.
            mDone.setEnabled(false);
            if (checkCaptureFileExists()) {
                // An existing capture file at the path VideoUtils derives from the video is reused
                // without extracting a frame.
                mVideoCaptureFilePath = VideoUtils.getCapturePathFromVideoPath(mVideoFilePath);
                handleTuneDone();
            } else {
                mVideoFrameLoader = new VideoFrameLoader(mVideoFilePath);
                mVideoFrameLoader.start(mLoadVideoFrameCallback);
            }
        }
    }

    private boolean checkCaptureFileExists() {
        File videoCaptureFilePath = VideoUtils.getCapturePathFromVideoPath(mVideoFilePath);
        return (videoCaptureFilePath.isFile() && videoCaptureFilePath.exists());
    }

    /**
     * Deletes the video only when the arguments name VideoRecordFragment as the source. Videos
     * opened with any other tag, or with no arguments, are kept.
     */
    private void deleteVideoFileIfNeed() {
        if (mVideoFilePath != null && mVideoFilePath.exists() && mVideoFilePath.isFile()) {
            Bundle bundle = getArguments();
            if (bundle != null) {
                String fromTag = bundle.getString("key_from_fragment_tag");
                if (TextUtils.equals(fromTag, VideoRecordFragment.TAG)) {
                    mVideoFilePath.delete();
                }
            }
        }
    }

    private void gotoVideoRecordFragment() {
        // Passes no arguments, so the record screen starts without a video path.
        startFragment(VideoRecordFragment.TAG, null);
    }

    private IntentFilter getIntentFilter() {

        IntentFilter filter = new IntentFilter();

        filter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);

        filter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);

        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);

        return filter;
    }

    /**
     * Counts as connected only when a Wi-Fi or mobile network is CONNECTED and available. Any
     * other type, or no active network, sets mIsNetworkConnected to false.
     */
    private void updateNetworkState() {
        NetworkInfo activeNetworkInfo = mConnectivityManager.getActiveNetworkInfo();

        if (activeNetworkInfo != null) {

            if (activeNetworkInfo.getState() == NetworkInfo.State.CONNECTED && activeNetworkInfo.isAvailable()) {

                int netTypeWork = activeNetworkInfo.getType();

                if (netTypeWork == ConnectivityManager.TYPE_WIFI || netTypeWork == ConnectivityManager.TYPE_MOBILE) {

                    mIsWifi = (netTypeWork == ConnectivityManager.TYPE_WIFI);
                    mIsNetworkConnected = true;

                } else {
                    mIsNetworkConnected = false;
                }

            } else {
                mIsNetworkConnected = false;
            }

        } else {
            mIsNetworkConnected = false;
        }
    }

    /**
     * Uses the network state from the last refresh. With no network, or a mobile network, it
     * re-enables Done and shows a toast instead of returning a result. Only Wi-Fi delivers both
     * files and finishes the activity.
     */
    private void handleTuneDone() {
        if (!mIsNetworkConnected) {
            mDone.setEnabled(true);
            ToastEngine.$(getResources().getString(R.string.network_connection_not_available));
        } else {
            if (!mIsWifi) {
                mDone.setEnabled(true);
                ToastEngine.$(getResources().getString(R.string.not_currently_a_wifi_network));
            } else {
                Intent intent = new Intent();
                intent.putExtra("key_video_file_path", mVideoFilePath);
                intent.putExtra("key_video_capture_file_path", mVideoCaptureFilePath);
                Activity activity = getActivity();
                if (activity != null) {
                    getActivity().setResult(Activity.RESULT_OK, intent);
                    getActivity().finish();
                }
            }


        }


    }

    private void showProgressDialog() {
        // A new dialog is created on each call, and hideProgressDialog only dismisses the one most
        // recently stored.
        mProgressDialog = new ProgressDialog(getContext());
        mProgressDialog.setCancelable(false);
        mProgressDialog.setCanceledOnTouchOutside(false);
        mProgressDialog.setMessage(getResources().getString(R.string.handling));
        mProgressDialog.show();
    }

    private void hideProgressDialog() {
        if (mProgressDialog != null) {
            if (mProgressDialog.isShowing()) {
                mProgressDialog.dismiss();
            }
            mProgressDialog = null;
        }
    }

    @Override
    public boolean handleBackPressed() {
        // Back is always consumed. The editor gets it first, then an open editor is closed.
        // Otherwise the pending load is cancelled, a fresh recording is deleted, and the activity
        // finishes with RESULT_CANCELED.
        if (!mVideoEditor.handleBackPressed()) {
            if (mVideoEditor.isShowing()) {
                mVideoEditor.hide();
                mVideoOperateLayout.setVisibility(View.VISIBLE);
            } else {
                if (mVideoFrameLoader != null) {
                    mVideoFrameLoader.cancel();
                    mVideoFrameLoader = null;
                }
                deleteVideoFileIfNeed();
                getActivity().setResult(Activity.RESULT_CANCELED);
                getActivity().finish();
            }
        }
        return true;
    }
}
