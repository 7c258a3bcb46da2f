/*
 * Extracts one frame from a video on a background AsyncTask, halves its size and saves it as a
 * JPEG cover image. start stores the callback and launches the task, and the task reports start,
 * success or failure on the main thread. cancel clears the callback and cancels the task, so a
 * cancelled run reports nothing more. Every callback is read from the shared mCallback field, so
 * it is the latest callback passed to start that receives the results.
 */
package com.huawei.it.xinsheng.lib.publics.app.smallvideo.util;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.support.annotation.NonNull;

import java.io.File;

/**
 * 获取视频封面所用对象，只能获取一次其中一个封面；
 * 生成新的视频封面前，需要调用 {@link #cancel()}
 */
public class VideoFrameLoader {
    private final File mVideoPath;
    private GetFrameTask mTask;
    private LoadVideoFrameCallback mCallback;

    public VideoFrameLoader(@NonNull File videoPath) {
        this.mVideoPath = videoPath;
    }

    /**
     * 取消获取封面
     */
    public void cancel() {
        mCallback = null;
        if (mTask != null) {
            mTask.cancel(true);
            mTask = null;
        }
    }

    /**
     * 开始获取封面
     */
    public void start(LoadVideoFrameCallback callback) {
        // A null callback starts nothing. Starting again without cancel replaces mTask and
        // mCallback, so an earlier task still running reports to the new callback.
        if (callback != null) {
            mCallback = callback;
            mTask = new GetFrameTask();
            mTask.execute();
        }
    }

    private class GetFrameTask extends AsyncTask<Void, Void, File> {

        @Override
        protected void onPreExecute() {
            if (mCallback != null) {
                mCallback.onLoadVideoFrameStart();
            }
        }

        @Override
        protected void onPostExecute(File file) {
            if (mCallback != null) {
                // The file must exist as a regular file, so a missing frame or a failed save ends
                // in onLoadVideoFrameFailure.
                if (file != null && file.exists() && file.isFile()) {
                    mCallback.onLoadVideoFrameComplete(mVideoPath, file);
                } else {
                    mCallback.onLoadVideoFrameFailure();
                }
            }
        }

        @Override
        protected File doInBackground(Void... params) {
            File coverImageFile = null;
            // Skips the extraction if cancel has already cleared the callback.
            if (mCallback != null) {
                Bitmap bitmap = VideoUtils.getVideoFrameAtTime(mVideoPath, 1000);
                if (bitmap != null) {
                    // Each dimension is halved, for example 1920x1080 becomes 960x540, and the
                    // full-size frame is recycled at once. The copy is saved as JPEG at quality 50
                    // to the path VideoUtils derives from the video path.
                    Bitmap scaledBitmap = Bitmap.createScaledBitmap(bitmap, bitmap.getWidth() / 2, bitmap.getHeight() / 2, false);
                    bitmap.recycle();
                    coverImageFile = VideoUtils.getCapturePathFromVideoPath(mVideoPath);
                    FileUtils.saveBitmap(scaledBitmap, Bitmap.CompressFormat.JPEG, 50, coverImageFile);
                }
            }
            return coverImageFile;
        }
    }

    public interface LoadVideoFrameCallback {
        /**
         * 加载视频封面开始时触发的回调
         */
        void onLoadVideoFrameStart();

        /**
         * 加载视频封面完成时触发的回调
         */
        void onLoadVideoFrameComplete(File videoFile, File captureFile);

        /**
         * 加载视频封面失败时触发的回调
         */
        void onLoadVideoFrameFailure();
    }
}
