/*
 * Shows a Camera preview on a SurfaceView and records it to MP4 files with MediaRecorder. Call
 * prepare() first: it registers a surface callback that opens the camera when the surface is
 * created and closes it when the surface is destroyed. startRecord() unlocks the camera and hands
 * it to a new MediaRecorder; stopRecord() tears the recorder down and relocks the camera so the
 * preview can continue. release() unregisters the callback, stops any recording and closes the
 * camera. These methods share mCamera, mMediaRecorder and mRecording, and opening the camera reads
 * the facing and orientation set beforehand.
 */
package com.huawei.it.xinsheng.lib.publics.app.smallvideo.util;

import android.hardware.Camera;
import android.media.CamcorderProfile;
import android.media.MediaRecorder;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.huawei.it.xinsheng.lib.publics.publics.config.XsFilePathConfig;
import com.huawei.uvmos.util.RandomUtil;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * @className VideoRecorder
 */
public class VideoRecorder {

    public static final int ORIENTATION_PORTRAIT = 1;
    public static final int ORIENTATION_LANDSCAPE = 2;
    public static final int CAMERA_FACING_BACK = 0;
    public static final int CAMERA_FACING_FRONT = 1;

    private SurfaceView mSurfaceView;
    private SurfaceHolder mSurfaceHolder;
    private Camera mCamera;

    /**
     * Orientation and facing take effect only when the camera is next opened, through openCamera
     * and setCameraParams.
     */
    private int mOrientation = ORIENTATION_PORTRAIT;
    private int mCameraFacing = CAMERA_FACING_BACK;

    /**
     * Both stay zero until setCameraParams finds a supported preview size; startRecord sets a
     * video size only when both are non-zero.
     */
    private int mPreviewWidth;
    private int mPreviewHeight;

    private long mRecordStartTime = 0;
    private long mRecordEndTime = 0;
    private boolean mRecording = false;

    private MediaRecorder mMediaRecorder;

    private File mVideoFilesDir;
    private File mVideoFilePath;

    public VideoRecorder(SurfaceView surfaceView) {
        mSurfaceView = surfaceView;
        mSurfaceHolder = surfaceView.getHolder();
        mVideoFilesDir = new File(XsFilePathConfig.getSmallVideoSavePath(surfaceView.getContext()));
    }

    public void setDisplayOrientation(int orientation) {
        if (orientation == ORIENTATION_LANDSCAPE
                || orientation == ORIENTATION_PORTRAIT) {
            this.mOrientation = orientation;
        }
    }

    public void setCameraFacing(int cameraFacing) {
        if (cameraFacing == CAMERA_FACING_BACK
                || cameraFacing == CAMERA_FACING_FRONT) {
            this.mCameraFacing = cameraFacing;
        }
    }

    public void setVideoFilesDir(File filesDir) {
        if (filesDir != null) {
            if (!filesDir.exists()) filesDir.mkdirs();
            mVideoFilesDir = filesDir;
        }
    }

    public File getVideoFilesDir() {
        return mVideoFilesDir;
    }

    /**
     * The path is created once per instance and then reused, so later recordings on the same
     * recorder target the same file. The name is "video_", then a value from
     * RandomUtil.nextInt(10), then the current time formatted to the millisecond, then ".mp4".
     */
    private File getOrCreateVideoFilePath() {
        if (mVideoFilePath != null) {
            return mVideoFilePath;
        }
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmssSSS");
        mVideoFilePath = new File(mVideoFilesDir,
                "video_" + RandomUtil.nextInt(10) + sdf.format(new Date()) + ".mp4");
        return mVideoFilePath;
    }

    public File getVideoFilePath() {
        return mVideoFilePath;
    }

    /**
     * startRecord zeroes both times and sets them equal once recording begins. So this returns 0
     * during a recording and after a failed start, and the elapsed milliseconds once stopRecord
     * stamps the end time.
     */
    public long getLastRecordDuration() {
        return mRecordEndTime - mRecordStartTime;
    }

    /**
     * 准备录制
     */
    public void prepare() {
        //noinspection deprecation
        mSurfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        mSurfaceHolder.setKeepScreenOn(true);
        mSurfaceHolder.addCallback(mCallback);
    }

