package com.huawei.it.xinsheng.lib.publics.app.smallvideo.util;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;

import java.io.File;

/**
 * Helpers of the small video screens: the cover picture that belongs to a video file, and one
 * frame of a video.
 */
public class VideoUtils {

    private static final String CAPTURE_SUFFIX = ".jpg";

    /**
     * The cover picture of a video lies next to it under the same name with the ".jpg" suffix:
     * dir/video_1.mp4 gives dir/video_1.jpg.
     */
    public static File getCapturePathFromVideoPath(File videoPath) {
        String name = videoPath.getName();
        int dot = name.lastIndexOf('.');
        String baseName = dot > 0 ? name.substring(0, dot) : name;
        return new File(videoPath.getParentFile(), baseName + CAPTURE_SUFFIX);
    }

    /**
     * The frame of the video at (or the key frame nearest to) timeMs milliseconds, or null when the
     * file cannot be read.
     */
    public static Bitmap getVideoFrameAtTime(File videoPath, int timeMs) {
        if (videoPath == null || !videoPath.exists()) {
            return null;
        }
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(videoPath.getAbsolutePath());
            Bitmap bitmap = retriever.getFrameAtTime(timeMs * 1000L, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
            if (bitmap == null) {
                bitmap = retriever.getFrameAtTime();
            }
            return bitmap;
        } catch (RuntimeException e) {
            return null;
        } finally {
            try {
                retriever.release();
            } catch (Exception e) {
                // already released
            }
        }
    }
}