    /**
     * 释放
     */
    public void release() {
        mSurfaceHolder.removeCallback(mCallback);
        if (mRecording) {
            stopRecord();
        }
        closeCamera();
    }

    public void switchCamera() {
        // Ignored while recording, because the MediaRecorder holds the unlocked camera, and before
        // any camera is open. Otherwise it flips the facing and reopens, and openCamera closes the
        // current camera first.
        if (mCamera == null || mRecording) return;

        if (mCameraFacing == CAMERA_FACING_BACK) {
            mCameraFacing = CAMERA_FACING_FRONT;
        } else {
            mCameraFacing = CAMERA_FACING_BACK;
        }
        openCamera();
    }

    private SurfaceHolder.Callback mCallback = new SurfaceHolder.Callback() {
        @Override
        public void surfaceCreated(SurfaceHolder holder) {
            openCamera();
        }

        @Override
        public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        }

        @Override
        public void surfaceDestroyed(SurfaceHolder holder) {
            closeCamera();
        }
    };

    private void openCamera() {
        if (mCamera != null) {
            closeCamera();
        }
        // The facing constant is passed directly as the camera id, 0 or 1. An IOException from
        // setPreviewDisplay skips parameter setup and preview start but leaves the camera open.
        mCamera = Camera.open(mCameraFacing);
        try {
            mCamera.setPreviewDisplay(mSurfaceHolder);
            setCameraParams();
            mCamera.startPreview();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private void closeCamera() {
        if (mCamera != null) {
            mCamera.setPreviewCallback(null);
            mCamera.stopPreview();
            mCamera.release();
            mCamera = null;
        }
    }

    /**
     * 开始录制
     */
    public void startRecord() {
        if (mSurfaceHolder == null || mRecording) {
            return;
        }
        mRecordStartTime = 0;
        mRecordEndTime = 0;

        if (mCamera != null) {
            try {
                // The camera must be unlocked before MediaRecorder.setCamera can use it. It is
                // relocked in stopRecord, or in the failure path below.
                mCamera.unlock();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        try {
            mMediaRecorder = new MediaRecorder();
            mMediaRecorder.reset();
            mMediaRecorder.setCamera(mCamera);
            mMediaRecorder.setOnErrorListener(mOnErrorListener);
            mMediaRecorder.setPreviewDisplay(mSurfaceHolder.getSurface());

            // MediaRecorder requires this order: sources, then output format, then encoders and
            // sizes, then output file, then prepare and start. Changing the order makes these
            // calls throw.
            mMediaRecorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);
            mMediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);

            mMediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            mMediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            mMediaRecorder.setVideoEncoder(MediaRecorder.VideoEncoder.H264);

            if (mPreviewWidth != 0 && mPreviewHeight != 0) {
                mMediaRecorder.setVideoSize(mPreviewWidth, mPreviewHeight);
            }
            // Video bitrate is capped at 2 * 1024 * 1024 = 2,097,152 bps. A 480P profile below
            // that keeps its own rate, and the profile's frame rate is used either way.
            mMediaRecorder.setAudioEncodingBitRate(44100);//44.1K
            CamcorderProfile profile = CamcorderProfile.get(CamcorderProfile.QUALITY_480P);
            if (profile.videoBitRate > 2 * 1024 * 1024) {
                mMediaRecorder.setVideoEncodingBitRate(2 * 1024 * 1024);//2M
            } else {
                mMediaRecorder.setVideoEncodingBitRate(profile.videoBitRate);
            }
            mMediaRecorder.setVideoFrameRate(profile.videoFrameRate);

            mMediaRecorder.setOutputFile(getOrCreateVideoFilePath().getAbsolutePath());
            // The hint is 90 degrees whatever mOrientation is set to.
            mMediaRecorder.setOrientationHint(90);

            mMediaRecorder.prepare();
            mMediaRecorder.start();

            mRecordStartTime = System.currentTimeMillis();
            mRecordEndTime = mRecordStartTime;
            mRecording = true;
        } catch (Exception e) {
            // On any failure the recorder is released and the camera is relocked so the preview
            // keeps it. mRecording stays false and both times stay 0.
            e.printStackTrace();
            if (mMediaRecorder != null) {
                mMediaRecorder.release();
                mMediaRecorder = null;
            }
            if (mCamera != null) {
                try {
                    mCamera.lock();
                } catch (Exception e2) {
                    e2.printStackTrace();
                }
            }
        }
    }

    /**
     * Resets the recorder on error. stopRecord removes this listener before stopping and catches
     * any exception that stop() then throws.
     */
    private MediaRecorder.OnErrorListener mOnErrorListener = new MediaRecorder.OnErrorListener() {
        @Override
        public void onError(MediaRecorder mr, int what, int extra) {
            if (mr != null) {
                mr.reset();
            }
        }
    };

    /**
     * 停止录制
     */
    public void stopRecord() {
        if (mMediaRecorder != null) {
            // The end time is stamped before stop(), so the duration excludes teardown. stop() can
            // throw, for example when no data has been recorded yet; catching it lets reset,
            // release and the camera relock still run.
            mRecordEndTime = System.currentTimeMillis();
            mMediaRecorder.setOnErrorListener(null);
            mMediaRecorder.setPreviewDisplay(null);
            try {
                mMediaRecorder.stop();
            } catch (Exception e) {
                e.printStackTrace();
            }
            mMediaRecorder.reset();
            mMediaRecorder.release();
            mMediaRecorder = null;
        }
        if (mCamera != null) {
            try {
                mCamera.lock();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        mRecording = false;
    }

    private void setCameraParams() {
        if (mCamera == null) return;
        Camera.Parameters cameraParameters = mCamera.getParameters();
        if (mOrientation == ORIENTATION_LANDSCAPE) {
            cameraParameters.set("orientation", "landscape");
            mCamera.setDisplayOrientation(0);
        } else {
            cameraParameters.set("orientation", "portrait");
            mCamera.setDisplayOrientation(90);
        }

        // The longer edge goes first, so the target ratio is at least 1 and matches
        // width-over-height camera sizes in either screen orientation.
        int w = mSurfaceView.getWidth();
        int h = mSurfaceView.getHeight();
        int maxEdge = Math.max(w, h);
        int minEdge = Math.min(w, h);
        Camera.Size previewSize = getOptimalPreviewSize(cameraParameters.getSupportedPreviewSizes(),
                maxEdge, minEdge);
        if (previewSize != null) {
            mPreviewWidth = previewSize.width;
            mPreviewHeight = previewSize.height;
            cameraParameters.setPreviewSize(previewSize.width, previewSize.height);
        }

        cameraParameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO);

        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            cameraParameters.setRecordingHint(true);
        }

        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1 &&
                cameraParameters.isVideoStabilizationSupported()) {
            cameraParameters.setVideoStabilization(true);
        }

        try {
            mCamera.setParameters(cameraParameters);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Among the sizes within 0.1 of the target width/height ratio, this picks the one whose height
     * is closest to h. A 1080x1920 surface gives a target of 1.78 and height 1080, so 1920x1080
     * (diff 0) beats 1280x720. If no size matches the ratio, the second loop ignores ratio and
     * takes the closest height. On equal differences the earlier size wins.
     */
    private Camera.Size getOptimalPreviewSize(List<Camera.Size> sizes, int w, int h) {
        final double ASPECT_TOLERANCE = 0.1;
        // If the surface has no size yet and h is 0, the ratio is infinite or NaN. Either way the
        // result is the size whose height is closest to 0, which is the smallest.
        double targetRatio = w * 1.0 / h;

        if (sizes == null) {
            return null;
        }

        Camera.Size optimalSize = null;
        double minDiff = Double.MAX_VALUE;

        int targetHeight = h;

        for (Camera.Size size : sizes) {
            double r1 = size.width * 1.0 / size.height;
            if (Math.abs(r1 - targetRatio) > ASPECT_TOLERANCE) {
                continue;
            }
            if (Math.abs(size.height - targetHeight) < minDiff) {
                optimalSize = size;
                minDiff = Math.abs(size.height - targetHeight);
            }
        }

        if (optimalSize == null) {
            minDiff = Double.MAX_VALUE;
            for (Camera.Size size : sizes) {
                if (Math.abs(size.height - targetHeight) < minDiff) {
                    optimalSize = size;
                    minDiff = Math.abs(size.height - targetHeight);
                }
            }
        }

        return optimalSize;
    }
}
